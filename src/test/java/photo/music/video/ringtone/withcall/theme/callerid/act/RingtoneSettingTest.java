/*
 * The test checks that the ringtone settings screen restores its three switches and its seek bar
 * from VIDEO_NAME_SHAREDPRE, stores each change at once, and shows the stored values on a fresh
 * screen. Only the fullscreen key is preset; the other settings start from their defaults, with
 * the bar at 10.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import photo.music.video.ringtone.withcall.theme.callerid.R;

@RunWith(RobolectricTestRunner.class)
public class RingtoneSettingTest {
    final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("VIDEO_NAME_SHAREDPRE", Context.MODE_PRIVATE);

    static boolean shownOn(Video_Caller_Ringtone_Setting screen, int id) {
        // Reads the switch's state through its accessibility checked flag.
        return screen.findViewById(id).createAccessibilityNodeInfo().isChecked();
    }

    @Test
    public void switchesAndFlashBarAreRestoredAndStored() {
        prefs.edit().putBoolean("VIDEO_CHECK_FULLSCREEN", true).commit();
        Video_Caller_Ringtone_Setting screen = Robolectric.buildActivity(Video_Caller_Ringtone_Setting.class).setup().get();
        assertTrue(shownOn(screen, R.id.switchFullScreenVideo));
        assertFalse(shownOn(screen, R.id.switchFlash));
        assertFalse(shownOn(screen, R.id.switchContactVideo));
        SeekBar bar = screen.findViewById(R.id.seekBar);
        assertEquals(10, bar.getProgress());

        screen.findViewById(R.id.switchFullScreenVideo).performClick();
        screen.findViewById(R.id.switchFlash).performClick();
        // Turning the flash switch on shows no toast, whereas turning contact video on does.
        assertNull(ShadowToast.getLatestToast());
        screen.findViewById(R.id.switchContactVideo).performClick();
        assertEquals("Default Video Sucessfully Set", ShadowToast.getTextOfLatestToast());
        // setProgress alone stores the value under VIDEO_CHECK_SEEKBARV; no drag is needed.
        bar.setProgress(40);
        assertFalse(prefs.getBoolean("VIDEO_CHECK_FULLSCREEN", true));
        assertTrue(prefs.getBoolean("VIDEO_CHECK_FLASHSCREEN", false));
        assertTrue(prefs.getBoolean("VIDEO_CONTACT_VIDEO", false));
        assertEquals(40, prefs.getInt("VIDEO_CHECK_SEEKBARV", -1));

        // A second screen is built to show that the values are read back from the preferences.
        screen = Robolectric.buildActivity(Video_Caller_Ringtone_Setting.class).setup().get();
        assertFalse(shownOn(screen, R.id.switchFullScreenVideo));
        assertTrue(shownOn(screen, R.id.switchFlash));
        assertTrue(shownOn(screen, R.id.switchContactVideo));
        assertEquals(40, ((SeekBar) screen.findViewById(R.id.seekBar)).getProgress());
        screen.findViewById(R.id.switchContactVideo).performClick();
        assertFalse(prefs.getBoolean("VIDEO_CONTACT_VIDEO", true));
        // Turning contact video off shows no toast, so the count stays at the one shown when it
        // was turned on.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
