/*
 * Button handler that starts the home activity and then finishes the back activity, so pressing
 * back from home does not return here.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.content.Intent;
import android.view.View;

class BackHomeClickListener implements View.OnClickListener {
    final Video_Caller_Back_Activity activity;

    BackHomeClickListener(Video_Caller_Back_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.getApplicationContext(), Video_Caller_HomeActivity.class);
        this.activity.startActivity(intent);
        // Finish runs after startActivity, so the home screen is already requested when this one
        // closes.
        this.activity.finish();
    }
}
