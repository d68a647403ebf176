/*
 * Clips the drawing to a rounded rectangle before ImageView paints the image, rebuilding the path
 * on each draw so it follows size changes.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundImagaView extends ImageView {
    private final Path clip = new Path();

    public RoundImagaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 4dp converted to pixels, e.g. 12px at density 3.
        float radius = getResources().getDisplayMetrics().density * 4;
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
