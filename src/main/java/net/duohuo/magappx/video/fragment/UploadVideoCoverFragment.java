/*
 * Lets the user choose one device image as a video cover. Creating the view wires an album list
 * and a photo grid inside a ViewSwitcher, then starts a MediaStore CursorLoader once storage
 * permission is available. onLoadFinished groups the images by parent folder into albums and puts
 * a "latest" album of at most 100 photos at the front. It then fills the grid with that album's
 * photos. Tapping an album swaps its photos into the grid, flips the switcher and notifies the
 * host if it implements IActivityCoverCallback. onClickSave returns the path of the single checked
 * photo.
 */
package net.duohuo.magappx.video.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.picpick.PhotoAdapter;
import net.duohuo.magappx.common.dataview.model.AlbumnInfo;
import net.duohuo.magappx.common.dataview.model.PhotoInfo;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.video.adapter.AlbumnCoverAdapter;
import net.duohuo.magappx.video.videoedit.IActivityCoverCallback;

public class UploadVideoCoverFragment extends TabFragment implements LoaderManager.LoaderCallbacks<Cursor>, IPhotoFragmentCallback {
    @BindView(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.gridview)
    GridView gridView;

    private PermissionChecker mPermissionsChecker;
    /**
     * Columns fetched per image; onLoadFinished reads only DATE_ADDED, DATA and _ID.
     */
    private static final String[] STORE_IMAGES = {
            MediaStore.Images.Media.DISPLAY_NAME,//显示的名字
            MediaStore.Images.Media.DATE_ADDED, //时间
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.DATA, //路径
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media._ID,
    };
    private PhotoAdapter photoAdapter;
    private AlbumnCoverAdapter albumAdapter;


    /**
     * Keyed by the raw parent-folder name and holding the same objects as als, which keeps
     * first-seen order, so both must be updated together.
     */
    private Map<String, AlbumnInfo> albums = new HashMap<String, AlbumnInfo>();

    /**
     * 可能出现的文件夹名称
     */
    String enname[] = new String[]{"camera", "screenshots", "weibo", "weixin", "renren", "qq_images", "qqi_images", "qqfile_recv", "download", "100media"};
    /**
     * Parallel to enname by index: a lowercased folder name equal to enname[i] is displayed as
     * cnname[i], so both arrays must keep the same length and order.
     */
    String cnname[] = new String[]{"相机胶卷", "屏幕截图", "微博", "微信", "人人", "qq", "qqi", "qq接受图片", "下载", "用户媒体"};
    /**
     * Every scanned photo across all albums, later sorted and cut to the first 100 for the
     * "latest" album.
     */
    List<PhotoInfo> photos = new ArrayList();
    List<AlbumnInfo> als = new ArrayList<AlbumnInfo>();
    /**
     * Loader id used by both initLoader calls; destroyLoader reads it back from the loader.
     */
    private int loadVideoId = 1;

