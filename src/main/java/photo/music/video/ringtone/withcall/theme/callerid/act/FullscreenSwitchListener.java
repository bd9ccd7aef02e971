/*
 * Toggle handler for the full-screen switch on the ringtone settings screen. It copies the new
 * state into fullScreenOn, sets the switch to match, then stores the state under
 * VIDEO_CHECK_FULLSCREEN and commits it.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import photo.music.video.ringtone.withcall.theme.callerid.switchbu.LabeledSwitch;
import photo.music.video.ringtone.withcall.theme.callerid.switchbu.SwitchToggleListener;

class FullscreenSwitchListener implements SwitchToggleListener {
    final Video_Caller_Ringtone_Setting setting;

    FullscreenSwitchListener(Video_Caller_Ringtone_Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onToggled(LabeledSwitch labeledSwitch, boolean isOn) {
        this.setting.fullScreenOn = isOn;
        // The switch is set from the field, so the view stays in step with the value being saved.
        this.setting.fullScreenSwitch.setOn(this.setting.fullScreenOn);
        this.setting.prefsEditor.putBoolean("VIDEO_CHECK_FULLSCREEN", this.setting.fullScreenOn);
        this.setting.prefsEditor.commit();
    }
}
