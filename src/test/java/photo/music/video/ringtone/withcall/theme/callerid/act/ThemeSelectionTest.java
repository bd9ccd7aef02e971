/*
 * Checks the theme picker and how the incoming-call screen uses the choice. The integer
 * VIDEO_THEME_NO in the VIDEO_NAME_SHAREDPRE preferences decides which of eleven check marks is
 * visible. Tapping a row stores that row's theme number and closes the picker. The call preview
 * then loads the accept and decline drawables for that theme. open writes the value before
 * building the activity, so onCreate reads it.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import photo.music.video.ringtone.withcall.theme.callerid.R;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.IncomingCallPreview;

@RunWith(RobolectricTestRunner.class)
public class ThemeSelectionTest {
    /**
     * The index in this array is the theme number: the three underscored ids are themes 0 to 2,
     * and theme_select1 to theme_select8 are themes 3 to 10.
     */
    static final int[] MARKS = {R.id.theme_select_1, R.id.theme_select_2, R.id.theme_select_3, R.id.theme_select1,
            R.id.theme_select2, R.id.theme_select3, R.id.theme_select4, R.id.theme_select5, R.id.theme_select6,
            R.id.theme_select7, R.id.theme_select8};
    /**
     * The same preferences file the picker reads and writes, so the tests can set and check the
     * stored theme.
     */
    final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("VIDEO_NAME_SHAREDPRE", Context.MODE_PRIVATE);

    Video_Caller_ThemeSelection open(int stored) {
        // commit writes synchronously, so the value is in place before the activity's onCreate
        // reads it.
        prefs.edit().putInt("VIDEO_THEME_NO", stored).commit();
        return Robolectric.buildActivity(Video_Caller_ThemeSelection.class).setup().get();
    }

    static void assertMarked(Video_Caller_ThemeSelection screen, int markIndex) {
        for (int i = 0; i < MARKS.length; i++) {
            // Exactly one mark may be VISIBLE. Every other mark must be INVISIBLE, not GONE.
            assertEquals("mark " + i, i == markIndex ? View.VISIBLE : View.INVISIBLE,
                    screen.findViewById(MARKS[i]).getVisibility());
        }
    }

    static int createdFrom(IncomingCallPreview call, int id) {
        // Returns the resource id the button's drawable was loaded from, so the theme's icon can
        // be identified.
        return shadowOf(((ImageView) call.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappedThemeIsStoredMarkedAndShownOnTheCallScreen() {
        Video_Caller_ThemeSelection screen = open(1);
        assertMarked(screen, 1);
        // Row t3 is theme 5 (index 5 in the rows array below), and the picker finishes once the
        // choice is stored.
        screen.findViewById(R.id.t3).performClick();
        assertEquals(5, prefs.getInt("VIDEO_THEME_NO", -1));
        assertTrue(screen.isFinishing());

        // The preview is only created at first, so the clip length can be set on its video view
        // before start and resume begin playback.
        ActivityController<IncomingCallPreview> controller = Robolectric.buildActivity(IncomingCallPreview.class).create();
        IncomingCallPreview call = controller.get();
        shadowOf((VideoView) call.findViewById(R.id.vv_ringring_no_fullscreen)).setDuration(3000); // the clip's length
        controller.start().resume().visible();
        // Theme 5 shows the drawables numbered 6, one above the stored value. In the call-screen
        // tests, theme 3 likewise gives the drawables numbered 4.
        assertEquals(R.drawable.accept_green_6, createdFrom(call, R.id.btn_accept));
        assertEquals(R.drawable.decline_red_6, createdFrom(call, R.id.btn_decline));
    }

    @Test
    public void eachRowStoresTheThemeItsMarkStandsForAndUnknownValuesMarkTheFallback() {
        int[] rows = {R.id.t_1, R.id.t_2, R.id.t_3, R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6, R.id.t7, R.id.t8};
        // Each pass opens the picker with theme n stored, checks that mark n is shown, taps row n
        // and expects n to be written back, for all values 0 to 10.
        for (int theme = 0; theme <= 10; theme++) {
            Video_Caller_ThemeSelection screen = open(theme);
            assertMarked(screen, theme);
            screen.findViewById(rows[theme]).performClick();
            assertEquals(theme, prefs.getInt("VIDEO_THEME_NO", -1));
        }
        // 42 is outside 0 to 10, so the picker falls back to showing mark 7.
        assertMarked(open(42), 7);
    }
}
