package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

/**
 * Calls Call_Preview.playFullscreenVideo when run, on whichever thread runs it.
 */
class CallPreviewFullscreenRunnable implements Runnable {
    final Call_Preview callPreview;

    CallPreviewFullscreenRunnable(Call_Preview cp) {
        this.callPreview = cp;
    }

    public void run() {
        callPreview.playFullscreenVideo();
    }
}
