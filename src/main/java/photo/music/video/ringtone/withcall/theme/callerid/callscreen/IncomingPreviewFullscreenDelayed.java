/*
 * Runnable that holds one IncomingCallPreview and only forwards to its playFullscreenVideo, on
 * whatever thread runs it.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

/**
 * Same effect as IncomingPreviewFullscreenRunnable: calls playFullscreenVideo when run.
 */
class IncomingPreviewFullscreenDelayed implements Runnable {
    final IncomingCallPreview incomingPreview;

    IncomingPreviewFullscreenDelayed(IncomingCallPreview icp) {
        this.incomingPreview = icp;
    }

    public void run() {
        incomingPreview.playFullscreenVideo();
    }
}
