package app.adapter;

import android.content.Context;

/**
 * Keeps one Context, set only in the constructor.
 */
public class ContextHolder {

	private Context context;

	public ContextHolder(Context context) {
		this.context = context;
	}
}
