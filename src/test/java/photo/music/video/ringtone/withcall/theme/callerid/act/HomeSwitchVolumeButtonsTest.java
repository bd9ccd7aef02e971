/*
 * The tests cover the home screen's video-call switch, its volume dialog and two buttons that open
 * other screens. The switch is read through its accessibility checked flag and compared with the
 * VIDEO_CHECK_VIDEO_CALL preference. With write-settings access allowed, each tap is stored at
 * once. Without it, a tap opens an alert whose positive button leads to the write-settings screen
 * (request 5678) and then the overlay screen (request 1), and on is stored only after both. press
 * taps an alert button and then drains the main looper so that posted work runs.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import photo.music.video.ringtone.withcall.theme.callerid.R;

@RunWith(RobolectricTestRunner.class)
public class HomeSwitchVolumeButtonsTest {
    final Context app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("VIDEO_NAME_SHAREDPRE", Context.MODE_PRIVATE);

    void writeSettings(int mode) {
        // Sets the WRITE_SETTINGS app op for this app's uid and package to the given mode.
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shownOn(View sw) {
        // LabeledSwitch reports its on state as checked in its accessibility info, so this reads
        // the drawn state.
        return sw.createAccessibilityNodeInfo().isChecked();
    }

    boolean stored() {
        // Returns false when the key is absent, as it is before anything has been stored.
        return prefs.getBoolean("VIDEO_CHECK_VIDEO_CALL", false);
    }

    @Test
    public void withAccessHeldTheStoredStateShowsAndEachTapIsStored() {
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // commit writes synchronously, so the value is in place before home reads it during setup.
        prefs.edit().putBoolean("VIDEO_CHECK_VIDEO_CALL", true).commit();
        Video_Caller_HomeActivity home = Robolectric.buildActivity(Video_Caller_HomeActivity.class).setup().get();
        View sw = home.findViewById(R.id.switchVideoCall);
        assertTrue(shownOn(sw));
        // With access held, start-up shows no alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        sw.performClick();
        // The first tap turns both the drawn and the stored state off, and the second turns both
        // back on.
        assertFalse(shownOn(sw) || stored());
        sw.performClick();
        assertTrue(shownOn(sw) && stored());
    }

    @Test
    public void withoutAccessAllowLeadsThroughBothSettingsScreensAndDenyTurnsBackOff() {
        writeSettings(AppOpsManager.MODE_IGNORED);
        Video_Caller_HomeActivity home = Robolectric.buildActivity(Video_Caller_HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        // Drains the notification-access request that home starts on launch, so the next request
        // read comes from the switch flow.
        shadow.getNextStartedActivityForResult(); // notification access (555)
        ShadowAlertDialog.getLatestAlertDialog().dismiss(); // shown by the start-up check
        View sw = home.findViewById(R.id.switchVideoCall);
        sw.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Pressing the negative button leaves the switch off and stores nothing.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(shownOn(sw) || stored());

        sw.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        IntentForResult write = shadow.getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", write.intent.getAction());
        assertEquals(5678, write.requestCode);
        // Access is granted before the write-settings screen returns, so home moves on to the
        // overlay screen.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // Result code 0 does not stop the flow; home goes on because access is now held.
        shadow.receiveResult(write.intent, 0, null);
        IntentForResult overlay = shadow.getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.intent.getAction());
        assertEquals(1, overlay.requestCode);
        // Nothing is stored until the overlay permission is held too.
        assertFalse(stored());
        ShadowSettings.setCanDrawOverlays(true);
        shadow.receiveResult(overlay.intent, 0, null);
        assertTrue(shownOn(sw) && stored());
    }

    @Test
    public void volumeBarsFollowAndSetTheRingAndMusicStreams() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The bars must first show ring at 3 and music at 11.
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 11, 0);
        Robolectric.buildActivity(Video_Caller_HomeActivity.class).setup().get()
                .findViewById(R.id.select_volume).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar ring = dialog.findViewById(R.id.seekBar_ringvolume);
        SeekBar music = dialog.findViewById(R.id.seekBar_musicvolume);
        // Each bar's maximum is its stream's maximum volume, so one step of progress is one volume
        // step.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), ring.getMax());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), music.getMax());
        assertEquals(3, ring.getProgress());
        assertEquals(11, music.getProgress());
        // Moving a bar sets its stream at once, before Done is pressed.
        ring.setProgress(5);
        music.setProgress(2);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        dialog.findViewById(R.id.done).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsAndThemeButtonsOpenTheirScreens() {
        Video_Caller_HomeActivity home = Robolectric.buildActivity(Video_Caller_HomeActivity.class).setup().get();
        ShadowActivity started = shadowOf(home);
        // Drops the notification-access intent from launch, so the next started intents are those
        // of the two buttons.
        started.getNextStartedActivity(); // notification access (555)
        home.findViewById(R.id.setting).performClick();
        assertEquals(Video_Caller_Ringtone_Setting.class.getName(),
                started.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.select_theme).performClick();
        assertEquals(Video_Caller_ThemeSelection.class.getName(),
                started.getNextStartedActivity().getComponent().getClassName());
    }
}
