package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

/**
 * Same effect as CallPreviewStopRunnable: calls playFullscreenVideo when run.
 */
class CallPreviewStopDelayed implements Runnable {
    final Call_Preview callPreview;

    CallPreviewStopDelayed(Call_Preview cp) {
        this.callPreview = cp;
    }

    public void run() {
        callPreview.playFullscreenVideo();
    }
}
