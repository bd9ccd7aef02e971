/*
 * Handles the OK button of Selected_Video_List's choice dialog by opening Video_Cut_Activity,
 * showing the interstitial if one has loaded, and then closing the list.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.content.DialogInterface;
import android.content.Intent;

import photo.music.video.ringtone.withcall.theme.callerid.hasdfas.Video_Cut_Activity;

class CutVideoClickListener implements DialogInterface.OnClickListener {
    final Selected_Video_List listActivity;

    CutVideoClickListener(Selected_Video_List listActivity) {
        this.listActivity = listActivity;
    }

    /**
     * The list is finished last, after the cut screen has been started and the ad has been
     * offered.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.listActivity.startActivity(new Intent(this.listActivity, Video_Cut_Activity.class));
        this.listActivity.showFullAd();
        this.listActivity.finish();
    }
}
