/*
 * Close button handler for the back screen. Finishing the activity is its only action, and it
 * saves no result or state.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.view.View;

class BackCloseClickListener implements View.OnClickListener {
    final Video_Caller_Back_Activity activity;

    BackCloseClickListener(Video_Caller_Back_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
