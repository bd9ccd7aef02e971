/*
 * Reloads Selected_Video_List's interstitial each time it is closed, so showFullAd has a new ad
 * later. Load success and failure are ignored.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

class FullAdListener extends com.google.android.gms.ads.AdListener {
    final Selected_Video_List listActivity;

    FullAdListener(Selected_Video_List list) {
        this.listActivity = list;
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
        this.listActivity.loadFullAd();
    }

    public void onAdFailedToLoad(int error) {
    }
}
