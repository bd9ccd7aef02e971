/*
 * Delayed task posted when the splash ad fails to load. It reaches the splash activity through the
 * listener and opens home only if adLoaded is still set.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.content.Intent;

class SplashHomeRunnable implements Runnable {
    final SplashAdListener adListener;

    SplashHomeRunnable(SplashAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        if (this.adListener.activity.adLoaded) {
            Intent intent = new Intent(this.adListener.activity, Video_Caller_HomeActivity.class);
            // Clearing the flag first stops the ad close callback from navigating a second time.
            this.adListener.activity.adLoaded = false;
            this.adListener.activity.startActivity(intent);
            this.adListener.activity.finish();
        }
    }
}
