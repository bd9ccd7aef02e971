/*
 * Robolectric tests for the crop activity, which frames part of a photo at a fixed 3:5 ratio, with
 * real bitmaps and JPEG files. jpeg() writes a two-colour photo, open() starts the activity on it
 * with aspect extras 3 and 5, drag() turns a photo-pixel offset into a touch gesture, and
 * waitUntilFinishing() polls until the activity ends. The tests check four things. Save should
 * overwrite the photo with the framed part and return its path. The frame should stay clamped
 * inside the photo. Cancel, back, an unreadable photo or one deleted before Save should return
 * RESULT_CANCELED. The progress dialog should follow the screen's lifecycle.
 */
package photo.music.video.ringtone.withcall.theme.callerid.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import photo.music.video.ringtone.withcall.theme.callerid.R;

/**
 * NATIVE graphics makes drawColor, compress and decodeFile work on real pixels, which the colour
 * checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

    /** A JPEG of width x height: green left of splitX, blue from there on. */
    public static File jpeg(int width, int height, int splitX) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GREEN);
        // Clipping limits the second fill to x from splitX onward; jpeg(500, 300, 320) is green
        // for x 0..319 and blue for 320..499.
        canvas.clipRect(splitX, 0, width, height);
        canvas.drawColor(Color.BLUE);
        // createTempFile gives a new name on every call, so tests never share a photo.
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 keeps the colours close enough for the >200 and <50 thresholds the tests
            // use.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * Returns the controller rather than the activity so the lifecycle test can drive pause, stop,
     * start and destroy.
     */
    static ActivityController<CropImage> open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
                .putExtra("image-path", file.getPath()).putExtra("aspectX", 3).putExtra("aspectY", 5);
        return Robolectric.buildActivity(CropImage.class, intent).setup();
    }

    /** Drags the frame by (dx, dy) photo pixels, as a finger on the view does. */
    public static void drag(CropImage crop, float dx, float dy, float photoWidth, float photoHeight) {
        View view = crop.findViewById(R.id.crop_view);
        // The factor that fits the whole photo in the view; for a 480x800 view and a 500x300 photo
        // it is min(0.96, 2.67) = 0.96, so 80 photo pixels become 76.8 view pixels.
        float scale = Math.min(view.getWidth() / photoWidth, view.getHeight() / photoHeight);
        // The gesture starts at the view's centre, which the tests expect to lie on the frame, so
        // the move drags the frame instead of missing it.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx * scale, y + dy * scale, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx * scale, y + dy * scale, 0));
    }

    /**
     * At most 500 rounds of 10 ms, about 5 seconds, idling the main looper so posted results are
     * handled; on timeout it just returns and the following asserts fail.
     */
    public static void waitUntilFinishing(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void saveWritesTheFramedPartAsA3to5JpegAndReturnsOk() throws Exception {
        // Height limits the frame: 300 * 3 / 5 = 180 wide. The 40-pixel downward drag is clamped
        // away because the frame already spans the full height, and the split lands at 320 - 240 =
        // 80 inside the frame.
        File file = jpeg(500, 300, 320);
        CropImage crop = open(file).get();
        // The 180x300 frame starts centred at x 160; dragged 80 photo pixels right it holds x 240..420.
        drag(crop, 80, 40, 500, 300);
        crop.findViewById(R.id.crop_save).performClick();
        // Taken straight after the click, so the dialog must be shown synchronously by Save.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitUntilFinishing(crop);

        assertFalse(progress.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result names the same path, so the crop is expected to replace the original file.
        assertEquals(file.getPath(), shadowOf(crop).getResultIntent().getStringExtra("image-path"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(180, saved.getWidth());
        assertEquals(300, saved.getHeight());
        // Green left of x 80, blue from there (JPEG colours are near, not exact).
        assertTrue(Color.green(saved.getPixel(40, 150)) > 200 && Color.blue(saved.getPixel(40, 150)) < 50);
        assertTrue(Color.blue(saved.getPixel(120, 150)) > 200 && Color.green(saved.getPixel(120, 150)) < 50);
    }

    @Test
    public void frameCannotLeaveThePhoto() throws Exception {
        // Width limits the frame here: 300 wide gives 300 * 5 / 3 = 500 tall, centred as y
        // 100..600 on the 700-pixel photo. Each drag is far larger than the photo, so only the
        // clamping can set the result. The frame already spans the full width, so only y changes.
        CropImage crop = open(jpeg(300, 700, 150)).get();
        CropImage.CropView view = crop.findViewById(R.id.crop_view);
        assertEquals(new Rect(0, 100, 300, 600), view.getCropRect());
        drag(crop, -900, -900, 300, 700);
        assertEquals(new Rect(0, 0, 300, 500), view.getCropRect());
        drag(crop, 900, 900, 300, 700);
        assertEquals(new Rect(0, 200, 300, 700), view.getCropRect());
    }

    @Test
    public void cancelBackAndUnreadablePhotosReturnCanceled() throws Exception {
        // 300x500 is exactly 3:5, so the frame covers the whole photo.
        File file = jpeg(300, 500, 100);
        CropImage cancelled = open(file).get();
        cancelled.findViewById(R.id.crop_cancel).performClick();
        CropImage backed = open(file).get();
        backed.onBackPressed();
        // missing.jpg is never written, so the activity cannot load it.
        CropImage unreadable = open(new File(file.getParent(), "missing.jpg")).get();
        for (CropImage crop : new CropImage[]{cancelled, backed, unreadable}) {
            assertTrue(crop.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        }

        // The photo is gone by the time Save is pressed: nothing is written, the dialog goes.
        CropImage failed = open(file).get();
        // The assert confirms the delete happened after the activity had opened the photo.
        assertTrue(file.delete());
        failed.findViewById(R.id.crop_save).performClick();
        waitUntilFinishing(failed);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        assertFalse(file.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void progressDialogFollowsTheScreenStopStartAndDestroy() throws Exception {
        ActivityController<CropImage> controller = open(jpeg(300, 500, 100));
        CountDownLatch release = new CountDownLatch(1);
        // Calls the helper directly with a task that waits on the latch, keeping the job
        // unfinished while the lifecycle is driven.
        BitmapUtils.runWithProgress(controller.get(), null, "Saving image...", () -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        }, new Handler(Looper.getMainLooper()));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Stopping is expected to hide the dialog without dismissing it, so that starting again
        // can show it again; only destroy dismisses it.
        controller.pause().stop();
        assertFalse(progress.isShowing());
        controller.start().resume();
        assertTrue(progress.isShowing());
        assertFalse(shadowOf(progress).hasBeenDismissed());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(progress).hasBeenDismissed());
        // Releases the waiting task so it ends with the test.
        release.countDown();
    }
}
