// Small working replacement for MagicIndicator (net.lucode.hackware.magicindicator, served only outside Maven
// Central), with the members of the fork this app uses (CommonNavigator.mSelectedSize, title sizes).
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {

    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
