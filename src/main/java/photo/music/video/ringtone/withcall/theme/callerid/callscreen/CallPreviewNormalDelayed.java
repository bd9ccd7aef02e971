package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

/**
 * Same effect as CallPreviewNormalRunnable: calls playNormalVideo when run.
 */
class CallPreviewNormalDelayed implements Runnable {
    final Call_Preview callPreview;

    CallPreviewNormalDelayed(Call_Preview cp) {
        this.callPreview = cp;
    }

    public void run() {
        callPreview.playNormalVideo();
    }
}
