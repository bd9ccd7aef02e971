/*
 * Dialog confirm handler that resets either the incoming-call video or the background to its
 * default. It writes through the home activity's shared preferences editor and shows a toast with
 * the result.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.content.DialogInterface;

import photo.music.video.ringtone.withcall.theme.callerid.callscreen.ResourceUri;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.ToastHelper;

class DefaultVideoDialogListener implements DialogInterface.OnClickListener {
    final Video_Caller_HomeActivity activity;

    DefaultVideoDialogListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectingVideo decides which preference is reset. Video mode stores the bundled resource URI;
        // otherwise the background URI is cleared to empty.
        if (this.activity.selectingVideo) {
            this.activity.editor.putString("VIDEO_URI_VIDEO", ResourceUri.getResourceUri(this.activity.getApplicationContext()));
            // The video branch also clears VIDEO_CHECK_DRUCATION along with the URI.
            this.activity.editor.putBoolean("VIDEO_CHECK_DRUCATION", false);
            // Each branch commits on its own.
            this.activity.editor.commit();
            ToastHelper.show(this.activity, "Change Video Default Success!");
            // Returning here keeps the video branch from also clearing the background and showing
            // a second toast.
            return;
        }
        this.activity.editor.putString("VIDEO_URI_BACKGROUND", "");
        this.activity.editor.commit();
        ToastHelper.show(this.activity, "Change Background Default Success!");
    }
}
