/*
 * Receives a loaded unified native ad for the home screen and inflates the google_native_ad layout
 * for it. The activity fills that layout through populateNativeAdView, and the result is placed
 * into the fl_adplaceholder frame.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import photo.music.video.ringtone.withcall.theme.callerid.R;

class HomeUnifiedAdListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final Video_Caller_HomeActivity activity;

    HomeUnifiedAdListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
        FrameLayout frameLayout = (FrameLayout) this.activity.findViewById(R.id.fl_adplaceholder);
        // The view is inflated with a null parent because it is added to the frame by hand below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.google_native_ad, null);
        this.activity.populateNativeAdView(unifiedNativeAd, adView);
        // Clearing the frame first means a later load replaces the previous ad instead of stacking
        // a second one beside it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
