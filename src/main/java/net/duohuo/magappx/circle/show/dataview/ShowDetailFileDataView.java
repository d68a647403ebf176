/*
 * Renders a list of file attachments as rows inside one container. Rows already in the container
 * are reused by position, new rows are inflated when the list is longer, and extra rows are
 * removed at the end. Each row shows a type icon and a name, and carries its attachment as a tag.
 * The shared click handler reads that tag to open the file payment flow with the attachment's
 * details.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.common.util.TextFaceUtil;

public class ShowDetailFileDataView extends DataView<List<ShowDetail.AttachBean>> {

    @BindView(R.id.file_detail_box)
    ViewGroup fileDetailBox;

    SiteConfig siteConfig;

    public ShowDetailFileDataView(Context context, View parent) {
        super(context, parent);
        siteConfig = Ioc.get(SiteConfig.class);;
    }

    @Override
    public void bindView(List<ShowDetail.AttachBean> data) {
        // The box is made visible even for a null or empty list; the trim step at the end then
        // removes every row.
        fileDetailBox.setVisibility(View.VISIBLE);
        if (data!=null&&data.size()>0){
            for (int i = 0; i < data.size(); i++) {
                ShowDetail.AttachBean attachBean = data.get(i);
                View fileView;
                // Reuse child i when it exists so rebinding keeps existing rows; with 3 children
                // and 5 attachments, rows 0–2 are reused and rows 3 and 4 are inflated and added.
                if (fileDetailBox.getChildCount()>i){
                    fileView = fileDetailBox.getChildAt(i);
                }else{
                    fileView = LayoutInflater.from(context).inflate(R.layout.item_detail_file,null);
                    fileDetailBox.addView(fileView);
                }

                FrescoImageView file_icon = (FrescoImageView) fileView.findViewById(R.id.icon_file);
                file_icon.loadView(siteConfig.getFileIcon(attachBean.getFileType()), R.color.image_def);
                TextView file_name = (TextView) fileView.findViewById(R.id.tv_name);
                // A price above zero passes the extension name through TextFaceUtil.parseImageLink
                // with the site's showAttachFFIcon setting; free files show the plain extension
                // name.
                file_name.setText(attachBean.getPrice()>0? TextFaceUtil.parseImageLink(attachBean.getExtensionName(),siteConfig.showAttachFFIcon):attachBean.getExtensionName());
                fileView.setTag(attachBean);
                fileView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The attachment is read from the view's tag rather than the loop
                        // variable, so a reused row opens whatever attachment it was last bound
                        // to.
                        ShowDetail.AttachBean attachBean = (ShowDetail.AttachBean) v.getTag();
                        UrlSchemeProxy.filePayment(context).url(attachBean.getUrl()).userId(attachBean.getUserId())
                        .id(attachBean.getId()).fileName(attachBean.getName())
                        .fileSize(attachBean.getSize())
                        .fileType(attachBean.getFileType())
                                .price(attachBean.getPrice()).hasPay(attachBean.getHasPay())
                                .go();

                    }
                });
            }
        }
        // Trims surplus rows: with 5 children and 2 attachments, 3 views are removed starting at
        // index 2.
        int count = data == null ? 0 : data.size();
        if (fileDetailBox.getChildCount() > count) {
            fileDetailBox.removeViews(count, fileDetailBox.getChildCount() - count);
        }
    }
}
