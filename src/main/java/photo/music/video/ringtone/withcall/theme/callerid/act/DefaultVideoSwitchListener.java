/*
 * Toggle handler for the default-video switch on the ringtone settings screen. It copies the new
 * state into the screen's contactVideoOn field, sets the switch to match and stores the state
 * under VIDEO_CONTACT_VIDEO.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.widget.Toast;

import photo.music.video.ringtone.withcall.theme.callerid.switchbu.LabeledSwitch;
import photo.music.video.ringtone.withcall.theme.callerid.switchbu.SwitchToggleListener;

class DefaultVideoSwitchListener implements SwitchToggleListener {
    final Video_Caller_Ringtone_Setting setting;

    DefaultVideoSwitchListener(Video_Caller_Ringtone_Setting setting) {
        this.setting = setting;
    }

    /**
     * State is written to the switch and committed synchronously before the toast, which is
     * shown only when turned on.
     */
    @Override
    public void onToggled(LabeledSwitch labeledSwitch, boolean isOn) {
        this.setting.contactVideoOn = isOn;
        // The switch is set from the field, so the field, the switch and the saved preference all
        // hold the same value after each toggle.
        this.setting.contactVideoSwitch.setOn(this.setting.contactVideoOn);
        this.setting.prefsEditor.putBoolean("VIDEO_CONTACT_VIDEO", this.setting.contactVideoOn);
        this.setting.prefsEditor.commit();
        if (this.setting.contactVideoOn) {
            Toast.makeText(this.setting.getApplicationContext(), "Default Video Sucessfully Set", Toast.LENGTH_SHORT).show();
        }

    }
}
