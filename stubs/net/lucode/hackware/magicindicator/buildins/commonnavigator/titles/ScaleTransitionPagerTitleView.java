// Small working replacement for MagicIndicator (net.lucode.hackware.magicindicator, served only outside Maven
// Central), with the members of the fork this app uses (CommonNavigator.mSelectedSize, title sizes).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/** A title that grows to its selected size when selected (at once here, not along the swipe). */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }
}
