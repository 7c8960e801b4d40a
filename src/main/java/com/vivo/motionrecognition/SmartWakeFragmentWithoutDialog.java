/*
 * Shows a preference screen of screen-off wake switches, each backed by an integer in
 * Settings.System, with a Lottie header animation above them. onCreate inflates the XML, finds the
 * checkboxes, removes the ones the device or installed packages do not support, and registers one
 * ContentObserver for all ten setting URIs. onResume replays the animation and reads every setting
 * back into its checkbox, and onDestroy unregisters the observer. User toggles go through
 * onPreferenceChange, which writes 1 or 0 to the matching setting, while writes from elsewhere
 * come back through the observer's onChange into the same sync methods. Two static members serve
 * the rest of the program: a search index provider that mirrors the screen's hiding rules, and a
 * registrar that adds the wake delivers to a shared map.
 */
package com.vivo.motionrecognition;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.VivoCheckBoxPreference;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.vivo.motionrecognition.search.ResultPayload;
import com.vivo.provider.VivoSettings;

import app.wake.deliver.DeliverRegistrar;
import app.wake.deliver.DrawingPassDeliver;
import app.wake.deliver.SmartWakeDeliverItem;
import app.wake.deliver.WakeBrowserDeliver;
import app.wake.deliver.WakeCameraDeliver;
import app.wake.deliver.WakeDialDeliver;
import app.wake.deliver.WakeEmailDeliver;
import app.wake.deliver.WakeFacebookDeliver;
import app.wake.deliver.WakeMusicDeliver;
import app.wake.deliver.WakeQQDeliver;
import deliver.WakeWechatDeliver;

import app.settings.VcdManager;

import app.settings.search.BaseSearchIndexProvider;
import app.settings.search.SearchIndexProvider;
import app.settings.search.SearchIndexableEntry;
import app.settings.search.SearchIndexableResultPayload;

import motion.common.MotionUtils;
import motion.MotionLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能唤醒设置界面
 */
public class SmartWakeFragmentWithoutDialog extends MotionBaseFragment implements Preference.OnPreferenceChangeListener {
    /**
     * Each URI below is compared with equals in the observer's onChange to pick a sync method, so
     * a new URI has an effect only if it is also registered in onCreate and handled there.
     */
    private static final Uri disableToUnlockUri =
            Settings.System.getUriFor(VivoSettings.System.BBK_SCREEN_DISABLE_TO_UNLOCK_SETTING);
    private static final Uri quickOpenCameraUri =
            Settings.System.getUriFor(VivoSettings.System.BBK_QUICK_OPEN_CAMERA_SETTING);
    private static final Uri wakeDialUri =
            Settings.System.getUriFor(VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_DIAL_SETTING);
    private static final Uri wakeMusicUri =
            Settings.System.getUriFor(VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_MUSIC_SETTING);
    private static final Uri changeMusicUri =
            Settings.System.getUriFor(VivoSettings.System.BBK_SCREEN_DISABLE_CHANGE_MUSIC_SETTING);
    private static final Uri wakeBrowserUri =
            Settings.System.getUriFor(VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_BROWSER_SETTING);
    private static final Uri wakeWechatUri =
            Settings.System.getUriFor(VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_WECHAT_SETTING);
    private static final Uri wakeFacebookUri =
            Settings.System.getUriFor(VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_FACEBOOK_SETTING);
    private static final Uri wakeEmailUri =
            Settings.System.getUriFor(VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_EMAIL_SETTING);
    private static final Uri wakeQqUri =
            Settings.System.getUriFor(VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_QQ_SETTING);

    /**
     * Filled by findPreference in onCreate; the fields keep their objects even after a preference
     * is removed from gestureWakeGroup, so the sync methods and the listener setup can still reach
     * every one of them.
     */
    private VivoCheckBoxPreference toUnlockPref;
    private VivoCheckBoxPreference cameraPref;
    private VivoCheckBoxPreference wakeDialPref;
    private VivoCheckBoxPreference wakeMusicPref;
    private VivoCheckBoxPreference changeMusicPref;
    private VivoCheckBoxPreference browserPref;
    private VivoCheckBoxPreference wechatPref;
    private VivoCheckBoxPreference facebookPref;
    private VivoCheckBoxPreference emailPref;
    private VivoCheckBoxPreference qqPref;
    private PreferenceCategory gestureWakeGroup;
    private PreferenceCategory qqMsgCategory;
    private PreferenceGroup settingsParent;

