package photo.music.video.ringtone.withcall.theme.callerid.act;

/**
 * Ad failure callback for the settings screen; the error code is ignored.
 */
class AdFailureListener extends com.google.android.gms.ads.b_2 {
    final Video_Caller_Ringtone_Setting setting;
    AdFailureListener(Video_Caller_Ringtone_Setting setting) {
        this.setting = setting;
    }

    @Override
    public void a(int errorCode) {
    }
}
