/*
 * Prepared callback holding one IncomingCallPreview; the MediaPlayer argument is not read, and
 * playNormalVideo is called with no arguments on the held preview.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.media.MediaPlayer;

/**
 * Starts IncomingCallPreview's normal video once the player has prepared.
 */
class IncomingPreviewNormalOnPrepared implements MediaPlayer.OnPreparedListener {
    final IncomingCallPreview incomingPreview;

    IncomingPreviewNormalOnPrepared(IncomingCallPreview icp) {
        this.incomingPreview = icp;
    }

    public void onPrepared(MediaPlayer mp) {
        incomingPreview.playNormalVideo();
    }
}
