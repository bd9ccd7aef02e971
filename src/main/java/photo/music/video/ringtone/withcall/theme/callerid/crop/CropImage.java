package photo.music.video.ringtone.withcall.theme.callerid.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import photo.music.video.ringtone.withcall.theme.callerid.R;

/**
 * Shows the JPEG at the "image-path" extra with a frame of "aspectX":"aspectY" that the user moves
 * over it. Save overwrites the file with the framed part and returns RESULT_OK with "image-path";
 * Cancel and Back return RESULT_CANCELED.
 */
public class CropImage extends Task {

	private static final String TAG = "CropImage";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String imagePath;
	private CropView cropView;
	private boolean saving;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);
		imagePath = getIntent().getStringExtra("image-path");
		int aspectX = getIntent().getIntExtra("aspectX", 0);
		int aspectY = getIntent().getIntExtra("aspectY", 0);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		if (imagePath != null) {
			BitmapFactory.decodeFile(imagePath, options);
		}
		int width = options.outWidth;
		int height = options.outHeight;
		if (width <= 0 || height <= 0) {
			Log.e(TAG, "Cannot read the image at " + imagePath);
			finish();
			return;
		}
		if (aspectX <= 0 || aspectY <= 0) {
			aspectX = width;
			aspectY = height;
		}

		// Only a copy about the size of the screen is shown; Save reads the file itself again.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (width / (options.inSampleSize * 2) >= metrics.widthPixels
				&& height / (options.inSampleSize * 2) >= metrics.heightPixels) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		if (bitmap == null) {
			Log.e(TAG, "Cannot decode the image at " + imagePath);
			finish();
			return;
		}

		cropView = (CropView) findViewById(R.id.crop_view);
		cropView.setImage(bitmap, width, height, aspectX, aspectY);
		findViewById(R.id.crop_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	@Override
	public void onBackPressed() {
		cancel();
	}

	private void cancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	private void save() {
		if (saving) {
			return;
		}
		saving = true;
		final Rect crop = cropView.getCropRect();
		BitmapUtils.runWithProgress(this, null, "Saving image...", new Runnable() {
			@Override
			public void run() {
				final boolean saved = writeCrop(crop);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (saved) {
							Intent data = new Intent();
							data.putExtra("image-path", imagePath);
							setResult(RESULT_OK, data);
						} else {
							setResult(RESULT_CANCELED);
						}
						finish();
					}
				});
			}
		}, handler);
	}

	/**
	 * Runs off the main thread. The region is decoded from the file at full resolution before the
	 * same file is overwritten with it.
	 */
	@SuppressWarnings("deprecation")
	private boolean writeCrop(Rect crop) {
		OutputStream out = null;
		try {
			BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(imagePath, false);
			Bitmap cropped = decoder.decodeRegion(crop, new BitmapFactory.Options());
			decoder.recycle();
			out = new FileOutputStream(imagePath);
			boolean saved = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			cropped.recycle();
			return saved;
		} catch (Exception e) {
			Log.e(TAG, "Cannot save the cropped image to " + imagePath, e);
			return false;
		} finally {
			BitmapUtils.closeQuietly(out);
		}
	}

	/**
	 * Draws the photo fitted and centred, shades it outside the frame and moves the frame with a
	 * finger. The frame is kept in the photo's own pixels, as large as fits, and never leaves it.
	 */
	public static class CropView extends View {

		private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Paint shadePaint = new Paint();
		private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final RectF imageRect = new RectF();
		private final RectF frameRect = new RectF();
		private Bitmap bitmap;
		private int imageWidth;
		private int imageHeight;
		private int frameWidth;
		private int frameHeight;
		private float frameLeft;
		private float frameTop;
		private float lastX;
		private float lastY;

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			shadePaint.setColor(0x99000000);
			framePaint.setColor(Color.WHITE);
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		}

		/**
		 * bitmap may be a smaller copy of the photo; width and height are the photo's own. The
		 * frame starts centred.
		 */
		void setImage(Bitmap bitmap, int width, int height, int aspectX, int aspectY) {
			this.bitmap = bitmap;
			imageWidth = width;
			imageHeight = height;
			if ((long) width * aspectY > (long) height * aspectX) {
				frameHeight = height;
				frameWidth = (int) ((long) height * aspectX / aspectY);
			} else {
				frameWidth = width;
				frameHeight = (int) ((long) width * aspectY / aspectX);
			}
			frameLeft = (width - frameWidth) / 2f;
			frameTop = (height - frameHeight) / 2f;
			invalidate();
		}

		/**
		 * The framed part, in the photo's own pixels.
		 */
		Rect getCropRect() {
			int left = Math.round(frameLeft);
			int top = Math.round(frameTop);
			return new Rect(left, top, left + frameWidth, top + frameHeight);
		}

		/**
		 * View pixels per photo pixel; 0 before layout.
		 */
		private float scale() {
			if (imageWidth == 0 || imageHeight == 0) {
				return 0;
			}
			return Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (bitmap == null) {
				return;
			}
			float scale = scale();
			float left = (getWidth() - imageWidth * scale) / 2f;
			float top = (getHeight() - imageHeight * scale) / 2f;
			imageRect.set(left, top, left + imageWidth * scale, top + imageHeight * scale);
			frameRect.set(left + frameLeft * scale, top + frameTop * scale,
					left + (frameLeft + frameWidth) * scale, top + (frameTop + frameHeight) * scale);
			canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
			canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, shadePaint);
			canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
			canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, shadePaint);
			canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, shadePaint);
			canvas.drawRect(frameRect, framePaint);
		}

		/**
		 * A drag anywhere on the view moves the frame by the same distance on screen.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float scale = scale();
			if (bitmap == null || scale == 0) {
				return false;
			}
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				frameLeft = Math.max(0, Math.min(imageWidth - frameWidth,
						frameLeft + (event.getX() - lastX) / scale));
				frameTop = Math.max(0, Math.min(imageHeight - frameHeight,
						frameTop + (event.getY() - lastY) / scale));
				invalidate();
			}
			lastX = event.getX();
			lastY = event.getY();
			return true;
		}
	}
}
