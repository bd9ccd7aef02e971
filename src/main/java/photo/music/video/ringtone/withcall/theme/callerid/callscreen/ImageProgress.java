package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Two-thumb range bar over 0..max milliseconds. Dragging a thumb keeps
 * 0 <= left <= right - minDiff <= max and reports the range; a play marker can be drawn over it.
 */
public class ImageProgress extends View {
    private static final int COLOR_BAR = Color.rgb(0x9E, 0x9E, 0x9E);
    private static final int COLOR_RANGE = Color.rgb(0xE9, 0x1E, 0x63);
    private static final int COLOR_THUMB = Color.WHITE;
    private static final int COLOR_MARKER = Color.rgb(0xFF, 0xC1, 0x07);

    private static final int THUMB_NONE = 0;
    private static final int THUMB_LEFT = 1;
    private static final int THUMB_RIGHT = 2;

    /**
     * Told of every range change, from a drag or from setLeftProgress/setRightProgress.
     */
    public interface RangeListener {
        void onRangeChanged(int left, int right);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float density;
    private final float barHeight;
    private final float thumbRadius;
    private final float touchSlop;

    private RangeListener listener;
    private int maxValue = 0;
    private int leftProgress = 0;
    private int rightProgress = 0;
    private int minDiff = 0;
    private int selectedThumb = THUMB_NONE;
    private boolean sliceBlocked = false;
    // -1 while no marker is shown
    private int playPosition = -1;

    public ImageProgress(Context ctx) {
        this(ctx, null);
    }

    public ImageProgress(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        density = getResources().getDisplayMetrics().density;
        barHeight = 6 * density;
        thumbRadius = 10 * density;
        touchSlop = 24 * density;
        barPaint.setColor(COLOR_BAR);
        rangePaint.setColor(COLOR_RANGE);
        thumbPaint.setColor(COLOR_THUMB);
        thumbEdgePaint.setColor(COLOR_RANGE);
        thumbEdgePaint.setStyle(Paint.Style.STROKE);
        thumbEdgePaint.setStrokeWidth(2 * density);
        markerPaint.setColor(COLOR_MARKER);
        markerPaint.setStrokeWidth(2 * density);
    }

    public void setSeekBarChangeListener(RangeListener listener) {
        this.listener = listener;
    }

    // Existing progress is pulled inside the new maximum
    public void setMaxValue(int max) {
        maxValue = Math.max(0, max);
        rightProgress = Math.min(rightProgress, maxValue);
        leftProgress = Math.min(leftProgress, rightProgress);
        invalidate();
    }

    /**
     * Clamped to 0..right - minDiff, then the listener is told (on every call, even when the
     * value is unchanged, so the caller's labels are always filled in).
     */
    public void setLeftProgress(int progress) {
        leftProgress = leftBound(progress);
        invalidate();
        notifyRange();
    }

    // Clamped to left + minDiff..max, then the listener is told
    public void setRightProgress(int progress) {
        rightProgress = rightBound(progress);
        invalidate();
        notifyRange();
    }

