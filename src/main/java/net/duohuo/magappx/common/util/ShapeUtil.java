package net.duohuo.magappx.common.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 形状背景
 */
public class ShapeUtil {

    /** A rounded background of the colour ("#AARRGGBB"). */
    public static void shapeRect(View view, int radius, String color) {
        shapeRect(view, radius, Color.parseColor(color));
    }

    public static void shapeRect(View view, int radius, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        view.setBackground(shape);
    }

    /** A rounded gradient background, from start to end colour along the orientation. */
    public static void shapeRectShadow(View view, String start, String end, int radius, GradientDrawable.Orientation orientation) {
        GradientDrawable shape = new GradientDrawable(orientation, new int[]{Color.parseColor(start), Color.parseColor(end)});
        shape.setCornerRadius(radius);
        view.setBackground(shape);
    }

    /** A background of the colour ("#AARRGGBB") with the corner radii (top-left x, y, top-right x, y, …). */
    public static void setShapeColor(View view, String color, float[] radii) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(color));
        shape.setCornerRadii(radii);
        view.setBackground(shape);
    }
}
