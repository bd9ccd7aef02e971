package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.media.MediaPlayer;

/**
 * Starts Call_Preview's fullscreen video once the player is prepared.
 */
class CallPreviewFullscreenOnPrepared implements MediaPlayer.OnPreparedListener {
    final Call_Preview callPreview;

    CallPreviewFullscreenOnPrepared(Call_Preview cp) {
        this.callPreview = cp;
    }

    public void onPrepared(MediaPlayer mp) {
        callPreview.playFullscreenVideo();
    }
}
