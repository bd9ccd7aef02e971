/*
 * Seek bar listener for the home screen that sets the ring stream volume to the bar's progress on
 * each change.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Video_Caller_HomeActivity activity;
    VolumeSeekListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress is used unchanged as the volume index, and the flags value 0 asks for no
        // volume UI or sound.
        this.activity.ringAudio.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
