package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.media.MediaPlayer;

/**
 * Despite "End" in its name, starts IncomingCallPreview's normal video once the player has
 * prepared.
 */
class IncomingPreviewEndOnPrepared implements MediaPlayer.OnPreparedListener {
    final IncomingCallPreview incomingPreview;

    IncomingPreviewEndOnPrepared(IncomingCallPreview icp) {
        this.incomingPreview = icp;
    }

    public void onPrepared(MediaPlayer mp) {
        incomingPreview.playNormalVideo();
    }
}
