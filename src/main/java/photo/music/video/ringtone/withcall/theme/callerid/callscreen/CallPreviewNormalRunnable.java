/*
 * Calls Call_Preview.playNormalVideo when run, on whichever thread or handler runs it.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

class CallPreviewNormalRunnable implements Runnable {
    final Call_Preview callPreview;

    CallPreviewNormalRunnable(Call_Preview cp) {
        this.callPreview = cp;
    }

    public void run() {
        callPreview.playNormalVideo();
    }
}
