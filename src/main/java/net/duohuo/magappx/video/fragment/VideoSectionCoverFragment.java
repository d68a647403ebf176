/*
 * Lets the user pick a cover frame taken from the video itself. onViewCreated reads the path and a
 * duration in seconds from the arguments and closes the activity when the path is empty. A zero
 * duration is measured first by VideoDurationTask; otherwise initView runs at once. initView sets
 * up a horizontal frame strip and starts ThumbnailTask, which decodes up to 15 frames one second
 * apart in the background and appends each as it arrives. Tapping a frame selects it and shows it
 * large. onClickSave writes the selected frame to a file and returns its path, or "" when none is
 * selected.
 */
package net.duohuo.magappx.video.fragment;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;


import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.recyclerbase.MultiItemTypeAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerCommonAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerViewHolder;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.video.model.MagVideoFrame;

public class VideoSectionCoverFragment extends TabFragment implements IPhotoFragmentCallback {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    private String videoPath;
    private long duration;
    private List<MagVideoFrame> videoFrames = new ArrayList<>();
    private RecyclerCommonAdapter<MagVideoFrame> recyclerCommonAdapter;
    /**
     * Index of the selected frame. It starts at 0 before any tap, so onClickSave also checks that
     * frame's select flag.
     */
    private int currentPosition = 0;
    /**
     * Caps the strip at one frame per second for the first 15 seconds.
     */
    private int THUMBNAIL_MAX_COUNT = 15;
    private int THUMBNAIL_MAX_TIME = THUMBNAIL_MAX_COUNT * 1000;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_video_section_cover,null);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoPath = getArguments().getString("key_video_editer_path");
        // Seconds become milliseconds, e.g. "12" gives 12000; 0 sends the code to measure the
        // duration instead.
        duration = SafeJsonUtil.getInteger(getArguments().getString("duration")) * 1000;
        if (TextUtils.isEmpty(videoPath)) {
            showToast("发生未知错误,路径不能为空");
            getActivity().finish();
            return;
        }
        if(duration == 0){
            // initView is deferred to onPostExecute so the frame loop sees the measured duration.
            new VideoDurationTask().execute();
        }else {
            initView();
        }
    }
    public void  initView(){
        recyclerCommonAdapter = new RecyclerCommonAdapter<MagVideoFrame>(getActivity(),R.layout.item_section_video_cover,videoFrames){
            @Override
            protected void convert(RecyclerViewHolder holder, MagVideoFrame item, int position) {
                // Each strip cell shows the frame's thumbnail with 15dp rounded corners; the
                // selected cell gets a blue stroke background and the rest stay transparent.
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(),item.toThumbnailBitmap());
                roundedBitmapDrawable.setCornerRadius(IUtil.dip2px(getActivity(),15));
                holder.setImageDrawable(R.id.thumbnail,roundedBitmapDrawable);
                holder.setBackgroundRes(R.id.select,item.isSelect() ? R.drawable.btn_rectangle_stroke_blue : R.color.transparent);
            }
        };
        recyclerCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clears the old selection, marks the new one, redraws both cells and shows the
                // chosen frame's full bitmap. The list cannot be empty here because the click came
                // from an existing item.
                videoFrames.get(currentPosition).setSelect(false);
                videoFrames.get(position).setSelect(true);
                recyclerCommonAdapter.notifyItemChanged(currentPosition);
                recyclerCommonAdapter.notifyItemChanged(position);
                currentPosition = position;
                ivCover.setImageBitmap(videoFrames.get(position).toBitmap());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerCommonAdapter);
        // Started only after the adapter is attached, because onProgressUpdate notifies that
        // adapter.
        new ThumbnailTask().execute();
        File videofile = new File(videoPath);
        if (videofile.exists()){
            ivCover.setImageBitmap(PhotoUtil.getVideoAtTime(videofile.getAbsolutePath()));
        }
    }

    @Override
    public void switchStyle() {

    }

    @Override
    public String onClickSave() {
        // The size check covers an empty strip, where index 0 would not exist.
        if (currentPosition < videoFrames.size() && videoFrames.get(currentPosition).isSelect()) {
            return ImageUtil.saveBitmapFile(videoFrames.get(currentPosition).toBitmap());
        }
        return "";
    }

    public class VideoDurationTask extends AsyncTask<Void,Void,Long>{

        @Override
        protected Long doInBackground(Void... voids) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                FileInputStream inputStream = new FileInputStream(videoPath);
                mediaMetadataRetriever.setDataSource(inputStream.getFD());
                // The metadata duration is in milliseconds. Any failure returns 0, and
                // ThumbnailTask then stops at its first step with no frames.
                long duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                inputStream.close();
                return duration;
            } catch (Exception e) {
                e.printStackTrace();
                return 0L;
            }

        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            duration = aLong ;
            initView();
        }
    }

    //异步获取视频帧图片
    public class ThumbnailTask extends AsyncTask<Void, MagVideoFrame, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            //获取视频的缩略图
            for (int i = 0; i < THUMBNAIL_MAX_COUNT; i++) {
               // Example: a 4500 ms video yields frames at 1000 to 4000 ms, since 5000 > 4500 ends
               // the loop. A 20000 ms video stops at the 15-frame cap.
               if ((i + 1) * 1000 > duration){
                  return null ;
               }
                // getFrameAtTime takes microseconds, hence the second factor of 1000. Zero width
                // and height skip scaling.
                MagVideoFrame thumbnail = getVideoThumbnail(((i + 1) * 1000) * 1000, true, 0, 0, i);
                // Hands the frame to onProgressUpdate on the main thread, where the list and
                // adapter are changed.
                publishProgress(thumbnail);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(MagVideoFrame... values) {
            super.onProgressUpdate(values);
            MagVideoFrame thumblail = values[0];
            // Null marks a failed extraction and is dropped, so strip positions can differ from
            // the frame's own stored index.
            if (thumblail != null) {
                videoFrames.add(thumblail);
                recyclerCommonAdapter.notifyItemInserted(videoFrames.size() - 1);
            }
        }
    }
    private MagVideoFrame getVideoThumbnail(long time, boolean isKeyFrame, int thumbnailWidth, int thumbnailHeight,int index) {
        MagVideoFrame magVideoFrame;
        Bitmap bm;
        LogUtil.d("zexu","video time = " +time) ;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // An unreadable source yields null and the frame is skipped.
            mediaMetadataRetriever.setDataSource(videoPath);
        } catch (RuntimeException ex) {
            return null;
        }
        // With isKeyFrame, OPTION_CLOSEST_SYNC returns the nearest sync frame, which may lie away
        // from the requested time.
        bm = mediaMetadataRetriever.getFrameAtTime(time, isKeyFrame ?
            MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST);
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
        }

        if (bm == null) {
            return null;
        }

        MagVideoFrame.DataFormat dataFormat;
        Bitmap.Config config = bm.getConfig();
        // Only RGB_565 and ARGB_8888 map to a frame data format; any other config drops the frame.
        if (config == Bitmap.Config.RGB_565) {
            dataFormat = MagVideoFrame.DataFormat.RGB_565;
        } else if (config == Bitmap.Config.ARGB_8888) {
            dataFormat = MagVideoFrame.DataFormat.ARGB_8888;
        } else {
            LogUtil.d("MediaFile", config + " config not supported");
            return null;
        }
        if (thumbnailWidth != 0 && thumbnailHeight != 0) {
            bm = ThumbnailUtils.extractThumbnail(bm, thumbnailWidth, thumbnailHeight);
        }
        // The full frame's raw pixels are kept as the frame data before any cropping.
        ByteBuffer bb = ByteBuffer.allocate(bm.getByteCount());
        bm.copyPixelsToBuffer(bb);
        magVideoFrame = new MagVideoFrame();
        // Microseconds back to milliseconds, e.g. 3000000 becomes 3000.
        magVideoFrame.setTimestampMs(time / 1000);
        magVideoFrame.setData(bb.array());
        magVideoFrame.setDataFormat(dataFormat);
        magVideoFrame.setIsKeyFrame(isKeyFrame);
        magVideoFrame.setWidth(bm.getWidth());
        magVideoFrame.setHeight(bm.getHeight());
        // Thumbnail side is the shorter edge, matching the square crop below.
        int min = Math.min(bm.getWidth(), bm.getHeight());
        magVideoFrame.setThumbnailWidth(min);
        magVideoFrame.setThumbnailHeight(min);
        magVideoFrame.setRotation(0);
        magVideoFrame.setPosition(index);
        if (bm.getWidth() > bm.getHeight()) {
            // Centre crop to a square: 1920x1080 starts at x=(1920-1080)>>1=420 and keeps
            // 1080x1080; a portrait 1080x1920 frame is offset by 420 on y instead.
            bm = Bitmap.createBitmap(bm, (bm.getWidth() - bm.getHeight()) >> 1, 0, bm.getHeight(), bm.getHeight());
        } else if (bm.getWidth() < bm.getHeight()) {
            bm = Bitmap.createBitmap(bm, 0, (bm.getHeight() - bm.getWidth()) >> 1, bm.getWidth(), bm.getWidth());
        }
        ByteBuffer bb2 = ByteBuffer.allocate(bm.getByteCount());
        bm.copyPixelsToBuffer(bb2);
        // The square pixels are stored separately from the full-frame data.
        magVideoFrame.setThumbnailData(bb2.array());
        return magVideoFrame;
    }
}
