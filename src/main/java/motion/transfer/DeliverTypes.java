/*
 * Collects the delivers that a settings transfer moves, once, when the class loads. On devices
 * where MotionUtils.isTablet is false, five delivers are added before the wake-up deliver, so the
 * list holds six. On tablets it holds only the wake-up deliver. getDeliverList returns this shared
 * mutable list itself, and MotionTransferManager copies its entries into its own list.
 */
package motion.transfer;

import com.vivo.motionrecognition.HomeFragmentWithoutDialog;
import com.vivo.motionrecognition.SmartPhoneFragmentWithoutDialog;
import com.vivo.motionrecognition.SmartWakeFragmentWithoutDialog;
import com.vivo.motionrecognition.SmartWakeupFragmentWithoutDialog;
import com.vivo.motionrecognition.airgesture.AirCaptureSettingsFragment;
import com.vivo.motionrecognition.airgesture.AirSlideSettingsFragment;

import java.util.ArrayList;
import java.util.List;

import motion.common.MotionUtils;

/**
 * 暂存单个设置项的Deliver
 */
public abstract class DeliverTypes {

    static List deliverList = new ArrayList();

    static {
        if (!MotionUtils.isTablet()) {
            deliverList.add(HomeFragmentWithoutDialog.HOME_DELIVER);
            deliverList.add(SmartPhoneFragmentWithoutDialog.SMART_PHONE_DELIVER);
            deliverList.add(SmartWakeFragmentWithoutDialog.SMART_WAKE_DELIVER);
            deliverList.add(AirSlideSettingsFragment.AIR_SCROLL_DELIVER);
            deliverList.add(AirCaptureSettingsFragment.AIR_SCREENSHOT_DELIVER);
        }
        deliverList.add(SmartWakeupFragmentWithoutDialog.SMART_WAKE_UP_DELIVER);
    }

    public static List getDeliverList() {
        return deliverList;
    }

}
