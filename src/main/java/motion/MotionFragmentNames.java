/*
 * Lists the fully qualified names of the motion settings fragment classes. The names come from
 * class literals, so renaming or removing any of these classes breaks compilation instead of
 * leaving a stale string.
 */
package motion;

import com.vivo.motionrecognition.HomeFragmentWithoutDialog;
import com.vivo.motionrecognition.SeperateOperationFragmentWithoutDialog;
import com.vivo.motionrecognition.SmartPhoneFragmentWithoutDialog;
import com.vivo.motionrecognition.SmartWakeFragmentWithoutDialog;
import com.vivo.motionrecognition.SmartWakeupFragmentWithoutDialog;
import com.vivo.motionrecognition.airgesture.AirCaptureSettingsFragment;
import com.vivo.motionrecognition.airgesture.AirGestureFragment;
import com.vivo.motionrecognition.airgesture.AirSlideSettingsFragment;

/**
 * Collect motion fragments
 */
public abstract class MotionFragmentNames {
    /**
     * Eight names in declaration order. Class.getName returns binary names, so a nested class
     * would appear with a $ separator.
     */
    public static final String[] fragmentClassNames = {
            HomeFragmentWithoutDialog.class.getName(),
            SeperateOperationFragmentWithoutDialog.class.getName(),
            SmartPhoneFragmentWithoutDialog.class.getName(),
            SmartWakeFragmentWithoutDialog.class.getName(),
            SmartWakeupFragmentWithoutDialog.class.getName(),
            AirGestureFragment.class.getName(),
            AirCaptureSettingsFragment.class.getName(),
            AirSlideSettingsFragment.class.getName()
    };
}
