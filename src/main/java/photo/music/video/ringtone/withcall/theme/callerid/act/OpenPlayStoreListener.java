/*
 * Reads the package name of the app at the prompt's stored position in its adapter's list, then
 * passes it with the adapter's context to openStorePage.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.content.DialogInterface;

/**
 * Positive-button handler for the RateAppClickListener prompt: opens the chosen app's store page.
 */
class OpenPlayStoreListener implements DialogInterface.OnClickListener {
    final RateAppClickListener rateListener;

    OpenPlayStoreListener(RateAppClickListener rateListener) {
        this.rateListener = rateListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neither the dialog nor the which index is read.
        BackRateClickListener.openStorePage(this.rateListener.adapter.context,
                this.rateListener.adapter.apps.get(this.rateListener.position).getPackageName());
    }
}
