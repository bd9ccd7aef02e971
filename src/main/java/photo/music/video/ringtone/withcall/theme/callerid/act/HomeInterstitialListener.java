package photo.music.video.ringtone.withcall.theme.callerid.act;

class HomeInterstitialListener extends com.google.android.gms.ads.AdListener {
    final Video_Caller_HomeActivity activity;

    HomeInterstitialListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdClosed() {
        // Shows the interstitial from onAdClosed(). The other two callbacks do nothing.
        this.activity.showInterstitialIfLoaded();
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLoaded() {
    }
}
