// Small working replacement for MagicIndicator (net.lucode.hackware.magicindicator, served only outside Maven
// Central), with the members of the fork this app uses (CommonNavigator.mSelectedSize, title sizes).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Unlike MagicIndicator, onPageSelected also takes the count; no scroll callbacks.
 */
public interface IPagerIndicator {
    /** The selected one of count tabs. */
    void onPageSelected(int position, int count);
}
