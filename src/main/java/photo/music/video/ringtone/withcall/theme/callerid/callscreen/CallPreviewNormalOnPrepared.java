/*
 * Starts Call_Preview's normal video through playNormalVideo once the MediaPlayer this listener is
 * set on has finished preparing.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.media.MediaPlayer;

class CallPreviewNormalOnPrepared implements MediaPlayer.OnPreparedListener {
    final Call_Preview callPreview;

    CallPreviewNormalOnPrepared(Call_Preview cp) {
        this.callPreview = cp;
    }

    public void onPrepared(MediaPlayer mp) {
        callPreview.playNormalVideo();
    }
}
