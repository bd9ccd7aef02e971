/*
 * Ad listener for the theme selection screen. Its single override, the load-failure callback, does
 * nothing.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

class ThemeAdFailureListener extends com.google.android.gms.ads.AdListener {
    final Video_Caller_ThemeSelection selection;
    ThemeAdFailureListener(Video_Caller_ThemeSelection selection) {
        this.selection = selection;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
