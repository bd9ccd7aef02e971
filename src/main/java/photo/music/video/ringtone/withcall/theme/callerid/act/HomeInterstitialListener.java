/*
 * Ad listener that holds the home activity it was built with and hands control back to it when an
 * ad closes.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

class HomeInterstitialListener extends com.google.android.gms.ads.AdListener {
    final Video_Caller_HomeActivity activity;

    HomeInterstitialListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Shows the interstitial from onAdClosed(). The other two callbacks do nothing.
        this.activity.showInterstitialIfLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
    }
}
