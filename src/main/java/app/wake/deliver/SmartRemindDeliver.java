/*
 * Adds only a device check to the base int switch.
 */
package app.wake.deliver;

import android.content.Context;

import com.vivo.provider.VivoSettings;

import motion.common.MotionUtils;

/**
 * Home: the smart-remind switch (System bbk_smart_remind), offered on phones.
 */
public class SmartRemindDeliver extends IntSettingDeliver {

    public SmartRemindDeliver(String deliverId) {
        super(deliverId, "SmartRemindDeliver", VivoSettings.System.BBK_SMART_REMIND, false);
    }

    /**
     * Calls MotionUtils.isTablet without a context, while other delivers use
     * isNotTabletDevice(context). On a tablet the switch is neither sent nor restored.
     */
    @Override
    public boolean isAvailable(Context context) {
        return !MotionUtils.isTablet();
    }
}
