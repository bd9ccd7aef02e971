package photo.music.video.ringtone.withcall.theme.callerid.act;

/**
 * Holds the settings screen that created it; onVideoEnd only defers to the superclass.
 */
class SettingsVideoCallbacks extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final Video_Caller_Ringtone_Setting setting;
    SettingsVideoCallbacks(Video_Caller_Ringtone_Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