    IActivityCoverCallback activityCoverCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without this interface leaves the field null, and album taps then skip the
        // notification.
        if (context instanceof IActivityCoverCallback) {
            activityCoverCallback = (IActivityCoverCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_upload_video_cover, null);
        ButterKnife.bind(this, layout);
        mPermissionsChecker = new PermissionChecker(getActivity());
        albumAdapter = new AlbumnCoverAdapter(getActivity());
        photoAdapter = new PhotoAdapter(getActivity(), 0);
        gridView.setAdapter(photoAdapter);
        listView.setAdapter(albumAdapter);
        // Single selection, so onClickSave only ever needs the first selected entry.
        photoAdapter.setSingleChecked();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int pos, long arg3) {
                photoAdapter.changeChecked(arg1, pos);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                AlbumnInfo item = (AlbumnInfo) albumAdapter.getItem(arg2);
                // Replaces the grid contents with the tapped album's pictures before flipping to
                // show them.
                photoAdapter.clear();
                photoAdapter.addAll(item.getPics());
                gridView.setAdapter(photoAdapter);
                viewSwitcher.setInAnimation(getActivity(), R.anim.slide_in_from_right);
                viewSwitcher.setOutAnimation(getActivity(), R.anim.slide_out_to_left);
                viewSwitcher.showNext();
                if(activityCoverCallback != null){
                    activityCoverCallback.onClickAlbumItem();
                }
            }
        });
        // Without permission nothing loads here; loading starts from onGranted in
        // onRequestPermissionsResult.
        if (mPermissionsChecker.isStoragePermissionOK(this)) {
            LoaderManager.getInstance(this).initLoader(loadVideoId, null, this);
        }
        return layout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionsChecker.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionChecker.IPermissionCallback() {
            @Override
            public void onGranted() {
                // Same loader id as in onCreateView, so this matches the start done there when
                // permission already held.
                LoaderManager.getInstance(UploadVideoCoverFragment.this).initLoader(loadVideoId, null, UploadVideoCoverFragment.this);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Queries all external images with no filter, newest DATE_ADDED first.
        CursorLoader cursorLoader = new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                STORE_IMAGES, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        try {
            while (cursor.moveToNext()) {
                long dateTime = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                // Rows without a path or a parent folder cannot be grouped and are skipped.
                if (path == null || new File(path).getParentFile() == null) continue;
                File file = new File(path);
                // Only the immediate folder name is the key, so two different folders both named
                // "Camera" merge into one album.
                String end = file.getParentFile().getName();
                AlbumnInfo albumn = albums.get(end);
                if (albumn == null) {
                    String tend = end;
                    for (int i = 0; i < enname.length; i ++) {
                        // Example: folder "Screenshots" lowercases to "screenshots", matches
                        // enname[1] and gets display name cnname[1], while the map key stays
                        // "Screenshots".
                        if (enname[i].equals(end.toLowerCase())) {
                            tend = cnname[i];
                        }
                    }

                    albumn = new AlbumnInfo(tend, end);
                    albums.put(end, albumn);
                    als.add(albumn);
                }
                PhotoInfo photoInfo = new PhotoInfo(file.getAbsolutePath());
                photoInfo.setLastmodifytime(dateTime);
                photoInfo.setSize(file.length());
                photoInfo.type = 1;
                photos.add(photoInfo);
                albumn.addPic(photoInfo);
            }
            // The loader is destroyed after one pass, so the query is not redelivered. Any
            // exception ends the scan silently, and whatever was gathered so far is still sorted
            // and shown below.
            LoaderManager.getInstance(this).destroyLoader(loader.getId());
        } catch (Exception e) {

        }
        for (AlbumnInfo albumn : als) {
            albumn.sortPhoto();
        }
        Collections.sort(als);
        Collections.sort(photos);
        // Keeps at most the first 100 after sorting: 250 photos become 100, while 40 stay 40.
        photos = photos.subList(0, photos.size() > 100 ? 100 : photos.size());
        // Synthetic album not stored in the albums map; inserting it at index 0 makes it the first
        // row and the one shown initially.
        AlbumnInfo latAlbumn = new AlbumnInfo("最新照片", "/magappnew");
        latAlbumn.setPics(photos);
        als.add(0, latAlbumn);
        albumAdapter.clear();
        albumAdapter.addAll(als);

        // Always the "latest" album, since it was just inserted at index 0.
        AlbumnInfo first = (AlbumnInfo) albumAdapter.getItem(0);

        photoAdapter.clear();
        photoAdapter.addAll(first.getPics());
        gridView.setAdapter(photoAdapter);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * Flips the switcher with a vertical push animation rather than the horizontal slide used for
     * album taps.
     */
    @Override
    public void switchStyle() {
        viewSwitcher.setInAnimation(getActivity(), R.anim.push_bottom_in);
        viewSwitcher.setOutAnimation(getActivity(), R.anim.push_bottom_out);
        viewSwitcher.showNext();
    }

    @Override
    public String onClickSave() {
        // getSelected yields a JSON array; the "path" of its first element is the cover, or ""
        // when nothing is checked.
        JSONArray phots = JSON.parseArray(photoAdapter.getSelected());
        if (phots.size() > 0) {
            JSONObject object = phots.getJSONObject(0);
            return object.getString("path");
        }
        return "";
    }

}
