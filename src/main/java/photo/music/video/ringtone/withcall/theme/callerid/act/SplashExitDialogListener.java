package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.content.DialogInterface;

class SplashExitDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashExitDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // -2 is the negative button, -1 the positive one
        if (which != -2) {
            // Any other button value falls through with no action.
            if (which == -1) {
                this.activity.checkPermissions();
            }
        } else {
            // Only the negative button closes the splash screen. Positive runs the permission
            // check again.
            System.gc();
            this.activity.finish();
        }
    }
}