    private LottieAnimationView animationView;
    /**
     * Shared by the instance log lines and by the static search provider.
     */
    private static String logTag = "SmartWakeFragmentWithoutDialog";
    private AlertDialog confirmDialog;
    private ContentResolver contentResolver;

    /**
     * Written in onCreate only when MotionConfig.cmccTestFlag is set; being static, the values
     * outlive the fragment and are read later by the search provider, where qqSupported stays
     * false until such an onCreate has run.
     */
    private static boolean qqSupported = false;
    private static boolean wechatSupported = false;
    /**
     * Checked both in onCreate, to hide browserPref, and in addExcludedKeys, to drop the same key
     * from search, so the screen and the index stay in step.
     */
    public static final String PKG_BBK_BROWSER = "com.vivo.browser";

    /**
     * Runs on the main looper, so the sync methods can call setChecked directly; a URI that
     * matches none of the branches is ignored.
     */
    ContentObserver contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (disableToUnlockUri.equals(uri)) {
                syncToUnlockState();
            } else if (quickOpenCameraUri.equals(uri)) {
                syncQuickCameraState();
            } else if (wakeDialUri.equals(uri)) {
                syncWakeDialState();
            } else if (wakeMusicUri.equals(uri)) {
                syncWakeMusicState();
            } else if (changeMusicUri.equals(uri)) {
                syncChangeMusicState();
            } else if (wakeBrowserUri.equals(uri)) {
                syncWakeBrowserState();
            } else if (wakeWechatUri.equals(uri)) {
                syncWakeWechatState();
            } else if (wakeFacebookUri.equals(uri)) {
                syncWakeFacebookState();
            } else if (wakeEmailUri.equals(uri)) {
                syncWakeEmailState();
            } else if (wakeQqUri.equals(uri)) {
                syncWakeQqState();
            }
        }
    };

    /**
     * 获取资源文件xml
     * @return 打开智能唤醒界面的资源文件
     */
    private static int getXmlResId() {
        // Static so that onCreate and the search provider use the same XML.
        return R.xml.smart_wake_settings_rom11_5;
    }

    /**
     * 重置动画
     */
    private void resetAnimation() {
        // Cancels any running play first, so playAnimation starts over; animationView is assigned
        // in onCreateView, which the fragment lifecycle runs before onResume calls this.
        pauseAnimation();
        animationView.playAnimation();
    }

    /**
     * Each sync method reads one setting with a default of 0 and checks the box only for values
     * above 0, so a missing, 0 or negative value leaves it unchecked; it returns early when the
     * fragment has no context, as when it is not attached.
     */
    private void syncChangeMusicState() {
        if (getContext() == null) {
            return;
        }
        final int on =
                Settings.System.getInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_CHANGE_MUSIC_SETTING, 0);
        changeMusicPref.setChecked(on > 0);
    }

    private void syncToUnlockState() {
        if (getContext() == null) {
            return;
        }
        final int on =
                Settings.System.getInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_TO_UNLOCK_SETTING, 0);
        toUnlockPref.setChecked(on > 0);
    }

    private void syncWakeBrowserState() {
        if (getContext() == null) {
            return;
        }
        final int on =
                Settings.System.getInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_BROWSER_SETTING, 0);
        browserPref.setChecked(on > 0);
    }

    private void syncQuickCameraState() {
        if (getContext() == null) {
            return;
        }
        final int on = Settings.System.getInt(getContext().getContentResolver(), VivoSettings.System.BBK_QUICK_OPEN_CAMERA_SETTING, 0);
        cameraPref.setChecked(on > 0);
    }

    private void syncWakeDialState() {
        if (getContext() == null) {
            return;
        }
        final int on =
                Settings.System.getInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_DIAL_SETTING, 0);
        wakeDialPref.setChecked(on > 0);
    }

    private void syncWakeEmailState() {
        if (getContext() == null) {
            return;
        }
        final int on =
                Settings.System.getInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_EMAIL_SETTING, 0);
        emailPref.setChecked(on > 0);
    }

    private void syncWakeFacebookState() {
        if (getContext() == null) {
            return;
        }
        final int on =
                Settings.System.getInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_FACEBOOK_SETTING, 0);
        facebookPref.setChecked(on > 0);
    }

    private void syncWakeMusicState() {
        if (getContext() == null) {
            return;
        }
        final int on =
                Settings.System.getInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_MUSIC_SETTING, 0);
        wakeMusicPref.setChecked(on > 0);
    }

    private void syncWakeQqState() {
        if (getContext() == null) {
            return;
        }
        final int on = Settings.System.getInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_QQ_SETTING, 0);
        qqPref.setChecked(on > 0);
    }

    private void syncWakeWechatState() {
        if (getContext() == null) {
            return;
        }
        final int on =
                Settings.System.getInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_WECHAT_SETTING, 0);
        wechatPref.setChecked(on > 0);
    }

    /**
     * Reads all ten settings, including those whose preferences onCreate removed, so every
     * checkbox field matches the stored values when the screen resumes.
     */
    private void syncAllStates() {
        if (getContext() == null) {
            return;
        }
        syncToUnlockState();
        syncQuickCameraState();
        syncWakeDialState();
        syncWakeMusicState();
        syncChangeMusicState();
        syncWakeBrowserState();
        syncWakeWechatState();
        syncWakeFacebookState();
        syncWakeEmailState();
        syncWakeQqState();
    }

    private void pauseAnimation() {
        // cancelAnimation is called only while the view is playing.
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the header animation while the screen is not in the foreground; onResume starts it
        // again.
        pauseAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The animation restarts and the checkboxes are then refreshed from storage each time the
        // screen comes back to the front.
        resetAnimation();
        syncAllStates();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object val) {
        MotionLog.info(logTag, "smart onPreferenceChange " + preference.getKey());
        // Returning false rejects the toggle, so the checkbox keeps its state and nothing is
        // written or reported.
        if (getContext() == null) {
            MotionLog.info(logTag, "onPreferenceChange getContext() is null");
            return false;
        }
        // val is cast to Boolean, as a checkbox preference reports it; true maps to 1 and false to
        // 0, the same encoding the sync methods read back with on > 0.
        final int on = ((Boolean) val) ? 1 : 0;
        // Preferences are matched by identity against the fields; a preference matching no branch
        // writes nothing but is still reported and accepted below.
        if (preference == toUnlockPref) {
            Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_TO_UNLOCK_SETTING, on);
        } else if (preference == wakeDialPref) {
            Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_DIAL_SETTING, on);
        } else if (preference == wakeMusicPref) {
            Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_MUSIC_SETTING, on);
        } else if (preference == changeMusicPref) {
            // Confirmation is asked only when turning the switch on, on a ROM 12 or later that is
            // not OS 12 or later, while the secure card-slide setting equals 1; otherwise,
            // including any turn-off, the value is written directly. Example: on=1 with card
            // slide=1 on such a ROM shows the dialog, while on=0 with card slide=1 writes 0 at
            // once.
            if (MotionUtils.isRomVersion12OrAbove() && !MotionUtils.isOs12OrAbove()
                    && 1 == Settings.Secure.getInt(getContext().getContentResolver(), "bbk_screen_disable_card_slide_setting", 0) && on != 0) {
                // Any earlier dialog still showing is dismissed first, so only one confirmation is
                // on screen at a time.
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = new AlertDialog.Builder(getContext())
                        .setPositiveButton(R.string.dialog_open, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Accepting turns the card-slide setting off before writing 1 for
                                // change-music, so the two are not both on; the observer then
                                // syncs changeMusicPref from the stored value.
                                Settings.Secure.putInt(getContext().getContentResolver(), "bbk_screen_disable_card_slide_setting", 0);
                                Settings.System
                                        .putInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_CHANGE_MUSIC_SETTING,
                                                1);
                            }
                        })
                        .setNegativeButton(R.string.dialog_delay, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This method returns true, so the box is already checked while
                                // the dialog shows; declining unchecks it, and the stored setting,
                                // never written on this path, stays as it was.
                                changeMusicPref.setChecked(false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Back or a tap outside declines the same way.
                                changeMusicPref.setChecked(false);
                            }
                        }).setMessage(getString(R.string.music_change_message, getString(R.string.screen_disable_change_music_setting)))
                        .setTitle(R.string.hint).create();
                confirmDialog.show();
            } else {
                // Reached when turning the switch off, or when turning it on needs no
                // confirmation.
                Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_CHANGE_MUSIC_SETTING, on);
            }
        } else if (preference == cameraPref) {
            Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_QUICK_OPEN_CAMERA_SETTING, on);
        } else if (preference == browserPref) {
            Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_BROWSER_SETTING, on);
        } else if (preference == qqPref) {
            Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_QQ_SETTING, on);
        } else if (preference == wechatPref) {
            Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_WECHAT_SETTING, on);
        } else if (preference == facebookPref) {
            Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_FACEBOOK_SETTING, on);
        } else if (preference == emailPref) {
            Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_EMAIL_SETTING, on);
        }
        // Runs for every accepted change, including a change-music toggle still waiting on the
        // dialog, whose reported state is the requested one even if the user later declines.
        VcdManager.getInstance(getActivity()).reportSwitchState("A781|10002", preference.getTitle().toString(), on != 0, getActivity().getTitle
                ().toString(), getClass().getName());
        // True lets the preference keep the new checked state, which is why the dialog handlers
        // uncheck the box themselves.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be added before the findPreference calls below, which look up preferences
        // by key in it.
        addPreferencesFromResource(getXmlResId());

        gestureWakeGroup = (PreferenceCategory) findPreference("gesture_wake_group");

        toUnlockPref = (VivoCheckBoxPreference) findPreference("screen_disable_to_unlock_setting");
        cameraPref = (VivoCheckBoxPreference) findPreference("screen_disable_wake_camera_setting");
        wakeDialPref = (VivoCheckBoxPreference) findPreference("screen_disable_wake_dial_setting");
        wakeMusicPref = (VivoCheckBoxPreference) findPreference("screen_disable_wake_music_setting");
        changeMusicPref = (VivoCheckBoxPreference) findPreference("screen_disable_change_music_setting");
        browserPref = (VivoCheckBoxPreference) findPreference("screen_disable_wake_browser_setting");
        wechatPref = (VivoCheckBoxPreference) findPreference("screen_disable_wake_wechat_setting");
        facebookPref = (VivoCheckBoxPreference) findPreference("screen_disable_wake_facebook_setting");
        emailPref = (VivoCheckBoxPreference) findPreference("screen_disable_wake_email_setting");
        qqPref = (VivoCheckBoxPreference) findPreference("screen_disable_wake_qq_setting");
        qqMsgCategory = (PreferenceCategory) findPreference("screen_disable_wake_qq_setting_msg");
        settingsParent = (PreferenceGroup) findPreference("smart_wake_settings_parent");

        // Foldable devices get the extra text on a new line and flip devices get it appended
        // directly: with title "A" and extra text "B" that gives "A\nB" or "AB", and other devices
        // keep "A".
        final PreferenceCategory msgCategory = (PreferenceCategory) findPreference("smart_wake_msg_rom11_5");
        if (MotionUtils.isFoldable()) {
            msgCategory.setTitle(msgCategory.getTitle() + "\n" + getString(R.string.smart_wake_msg_folded));
        } else if (MotionUtils.isFlip()) {
            msgCategory.setTitle(msgCategory.getTitle() + getString(R.string.vivo_gesture_wake_upfolded));
        }
        // facebookPref and emailPref are always removed, in line with getNonIndexableKeys; their
        // listeners and observer URIs are still set up below.
        gestureWakeGroup.removePreference(facebookPref);
        gestureWakeGroup.removePreference(emailPref);
        // Only under this flag are the qq and wechat entries hidden when their packages are
        // missing, and then 0 is also written to the setting so a hidden switch does not stay on.
        if (MotionConfig.cmccTestFlag) {
            qqSupported = MotionUtils.isQqInstalled(getContext());
            wechatSupported = MotionUtils.isWechatInstalled(getContext());
            if (!qqSupported) {
                gestureWakeGroup.removePreference(qqPref);
                // The message category that goes with qqPref is removed along with it.
                gestureWakeGroup.removePreference(qqMsgCategory);
                if (getContext() != null) {
                    Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_QQ_SETTING, 0);
                }
            }
            if (!wechatSupported) {
                gestureWakeGroup.removePreference(wechatPref);
                if (getContext() != null) {
                    Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_WECHAT_SETTING, 0);
                }
            }
        }
        // Listeners go on all ten fields, whether or not their preferences remain on screen.
        toUnlockPref.setOnPreferenceChangeListener(this);
        wakeDialPref.setOnPreferenceChangeListener(this);
        wakeMusicPref.setOnPreferenceChangeListener(this);
        changeMusicPref.setOnPreferenceChangeListener(this);
        cameraPref.setOnPreferenceChangeListener(this);
        browserPref.setOnPreferenceChangeListener(this);
        wechatPref.setOnPreferenceChangeListener(this);
        facebookPref.setOnPreferenceChangeListener(this);
        emailPref.setOnPreferenceChangeListener(this);
        qqPref.setOnPreferenceChangeListener(this);

        // Hidden when the browser package is absent; addExcludedKeys applies the same test to the
        // search index.
        if (!MotionUtils.isPackageInstalled(getContext(), PKG_BBK_BROWSER)) {
            gestureWakeGroup.removePreference(browserPref);
        }

        // On OS 12 and later the change-music switch is hidden, and addExcludedKeys drops the same
        // key from search.
        if (MotionUtils.isOs12OrAbove()) {
            gestureWakeGroup.removePreference(changeMusicPref);
        }
        if (null != getContext()) {
            // The resolver is kept so that onDestroy unregisters through the same object;
            // notifyForDescendants is false, so only the exact URIs are watched.
            contentResolver = getContext().getContentResolver();
            if (contentResolver != null && contentObserver != null) {
                contentResolver.registerContentObserver(disableToUnlockUri, false, contentObserver);
                contentResolver.registerContentObserver(quickOpenCameraUri, false, contentObserver);
                contentResolver.registerContentObserver(wakeDialUri, false, contentObserver);
                contentResolver.registerContentObserver(wakeMusicUri, false, contentObserver);
                contentResolver.registerContentObserver(changeMusicUri, false, contentObserver);
                contentResolver.registerContentObserver(wakeBrowserUri, false, contentObserver);
                contentResolver.registerContentObserver(wakeWechatUri, false, contentObserver);
                contentResolver.registerContentObserver(wakeFacebookUri, false, contentObserver);
                contentResolver.registerContentObserver(wakeEmailUri, false, contentObserver);
                contentResolver.registerContentObserver(wakeQqUri, false, contentObserver);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false and handed to addLayoutPreference below; animationView
        // is taken from this header and later used by the pause and reset methods.
        final View header = inflater.inflate(R.layout.vigour_widget_category_image, container, false);
        animationView = header.findViewById(R.id.animation_view);
        // The animation is loaded without Lottie's shared composition cache.
        animationView.setCacheComposition(false);
        com.torviria.core.utils.VReflectionUtils.setNightMode(animationView, 0);
        // The JSON is read from the app's assets, with its image files looked up under images/.
        animationView.setAnimation("handdrawn.json");
        animationView.setImageAssetsFolder("images/");
        animationView.setRenderMode(RenderMode.HARDWARE);
        // With a repeat count of 4, each playAnimation call plays the animation 5 times in all.
        animationView.setRepeatCount(4);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Returns the view to its first frame once the plays end.
                animationView.setProgress(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        addLayoutPreference(header);
        // The activity title is set here, once the view is built.
        getActivity().setTitle(R.string.smart_wake_settings_rom11_5);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so the confirmation does not stay on screen after the fragment is destroyed.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (contentResolver != null && contentObserver != null) {
            // Balances the registration in onCreate; a single unregister call detaches the
            // observer from all ten URIs.
            contentResolver.unregisterContentObserver(contentObserver);
        }
    }

    /**
     * Indexes this screen for settings search from the same XML, applying the same hiding rules as
     * onCreate so that search does not list switches the screen hides.
     */
    public static final SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new BaseSearchIndexProvider() {
        // Search entries name the settings activity class, not this fragment.
        private final String className = MotionBasePreferenceActivity.SmartWakeSettings.class.getName();

        // Each key is className followed directly by the preference key, with no separator, mapped
        // to 0; the given map is filled in place and returned.
        private HashMap addExcludedKeys(Context context, HashMap result) {
            result.put(className + "drawing_pass", 0);
            result.put(className + "mood_picture", 0);
            if (!MotionUtils.isPackageInstalled(context, PKG_BBK_BROWSER)) {
                result.put(className + "screen_disable_wake_browser_setting", 0);
            }
            if (MotionUtils.isOs12OrAbove()) {
                result.put(className + "screen_disable_change_music_setting", 0);
            }
            return result;
        }

        @Override
        public List getXmlResourcesToIndex(Context context, boolean enabled) {
            final List result = new ArrayList();
            final SearchIndexableResultPayload sir = new SearchIndexableResultPayload(context);
            sir.xmlResId = getXmlResId();
            sir.rank = -3601;
            sir.className = className;
            // The intent action and target package route a chosen search result back into this
            // app.
            sir.intentAction = "com.vivo.motionrecognition.smartwake.search";
            sir.intentTargetPackage = "com.vivo.motionrecognition";
            HashMap excludedKeys = new HashMap();
            excludedKeys = addExcludedKeys(context, excludedKeys);
            // The excluded keys reach the index as the last argument of the ResultPayload.
            sir.payload = new ResultPayload(null, null, null, excludedKeys);
            result.add(sir);
            return result;
        }

        @Override
        public List getRawDataToIndex(Context context, boolean enabled) {
            final List result = new ArrayList();
            final Resources res = context.getResources();
            final SearchIndexableEntry data = new SearchIndexableEntry(context);
            data.screenTitle = res.getString(R.string.smart_wake_settings_rom11_5);
            data.className = className;
            data.intentAction = "com.vivo.motionrecognition.smartwake.search";
            data.intentTargetPackage = "com.vivo.motionrecognition";
            // Overwrites the static flag with a fresh install check, whether or not cmccTestFlag
            // is set.
            wechatSupported = MotionUtils.isWechatInstalled(context);
            data.title = res.getString(R.string.screen_disable_wake_wechat_setting);
            data.key = "screen_disable_wake_wechat_setting";
            // With the flag on and the package missing this returns null, not an empty list;
            // otherwise the single entry for wechatPref's key is returned.
            if (MotionConfig.cmccTestFlag) {
                if (!wechatSupported) {
                    MotionLog.error(logTag, "getRawDataToIndex: not overseas and don't support weinxin");
                    return null;
                }
            }
            result.add(data);
            return result;
        }

        @Override
        public List getNonIndexableKeys(Context context) {
            final List result = new ArrayList();
            // The facebook and email keys are always non-indexable; the qq key is added only under
            // the flag, using the static qqSupported last set by onCreate.
            result.add("screen_disable_wake_facebook_setting");
            result.add("screen_disable_wake_email_setting");
            if (MotionConfig.cmccTestFlag) {
                if (!qqSupported) {
                    result.add("screen_disable_wake_qq_setting");
                }
            }
            return result;
        }
    };

    /**
     * 注册智能唤醒相关的 Deliver
     */
    public static final DeliverRegistrar SMART_WAKE_DELIVER = new DeliverRegistrar() {
        @Override
        public String getName() {
            // This name is passed to every deliver built in register.
            return "SmartWakeDeliver";
        }

        private String getRegistrarName() {
            return getName();
        }

        @Override
        public void register(Map deliverMap) {
            // Each call builds all ten delivers anew, whatever packages are installed or whatever
            // the OS version, each tagged with this registrar's name.
            WakeCameraDeliver cameraDeliver = new WakeCameraDeliver(getRegistrarName());
            WakeDialDeliver dialDeliver = new WakeDialDeliver(getRegistrarName());
            WakeMusicDeliver musicDeliver = new WakeMusicDeliver(getRegistrarName());
            WakeWechatDeliver wechatDeliver = new WakeWechatDeliver(getRegistrarName());

            DrawingPassDeliver drawingPassDeliver = new DrawingPassDeliver(getRegistrarName());
            WakeBrowserDeliver browserDeliver = new WakeBrowserDeliver(getRegistrarName());
            WakeQQDeliver qqDeliver = new WakeQQDeliver(getRegistrarName());
            SmartWakeDeliverItem changeMusicDeliver = new SmartWakeDeliverItem(getRegistrarName());
            WakeFacebookDeliver facebookDeliver = new WakeFacebookDeliver(getRegistrarName());
            WakeEmailDeliver emailDeliver = new WakeEmailDeliver(getRegistrarName());

            // Keys come from each deliver's getDeliverName; Map.put replaces an existing key, so
            // if two names match, the later put wins.
            deliverMap.put(cameraDeliver.getDeliverName(), cameraDeliver);
            deliverMap.put(dialDeliver.getDeliverName(), dialDeliver);
            deliverMap.put(musicDeliver.getDeliverName(), musicDeliver);
            deliverMap.put(wechatDeliver.getDeliverName(), wechatDeliver);
            deliverMap.put(drawingPassDeliver.getDeliverName(), drawingPassDeliver);
            deliverMap.put(browserDeliver.getDeliverName(), browserDeliver);
            deliverMap.put(qqDeliver.getDeliverName(), qqDeliver);
            deliverMap.put(changeMusicDeliver.getDeliverName(), changeMusicDeliver);
            deliverMap.put(facebookDeliver.getDeliverName(), facebookDeliver);
            deliverMap.put(emailDeliver.getDeliverName(), emailDeliver);
        }
    };
}
