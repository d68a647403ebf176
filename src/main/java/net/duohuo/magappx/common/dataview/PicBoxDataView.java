/*
 * Lays out up to nine pictures in rows of three inside a box of the given width. A single picture
 * gets two-thirds of the width, and several share the width in thirds. A tap opens the photo pager
 * with every shown url, starting at the one tapped.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.dataview.model.Pic;

import java.util.List;

/**
 * 图片九宫格: up to nine pictures, three a row, in the given width; a tap shows the picture large.
 */
public class PicBoxDataView extends DataView<List<Pic>> {
    /**
     * The box's width in pixels. It must be set before bindView, because the picture size is
     * derived from it.
     */
    private int width;
    private int showContentType;

    public PicBoxDataView(Context context, View box) {
        super(context, box);
    }

    public void width(int width) {
        this.width = width;
    }

    public void setShowContentType(int showContentType) {
        this.showContentType = showContentType;
    }

    @Override
    public void bindView(List<Pic> pics) {
        ViewGroup box = (ViewGroup) getRootView();
        // Pictures from the last binding are removed before new ones are added.
        box.removeAllViews();
        if (pics == null || pics.isEmpty()) {
            box.setVisibility(View.GONE);
            return;
        }
        int count = Math.min(9, pics.size());
        // For width 900: one picture is 600 square. Several are (900 - 8dp) / 3 each, which is 294
        // where 8dp is 16 px.
        int size = count == 1 ? width * 2 / 3 : (width - IUtil.dip2px(context, 8)) / 3;
        // Every click listener shares this one array, so the pager can page through every shown
        // picture.
        final String[] urls = new String[count];
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            urls[i] = API.fixUrl(pics.get(i).getUrl());
            // A new row starts at i = 0, 3 and 6, so nine pictures fill three rows.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                box.addView(row);
            }
            FrescoImageView pic = new FrescoImageView(context, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // A 4dp gap to the right of and below each picture.
            lp.setMargins(0, 0, IUtil.dip2px(context, 4), IUtil.dip2px(context, 4));
            pic.setWidthAndHeight(size, size);
            pic.loadView(urls[i], R.color.image_def);
            final int index = i;
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, PhotoPagerActivity.class)
                            .putExtra("pics", urls).putExtra("index", index));
                }
            });
            row.addView(pic, lp);
        }
    }
}
