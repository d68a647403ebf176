// Stand-in for the maker's framework (net.duohuo.core): screen sizes and the soft keyboard.
package net.duohuo.core.util;

import android.content.Context;

import net.duohuo.core.ioc.Ioc;

public class IUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth() {
        return Ioc.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }
}
