/*
 * Ad listener for the ringtone settings screen. Its single override, the load-failure callback,
 * does nothing.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

class AdFailureListener extends com.google.android.gms.ads.AdListener {
    final Video_Caller_Ringtone_Setting setting;
    AdFailureListener(Video_Caller_Ringtone_Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
