/*
 * Robolectric tests for the video trimming screen. The first test stores a path under the key the
 * picker writes and opens the activity. It then hands the VideoView's prepared listener a shadow
 * player that reports 95 seconds and drives the range bar. drag() moves a thumb by a fraction of
 * the track, and markerLines() counts the lines the bar draws. The test goes on to check three
 * things: playback stops past the right thumb, the play button returns after completion, and done
 * saves path, range and a flag before closing. The second test opens with nothing stored and
 * expects the bundled clip.
 */
package photo.music.video.ringtone.withcall.theme.callerid.hasdfas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import photo.music.video.ringtone.withcall.theme.callerid.R;
import photo.music.video.ringtone.withcall.theme.callerid.callscreen.ImageProgress;

@RunWith(RobolectricTestRunner.class)
public class Video_Cut_ActivityTest {
    static final String PATH = "/sdcard/DCIM/party.mp4";

    private static void drag(ImageProgress bar, float fromFraction, float toFraction) {
        // The track is inset 10 dp at each end; at density 1 on a 300-pixel bar it starts at 10
        // and is 280 wide, so fraction 0.4 lands at x 122.
        float start = 10 * bar.getResources().getDisplayMetrics().density;
        float width = bar.getWidth() - 2 * start;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, start + width * fromFraction, 5, 0));
        // Only a down and an up are sent, with no move between, so the bar must act on the up
        // position.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, start + width * toFraction, 5, 0));
    }

    private static int markerLines(ImageProgress bar) {
        // The shadow canvas records drawLine calls, so the count says whether the bar drew its
        // position marker.
        Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        return shadowOf(canvas).getLinePaintHistoryCount();
    }

    @Test
    public void trimsTheSelectedVideoAndSavesTheRange() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("VIDEO_NAME_SHAREDPRE", 0);
        prefs.edit().putString("VIDEO_URI_VIDEO_SELECT", PATH).commit();
        Video_Cut_Activity cut = Robolectric.buildActivity(Video_Cut_Activity.class).setup().get();
        VideoView video = cut.findViewById(R.id.video_view);
        assertEquals(PATH, shadowOf(video).getVideoPath());
        // Registers a 95000 ms duration with no preparation delay for this path, so prepare()
        // below gives a player of that length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(95000, 0));
        MediaPlayer player = new MediaPlayer();   // the host's player, prepared on that file
        player.setDataSource(PATH);
        player.prepare();
        // Calls the activity's listener directly, as the VideoView would once its media is ready.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        ImageProgress bar = cut.findViewById(R.id.view_seekbar);
        TextView left = cut.findViewById(R.id.tv_left_pointer);
        TextView right = cut.findViewById(R.id.tv_right_pointer);
        assertEquals(95000, bar.getRightProgress());
        assertEquals("00:00:00", left.getText().toString());
        // 95000 ms is 1 minute 35 seconds.
        assertEquals("00:01:35", right.getText().toString());

        // 0.4 of 95000 is 38000 ms, shown as 00:00:38; the video is expected to seek there.
        drag(bar, 0f, 0.4f);
        assertEquals(95000, bar.getRightProgress());
        assertEquals("00:00:38", left.getText().toString());
        assertEquals(38000, video.getCurrentPosition());
        // 0.7 of 95000 is 66500 ms, shown as 00:01:06 with the half second dropped; moving the
        // right thumb must not seek.
        drag(bar, 1f, 0.7f);
        assertEquals(66500, bar.getRightProgress());
        assertEquals("00:01:06", right.getText().toString());
        assertEquals(38000, video.getCurrentPosition());

        // From position 0, play is expected to start at the left thumb, 38000.
        video.seekTo(0);
        cut.findViewById(R.id.view_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isPlaying());
        assertEquals(38000, video.getCurrentPosition());
        assertEquals(1, markerLines(bar));
        video.seekTo(66600); // the player's clock passing the right thumb
        // Runs main-thread work due in the next 50 ms; after it the test expects playback stopped
        // and no marker drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(video.isPlaying());
        assertEquals(0, markerLines(bar));

        cut.findViewById(R.id.view_play).performClick(); // this time the clip plays to its end
        // Completion is signalled by hand, since the shadow player does not play through on its
        // own.
        shadowOf(video).getOnCompletionListener().onCompletion(player);
        View play = cut.findViewById(R.id.btn_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        cut.findViewById(R.id.view_play).performClick();
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, play.getVisibility());

        // Done is expected to save the path, both thumb positions in ms and a true flag, then
        // toast and finish.
        cut.findViewById(R.id.ic_cut_done).performClick();
        assertEquals(PATH, prefs.getString("VIDEO_URI_VIDEO", null));
        assertEquals(38000, prefs.getInt("VIDEO_LEFT_DRUCATION", -1));
        assertEquals(66500, prefs.getInt("VIDEO_RIGHT_DRUCATION", -1));
        assertTrue(prefs.getBoolean("VIDEO_CHECK_DRUCATION", false));
        assertEquals("Change Video Success!", ShadowToast.getTextOfLatestToast());
        assertTrue(cut.isFinishing());
    }

    @Test
    public void withNothingSelectedTheBundledVideoPlays() {
        Video_Cut_Activity cut = Robolectric.buildActivity(Video_Cut_Activity.class).setup().get();
        // With no stored path, the activity is expected to play the raw resource through an
        // android.resource URI built from its package name.
        assertEquals("android.resource://" + cut.getPackageName() + "/" + R.raw.default_video,
                shadowOf((VideoView) cut.findViewById(R.id.video_view)).getVideoPath());
    }
}
