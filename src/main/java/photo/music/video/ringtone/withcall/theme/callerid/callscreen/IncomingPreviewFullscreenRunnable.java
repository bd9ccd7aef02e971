/*
 * Calls IncomingCallPreview.playFullscreenVideo when run, so the fullscreen start can be posted to
 * a handler or thread.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

class IncomingPreviewFullscreenRunnable implements Runnable {
    final IncomingCallPreview incomingPreview;

    IncomingPreviewFullscreenRunnable(IncomingCallPreview icp) {
        this.incomingPreview = icp;
    }

    public void run() {
        incomingPreview.playFullscreenVideo();
    }
}
