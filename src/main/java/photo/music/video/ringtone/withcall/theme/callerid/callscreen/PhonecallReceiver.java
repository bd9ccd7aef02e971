/*
 * Turns phone-state broadcasts into call events. On ringing it starts the Call_Preview service,
 * stores the number in preferences and, when the flash setting is on, blinks the torch on a
 * FlashBlinker thread. On answer or idle it stops the service. Each broadcast is compared with the
 * previous state, and repeated states are ignored. onReceive opens the camera when flash is
 * enabled and releases it at the end, unless a blinker thread still uses it; in that case the
 * blinker releases it.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Date;

public class PhonecallReceiver extends BroadcastReceiver {

    // Static so the call state is kept between receiver instances

    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date callStartTime;
    private static String lastNumber;
    Bundle extras;

    public Context context;
    private String phoneNumber;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Number of blinks passed to FlashBlinker. It is read from preferences on each broadcast and
     * defaults to 10.
     */
    int flashSpeed;
    /**
     * Set by the two flash methods and read by the blinker thread to decide the next toggle.
     */
    boolean flashOn;
    Camera camera;
    Camera.Parameters cameraParams;
    FlashBlinker flashBlinker;

    /**
     * Does nothing unless the torch is on and a camera and its parameters are held. It re-reads
     * the parameters from the camera before switching the mode off and stopping the preview.
     */
    final void turnFlashOff() {
        if (this.flashOn && this.camera != null && this.cameraParams != null) {
            this.cameraParams = this.camera.getParameters();
            this.cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.camera.setParameters(this.cameraParams);
            this.camera.stopPreview();
            this.flashOn = false;
        }
    }

    /**
     * Counterpart of turnFlashOff. It needs the torch off and a held camera, then sets torch mode
     * and starts the preview.
     */
    final void turnFlashOn() {
        if (!this.flashOn && this.camera != null && this.cameraParams != null) {
            this.cameraParams = this.camera.getParameters();
            this.cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            this.camera.setParameters(this.cameraParams);
            this.camera.startPreview();
            this.flashOn = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An unrecognised state string leaves CALL_STATE_IDLE and is handled as idle.
        int state = TelephonyManager.CALL_STATE_IDLE;
        extras = intent.getExtras();
        this.context = context;
        // Preferences are reloaded on every broadcast, so a changed setting applies from the next
        // call event.
        this.prefs = this.context.getSharedPreferences("VIDEO_NAME_SHAREDPRE", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.flashSpeed = this.prefs.getInt("VIDEO_CHECK_SEEKBARV", 10);
        // The camera is opened whatever the call state. The check at the end of onReceive releases
        // it when no blinker takes it over.
        if (this.prefs.getBoolean("VIDEO_CHECK_FLASHSCREEN", false)) {
            openCamera();
        }
        // If the intent has no state extra, equals is called on null and throws
        // NullPointerException.
        String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
        String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            state = TelephonyManager.CALL_STATE_IDLE;
        } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        }
        onPhoneStateChanged(context, state, number);
        // A camera that no running blinker uses is released now; a blinker releases it when done.
        if (this.flashBlinker == null || !this.flashBlinker.isAlive()) {
            releaseCamera();
        }
    }

    /**
     * Synchronized because both onReceive and the blinker thread call it. Setting camera to null
     * makes a second call do nothing.
     */
    final synchronized void releaseCamera() {
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * Keeps the thread so onReceive can check whether it is still alive before releasing the
     * camera.
     */
    private void startFlashBlink(int delay, int count) {
        flashBlinker = new FlashBlinker(this, count, delay);
        flashBlinker.start();
    }

    private void startCallPreview() {
        try {
            // This setting defaults to true, so the preview starts unless it has been switched
            // off.
            if (this.prefs.getBoolean("VIDEO_CHECK_VIDEO_CALL", true)) {
                this.context.startService(new Intent(this.context, Call_Preview.class));
                // Stores the number taken from this broadcast, written asynchronously by apply.
                this.prefsEditor.putString("VIDEO_NUMBER_PHONE", this.phoneNumber);
                this.prefsEditor.apply();
                if (this.prefs.getBoolean("VIDEO_CHECK_FLASHSCREEN", false)) {
                    // Does nothing if onReceive has already opened the camera, because openCamera
                    // only opens one when camera is null.
                    openCamera();
                    startFlashBlink(50, this.flashSpeed);
                }
            }
        } catch (Exception e) {
            Log.e("PhonecallReceiver", "Call screen not started", e);
        }
    }

    /**
     * Opens the default camera only if none is held. On a RuntimeException, camera stays null, so
     * the flash methods and releaseCamera do nothing.
     */
    private void openCamera() {
        try {
            if (this.camera == null) {
                try {
                    this.camera = Camera.open();
                    this.cameraParams = this.camera.getParameters();
                } catch (RuntimeException e) {
                    Log.e("Camera Error. Failed: ", e.getMessage());
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    protected void onRingingStarted(Context context, String number, Date start) {
        startCallPreview();
    }

    protected void onCallEnded(Context ctx, String number, Date start, Date end) {
        ctx.stopService(new Intent(ctx, Call_Preview.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The number is recorded before the duplicate check, so startCallPreview sees the number from
     * the latest broadcast.
     */
    public void onPhoneStateChanged(Context context, int state, String number) {
        this.phoneNumber = number;
        // A repeated broadcast for the same state returns here, so a second ringing event does not
        // start the service again.
        if (lastState == state) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                PhonecallReceiver.callStartTime = new Date();
                lastNumber = number;
                onRingingStarted(context, lastNumber, callStartTime);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Going off hook without ringing first, as in IDLE to OFFHOOK, also resets
                // callStartTime. The service is stopped on both paths.
                if (PhonecallReceiver.lastState != TelephonyManager.CALL_STATE_RINGING) {
                    context.stopService(new Intent(context, Call_Preview.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    callStartTime = new Date();
                }
                context.stopService(new Intent(context, Call_Preview.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // Both RINGING to IDLE and OFFHOOK to IDLE end here and stop the service.
                onCallEnded(context, lastNumber, callStartTime, new Date());
                break;
        }
        // Updated only after a real change, because duplicates return early.
        PhonecallReceiver.lastState = state;
    }
}
