/*
 * Seek bar listener for the ringtone settings screen. On every progress change it writes the
 * progress under VIDEO_CHECK_SEEKBARV and commits it.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Video_Caller_Ringtone_Setting setting;
    VideoSeekBarListener(Video_Caller_Ringtone_Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set from code is also saved, and dragging the bar
        // commits once per step.
        this.setting.prefsEditor.putInt("VIDEO_CHECK_SEEKBARV", progress);
        this.setting.prefsEditor.commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
