/*
 * Drives the splash screen's permission flow under Robolectric. With all seven permissions
 * granted, the ad flag is set at once, and after ten seconds of main-looper time the home screen
 * starts and the splash finishes. With some missing, only those are requested under code 102 and
 * the screen waits. The last test calls onRequestPermissionsResult directly. It checks that an
 * empty result does nothing, that a denied camera alone still proceeds, and that a denied
 * phone-state permission leads to a settings toast or to a rationale dialog whose buttons ask
 * again or finish.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The order matters: with nothing granted the request lists all seven in this order, and the
     * last test indexes the result array by it (2 is READ_PHONE_STATE, 6 is CAMERA).
     */
    static final String[] PERMISSIONS = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
            "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"};

    @Test
    public void grantedPermissionsLeadToHomeAfterTheFallbackDelay() {
        // Granting everything before the activity is built means setup finds nothing to request
        // and goes straight to the delayed start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.adLoaded);
        // The home screen is started from a delayed post, so the looper's clock must be advanced;
        // ten simulated seconds is enough to run it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Video_Caller_HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void missingPermissionsAreRequestedUnderCode102() {
        // Two of the seven are granted, so the request must hold the other five, still in
        // PERMISSIONS order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS",
                "android.permission.CAMERA");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.WRITE_CONTACTS", "android.permission.READ_PHONE_STATE",
                "android.permission.CALL_PHONE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"}, request.requestedPermissions);
        // Even ten seconds later nothing has started, so the delayed start only happens once the
        // permissions are in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(splash.adLoaded);
        assertFalse(splash.isFinishing());
    }

    @Test
    public void deniedResultAsksAgainWhileARationaleMayShowElsePointsToSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing is granted here, so the recorded request holds all seven permissions.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // An empty result array, as after a cancelled request, must produce neither a dialog nor a
        // toast.
        splash.onRequestPermissionsResult(102, asked, new int[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getLatestToast());

        // A fresh int array is all zeros, and zero is PERMISSION_GRANTED, so every permission
        // starts out granted.
        int[] results = new int[asked.length];
        results[6] = PackageManager.PERMISSION_DENIED; // CAMERA alone does not block the start
        splash.onRequestPermissionsResult(102, asked, results);
        assertTrue(splash.adLoaded);
        splash.adLoaded = false;

        // A denied READ_PHONE_STATE blocks the start, unlike CAMERA. With no rationale allowed
        // yet, the code sends the user to settings with a toast.
        results[2] = PackageManager.PERMISSION_DENIED; // READ_PHONE_STATE
        splash.onRequestPermissionsResult(102, asked, results);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once a rationale may be shown for the denied permission, the same result opens the
        // explanation dialog instead of the toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE", true);
        splash.onRequestPermissionsResult(102, asked, results);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission required for this app", shadowOf(dialog).getMessage());
        // Granting everything except READ_PHONE_STATE before the click proves that the repeated
        // request lists only what is still missing.
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
                "android.permission.CALL_PHONE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE"},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertFalse(splash.isFinishing());
        // A second denial opens a new dialog, and its negative button finishes the splash.
        splash.onRequestPermissionsResult(102, asked, results);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
