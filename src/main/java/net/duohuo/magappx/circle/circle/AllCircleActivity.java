/*
 * Shows the circles from API.Show.circleList on one screen, each row a CircleSearchItem drawn by
 * CircleSearchDataView, with a hint when the list is empty.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;

import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.dataview.CircleSearchDataView;
import net.duohuo.magappx.circle.show.model.CircleSearchItem;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 选择版块: the circles; the one tapped is returned (circleId, fid, title).
 */
public class AllCircleActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_listview);
        setTitle("选择版块");
        MagListView listView = findViewById(R.id.listview);
        IncludeEmptyAdapter<CircleSearchItem> adapter = new IncludeEmptyAdapter<>(this, API.Show.circleList, CircleSearchItem.class, CircleSearchDataView.class);
        adapter.set(IncludeEmptyAdapter.EMPTY_KEY_HINT, "暂无版块");
        listView.setAdapter(adapter);
        // The hint and the adapter are set before refresh is called, so they are in place when the
        // first answer arrives.
        listView.setAutoLoad();
        adapter.refresh();
    }
}
