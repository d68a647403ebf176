/*
 * List row for a file being edited, with a swipe menu to remove it or set its price. bindView
 * draws the icon and name from the FileItem and shows the permission action only when the
 * adapter's "open_pay" value is true. Removing edits the adapter's list directly. Setting a price
 * writes into the same FileItem through FilePayPopWindow and then calls notifyChange.
 */
package net.duohuo.magappx.attachment.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.circle.show.model.FileItem;
import net.duohuo.magappx.circle.show.popup.FilePayPopWindow;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.SwipeMenuLayout;

public class FileEditDataView extends DataView<FileItem> {

    @BindView(R.id.icon_file)
    FrescoImageView iconFileV;
    @BindView(R.id.tv_name)
    TextView nameV;
    @BindView(R.id.swipe_menu_layout)
    SwipeMenuLayout swipeMenuLayoutV;
    @BindView(R.id.tv_set_permission)
    TextView tvSetPermissionV;

    /**
     * Looked up once in the constructor and reused on every bind.
     */
    SiteConfig siteConfig;

    public FileEditDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.dataview_file_edit, null));
        siteConfig = Ioc.get(SiteConfig.class);
    }

    @Override
    public void bindView(FileItem obj) {
        iconFileV.loadView(siteConfig.getFileIcon(obj.getFileType()), R.color.image_def);
        // Paid files (price above 0) have the name passed through parseImageLink with the site's
        // attachment icon setting; free ones show the plain extension name.
        nameV.setText(obj.getPrice() > 0 ? TextFaceUtil.parseImageLink(obj.getExtensionName(),siteConfig.showAttachFFIcon) : obj.getExtensionName());

        if(getAdapter()!=null){
            // The cast unboxes the adapter's stored value, so "open_pay" must hold a Boolean
            // before rows bind; with no adapter the visibility is left as it was.
            boolean payFile = (boolean) getAdapter().get("open_pay");//是否显示编辑权限
            tvSetPermissionV.setVisibility(payFile ? View.VISIBLE : View.GONE);
        }

    }

    @OnClick(R.id.remove)
    public void onClickRemoved(View view) {
        // Removal works on the adapter's backing list by this row's position, then redraws the
        // whole list.
        getAdapter().getValues().remove(getPosition());
        getAdapter().notifyDataSetChanged();
        // The swipe menu is closed so the reused row does not stay open.
        swipeMenuLayoutV.quickClose();
    }

    @OnClick(R.id.tv_set_permission)
    public void onClickTvSetPermission() {
        // The context is cast to Activity, so this row must be created with an Activity context.
        FilePayPopWindow filePayPopWindow = new FilePayPopWindow((Activity) context, getData());
        filePayPopWindow.setOnConfirmPayFileListener(new FilePayPopWindow.OnConfirmPayFileListener() {
            @Override
            public void onPayPrice(int price) {
                // The price is written into the bound FileItem itself, so bindView's price > 0
                // check follows it on the next bind.
                getData().setPrice(price);
                swipeMenuLayoutV.quickClose();
                notifyChange();
            }
        });
        filePayPopWindow.show();
    }
}
