/*
 * Builds a tappable search hint bar from its own layout. bindView shows or hides it and sets its
 * words. A tap opens the search page with the bound item's search type.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.SearchHintItem;

/**
 * 搜索提示栏: its words; a tap opens the search of its type.
 */
public class SearchHintDataView extends DataView<SearchHintItem> {

    public SearchHintDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.search_hint_view, null));
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data is read at tap time, so the most recently bound item's type is used.
                UrlScheme.toUrl(context, "search?type=" + getData().getSearch_type());
            }
        });
    }

    @Override
    public void bindView(SearchHintItem item) {
        // Hidden when the item says not to show it; the words are still set.
        getRootView().setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
        ((TextView) getRootView().findViewById(R.id.name)).setText(item.getSearch_prompt_words());
    }
}
