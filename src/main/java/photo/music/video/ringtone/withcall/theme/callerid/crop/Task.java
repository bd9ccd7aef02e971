package photo.music.video.ringtone.withcall.theme.callerid.crop;

import android.app.Activity;

import java.util.ArrayList;

/**
 * An Activity that tells its listeners when it starts, stops and is destroyed, so work it runs
 * (see BitmapUtils.runWithProgress) can show, hide and dismiss its dialog with it.
 */
public class Task extends Activity {

	private final ArrayList<Listener> listeners = new ArrayList<Listener>();

	public void addListener(Listener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each loop walks a copy: a listener may remove itself while it is called.
		for (Listener listener : new ArrayList<Listener>(listeners)) {
			listener.onStarted(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (Listener listener : new ArrayList<Listener>(listeners)) {
			listener.onFinished(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (Listener listener : new ArrayList<Listener>(listeners)) {
			listener.onCancelled(this);
		}
	}

	/**
	 * Every callback does nothing; subclasses override the ones they need.
	 */
	public static class Listener {

		public void onStarted(Task task) {
		}

		public void onFinished(Task task) {
		}

		public void onCancelled(Task task) {
		}
	}
}
