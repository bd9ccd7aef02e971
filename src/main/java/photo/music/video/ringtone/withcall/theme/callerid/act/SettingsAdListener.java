package photo.music.video.ringtone.withcall.theme.callerid.act;

/**
 * Holds the settings screen that created it; a() only defers to the superclass.
 */
class SettingsAdListener extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final Video_Caller_Ringtone_Setting setting;
    SettingsAdListener(Video_Caller_Ringtone_Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
