/*
 * Interstitial ad listener for the splash screen. A loaded ad is shown only while adLoaded is set,
 * and closing the ad moves to home. A failed load schedules SplashHomeRunnable to move to home
 * after 3000 ms.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.content.Intent;
import android.os.Handler;

class SplashAdListener extends com.google.android.gms.ads.AdListener {
    final SplashActivity activity;

    SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (this.activity.iad.isLoaded()) {
            if (this.activity.adLoaded) {
                this.activity.iad.show();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        new Handler().postDelayed(new SplashHomeRunnable(this), 3000L);
    }

    @Override
    public void onAdClosed() {
        if (this.activity.adLoaded) {
            Intent intent = new Intent(this.activity, Video_Caller_HomeActivity.class);
            // adLoaded is cleared before starting home, so the close path and the delayed runnable
            // cannot both navigate.
            this.activity.adLoaded = false;
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
