package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.view.View;

class HomeDismissClickListener implements View.OnClickListener {
    final Video_Caller_HomeActivity activity;

    HomeDismissClickListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only closes volumeDialog. Nothing is saved by this button.
        this.activity.volumeDialog.dismiss();
    }
}
