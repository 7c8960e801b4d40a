/*
 * Layers either a caller's content or a rounded background (layer 0) under a rounded highlight
 * layer (layer 1), and paints press effects over both. onStateChange turns the view state into
 * setPressed, which starts an OpacityDrawable press effect and, on release, moves it into a
 * releasing array of up to 10 effects that draw() keeps painting until each reports finished. The
 * press colour comes from setupSystemColor, whose theme callbacks end in setPressColor, and
 * obtainPaint resolves it into the paint colour for the current state. startHighlightAnimation
 * separately fades layer 1 in and out with an AnimatorSet, or with a delayed main-thread reset
 * when animations are turned off.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;

import java.io.IOException;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 按下态高亮DrawableContainer效果对象.
 */
public class ClickHighlightDrawable extends LayerDrawable {

    /**
     * Read once when the class loads; it enables the extra state and press-colour logs.
     */
    private static final boolean debug = VLogUtils.sIsDebugOn;
    private Context context;
    private int pressAlpha = 0;

    /**
     * Colour list for press effects; obtainPaint resolves it against the current state, and
     * setPressColor or the inflated click_color attribute replace it.
     */
    ColorStateList pressColor = ColorStateList.valueOf(0xFFF2F2F2);
    private Paint paint;
    private boolean selectedEnabled = true;
    private boolean pressed = false;
    /**
     * Effect of the current press; set by startPressEffect, moved into releasingEffects and nulled
     * on release, and reused if a press starts again while it is still held.
     */
    private OpacityDrawable pressEffect;
    /**
     * Effects fading out after release, packed at indices below releasingCount; the array gets 10
     * slots on the first release, and startPressEffect ignores presses while releasingCount is 10
     * or more.
     */
    private ClickEffect[] releasingEffects;
    private boolean alternateStyle = false;
    protected boolean globalThemeApplied;

    private PathInterpolator enterInterpolator;
    private PathInterpolator exitInterpolator;
    private int pressCustomDuration = 0;
    private int releaseCustomDuration = 0;

    private int customAnimationType = 0;

    private Drawable colorDrawable;

    private boolean roundTopLeft;
    private boolean roundTopRight;
    private boolean roundBottomLeft;
    private boolean roundBottomRight;
    /**
     * Radius in pixels for both layers and for drawWithCorners; it stays 0 unless the corner-mode
     * constructor or setRadiusAndCorners sets it.
     */
    private int cornerRadius;

    private ColorStateList backgroundColor = ColorStateList.valueOf(Color.TRANSPARENT);
    protected boolean customColor;
    /**
     * Press colour that setupSystemColor restores when its callbacks ask for the default rather
     * than a system colour.
     */
    private ColorStateList baseColor;

    private Bitmap backgroundBitmap;
    /**
     * Captured once per instance and passed to VThemeIconUtils.setSystemColorOS4 on every
     * setupSystemColor call.
     */
    private boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();

    private int releasingCount = 0;

    /**
     * Picks the default press colour resource by whether the merged ROM version counts as OS 4.0,
     * then delegates, which ends with an empty ColorDrawable as layer 0.
     */
    public ClickHighlightDrawable(Context context) {
        this(context, VResUtils.getColor(context, VRomVersionUtils.isOS4_0(VRomVersionUtils.getMergedRomVersion(context)) ? R.color.torviria_vclickdrawable_background_rom13_5 : R.color.torviria_vclickdrawable_background_rom15_0));
    }

    public ClickHighlightDrawable(Context context, int color) {
        this(context, ColorStateList.valueOf(color), new ColorDrawable());
    }

    /**
     * Layer 0 is the caller's content and layer 1 a transparent rounded highlight with radius 0.
     * The colour becomes baseColor, from which setupSystemColor may set the press colour, so a
     * null colour is rejected before it can reach setPressColor.
     */
    public ClickHighlightDrawable(Context context, ColorStateList color, Drawable content) {
        super(new Drawable[]{content, new VRoundedCornerDrawable(0, 0)});
        this.context = context;
        if (color == null) {
            throw new IllegalArgumentException("VivoListViewSelectorDrawable requires a non-null color");
        }

        baseColor = color;
        customColor = false;
        setupSystemColor(context);
        VLogUtils.d("vclickdrawable_5.0.1.2", "vclickdrawable_5.0.1.2");
    }

