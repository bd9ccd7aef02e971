package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.content.DialogInterface;
import android.content.Intent;

import photo.music.video.ringtone.withcall.theme.callerid.callscreen.Selected_Video_List;

class OpenVideoListDialogListener implements DialogInterface.OnClickListener {
    final Video_Caller_HomeActivity activity;

    OpenVideoListDialogListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Outside video mode the click does nothing. The video list opens only when selectingVideo is
        // set.
        if (this.activity.selectingVideo) {
            this.activity.startActivity(new Intent(this.activity, Selected_Video_List.class));
        }
    }
}
