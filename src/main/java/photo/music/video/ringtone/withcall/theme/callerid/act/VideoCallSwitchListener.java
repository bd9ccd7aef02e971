/*
 * Toggle handler for the video-call switch on the home screen. It records the new state in the
 * activity's videoCallEnabled field, then either asks for overlay permission or saves the off
 * state.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import photo.music.video.ringtone.withcall.theme.callerid.switchbu.LabeledSwitch;
import photo.music.video.ringtone.withcall.theme.callerid.switchbu.SwitchToggleListener;

class VideoCallSwitchListener implements SwitchToggleListener {
    final Video_Caller_HomeActivity activity;
    VideoCallSwitchListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Turning on hands off to checkOverlayPermission without saving here. Only the off path updates the
     * switch and commits VIDEO_CHECK_VIDEO_CALL.
     */
    @Override
    public void onToggled(LabeledSwitch labeledSwitch, boolean isOn) {
        // The field changes on both paths, so after turning on it already reads true even though
        // nothing has been saved yet.
        this.activity.videoCallEnabled = isOn;
        if (this.activity.videoCallEnabled) {
            this.activity.checkOverlayPermission();
        } else {
            this.activity.videoCallSwitch.setOn(this.activity.videoCallEnabled);
            this.activity.editor.putBoolean("VIDEO_CHECK_VIDEO_CALL", this.activity.videoCallEnabled);
            this.activity.editor.commit();
        }
    }
}
