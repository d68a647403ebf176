/*
 * List row for one of the user's files, showing icon, name, size, modification time and a
 * selection check mark. Tapping the check mark hands the item and its position to the item click
 * listener. Tapping the row tries to open the file in another app.
 */
package net.duohuo.magappx.attachment.dataview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.util.TimeStampUtil;
import net.duohuo.magappx.circle.show.model.FileItem;
import net.duohuo.magappx.common.util.OpenFileUtil;

public class FileMineDataView extends DataView<FileItem> {


    @BindView(R.id.icon_file)
    FrescoImageView iconFileV;
    @BindView(R.id.tv_name)
    TextView nameV;
    @BindView(R.id.iv_select)
    ImageView ivSelectV;
    @BindView(R.id.file_size)
    TextView fileSize;
    @BindView(butterknife.R.id.time)
    TextView timeV;

    public FileMineDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.dataview_file_mine, null));
    }

    @Override
    public void bindView(FileItem obj) {
        iconFileV.loadView(Ioc.get(SiteConfig.class).getFileIcon(obj.getFileType()), R.color.image_def);
        nameV.setText(obj.getExtensionName());
        fileSize.setText(obj.getResultSize());
        // modifiedDate is scaled by 1000 to milliseconds; the 1000L factor makes the product long,
        // so 1700000000 gives 1700000000000 instead of overflowing int.
        timeV.setText(TimeStampUtil.getTime(obj.getModifiedDate()*1000L));
        // The icon only mirrors isSelected; this row never changes the flag itself.
        ivSelectV.setImageResource(obj.isSelected() ? R.drawable.uikit_check_on : R.drawable.uikit_check_un);
    }

    @OnClick(R.id.iv_select)
    public void onClickIvSelect() {
        // With no listener set, a tap on the check mark does nothing.
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(getData(), getPosition());
        }
    }

    @OnClick(R.id.file_box)
    public void onClickSwipeMenuLayout() {
        try {
            // A type-specific open intent is tried first. If starting it throws, a generic intent
            // for the same path is tried, and a second failure is ignored, so the tap has no
            // effect.
            this.context.startActivity(OpenFileUtil.openFile(context,getData().getPath()));
        } catch (Exception e) {
            try {
                this.context.startActivity(OpenFileUtil.getAllIntent(context,getData().getPath()));
            }catch (Exception exception){
            }
        }
    }
}
