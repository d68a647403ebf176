// Small working replacement for MagicIndicator (net.lucode.hackware.magicindicator, served only outside Maven
// Central), with the members of the fork this app uses (CommonNavigator.mSelectedSize, title sizes).
package net.lucode.hackware.magicindicator.abs;

/**
 * MagicIndicator also has attach and scroll callbacks.
 */
public interface IPagerNavigator {
    void onPageSelected(int position);
}
