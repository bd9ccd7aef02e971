package photo.music.video.ringtone.withcall.theme.callerid.act;

/**
 * Holds the theme screen that created it; a() only defers to the superclass.
 */
class ThemeAdListener extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final Video_Caller_ThemeSelection selection;
    ThemeAdListener(Video_Caller_ThemeSelection selection) {
        this.selection = selection;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
