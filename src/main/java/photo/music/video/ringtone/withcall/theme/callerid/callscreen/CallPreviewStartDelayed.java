package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

/**
 * Same effect as CallPreviewStartRunnable: calls playNormalVideo when run.
 */
class CallPreviewStartDelayed implements Runnable {
    final Call_Preview callPreview;

    CallPreviewStartDelayed(Call_Preview cp) {
        this.callPreview = cp;
    }

    public void run() {
        callPreview.playNormalVideo();
    }
}
