/*
 * Toggle handler for the flash-screen switch on the ringtone settings screen. It copies the new
 * state into flashScreenOn, sets the switch to match, then stores the state under
 * VIDEO_CHECK_FLASHSCREEN and commits it.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import photo.music.video.ringtone.withcall.theme.callerid.switchbu.LabeledSwitch;
import photo.music.video.ringtone.withcall.theme.callerid.switchbu.SwitchToggleListener;

class FlashScreenSwitchListener implements SwitchToggleListener {
    final Video_Caller_Ringtone_Setting setting;

    FlashScreenSwitchListener(Video_Caller_Ringtone_Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onToggled(LabeledSwitch labeledSwitch, boolean isOn) {
        this.setting.flashScreenOn = isOn;
        // The switch is set from the field, so the view stays in step with the value being saved.
        this.setting.flashSwitch.setOn(this.setting.flashScreenOn);
        this.setting.prefsEditor.putBoolean("VIDEO_CHECK_FLASHSCREEN", this.setting.flashScreenOn);
        this.setting.prefsEditor.commit();
    }
}
