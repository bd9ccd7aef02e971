package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

class FullAdListener extends com.google.android.gms.ads.b_2 {
    final Selected_Video_List listActivity;

    FullAdListener(Selected_Video_List list) {
        this.listActivity = list;
    }

    public void d() {
    }

    /**
     * Requests another full-screen ad through the activity's loadFullAd.
     */
    public void a() {
        this.listActivity.loadFullAd();
    }

    public void a(int error) {
    }
}
