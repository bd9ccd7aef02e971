package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.view.View;

/**
 * Click handler that forwards to the home activity's homeFunction.
 */
class HomeFunctionClickListener implements View.OnClickListener {
    final Video_Caller_HomeActivity activity;

    HomeFunctionClickListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.openMarket();
    }
}
