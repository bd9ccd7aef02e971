/*
 * Settings screen for the video caller feature. On creation it reads the private preferences file
 * VIDEO_NAME_SHAREDPRE and applies the saved full-screen, flash and contact-video flags to three
 * LabeledSwitch views and the saved number to a SeekBar. It then gives each control a listener
 * object that receives this activity. In the same pass it checks connectivity: when a network is
 * up it initialises Mobile Ads and requests one unified native ad, which populateNativeAdView lays
 * into ad_view; offline it hides the ad_lay container instead. StartApp is initialised with its
 * splash turned off and is told about back presses.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import app.base.BaseActivity;
import photo.music.video.ringtone.withcall.theme.callerid.R;
import photo.music.video.ringtone.withcall.theme.callerid.switchbu.LabeledSwitch;

public class Video_Caller_Ringtone_Setting extends BaseActivity{

    /**
     * The three switches are found in onCreate and get their stored state from loadSwitchStates
     * before any listener is attached.
     */
    LabeledSwitch fullScreenSwitch;
    LabeledSwitch flashSwitch;
    LabeledSwitch contactVideoSwitch;
    /**
     * Opened in onCreate, and it must be set before loadSwitchStates runs, because that method
     * reads every flag from it.
     */
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Hold the flags as stored when the screen opened; each one is false when its key has never
     * been written.
     */
    boolean  fullScreenOn ,flashScreenOn ,contactVideoOn;
    /**
     * The starting 10 equals the default used for a missing VIDEO_CHECK_SEEKBARV, and onCreate
     * replaces it with the stored value before the SeekBar receives it.
     */
    int seekBarValue = 10;

    RelativeLayout adLayout;

    /**
     * Created during field initialisation, before StartAppSDK.init runs in onCreate; on this
     * screen it is used only to pass on back presses.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the StartApp ad object receives the event, and
        // finish() then ends the activity.
        super.onBackPressed();
        startAppAd.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated first, because every findViewById below looks up views
        // inside it.
        setContentView(R.layout.video_caller_setting);

        prefs = getSharedPreferences("VIDEO_NAME_SHAREDPRE", Context.MODE_PRIVATE);
        // Read before the SeekBar is set up so it starts at the saved position; a value never
        // written gives 10.
        seekBarValue = prefs.getInt("VIDEO_CHECK_SEEKBARV",10);

        prefsEditor = prefs.edit();

        adLayout = findViewById(R.id.ad_lay);
        // With no connected network, no ad request is made and the ad container is removed from
        // the layout, so it takes no space.
        if(isNetworkAvailable()){
            loadGoogleAds();
        }else{

            adLayout.setVisibility(View.GONE);
        }

        // StartApp is set up from the ApplicationID string resource, and its splash ad is disabled
        // before this screen does anything else with StartApp.
        StartAppSDK.init(this,getString(R.string.ApplicationID),false);
        StartAppAd.disableSplash();
        fullScreenSwitch = findViewById(R.id.switchFullScreenVideo);
        flashSwitch = findViewById(R.id.switchFlash);
        contactVideoSwitch = findViewById(R.id.switchContactVideo);
        // The switch views must be found before this call because it writes the saved flags onto
        // them; the listeners are attached only afterwards, so these first setOn calls run with no
        // toggle listener registered.
        loadSwitchStates();

        // Each listener object receives only the activity; what gets stored on a toggle is decided
        // inside the listener classes.
        contactVideoSwitch.setOnToggledListener(new DefaultVideoSwitchListener(this));

        fullScreenSwitch.setOnToggledListener(new FullscreenSwitchListener(this));

        flashSwitch.setOnToggledListener(new FlashScreenSwitchListener(this));


        SeekBar seekBar=(SeekBar) findViewById(R.id.seekBar);
        // Progress is set before the change listener is registered, so restoring the saved value
        // does not pass through VideoSeekBarListener.
        seekBar.setProgress(seekBarValue);
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
    }



    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Reads each flag with false as its default and copies it onto the matching switch; for
     * example, if VIDEO_CHECK_FLASHSCREEN was never written, flashSwitch starts off.
     */
    private void loadSwitchStates() {


        fullScreenOn = prefs.getBoolean("VIDEO_CHECK_FULLSCREEN",false);
        flashScreenOn = prefs.getBoolean("VIDEO_CHECK_FLASHSCREEN",false);
        contactVideoOn = prefs.getBoolean("VIDEO_CONTACT_VIDEO",false);

        fullScreenSwitch.setOn(fullScreenOn);
        flashSwitch.setOn(flashScreenOn);
        contactVideoSwitch.setOn(contactVideoOn);

    }




    /**
     * Mobile Ads is initialised with the app ID string resource right before the native ad request
     * is made.
     */
    private void loadGoogleAds() {

        MobileAds.initialize(this,  getResources().getString(R.string.google_app_id));
        loadNativeAd();
    }
    private void loadNativeAd() {
        // Builds a loader for a unified native ad with the native unit ID resource; when an ad
        // arrives, it is laid into the ad_view found in this activity's layout.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.google_native_id));
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Video_Caller_Ringtone_Setting.this.populateNativeAdView(unifiedNativeAd, (UnifiedNativeAdView)findViewById(R.id.ad_view));
                    }
                });

        // Video inside the ad starts with its sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);


        // The failure callback does nothing, so when no ad loads, ad_lay keeps the visibility the
        // layout gave it.
        AdLoader adloader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {


            }
        }).build();

        adloader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns true only if an active network exists, is connected or connecting, and, when queried
     * again, is both available and connected; a network that is still connecting therefore gives
     * false.
     */
    public boolean isNetworkAvailable(){
        boolean isAvailable = false;
        ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            if (conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                isAvailable = true;

            }
        }
        return isAvailable;
    }
    /**
     * Registers each asset view with the ad view and always sets the headline, then shows or hides
     * each optional asset depending on whether the ad supplied it. Missing assets are set
     * INVISIBLE, which keeps their space in the layout, except the icon, which is set GONE and
     * frees its space.
     */
    final void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // The remaining assets may be missing, so check before displaying them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((AppCompatTextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled, so the ad is attached to a fully
        // prepared view.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Lifecycle callbacks are attached only when the ad carries video, and the end callback
        // only calls the base implementation.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(
                    new VideoController.VideoLifecycleCallbacks(){

                        @Override
                        public void onVideoEnd() {

                            super.onVideoEnd();

                        }
                    });
        }
    }

}
