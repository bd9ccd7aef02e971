package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.media.MediaPlayer;

/**
 * Despite its name, starts Call_Preview's fullscreen video once the player is prepared.
 */
class CallPreviewStopOnPrepared implements MediaPlayer.OnPreparedListener {
    final Call_Preview callPreview;

    CallPreviewStopOnPrepared(Call_Preview cp) {
        this.callPreview = cp;
    }

    public void onPrepared(MediaPlayer mp) {
        callPreview.playFullscreenVideo();
    }
}
