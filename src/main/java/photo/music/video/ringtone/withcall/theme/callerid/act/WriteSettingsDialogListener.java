/*
 * Dialog button handler that asks the home activity to request write-settings access. It does so
 * only on Android 6.0 or later, and only when the app cannot already modify system settings.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;

class WriteSettingsDialogListener implements DialogInterface.OnClickListener {
    final Video_Caller_HomeActivity activity;

    WriteSettingsDialogListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Below API level M the check short-circuits, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this.activity)) {
            this.activity.requestWriteSettings();
        }
    }
}
