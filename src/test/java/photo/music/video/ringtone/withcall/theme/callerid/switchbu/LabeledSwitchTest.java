/*
 * Robolectric test of LabeledSwitch's label drawing and toggle callback. A Canvas subclass records
 * every drawText string in words, and tap() sends a down and an up 50 ms apart at one x. The test
 * expects setOn() to change the label without calling the listener. Each tap inside the 128x64
 * bounds should flip the state and report it once, and an up outside the bounds should do nothing.
 */
package photo.music.video.ringtone.withcall.theme.callerid.switchbu;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LabeledSwitchTest {
    final List<String> words = new ArrayList<>();
    final Canvas canvas = new Canvas() {
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            words.add(text);
        }
    };

    void tap(LabeledSwitch sw, float x) {
        long t = SystemClock.uptimeMillis();
        sw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        sw.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void tapFlipsAndTellsOnceWhileSetOnStaysSilent() {
        LabeledSwitch sw = new LabeledSwitch(RuntimeEnvironment.getApplication());
        List<Boolean> told = new ArrayList<>();
        sw.setOnToggledListener((s, isOn) -> told.add(isOn));
        sw.layout(0, 0, 128, 64);
        sw.draw(canvas);
        sw.setOn(true);
        sw.draw(canvas);
        assertEquals(List.of("OFF", "ON"), words);
        assertEquals(List.of(), told);

        tap(sw, 20);
        tap(sw, 20);
        tap(sw, 500); // lifted outside: no tap
        // From on, the first tap turns it off and the second turns it back on.
        assertEquals(List.of(false, true), told);
        sw.draw(canvas);
        assertEquals("ON", words.get(2));
    }
}
