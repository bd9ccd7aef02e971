/*
 * Queries the external MediaStore video table with no projection, filter or sort order, and turns
 * each row into a VideoItem. Each item carries the file path, title, duration and display name.
 */
package photo.music.video.ringtone.withcall.theme.callerid.hasdfas;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;

import java.util.ArrayList;

import app.model.VideoItem;

public class VideoFetcher {

	private ContentResolver resolver;

	public VideoFetcher(Context context) {
		resolver = context.getContentResolver();
	}

	public ArrayList<VideoItem> queryVideos() {
		ArrayList<VideoItem> result = new ArrayList<VideoItem>();

		// A null projection returns all columns, so each getColumnIndex lookup below finds its
		// column.
		String[] projection = null;
		String selection = null;
		String[] selectionArgs = null;
		String sort = null;
		Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				projection, selection, selectionArgs, sort);

		// A null cursor yields an empty list.
		if (cursor != null) {
			// On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body never
			// runs.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				VideoItem v = new VideoItem(
						cursor.getString(cursor.getColumnIndex(Video.Media.DATA)),
						cursor.getString(cursor.getColumnIndex(Video.Media.TITLE)),
						cursor.getLong(cursor.getColumnIndex(Video.Media.DURATION)),
						cursor.getString(cursor.getColumnIndex(Video.Media.DISPLAY_NAME))
				);
				result.add(v);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}
}
