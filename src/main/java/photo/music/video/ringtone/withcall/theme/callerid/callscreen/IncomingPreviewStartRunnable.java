package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

/**
 * Calls IncomingCallPreview.playFullscreenVideo when run, on whichever thread runs it.
 */
class IncomingPreviewStartRunnable implements Runnable {
    final IncomingCallPreview incomingPreview;

    IncomingPreviewStartRunnable(IncomingCallPreview icp) {
        this.incomingPreview = icp;
    }

    public void run() {
        incomingPreview.playFullscreenVideo();
    }
}
