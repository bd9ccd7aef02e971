/*
 * When a unified native ad arrives, this listener inflates the native ad layout, lets the settings
 * screen fill it through populateNativeAdView, and puts it in the screen's fl_adplaceholder frame.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import photo.music.video.ringtone.withcall.theme.callerid.R;

class NativeAdLoadedListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final Video_Caller_Ringtone_Setting setting;
    NativeAdLoadedListener(Video_Caller_Ringtone_Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
        FrameLayout placeholder = (FrameLayout)this.setting.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView)this.setting.getLayoutInflater().inflate(R.layout.google_native_ad, null);
        this.setting.populateNativeAdView(nativeAd, adView);
        // The frame is cleared before the new view is added, so each later ad replaces the earlier
        // one instead of stacking beneath it.
        placeholder.removeAllViews();
        placeholder.addView(adView);
    }
}
