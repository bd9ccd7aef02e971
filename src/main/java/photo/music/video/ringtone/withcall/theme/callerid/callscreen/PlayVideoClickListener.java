/*
 * Handles the dialog's Play Video button by sending a VIEW intent for the URI chosen in
 * Selected_Video_List, typed as video/mp4 so a video player can handle it.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PlayVideoClickListener implements DialogInterface.OnClickListener {
    final Selected_Video_List listActivity;

    PlayVideoClickListener(Selected_Video_List listActivity) {
        this.listActivity = listActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.listActivity.selectedUri));
        // setDataAndType sets both fields; setting the data alone would leave the intent with no
        // MIME type for resolution.
        intent.setDataAndType(Uri.parse(this.listActivity.selectedUri), "video/mp4");
        this.listActivity.startActivity(intent);
    }
}
