package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

/**
 * Same effect as IncomingPreviewNormalRunnable: calls playNormalVideo when run.
 */
class IncomingPreviewNormalDelayed implements Runnable {
    final IncomingCallPreview incomingPreview;

    IncomingPreviewNormalDelayed(IncomingCallPreview icp) {
        this.incomingPreview = icp;
    }

    public void run() {
        incomingPreview.playNormalVideo();
    }
}
