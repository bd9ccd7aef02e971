package photo.music.video.ringtone.withcall.theme.callerid.act;

/**
 * Holds the theme screen that created it; onVideoEnd only defers to the superclass.
 */
class ThemeVideoCallbacks extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final Video_Caller_ThemeSelection selection;
    ThemeVideoCallbacks(Video_Caller_ThemeSelection selection) {
        this.selection = selection;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
