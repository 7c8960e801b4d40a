/*
 * Builds, for the current device, the set of settings fragment classes offered to search. The
 * choice depends on tablet checks, a smart-wake flag, the product model property, a feature flag
 * and AON hardware support. The set is filled once in the constructor and returned itself by
 * getFragmentClasses. As a HashSet, it has no order and ignores duplicate registrations.
 */
package app.settings.search;

import android.content.Context;
import android.util.FtFeature;

import com.vivo.motionrecognition.HomeFragmentWithoutDialog;
import com.vivo.motionrecognition.MotionConfig;
import com.vivo.motionrecognition.SeperateOperationFragmentWithoutDialog;
import com.vivo.motionrecognition.SmartPhoneFragmentWithoutDialog;
import com.vivo.motionrecognition.SmartWakeFragmentWithoutDialog;
import com.vivo.motionrecognition.SmartWakeupFragmentWithoutDialog;
import com.vivo.motionrecognition.airgesture.AirCaptureSettingsFragment;
import com.vivo.motionrecognition.airgesture.AirGestureFragment;
import com.vivo.motionrecognition.airgesture.AirSlideSettingsFragment;

import android.os.SystemProperties;
import gesture.guide.AonUtils;
import motion.common.MotionUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class SearchFragmentRegistry {
    private final Set fragmentClasses;
    public SearchFragmentRegistry(Context context) {
        fragmentClasses = new HashSet();
        if(!MotionUtils.isTablet()) {
            registerFragment(HomeFragmentWithoutDialog.class);
        }
        if(MotionConfig.mHasSmartWake && MotionUtils.isNotTabletDevice(context.getApplicationContext())) {
            // Falls back to "unknown" when the property is unset, and that value then goes through
            // the same model check.
            String model = SystemProperties.get("ro.vivo.product.model", "unknown");
            if(!MotionUtils.isRemoveGestureWakeupProduct(model)) {
                registerFragment(SmartWakeFragmentWithoutDialog.class);
            }
        }
        if(MotionUtils.isNonTabletDevice(context)) {
            registerFragment(SmartPhoneFragmentWithoutDialog.class);
        }
        // Registered on every device, with no condition.
        registerFragment(SmartWakeupFragmentWithoutDialog.class);
        
        // Skipped when the named feature is supported.
        if(!FtFeature.isFeatureSupport("vivo.software.nightpearl")) {
            registerFragment(SeperateOperationFragmentWithoutDialog.class);
        }
        // The three air-gesture screens are registered together or not at all.
        if(AonUtils.isAonHardwareSupport(context)) {
            registerFragment(AirSlideSettingsFragment.class);
            registerFragment(AirGestureFragment.class);
            registerFragment(AirCaptureSettingsFragment.class);
        }
    }

    /**
     * Package-private; a call after construction changes the same set that getFragmentClasses
     * hands out.
     */
    void registerFragment(Class fragmentClass) {
        fragmentClasses.add(fragmentClass);
    }

    public Collection getFragmentClasses() {
        return fragmentClasses;
    }
}
