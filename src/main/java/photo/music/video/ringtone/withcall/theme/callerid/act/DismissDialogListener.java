/*
 * Negative button handler built by RateAppClickListener. Clicking closes the dialog with no other
 * effect, whichever button index is passed.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final RateAppClickListener rateListener;

    DismissDialogListener(RateAppClickListener rateListener) {
        this.rateListener = rateListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
