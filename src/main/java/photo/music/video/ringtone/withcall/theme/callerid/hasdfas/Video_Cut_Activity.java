/*
 * Screen for choosing a start and end point within a video. It reads the selected video URI from
 * shared preferences and plays it in a VideoView. A two-thumb ImageProgress bar, active only after
 * the player is prepared, reports the range in milliseconds. PlaybackHandler polls about every 50
 * ms to move the play marker, and it stops playback past the right bound. The done button writes
 * the URI and bounds back to the same preferences and finishes. A screen-dim wake lock is held
 * while the screen is resumed, and a banner ad loads only when a network is connected.
 */
package photo.music.video.ringtone.withcall.theme.callerid.hasdfas;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import photo.music.video.ringtone.withcall.theme.callerid.R;
import app.model.TimeFormatter;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.ImageProgress;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.ImageProgress.RangeListener;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.PlaybackOffset;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.ResourceUri;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.ToastHelper;

public class Video_Cut_Activity extends Activity implements
        OnErrorListener, OnCompletionListener, OnPreparedListener,
        OnTouchListener, OnClickListener, RangeListener {

    private VideoView videoView;
    private ImageView thumbnail;
    private LinearLayout playView;
    private ImageView playButton;
    /**
     * Tracks the play state toggled by the play view, which is kept separately from
     * videoView.isPlaying.
     */
    private boolean playing = false;

    /**
     * Replaced in onCreate by a retained instance when one exists. onRangeChanged stores the left
     * bound as its horizontal offset and the right bound as its vertical offset.
     */
    private PlaybackOffset playbackOffset = new PlaybackOffset();
    private PlaybackHandler playbackHandler = new PlaybackHandler();
    private TextView leftPointer;
    private TextView rightPointer;
    private ImageProgress seekBar;
    private WakeLock wakeLock;
    private PowerManager powerManager;

    RelativeLayout adLayout;
    AdView adView;

    private String videoUri = "";
    ImageView cutDoneButton;

    private SharedPreferences prefs;
    private Editor prefsEditor;
    /**
     * Millisecond bounds last reported by the range bar. They stay 0 until onRangeChanged fires,
     * so pressing done before then saves 0 and 0.
     */
    private int leftMs = 0;
    private int rightMs = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_caller_cut_video_activity);

        bindViews();

        adLayout = findViewById(R.id.ad_lay);

        if (isNetworkAvailable()) {
            loadAd();
        } else {
            adLayout.setVisibility(View.GONE);
        }

        prefs = getSharedPreferences("VIDEO_NAME_SHAREDPRE", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Falls back to the ResourceUri default when no video selection is saved.
        videoUri = prefs.getString("VIDEO_URI_VIDEO_SELECT", ResourceUri.getResourceUri(this));

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acquired in onResume and released in onPause, so it must exist before those calls.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

        // Restores a PlaybackOffset carried across a configuration change; the cast requires the
        // retained object to be of that type.
        Object retained = getLastNonConfigurationInstance();
        if (retained != null) {
            playbackOffset = (PlaybackOffset) retained;
        }

        setupPlayer();
    }

    private void bindViews() {

        this.leftPointer = findViewById(R.id.tv_left_pointer);
        this.rightPointer = findViewById(R.id.tv_right_pointer);
        this.playButton = findViewById(R.id.btn_play);
        this.thumbnail = findViewById(R.id.iv_thumbnail);
        this.seekBar = findViewById(R.id.view_seekbar);
        this.videoView = findViewById(R.id.video_view);
        this.playView = findViewById(R.id.view_play);
        this.cutDoneButton = findViewById(R.id.ic_cut_done);
    }

    private void setupPlayer() {
        videoView.setVideoPath(videoUri);
        try {
            // Seeks to 200 ms so a frame can be shown before playback, and any exception from the
            // seek is caught and printed.
            videoView.seekTo(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cutDoneButton.setOnClickListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnTouchListener(this);
        // The seek bar and play view are wired only in onPrepared, so they stay inactive until the
        // video is prepared.
        videoView.setOnPreparedListener(this);
    }

    private void togglePlayback() {

        // Pausing unblocks slicing and resets the play marker. Starting seeks to the left bound,
        // moves the marker there and begins polling.
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
            this.seekBar.setSliceBlocked(false);
            this.seekBar.resetPlayback();
        } else {
            this.videoView.seekTo(this.seekBar.getLeftProgress());
            this.videoView.start();
            this.seekBar.setPlayPosition(this.seekBar.getLeftProgress());
            this.playbackHandler.scheduleUpdate();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View clickView) {

        switch (clickView.getId()) {
            case R.id.view_play:
                if (this.playing) {
                    this.playButton.setVisibility(View.VISIBLE);
                    this.playing = false;
                } else {
                    // The thumbnail is hidden on the first play and is never shown again by this
                    // class.
                    this.thumbnail.setVisibility(View.GONE);
                    this.playButton.setVisibility(View.GONE);
                    this.playing = true;
                }
                togglePlayback();
                break;
            case R.id.ic_cut_done:
                // commit writes synchronously, so the values are stored before finish.
                prefsEditor.putBoolean("VIDEO_CHECK_DRUCATION", true);
                prefsEditor.putString("VIDEO_URI_VIDEO", videoUri);
                prefsEditor.putInt("VIDEO_LEFT_DRUCATION", leftMs);
                prefsEditor.putInt("VIDEO_RIGHT_DRUCATION", rightMs);
                prefsEditor.commit();
                ToastHelper.show(this, "Change Video Success!");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.videoView.pause();
        this.playButton.setBackgroundResource(R.drawable.ic_play_video);
        this.playButton.setVisibility(View.VISIBLE);
        this.playing = false;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Toast.makeText(this, "Video Player Not Supporting", Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so the player does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    protected void onPause() {
        this.wakeLock.release();
        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        // The range listener is registered only once the duration is known. Both thumbs span the
        // full length, and a minimum gap of 0 lets them meet.
        this.seekBar.setSeekBarChangeListener(this);

        this.seekBar.setMaxValue(mediaPlayer.getDuration());
        this.seekBar.setLeftProgress(0);
        this.seekBar.setRightProgress(mediaPlayer.getDuration());
        this.seekBar.setProgressMinDiff(0);

        this.playView.setOnClickListener(this);
        // Glide loads the thumbnail image from the same URI the player uses.
        Glide.with(this).load(videoUri).into(thumbnail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.wakeLock.acquire();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Any touch on the video pauses playback and clears the flag, and returning true consumes
        // the event.
        if (this.playing) {
            this.videoView.pause();
            this.playing = false;
        }
        return true;
    }

    private void loadAd() {
        adView = findViewById(R.id.video_cut_google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return (networkInfo != null)
                && (networkInfo.isConnectedOrConnecting())
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onRangeChanged(int left, int right) {

        // Only when getSelectedThumb returns 1 does the video seek to the left bound as the range
        // moves.
        if (this.seekBar.getSelectedThumb() == 1) {
            this.videoView.seekTo(this.seekBar.getLeftProgress());
        }

        this.leftPointer.setText(TimeFormatter.formatDuration(left));
        this.playbackOffset.setHorizontalOffset(left);
        this.rightPointer.setText(TimeFormatter.formatDuration(right));
        this.playbackOffset.setVerticalOffset(right);

        leftMs = left;
        rightMs = right;
    }

    class PlaybackHandler extends Handler {

        /**
         * Ensures that at most one update message is queued at a time.
         */
        private boolean scheduled;
        private Runnable tick;

        private PlaybackHandler() {
            this.scheduled = false;
            this.tick = new PlaybackTick(this, Video_Cut_Activity.this);
        }

        /**
         * Sends message 0 only if none is pending; repeated calls before it is handled are
         * ignored.
         */
        final void scheduleUpdate() {
            if (!this.scheduled) {
                this.scheduled = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {

            // The flag is cleared first, so the tick posted below can schedule the next update.
            this.scheduled = false;
            seekBar.setPlayPosition(videoView.getCurrentPosition());

            // Polling continues while playing and at or before the right bound. For example, with
            // a right bound of 5000, position 4980 reposts the tick, while 5040 pauses playback.
            if (videoView.isPlaying() && videoView.getCurrentPosition() <= seekBar.getRightProgress()) {
                // Each cycle runs message, then handleMessage, then the tick after 50 ms, then
                // scheduleUpdate, then the next message.
                postDelayed(tick, 50);
                return;
            } else if (videoView.isPlaying()) {
                videoView.pause();
                playing = false;
            }
            // Reached once playback has stopped or was paused here: slicing is unblocked and the
            // marker is reset.
            seekBar.setSliceBlocked(false);
            seekBar.resetPlayback();
        }
    }
}
