/*
 * Hosts a toolbar navigation control as a FrameLayout with a single child, which is either an
 * ImageButton or a VToolbarCheckBox chosen by navigationViewMode. rebuildNavigationView swaps that
 * child and copies the stored click listener, enabled state and custom checkbox colors onto it.
 * The button is kept in a field and the checkbox in a view tag, so both survive mode switches.
 * Icon tint comes from a caller-set list or from a system list built from
 * navigationIconColorResId. The system-color callbacks and setMyDynamicColor apply their colors
 * only to built-in default icons and only when the caller has set no tint.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarBaseUtils;
import com.torviria.widget.toolbar.VToolbarCheckBox;

public class VToolbarNavigationView extends FrameLayout implements VThemeIconUtils.ISystemColorRom14 {
	/**
	 * Owning toolbar, queried for its ROM version, global-theme flag and night-mode policy; it
	 * must be assigned before initView runs, because applyStyledAttributes reads it.
	 */
	private final VToolbar romToolbar;
	private ImageButton navigationButton;
	// 0: button mode, 1: checkbox mode
	private int navigationViewMode = 0;
	/**
	 * Last requested icon id, stored even while no button exists so refreshNavigationButton and
	 * setDefaultNavigationTint can reapply it.
	 */
	private int navigationIconResId = 0;
	private VToolbarCheckBox.OnCheckTypeChangedListener checkTypeChangedListener;
	/**
	 * Resolved by applyStyledAttributes; every system-color callback builds systemTintList from
	 * it.
	 */
	private int navigationIconColorResId;
	private int minWidth = 0;
	private int minHeight = 0;
	private int landMinWidth = 0;
	private int landMinHeight = 0;
	/**
	 * Cached night bits of uiMode, compared in onConfigurationChanged to detect a real day/night
	 * switch.
	 */
	private int uiNightMode;
	/**
	 * Zero means unset: rebuildNavigationView replays only non-zero values onto a checkbox.
	 */
	private int customCheckBackgroundColor = 0;
	private int customCheckFrameColor = 0;
	/**
	 * Caller-supplied tint; while non-null, setDefaultNavigationTint leaves the icon's tint alone.
	 */
	private ColorStateList navigationTintList;

	private ColorStateList systemTintList;

	/**
	 * Remembered so a button created later by rebuildNavigationView gets the same scale type.
	 */
	private ImageView.ScaleType navigationIconScaleType;

	/**
	 * Kept so each child installed by rebuildNavigationView receives the current listener.
	 */
	private OnClickListener onClickListener;
	private Context context;

	public VToolbarNavigationView(Context context, VToolbar toolbar) {
		super(context, null, R.attr.vToolbarNavigationButtonStyle, 0);
		this.context = context;
		this.romToolbar = toolbar;
		this.uiNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		initView();
		TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.2.2");
	}

	/**
	 * getChildAt(0) is null on the first build from initView. The layout params are always fresh
	 * MATCH_PARENT and centered, whatever the old child used.
	 */
	private void rebuildNavigationView() {
		View oldNavigationView = getChildAt(0);
		ViewGroup.LayoutParams oldParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		((LayoutParams) oldParams).gravity = Gravity.CENTER;
		View newNavigationView;
		if (navigationViewMode == 1) {
			// Reuses the checkbox stored in the tag, so switching back to mode 1 keeps its earlier
			// state instead of creating a new one.
			newNavigationView = getVNavigationCheckBox();
			if (newNavigationView == null) {
				newNavigationView = new VToolbarCheckBox(getContext(), romToolbar);
				newNavigationView.setId(R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0);
				VToolbarCheckBox checkBox = (VToolbarCheckBox) newNavigationView;
				((VToolbarCheckBox) newNavigationView).setCheckTypeChangedListener(new VToolbarCheckBox.OnCheckTypeChangedListener() {
					@Override
					public void onStatusChanged(CompoundButton buttonView, int checkType) {
						if (checkTypeChangedListener == null || checkBox == null) {
							return;
						}
						// The checkbox instance outlives a switch back to button mode, so events
						// arriving then are dropped rather than forwarded.
						if (navigationViewMode != 1) {
							return;
						}
						checkTypeChangedListener.onStatusChanged(buttonView, checkType);
					}
				});
			}
			setVNavigationCheckBox((VToolbarCheckBox) newNavigationView);
			((VToolbarCheckBox) newNavigationView).setGravity(((LayoutParams) oldParams).gravity);
			((VToolbarCheckBox) newNavigationView).requestLayoutInternal();
			// A custom color of 0 cannot be replayed, because 0 marks "not set".
			if (customCheckFrameColor != 0) {
				((VToolbarCheckBox) newNavigationView).setCustomCheckFrameColor(customCheckFrameColor);
			}
			if (customCheckBackgroundColor != 0) {
				((VToolbarCheckBox) newNavigationView).setCustomCheckBackgroundColor(customCheckBackgroundColor);
			}
		} else {
			if (navigationButton == null) {
				navigationButton = new ImageButton(getContext(), null, R.attr.vToolbarNavigationButtonStyle, 0);
				navigationButton.setId(R.id.torviria_vtoolbar_navigation_view_btn_rom14_0);
				// Clears any tint the style applied; tint is set later only through applyIconTint.
				navigationButton.setImageTintList(null);
				if (navigationIconScaleType != null) {
					navigationButton.setScaleType(navigationIconScaleType);
				}
			}
			newNavigationView = navigationButton;
		}
		// After the swap, the child is made non-focusable and hidden from accessibility, leaving
		// the focusable parent with its back content description as the single accessible node.
		VToolbarBaseUtils.replaceChild(this, oldNavigationView, newNavigationView, oldParams);
		VViewUtils.setOnClickListener(newNavigationView, onClickListener);
		VViewUtils.setEnabled(newNavigationView, isEnabled());
		VViewUtils.setClickAnimByTouchListener(newNavigationView);
		VViewUtils.setFocusable(newNavigationView, false);
		VViewUtils.setImportantForAccessibility(newNavigationView, View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
	}

	private void initView() {
		setId(R.id.torviria_vtoolbar_navigation_view_rom14_0);
		VReflectionUtils.setNightMode(this, 0);
		setFocusable(true);
		VToolbarInternal.LayoutParams layoutParams = new VToolbarInternal.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		this.setLayoutParams(layoutParams);
		VViewUtils.setClickAnimByTouchListener(this);
		// The content description sits on the container, because the children are hidden from
		// accessibility.
		setContentDescription(getContext().getText(R.string.torviria_vtoolbar_accessibility_back_rom14_0));
		TypedArray a = context.obtainStyledAttributes(null, R.styleable.VNavigationView, R.attr.vToolbarNavigationButtonStyle, 0);
		// Passing false skips the system-color refresh during construction; the minimum sizes are
		// read from the same array, so they must come before recycle.
		applyStyledAttributes(a, false);
		minWidth = a.getDimensionPixelSize(R.styleable.VNavigationView_android_minWidth, 0);
		minHeight = a.getDimensionPixelSize(R.styleable.VNavigationView_android_minHeight, 0);
		a.recycle();
		landMinWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minwidth_landstyle_rom13_5);
		landMinHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minheight_landstyle_rom13_5);
		rebuildNavigationView();
	}

	/**
	 * Returns null until mode 1 has been entered once, because only rebuildNavigationView stores
	 * the checkbox in the tag.
	 */
	private VToolbarCheckBox getVNavigationCheckBox() {
		Object tag = VViewUtils.getTag(this, R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0);
		if (!(tag instanceof VToolbarCheckBox)) {
			return null;
		}
		return (VToolbarCheckBox) tag;
	}

	/**
	 * Acts only when the icon id maps to a built-in default resource, the list is non-null and no
	 * caller tint exists. Re-setting the icon applies systemTintList first; the given list then
	 * overrides it.
	 */
	private void setDefaultNavigationTint(ColorStateList colorStateList) {
		if (VResUtils.isAvailableResId(VToolBarDefaultIcon.getInternalResource(navigationIconResId, context, romToolbar.getRomVersion()))) {
			if (colorStateList != null && navigationTintList == null) {
				setNavigationIcon(navigationIconResId);
				applyIconTint(colorStateList, PorterDuff.Mode.SRC_IN);
			}
		}
	}

	private void setVNavigationCheckBox(VToolbarCheckBox navigationView) {
		VViewUtils.setTag(this, R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0, navigationView);
	}

	public void refreshNavigationButton() {
		if (navigationButton == null) {
			return;
		}
		// Reloads the drawable from navigationIconResId, which also reapplies the tint matching
		// the icon kind.
		VReflectionUtils.setNightMode(navigationButton, 0);
		setNavigationIcon(navigationIconResId);
	}

	/**
	 * Resolves the icon color in three passes: the style's tint (or the default menu-icon color),
	 * then the ROM-version merge, then the global-theme lookup. A TypedArray passed in is not
	 * recycled here; one obtained because a was null is.
	 */
	public void applyStyledAttributes(TypedArray a, boolean isRefreshView) {
		boolean shouldRecycle = false;
		if (a == null) {
			a = this.context.obtainStyledAttributes(null, R.styleable.VNavigationView, R.attr.vToolbarNavigationButtonStyle, 0);
			shouldRecycle = true;
		}
		navigationIconColorResId = a.getResourceId(R.styleable.VNavigationView_android_tint, R.color.torviria_vtoolbar_menu_icon_color_rom13_5);
		navigationIconColorResId = VToolbarBaseUtils.romMergeNavigationIcon_Menuicon_colorResId(this.context, romToolbar.getRomVersion(), navigationIconColorResId);
		navigationIconColorResId = VGlobalThemeUtils.getGlobalIdentifier(this.context, navigationIconColorResId,
				romToolbar.isApplyGlobalTheme(), "window_Title_Color_light", "color", "vivo");
		if (shouldRecycle) {
			a.recycle();
		}
		if (isRefreshView) {
			// Hands this view, which implements the system-color callbacks below, to the shared
			// refresh.
			VToolbarBaseUtils.refreshSystemColor(this.context, romToolbar, this);
		}
	}

	public void setNavigationIconTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
		// Setting a non-null list here stops later system-color callbacks from retinting default
		// icons; setting null lets them resume.
		navigationTintList = colorStateList;
		applyIconTint(colorStateList, mode);
	}

	@Override
	public CharSequence getAccessibilityClassName() {
		return navigationViewMode == 1 ? VToolbarCheckBox.class.getName() : ImageButton.class.getName();
	}

	public Drawable getNavigationIcon() {
		// Reads the button even in checkbox mode, since the button field persists across rebuilds.
		return navigationButton == null ? null : navigationButton.getDrawable();
	}

	public int getNavigationViewMode() {
		return this.navigationViewMode;
	}

	public int getNavigationViewVCheckBoxSelectType() {
		if (getVNavigationCheckBox() == null) {
			return -1;
		}
		return getVNavigationCheckBox().getVCheckBoxSelectType();
	}

	public void applyIconTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
		if (navigationButton == null) {
			return;
		}

		// Skips the setters when the same list instance or the same mode is already applied.
		if (navigationButton.getImageTintList() != colorStateList) {
			navigationButton.setImageTintList(colorStateList);
		}

		if (navigationButton.getImageTintMode() != mode) {
			navigationButton.setImageTintMode(mode);
		}
	}

	/**
	 * Does nothing before any checkbox exists, so on the first switch to mode 1 this runs before
	 * the checkbox is created.
	 */
	public void setCheckBoxSelectType(int type, VToolbarCheckBox.OnCheckTypeChangedListener checkTypeChangedListener) {
		if (getVNavigationCheckBox() == null) {
			return;
		}
		getVNavigationCheckBox().setVCheckBoxSelectType(type, checkTypeChangedListener);
	}

	public void updateSizes(boolean isLandStyle) {
		// For example, with isLandStyle true the landscape dimens are used. The children are then
		// sized to the container's resulting minimum, read back through getMinimumWidth and
		// getMinimumHeight.
		final int width = isLandStyle ? landMinWidth : minWidth;
		final int height = isLandStyle ? landMinHeight : minHeight;
		VViewUtils.setMinimumWidthHeight(this, width, height);
		VViewUtils.setWidthHeight(VViewUtils.findViewById(this, R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0),
				getMinimumWidth(), getMinimumHeight());
		VViewUtils.setWidthHeight(VViewUtils.findViewById(this, R.id.torviria_vtoolbar_navigation_view_btn_rom14_0),
				getMinimumWidth(), getMinimumHeight());
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		final int newNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
		// uiNightMode is updated only inside this branch, so the comparison stays against the last
		// night mode that was refreshed.
		if (romToolbar.isNightModeFollowwConfigurationChange() && uiNightMode != newNightMode) {
			uiNightMode = newNightMode;
			VToolbarBaseUtils.refreshSystemColor(this.context, romToolbar, this);
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// romToolbar is still null if this runs while the superclass constructor executes, before
		// the field is assigned.
		if (romToolbar != null) {
			VToolbarBaseUtils.refreshSystemColor(this.context, romToolbar, this);
		}
	}

	/**
	 * The color is stored only when a checkbox child is present; otherwise it is ignored and not
	 * remembered for later rebuilds.
	 */
	public void setCustomCheckBackgroundColor(int color) {
		View oldNavigationView = VViewUtils.findViewById(this, R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0);
		if (!(oldNavigationView instanceof VToolbarCheckBox)) {
			return;
		}
		VToolbarCheckBox vtoolbarCheckBox = (VToolbarCheckBox) oldNavigationView;
		this.customCheckBackgroundColor = color;
		vtoolbarCheckBox.setCustomCheckBackgroundColor(color);
	}

	public void setCustomCheckFrameColor(int color) {
		View oldNavigationView = VViewUtils.findViewById(this, R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0);
		if (!(oldNavigationView instanceof VToolbarCheckBox)) {
			return;
		}
		VToolbarCheckBox vtoolbarCheckBox = (VToolbarCheckBox) oldNavigationView;
		this.customCheckFrameColor = color;
		vtoolbarCheckBox.setCustomCheckFrameColor(color);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Covers whichever child is currently installed; looking up the absent one finds nothing.
		VViewUtils.setEnabled(VViewUtils.findViewById(this, R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0), enabled);
		VViewUtils.setEnabled(VViewUtils.findViewById(this, R.id.torviria_vtoolbar_navigation_view_btn_rom14_0), enabled);
	}

	@Override
	public void setMyDynamicColor() {
		int coloritem = VThemeIconUtils.getMyDynamicColorByType(context,
				VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
		ColorStateList colors = ColorStateList.valueOf(coloritem);
		setDefaultNavigationTint(colors);
	}

	public void setNavigationIcon(int resId) {
		navigationIconResId = resId;
		if (navigationButton == null) {
			return;
		}
		navigationButton.setImageDrawable(VResUtils.getDrawable(context, navigationIconResId));
		// Built-in default icons take systemTintList and other icons take navigationTintList; a
		// custom icon with no caller tint ends up with its tint cleared.
		if (!VResUtils.isAvailableResId(VToolBarDefaultIcon.getInternalResource(navigationIconResId, context, romToolbar.getRomVersion()))) {
			applyIconTint(navigationTintList, PorterDuff.Mode.SRC_IN);
		} else {
			applyIconTint(systemTintList, PorterDuff.Mode.SRC_IN);
		}
	}

	public void setNavigationIconScaleType(ImageView.ScaleType scaleType) {
		this.navigationIconScaleType = scaleType;
		if (navigationButton == null) {
			return;
		}
		navigationButton.setScaleType(scaleType);
	}

	public void setNavigationViewCheckTypeChangedListener(VToolbarCheckBox.OnCheckTypeChangedListener checkTypeChangedListener) {
		// The checkbox wrapper reads this field at event time, so replacing it also affects an
		// existing checkbox.
		this.checkTypeChangedListener = checkTypeChangedListener;
	}

	public void setNavigationViewMode(int viewMode) {
		if (this.navigationViewMode == viewMode) {
			return;
		}

		// The mode must be set before rebuildNavigationView, which branches on it.
		this.navigationViewMode = viewMode;

		// The zero-delay listener is given along with the select type, and only a checkbox already
		// stored in the tag is affected.
		setCheckBoxSelectType(30, new VToolbarCheckBox.OnCheckTypeChangedListener() {
			@Override
			public long getCheckBoxAnimDelay() {
				return 0;
			}
		});

		rebuildNavigationView();
	}

	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		super.setOnClickListener(onClickListener);
		// Stored for rebuildNavigationView and also set on the current child, since the child
		// receives the clicks.
		this.onClickListener = onClickListener;
		VViewUtils.setOnClickListener(VViewUtils.findViewById(this, R.id.torviria_vtoolbar_navigation_view_checkbox_rom14_0),
				this.onClickListener);
		VViewUtils.setOnClickListener(VViewUtils.findViewById(this, R.id.torviria_vtoolbar_navigation_view_btn_rom14_0),
				this.onClickListener);
	}

	@Override
	public void setSystemColorByDayModeRom14(int[] mySystemColorArrays) {
		// Each of the four color callbacks rebuilds systemTintList from the resolved color id and
		// applies it through setDefaultNavigationTint.
		systemTintList = VViewUtils.generateStateListColorsByColorResId(context, navigationIconColorResId);
		setDefaultNavigationTint(systemTintList);

	}

	@Override
	public void setSystemColorNightModeRom14(int[] mySystemColorArrays) {
		systemTintList = VViewUtils.generateStateListColorsByColorResId(context, navigationIconColorResId);
		setDefaultNavigationTint(systemTintList);
	}

	@Override
	public void setSystemColorRom13AndLess(float cornerRadius) {
		systemTintList = VViewUtils.generateStateListColorsByColorResId(context, navigationIconColorResId);
		setDefaultNavigationTint(systemTintList);
	}

	@Override
	public void setViewDefaultColor() {
		systemTintList = VViewUtils.generateStateListColorsByColorResId(context, navigationIconColorResId);
		setDefaultNavigationTint(systemTintList);
	}
}
