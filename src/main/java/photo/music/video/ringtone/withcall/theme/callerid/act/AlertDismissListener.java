/*
 * Dialog button handler that closes the AlertDialog captured at construction, whichever button
 * index arrives.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.app.AlertDialog;
import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {
    final Video_Caller_Back_Activity activity;
    final AlertDialog dialog;

    AlertDismissListener(Video_Caller_Back_Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This closes the stored dialog field, not the DialogInterface parameter of the same name,
        // which the field shadows.
        this.dialog.dismiss();
    }
}
