/*
 * Stores a Context given at construction and exposes nothing else.
 */
package photo.music.video.ringtone.withcall.theme.callerid.model;

import android.content.Context;

public class CallHelper {

	private Context context;

	public CallHelper(Context context) {
		this.context = context;
	}
}
