/*
 * Calls IncomingCallPreview.playNormalVideo when run, so the normal video start can be posted or
 * scheduled.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

class IncomingPreviewNormalRunnable implements Runnable {
    final IncomingCallPreview incomingPreview;

    IncomingPreviewNormalRunnable(IncomingCallPreview icp) {
        this.incomingPreview = icp;
    }

    public void run() {
        incomingPreview.playNormalVideo();
    }
}
