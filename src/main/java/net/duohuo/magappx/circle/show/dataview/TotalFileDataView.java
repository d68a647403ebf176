/*
 * Shows a post's attachments through ShowDetailFileDataView, hiding the whole block when there are
 * none.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.View;

import net.duohuo.magappx.circle.show.model.ShowDetail;

import java.util.List;

/**
 * 列表中动态的附件: the post's file block, hidden when it has no files.
 */
public class TotalFileDataView extends ShowDetailFileDataView {

    public TotalFileDataView(Context context, View box) {
        super(context, box);
    }

    @Override
    public void bindView(List<ShowDetail.AttachBean> files) {
        // A null or empty list hides the root and returns before the parent binds anything.
        if (files == null || files.isEmpty()) {
            getRootView().setVisibility(View.GONE);
            return;
        }
        super.bindView(files);
    }
}
