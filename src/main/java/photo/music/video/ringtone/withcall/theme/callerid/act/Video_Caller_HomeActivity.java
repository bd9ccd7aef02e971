/*
 * The home screen of a caller-theme app. Its buttons open the theme, settings, preview and volume
 * screens, and two choosers let the user pick a video or a background photo. A photo comes from
 * the camera or the gallery, is written to a timestamped file in an external folder, and is passed
 * to CropImage at a 3:5 aspect. The cropped path is then stored in preferences with the background
 * type set to 0. On create the screen loads ads, queries videos and starts a chain of system
 * settings requests, and onActivityResult routes their results by request code, all sharing the
 * prefs, editor and switch fields.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.base.BaseActivity;
import photo.music.video.ringtone.withcall.theme.callerid.R;
import photo.music.video.ringtone.withcall.theme.callerid.crop.CropImage;
import photo.music.video.ringtone.withcall.theme.callerid.hasdfas.VideoFetcher;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.IncomingCallPreview;
import photo.music.video.ringtone.withcall.theme.callerid.switchbu.LabeledSwitch;

@SuppressLint({"NewApi"})
public class Video_Caller_HomeActivity extends BaseActivity implements View.OnClickListener {
    // Static, and its starting value is replaced by a millisecond-timestamp name in both
    // createImageFile and captureImage, so each capture or pick targets a new file name.
    public static String imageFileName = "croppedphoto.jpg";
    Dialog selectImageDialog;
    // deviceMessage, autoStartPackage and autoStartActivity are assigned only in
    // showAutoStartDialog, and only when the device matches one of its branches; otherwise they
    // stay null.
    private String deviceMessage;
    String autoStartPackage, autoStartActivity, videoFolder;
    LinearLayout adLayout;
    LabeledSwitch videoCallSwitch;
    // Loaded from "VIDEO_CHECK_VIDEO_CALL" by loadSwitchState, and written back unchanged on each
    // permission path that ends with access granted.
    boolean videoCallEnabled;
    ImageView cameraButton, galleryButton,  selectVideoButton, selectBackgroundButton, selectThemeButton, settingButton,
              selectPreviewButton, selectVolumeButton;
    Dialog volumeDialog;
    private SharedPreferences prefs;
    SharedPreferences.Editor editor;
    // Read from "VIDEO_URI_BACKGROUND" with a default of 1 in onCreate; saveVideoPath later writes
    // 0 to that key.
    int backgroundType;
    // Both references are obtained from the same audio system service when the volume dialog
    // opens.
    AudioManager ringAudio, musicAudio;
    ArrayList<Object> objectList = new ArrayList<>();
    BufferedInputStream bufferedStream;
    InputStream captureStream = null;
    private File imageFile;
    // File URI of the camera target, set in captureImage and read when result 201 arrives; it is
    // null until a capture has been started.
    Uri captureUri;

    InterstitialAd interstitialAd;
    // Set to true by the video button and to false by the background button in onClick.
    boolean selectingVideo = true;

    // Binds the home buttons so that their clicks all reach onClick, where they are told apart by
    // view id; the switch gets its own toggle listener. This must run after setContentView,
    // because findViewById searches the inflated layout. It must also run before loadSwitchState
    // and checkOverlayPermission, which both use videoCallSwitch.
    private void initViews(){
        settingButton = findViewById(R.id.setting);
        selectVideoButton = findViewById(R.id.select_video);
        selectBackgroundButton = findViewById(R.id.select_background);
        selectThemeButton = findViewById(R.id.select_theme);
        selectPreviewButton = findViewById(R.id.select_preview);
        selectVolumeButton = findViewById(R.id.select_volume);
        videoCallSwitch = findViewById(R.id.switchVideoCall);

        selectVideoButton.setOnClickListener(this);
        selectBackgroundButton.setOnClickListener(this);
        selectThemeButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        selectPreviewButton.setOnClickListener(this);
        selectVolumeButton.setOnClickListener(this);

        videoCallSwitch.setOnToggledListener(new VideoCallSwitchListener(this));
    }


    // Prepares the target for a gallery pick. The folder path lies under external storage, and the
    // name comes from the current time, for example 1234567890123.jpg. A leftover file with that
    // name is deleted, and the folder is created if it is missing. The file itself is not created
    // here; the FileOutputStream in the 202 branch creates it.
    private void createImageFile(){
        videoFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + "Video Ringtone Editor";
        imageFileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        File file = new File(videoFolder + "/" + imageFileName);

        if (file.exists()) {
            file.delete();
        }

        File files = new File(videoFolder);

        if (!files.exists()) {
            files.mkdirs();
        }

        imageFile = new File(videoFolder, imageFileName);
    }
    // The result comes back as 202, and onActivityResult copies the chosen image into a new file
    // before cropping it.
    final void pickImage() {
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
        pickImageIntent.setType("image/*");
        startActivityForResult(pickImageIntent, 202);
    }
    // interstitialAd must already have its unit id and listener, as initAds sets them up just
    // before calling this.
    final void loadInterstitial(){
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }
    // A key that was never stored reads as false, so on a first launch the switch starts off.
    private void loadSwitchState(){
        videoCallEnabled = prefs.getBoolean("VIDEO_CHECK_VIDEO_CALL", false);
        videoCallSwitch.setOn(videoCallEnabled);
    }
    // If the ad has not finished loading, nothing is shown and the caller carries on without it.
    void showInterstitialIfLoaded(){
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }
    // Request code 5 lets onActivityResult tell a cropped pick from a cropped capture (4). aspectX
    // 3 and aspectY 5 ask for a 3:5 width-to-height crop. imageFile must already hold the copied
    // image.
    private void cropPickedImage(){
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", imageFile.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 5);
        startActivityForResult(intent, 5);
    }
    // Same extras as cropPickedImage but request code 4. imageFile is the same file the camera
    // wrote to through captureUri.
    private void cropCapturedImage(){
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", imageFile.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 5);
        startActivityForResult(intent, 4);
    }
    // EXTRA_OUTPUT asks the camera to write the full image to the given file. The result
    // then comes back as request code 201 with no image data in the Intent.
    final void captureImage() {
        // The folder is created before the camera runs so that the camera has somewhere to write.
        // Unlike createImageFile, no existing file is deleted here. imageFile and captureUri point
        // at the same file, which lets the crop step read what the camera saved.
        try {
            videoFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + "Video Ringtone Editor";
            imageFileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
            File externalFilesDir = new File(videoFolder);

            if (!externalFilesDir.exists()) {
                externalFilesDir.mkdirs();
            }

            File file = new File(videoFolder + "/" + imageFileName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageFile = file;
            captureUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            startActivityForResult(intent, 201);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // "Default" and "Gallery" each hand the choice to their own listener. Cancelling closes the
    // dialog without a choice.
    private void showVideoSelectDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Select Video");
        alertDialog.setPositiveButton("Default", new DefaultVideoDialogListener(this));

        alertDialog.setNegativeButton("Gallery", new OpenVideoListDialogListener(this));
        AlertDialog videoDialog = alertDialog.create();
        videoDialog.setCancelable(true);
        videoDialog.show();
    }

    // Request codes form chains. 555 is notification-listener access and repeats until granted,
    // then the auto-start dialog follows. 5678 is write-settings access, which leads on to overlay
    // access (1). 201 and 202 are camera capture and gallery pick, which hand off to the crop
    // screen (4 and 5). The capture and crop results check resultCode.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        //check whether notification access permission is granted or not.
        if (requestCode == 555) {
            // Compares this app's package name against the packages that currently have
            // notification-listener access.
            if (NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplicationContext().getPackageName())) {
                showAutoStartDialog();
            } else {
                startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 555);
            }


        } else if (requestCode == 5678) {
            // While write access is still missing, requestWriteSettings reopens the same settings
            // screen with 5678.
            if (!Settings.System.canWrite(this)) {
                requestWriteSettings();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(overlayIntent, 1);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Overlay access is granted on O or later: canDrawOverlays probes with a
                        // test view, then the current switch state is shown and committed.
                        canDrawOverlays(this);
                        videoCallSwitch.setOn(videoCallEnabled);
                        editor.putBoolean("VIDEO_CHECK_VIDEO_CALL", videoCallEnabled);
                        editor.commit();
                    } else {
                        videoCallSwitch.setOn(videoCallEnabled);
                        editor.putBoolean("VIDEO_CHECK_VIDEO_CALL", videoCallEnabled);
                        editor.commit();
                    }
                }
            }
        } else if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(overlayIntent, 1);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    canDrawOverlays(this);
                    videoCallSwitch.setOn(videoCallEnabled);
                    editor.putBoolean("VIDEO_CHECK_VIDEO_CALL", videoCallEnabled);
                    editor.commit();
                } else {
                    videoCallSwitch.setOn(videoCallEnabled);
                    editor.putBoolean("VIDEO_CHECK_VIDEO_CALL", videoCallEnabled);
                    editor.commit();
                }
            } else {
                videoCallSwitch.setOn(videoCallEnabled);
                editor.putBoolean("VIDEO_CHECK_VIDEO_CALL", videoCallEnabled);
                editor.commit();
            }
        } else if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            try {
                if (captureUri.getPath() != null) {
                    try {
                        captureStream = new FileInputStream(new File(captureUri.getPath()));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    bufferedStream = new BufferedInputStream(captureStream);
                    bufferedStream.close();
                    // The crop reads imageFile, which captureImage pointed at the same file as
                    // captureUri.
                    cropCapturedImage();
                } else {
                    Toast.makeText(getApplicationContext(), "No Capture Image", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 202) {
            try {
                // A gallery result without data shows a toast. If no Intent comes back at all,
                // getData throws, and the outer catch logs the error instead of crashing.
                if (intent.getData() != null) {
                    try {
                        // Must come before the output stream is opened, so that imageFile is the
                        // new timestamped file the copy writes into.
                        createImageFile();
                        // copyStream does not close either stream; both are closed when this block
                        // ends, also when the copy fails, and a failed copy is not cropped.
                        try (InputStream inputStream = getContentResolver().openInputStream(intent.getData());
                             FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                            copyStream(inputStream, fileOutputStream);
                        }
                        cropPickedImage();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Select Image", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 4) {
            // Only an accepted crop is saved. Cancelling the crop leaves the stored path and
            // background type unchanged.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String imagePath = intent.getStringExtra("image-path");
                    // CropImage hands back the cropped file path in the "image-path" extra; a
                    // missing extra leaves preferences untouched.
                    if (imagePath != null) {
                        saveVideoPath(imagePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            try {
                String imagePath = intent.getStringExtra("image-path");
                if (imagePath != null) {
                    saveVideoPath(imagePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens Video_Caller_Back_Activity and finishes this screen, so pressing back never
        // returns to the home screen from there.
        startActivity(new Intent(getApplicationContext(), Video_Caller_Back_Activity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each home button is recognised by its view id. The theme and settings buttons start
        // their screens and then show an interstitial, but only if one has already loaded.
        switch (v.getId()) {
            case R.id.select_background:
                selectingVideo = false;
                showSelectImageDialog();
                break;
            case R.id.select_preview:
                startActivity(new Intent(this, IncomingCallPreview.class));
                break;
            case R.id.select_theme:
                startActivity(new Intent(this, Video_Caller_ThemeSelection.class));
                this.showInterstitialIfLoaded();
                break;
            case R.id.select_video:
                selectingVideo = true;
                showVideoSelectDialog();
                break;
            case R.id.select_volume:
                // A new dialog is built on every click. Back and outside touches cannot cancel it,
                // so the listener on its done view is the way out shown here.
                volumeDialog = new Dialog(this);
                volumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                volumeDialog.setCanceledOnTouchOutside(false);
                volumeDialog.setCancelable(false);
                volumeDialog.setContentView(R.layout.dialog_proccess);
                LinearLayout adsLayout = volumeDialog.findViewById(R.id.rl_ads);
                // The banner is requested only when isNetworkAvailable passes; otherwise rl_ads
                // keeps the visibility set in its layout.
                if (isNetworkAvailable()) {
                    adsLayout.setVisibility(View.VISIBLE);
                    AdView mAdView = volumeDialog.findViewById(R.id.create_video_google_ad_banner);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }

                ringAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                SeekBar volumeBar = volumeDialog.findViewById(R.id.seekBar_ringvolume);
                // The bar's range matches the ring stream. For example, with a maximum of 7 and a
                // current volume of 5, the bar is set to 5 out of 7.
                int currVol = ringAudio.getStreamVolume(AudioManager.STREAM_RING);
                int maxVol = ringAudio.getStreamMaxVolume(AudioManager.STREAM_RING);
                volumeBar.setMax(maxVol);
                volumeBar.setProgress(currVol);
                volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

                musicAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                SeekBar musicVolumeBar = volumeDialog.findViewById(R.id.seekBar_musicvolume);
                int musicVol = ringAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
                // The music bar is scaled the same way, using the music stream's maximum volume.
                int musicMaxVol = musicAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                musicVolumeBar.setMax(musicMaxVol);
                musicVolumeBar.setProgress(musicVol);
                musicVolumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

                ImageView done = volumeDialog.findViewById(R.id.done);

                done.setOnClickListener(new HomeDismissClickListener(this));
                volumeDialog.show();
                // The width is applied after show(), so the dialog spans the full screen width
                // while its height wraps its content.
                volumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case R.id.setting:
                startActivity(new Intent(this, Video_Caller_Ringtone_Setting.class));
                this.showInterstitialIfLoaded();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_caller_home);

        // Ads start loading before anything else so the banner and interstitial have time to
        // arrive.
        initAds();

        prefs = getSharedPreferences("VIDEO_NAME_SHAREDPRE", MODE_PRIVATE);
        // Reads the stored background type, defaulting to 1, and commits it straight back so the
        // key exists after the first launch.
        backgroundType = prefs.getInt("VIDEO_URI_BACKGROUND", 1);
        editor = prefs.edit();
        editor.putInt("VIDEO_URI_BACKGROUND", backgroundType);
        editor.commit();
        VideoFetcher videoFetcher = new VideoFetcher(this);
        videoFetcher.queryVideos();
        initViews();
        // Opens the notification-listener settings when access is missing. The result comes back
        // as 555 and continues the chain there.
        if (!NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplicationContext().getPackageName())) {
            startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 555);
        }
       loadSwitchState();
       // Runs after loadSwitchState because it may commit videoCallEnabled straight back to
       // preferences.
       checkOverlayPermission();


        rateButton = findViewById(R.id.rate);

        rateButton.setOnClickListener(new HomeRateClickListener(this));

    }
    ImageView rateButton;
    // Initialises the ads library with the app id, then requests the native ad, then sets up and
    // loads the interstitial. Each of these ads reports back through its own listener object.
    private void initAds(){
        MobileAds.initialize(this, getResources().getString(R.string.google_app_id));
        initNativeAd();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        interstitialAd.setAdListener(new HomeInterstitialListener(this));
        loadInterstitial();
    }

    // Builds a loader that delivers a unified native ad to HomeUnifiedAdListener, with video set
    // not to start muted, and sends failures to HomeAdFailureListener. Each call sends one ad
    // request.
    private void initNativeAd(){
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.google_native_id));
        adLoaderBuilder.forUnifiedNativeAd(new HomeUnifiedAdListener(this));

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(false);

        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);

        adLoaderBuilder.withNativeAdOptions(adOptionsBuilder.build());
        adLoaderBuilder.withAdListener(new HomeAdFailureListener(this));

        AdLoader adLoader = adLoaderBuilder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);

    }
    // On M and later this tests write-settings access, not overlay access. If write access is
    // missing, it shows the dialog that starts the 5678 and 1 chain. Otherwise it shows and
    // commits the current switch state.
    public void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            showOverlayPermissionDialog();
        } else {
            videoCallSwitch.setOn(videoCallEnabled);
            editor.putBoolean("VIDEO_CHECK_VIDEO_CALL", videoCallEnabled);
            editor.commit();
        }
    }

    /**
     * processes the request for write settings permission.
     */
    public void requestWriteSettings() {
        // Below M nothing happens, because write-settings access is not requested on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                String packageName = getPackageName();
                Intent writeSettingsIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + packageName));
                startActivityForResult(writeSettingsIntent, 5678);

            }
        }
    }
    /**
     * for showing auto start permission dialog on devices of brands that need it.
     */
    public void showAutoStartDialog() {
        // The manufacturer is tested first, then the brand, branch by branch in order. The first
        // match sets the message and the target package and activity, and it shows the dialog
        // unless "skipMessage" in the "auto" preferences equals "checked". If no branch matches,
        // nothing is shown.
        final String brand = Build.MANUFACTURER;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.auto_dialog, null);
        SharedPreferences dataPreferences = getSharedPreferences("auto", MODE_PRIVATE);
        final String state = dataPreferences.getString("skipMessage", "NOT checked");
        // The dialog and its allow listener are built before the device test, but only a matching
        // branch shows the dialog.
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.setContentView(promptView);
        TextView allow = promptView.findViewById(R.id.tvallow);
        TextView message = promptView.findViewById(R.id.tvptext);
        message.setText("Your device requires additional AUTO START permission to work efficiently.");
        final CheckBox skip = promptView.findViewById(R.id.skip);

        allow.setOnClickListener(new AutoStartClickListener(this, dialog, state, skip));

        if (brand.equalsIgnoreCase("Xiaomi")) {
            deviceMessage = "Xiaomi device detected";
            autoStartPackage = "com.miui.securitycenter";
            autoStartActivity = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            if (!state.equals("checked")) {
                dialog.show();
            }
        } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
            deviceMessage = "Letv device detected";
            autoStartPackage = "com.letv.android.letvsafe";
            autoStartActivity = "com.letv.android.letvsafe.AutobootManageActivity";
            if (!state.equals("checked")) {
                dialog.show();
            }
        } else if (Build.BRAND.equalsIgnoreCase("Honor")) {
            deviceMessage = "Honor device detected";
            autoStartPackage = "com.huawei.systemmanager";
            autoStartActivity = "com.huawei.systemmanager.optimize.process.ProtectActivity";
            if (!state.equals("checked")) {
                dialog.show();
            }
        }else if (Build.BRAND.equalsIgnoreCase("vivo")) {
            deviceMessage = "vivo device detected";
            autoStartPackage = "com.vivo.permissionmanager";
            autoStartActivity = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            if (!state.equals("checked")) {
                dialog.show();
            }
        }else if (Build.BRAND.equalsIgnoreCase("oppo")) {
            deviceMessage = "oppo device detected";
            autoStartPackage = "com.coloros.safecenter";
            autoStartActivity = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            if (!state.equals("checked")) {
                dialog.show();
            }
        }

    }
    // Needs active network info that is present, connected or connecting, available and connected.
    // The later checks ask the ConnectivityManager for the active network again rather than
    // reusing the first result.
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
    // Tries the store app's market scheme first. If no activity handles it, it falls back to the
    // store's web page, and if that also fails, it shows a toast.
    public void openMarket() {

        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (Exception e2) {
                Toast.makeText(this, "unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }


    }
    /**
     * for showing the permission dialog (Draw Over Other Apps).
     */
    public void showOverlayPermissionDialog() {
        // The dialog cannot be cancelled, so the user must pick a button. "Allow" goes to
        // WriteSettingsDialogListener and "Deny" goes to DisableToggleDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.draw_overlay_permission_dialog_content)
                .setCancelable(false)
                .setPositiveButton("Allow", new WriteSettingsDialogListener(this))
                .setNegativeButton("Deny", new DisableToggleDialogListener(this));
        AlertDialog alert = builder.create();
        alert.setTitle(R.string.draw_overlay_permission_dialog_title);
        alert.show();
    }
    // Links each asset view in the ad layout to the ad, fills in the assets the ad supplies and
    // hides the ones it lacks. Most missing assets become INVISIBLE and keep their space, while a
    // missing icon becomes GONE and frees its space. setNativeAd is called only after all views
    // are registered and filled.
    void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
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

        // Hide the views of assets that the ad doesn't have.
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
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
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

        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Video lifecycle callbacks are attached only when the ad actually carries video.
        if (vc.hasVideoContent()) {
            // Listen for events in the lifecycle of the ad's video.
            vc.setVideoLifecycleCallbacks(new HomeVideoCallbacks(this));
        }

    }

    /**
     * Checks whether an overlay window can be added by adding and removing an empty view.
     */
    public static boolean canDrawOverlays(Context context) {
        // The probe view is 0 by 0 pixels, not focusable and not touchable. O and later need the
        // application-overlay window type; older versions use the system-alert type. A null
        // WindowManager, or any exception while adding or removing the view, returns false.
        try {
            WindowManager manager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
            if (manager == null) return false;
            View vg = new View(context);
            WindowManager.LayoutParams mParams;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mParams = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            } else {
                mParams = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            }
            vg.setLayoutParams(mParams);
            manager.addView(vg, mParams);
            manager.removeView(vg);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    // Sets the activity window to fullscreen, then opens a dialog that back can cancel but an
    // outside touch cannot. The banner loads only with a network. The camera and gallery buttons
    // are handled by their own listeners.
    public void showSelectImageDialog(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        selectImageDialog = new Dialog(this, R.style.FullScreenDialogStyle);
        selectImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectImageDialog.setCanceledOnTouchOutside(false);
        selectImageDialog.setCancelable(true);
        selectImageDialog.setContentView(R.layout.video_caller_custom_dialog_selectimage);
        adLayout = selectImageDialog.findViewById(R.id.rl_ads);
        if (isNetworkAvailable()) {
            adLayout.setVisibility(View.VISIBLE);
            AdView mAdView = selectImageDialog.findViewById(R.id.video_cut_google_ad_banner);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        cameraButton = selectImageDialog.findViewById(R.id.camera);
        galleryButton = selectImageDialog.findViewById(R.id.gallery);
        cameraButton.setOnClickListener(new HomeCameraClickListener(this));
        galleryButton.setOnClickListener(new HomeGalleryClickListener(this));
        selectImageDialog.show();
    }
    // Copies in 1 KB chunks until read returns -1; a read or write error is passed on to the
    // caller. The caller owns both streams and closes them.
    private void copyStream(InputStream inputStream, FileOutputStream fileOutputStream) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    return;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
    // Takes a fresh editor for the shared field, stores the cropped photo path under "VIDEO_PATH"
    // and sets the background type to 0. commit writes synchronously before the toast appears.
    private void saveVideoPath(String path){
        editor = prefs.edit();
        editor.putString("VIDEO_PATH", path);
        editor.putInt("VIDEO_URI_BACKGROUND", 0);
        editor.commit();
        Toast.makeText(getApplicationContext(), "Successfully Set Photo", Toast.LENGTH_LONG).show();
    }
}
