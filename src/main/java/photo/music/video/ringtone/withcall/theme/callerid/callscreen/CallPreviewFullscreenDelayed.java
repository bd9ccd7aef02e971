package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

/**
 * Same effect as CallPreviewFullscreenRunnable: calls playFullscreenVideo when run.
 */
class CallPreviewFullscreenDelayed implements Runnable {
    final Call_Preview callPreview;

    CallPreviewFullscreenDelayed(Call_Preview cp) {
        this.callPreview = cp;
    }

    public void run() {
        callPreview.playFullscreenVideo();
    }
}
