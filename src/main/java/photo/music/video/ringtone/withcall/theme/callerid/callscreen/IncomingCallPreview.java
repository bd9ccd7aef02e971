/*
 * Shows the same ringing-call screen as an ordinary activity and can also blink the camera flash.
 * onCreate reads the same preferences, binds the views and hands over to loadContact, which fills
 * in the caller text and starts normal or fullscreen video with the Handler-based replay chain. If
 * the flash setting is on, it then opens the camera and either turns the torch on steadily or
 * starts a FlashBlinker thread. The main thread and that thread share camera, cameraParams and the
 * stop flag. Both buttons go Back, which stops the flash and finishes the activity, and onDestroy
 * cancels replays, stops the flash and stops both players.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import app.base.BaseActivity;
import photo.music.video.ringtone.withcall.theme.callerid.R;
import photo.music.video.ringtone.withcall.theme.callerid.hasdfas.ContactLoader;
import app.adapter.Album;
import photo.music.video.ringtone.withcall.theme.callerid.model.CallHelper;

public class IncomingCallPreview extends BaseActivity implements View.OnClickListener {
    private Context context;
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
     * Shares its index with acceptIcons, so one theme number gives a matching pair.
     */
    int[] declineIcons = {R.drawable.decline_red_1, R.drawable.decline_red_2, R.drawable.decline_red_3, R.drawable.decline_red_4,
            R.drawable.decline_red_5, R.drawable.decline_red_6, R.drawable.decline_red_7, R.drawable.decline_red_8,
            R.drawable.decline_red_9, R.drawable.decline_red_10, R.drawable.decline_red_11};
    private TextView nameText, typeText;
    private String phoneNumber = "";
    private VideoView normalVideo;
    private Video_View fullscreenVideo;
    private RelativeLayout normalLayout;
    private RelativeLayout fullscreenLayout;
    private CallHelper callHelper;
    private Album callerInfo;
    /**
     * Start and end of the trim window in milliseconds, read from preferences on each trimmed
     * play.
     */
    private int leftDuration;
    private Uri videoUri;
    private int rightDuration;
    private String defaultVideoPath = "";
    /**
     * By the end of onCreate this holds an existing file path or defaultVideoPath.
     */
    private String videoUriString = "";
    private boolean durationEnabled = false;
    int backgroundType;
    int themeNo;
    String videoPath;
    private boolean flashEnabled;
    /**
     * Read from VIDEO_CHECK_SEEKBARV with a default of 10. Zero means a steady torch, and any
     * other value means blinking with half-cycles of 100 minus this many milliseconds.
     */
    int flashSpeed;
    FlashBlinker flashTask;
    Camera camera;
    /**
     * Captured when the camera opens. startFlashing and stopFlash need it to be non-null, and
     * FlashBlinker writes its off mode into this same object.
     */
    Camera.Parameters cameraParams;
    /**
     * Non-null only after startFlashing has started a blinker. stopFlash clears it, and that
     * choice decides between signalling the thread and switching the torch off directly.
     */
    Thread flashThread;

    private SharedPreferences prefs;
    // Holds the pending replay, so that a new play or onDestroy can cancel it.
    private final Handler handler = new Handler();

    // Toggles the flash on and off until stopRequested is set; a higher flashSpeed means shorter intervals.
    private class FlashBlinker implements Runnable {
        boolean stopRequested = false;

        @Override
        public void run() {
            // The on set is a fresh copy from the camera, while the off set reuses the shared
            // cameraParams object.
            Camera.Parameters torch = camera.getParameters();
            Camera.Parameters off = cameraParams;

            torch.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            off.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            try {
                // The flag is checked once per full on/off cycle, so after it is set the flash can
                // keep going for up to two more sleeps.
                while (!stopRequested) {
                    camera.setParameters(torch);
                    camera.startPreview();
                    // Example: flashSpeed 10 keeps the torch on for 90 ms and off for 90 ms. A
                    // flashSpeed above 100 gives a negative sleep, which throws, ends the loop and
                    // goes straight to release.
                    Thread.sleep(100 - flashSpeed);

                    camera.setParameters(off);
                    camera.startPreview();
                    Thread.sleep(100 - flashSpeed);
                }
            } catch (Exception e) {

            }
            // Released once blinking ends, so that other apps can open the camera.
            camera.release();
        }
    }

    /**
     * If Camera.open or getParameters throws, the error is logged. camera or cameraParams then
     * stays null, and startFlashing returns without any flash.
     */
    private void openCamera() {

        try {
            if (camera == null) {
                try {
                    camera = Camera.open();
                    cameraParams = camera.getParameters();
                } catch (RuntimeException e) {
                    Log.e("Camera Error. Failed: ", e.getMessage());
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Package-private, so the replay runnables in this package can start the next pass. Trim
     * bounds are reread on each call.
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
            // Example: left 2000 and right 7000 seek to 2 s and post the replay 5000 ms later.
            this.handler.postDelayed(new IncomingPreviewFullscreenRunnable(this), this.rightDuration - this.leftDuration);
            return;
        }
        this.fullscreenVideo.seekTo(0);
        this.fullscreenVideo.start();
        // Before the video is prepared its length reads -1; the replay is then posted when
        // preparation plays it again.
        if (this.fullscreenVideo.getDuration() > 0) {
            this.handler.postDelayed(new IncomingPreviewFullscreenDelayed(this), this.fullscreenVideo.getDuration());
        }
    }

    /**
     * Mirrors playFullscreenVideo on the normal-size player with its own replay runnables.
     */
    final void playNormalVideo() {
        this.handler.removeCallbacksAndMessages(null);
        if (this.durationEnabled) {
            this.leftDuration = this.prefs.getInt("VIDEO_LEFT_DRUCATION", 0);
            this.rightDuration = this.prefs.getInt("VIDEO_RIGHT_DRUCATION", 100);
            this.normalVideo.seekTo(this.leftDuration);
            this.normalVideo.start();
            this.handler.postDelayed(new IncomingPreviewNormalRunnable(this), this.rightDuration - this.leftDuration);
            return;
        }
        this.normalVideo.seekTo(0);
        this.normalVideo.start();
        if (this.normalVideo.getDuration() > 0) {
            this.handler.postDelayed(new IncomingPreviewNormalDelayed(this), this.normalVideo.getDuration());
        }
    }

    /**
     * Type 0 shows the image file at VIDEO_PATH if it exists, and leaves the background unchanged
     * when it does not. Every other type shows background_1.
     */
    private void loadBackground() {
        videoPath = prefs.getString("VIDEO_PATH", "");
        backgroundType = prefs.getInt("VIDEO_URI_BACKGROUND", 0);
        switch (backgroundType) {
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
     * An empty stored number leaves the name texts as the layout has them. The title is shown as
     * Mobile only when a contact with a title is found, and otherwise the raw number is shown as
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
        if (prefs.getBoolean("VIDEO_CHECK_FULLSCREEN", false)) {
            this.showFullscreen();
        } else {
            // The background is only loaded for normal mode, after the video has been started.
            showNormal();
            loadBackground();
        }
    }

    /**
     * Does nothing when openCamera failed. Errors while switching the torch on are swallowed, so
     * the preview still opens without flash.
     */
    private void startFlashing() {
        try {
            if (camera == null || cameraParams == null) {
                return;
            }
            // Any nonzero speed blinks on a separate thread, so the sleeps in its loop never block
            // the UI thread.
            if (flashSpeed != 0) {
                flashTask = new FlashBlinker();
                flashThread = new Thread(flashTask);
                flashThread.start();
                return;
            }
            // Zero speed turns the torch on steadily with freshly read parameters, and it stays on
            // until stopFlash turns it off.
            cameraParams = camera.getParameters();
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParams);
            camera.startPreview();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * If setting or playing the stored video throws, the default video starts without a posted
     * replay. The prepared listener added afterwards is still called, because VideoView prepares
     * asynchronously.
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
        fullscreenVideo.setOnPreparedListener(new IncomingPreviewFullscreenOnPrepared(this));
    }

    /**
     * The fallback here goes through playNormalVideo, so the default video still gets replay
     * handling.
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
        normalVideo.setOnPreparedListener(new IncomingPreviewNormalOnPrepared(this));
    }

    /**
     * The flash is stopped when the user leaves with Back, not only on destroy.
     */
    public void onBackPressed() {
        super.onBackPressed();
        stopFlash();
        finish();
    }

    /**
     * Both buttons only close the preview. Neither one acts on a real call.
     */
    public void onClick(View myView) {
        switch (myView.getId()) {
            case R.id.btn_accept:
                this.onBackPressed();
                return;
            case R.id.btn_decline:
                this.onBackPressed();
                return;
            default:
                return;
        }
    }

    /**
     * setContentView must come before initViews, which must come before loadContact. The flash
     * settings are read and applied only after the video has started.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ringingcall);
        this.context = this;
        prefs = context.getSharedPreferences("VIDEO_NAME_SHAREDPRE", MODE_PRIVATE);
        defaultVideoPath = ResourceUri.getResourceUri(context);
        videoUriString = prefs.getString("VIDEO_URI_VIDEO", defaultVideoPath);
        durationEnabled = prefs.getBoolean("VIDEO_CHECK_DRUCATION", false);
        themeNo = prefs.getInt("VIDEO_THEME_NO", 0);
        videoUri = Uri.parse(videoUriString);
        ToastHelper.show(videoUri + "Service");
        // The stored string is tested as a file path. Any value that names no existing file is
        // replaced by defaultVideoPath.
        File imgFile = new File(videoUriString);
        if (!imgFile.exists()) {
            videoUriString = defaultVideoPath;
        }
        ToastHelper.show(videoUriString);
        callHelper = new CallHelper(this);
        initViews();
        loadContact();
        flashEnabled = prefs.getBoolean("VIDEO_CHECK_FLASHSCREEN", false);
        flashSpeed = prefs.getInt("VIDEO_CHECK_SEEKBARV", 10);
        if (flashEnabled) {
            openCamera();
            startFlashing();
        }
    }

    /**
     * Stops the videos, the pending replay and the flash, which Back may have switched off
     * already.
     */
    public void onDestroy() {
        // Cancelling the handler first stops a replay runnable from restarting a player that is
        // being stopped.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        stopFlash();
        if (fullscreenVideo != null) {
            fullscreenVideo.stopPlayback();
        }
        if (normalVideo != null) {
            normalVideo.stopPlayback();
        }
    }

    private void initViews() {
        normalLayout = findViewById(R.id.rl_video_no_fullscreen);
        fullscreenLayout = findViewById(R.id.rl_video_fullscreen);
        nameText = findViewById(R.id.tv_phone_name);
        typeText = findViewById(R.id.tv_type_phone);
        declineButton = findViewById(R.id.btn_decline);
        acceptButton = findViewById(R.id.btn_accept);
        // A stored themeNo outside 0 to 10 throws ArrayIndexOutOfBoundsException here, during
        // onCreate.
        acceptButton.setImageResource(acceptIcons[themeNo]);
        declineButton.setImageResource(declineIcons[themeNo]);
        backgroundImage = findViewById(R.id.img_background);
        normalVideo = findViewById(R.id.vv_ringring_no_fullscreen);
        fullscreenVideo = findViewById(R.id.vv_ringring_fullscreen);
        this.acceptButton.setOnClickListener(this);
        this.declineButton.setOnClickListener(this);
    }

    /**
     * With a blinker thread running, this only raises its stop flag and the thread turns the flash
     * off on its next pass and releases the camera. Otherwise it switches the torch off and
     * releases the camera directly.
     */
    public void stopFlash() {
        try {
            if (camera != null && cameraParams != null) {
                if (flashThread != null) {
                    // The blinker notices the flag only at the top of its loop, so the camera is
                    // released up to one full cycle later on that thread.
                    flashTask.stopRequested = true;
                    flashThread = null;
                } else {
                    cameraParams = camera.getParameters();
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(cameraParams);
                    camera.stopPreview();
                    camera.release();
                }

            }
        } catch (Exception e) {
            // Any camera error here is swallowed, so closing the screen never fails because of the
            // flash.
            e.toString();
        }
    }

}
