package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

/**
 * Same effect as IncomingPreviewEndRunnable: calls playNormalVideo when run.
 */
class IncomingPreviewEndDelayed implements Runnable {
    final IncomingCallPreview incomingPreview;

    IncomingPreviewEndDelayed(IncomingCallPreview icp) {
        this.incomingPreview = icp;
    }

    public void run() {
        incomingPreview.playNormalVideo();
    }
}
