/*
 * Task that moves from the splash screen to home only while adLoaded is true.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.content.Intent;

class SplashNavigateRunnable implements Runnable {
    final SplashActivity activity;

    SplashNavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.adLoaded) {
            Intent intent = new Intent(this.activity, Video_Caller_HomeActivity.class);
            // The flag is cleared first so no other splash path navigates again.
            this.activity.adLoaded = false;
            this.activity.startActivity(intent);
            // Finishing removes the splash screen from the back stack.
            this.activity.finish();
        }
    }
}
