/*
 * Exercises the select-video dialog opened from the home screen. The positive button stores the
 * bundled clip as an android.resource URI under VIDEO_URI_VIDEO, clears the VIDEO_CHECK_DRUCATION
 * trim flag and toasts success. The negative button opens the Selected_Video_List screen.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import photo.music.video.ringtone.withcall.theme.callerid.R;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.Selected_Video_List;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectDialogTest {

    @Test
    public void defaultStoresTheBundledVideoAndGalleryOpensTheList() {
        Video_Caller_HomeActivity home = Robolectric.buildActivity(Video_Caller_HomeActivity.class).setup().get();
        SharedPreferences prefs = home.getSharedPreferences("VIDEO_NAME_SHAREDPRE", 0);
        // Set to true first, so the test can see that choosing the default clip resets it.
        prefs.edit().putBoolean("VIDEO_CHECK_DRUCATION", true).commit();

        home.findViewById(R.id.select_video).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.resource://" + home.getPackageName() + "/" + R.raw.default_video,
                prefs.getString("VIDEO_URI_VIDEO", null));
        assertFalse(prefs.getBoolean("VIDEO_CHECK_DRUCATION", true));
        assertEquals("Change Video Default Success!", ShadowToast.getTextOfLatestToast());

        // Drains every activity started so far, so the next read returns only the one the negative
        // button starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        home.findViewById(R.id.select_video).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Selected_Video_List.class.getName(), next.getComponent().getClassName());
    }
}
