package photo.music.video.ringtone.withcall.theme.callerid.act;

/**
 * Overrides only onAdFailedToLoad, and that override ignores the error code.
 */
class HomeAdFailureListener extends com.google.android.gms.ads.AdListener {
    final Video_Caller_HomeActivity activity;

    HomeAdFailureListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