    // Smallest allowed right - left, applied from the next change on
    public void setProgressMinDiff(int diff) {
        minDiff = Math.max(0, diff);
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    /**
     * 1 while the left thumb is dragged, 2 the right, 0 otherwise. Still set while the listener
     * runs during a drag.
     */
    public int getSelectedThumb() {
        return selectedThumb;
    }

    // While blocked, touches move no thumb
    public void setSliceBlocked(boolean blocked) {
        sliceBlocked = blocked;
        if (blocked) {
            selectedThumb = THUMB_NONE;
        }
    }

    public void setPlayPosition(int position) {
        playPosition = Math.max(0, Math.min(position, maxValue));
        invalidate();
    }

    // Hides the play marker
    public void resetPlayback() {
        playPosition = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float start = barStart();
        float end = barEnd();
        if (end <= start) {
            return;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = barHeight / 2f;

        // Whole bar, then the chosen range over it
        canvas.drawRoundRect(start, cy - half, end, cy + half, half, half, barPaint);
        float lx = xOf(leftProgress);
        float rx = xOf(rightProgress);
        canvas.drawRect(lx, cy - half, rx, cy + half, rangePaint);

        if (playPosition >= 0) {
            float px = xOf(playPosition);
            canvas.drawLine(px, getPaddingTop(), px, getHeight() - getPaddingBottom(), markerPaint);
        }

        // The dragged thumb is drawn filled with the range colour
        drawThumb(canvas, lx, cy, selectedThumb == THUMB_LEFT);
        drawThumb(canvas, rx, cy, selectedThumb == THUMB_RIGHT);
    }

    private void drawThumb(Canvas canvas, float x, float cy, boolean selected) {
        thumbPaint.setColor(selected ? COLOR_RANGE : COLOR_THUMB);
        canvas.drawCircle(x, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(x, cy, thumbRadius, thumbEdgePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (sliceBlocked) {
                    return false;
                }
                selectedThumb = pickThumb(event.getX());
                if (selectedThumb == THUMB_NONE) {
                    return false;
                }
                // Keep a scrolling parent from taking the drag
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveSelected(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                // The lift point counts as a last move
                moveSelected(event.getX());
                selectedThumb = THUMB_NONE;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                selectedThumb = THUMB_NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * Nearer thumb within the slop; when both sit on one spot at an end of the bar the one that
     * can still move is taken, elsewhere the side of the touch decides.
     */
    private int pickThumb(float x) {
        float lx = xOf(leftProgress);
        float rx = xOf(rightProgress);
        float dl = Math.abs(x - lx);
        float dr = Math.abs(x - rx);
        if (Math.min(dl, dr) > touchSlop) {
            return THUMB_NONE;
        }
        if (dl < dr) {
            return THUMB_LEFT;
        }
        if (dr < dl) {
            return THUMB_RIGHT;
        }
        if (rightProgress >= maxValue) {
            return THUMB_LEFT;
        }
        if (leftProgress <= 0) {
            return THUMB_RIGHT;
        }
        return x < lx ? THUMB_LEFT : THUMB_RIGHT;
    }

    // Moves only the selected thumb and reports when the range changed
    private void moveSelected(float x) {
        if (sliceBlocked || selectedThumb == THUMB_NONE) {
            return;
        }
        int value = valueAt(x);
        boolean changed;
        if (selectedThumb == THUMB_LEFT) {
            int v = leftBound(value);
            changed = v != leftProgress;
            leftProgress = v;
        } else {
            int v = rightBound(value);
            changed = v != rightProgress;
            rightProgress = v;
        }
        if (changed) {
            invalidate();
            notifyRange();
        }
    }

    private void notifyRange() {
        if (listener != null) {
            listener.onRangeChanged(leftProgress, rightProgress);
        }
    }

    // The bar is inset by the thumb radius so thumbs at 0 and max are drawn whole
    private float barStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(int value) {
        float start = barStart();
        if (maxValue <= 0) {
            return start;
        }
        return start + (barEnd() - start) * ((float) value / (float) maxValue);
    }

    private int valueAt(float x) {
        float start = barStart();
        float width = barEnd() - start;
        if (width <= 0 || maxValue <= 0) {
            return 0;
        }
        double fraction = Math.max(0.0, Math.min(1.0, (x - start) / width));
        return (int) Math.round(fraction * maxValue);
    }

    // Left stays within 0..right - minDiff; 0 wins if minDiff is larger than right
    private int leftBound(int value) {
        return Math.max(0, Math.min(value, rightProgress - minDiff));
    }

    // Right stays within left + minDiff..max; max wins if minDiff does not fit
    private int rightBound(int value) {
        return Math.min(maxValue, Math.max(value, leftProgress + minDiff));
    }
}
