package photo.music.video.ringtone.withcall.theme.callerid.act;

/**
 * Holds the home activity that created it; a() only defers to the superclass.
 */
class HomeAdListener extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final Video_Caller_HomeActivity activity;
    HomeAdListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
