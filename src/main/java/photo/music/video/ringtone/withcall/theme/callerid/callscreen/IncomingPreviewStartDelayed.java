package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

/**
 * Same effect as IncomingPreviewStartRunnable: calls playFullscreenVideo when run.
 */
class IncomingPreviewStartDelayed implements Runnable {
    final IncomingCallPreview incomingPreview;

    IncomingPreviewStartDelayed(IncomingCallPreview icp) {
        this.incomingPreview = icp;
    }

    public void run() {
        incomingPreview.playFullscreenVideo();
    }
}
