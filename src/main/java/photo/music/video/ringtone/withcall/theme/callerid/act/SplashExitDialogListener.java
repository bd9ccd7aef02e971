/*
 * Splash dialog button handler. The positive button reruns checkPermissions. The negative button
 * requests garbage collection and finishes the splash activity, and any other button does nothing.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.content.DialogInterface;

class SplashExitDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashExitDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                this.activity.checkPermissions();
            }
        } else {
            System.gc();
            this.activity.finish();
        }
    }
}
