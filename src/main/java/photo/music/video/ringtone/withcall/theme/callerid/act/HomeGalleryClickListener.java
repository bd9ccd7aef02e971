package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.view.View;

class HomeGalleryClickListener implements View.OnClickListener {
    final Video_Caller_HomeActivity activity;

    HomeGalleryClickListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // pickImage runs before dismissing, so if it throws the dialog stays open.
        this.activity.pickImage();
        this.activity.selectImageDialog.dismiss();
    }
}
