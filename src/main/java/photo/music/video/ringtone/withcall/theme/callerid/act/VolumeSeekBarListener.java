/*
 * Volume slider listener for the home screen. It applies each progress change to the music stream
 * through the activity's AudioManager and ignores touch start and stop.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Video_Caller_HomeActivity activity;

    VolumeSeekBarListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is passed unchanged as the volume index, so the bar's range sets the volume
        // range; flags 0 shows no system volume panel. It also runs for programmatic changes,
        // since fromUser is not checked.
        this.activity.musicAudio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
