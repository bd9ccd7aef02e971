package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Rate button of the exit screen: opens this app's store page.
 */
class BackRateClickListener implements View.OnClickListener {
    final Video_Caller_Back_Activity activity;

    BackRateClickListener(Video_Caller_Back_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        openStorePage(this.activity, this.activity.getPackageName());
    }

    // Tries the store app first and falls back to the store's web page, as openMarket does.
    static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception e2) {
                Toast.makeText(context, "unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
