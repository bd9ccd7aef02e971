package photo.music.video.ringtone.withcall.theme.callerid.switchbu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * On/off switch drawn as a rounded track with a round thumb and the state written on the free
 * side ("ON" or "OFF"). A tap flips it and tells the listener; setOn only sets and redraws.
 */
public class LabeledSwitch extends View {
    private static final int COLOR_ON = Color.rgb(0x2E, 0x9E, 0x44);
    private static final int COLOR_OFF = Color.rgb(0x75, 0x75, 0x75);

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    private boolean on;
    private SwitchToggleListener listener;

    public LabeledSwitch(Context ctx) {
        super(ctx);
        init();
    }

    public LabeledSwitch(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init();
    }

    private void init() {
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        // Clickable so keyboard and accessibility clicks reach performClick
        setClickable(true);
        setFocusable(true);
    }

    public void setOnToggledListener(SwitchToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the state and redraws without calling the listener, so listeners may call it from
     * onToggled.
     */
    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float height = bottom - top;
        float radius = height / 2f;
        track.set(left, top, right, bottom);
        trackPaint.setColor(on ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, trackPaint);

        // Thumb sits at the right end when on, the left end when off, inset a little
        float inset = height * 0.1f;
        float thumbRadius = radius - inset;
        float thumbX = on ? right - radius : left + radius;
        canvas.drawCircle(thumbX, top + radius, thumbRadius, thumbPaint);

        // The word goes in the part of the track the thumb leaves free
        String word = on ? "ON" : "OFF";
        float textLeft = on ? left : left + height;
        float textRight = on ? right - height : right;
        float room = textRight - textLeft - inset;
        textPaint.setTextSize(height * 0.42f);
        float textWidth = textPaint.measureText(word);
        if (room > 0 && textWidth > room) {
            textPaint.setTextSize(textPaint.getTextSize() * room / textWidth);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = top + radius - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(word, (textLeft + textRight) / 2f, baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                // A tap counts only if the finger is lifted inside the view
                float x = event.getX();
                float y = event.getY();
                if (x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight()) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return true;
        }
    }

    /**
     * Flips the state, redraws and tells the listener once.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        on = !on;
        invalidate();
        if (listener != null) {
            listener.onToggled(this, on);
        }
        return true;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setCheckable(true);
        info.setChecked(on);
    }
}
