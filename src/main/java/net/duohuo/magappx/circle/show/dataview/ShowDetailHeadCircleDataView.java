/*
 * Shows the circle attached to a detail header as an icon, name and description, and hides the box
 * when no circle is given. Tapping the row opens the circle's link.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleItem;

public class ShowDetailHeadCircleDataView extends DataView<CircleItem> {


    @BindView(R.id.pic)
    FrescoImageView pic;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.connect)
    TextView connectV;
    @BindView(R.id.circle_box)
    View boxV;

    public ShowDetailHeadCircleDataView(Context context) {
        super(context);
        // The layout is inflated here rather than passed in, so the bound fields come from this
        // layout.
        setView(LayoutInflater.from(context).inflate(R.layout.show_detail_head_circle_item, null));
    }

    @Override
    public void bindView(CircleItem item) {
        // A null item hides the whole box instead of clearing its fields.
        if(item!=null){
            boxV.setVisibility(View.VISIBLE);
            pic.loadView(item.getIconSmall(), R.color.image_def);
            titleV.setText(item.getName());
            connectV.setText(item.getDes());
        }else{
            boxV.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.item)
    public void moreClick(){
        // Navigation is skipped when the bound circle has no link.
        if(getData().getLink()!=null){
            UrlScheme.toUrl(context,getData().getLink());
        }
    }
}
