package net.duohuo.magappx.common.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 形状背景
 */
public class ShapeUtil {

    /** A background of the colour ("#AARRGGBB") with the corner radii (top-left x, y, top-right x, y, …). */
    public static void setShapeColor(View view, String color, float[] radii) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(color));
        shape.setCornerRadii(radii);
        view.setBackground(shape);
    }
}
