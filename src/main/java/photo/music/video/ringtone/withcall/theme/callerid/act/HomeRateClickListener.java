package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.view.View;

/**
 * Rate button of the home screen: opens this app's store page through openMarket.
 */
class HomeRateClickListener implements View.OnClickListener {
    final Video_Caller_HomeActivity activity;

    HomeRateClickListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openMarket();
    }
}
