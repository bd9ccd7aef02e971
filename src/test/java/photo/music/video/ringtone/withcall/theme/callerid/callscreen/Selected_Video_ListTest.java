/*
 * Robolectric test of the video picker activity. It serves fixed video rows through a provider
 * registered under the "media" authority, opens the activity, and checks the grid the activity
 * builds and what a tap on a cell does. open() stores the rows in a static field that the provider
 * reads on each query, so the rows must be set before the activity is built. The test first opens
 * with no rows and expects only the empty note to show. It then opens with three real clip copies
 * and checks cell names, square thumbnails and loaded images. Finally, tapAndAnswer() drives the
 * dialog each tap shows, once with each button.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import photo.music.video.ringtone.withcall.theme.callerid.R;
import photo.music.video.ringtone.withcall.theme.callerid.hasdfas.Video_Cut_Activity;

@RunWith(RobolectricTestRunner.class)
public class Selected_Video_ListTest {
    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards; the copied clips live
     * there, so their paths differ on each run.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** The device's video store: rows of {_data, title, duration, _display_name}. */
    public static class VideoStore extends ContentProvider {
        /**
         * Static, so open() can set it before Robolectric builds the activity. query() reads it on
         * every call, so a provider registered earlier also returns rows set by a later open().
         * Before any open() it is null, and query() would throw.
         */
        static Object[][] rows;

        /**
         * Ignores the URI, projection, selection and sort, so the activity gets every row in this
         * fixed column order whatever it asks for.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "title", "duration", "_display_name"});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Selected_Video_List open(Object[][] rows) {
        VideoStore.rows = rows;
        // Registered under the "media" authority, which MediaStore content URIs use; the second
        // open() registers again under the same name.
        ShadowContentResolver.registerProviderInternal("media", new VideoStore());
        // setup() runs the activity through creation, start and resume, so anything it does on
        // start-up has run when this returns.
        return Robolectric.buildActivity(Selected_Video_List.class).setup().get();
    }

    /**
     * getLatestAlertDialog() assumes the item click showed a dialog. Idling the main looper
     * afterwards lets work posted by the button handler run before the caller looks for a started
     * activity.
     */
    private void tapAndAnswer(Selected_Video_List list, int position, int button) {
        GridView grid = list.findViewById(R.id.gv_listvideo);
        grid.performItemClick(grid.getChildAt(position), position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsEveryStoredVideoOrANoteAndATapOffersCutOrPlay() throws Exception {
        Selected_Video_List empty = open(new Object[0][]);
        assertEquals(View.GONE, empty.findViewById(R.id.gv_listvideo).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());

        String[] names = {"beach.mp4", "party.mp4", "cat.mp4"};
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {   // the device's files: copies of the bundled clip
            paths[i] = new File(storage.getRoot(), names[i]).getPath();
            // Real files are needed because each thumbnail is expected to load from its path; the
            // source path is relative, so the test must run from the module folder.
            Files.copy(new File("src/main/res/raw/default_video.mp4").toPath(), new File(paths[i]).toPath());
        }
        // Each row is path, title, duration in ms and display name; the cells are expected to show
        // the display name, such as beach.mp4, not the title.
        Selected_Video_List list = open(new Object[][]{{paths[0], "beach", 4000L, names[0]},
                {paths[1], "party", 95000L, names[1]}, {paths[2], "cat", 12000L, names[2]}});
        GridView grid = list.findViewById(R.id.gv_listvideo);
        assertEquals(3, grid.getChildCount());
        // Each image is expected to be a square of half the screen width, e.g. 160 by 160 on a
        // 320-pixel-wide screen.
        int side = list.getResources().getDisplayMetrics().widthPixels / 2;
        for (int i = 0; i < 3; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
            ImageView image = cell.findViewById(R.id.img_video);
            assertEquals(side, image.getLayoutParams().width);
            assertEquals(side, image.getLayoutParams().height);
            // Polls up to 50 times with 100 ms pauses, about 5 seconds, idling the main looper so
            // results posted to it are applied, and stops as soon as a drawable appears.
            for (int wait = 0; wait < 50 && image.getDrawable() == null; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertNotNull(image.getDrawable());
        }

        // The negative button on party.mp4 is expected to open a viewer; getNextStartedActivity()
        // removes the intent it returns, so the next check sees only later starts.
        tapAndAnswer(list, 1, DialogInterface.BUTTON_NEGATIVE);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.parse(paths[1]), play.getData());
        assertEquals("video/mp4", play.getType());

        // The positive button on cat.mp4 is expected to open the cutter, finish this list and
        // store the path under the key the cut screen reads.
        tapAndAnswer(list, 2, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Video_Cut_Activity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
        assertEquals(paths[2], list.getSharedPreferences("VIDEO_NAME_SHAREDPRE", 0)
                .getString("VIDEO_URI_VIDEO_SELECT", null));
    }
}
