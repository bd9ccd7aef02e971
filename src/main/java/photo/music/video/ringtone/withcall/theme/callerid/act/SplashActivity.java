/*
 * Splash screen that makes sure runtime permissions are held before it starts an interstitial ad
 * and a delayed hand-off. onCreate calls loadAd directly on older platforms, or after
 * checkPermissions reports that nothing is missing. Otherwise the request made with code 102
 * returns in onRequestPermissionsResult. That callback then loads the ad, shows a rationale
 * dialog, or tells the user to use settings. loadAd creates the interstitial, attaches
 * SplashAdListener, and posts SplashNavigateRunnable after ten seconds.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.BaseActivity;
import photo.music.video.ringtone.withcall.theme.callerid.R;

public class SplashActivity extends BaseActivity {
    /**
     * Returns true only if all seven permissions are already granted. If any is missing, it
     * requests just the missing ones with code 102 and returns false, and the outcome then arrives
     * in onRequestPermissionsResult.
     */
    public boolean checkPermissions() {
        int read_contacts = android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS");
        int write_contacts = android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CONTACTS");
        int read_phone = android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE");
        int call_phone = android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE");
        int write_external = android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int read_external = android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int camera = android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        // Collects only the permissions not yet granted, so permissions already held are not
        // requested again.
        List<String> missing = new ArrayList<>();
        if (read_contacts != PackageManager.PERMISSION_GRANTED) {
            missing.add("android.permission.READ_CONTACTS");
        }

        if (write_contacts != PackageManager.PERMISSION_GRANTED) {
            missing.add("android.permission.WRITE_CONTACTS");
        }

        if (read_phone != PackageManager.PERMISSION_GRANTED) {
            missing.add("android.permission.READ_PHONE_STATE");
        }

        if (call_phone != PackageManager.PERMISSION_GRANTED) {
            missing.add("android.permission.CALL_PHONE");
        }

        if (write_external != PackageManager.PERMISSION_GRANTED) {
            missing.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        if (read_external != PackageManager.PERMISSION_GRANTED) {
            missing.add("android.permission.READ_EXTERNAL_STORAGE");
        }

        if (camera != PackageManager.PERMISSION_GRANTED) {
            missing.add("android.permission.CAMERA");
        }

        if (missing.isEmpty()) {
            return true;
        } else {
            // The list is converted to an array because requestPermissions takes a String array.
            String[] requested = new String[missing.size()];
            requested = missing.toArray(requested);
            android.support.v4.app.ActivityCompat.requestPermissions(this, requested, 102);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // Ignores results for any other request code.
        if (requestCode == 102) {
            // Every permission starts out as granted, so one that was not part of this request
            // counts as granted. Only the results actually returned overwrite these defaults.
            Map<String, Integer> results = new HashMap<>();
            results.put("android.permission.READ_CONTACTS", PackageManager.PERMISSION_GRANTED);
            results.put("android.permission.WRITE_CONTACTS", PackageManager.PERMISSION_GRANTED);
            results.put("android.permission.READ_PHONE_STATE", PackageManager.PERMISSION_GRANTED);
            results.put("android.permission.CALL_PHONE", PackageManager.PERMISSION_GRANTED);
            results.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
            results.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
            results.put("android.permission.CAMERA", PackageManager.PERMISSION_GRANTED);
            // An empty result array, as returned when the request is interrupted, falls through
            // and does nothing.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; ++i) {
                    results.put(permissions[i], grantResults[i]);
                }

                // Only six are tested; CAMERA's result does not block loading.
                if (results.get("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED
                        && results.get("android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED
                        && results.get("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                        && results.get("android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED
                        && results.get("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                        && results.get("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    this.loadAd();

                    // The toast is shown after loadAd has posted its delayed hand-off.
                    Toast.makeText(this, "Please wait App Start...", Toast.LENGTH_LONG).show();
                } else if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_CONTACTS")
                        || android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_CONTACTS")
                        || android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_PHONE_STATE")
                        || android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CALL_PHONE")
                        || android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                        || android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                    // At least one of the six tested permissions can still be explained to the
                    // user, so a dialog is shown. Both of its buttons use the same
                    // SplashExitDialogListener.
                    this.showPermissionDialog("Permission required for this app", new SplashExitDialogListener(this));
                } else {
                    // No rationale can be shown, so the only path left is to point the user to the
                    // system settings.
                    Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Set to true in loadAd as soon as the ad request has been sent.
     */
    boolean adLoaded = false;
    com.google.android.gms.ads.InterstitialAd iad;

    /**
     * Builds and loads the interstitial using the ad unit id from resources. It then attaches
     * SplashAdListener and schedules SplashNavigateRunnable on a Handler to run after 10,000
     * milliseconds.
     */
    private void loadAd() {
        iad = new com.google.android.gms.ads.InterstitialAd(this);
        iad.setAdUnitId(this.getString(R.string.google_full_id));
        this.iad.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        this.adLoaded = true;
        this.iad.setAdListener(new SplashAdListener(this));
        (new Handler()).postDelayed(new SplashNavigateRunnable(this), 10000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_splash);
        // Runtime permission checks only exist from Android M onward, so older platforms go
        // straight to loading the ad.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.loadAd();
        } else if (this.checkPermissions()) {
            this.loadAd();
        }
    }

    /**
     * The same listener handles OK and Cancel, so both buttons lead to the same action.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener okListener) {
        (new AlertDialog.Builder(this)).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", okListener).create().show();
    }
}
