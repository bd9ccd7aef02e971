package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.view.View;

class HomeCameraClickListener implements View.OnClickListener {
    final Video_Caller_HomeActivity activity;

    HomeCameraClickListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // captureImage runs before dismissing, so if it throws the dialog stays open.
        this.activity.captureImage();
        this.activity.selectImageDialog.dismiss();
    }
}
