/*
 * Shows a ringing-call screen as a system overlay window from a background service. All of its
 * settings come from the "VIDEO_NAME_SHAREDPRE" preferences. onCreate picks the video source, adds
 * the overlay, binds its views and hands over to loadContact, which fills in the caller text and
 * chooses fullscreen or normal mode. Each mode sets a VideoView source and plays it, and a Handler
 * posts the next replay after the whole clip or after the chosen trim window. Decline ends the
 * call and stops the service, and onDestroy then cancels replays, stops both players and removes
 * the overlay.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import photo.music.video.ringtone.withcall.theme.callerid.R;
import photo.music.video.ringtone.withcall.theme.callerid.hasdfas.CallActions;
import photo.music.video.ringtone.withcall.theme.callerid.hasdfas.ContactLoader;
import app.adapter.Album;
import photo.music.video.ringtone.withcall.theme.callerid.model.CallHelper;

public class Call_Preview extends Service implements View.OnClickListener {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    private View rootView;
    private ImageView backgroundImage;
    private ImageView acceptButton, declineButton;
    /**
     * initViews indexes this with themeNo, so stored theme numbers 0 to 10 each pick one of these
     * 11 icons.
     */
    int[] acceptIcons = {R.drawable.accept_green_1, R.drawable.accept_green_2, R.drawable.accept_green_3, R.drawable.accept_green_4,
                        R.drawable.accept_green_5, R.drawable.accept_green_6, R.drawable.accept_green_7, R.drawable.accept_green_8,
                        R.drawable.accept_green_9, R.drawable.accept_green_10, R.drawable.accept_green_11};
    /**
     * Shares its index with acceptIcons, so one theme number always gives a matching accept and
     * decline pair.
     */
    int[] declineIcons = {R.drawable.decline_red_1, R.drawable.decline_red_2, R.drawable.decline_red_3, R.drawable.decline_red_4,
                        R.drawable.decline_red_5, R.drawable.decline_red_6, R.drawable.decline_red_7, R.drawable.decline_red_8,
                        R.drawable.decline_red_9, R.drawable.decline_red_10, R.drawable.decline_red_11};
    private TextView nameText, typeText;
    private String phoneNumber = "";
    private LayoutInflater inflater;
    private VideoView normalVideo;
    private Video_View fullscreenVideo;
    private RelativeLayout normalLayout;
    private RelativeLayout fullscreenLayout;
    private CallHelper callHelper;
    private Album callerInfo;
    /**
     * Start of the trim window in milliseconds, used as a seekTo position. With rightDuration it
     * sets the replay delay.
     */
    private int leftDuration;
    private Uri videoUri;
    private int rightDuration;
    /**
     * Set in onCreate from ResourceUri. It replaces a stored source that is not an existing file,
     * and the catch branches of showFullscreen and showNormal fall back to it.
     */
    private String defaultVideoPath = "";
    /**
     * Holds the stored video source, but by the end of onCreate it holds an existing file path or
     * defaultVideoPath.
     */
    private String videoUriString = "";
    /**
     * When true, only the stored trim window is played and replayed, not the whole clip.
     */
    private boolean durationEnabled = false;
    int backgroundType;
    int themeNo;
    String videoPath;

    private SharedPreferences prefs;
    // Holds the pending replay, so that a new play or onDestroy can cancel it.
    private final Handler handler = new Handler();

    /**
     * Package-private, so classes in this package can start the next pass. The trim bounds are
     * read from preferences again on each call, so changes apply on the next pass.
     */
    final void playFullscreenVideo() {
        // Only the latest play keeps a replay pending, so a play started before the video is
        // prepared and the one on preparation do not run two replay chains.
        this.handler.removeCallbacksAndMessages(null);
        if (this.durationEnabled) {
            this.leftDuration = this.prefs.getInt("VIDEO_LEFT_DRUCATION", 0);
            this.rightDuration = this.prefs.getInt("VIDEO_RIGHT_DRUCATION", 100);
            this.fullscreenVideo.seekTo(this.leftDuration);
            this.fullscreenVideo.start();
            // Example: left 2000 and right 7000 seek to 2 s and post the replay 5000 ms later. The
            // defaults 0 and 100 give a 100 ms window.
            this.handler.postDelayed(new CallPreviewFullscreenRunnable(this), this.rightDuration - this.leftDuration);
            return;
        }
        this.fullscreenVideo.seekTo(0);
        this.fullscreenVideo.start();
        // Before the video is prepared its length reads -1; the replay is then posted when
        // preparation plays it again.
        if (this.fullscreenVideo.getDuration() > 0) {
            this.handler.postDelayed(new CallPreviewFullscreenDelayed(this), this.fullscreenVideo.getDuration());
        }
    }

    /**
     * Same scheme as playFullscreenVideo, but on the normal-size player with its own runnables, so
     * each mode keeps its own replay chain.
     */
    final void playNormalVideo() {
        this.handler.removeCallbacksAndMessages(null);
        if (this.durationEnabled) {
            this.leftDuration = this.prefs.getInt("VIDEO_LEFT_DRUCATION", 0);
            this.rightDuration = this.prefs.getInt("VIDEO_RIGHT_DRUCATION", 100);
            this.normalVideo.seekTo(this.leftDuration);
            this.normalVideo.start();
            this.handler.postDelayed(new CallPreviewNormalRunnable(this), this.rightDuration - this.leftDuration);
            return;
        }
        this.normalVideo.seekTo(0);
        this.normalVideo.start();
        if (this.normalVideo.getDuration() > 0) {
            this.handler.postDelayed(new CallPreviewNormalDelayed(this), this.normalVideo.getDuration());
        }
    }

    /**
     * Type 0 decodes the image at VIDEO_PATH and leaves the current background in place when no
     * file is there. Type 1 and any other value show background_1. If the file cannot be decoded,
     * decodeFile gives null and the image is cleared.
     */
    private void loadBackground() {
        videoPath = prefs.getString("VIDEO_PATH", "");
        backgroundType = prefs.getInt("VIDEO_URI_BACKGROUND", 0);
        switch (backgroundType){
            case 0:
                File imgFile = new File(videoPath);
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    backgroundImage.setImageBitmap(myBitmap);
                }
                break;
            case 1:
                backgroundImage.setImageResource(R.drawable.background_1);
                break;
            default:
                backgroundImage.setImageResource(R.drawable.background_1);
                break;
        }
    }

    /**
     * An empty stored number leaves the name and type texts as the layout has them. A contact with
     * a title shows that title as Mobile, and a missing contact or title shows the raw number as
     * Unknown.
     */
    private void loadContact() {

        phoneNumber = prefs.getString("VIDEO_NUMBER_PHONE", "");
        if (!phoneNumber.equalsIgnoreCase("")) {
            ContactLoader contactHelper = new ContactLoader(this.context);
            this.callerInfo = contactHelper.findContact(phoneNumber);
            if (this.callerInfo == null) {
                this.nameText.setText(phoneNumber);
                this.typeText.setText(R.string.stringUnknown);
            } else if (this.callerInfo.getTitle() != null) {
                this.nameText.setText(this.callerInfo.getTitle());
                this.typeText.setText(R.string.stringMobile);
            } else {
                this.nameText.setText(phoneNumber);
                this.typeText.setText(R.string.stringUnknown);
            }
        }
        // The background image is only loaded for the normal mode. The fullscreen mode shows only
        // the video.
        if (prefs.getBoolean("VIDEO_CHECK_FULLSCREEN", false)) {
            this.showFullscreen();
        } else {
            showNormal();
            loadBackground();
        }
    }
    /**
     * If setting the source or playing throws, the default video is started directly without
     * posting a replay. The listener is set after playback starts, and VideoView prepares
     * asynchronously, so it is in place when preparation finishes.
     */
    private void showFullscreen(){
        normalLayout.setVisibility(View.GONE);
        fullscreenLayout.setVisibility(View.VISIBLE);

        try{
            fullscreenVideo.setVideoURI(Uri.parse(videoUriString));
            playFullscreenVideo();
        }catch (Exception ex){
            fullscreenVideo.setVideoURI(Uri.parse(defaultVideoPath));
            fullscreenVideo.start();
            ex.printStackTrace();
        }
        fullscreenVideo.requestFocus();
        fullscreenVideo.setOnPreparedListener(new CallPreviewFullscreenOnPrepared(this));
    }

    /**
     * Unlike showFullscreen, the fallback here goes through playNormalVideo, so the default video
     * also gets replay handling.
     */
    private void showNormal(){
        normalLayout.setVisibility(View.VISIBLE);
        fullscreenLayout.setVisibility(View.GONE);
        try{
            normalVideo.setVideoURI(Uri.parse(videoUriString));
            playNormalVideo();
        }catch (Exception ex){
            normalVideo.setVideoURI(Uri.parse(defaultVideoPath));
            playNormalVideo();
            ex.printStackTrace();
        }
        normalVideo.requestFocus();
        normalVideo.setOnPreparedListener(new CallPreviewNormalOnPrepared(this));
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Accept only asks CallActions to answer and leaves the overlay up. Decline also stops the
     * service, which runs onDestroy and removes the overlay.
     */
    public void onClick(View myView) {
        switch (myView.getId()) {
            case R.id.btn_accept:
                CallActions.acceptCall(this.context);
                return;
            case R.id.btn_decline:
                CallActions.endCall(this.context);
                stopSelf();
                return;
            default:
                return;
        }
    }

    /**
     * The order matters. Preferences come first, addOverlayView must create rootView before
     * initViews looks views up in it, and initViews must bind the text views before loadContact
     * writes to them.
     */
    public void onCreate() {
        super.onCreate();
        this.context = this;
        prefs = context.getSharedPreferences("VIDEO_NAME_SHAREDPRE", MODE_PRIVATE);
        defaultVideoPath = ResourceUri.getResourceUri(context);
        videoUriString = prefs.getString("VIDEO_URI_VIDEO", defaultVideoPath);
        durationEnabled = prefs.getBoolean("VIDEO_CHECK_DRUCATION", false);
        themeNo = prefs.getInt("VIDEO_THEME_NO", 0);
        videoUri = Uri.parse(videoUriString);
        ToastHelper.show(videoUri+"Service");
        // The stored string is tested as a file path. Any value that names no existing file, such
        // as a content URI string, is replaced by defaultVideoPath before playback.
        File imgFile = new File(videoUriString);
        if(!imgFile.exists()){
            videoUriString = defaultVideoPath;
        }
        ToastHelper.show(videoUriString);
        callHelper = new CallHelper(this);
        addOverlayView();
        initViews();
        loadContact();
    }

    /**
     * Stops both players and the pending replay before the window goes away.
     */
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (fullscreenVideo != null) {
            fullscreenVideo.stopPlayback();
        }
        if (normalVideo != null) {
            normalVideo.stopPlayback();
        }
        // This removes the window added in addOverlayView.
        windowManager.removeView(rootView);
    }

    private void initViews() {
        normalLayout = rootView.findViewById(R.id.rl_video_no_fullscreen);
        fullscreenLayout = rootView.findViewById(R.id.rl_video_fullscreen);
        nameText = rootView.findViewById(R.id.tv_phone_name);
        typeText = rootView.findViewById(R.id.tv_type_phone);
        declineButton = rootView.findViewById(R.id.btn_decline);
        acceptButton = rootView.findViewById(R.id.btn_accept);
        // A stored themeNo outside 0 to 10 throws ArrayIndexOutOfBoundsException here, during
        // onCreate.
        acceptButton.setImageResource(acceptIcons[themeNo]);
        declineButton.setImageResource(declineIcons[themeNo]);
        backgroundImage = rootView.findViewById(R.id.img_background);
        normalVideo = rootView.findViewById(R.id.vv_ringring_no_fullscreen);
        fullscreenVideo = rootView.findViewById(R.id.vv_ringring_fullscreen);
        this.acceptButton.setOnClickListener(this);
        this.declineButton.setOnClickListener(this);
    }

    // Shows the ringing screen as a full-screen overlay above other apps and the lock screen.
    private void addOverlayView(){
        int LAYOUT_FLAG;
        windowManager = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
        // From Android 8.0 on, apps may only add overlays of type TYPE_APPLICATION_OVERLAY, so the
        // older system error type is used only below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        // The window fills the screen and lights it up, shows above the lock screen and keeps the
        // screen on while the ringing screen is visible.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                PixelFormat.TRANSLUCENT
        );
        inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        // It is inflated with no parent because the window manager becomes its parent, and the
        // size comes from layoutParams in addView.
        rootView = inflater.inflate(R.layout.layout_ringingcall, null);
        // Adding this window needs the user's permission to draw over other apps.
        windowManager.addView(rootView, layoutParams);
    }
}
