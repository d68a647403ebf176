/*
 * Draws a stroked arc around a circle of radius barSize, centred in the view, starting at the top
 * and going clockwise. The arc's sweep is progress out of 100, and each setter redraws the view.
 */
package net.duohuo.magappx.video.videorecord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度: an arc around the button, progress out of 100.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private int barSize;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xff2d8cf0);
    }

    /** The circle's radius. */
    public void setBarSize(int barSize) {
        this.barSize = barSize;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - barSize, cy - barSize, cx + barSize, cy + barSize);
        // -90 degrees is twelve o'clock. Progress 25 sweeps 25 * 360 / 100 = 90 degrees, a quarter
        // circle, and progress 100 sweeps the full circle.
        canvas.drawArc(oval, -90, progress * 360 / 100, false, paint);
    }
}
