/*
 * Tests the two-thumb range bar ImageProgress through real touch events. The bar is laid out 220
 * px wide over a range of 0 to 2000. A down event selects the nearer thumb, reported as 1 for
 * left, 2 for right and 0 once the finger is up. Moves shift only that thumb, clamped to the bar
 * ends and to the minimum gap, and the listener hears the new range each time.
 * setSliceBlocked(true) makes the bar ignore touches.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageProgressTest {
    ImageProgress bar;
    int[] told = new int[3];   // left, right, selected thumb at the last onRangeChanged

    /** 220 px wide at density 1: the bar runs from x 10 to 210, 10 ms per pixel over 0..2000. */
    @Before
    public void layOut() {
        bar = new ImageProgress(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 220, 40);
        // Snapshots both values and the selected thumb at each callback, so the assertions see the
        // state as the bar reported it.
        bar.setSeekBarChangeListener((left, right) -> told = new int[]{left, right, bar.getSelectedThumb()});
        bar.setMaxValue(2000);
        // Both thumbs start at the ends: left at 0, right at 2000.
        bar.setRightProgress(2000);
    }

    private void touch(int action, float x) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20, 0));
    }

    @Test
    public void draggingMovesOnlyTheTouchedThumbWithinItsBounds() {
        bar.setProgressMinDiff(300);
        touch(MotionEvent.ACTION_DOWN, 215);
        // x 160 gives (160 - 10) × 10 = 1500 for the right thumb, which was selected at x 215.
        touch(MotionEvent.ACTION_MOVE, 160);
        assertArrayEquals(new int[]{0, 1500, 2}, told);
        // x 300 is past the bar's end at 210, so the right thumb is clamped to 2000.
        touch(MotionEvent.ACTION_MOVE, 300);
        assertEquals(2000, bar.getRightProgress());
        // The up event still applies its position, so the right thumb settles at (130 - 10) × 10 =
        // 1200, and selection then returns to 0.
        touch(MotionEvent.ACTION_UP, 130);
        assertEquals(0, bar.getSelectedThumb());

        touch(MotionEvent.ACTION_DOWN, 12);
        // x 60 gives (60 - 10) × 10 = 500 for the left thumb.
        touch(MotionEvent.ACTION_MOVE, 60);
        assertArrayEquals(new int[]{500, 1200, 1}, told);
        touch(MotionEvent.ACTION_MOVE, -40);
        assertEquals(0, bar.getLeftProgress());
        // x 400 would put the left thumb past the right one. It is held at 1200 - 300 = 900 by the
        // minimum gap set above.
        touch(MotionEvent.ACTION_UP, 400);
        assertEquals(900, bar.getLeftProgress());
        assertEquals(1200, bar.getRightProgress());

        // While blocked, a full drag changes nothing and no thumb is selected.
        bar.setSliceBlocked(true);
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 30);
        touch(MotionEvent.ACTION_UP, 30);
        assertEquals(900, bar.getLeftProgress());
        assertEquals(0, bar.getSelectedThumb());
    }

    @Test
    public void bothThumbsAtTheEndLetTheLeftOneMoveFromEitherSide() {
        // With both thumbs at 2000, a touch at the end takes the left thumb, which can then move
        // down to (160 - 10) × 10 = 1500.
        bar.setLeftProgress(2000);
        touch(MotionEvent.ACTION_DOWN, 215);
        touch(MotionEvent.ACTION_UP, 160);
        assertEquals(1500, bar.getLeftProgress());
        // With both at 0, the right thumb is taken instead and moves up to (60 - 10) × 10 = 500.
        bar.setLeftProgress(0);
        bar.setRightProgress(0);
        touch(MotionEvent.ACTION_DOWN, 5);
        touch(MotionEvent.ACTION_UP, 60);
        assertEquals(500, bar.getRightProgress());
    }
}
