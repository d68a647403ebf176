/*
 * Drives RefreshScollStickyNavLayout's pull callbacks directly instead of through touch events.
 * onUpdateTop with a pulled fraction switches the tips text between its pull and release states.
 * onTopUp either cancels or refreshes, depending on the fraction and on whether a listener is set.
 * onTopBack shows a given finish message, and autoRefresh starts a refresh on its own.
 */
package net.duohuo.magappx.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.RefreshScollStickyNavLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshScollStickyNavLayoutTest {

    @Test
    public void pullingAtTheTopTellsItsStateAndRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshScollStickyNavLayout layout = (RefreshScollStickyNavLayout) LayoutInflater.from(activity)
                .inflate(R.layout.refresh_sticky_nav_layout, null);
        activity.setContentView(layout);
        TextView tips = layout.findViewById(R.id.tips);
        // A one-element array lets the listener lambda change the count it captures.
        int[] refreshed = {0};

        layout.onUpdateTop(0.5f);
        assertEquals("下拉刷新", tips.getText().toString());
        layout.onUpdateTop(1f);
        assertEquals("松开加载", tips.getText().toString());
        // No listener is set yet, so releasing at a full pull cancels instead of loading.
        layout.onTopUp(1f);
        assertEquals("取消刷新", tips.getText().toString());

        layout.setOnRefreshListener(() -> refreshed[0]++);
        // With a listener set, a release at 0.1 still cancels and the listener is not called.
        layout.onTopUp(0.1f);
        assertEquals("取消刷新", tips.getText().toString());
        assertEquals(0, refreshed[0]);
        layout.onTopUp(1f);
        assertEquals("加载中...", tips.getText().toString());
        assertEquals(1, refreshed[0]);
        layout.onTopBack(true, "刷新完成");
        assertEquals("刷新完成", tips.getText().toString());

        // autoRefresh calls the listener without any pull, raising the count to 2, and leaves the
        // layout at its top.
        layout.autoRefresh();
        assertEquals("加载中...", tips.getText().toString());
        assertEquals(2, refreshed[0]);
        assertTrue(layout.isTop());
    }
}
