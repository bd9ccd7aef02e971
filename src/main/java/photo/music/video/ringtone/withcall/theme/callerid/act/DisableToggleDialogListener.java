/*
 * Dialog button handler that turns the home screen's video call switch off and then closes the
 * dialog, whatever button index arrives.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.content.DialogInterface;

class DisableToggleDialogListener implements DialogInterface.OnClickListener {
    final Video_Caller_HomeActivity activity;

    DisableToggleDialogListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.videoCallSwitch.setOn(false);
        dialog.dismiss();
    }
}
