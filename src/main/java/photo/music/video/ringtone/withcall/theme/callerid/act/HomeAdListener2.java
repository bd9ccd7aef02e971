package photo.music.video.ringtone.withcall.theme.callerid.act;

class HomeAdListener2 extends com.google.android.gms.ads.b_2 {
    final Video_Caller_HomeActivity activity;

    HomeAdListener2(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.gms.ads.b_2
    public void a() {
        // Shows the interstitial from a(). The other two callbacks do nothing.
        this.activity.showInterstitial();
    }

    @Override // com.google.android.gms.ads.b_2
    public void a(int errorCode) {
    }

    @Override // com.google.android.gms.ads.b_2
    public void d() {
    }
}
