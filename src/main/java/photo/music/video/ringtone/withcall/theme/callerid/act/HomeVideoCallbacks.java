package photo.music.video.ringtone.withcall.theme.callerid.act;

/**
 * Holds the home activity that created it; onVideoEnd only defers to the superclass.
 */
class HomeVideoCallbacks extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final Video_Caller_HomeActivity activity;
    HomeVideoCallbacks(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
