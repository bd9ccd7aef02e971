/*
 * Click handler for one row of the exit screen's app list. It shows a confirmation dialog that
 * names the app at its position. Yes is handled by OpenPlayStoreListener and No by
 * DismissDialogListener.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.app.AlertDialog;
import android.view.View;

import photo.music.video.ringtone.withcall.theme.callerid.R;

class RateAppClickListener implements View.OnClickListener {
    final Video_Caller_Back_Activity.ExitListAdapter adapter;
    final int position;

    RateAppClickListener(Video_Caller_Back_Activity.ExitListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at construction, so the adapter's apps list must still hold that
        // index when clicked, or get throws.
        new AlertDialog.Builder(this.adapter.context, R.style.CustomDialogTheme).setTitle(this.adapter.apps.get(this.position).getName()).setMessage("Do you want to open " + this.adapter.apps.get(this.position).getName() + " in Google Play Store?").setPositiveButton("Yes", new OpenPlayStoreListener(this)).setNegativeButton("No", new DismissDialogListener(this)).show();
    }
}
