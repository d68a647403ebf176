/*
 * Backs a picture-picking grid that holds a list of PhotoInfo items, optionally preceded by camera
 * cells, and a second list of the ticked items in tick order. iscamera is both the flag and the
 * position offset, so grid position p maps to item p - iscamera. A tap on a cell's tick passes the
 * grid position to OnSelectListener, and changeChecked takes that same grid position.
 * changeChecked applies the single, video and limit rules, keeps each item's checked flag in step
 * with the checked list, then redraws. getSelected writes the ticked items out as JSON.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.dataview.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册网格: a camera cell first when iscamera is 1, then the pictures and videos with their ticks.
 * Positions given to it are the grid's, the camera cell counted.
 */
public class PhotoAdapter extends BaseAdapter {
    public List<PhotoInfo> mVaules = new ArrayList<>();
    /**
     * Holds the same PhotoInfo objects as mVaules, in tick order. Each one has checked set while
     * it is in this list.
     */
    public List<PhotoInfo> checked = new ArrayList<>();
    private final Context context;
    /**
     * The number of cells drawn as camera cells before the items, so it is also the offset between
     * grid positions and item indexes.
     */
    private final int iscamera;
    private boolean single;
    private int limitNum = 9;
    /**
     * True while the ticked selection is a video. While it is, nothing else may be ticked, except
     * in single mode, which replaces the selection.
     */
    private boolean hasSelectVideo;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(View v, int position);
    }

    public PhotoAdapter(Context context, int iscamera) {
        this.context = context;
        this.iscamera = iscamera;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setSingleChecked() {
        single = true;
    }

    public boolean isSingle() {
        return single;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public boolean isSelectVideo() {
        return hasSelectVideo;
    }

    public void setHasSelectVideo(boolean hasSelectVideo) {
        this.hasSelectVideo = hasSelectVideo;
    }

    public List<PhotoInfo> getChecked() {
        return checked;
    }

    /** The ticked items as [{path, duration}]. */
    public String getSelected() {
        JSONArray array = new JSONArray();
        for (PhotoInfo info : checked) {
            JSONObject jo = new JSONObject();
            jo.put("path", info.getName());
            jo.put("duration", info.getDuration());
            array.add(jo);
        }
        return array.toJSONString();
    }

    /**
     * Ticks or unticks the item at a grid position: one item in single mode, a video only alone, at most limitNum.
     */
    public void changeChecked(View v, int position) {
        // Converts a grid position to an item index: with one camera cell, position 3 is item 2.
        PhotoInfo info = mVaules.get(position - iscamera);
        IDialog dialog = Ioc.get(IDialog.class);
        if (info.checked) {
            info.checked = false;
            checked.remove(info);
            // Unticking a video (type 2) clears the flag, while unticking a picture leaves it as
            // it was.
            hasSelectVideo = hasSelectVideo && info.type != 2;
        } else {
            if (info.videoSizeOver) {
                dialog.showToastShort(context, "视频不能超过" + Ioc.get(SiteConfig.class).videoSize + "M");
                return;
            }
            // Single mode replaces the tick instead of refusing it. Every other item is unticked
            // first, so the video and limit checks below are skipped.
            if (single) {
                for (PhotoInfo other : checked) {
                    other.checked = false;
                }
                checked.clear();
                hasSelectVideo = false;
            } else if (!checked.isEmpty() && (hasSelectVideo || info.type == 2)) {
                dialog.showToastShort(context, "视频只能单独选择");
                return;
            } else if (checked.size() >= limitNum) {
                dialog.showToastShort(context, "一次最多选中" + limitNum + "张图片");
                return;
            }
            info.checked = true;
            checked.add(info);
            // Reaching here means this item is the only ticked one, or neither it nor any ticked
            // item is a video, so its type alone decides the flag.
            hasSelectVideo = info.type == 2;
        }
        notifyDataSetChanged();
    }

    public Object getTItem(int i) {
        return mVaules.get(i);
    }

    public void clear() {
        mVaules.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<PhotoInfo> list) {
        mVaules.addAll(list);
        notifyDataSetChanged();
    }

    /** Nothing plays in the grid, so there is nothing to stop. */
    public void onPause() {
    }

    @Override
    public int getCount() {
        // Adds one cell per camera cell: with 5 items and one camera cell, the grid has 6 cells.
        return mVaules.size() + iscamera;
    }

    @Override
    public Object getItem(int position) {
        return position < iscamera ? null : mVaules.get(position - iscamera);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep a recycled camera cell from being handed to a picture position, and
        // the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < iscamera ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position < iscamera) {
            return convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_pic_pick_camera, parent, false);
        }
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_pic_pick, parent, false);
        PhotoInfo info = mVaules.get(position - iscamera);
        ((FrescoImageView) view.findViewById(R.id.thumbnail)).loadLocalImage(info.getName(), R.color.image_def);
        ImageView check = view.findViewById(R.id.ischecked);
        check.setImageResource(info.checked ? R.drawable.checkbox_f : R.drawable.checkbox_n);
        // The listener is set again at each bind, because a recycled view would otherwise report
        // the position it was first drawn for.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(v, position);
                }
            }
        });
        TextView duration = view.findViewById(R.id.duration);
        duration.setVisibility(info.type == 2 ? View.VISIBLE : View.GONE);
        // Shows minutes and zero-padded seconds, so 125 shows as 2:05. The label is hidden unless
        // the item is a video.
        duration.setText(String.format("%d:%02d", info.getDuration() / 60, info.getDuration() % 60));
        return view;
    }
}
