/*
 * Lets the user pick images or videos from the device media store and returns the chosen file
 * paths to the caller as a JSON array string in the "result" extra. onCreate builds the grid and
 * the album dropdown and wires the click handlers, then getPermission either requests storage
 * access or calls init. init starts cursor loader 0 (images) and/or loader 1 (videos).
 * onLoadFinished groups rows into albums by parent folder name, and once both ImageOk and VideoOk
 * are true it publishes them with a "latest" album first. A pick, a preview confirmation, a camera
 * capture or a video-editor return each sets the result, echoing "position", and finishes.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.AlbumnInfo;
import net.duohuo.magappx.common.dataview.model.PhotoInfo;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.util.PopWinDownUtil;
import net.duohuo.magappx.common.view.DhCheckBox;
import net.duohuo.magappx.video.videoedit.VideoEditerActivity;

@SchemeName("pic_pick_album")
public class PicPickAlbumActivity extends MagBaseActivity implements  LoaderManager.LoaderCallbacks<Cursor>{
    /**
     * Projection for the image loader; DATA supplies the file path that decides which album a row
     * joins.
     */
    private final static String[] STORE_IMAGES = new String[]{
            MediaStore.Images.Media.DISPLAY_NAME,  //显示的名称
            MediaStore.Images.Media.DATE_ADDED, //添加时间
            MediaStore.Images.Media.WIDTH, //宽
            MediaStore.Images.Media.HEIGHT,  //高
            MediaStore.Images.Media.LATITUDE,  //纬度
            MediaStore.Images.Media.DATA,  //图片的真实路径 MediaStore.Images.Media.DATA
            MediaStore.Images.Media.LONGITUDE, //经度
            MediaStore.Images.Media._ID  //id

    };

    /**
     * Projection for the video loader; DURATION is read in milliseconds and SIZE in bytes.
     */
    private final static String[] STORE_VEDIO = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.ALBUM,
            MediaStore.Video.Media.ARTIST,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATA, //文件路径
            MediaStore.Video.Media.DURATION, //时长
            MediaStore.Video.Media.SIZE, //大小
            MediaStore.Video.Media.DATE_ADDED,//日期添加

    };

    final static String[] PERMISSIONS= new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Parallel to PERMISSIONS: the denial dialog uses entry i for the i-th denied grant result, so
     * both arrays must keep the same length and order.
     */
    final static String[] PERMISSIONS_MSG= new String[]{"数据存储"};
    private static final int PERMISSION_REQUEST_CODE = 0; // 权限请求码
    /**
     * Request code for the camera capture, matched in onActivityResult to return the temporary
     * photo file.
     */
    private static final int code_image_came = 0x1001;


    /**
     * When non-empty, only videos are loaded and the image loader is never started.
     */
    @Extra
    String onlyLoaderVideo;

    /**
     * When non-empty (and onlyLoaderVideo is empty), videos are loaded alongside images.
     */
    @Extra
    String loaderVideo;

    @BindView(R.id.navi_title)
    TextView naviTitleV;
    @BindView(R.id.arrow)
    DhCheckBox arrowV;

    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.pick)
    TextView pickv;
    @BindView(R.id.preview_view)
    TextView prev;


    AlbumAdapter albumAdapter;
    /**
     * 1 puts a camera tile in grid cell 0, and grid positions are shifted by this value to get
     * item indexes, e.g. tapping cell 3 with iscamera 1 opens item 2.
     */
    int iscamera; //显示拍照
    private PhotoPreviewWindow photoPageWindow;
    private PopWinDownUtil popWinDownUtil;
    PhotoAdapter photoAdapter;

    //获取相机返回的图片
    String pictemp;


    private void getPermission(){
        //缺少权限时先申请，否则直接加载
        PermissionsChecker mPermissionsChecker =  new PermissionsChecker(this);
        if(mPermissionsChecker.judgePermissions(PERMISSIONS)){
            getWindow().setBackgroundDrawableResource(R.color.white);
            ActivityCompat.requestPermissions(this,PERMISSIONS,PERMISSION_REQUEST_CODE);
        }else{
            init();
        }
    }


    /**
     * init runs only for this request code with every permission granted. Otherwise a dialog is
     * shown for the first denied permission, and either button finishes the activity; the positive
     * button also opens this app's system settings page first.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            //如果所有的权限都授予了	//界面逻辑
            init();
        } else  {
            //有权限被拒绝，提示用户手动打开权限
            for(int i=0;i<grantResults.length;i++){
                if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                    Ioc.get(IDialog.class).showDialog(getActivity(), "权限申请", "在设置-应用-"+Ioc.getApplicationContext().getString(R.string.app_name)+"-权限中开启获取"+PERMISSIONS_MSG[i]+"的权限,以正常使用相册功能", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            if(which == Dialog.BUTTON_POSITIVE){
                                Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                try {
                                    startActivity(mIntent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                            finish();
                        }
                    });
                    // Stops after the first denied entry so that only one dialog appears.
                    break;
                }
            }
        }
    }


    /**
     * 判断权限集合
     * grantResults ： 授权结果数组
     * return true-表示全部已授权  false-表示有权限被拒绝
     * */
    private  boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty array yields true, since the loop never runs.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Loader id 0 reads images and id 1 reads videos. The flag for a kind that will not be loaded
     * is set true up front, so onLoadFinished can merge as soon as the single running loader
     * finishes, e.g. with no loaderVideo, VideoOk is already true and the image load alone
     * triggers the merge.
     */
    public void init() {
        if(!TextUtils.isEmpty(onlyLoaderVideo)){
            LoaderManager.getInstance(this).initLoader(1, null, this);
            ImageOk = true;
        }else{
            LoaderManager.getInstance(this).initLoader(0, null, this);
            if(!TextUtils.isEmpty(loaderVideo)){
                LoaderManager.getInstance(this).initLoader(1, null, this);
            }else{
                VideoOk = true;
            }
        }

    }

    /**
     * Lowercase folder names matched by index against cnname to give albums a display name; both
     * arrays must stay the same length and order.
     */
    String[] enname = {"camera", "screenshots", "weibo", "weixin", "renren", "qq_images", "qqi_images", "qqfile_recv", "download","100media"};
    String[] cnname = {"相机胶卷", "屏幕截图", "微博", "微信", "人人", "qq", "qqi", "qq接受图片", "下载","用户媒体"};

    SiteConfig config = Ioc.get(SiteConfig.class);

    /**
     * Passed back unchanged in every result so the caller can tell which request the pick answers.
     */
    private int position = -1;

    /**
     * Every loaded item across albums; after the merge it is cut to the newest 100 and becomes the
     * "latest" album.
     */
    List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
    /**
     * Maps a parent folder name to its album so rows from the same folder, from either loader,
     * join one album.
     */
    Map<String,AlbumnInfo> albums = new HashMap<>();
    /**
     * Albums in creation order, later sorted and handed to the dropdown adapter.
     */
    List<AlbumnInfo> als = new ArrayList<>();

    /**
     * Set by each loader's completion, or pre-set in init for a kind that is not loaded; the merge
     * in onLoadFinished waits for both.
     */
    boolean ImageOk = false;
    boolean VideoOk = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.uikit_g_grid_view);
        iscamera = getIntent().getIntExtra("iscamera", 0);
        if (getIntent() != null) {
            position = getIntent().getIntExtra("position", -1);
        }
        albumAdapter = new AlbumAdapter(this);
        Intent intent = getIntent();
        photoAdapter = new PhotoAdapter(this,iscamera);
        gridView.setAdapter(photoAdapter);

        naviTitleV.setText("相册");
        naviTitleV.setTextColor(ContextCompat.getColor(this,R.color.white));
        seStatusBarWhite();
        setStatusBarBgColor(R.color.black);
        arrowV.setCheckBg(R.drawable.navi_arrow_up_white,R.drawable.navi_arrow_white);
        // The dropdown view holds the album list and is shown by PopWinDownUtil beneath the arrow.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dropdown_content, null);
        final ListView listView = contentView.findViewById(R.id.list);
        listView.setDividerHeight(0);
        listView.setAdapter(albumAdapter);
        popWinDownUtil = new PopWinDownUtil(this,contentView,arrowV);
        // A dismissal from outside resets the arrow, so the next title tap opens the list again
        // instead of closing it.
        popWinDownUtil.setOnDismissListener(new PopWinDownUtil.OnDismissLisener() {
            @Override
            public void onDismiss() {
                arrowV.setChecked(false);
            }
        });

        // Tapping the area around the list closes the dropdown.
        contentView.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWinDownUtil.hide();
            }
        });

        listView.setBackgroundColor(ContextCompat.getColor(this,R.color.black));
        // Choosing an album replaces the grid contents with that album's pictures and shows its
        // name as the title.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AlbumnInfo info = (AlbumnInfo) albumAdapter.getItem(i);
                naviTitleV.setText(info.getName());
                photoAdapter.clear();
                photoAdapter.addAll(info.getPics());
                gridView.setAdapter(photoAdapter);
                popWinDownUtil.hide();
            }
        });

        if (getIntent().getBooleanExtra("single", false)) {
            photoAdapter.setSingleChecked();
        }

        // Caps how many items can be checked, defaulting to 9 when the caller gives no limit.
        photoAdapter.setLimitNum(getIntent().getIntExtra("limit",9));

        bindToolBar();

        // Checkbox taps toggle selection and then refresh the pick counter.
        photoAdapter.setOnSelectListener(new PhotoAdapter.OnSelectListener() {
            @Override
            public void onSelect(View v, int position1) {
                photoAdapter.changeChecked(v, position1);
                bindToolBar();
            }
        });

        // With the camera tile, cell 0 starts a capture and other cells are offset by iscamera. In
        // single mode a tap toggles selection; in multi mode a video (type 2) is toggled, while an
        // image opens the preview in mode 2 over the whole list at that item.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position2, long l) {
                if (iscamera == 1) {
                    if (position2 < 1) {
                        if (position2 == 0) {
                            // Without camera permission the tap does nothing.
                            if(!new PermissionChecker(getActivity()).hasCameraPermission(getActivity())){
                                return;
                            }
                            // Obtain the photo
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // If no app can handle the capture intent, nothing is launched.
                            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                                // 拍照结果写入缓存目录的临时文件
                                File pictempFile = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
                                pictemp = pictempFile.getAbsolutePath();
                                Uri uri = FileProvider.getUriForFile(PicPickAlbumActivity.this, "net.duohuo.magapp.pcw.fileprovider", pictempFile);
                                // Each app that can handle the capture gets write access to the
                                // FileProvider URI, since otherwise it could not store the photo
                                // there.
                                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);

                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(takePictureIntent, code_image_came);

                            }

                        }
                    }else{

                        if(photoAdapter.isSingle()){
                            photoAdapter.changeChecked(view,position2);
                            bindToolBar();
                        }else{
                            // Converts the grid position to an adapter item index by removing the
                            // camera tile offset.
                            PhotoInfo item = (PhotoInfo) photoAdapter.getTItem(position2-iscamera);
                            if(item.type == 2){
                                photoAdapter.changeChecked(view,position2);
                                bindToolBar();
                            }else{
                                startEditPage(photoAdapter.mVaules,position2-iscamera,2);
                            }
                        }

                    }

                } else {

                    if(photoAdapter.isSingle()){
                        photoAdapter.changeChecked(view,position2);
                        bindToolBar();
                    }else{
                        PhotoInfo item = (PhotoInfo) photoAdapter.getTItem(position2-iscamera);
                        if(item.type == 2){
                            photoAdapter.changeChecked(view,position2);
                            bindToolBar();
                        }else{
                            startEditPage(photoAdapter.mVaules,position2-iscamera,2);
                        }
                    }
                }

            }
        });
        // Called last so the adapters and listeners exist before any loader delivers data.
        getPermission();
    }


    /**
     * 6.0及以上让布局延伸到状态栏下
     */
    protected void seStatusBarWhite() {
        // On API 23 and above the layout extends under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 状态栏颜色
     */
    protected void setStatusBarBgColor(@DrawableRes int color) {
        // The status bar placeholder may be absent from the layout, so it is only colored when
        // found.
        View vStatusBar = findViewById(R.id.blank_for_statue);
        if (vStatusBar != null) {
            vStatusBar.setBackgroundResource(color);
        }
    }

    /**
     * Toggles the album dropdown. The arrow's checked state mirrors whether it is open and is
     * flipped after show or hide.
     */
    @OnClick({2131232333, 2131230901})
    public void onClickNaviTitle() {
        if (popWinDownUtil == null) {
            return;
        }
        if (arrowV.isChecked()) {
            popWinDownUtil.hide();
        } else {
            popWinDownUtil.show();
        }

        arrowV.setChecked(!arrowV.isChecked());
    }



    /**
     * 选择回传数据
     */
    @OnClick(2131232606)
    public void onPickClick() {

        // getSelected is parsed as a JSON array of objects; only each "path" goes into results,
        // e.g. ["/a.jpg","/b.jpg"].
        JSONArray selected = JSON.parseArray(photoAdapter.getSelected());
        JSONArray results = new JSONArray();
        for(int i = 0;i<selected.size();i++){
            JSONObject jsonObject = selected.getJSONObject(i);
            results.add(jsonObject.getString("path"));
        }

        // With nothing selected the click does nothing.
        if(selected.size()>0) {
            // A selected video on API 18 and above goes to the editor first, using only the first
            // selected item. Clicks within 1000 ms are ignored so two editors are not opened.
            if (photoAdapter.isSelectVideo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (OnClickUtil.isFastDoubleClick(1000)) {
                    return;
                }
                JSONObject jsonObject = selected.getJSONObject(0);
                Intent intent = new Intent(this, VideoEditerActivity.class);
                intent.putExtra("key_video_editer_path", jsonObject.getString("path"));
                intent.putExtra("duration", jsonObject.getString("duration"));
                startActivityForResult(intent,IntentUtils.code_video_edit,null);
                return;
            }

            Intent intent = getIntent();
            // mediatype is 2 for a video selection and 1 for images; duration is added only for
            // video.
            intent.putExtra("mediatype",photoAdapter.isSelectVideo() ? 2:1);
            if(photoAdapter.isSelectVideo()){
                JSONObject jsonObject = selected.getJSONObject(0);
                intent.putExtra("duration", jsonObject.getString("duration"));
            }
            intent.putExtra("result", results.toString());
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            // The editor's output path and duration are forwarded to the caller as a video result.
            if(requestCode==IntentUtils.code_video_edit){
                Intent intent = getIntent();
                intent.putExtra("result",data.getStringExtra("result") );
                intent.putExtra("duration", data.getStringExtra("duration"));
                intent.putExtra("mediatype",2 );
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }else if (requestCode == code_image_came) {

                // pictemp is set just before the capture starts; without it there is no file to
                // return.
                if (pictemp == null || pictemp.length() == 0) {
                    showToast("文件不存在");
                    return;
                }

                Intent intent = getIntent();
                // Returns the single captured path in the same one-element JSON array form; this
                // branch sets no mediatype extra.
                org.json.JSONArray results = new org.json.JSONArray();
                results.put(pictemp);
                intent.putExtra("result", results.toString());
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }else if(requestCode == 4168 && photoPageWindow!=null){
                photoPageWindow.onActivityResult(requestCode,resultCode,data);
            }

        }else if (requestCode==IntentUtils.code_video_edit){
            // Cancelling the video editor clears every selection and the adapter's video-selected
            // flag, so the grid shows nothing checked.
            for(PhotoInfo info: photoAdapter.checked){
                info.checked=false;
            }
            photoAdapter.checked.clear();
            photoAdapter.setHasSelectVideo(false);
            photoAdapter.notifyDataSetChanged();
            bindToolBar();
        }


    }


    /**
     * Shows the checked count and switches the preview text and pick button between disabled and
     * active looks; called after every selection change.
     */
    private void bindToolBar() {

        List<PhotoInfo> checked = photoAdapter.getChecked();
        pickv.setText("选择(" + checked.size() + ")");

        if (checked.size() == 0) {
            prev.setTextColor(getResources().getColor(R.color.grey_light));
            pickv.setBackgroundResource(R.drawable.btn_round_disable_s);

        } else {
            prev.setTextColor(getResources().getColor(R.color.white));
            pickv.setBackgroundResource(R.drawable.btn_round_link_s);
        }
    }


    /**
     * 预览模式
     **/
    @OnClick(2131232650)
    public void preView() {
        // Previews only the checked items, starting at the first, in mode 1.
        startEditPage(photoAdapter.getChecked(),0,1);
    }

    /**
     *这个函数会导致父activity跳转，慎用！
     */
    public void startEditPage(List<PhotoInfo> data, int pos, int mode) {
        // Empty data opens no window, so previewing with nothing checked does nothing.
        if(data.size() == 0){
            return;
        }
        // The window receives the list to show, the adapter's checked list and the limit.
        photoPageWindow = new PhotoPreviewWindow(PicPickAlbumActivity.this, data,photoAdapter.getChecked(),pos,mode,photoAdapter.getLimitNum());
        photoPageWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        // On dismiss the grid and toolbar are refreshed, since the preview may have changed the
        // selection. A result of 1 finishes at once with the selected paths as images (mediatype
        // 1).
        photoPageWindow.setOnPreviewDismiss(new PhotoPreviewWindow.OnPreviewDismiss() {
            @Override
            public void onDismiss(int result) {
                photoAdapter.notifyDataSetChanged();
                bindToolBar();
                if(result == 1){
                    Intent intent = getIntent();
                    JSONArray selected = JSON.parseArray(photoAdapter.getSelected());
                    JSONArray results = new JSONArray();
                    for(int i = 0;i<selected.size();i++){
                        JSONObject jsonObject = selected.getJSONObject(i);
                        results.add(jsonObject.getString("path"));
                    }
                    intent.putExtra("result", results.toJSONString());
                    intent.putExtra("mediatype",1);
                    intent.putExtra("position", position);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }


    /**
     * 返回上一页
     **/
    @OnClick(2131231846)
    public void onChangeView() {
        finish();
    }


    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Id 0 queries images and any other id queries videos, both newest first by DATE_ADDED.
        if(id == 0){
            return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    STORE_IMAGES, null, null, MediaStore.Images.Media.DATE_ADDED+" DESC");
        }else{
            return new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    STORE_VEDIO, null, null, MediaStore.Video.Media.DATE_ADDED+" DESC");
        }

    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // Video rows. The Images.Media constants for DATE_ADDED, _ID and DATA name the same
        // columns as their Video counterparts, so they index the video cursor.
        if (loader.getId() == 1) {
            try {
                while (cursor.moveToNext()) {

                    long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

                    int id = (int) cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));

                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));


                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)); //时长
                    // Two integer divisions give whole megabytes, e.g. 5,767,168 bytes becomes
                    // 5632 and then 5; this is compared with config.videoSize.
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))/1024/1024; //大小

                    // Rows without a path or a parent folder are skipped.
                    if (path == null || new File(path).getParentFile() == null) continue;
                    File file = new File(path);
                    File parentFile = file.getParentFile();
                    // Albums are keyed by the folder name alone, so same-named folders in
                    // different locations merge into one album.
                    String name = parentFile.getName();
                    AlbumnInfo album = albums.get(name);
                    if (album == null) {
                        String showName = name;
                        // Case-insensitive match against known folder names, e.g. "Camera" is
                        // shown as 相机胶卷; unmatched folders keep their own name.
                        for (int i = 0; i < enname.length; i++) {
                            if (enname[i].equals(name.toLowerCase())) {
                                showName = cnname[i];
                            }
                        }
                        album = new AlbumnInfo(showName, name);
                        albums.put(name, album);
                        als.add(album);
                    }
                    PhotoInfo info = new PhotoInfo(file.getAbsolutePath());
                    // Milliseconds to whole seconds, e.g. 65,300 becomes 65.
                    info.setDuration(duration/1000);
                    info.setLastmodifytime(time);
                    // Size is the length of the file on disk in bytes, unlike the megabyte figure
                    // used for the limit check.
                    info.setSize(file.length());
                    info.type = 2;
                    if(size>config.videoSize){
                        info.videoSizeOver = true;
                    }
                    photos.add(info);
                    album.addPic(info);

                }
                // Marks videos done and destroys the loader so it does not deliver again. If an
                // exception occurs, the flag is still set so the merge is not blocked, and rows
                // read before it stay.
                VideoOk = true;
                LoaderManager.getInstance(this).destroyLoader(loader.getId());
            }catch (Exception e){
                VideoOk = true;
            }

        } else {
            try {
                while (cursor.moveToNext()) {
                    long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

                    int id = (int) cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));

                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));


                    if (path == null || new File(path).getParentFile() == null) continue;
                    File file = new File(path);
                    File parentFile = file.getParentFile();
                    String name = parentFile.getName();
                    AlbumnInfo album = albums.get(name);
                    if (album == null) {
                        String showName = name;
                        for (int i = 0; i < enname.length; i++) {
                            if (enname[i].equals(name.toLowerCase())) {
                                showName = cnname[i];
                            }
                        }
                        album = new AlbumnInfo(showName, name);
                        albums.put(name, album);
                        als.add(album);
                    }
                    PhotoInfo info = new PhotoInfo(file.getAbsolutePath());
                    info.setLastmodifytime(time);
                    info.setSize(file.length());
                    info.setHeight(height);
                    info.type = 1;
                    // A ".gif" suffix, in any case, marks the image with imageType 2.
                    if(file.getAbsolutePath().toLowerCase().endsWith(".gif")){
                        info.imageType = 2;
                    }
                    photos.add(info);
                    album.addPic(info);


                }
                ImageOk = true;
                LoaderManager.getInstance(this).destroyLoader(loader.getId());
            }catch (Exception e){
                ImageOk = true;
            }

        }

        // Runs once both kinds are in. Each album's pictures and the album list are sorted, and
        // the sorted items are cut to the first 100 (e.g. 250 become 100) to form an album
        // inserted at index 0. The grid then shows that album and its name becomes the title.
        if(ImageOk && VideoOk){
            for (AlbumnInfo info : als) {
                info.sortPhoto();
            }
            Collections.sort(als);
            Collections.sort(photos);
            photos = photos.subList(0,photos.size()<=100 ? photos.size():100);
            // This album is added only to the list, not to the albums map, so no folder row can
            // join it.
            AlbumnInfo albumnInfo = new AlbumnInfo("最新照片", "/magappnew");
            albumnInfo.setPics(photos);
            als.add(0, albumnInfo);
            albumAdapter.clear();
            albumAdapter.addAll(als);
            AlbumnInfo alb = (AlbumnInfo) albumAdapter.getItem(0);
            naviTitleV.setText(alb.getName());
            photoAdapter.clear();
            photoAdapter.addAll(alb.getPics());
            gridView.setAdapter(photoAdapter);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the photo adapter react to the pause as well.
        photoAdapter.onPause();
    }

    /**
     * No cursor is kept beyond onLoadFinished, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }
}
