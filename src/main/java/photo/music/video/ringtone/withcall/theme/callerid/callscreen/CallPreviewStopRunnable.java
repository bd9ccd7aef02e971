package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

/**
 * Calls Call_Preview.playFullscreenVideo when run; it does not stop playback.
 */
class CallPreviewStopRunnable implements Runnable {
    final Call_Preview callPreview;

    CallPreviewStopRunnable(Call_Preview cp) {
        this.callPreview = cp;
    }

    public void run() {
        callPreview.playFullscreenVideo();
    }
}
