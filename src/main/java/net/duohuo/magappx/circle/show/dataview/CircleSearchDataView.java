/*
 * Shows one circle in a search list as a rounded icon with its name. When the row is tapped, it
 * parses the circle's link and returns circleId, fid and the name to the calling Activity as
 * RESULT_OK, then finishes that Activity. bindView fills the row, and onClick reads the same item
 * back through getData.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.CircleSearchItem;
import net.duohuo.magappx.common.util.PicSetUitl;

public class CircleSearchDataView extends DataView<CircleSearchItem> {


    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.item)
    View itemV;

    public CircleSearchDataView(Context context) {
        super(context);
        // Inflates with no parent, so the layout's root layout parameters are not applied.
        setView(LayoutInflater.from(context).inflate(R.layout.circle_search_data_view, null));
    }

    @Override
    public void bindView(CircleSearchItem data) {
        picV.loadView(data.getIconTburl(), R.color.image_def);
        // Rounds the image after loadView has been called, on the same view.
        PicSetUitl.picWithRadius(picV);
        nameV.setText(data.getNameStr());
    }

    @OnClick(R.id.item)
    public void onClick() {
        // An item with an empty or null link ignores the tap, and the screen stays open.
        if (TextUtils.isEmpty(getData().getLink())){
            return;
        }
        Bundle params = UrlScheme.getParamMap(getData().getLink());
        Intent intent = new Intent();
        // Keys missing from the link's parameters are sent as empty strings rather than null.
        intent.putExtra("circleId", params.getString("circleId",""));
        intent.putExtra("fid", params.getString("fid",""));
        intent.putExtra("title", getData().getNameStr());
        ((Activity)getContext()).setResult(Activity.RESULT_OK,intent);
        ((Activity)getContext()).finish();
    }
}
