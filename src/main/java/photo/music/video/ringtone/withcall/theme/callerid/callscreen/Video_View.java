/*
 * A VideoView that fills its whole box, cropping what overflows. onMeasure enlarges the measured
 * size to cover the available space while keeping the video's aspect ratio, and layout shifts the
 * view by the offsets computed there to centre it. Layout reads the offsets that onMeasure sets,
 * so measuring has to happen first.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class Video_View extends VideoView {
    private int offsetX;
    private int offsetY;

    public Video_View(Context ctx) {
        super(ctx);
    }

    public Video_View(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public Video_View(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    /**
     * All four edges move by the same offsets, so the view keeps its measured size and is only
     * moved.
     */
    public void layout(int l, int t, int r, int b) {
        super.layout(this.offsetX + l, this.offsetY + t, this.offsetX + r, this.offsetY + b);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int widthSize = getDefaultSize(0, widthMeasureSpec);
        int heightSize = getDefaultSize(0, heightMeasureSpec);
        this.offsetX = 0;
        this.offsetY = 0;
        // Scale to fill the view keeping the aspect ratio, centring the overflow
        if (width == widthSize) {
            // For example, measured 1080x608 in a 1080x1920 space gives w = 1080 / 608 * 1920 ≈
            // 3410 and offsetX = -(3410 - 1080) / 2 = -1165.
            int w = (int) ((float) width / height * heightSize);
            setMeasuredDimension(w, heightSize);
            this.offsetX = (-(w - widthSize)) / 2;
            return;
        }
        // Reached when the measured width differs from the available width. Here the height is
        // scaled from the width instead, and the vertical overflow is centred.
        int h = (int) ((float) height / width * widthSize);
        setMeasuredDimension(widthSize, h);
        this.offsetY = (-(h - heightSize)) / 2;
    }
}
