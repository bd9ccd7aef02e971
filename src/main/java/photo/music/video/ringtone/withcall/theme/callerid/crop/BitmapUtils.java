/*
 * Static helpers for bitmaps and background work: scaling and centre-cropping to an exact size,
 * rotating, closing streams without errors, and mapping the display rotation to degrees.
 * runWithProgress shows an indeterminate dialog over the Task, which ProgressDialog.show takes as
 * its Context. It then runs the work on a new thread. A ProgressTask listener ties the dialog to
 * the Task's started, finished and cancelled events, and it posts a dismisser to the Handler once
 * the work ends.
 */
package photo.music.video.ringtone.withcall.theme.callerid.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Surface;

import java.io.Closeable;

public class BitmapUtils {

	/**
	 * Returns a bitmap exactly targetWidth wide and targetHeight tall. The caller's matrix is
	 * overwritten by setScale whenever scaling is applied.
	 */
	public static Bitmap scaleAndCrop(Matrix matrix,
			Bitmap bitmap, int targetWidth, int targetHeight, boolean useNativeCrop) {

		// A delta is positive when the bitmap is larger than the target in that dimension.
		int widthDelta = bitmap.getWidth() - targetWidth;
		int heightDelta = bitmap.getHeight() - targetHeight;

		Bitmap scaledBitmap;
		// This branch is taken only when native crop is off and the bitmap is smaller than the
		// target in at least one dimension. The bitmap is then drawn unscaled at the centre of a
		// new target-sized bitmap.
		if (!useNativeCrop && ((widthDelta < 0) || (heightDelta < 0))) {
			// bitmap smaller than the target: center it on a new bitmap
			scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight,
					Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(scaledBitmap);
			// For example, a 300x200 bitmap with a 400x400 target gives deltas of -100 and -200.
			// The source rect is the whole bitmap, 0,0 to 300,200, and it is drawn at 50,100 to
			// 350,300. When one side is larger, the centre strip of that side is taken.
			int leftFrame = Math.max(0, widthDelta / 2);
			int topFrame = Math.max(0, heightDelta / 2);
			int rightFrame = leftFrame + Math.min(targetWidth, bitmap.getWidth());
			int bottomFrame = topFrame
					+ Math.min(targetHeight, bitmap.getHeight());
			Rect sourceBitmapRect = new Rect(leftFrame, topFrame, rightFrame,
					bottomFrame);
			int left = (targetWidth - sourceBitmapRect.width()) / 2;
			int top = (targetHeight - sourceBitmapRect.height()) / 2;
			int right = targetWidth - left;
			int bottom = targetHeight - top;
			Rect targetBitmapRect = new Rect(left, top, right, bottom);

			canvas.drawBitmap(bitmap, sourceBitmapRect, targetBitmapRect, null);
		} else {
			Matrix usedMatrix = matrix;
			float bitmapAspect = (float) bitmap.getWidth() / (float) bitmap.getHeight();
			float targetAspect = (float) targetWidth / (float) targetHeight;

			// A bitmap relatively wider than the target is scaled by height, so its width
			// overhangs and is cropped. For example, 800x400 to 200x200 gives aspects 2 > 1 and
			// scale 0.5, so the result is 400x200, cropped from x=100.
			if (bitmapAspect > targetAspect) {
				float scaleFactor = (float) targetHeight
						/ (float) bitmap.getHeight();
				// Scales from 0.9 to 1.0 skip resampling, and the unscaled bitmap is cropped
				// directly to the target size.
				if ((scaleFactor >= 0.9f) && (scaleFactor <= 1.0f)) {
					usedMatrix = null;
				} else {
					matrix.setScale(scaleFactor, scaleFactor);
				}
			} else {
				float scaleFactor = (float) targetWidth
						/ (float) bitmap.getWidth();
				if ((scaleFactor >= 0.9f) && (scaleFactor <= 1.0f)) {
					usedMatrix = null;
				} else {
					matrix.setScale(scaleFactor, scaleFactor);
				}
			}

			Bitmap result;
			if (usedMatrix != null) {
				result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), usedMatrix, true);
			} else {
				result = bitmap;
			}

			int left = Math.max(0, result.getWidth() - targetWidth);
			int top = Math.max(0, result.getHeight() - targetHeight);
			// The excess is halved, so the crop is taken from the centre.
			scaledBitmap = Bitmap.createBitmap(result, left / 2, top / 2,
					targetWidth, targetHeight);
			// Only the intermediate bitmap created here is recycled, and the caller's input is
			// left untouched.
			if (result != bitmap) {
				result.recycle();
			}
		}
		return scaledBitmap;
	}

	/**
	 * Swallows every Throwable from close, Errors included, and ignores a null argument.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Throwable ignored) {
			}
		}
	}

	public static void runWithProgress(Task task, String title,
			String message, Runnable runnable, Handler handler) {
		// The dialog is indeterminate (true) and cannot be cancelled by the user (false).
		ProgressDialog dialog = ProgressDialog.show(task, title, message, true,
				false);
		ProgressTask pt = new ProgressTask(task, runnable, dialog, handler);
		new Thread(pt).start();
	}

	/**
	 * Rotation is applied with filtering, and for angles that are not multiples of 90 the output
	 * bounds grow to fit the rotated image.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, float byAngle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(byAngle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * Any rotation value not listed falls through to 0.
	 */
	public static int getDisplayRotation(Activity activity) {
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		case Surface.ROTATION_0:
			return 0;
		}
		return 0;
	}

	private static class ProgressTask extends Task.Listener implements Runnable {

		private final Task task;
		private final Runnable runnable;
		private final ProgressDialog progressDialog;
		private final Handler handler;

		/**
		 * Unregisters this listener, then dismisses the dialog only if it still has a window.
		 */
		private final Runnable dismisser = new Runnable() {
			@Override
			public void run() {
				task.removeListener(ProgressTask.this);
				if (progressDialog.getWindow() != null) {
					progressDialog.dismiss();
				}
			}
		};

		public ProgressTask(Task task, Runnable runnable,
				ProgressDialog progressDialog, Handler handler) {
			this.task = task;
			this.progressDialog = progressDialog;
			this.runnable = runnable;
			// The listener is registered in the constructor, so Task events can reach it before
			// the worker thread starts.
			task.addListener(this);
			this.handler = handler;
		}

		@Override
		public void onFinished(Task task) {
			// Hides rather than dismisses, so a later onStarted can show the same dialog again.
			progressDialog.hide();
		}

		@Override
		public void onCancelled(Task task) {
			// On cancellation the dialog is dismissed at once, and any dismisser already posted to
			// the handler is removed.
			dismisser.run();
			handler.removeCallbacks(dismisser);
		}

		@Override
		public void run() {
			try {
				runnable.run();
			} finally {
				// The finally block posts the dismisser even when the work throws, and the
				// dismissal runs on the handler's thread.
				handler.post(dismisser);
			}
		}

		@Override
		public void onStarted(Task task) {
			progressDialog.show();
		}
	}
}
