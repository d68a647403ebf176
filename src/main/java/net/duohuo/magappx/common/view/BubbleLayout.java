/*
 * Draws its own background before its children: a filled rounded box that leaves an ARROW-tall
 * strip free on the arrow's side, plus a triangle in that strip whose tip sits at the middle of
 * the outer edge. setDirection stores the side and invalidates so onDraw repaints; any value other
 * than 2 puts the arrow at the bottom.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 气泡: a dark rounded box with an arrow at the middle of its top (direction 2) or bottom (direction 4).
 */
public class BubbleLayout extends LinearLayout {
    private static final int ARROW = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int direction = 4;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default, so without this the bubble would not be painted.
        setWillNotDraw(false);
        paint.setColor(0xcc000000);
        // Equal padding on all four sides keeps children off the arrow strip and the corners,
        // whichever side the arrow is on.
        setPadding(ARROW, ARROW, ARROW, ARROW);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float top = direction == 2 ? ARROW : 0;
        // The box gives up the arrow strip on one side only, e.g. h = 100 with direction 4 gives a
        // box from 0 to 84 and an arrow tip at 100.
        float bottom = direction == 4 ? h - ARROW : h;
        canvas.drawRoundRect(0, top, w, bottom, 12, 12, paint);
        Path arrow = new Path();
        if (direction == 2) {
            arrow.moveTo(w / 2 - ARROW, top);
            arrow.lineTo(w / 2, 0);
            arrow.lineTo(w / 2 + ARROW, top);
        } else {
            arrow.moveTo(w / 2 - ARROW, bottom);
            arrow.lineTo(w / 2, h);
            arrow.lineTo(w / 2 + ARROW, bottom);
        }
        canvas.drawPath(arrow, paint);
        // Children are drawn after the bubble, so they sit on top of it.
        super.onDraw(canvas);
    }
}
