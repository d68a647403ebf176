package net.duohuo.magappx.circle.show;

import net.duohuo.magappx.circle.circle.AllCircleActivity;

/**
 * 版块树: the circles to choose from, as the circle list shows them.
 */
public class BottomSheetFragmentDisplayActivity extends AllCircleActivity {
}
