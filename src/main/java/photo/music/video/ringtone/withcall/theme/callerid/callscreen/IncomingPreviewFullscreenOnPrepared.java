/*
 * Starts IncomingCallPreview's fullscreen video through playFullscreenVideo once the MediaPlayer
 * this listener is set on has prepared its source.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.media.MediaPlayer;

class IncomingPreviewFullscreenOnPrepared implements MediaPlayer.OnPreparedListener {
    final IncomingCallPreview incomingPreview;

    IncomingPreviewFullscreenOnPrepared(IncomingCallPreview icp) {
        this.incomingPreview = icp;
    }

    public void onPrepared(MediaPlayer mp) {
        incomingPreview.playFullscreenVideo();
    }
}
