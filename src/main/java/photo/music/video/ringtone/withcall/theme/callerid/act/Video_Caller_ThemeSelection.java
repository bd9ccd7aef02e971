/*
 * Theme picker for the video caller feature. It reads the theme number stored under VIDEO_THEME_NO
 * in the same VIDEO_NAME_SHAREDPRE preferences the settings screen uses, marks that theme through
 * showSelectedTheme, and attaches eleven click listeners that each receive this activity. Numbers
 * 0 to 2 belong to the three top rows (t_1 to t_3, marks theme_select_1 to theme_select_3), and
 * numbers 3 to 10 belong to the eight lower rows (t1 to t8, marks theme_select1 to theme_select8).
 * saveTheme writes a chosen number and closes the screen, so the new mark is drawn only when the
 * activity is next opened. Ads follow the settings screen: a native ad when online, ad_lay hidden
 * otherwise, plus StartApp with no splash.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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

public class Video_Caller_ThemeSelection extends BaseActivity {
    /**
     * The clickable rows: three top ones (acceptThemeLayout, ids t_1 to t_3) and eight lower ones
     * (themeLayout, ids t1 to t8), each wired to its own ThemeSelect listener in onCreate.
     */
    LinearLayout themeLayout1, themeLayout2, themeLayout3, themeLayout4,themeLayout5,acceptThemeLayout1,acceptThemeLayout2,acceptThemeLayout3;
    LinearLayout themeLayout6,themeLayout7,themeLayout8;
    /**
     * The eleven selection marks; every call to showSelectedTheme sets all of them, leaving
     * exactly one visible.
     */
    ImageView selectImage1, selectImage2, selectImage3, selectImage4, selectImage5, selectImage6, selectImage7,selectImage8,selectImageTop1,selectImageTop2,selectImageTop3;

    ImageView acceptImage1, acceptImage2, acceptImage3, acceptImage4, acceptImage5, acceptImage6,acceptImage7,acceptImage8;
    ImageView acceptImageTop1, acceptImageTop2, acceptImageTop3;

    ImageView rejectImage1, rejectImage2, rejectImage3, rejectImage4, rejectImage5, rejectImage6,rejectImage7,rejectImage8,rejectImageTop1,rejectImageTop2,rejectImageTop3;

    /**
     * The theme number loaded at startup; it is 0 when nothing has been saved, which marks the
     * first top row.
     */
    int selectedTheme;
    /**
     * Opened in onCreate before the theme number is read; saveTheme later opens its editor from
     * it.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    RelativeLayout adLayout;

    /**
     * Created during field initialisation and used only to pass on back presses.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onBackPressed() {
        // The order is default back handling, then the StartApp ad object, then finish().
        super.onBackPressed();
        startAppAd.onBackPressed();
        finish();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any of the lookups below.
        setContentView(R.layout.video_caller_theme_selection);

        adLayout = findViewById(R.id.ad_lay);
        // When offline, no ad is requested and the ad container is removed from the layout.
        if(isNetworkAvailable()){
            loadGoogleAds();
        }else{

            adLayout.setVisibility(View.GONE);
        }

        // StartApp is initialised from the ApplicationID resource with its splash disabled, as on
        // the settings screen.
        StartAppSDK.init(this,getString(R.string.ApplicationID),false);
        StartAppAd.disableSplash();
        // The same file name as the settings screen, so both screens read and write one store; it
        // must be open before VIDEO_THEME_NO is read.
        prefs = getSharedPreferences("VIDEO_NAME_SHAREDPRE", Context.MODE_PRIVATE);

        acceptImageTop1 = (ImageView) findViewById(R.id.accept_1);
        acceptImageTop2 = (ImageView) findViewById(R.id.accept_2);
        acceptImageTop3 = (ImageView) findViewById(R.id.accept_3);

        acceptImage1 = (ImageView) findViewById(R.id.accept1);
        acceptImage2 = (ImageView) findViewById(R.id.accept2);
        acceptImage3=(ImageView) findViewById(R.id.accept3);
        acceptImage4=(ImageView) findViewById(R.id.accept4);
        acceptImage5=(ImageView) findViewById(R.id.accept5);
        acceptImage6=(ImageView) findViewById(R.id.accept6);
        acceptImage7=(ImageView) findViewById(R.id.accept7);
        acceptImage8=(ImageView) findViewById(R.id.accept8);

        rejectImageTop1=(ImageView)findViewById(R.id.reject_1);
        rejectImageTop2=(ImageView)findViewById(R.id.reject_2);
        rejectImageTop3=(ImageView)findViewById(R.id.reject_3);

        rejectImage1=(ImageView)findViewById(R.id.reject1);
        rejectImage2=(ImageView)findViewById(R.id.reject2);
        rejectImage3=(ImageView)findViewById(R.id.reject3);
        rejectImage4=(ImageView)findViewById(R.id.reject4);
        rejectImage5=(ImageView)findViewById(R.id.reject5);
        rejectImage6=(ImageView)findViewById(R.id.reject6);
        rejectImage7=(ImageView)findViewById(R.id.reject7);
        rejectImage8=(ImageView)findViewById(R.id.reject8);

        // These row containers are the click targets wired at the end of onCreate: the t_ ids are
        // the top rows and the t ids the lower rows.
        acceptThemeLayout1 = (LinearLayout) findViewById(R.id.t_1);
        acceptThemeLayout2 = (LinearLayout) findViewById(R.id.t_2);
        acceptThemeLayout3 = (LinearLayout) findViewById(R.id.t_3);

        themeLayout1 = (LinearLayout) findViewById(R.id.t1);
        themeLayout2 = (LinearLayout) findViewById(R.id.t2);
        themeLayout3 = (LinearLayout) findViewById(R.id.t3);
        themeLayout4 = (LinearLayout) findViewById(R.id.t4);
        themeLayout5 = (LinearLayout) findViewById(R.id.t5);
        themeLayout6 = (LinearLayout) findViewById(R.id.t6);
        themeLayout7=(LinearLayout)findViewById(R.id.t7);
        themeLayout8=(LinearLayout) findViewById(R.id.t8);

        // All eleven marks must be found before showSelectedTheme runs, because each of its
        // branches sets the visibility of every one of them.
        selectImageTop1 = (ImageView) findViewById(R.id.theme_select_1);
        selectImageTop2 = (ImageView) findViewById(R.id.theme_select_2);
        selectImageTop3 = (ImageView) findViewById(R.id.theme_select_3);
        selectImage1 = (ImageView) findViewById(R.id.theme_select1);
        selectImage2 = (ImageView) findViewById(R.id.theme_select2);
        selectImage3 = (ImageView) findViewById(R.id.theme_select3);
        selectImage4=(ImageView) findViewById(R.id.theme_select4);
        selectImage5=(ImageView) findViewById(R.id.theme_select5);
        selectImage6=(ImageView) findViewById(R.id.theme_select6);
        selectImage7=(ImageView) findViewById(R.id.theme_select7);
        selectImage8=(ImageView) findViewById(R.id.theme_select8);

        // With no saved value the default 0 applies, so theme_select_1 is the mark shown on a
        // fresh install.
        selectedTheme = prefs.getInt("VIDEO_THEME_NO", 0);

        // Runs once at creation; a click does not redraw the marks here, because saving finishes
        // the activity.
        showSelectedTheme(selectedTheme);

        // The top rows get listeners 0, 1 and 2, the same values that showSelectedTheme maps to
        // theme_select_1, theme_select_2 and theme_select_3.
        acceptThemeLayout1.setOnClickListener(new ThemeSelect0Listener(this));
        acceptThemeLayout2.setOnClickListener(new ThemeSelect1Listener(this));
        acceptThemeLayout3.setOnClickListener(new ThemeSelect2Listener(this));

        // The lower rows continue the numbering: t1 gets listener 3, whose value shows
        // theme_select1, t2 gets 4, and so on.
        themeLayout1.setOnClickListener(new ThemeSelect3Listener(this));
        themeLayout2.setOnClickListener(new ThemeSelect4Listener(this));
        themeLayout3.setOnClickListener(new ThemeSelect5Listener(this));
        // This layout saves 6 through ThemeSelect6Listener; the stored value, not the layout's
        // position, decides which mark is shown next time.
        themeLayout4.setOnClickListener(new ThemeSelect6Listener(this));
        // Following the same offset, t5 to t8 get listeners 7 to 10, the values that show
        // theme_select5 to theme_select8.
        themeLayout5.setOnClickListener(new ThemeSelect7Listener(this));
        themeLayout6.setOnClickListener(new ThemeSelect8Listener(this));
        themeLayout7.setOnClickListener(new ThemeSelect9Listener(this));
        themeLayout8.setOnClickListener(new ThemeSelect10Listener(this));
  }

    /**
     * Initialises Mobile Ads with the app ID resource immediately before requesting the native ad.
     */
    private void loadGoogleAds() {

        MobileAds.initialize(this,  getResources().getString(R.string.google_app_id));
        loadNativeAd();
    }
    private void loadNativeAd() {
        // The loader uses the native unit ID resource, and its callback fills the ad_view found in
        // this activity's layout.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.google_native_id));
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Video_Caller_ThemeSelection.this.populateNativeAdView(unifiedNativeAd, (UnifiedNativeAdView)findViewById(R.id.ad_view));
                    }
                });

        // The ad's video plays with sound from the start.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);


        // The failure callback is empty, so when no ad loads, ad_lay keeps the visibility it has
        // from the layout.
        AdLoader adloader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {


            }
        }).build();

        // The request carries no extra parameters; the result arrives later through the callbacks
        // registered above, after onCreate has returned.
        adloader.loadAd(new AdRequest.Builder().build());

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Gives true only when an active network exists and is connected or connecting, and a second
     * query then reports it as both available and connected; a network that is only connecting
     * gives false.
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

    // Shows the selection mark of the saved theme; unknown values mark theme_select5.
    private void showSelectedTheme(int i) {

        // Every branch sets all eleven marks, so whatever an earlier call showed is cleared and
        // exactly one mark is visible afterwards.
        if (i == 0) {
            selectImageTop1.setVisibility(View.VISIBLE);
            selectImageTop2.setVisibility(View.INVISIBLE);
            selectImageTop3.setVisibility(View.INVISIBLE);
            selectImage1.setVisibility(View.INVISIBLE);
            selectImage2.setVisibility(View.INVISIBLE);
            selectImage3.setVisibility(View.INVISIBLE);
            selectImage4.setVisibility(View.INVISIBLE);
            selectImage5.setVisibility(View.INVISIBLE);
            selectImage6.setVisibility(View.INVISIBLE);
            selectImage7.setVisibility(View.INVISIBLE);
            selectImage8.setVisibility(View.INVISIBLE);


        } else if (i == 1) {
            // Value 1 shows the second top mark, theme_select_2.
            selectImageTop1.setVisibility(View.INVISIBLE);
            selectImageTop2.setVisibility(View.VISIBLE);
            selectImageTop3.setVisibility(View.INVISIBLE);
            selectImage1.setVisibility(View.INVISIBLE);
            selectImage2.setVisibility(View.INVISIBLE);
            selectImage3.setVisibility(View.INVISIBLE);
            selectImage4.setVisibility(View.INVISIBLE);
            selectImage5.setVisibility(View.INVISIBLE);
            selectImage6.setVisibility(View.INVISIBLE);
            selectImage7.setVisibility(View.INVISIBLE);
            selectImage8.setVisibility(View.INVISIBLE);

        } else if (i == 2) {
            // Value 2 shows theme_select_3, the last mark in the top group.
            selectImageTop1.setVisibility(View.INVISIBLE);
            selectImageTop2.setVisibility(View.INVISIBLE);
            selectImageTop3.setVisibility(View.VISIBLE);
            selectImage1.setVisibility(View.INVISIBLE);
            selectImage2.setVisibility(View.INVISIBLE);
            selectImage3.setVisibility(View.INVISIBLE);
            selectImage4.setVisibility(View.INVISIBLE);
            selectImage5.setVisibility(View.INVISIBLE);
            selectImage6.setVisibility(View.INVISIBLE);
            selectImage7.setVisibility(View.INVISIBLE);
            selectImage8.setVisibility(View.INVISIBLE);

        } else if (i == 3) {
            // From 3 upward, the value minus 2 gives the lower mark's index: 3 - 2 = 1, so
            // theme_select1 is shown.
            selectImageTop1.setVisibility(View.INVISIBLE);
            selectImageTop2.setVisibility(View.INVISIBLE);
            selectImageTop3.setVisibility(View.INVISIBLE);
            selectImage1.setVisibility(View.VISIBLE);
            selectImage2.setVisibility(View.INVISIBLE);
            selectImage3.setVisibility(View.INVISIBLE);
            selectImage4.setVisibility(View.INVISIBLE);
            selectImage5.setVisibility(View.INVISIBLE);
            selectImage6.setVisibility(View.INVISIBLE);
            selectImage7.setVisibility(View.INVISIBLE);
            selectImage8.setVisibility(View.INVISIBLE);

        } else if (i == 4) {
            // Value 4: 4 - 2 = 2, so theme_select2 is shown.
            selectImageTop1.setVisibility(View.INVISIBLE);
            selectImageTop2.setVisibility(View.INVISIBLE);
            selectImageTop3.setVisibility(View.INVISIBLE);
            selectImage1.setVisibility(View.INVISIBLE);
            selectImage2.setVisibility(View.VISIBLE);
            selectImage3.setVisibility(View.INVISIBLE);
            selectImage4.setVisibility(View.INVISIBLE);
            selectImage5.setVisibility(View.INVISIBLE);
            selectImage6.setVisibility(View.INVISIBLE);
            selectImage7.setVisibility(View.INVISIBLE);
            selectImage8.setVisibility(View.INVISIBLE);

        } else if(i==5){
            // Value 5: 5 - 2 = 3, so theme_select3 is shown.
            selectImageTop1.setVisibility(View.INVISIBLE);
            selectImageTop2.setVisibility(View.INVISIBLE);
            selectImageTop3.setVisibility(View.INVISIBLE);
            selectImage1.setVisibility(View.INVISIBLE);
            selectImage2.setVisibility(View.INVISIBLE);
            selectImage3.setVisibility(View.VISIBLE);
            selectImage4.setVisibility(View.INVISIBLE);
            selectImage5.setVisibility(View.INVISIBLE);
            selectImage6.setVisibility(View.INVISIBLE);
            selectImage7.setVisibility(View.INVISIBLE);
            selectImage8.setVisibility(View.INVISIBLE);

        }else if(i==6){
            // Value 6: 6 - 2 = 4, so theme_select4 is shown; this is the mark for row t4, whose
            // listener saves 6.
            selectImageTop1.setVisibility(View.INVISIBLE);
            selectImageTop2.setVisibility(View.INVISIBLE);
            selectImageTop3.setVisibility(View.INVISIBLE);
            selectImage1.setVisibility(View.INVISIBLE);
            selectImage2.setVisibility(View.INVISIBLE);
            selectImage3.setVisibility(View.INVISIBLE);
            selectImage4.setVisibility(View.VISIBLE);
            selectImage5.setVisibility(View.INVISIBLE);
            selectImage6.setVisibility(View.INVISIBLE);
            selectImage7.setVisibility(View.INVISIBLE);
            selectImage8.setVisibility(View.INVISIBLE);
        }
        else if(i==7){
            // Value 7: 7 - 2 = 5, so theme_select5 is shown, the same mark the final fallback
            // branch shows.
            selectImageTop1.setVisibility(View.INVISIBLE);
            selectImageTop2.setVisibility(View.INVISIBLE);
            selectImageTop3.setVisibility(View.INVISIBLE);
            selectImage1.setVisibility(View.INVISIBLE);
            selectImage2.setVisibility(View.INVISIBLE);
            selectImage3.setVisibility(View.INVISIBLE);
            selectImage4.setVisibility(View.INVISIBLE);
            selectImage5.setVisibility(View.VISIBLE);
            selectImage6.setVisibility(View.INVISIBLE);
            selectImage7.setVisibility(View.INVISIBLE);
            selectImage8.setVisibility(View.INVISIBLE);
        }
        else if(i==8){
            // Value 8: 8 - 2 = 6, so theme_select6 is shown.
            selectImageTop1.setVisibility(View.INVISIBLE);
            selectImageTop2.setVisibility(View.INVISIBLE);
            selectImageTop3.setVisibility(View.INVISIBLE);
            selectImage1.setVisibility(View.INVISIBLE);
            selectImage2.setVisibility(View.INVISIBLE);
            selectImage3.setVisibility(View.INVISIBLE);
            selectImage4.setVisibility(View.INVISIBLE);
            selectImage5.setVisibility(View.INVISIBLE);
            selectImage6.setVisibility(View.VISIBLE);
            selectImage7.setVisibility(View.INVISIBLE);
            selectImage8.setVisibility(View.INVISIBLE);
        }else if(i==9) {
            // Value 9: 9 - 2 = 7, so theme_select7 is shown.
            selectImageTop1.setVisibility(View.INVISIBLE);
            selectImageTop2.setVisibility(View.INVISIBLE);
            selectImageTop3.setVisibility(View.INVISIBLE);
            selectImage1.setVisibility(View.INVISIBLE);
            selectImage2.setVisibility(View.INVISIBLE);
            selectImage3.setVisibility(View.INVISIBLE);
            selectImage4.setVisibility(View.INVISIBLE);
            selectImage5.setVisibility(View.INVISIBLE);
            selectImage6.setVisibility(View.INVISIBLE);
            selectImage7.setVisibility(View.VISIBLE);
            selectImage8.setVisibility(View.INVISIBLE);
        }else if(i==10) {
            // Value 10: 10 - 2 = 8, so theme_select8 is shown; 10 is the highest value with its
            // own branch.
            selectImageTop1.setVisibility(View.INVISIBLE);
            selectImageTop2.setVisibility(View.INVISIBLE);
            selectImageTop3.setVisibility(View.INVISIBLE);
            selectImage1.setVisibility(View.INVISIBLE);
            selectImage2.setVisibility(View.INVISIBLE);
            selectImage3.setVisibility(View.INVISIBLE);
            selectImage4.setVisibility(View.INVISIBLE);
            selectImage5.setVisibility(View.INVISIBLE);
            selectImage6.setVisibility(View.INVISIBLE);
            selectImage7.setVisibility(View.INVISIBLE);
            selectImage8.setVisibility(View.VISIBLE);
        }else{
            // Reached by any number outside 0 to 10, such as 11 or -1, which then looks on screen
            // the same as a stored 7.
            selectImageTop1.setVisibility(View.INVISIBLE);
            selectImageTop2.setVisibility(View.INVISIBLE);
            selectImageTop3.setVisibility(View.INVISIBLE);
            selectImage1.setVisibility(View.INVISIBLE);
            selectImage2.setVisibility(View.INVISIBLE);
            selectImage3.setVisibility(View.INVISIBLE);
            selectImage4.setVisibility(View.INVISIBLE);
            selectImage5.setVisibility(View.VISIBLE);
            selectImage6.setVisibility(View.INVISIBLE);
            selectImage7.setVisibility(View.INVISIBLE);
            selectImage8.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Binds each asset view to the ad view and always fills the headline, then shows or hides each
     * optional asset depending on whether the ad supplied it. The casts expect specific view types
     * in the layout: TextView for text assets, AppCompatTextView for the call to action, ImageView
     * for the icon and RatingBar for the stars. A different view type there throws
     * ClassCastException.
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

        // Only the icon is set GONE when missing, so it frees its space; the other missing assets
        // are set INVISIBLE and keep theirs.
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

        // The rating is converted with floatValue because RatingBar takes a float; a missing
        // rating hides the bar rather than showing zero stars.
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

        // The ad is attached only after all asset views are registered and filled in.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Video lifecycle callbacks are attached only when the ad has video, and the end callback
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
    /**
     * Stores the number exactly as given and then closes the screen; a number outside 0 to 10 is
     * still saved and later reaches the fallback branch of showSelectedTheme. commit writes
     * synchronously, so the value is stored before finish() ends the activity.
     */
    protected void saveTheme(int i) {
        prefsEditor = prefs.edit();
        prefsEditor.putInt("VIDEO_THEME_NO", i);
        prefsEditor.commit();

        finish();
    }
}
