/*
 * Shows the device's videos in a grid and lets the user pick one. The chosen URI is saved to
 * preferences, and a dialog then offers to cut it in Video_Cut_Activity or play it in an external
 * player. onCreate loads a banner and an interstitial. FullAdListener reloads the interstitial
 * after each close, and CutVideoClickListener shows it when leaving. The dialog listeners read
 * selectedUri, so onItemClick sets it before calling showChoiceDialog.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

import app.adapter.VideoGridAdapter;
import app.model.VideoItem;
import photo.music.video.ringtone.withcall.theme.callerid.R;
import photo.music.video.ringtone.withcall.theme.callerid.hasdfas.VideoFetcher;

public class Selected_Video_List extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Empty until a grid item is clicked. PlayVideoClickListener parses it, and the dialog only
     * opens after a click has set it.
     */
    String selectedUri;
    private GridView videoGrid;
    private VideoGridAdapter videoAdapter;
    private VideoFetcher videoLoader;
    private ArrayList<VideoItem> videoList;
    private TextView emptyText;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private StartAppAd startAppAd;
    /**
     * Created in initAds. loadFullAd and showFullAd use it, so they must not run before onCreate.
     */
    com.google.android.gms.ads.InterstitialAd fullScreenAd;

    final void loadFullAd() {
        fullScreenAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    final void showFullAd() {
        // When no ad has loaded, showing is skipped and the caller carries on without an ad.
        if (fullScreenAd.isLoaded()) {
            fullScreenAd.show();
        }
    }

    public Selected_Video_List() {
        this.selectedUri = "";
        // Built in the constructor, before onCreate, with this activity as its context.
        this.startAppAd = new StartAppAd(this);
    }

    public void onBackPressed() {
        super.onBackPressed();
        this.startAppAd.onBackPressed();
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_caller_select_video_activity);
        // Runs after setContentView because it looks up the banner view in that layout.
        initAds();
        StartAppSDK.init(this, getString(R.string.ApplicationID), false);
        StartAppAd.disableSplash();
        this.prefs = getSharedPreferences("VIDEO_NAME_SHAREDPRE", MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.videoList = new ArrayList<>();
        this.videoLoader = new VideoFetcher(this);
        this.videoList = this.videoLoader.queryVideos();
        // The views have to be found before the size check below uses them.
        findViews();
        // With no videos, the grid is hidden, the empty message is shown, and no adapter is set.
        if (this.videoList.size() == 0) {
            this.videoGrid.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
        } else {
            this.videoGrid.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);
            this.videoAdapter = new VideoGridAdapter(this, this.videoList);
            this.videoGrid.setAdapter(this.videoAdapter);
        }
        // Set in both branches. Without an adapter, the grid has no items to click.
        this.videoGrid.setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes videoList, the same list the adapter was built from.
        this.selectedUri = this.videoList.get(position).getUrl();
        this.prefsEditor.putString("VIDEO_URI_VIDEO_SELECT", this.selectedUri);
        // commit writes synchronously, so the URI is stored before either dialog button acts.
        this.prefsEditor.commit();
        showChoiceDialog();
    }

    private void initAds() {
        ((AdView) findViewById(R.id.google_ad_banner)).loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        this.fullScreenAd = new com.google.android.gms.ads.InterstitialAd(this);
        this.fullScreenAd.setAdUnitId(getString(R.string.google_full_id));
        this.fullScreenAd.setAdListener(new FullAdListener(this));
        this.fullScreenAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    private void findViews() {
        this.videoGrid = (GridView) findViewById(R.id.gv_listvideo);
        this.emptyText = (TextView) findViewById(R.id.tv_empty);
    }

    public void showChoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Select Video");
        // OK leads to the cut screen and Play Video to an external player. Cancelling the dialog
        // does neither.
        builder.setPositiveButton("OK", new CutVideoClickListener(this));
        builder.setNegativeButton("Play Video", new PlayVideoClickListener(this));
        AlertDialog alert = builder.create();
        alert.setCancelable(true);
        alert.show();
    }
}
