/*
 * The tests drive the home screen's Select background flow under Robolectric. choose opens the
 * chooser dialog and returns the intent that the chosen button starts. cropAndSave runs CropImage
 * on that intent and feeds its result back to home. assertBackgroundIs then checks the stored
 * preferences and what IncomingCallPreview draws. The camera test covers a cancelled capture and
 * then a 600x400 photo. The gallery test covers an empty pick, a content URI copied into the
 * folder, and a cancelled crop before the real one.
 */
package photo.music.video.ringtone.withcall.theme.callerid.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import photo.music.video.ringtone.withcall.theme.callerid.R;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.IncomingCallPreview;
import photo.music.video.ringtone.withcall.theme.callerid.crop.CropImage;
import photo.music.video.ringtone.withcall.theme.callerid.crop.CropImageTest;

/** Home, Select background: camera or gallery, the 3:5 crop, and the call screen showing the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundPhotoTest {
    /**
     * Both tests check that the camera file and the gallery copy sit directly in this folder.
     */
    final File folder = new File(Environment.getExternalStorageDirectory(), "Video Ringtone Editor");
    /**
     * The VIDEO_PATH and VIDEO_URI_BACKGROUND keys of this preferences file record the chosen
     * background.
     */
    final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("VIDEO_NAME_SHAREDPRE", Context.MODE_PRIVATE);

    static byte[] jpeg(int width, int height) throws Exception {
        // Reads back the bytes of a JPEG file made by CropImageTest's helper, passing width / 2 as
        // its third argument, for example 300 for a 600-wide image.
        return Files.readAllBytes(CropImageTest.jpeg(width, height, width / 2).toPath());
    }

    /** Taps Select background, checks the dialog and taps one of its buttons. */
    static Intent choose(Video_Caller_HomeActivity home, int button, int banner) {
        // Clears intents started earlier, so the one returned below is the one the dialog button
        // launched.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.select_background).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The banner area must be VISIBLE in the camera test and GONE in the gallery test, where
        // the active network is set to null first.
        assertEquals(banner, dialog.findViewById(R.id.rl_ads).getVisibility());
        dialog.findViewById(button).performClick();
        // The button must close the dialog as well as start its screen.
        assertFalse(dialog.isShowing());
        return shadowOf(home).getNextStartedActivityForResult().intent;
    }

    /** Drags the frame a little and saves; the home screen gets what CropImage hands back. */
    static void cropAndSave(Video_Caller_HomeActivity home, Intent cropIntent, int width, int height) throws Exception {
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropIntent).setup().get();
        // The crop frame is moved through CropImageTest.drag, given the image size, so that saving
        // does not start from the untouched frame.
        CropImageTest.drag(crop, 30, 40, width, height);
        crop.findViewById(R.id.crop_save).performClick();
        // The result code and intent are read only once CropImage is finishing after the save.
        CropImageTest.waitUntilFinishing(crop);
        // Hands CropImage's result code and intent to home as the answer to cropIntent, as the
        // system would.
        shadowOf(home).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** The photo is stored and shown as the call screen's background at 3:5. */
    void assertBackgroundIs(Video_Caller_HomeActivity home, String path, int width, int height) {
        assertEquals("Successfully Set Photo", ShadowToast.getTextOfLatestToast());
        assertEquals(path, prefs.getString("VIDEO_PATH", null));
        // After a photo is set this key reads 0, whereas after the cancelled crop in the gallery
        // test it reads 1.
        assertEquals(0, prefs.getInt("VIDEO_URI_BACKGROUND", -1));
        home.findViewById(R.id.select_preview).performClick();
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(IncomingCallPreview.class.getName(), preview.getComponent().getClassName());
        ActivityController<IncomingCallPreview> controller = Robolectric.buildActivity(IncomingCallPreview.class, preview);
        // The preview is only created here, so the VideoView's duration can be set before start
        // and resume run.
        IncomingCallPreview call = controller.create().get();
        // The host's part: the clip's length, so the preview replays it every 3 s.
        shadowOf((VideoView) call.findViewById(R.id.vv_ringring_no_fullscreen)).setDuration(3000);
        controller.start().resume().visible();
        assertEquals(View.VISIBLE, call.findViewById(R.id.rl_video_no_fullscreen).getVisibility());
        // The drawn bitmap must have the expected 3:5 size.
        Bitmap shown = ((BitmapDrawable) ((ImageView) call.findViewById(R.id.img_background)).getDrawable()).getBitmap();
        assertEquals(width, shown.getWidth());
        assertEquals(height, shown.getHeight());
    }

    @Test
    public void cameraPhotoIsCroppedAndBecomesTheCallBackground() throws Exception {
        Video_Caller_HomeActivity home = Robolectric.buildActivity(Video_Caller_HomeActivity.class).setup().get();
        Intent capture = choose(home, R.id.camera, View.VISIBLE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File photo = new File(((Uri) capture.getParcelableExtra("output")).getPath());
        assertEquals(folder, photo.getParentFile());
        shadowOf(home).receiveResult(capture, Activity.RESULT_CANCELED, null); // the user backs out
        // A cancelled capture must not start the crop screen.
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        // The camera writes a wide photo to the file it was given.
        Files.write(photo.toPath(), jpeg(600, 400));
        // The data intent is null because the photo is read from the output file the camera was
        // given.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        // CropImage gets the camera file's own path; no copy is made.
        assertEquals(photo.getPath(), crop.getStringExtra("image-path"));

        cropAndSave(home, crop, 600, 400);
        // A 600x400 photo cropped to 3:5 keeps its full height of 400, so it is 400 * 3 / 5 = 240
        // wide.
        assertBackgroundIs(home, photo.getPath(), 240, 400);
    }

    @Test
    public void galleryPhotoIsCopiedCroppedAndBecomesTheCallBackground() throws Exception {
        Video_Caller_HomeActivity home = Robolectric.buildActivity(Video_Caller_HomeActivity.class).setup().get();
        // With no active network, the chooser's banner area is expected to be GONE in the dialog
        // checks below.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent pick = choose(home, R.id.gallery, View.GONE);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // An OK result whose intent carries no data URI shows a toast and starts nothing.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("No Select Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        // The gallery answers with content of a tall photo.
        byte[] tall = jpeg(300, 900);
        Uri content = Uri.parse("content://media/external/images/media/7");
        // Robolectric's resolver hands back these bytes when home opens the content URI.
        shadowOf(home.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(tall));
        // The dialog is opened again because each choice closes it.
        pick = choose(home, R.id.gallery, View.GONE);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(content));
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        File copy = new File(crop.getStringExtra("image-path"));
        assertEquals(folder, copy.getParentFile());
        // The copy's name is digits followed by .jpg, and it holds exactly the bytes read from the
        // URI.
        assertTrue(copy.getName().matches("\\d+\\.jpg"));
        assertArrayEquals(tall, Files.readAllBytes(copy.toPath()));

        // A cancelled crop changes nothing.
        CropImage cancelled = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        cancelled.findViewById(R.id.crop_cancel).performClick();
        // Passing the cancelled CropImage's result to home leaves VIDEO_PATH absent and
        // VIDEO_URI_BACKGROUND at 1.
        shadowOf(home).receiveResult(crop, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
        assertFalse(prefs.contains("VIDEO_PATH"));
        assertEquals(1, prefs.getInt("VIDEO_URI_BACKGROUND", -1));

        // The same crop intent is reused, so the saved crop comes from the copied file.
        cropAndSave(home, crop, 300, 900);
        // A 300x900 photo keeps its full width of 300 at 3:5, so the drawn bitmap is 300 by 300 *
        // 5 / 3 = 500.
        assertBackgroundIs(home, copy.getPath(), 300, 500);
    }
}