    /**
     * Both layers start as rounded drawables in the card default colour. backgroundColor is only
     * recorded here and reaches layer 0 on the next updateLayers call; baseColor is what
     * setupSystemColor falls back to.
     */
    public ClickHighlightDrawable(Context context, int cornerMode, boolean stateChangeEnabled) {
        super(new Drawable[]{createRoundedDrawable(context, cornerMode), createRoundedDrawable(context, cornerMode)});
        this.context = context;
        stateChangeEnable = stateChangeEnabled;
        cornerRadius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vclickdrawable_radius);

        applyCornerMode(cornerMode);
        // The other constructors leave isOs4 at its default of true; here the ROM version decides
        // between plain and corner-aware effect drawing.
        isOs4 = VRomVersionUtils.isOS4_0(VRomVersionUtils.getMergedRomVersion(context));
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        int pressedBgColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background);
        int defaultBgColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_default_background);

        if (globalThemeApplied) {
            defaultBgColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background_global_theme);
            // A colour of 0 counts as missing, so the card colour is derived from the theme's
            // primary text colour instead.
            if (defaultBgColor == 0) {
                defaultBgColor = ThemeColorUtils.deriveCardClickColor(context,
                        VResUtils.getColor(context,
                                VGlobalThemeUtils.getGlobalIdentifier(context,
                                        "vigour_text_color_primary_light",
                                        "color",
                                        "vivo")));
            }
        }
        backgroundColor = ColorStateList.valueOf(defaultBgColor);
        baseColor = ColorStateList.valueOf(pressedBgColor);
        customColor = true;
        setupSystemColor(context);
        VLogUtils.d("vclickdrawable_5.0.1.2", "vclickdrawable_5.0.1.2");
    }

    /**
     * Without a theme, attributes are read unstyled from the resources; with one, theme attributes
     * and styles are resolved as well.
     */
    protected static TypedArray obtainAttributes(Resources res, Resources.Theme theme,
            AttributeSet set, int[] attrs) {
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Compacts the releasing array in place, keeping unfinished effects in their original order
     * and nulling the freed tail so finished effects are no longer referenced. Example: A
     * (finished), B, C (finished) with count 3 becomes B, null, null with count 1.
     */
    private void removeReleasedEffects() {
        int count = releasingCount;
        ClickEffect[] clickEffects = releasingEffects;
        int keepCount = 0;
        for (int i = 0; i < count; i++) {
            if (!clickEffects[i].isFinished()) {
                clickEffects[keepCount++] = clickEffects[i];
            }
        }
        for (int i = keepCount; i < count; i++) {
            clickEffects[i] = null;
        }
        releasingCount = keepCount;
    }

    /**
     * Re-installing the same drawable as layer 1 and invalidating is what makes each highlight
     * step appear on screen.
     */
    private void setHighlightDrawable(Drawable value) {
        setDrawable(1, value);
        invalidateSelf();
    }

    /**
     * Acts only on a change, so repeated state updates with the same pressed value neither restart
     * nor re-release the effect.
     */
    private void setPressed(boolean value) {
        if (pressed != value) {
            pressed = value;

            if (value) {
                startPressEffect();
            } else {
                releasePressEffect();
            }
        }
    }

    /**
     * The limit of 10 matches the slots releasePressEffect allocates. An existing effect is
     * reused; start() lays it out for the current bounds before startPress begins the animation.
     */
    private void startPressEffect() {
        int count = releasingCount;
        if (count >= 10) {
            return;
        }

        if (pressEffect == null) {
            pressEffect = new OpacityDrawable(this, alternateStyle);
        }

        pressEffect.setPressCustomDuration(pressCustomDuration);
        pressEffect.setPressInterpolator(enterInterpolator);
        pressEffect.setCustomType(customAnimationType);
        pressEffect.start();
        pressEffect.startPress();
    }

    /**
     * Moves the current effect into the releasing array so draw() keeps painting it while it
     * fades, then clears pressEffect so the next press builds a new one. The release duration,
     * interpolator and type are applied before startRelease.
     */
    private void releasePressEffect() {
        OpacityDrawable effect = pressEffect;

        if (effect != null) {
            if (releasingEffects == null) {
                releasingEffects = new ClickEffect[10];
            }
            int count = releasingCount;
            releasingEffects[count++] = effect;
            releasingCount = count;

            if (effect != null) {
                effect.setReleaseCustomDuration(releaseCustomDuration);
                pressEffect.setReleaseInterpolator(exitInterpolator);
                pressEffect.setCustomType(customAnimationType);
            }
            pressEffect.startRelease();
            pressEffect = null;
        }
    }

    /**
     * Rebuilds both layers from the current radius, corner flags and background colour, reusing
     * rounded layers already in place.
     */
    private void updateLayers() {
        setDrawable(0, createBackgroundLayer());
        setDrawable(1, createHighlightLayer());
        invalidateSelf();
    }

    /**
     * Mode 1 rounds all four corners, 2 the top pair and 3 the bottom pair; any other value,
     * including 0, rounds none.
     */
    private void applyCornerMode(int cornerMode) {
        switch (cornerMode) {
        case 1:
            roundTopLeft = true;
            roundTopRight = true;
            roundBottomLeft = true;
            roundBottomRight = true;
            break;
        case 2:
            roundTopLeft = true;
            roundTopRight = true;
            roundBottomLeft = false;
            roundBottomRight = false;
            break;
        case 3:
            roundTopLeft = false;
            roundTopRight = false;
            roundBottomLeft = true;
            roundBottomRight = true;
            break;
        default:
            roundTopLeft = false;
            roundTopRight = false;
            roundBottomLeft = false;
            roundBottomRight = false;
        }
    }

    /**
     * Keeps the current press colour when the attribute is absent.
     */
    private void readPressColor(TypedArray a) {
        ColorStateList color = a.getColorStateList(R.styleable.ColorDrawable_click_color);
        if (color != null) {
            pressColor = color;
        }
    }

    /**
     * Cancels every releasing effect and clears its slot. Before the first release the array is
     * null, but the count is then 0, so the loop never touches it.
     */
    private void cancelReleasingEffects() {
        int count = releasingCount;
        ClickEffect[] effects = releasingEffects;
        for (int i = 0; i < count; i++) {
            effects[i].cancel();
        }
        if (effects != null) {
            Arrays.fill(effects, 0, count, null);
        }

        releasingCount = 0;
        invalidateInternal(false);
    }

    /**
     * Clears pressed along with the effect, so a later state change with the pressed state set
     * starts a fresh press through setPressed.
     */
    private void cancelEffects() {
        if (pressEffect != null) {
            pressEffect.cancel();
            pressEffect = null;
            pressed = false;
        }
        cancelReleasingEffects();
    }

    /**
     * Reusing the existing layer 1 keeps the same object that startHighlightAnimation captured,
     * and resets it to transparent with the current radius and corners.
     */
    private Drawable createHighlightLayer() {
        VRoundedCornerDrawable highlight = getHighlightLayer();
        if (highlight == null) {
            highlight = new VRoundedCornerDrawable(cornerRadius, Color.TRANSPARENT);
            highlight.setCorner(roundTopLeft, roundTopRight, roundBottomLeft, roundBottomRight);
        } else {
            highlight.setRadius(cornerRadius);
            highlight.setColor(Color.TRANSPARENT);
            highlight.setCorner(roundTopLeft, roundTopRight, roundBottomLeft, roundBottomRight);
        }
        return highlight;
    }

    /**
     * A transparent default colour removes a rounded background layer instead of drawing an
     * invisible fill, and keeps any other layer 0, such as the caller's content. Only the default
     * colour is used; other states in the list are ignored.
     */
    private Drawable createBackgroundLayer() {
        if (backgroundColor.getDefaultColor() == Color.TRANSPARENT) {
            return getBackgroundLayer() == null ? getDrawable(0) : null;
        }

        // An existing rounded layer 0 is updated in place; otherwise the caller's content is
        // replaced by a new rounded background.
        VRoundedCornerDrawable background = getBackgroundLayer();
        if (background == null) {
            background = new VRoundedCornerDrawable(cornerRadius, backgroundColor.getDefaultColor());
            background.setCorner(roundTopLeft, roundTopRight, roundBottomLeft, roundBottomRight);
        } else {
            background.setRadius(cornerRadius);
            background.setColor(backgroundColor.getDefaultColor());
            background.setCorner(roundTopLeft, roundTopRight, roundBottomLeft, roundBottomRight);
        }
        return background;
    }

    /**
     * Null when layer 0 is the caller's own content rather than a rounded background.
     */
    private VRoundedCornerDrawable getBackgroundLayer() {
        Drawable drawable = getDrawable(0);
        if (drawable instanceof VRoundedCornerDrawable) {
            return (VRoundedCornerDrawable) drawable;
        }
        return null;
    }

    /**
     * Samples the pixel at the rounded centre; a 100 x 40 bitmap gives (50, 20).
     */
    private int getCentralPixelColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int x = Math.round((float) width / 2);
        int y = Math.round((float) height / 2);
        int pixelValue = getPixelColor(bitmap, x, y);
        VLogUtils.i("vclickdrawable_5.0.1.2", "getCentralPixelColorFromBitmap title pixelValue:" + Integer.toHexString(pixelValue));
        return pixelValue;
    }

    /**
     * Any failure of getPixel, such as coordinates outside the bitmap, becomes a RuntimeException
     * without the cause; setViewDefaultColor catches it and falls back to a colour resource.
     */
    private int getPixelColor(Bitmap bitmap, int x, int y) {
        try {
            return bitmap.getPixel(x, y);
        } catch (Exception e) {
            throw new RuntimeException("Failed to read pixel color from bitmap");
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    /**
     * Only the paint used for press effects gets the filter; the layers are drawn as before.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        obtainPaint().setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void invalidateSelf() {
        invalidateInternal(true);
    }

    /**
     * Both the effect path (false) and invalidateSelf (true) end in the same LayerDrawable
     * invalidation; the flag does not change what happens.
     */
    void invalidateInternal(boolean self) {
        super.invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Layers draw first, then finished effects are pruned, then the remaining releasing effects
     * draw oldest first with the live press effect on top. Corner-aware drawing is used only when
     * some corner is rounded and isOs4 is false.
     */
    public void draw(Canvas canvas) {
        super.draw(canvas);
        removeReleasedEffects();

        int count = releasingCount;
        if (pressEffect == null && count <= 0) {
            return;
        }

        // obtainPaint sets the colour for the current state once; every effect in this pass shares
        // that paint.
        Paint paint = obtainPaint();
        if (count > 0) {
            ClickEffect[] releasingEffects = this.releasingEffects;
            for (int i = 0; i < count; i++) {
                if (hasNoRoundedCorners() || isOs4) {
                    releasingEffects[i].draw(canvas, paint);
                } else {
                    releasingEffects[i].drawWithCorners(canvas, paint, cornerRadius, roundTopLeft, roundTopRight, roundBottomLeft, roundBottomRight);
                }
            }
        }
        if (pressEffect != null) {
            if (hasNoRoundedCorners() || isOs4) {
                pressEffect.draw(canvas, paint);
            } else {
                pressEffect.drawWithCorners(canvas, paint, cornerRadius, roundTopLeft, roundTopRight, roundBottomLeft, roundBottomRight);
            }
        }
    }

    private boolean hasNoRoundedCorners() {
        return !roundTopLeft && !roundTopRight && !roundBottomLeft && !roundBottomRight;
    }

    /**
     * The outline is the full bounds rectangle; rounded corners are not reflected in it.
     */
    @Override
    public void getOutline(Outline outline) {
        outline.setRect(getBounds());
        outline.setAlpha(getAlpha() / 255f);
    }

    /**
     * Attributes are obtained before super.inflate parses the layer items, and the press colour is
     * applied after it; stack padding insets each layer by the padding of the layers below it.
     */
    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        TypedArray a = obtainAttributes(r, theme, attrs, R.styleable.ColorDrawable);
        setPaddingMode(LayerDrawable.PADDING_MODE_STACK);
        super.inflate(r, parser, attrs, theme);
        readPressColor(a);
        a.recycle();
    }

    /**
     * Alpha of the pressed-state press colour; only setPressColor updates it, and it is 0 until
     * then.
     */
    public int getPressAlpha() {
        return pressAlpha;
    }

    /**
     * The paint is created once and its colour refreshed on every call; 0xFFF2F2F2 is used when no
     * entry of the list matches the current state. Example: while the state holds state_pressed, a
     * list with a pressed entry yields that entry's colour.
     */
    public Paint obtainPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
        }
        int[] states = getState();
        final int pressColor = this.pressColor.getColorForState(states, 0xFFF2F2F2);
        final Paint paint = this.paint;
        paint.setColor(pressColor);
        return paint;
    }

    /**
     * Always stateful, so the view forwards every state change to onStateChange.
     */
    public boolean isStateful() {
        return true;
    }

    public void setCornerMode(int cornerMode) {
        applyCornerMode(cornerMode);
        updateLayers();
    }

    /**
     * pressAlpha is the alpha of the colour for state_pressed, falling back to the list's default
     * colour. Example: a single colour 0x33000000 gives pressAlpha 0x33, which is 51.
     */
    public void setPressColor(ColorStateList color) {
        if (color == null) {
            throw new IllegalArgumentException("color cannot be null");
        }
        pressColor = color;
        int[] stateSet = {android.R.attr.state_pressed};
        int pressedColor = color.getColorForState(stateSet, color.getDefaultColor());
        pressAlpha = Color.alpha(pressedColor);
        if (debug) {
            VLogUtils.d("vclickdrawable_5.0.1.2", "pressColor:" + Integer.toHexString(pressedColor) + "  mPressAlpha:" + pressAlpha + " this:" + this);
        }

        invalidateSelf();
    }

    public void setRadiusAndCorners(int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        cornerRadius = radius;
        roundTopLeft = topLeft;
        roundTopRight = topRight;
        roundBottomLeft = bottomLeft;
        roundBottomRight = bottomRight;
        updateLayers();
    }

    public void setBackgroundColor(ColorStateList colorStateList) {
        backgroundColor = colorStateList;
        updateLayers();
    }

    @Override
    public boolean setDrawableByLayerId(int id, Drawable drawable) {
        return super.setDrawableByLayerId(id, drawable);
    }

    /**
     * Acts only when colorDrawable holds a ColorDrawable; otherwise the call does nothing.
     */
    public void setColorDrawableColor(int color) {
        if (colorDrawable != null && colorDrawable instanceof ColorDrawable) {
            ((ColorDrawable) colorDrawable).setColor(color);
        }
    }

    /**
     * When disabled, onStateChange stops driving setPressed; effects already running are left as
     * they are.
     */
    public void setStateChangeEnabled(boolean enable) {
        stateChangeEnable = enable;
    }

    @Override
    public void setPaddingMode(int mode) {
        super.setPaddingMode(mode);
    }

    /**
     * Every live effect, pressed or releasing, recomputes its layout for the new bounds through
     * ClickEffect.onBoundsChange before the redraw.
     */
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        final ClickEffect effect = pressEffect;
        if (effect != null) {
            effect.onBoundsChange();
        }

        final int count = releasingCount;
        if (count > 0) {
            final ClickEffect[] effects = releasingEffects;
            for (int i = 0; i < count; i++) {
                effects[i].onBoundsChange();
            }
        }
        invalidateSelf();
    }

    /**
     * Hiding cancels the press and all releasing effects. Showing, when the visibility actually
     * changed, restarts the press effect if pressed is still set and then jumps to the current
     * state.
     */
    @Override
    public boolean setVisible(boolean v, boolean state) {
        boolean changed = super.setVisible(v, state);
        if (!v) {
            cancelEffects();
        } else if (changed) {
            if (pressed) {
                startPressEffect();
            }

            jumpToCurrentState();
        }
        return changed;
    }

    /**
     * Skips running animations: the press effect is cancelled but kept as pressEffect, while
     * releasing effects are dropped entirely.
     */
    @Override
    public void jumpToCurrentState() {
        super.jumpToCurrentState();

        if (pressEffect != null) {
            pressEffect.cancel();
        }
        cancelReleasingEffects();
    }

    /**
     * Collects the flags first, so the press decision does not depend on the order of states in
     * the array; state_active counts as selected.
     */
    protected boolean onStateChange(int[] stateSet) {
        boolean enabled = false;
        boolean focused = false;
        boolean pressedState = false;
        boolean hovered = false;
        boolean selected = false;
        boolean activated = false;

        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused) {
                focused = true;
            } else if (state == android.R.attr.state_pressed) {
                pressedState = true;
            } else if (state == android.R.attr.state_hovered) {
                hovered = true;
            } else if (state == android.R.attr.state_selected || state == android.R.attr.state_active) {
                selected = true;
            } else if (state == android.R.attr.state_activated) {
                activated = true;
            }
        }
        if (debug) {
            VLogUtils.d("vclickdrawable_5.0.1.2", "enabled:" + enabled +
                    " focused:" + focused +
                    " pressed:" + pressedState +
                    " hovered:" + hovered +
                    " selected:" + selected +
                    " activated:" + activated +
                    " color:" + Integer.toHexString(pressColor.getColorForState(getState(), 0xFFF2F2F2))
            );
        }

        // Every branch requires enabled. Example: {enabled, hovered} gives true, while {pressed}
        // alone gives false, which releases a running press effect.
        if (stateChangeEnable) {
            boolean hasPressedState = enabled && pressedState
                    || enabled && hovered
                    || enabled && selected && selectedEnabled
                    || enabled && activated && selectedEnabled;

            setPressed(hasPressedState);
        }

        return super.onStateChange(stateSet);
    }

    /**
     * Passes 0, so the theme highlight colour is used.
     */
    public boolean startHighlight() {
        return startHighlightAnimation(0);
    }

    /**
     * A colour of 0 selects getHighlightColor. Start and end keep the colour's RGB with alpha 0
     * and 38 (0.15 x 255, truncated): 0xFF336699 gives 0x00336699 and 0x26336699. Returns false
     * only when layer 1 is not a VRoundedCornerDrawable.
     */
    public boolean startHighlightAnimation(int color) {
        if (color == 0) {
            color = getHighlightColor();
        }
        highlightColorStart = blendAlpha(0f, color);
        highlightColorEnd = blendAlpha(0.15f, color);
        highlightDrawable = getHighlightLayer();
        boolean isAnimatorDurationScaleDisable = isAnimationDisabled();
        VLogUtils.d("vclickdrawable_5.0.1.2", "highlightBackgroundInternal: animatorDurationScaleDisable = " + isAnimatorDurationScaleDisable + ";" +
                "mHighlightColorStart = " + highlightColorStart + ";mHighlightColorEnd = " + highlightColorEnd + ";" +
                "mColorDrawale = " + highlightDrawable);
        if (highlightDrawable == null) {
            return false;
        }
        // With an animator duration scale of 0, the end colour shows at once and a main-thread
        // runnable clears it after highlightInDuration + highlightOutDuration, 700 ms.
        if (isAnimatorDurationScaleDisable) {
            highlightDrawable.setColor(highlightColorEnd);
            setHighlightDrawable(highlightDrawable);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    highlightDrawable.setColor(Color.TRANSPARENT);
                    setHighlightDrawable(highlightDrawable);
                }
            }, highlightInDuration + highlightOutDuration);

            return true;
        }
        // Fade-in over highlightInDuration from the transparent start to the end colour; each
        // frame re-installs layer 1 so it redraws.
        PathInterpolator highlightInInterpolator = new PathInterpolator(0.25f, 0.10f, 0.25f, 0.10f);
        ValueAnimator enterAnimator = ValueAnimator.ofArgb(highlightColorStart, highlightColorEnd);
        enterAnimator.setInterpolator(highlightInInterpolator);
        enterAnimator.setDuration(highlightInDuration);
        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                highlightDrawable.setColor((Integer) animation.getAnimatedValue());
                setHighlightDrawable(highlightDrawable);
            }
        });
        enterAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                VLogUtils.d("vclickdrawable_5.0.1.2", "mHighlightInDuration onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                VLogUtils.d("vclickdrawable_5.0.1.2", "mHighlightInDuration onAnimationEnd");
            }

            // A cancelled fade-in also clears the highlight, since the set does not go on to the
            // fade-out.
            @Override
            public void onAnimationCancel(Animator animator) {
                VLogUtils.d("vclickdrawable_5.0.1.2", "mHighlightInDuration onAnimationCancel");
                if (highlightDrawable != null) {
                    highlightDrawable.setColor(Color.TRANSPARENT);
                    setHighlightDrawable(highlightDrawable);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });

        // Fade-out back to the transparent start colour; its end listener then forces
        // Color.TRANSPARENT on layer 1.
        PathInterpolator highlightOutInterpolator = new PathInterpolator(0.33f, 0.00f, 0.67f, 1.00f);
        ValueAnimator exitAnimator = ValueAnimator.ofArgb(highlightColorEnd, highlightColorStart);
        exitAnimator.setInterpolator(highlightOutInterpolator);
        exitAnimator.setDuration(highlightOutDuration);
        exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                highlightDrawable.setColor((Integer) animation.getAnimatedValue());
                setHighlightDrawable(highlightDrawable);
            }
        });
        exitAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                VLogUtils.d("vclickdrawable_5.0.1.2", "mHighlightOutDuration onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                VLogUtils.d("vclickdrawable_5.0.1.2", "mHighlightOutDuration onAnimationEnd");
                if (highlightDrawable != null) {
                    highlightDrawable.setColor(Color.TRANSPARENT);
                    setHighlightDrawable(highlightDrawable);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                VLogUtils.d("vclickdrawable_5.0.1.2", "mHighlightOutDuration onAnimationCancel");
                if (highlightDrawable != null) {
                    highlightDrawable.setColor(Color.TRANSPARENT);
                    setHighlightDrawable(highlightDrawable);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // A highlight still running is cancelled first, so its listeners cannot clear this one.
        if (highlightAnimatorSet != null) {
            highlightAnimatorSet.cancel();
        }
        highlightAnimatorSet = new AnimatorSet();
        // playSequentially starts the fade-out only after the fade-in ends.
        highlightAnimatorSet.playSequentially(enterAnimator, exitAnimator);
        highlightAnimatorSet.start();

        return true;
    }

    /**
     * Replaces the alpha byte with alpha x 255, truncated and clamped to 0..255; masking off the
     * old alpha first makes the addition act like a bitwise OR. Example: 0.15 gives 38, so
     * 0xFF336699 becomes 0x26336699.
     */
    private int blendAlpha(float alpha, int color) {
        int alphaValue = (int) (alpha * 255f);
        alphaValue = Math.max(0, alphaValue);
        alphaValue = Math.min(255, alphaValue);
        return (alphaValue << 24) + (color & 0x00FFFFFF);
    }

    /**
     * The setting is stored as a float string such as "0.0"; a setting that was never written, or
     * is unreadable, leaves animations on.
     */
    private boolean isAnimationDisabled() {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }

    /**
     * Refreshes globalThemeApplied as a side effect. Under a global theme it looks up the theme's
     * list highlight colour; when that id is unavailable, or no global theme applies, a local
     * resource is chosen by merged ROM version, 15.0 and above or below.
     */
    private int getHighlightColor() {
        int identifier = 0;
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        if (globalThemeApplied) {
            identifier = VResUtils.getIdentifier(context, "color_list_item_background_highlight", "color", "vivo");
        }

        if (!VResUtils.isAvailableResId(identifier)) {
            float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
            if (mergedRomVersion >= 15.0f) {
                identifier = R.color.torviria_vclickdrawable_item_high_light_background_rom15_0;
            } else {
                identifier = R.color.torviria_vclickdrawable_item_high_light_background_rom13_5;
            }
        }

        return VResUtils.getColor(context, identifier);
    }

    /**
     * Modes 1 to 3 use the dimension radius with all, top or bottom corners; any other mode gets
     * radius 0 in the same card default colour.
     */
    private static Drawable createRoundedDrawable(Context context, int cornerMode) {
        int radius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vclickdrawable_radius);
        int color = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_default_background);
        if (cornerMode == 1) {
            return new VRoundedCornerDrawable(radius, color);
        } else if (cornerMode == 2) {
            VRoundedCornerDrawable drawable = new VRoundedCornerDrawable(radius, color);
            drawable.setCorner(true, true, false, false);
            return drawable;
        } else if (cornerMode == 3) {
            VRoundedCornerDrawable drawable = new VRoundedCornerDrawable(radius, color);
            drawable.setCorner(false, false, true, true);
            return drawable;
        }
        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable(0, color);
        drawable.setCorner(false, false, true, true);
        return drawable;
    }

    /**
     * Null when layer 1 holds a drawable of another type, which makes startHighlightAnimation
     * return false.
     */
    private VRoundedCornerDrawable getHighlightLayer() {
        Drawable drawable = getDrawable(1);
        if (drawable instanceof VRoundedCornerDrawable) {
            return (VRoundedCornerDrawable) drawable;
        }
        return null;
    }

    /**
     * VThemeIconUtils decides which callback runs, and each one ends in setPressColor. The day and
     * night callbacks take fixed entries of the colour array they receive; the ROM 13-and-earlier
     * case and the non-global default case restore baseColor.
     */
    public void setupSystemColor(final Context context) {
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorByDayModeRom14(int[] color) {
                setPressColor(ColorStateList.valueOf(color[12]));
            }

            @Override
            public void setSystemColorNightModeRom14(int[] color) {
                setPressColor(ColorStateList.valueOf(color[6]));
            }

            @Override
            public void setSystemColorRom13AndLess(float version) {
                setPressColor(baseColor);
            }

            @Override
            public void setViewDefaultColor() {
                if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
                    // Fallback colour resource for the catch branch, chosen by isOs4.
                    int defId = isOs4 ? R.color.torviria_vclickdrawable_background_rom13_5 : R.color.torviria_vclickdrawable_background_rom15_0;
                    try {
                        // The themed drawable is decoded once and cached, and its centre pixel
                        // becomes the press colour. A null decode result, or any lookup or
                        // sampling failure, lands in the catch, which uses the themed selector
                        // colour list instead.
                        if (backgroundBitmap == null) {
                            // 获取Drawable资源并转换为Bitmap
                            backgroundBitmap = BitmapFactory.decodeResource(ClickHighlightDrawable.this.context.getResources(), VGlobalThemeUtils.getGlobalIdentifier(ClickHighlightDrawable.this.context,
                                            R.color.torviria_vclickdrawable_background_rom13_5,
                                            true,
                                            "vigour_preference_unround_bg_selected_light",
                                            "drawable",
                                            "vivo"));
                        }
                        setPressColor(ColorStateList.valueOf(getCentralPixelColor(backgroundBitmap)));
                    } catch (Exception e) {
                        VLogUtils.e("vclickdrawable_5.0.1.2", "vigour_preference_unround_light not found:", e);
                        setPressColor(VResUtils.getColorStateList(context,
                                VGlobalThemeUtils.getGlobalIdentifier(context,
                                        defId,
                                        true,
                                        "vigour_color_list_selector_background")));
                    }
                } else {
                    setPressColor(baseColor);
                }
            }
        });
    }

    /**
     * Current highlight sequence, kept so that a new startHighlightAnimation can cancel it.
     */
    private AnimatorSet highlightAnimatorSet;
    /**
     * Bound to the main looper, so the delayed highlight reset runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read by onStateChange; set by the corner-mode constructor and by setStateChangeEnabled.
     */
    private boolean stateChangeEnable = true;

    /**
     * Length of each highlight phase in milliseconds, so a full highlight takes 700 ms.
     */
    private static final long duration = 350;

    private final long highlightInDuration = duration;
    private final long highlightOutDuration = duration;

    /**
     * True unless the corner-mode constructor sets it from the ROM version; while true, draw()
     * never takes the corner-aware effect path.
     */
    private boolean isOs4 = true;
    private int highlightColorStart = Color.TRANSPARENT;
    private int highlightColorEnd = Color.TRANSPARENT;
    /**
     * Placeholder until startHighlightAnimation assigns layer 1 to it; the animation listeners and
     * the delayed reset all write to whatever it holds.
     */
    private VRoundedCornerDrawable highlightDrawable = new VRoundedCornerDrawable(0, Color.TRANSPARENT);
}
