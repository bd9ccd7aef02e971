/*
 * Handler that shows the back activity's app lists. Message what 0 renders newReleasePicks and
 * what 1 renders topChartPicks.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.os.Handler;
import android.os.Message;

class BackActivityHandler extends Handler {
    final Video_Caller_Back_Activity activity;

    BackActivityHandler(Video_Caller_Back_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == 0) {
            // An empty list leaves the screen untouched.
            if (this.activity.newReleasePicks.size() > 0) {
                this.activity.showNewRelease(this.activity.newReleasePicks);
            }
        } else if (what == 1 && this.activity.topChartPicks.size() > 0) {
            this.activity.showTopChart(this.activity.topChartPicks);
        }
    }
}
