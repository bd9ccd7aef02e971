/*
 * Runnable that the cut screen's playback handler posts with a delay; each run asks that handler
 * to schedule its next progress update.
 */
package photo.music.video.ringtone.withcall.theme.callerid.hasdfas;

class PlaybackTick implements Runnable {
    
    final Video_Cut_Activity.PlaybackHandler handler;
    final Video_Cut_Activity activity;
    
    PlaybackTick(Video_Cut_Activity.PlaybackHandler handler, Video_Cut_Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        handler.scheduleUpdate();
    }
}
