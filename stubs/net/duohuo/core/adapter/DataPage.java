// Stand-in for the maker's framework (net.duohuo.core): loads a list page by page (params page and step,
// STEP items a page) and hands each page to its subclass.
package net.duohuo.core.adapter;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import java.util.ArrayList;
import java.util.List;

public abstract class DataPage {
    public static final int STEP = 10;

    public interface OnLoadSuccessCallBack {
        void onLoadSuccess(Task task, int page);
    }

    public interface OnLoadPageListener {
        void onLoadPageListener(int page);
    }

    public interface DataBuilder {
        List buildList(Result result, int page);
    }

    private final Net net;
    private final List<OnLoadSuccessCallBack> callBacks = new ArrayList<>();
    private OnLoadSuccessCallBack tempCallBack;
    private OnLoadPageListener onLoadPageListener;
    private DataBuilder dataBuilder;
    private int page;
    private boolean hasMore = true;
    private boolean loading;
    private boolean singlePage;

    public DataPage(Net net) {
        this.net = net;
    }

    /** Shows a page: the first one replaces what was shown. */
    protected abstract void onPage(List list, boolean first);

    public void setDataBuilder(DataBuilder dataBuilder) {
        this.dataBuilder = dataBuilder;
    }

    public void addOnLoadSuccessCallBack(OnLoadSuccessCallBack callBack) {
        callBacks.add(callBack);
    }

    /** Called after the next page only. */
    public void setTempOnLoadSuccessCallBack(OnLoadSuccessCallBack callBack) {
        tempCallBack = callBack;
    }

    public void setOnLoadPageListener(OnLoadPageListener onLoadPageListener) {
        this.onLoadPageListener = onLoadPageListener;
    }

    public void singlePage() {
        singlePage = true;
    }

    public Boolean hasMore() {
        return hasMore;
    }

    public int getPage() {
        return page;
    }

    /** The next page asked is the first. */
    public void reset() {
        page = 0;
        hasMore = true;
    }

    public void refresh() {
        load(1);
    }

    public void next() {
        if (!loading && hasMore) {
            load(page + 1);
        }
    }

    private void load(final int p) {
        loading = true;
        if (onLoadPageListener != null) {
            onLoadPageListener.onLoadPageListener(p);
        }
        net.param("page", p).param("step", STEP).showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                loading = false;
                List list = null;
                if (result.success()) {
                    list = dataBuilder != null ? dataBuilder.buildList(result, p) : result.getList();
                    page = p;
                }
                hasMore = !singlePage && list != null && list.size() >= STEP;
                onPage(list == null ? new ArrayList() : list, p == 1);
                for (OnLoadSuccessCallBack callBack : new ArrayList<>(callBacks)) {
                    callBack.onLoadSuccess(this, p);
                }
                if (tempCallBack != null) {
                    OnLoadSuccessCallBack once = tempCallBack;
                    tempCallBack = null;
                    once.onLoadSuccess(this, p);
                }
            }

            @Override
            public void onError() {
                loading = false;
            }
        });
    }
}
