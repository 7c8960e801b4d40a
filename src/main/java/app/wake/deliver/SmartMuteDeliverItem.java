/*
 * Transfers the System cover-screen-mute int switch. All of its behaviour, including availability,
 * comes from IntSettingDeliver.
 */
package app.wake.deliver;

import com.vivo.provider.VivoSettings;

/**
 * Smart call: cover the screen to mute.
 */
public class SmartMuteDeliverItem extends IntSettingDeliver {

    public SmartMuteDeliverItem(String deliverId) {
        super(deliverId, "SmartMuteDeliverItem", VivoSettings.System.BBK_COVER_SCREEN_MUTE_SETTING, false);
    }
}
