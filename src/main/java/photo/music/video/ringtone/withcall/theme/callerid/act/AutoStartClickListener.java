/*
 * Click handler for an autostart prompt dialog. It closes the dialog and records in the "auto"
 * preferences whether the user ticked the checkbox. It then opens the autostart settings screen
 * named by the activity's autoStartPackage and autoStartActivity, and shows a hint toast. Any
 * failure while saving or launching is caught and ignored.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

class AutoStartClickListener implements View.OnClickListener {
    final CheckBox checkBox;
    final String defaultValue;
    final Dialog dialog;
    final Video_Caller_HomeActivity activity;

    AutoStartClickListener(Video_Caller_HomeActivity activity, Dialog dialog, String defaultValue, CheckBox checkBox) {
        this.activity = activity;
        this.dialog = dialog;
        this.defaultValue = defaultValue;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the try block, so it closes even if saving or launching
        // fails.
        this.dialog.dismiss();
        try {
            // Stores "checked" when the box is ticked, otherwise the caller-supplied defaultValue.
            String message = this.defaultValue;
            if (this.checkBox.isChecked()) {
                message = "checked";
            }
            SharedPreferences.Editor editor = this.activity.getSharedPreferences("auto", Context.MODE_PRIVATE).edit();
            editor.putString("skipMessage", message);
            // commit writes synchronously, so the value is saved before the settings screen is
            // launched.
            editor.commit();
            Intent intent = new Intent();
            // Explicit component from autoStartPackage and autoStartActivity. If it cannot be
            // started, the exception is swallowed and no toast appears.
            intent.setComponent(new ComponentName(this.activity.autoStartPackage, this.activity.autoStartActivity));
            this.activity.startActivity(intent);
            Toast.makeText(this.activity.getApplicationContext(), "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
}
