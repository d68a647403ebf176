/*
 * Builds a panel for choosing goods: it inflates a layout with a search field, a list and a tip,
 * and it can show a list of recommended goods. A search action from the keyboard switches the list
 * to a keyword-search adapter. Clearing the text brings the recommended adapter back. A tap on an
 * item in either list, or on cancel, is reported through OnClickCallback, and nothing is reported
 * while no callback is set. The empty-list view shows either a no-goods message or a no-results
 * message that quotes the query.
 */
package net.duohuo.magappx.circle.show.postpanle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.dataview.ShowGoodsDataView;
import net.duohuo.magappx.circle.show.model.ShowGoodsItem;
import net.duohuo.magappx.common.view.MagListView;

public class AddGoodsPanel implements IPanel {

    @BindView(R.id.goods_tip)
    TextView goodsTipV;
    @BindView(R.id.listview)
    MagListView listV;
    @BindView(R.id.short_search_edit)
    EditText contentV;
    @BindView(R.id.empty_box)
    ViewStub stub;
    private ImageView imageView;
    private TextView textView;

    Context mContext;
    /**
     * This flag sets whether the tip is shown and whether the recommended adapter loads anything
     * at all.
     */
    private boolean openGoodsRecommend;
    DataPageAdapter adapter;
    DataPageAdapter searchAdapter;
    private View rootView;
    OnClickCallback onClickCallback;

    public AddGoodsPanel(Context mContext, boolean openGoodsRecommend) {
        this.mContext = mContext;
        this.openGoodsRecommend = openGoodsRecommend;
        // The view is inflated with no parent, so the host must add it using getView.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.show_post_add_goods_view, null);
        // Binding must come before any use of goodsTipV or the other bound fields, because they
        // are null until this call.
        ButterKnife.bind(this, rootView);
        goodsTipV.setVisibility(openGoodsRecommend ? View.VISIBLE : View.GONE);
        initView();
    }

    private void initView() {
        // mContext is cast to Activity here and in search, so a context that is not an Activity
        // throws ClassCastException.
        adapter = new DataPageAdapter((Activity) mContext, API.Show.getRecommendGoods, ShowGoodsItem.class, ShowGoodsDataView.class) {
            // This override stops onTextChanged from loading recommendations when they are turned
            // off, so in that case the list stays empty.
            @Override
            public void refresh() {
                if (openGoodsRecommend) {
                    super.refresh();
                }
            }
        };
        adapter.singlePage();
        listV.setAdapter(adapter);
        // The first load happens only when recommendations are enabled.
        if (openGoodsRecommend) {
            adapter.next();
        }
        adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                ShowGoodsItem item = (ShowGoodsItem) o;
                if (onClickCallback != null) {
                    onClickCallback.onClickCallback(item);
                }
            }
        });
        contentV.requestFocus();
        contentV.setFocusable(true);
        contentV.setFocusableInTouchMode(true);
        contentV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the action unconsumed, so the keyboard still handles it
                // in its default way after the search starts.
                return false;
            }
        });

        // A ViewStub can be inflated only once. This is safe here because initView runs only from
        // the constructor.
        View emptyView = stub.inflate();
        imageView = emptyView.findViewById(R.id.list_empty_image);
        textView = emptyView.findViewById(R.id.list_empty_text);
        // The empty view starts with the no-goods message because the recommended list is shown
        // first.
        setemptyView(false);
        listV.setEmptyView(emptyView);
    }

    private void search() {
        goodsTipV.setVisibility(View.GONE);
        // The search adapter is created once and then reused. Each search updates its keywords
        // parameter and loads again.
        if (searchAdapter == null) {
            searchAdapter = new DataPageAdapter((Activity) mContext, API.Show.goodsSearch, ShowGoodsItem.class, ShowGoodsDataView.class);
        }
        searchAdapter.param("keywords", contentV.getText());
        listV.setAdapter(searchAdapter);
        searchAdapter.next();
        // Each search sets the item listener again, and the new one replaces the previous
        // listener.
        searchAdapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                ShowGoodsItem item = (ShowGoodsItem) o;
                if (onClickCallback != null) {
                    onClickCallback.onClickCallback(item);
                }
            }
        });
        // After a search, an empty result shows the query inside the message. For example,
        // searching "shoe" shows a message quoting “shoe”.
        setemptyView(true);
    }

    @OnTextChanged(R.id.short_search_edit)
    public void onTextChanged() {
        // Only an empty field restores the recommendations. Typing non-empty text starts no search
        // until the keyboard search action.
        if (TextUtils.isEmpty(contentV.getText().toString()) && adapter != null) {
            listV.setAdapter(adapter);
            // When recommendations are disabled, this refresh does nothing because of the override
            // in initView.
            adapter.refresh();
            goodsTipV.setVisibility(openGoodsRecommend ? View.VISIBLE : View.GONE);
            setemptyView(false);
        }
    }

    @OnClick(R.id.cancle)
    public void cancelClick() {
        if (onClickCallback != null) {
            onClickCallback.onCancle();
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    private void setemptyView(boolean issearch) {
        // This guard skips the update if the empty-view children were not found.
        if (imageView == null || textView == null) {
            return;
        }
        imageView.setImageResource(issearch ? R.drawable.exception_no_search_results : R.drawable.exception_empty);
        textView.setText(issearch ? "暂时没有与“" + contentV.getText() + "”相关的搜索结果" : "暂无更多商品");
    }


    /**
     * Both the recommended list and the search list use this same callback, so the host cannot
     * tell which list an item came from.
     */
    public interface OnClickCallback {
        void onClickCallback(ShowGoodsItem item);

        void onCancle();
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }
}
