package net.duohuo.magappx.circle.show;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.PostHelper;
import net.duohuo.magappx.circle.SaveDraftUtil;
import net.duohuo.magappx.circle.circle.AllCircleActivity;
import net.duohuo.magappx.circle.show.adapter.LongContentAdapter;
import net.duohuo.magappx.circle.show.model.MagUserItem;
import net.duohuo.magappx.circle.show.postpanle.ChangeMagUserPanel;
import net.duohuo.magappx.circle.show.postpanle.PostPanelContainer;
import net.duohuo.magappx.circle.show.swipcallback.LongContentItemCallback;
import net.duohuo.magappx.circle.show.view.ViewPagerBottomSheetBehavior;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.LocalPreViewWindow;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.SharePostPopWindow;
import net.duohuo.magappx.common.dataview.model.AtUser;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.net.NetParams;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.BubbleLayout;
import net.duohuo.magappx.common.view.FormFieldView;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.videoedit.VideoCoverActivity;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;
import net.duohuo.magappx.video.videorecord.ShotVideoActivity;
import net.duohuo.magappx.video.videorecord.VideoRecordActivity;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Reached through the longcontentPost scheme. It implements FormFieldView.FormActivity, so a
 * FormFieldView can register itself through setCurrentField and receive REQUEST_FORM_FIELD_CODE
 * results.
 */
@SchemeName("longcontentPost")
public class LongContentPostAcitivity extends MagBaseActivity implements FormFieldView.FormActivity {

    /**
     * Holds the panels that open inside the bottom sheet, such as the ChangeMagUserPanel added on
     * a long press of the title layout.
     */
    @BindView(R.id.popup_container)
    PostPanelContainer popupContainerV;
    @BindView(R.id.panel)
    View panel;
    /**
     * Set from `panel` in onCreate; its state callback drives the mask view `markV`, the
     * isIntobehavior flag and whether the insert menu is shown.
     */
    ViewPagerBottomSheetBehavior behavior;
    @BindView(R.id.arrow)
    ImageView arrowV;
    @BindView(R.id.user_name)
    TextView userNameV;
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerV;
    @BindView(R.id.coordinator)
    ViewGroup coordinatorV;
    /**
     * Floating insert menu. Its tag holds the list position the menu is anchored to, and 0 means
     * "no anchor" because position 0 is always the header row and is never an anchor.
     */
    @BindView(R.id.add_toast)
    ViewGroup addToastV;
    @BindView(R.id.mark)
    View markV;

    /**
     * True while the bottom sheet is expanded. showPostFinish checks it so that Back collapses the
     * sheet before any exit dialog appears.
     */
    boolean isIntobehavior;

    @BindColor(R.color.grey_dark)
    int grey_dark;
    @BindColor(R.color.white)
    int white;

    @Inject
    SiteConfig siteConfig;

    @Extra
    String circleId;
    @Extra
    String title;
    /**
     * Only the exact string "true" stops sendPost from firing the show_post event after a
     * successful post.
     */
    @Extra(def = "false")
    String jumpTo;
    //预设数据
    @Extra(def = "")
    String predata;
    //预设话题 #ceshi#
    @Extra
    String topicTitle;
    @Extra
    String contentId; //长文编辑需要的id

    /**
     * The draft box extras are read in onCreate. The two ids default to -1 when the activity was
     * not opened from a draft, and drafid is replaced by whatever saveDraft returns.
     */
    private boolean isFromDraftBox;
    private long drafid;		//草稿箱的消息草稿id
    private long draftMessageid;
    private FormFieldView fieldView;
    /**
     * Shared by reference with the adapter and LongContentItemCallback. Every loop here skips
     * entries without an isShow key (header and footer) and indexes at or past size-2 (trailing
     * slot and footer), so only real paragraphs are processed.
     */
    List<JSONObject> list = new ArrayList<>();
    LongContentAdapter adapter;
    /**
     * Guards against double submission. sendPost clears it before the request and sets it again
     * only on failure or error.
     */
    boolean canPost = true;
    List<AtUser> atUsers = new ArrayList<>();
    private NetParams netParams;// 统计信息数据
    private ArrayList<Topic> mList = new ArrayList<>();
    /**
     * Comma-joined at-user ids. It is rebuilt by getAtUserIdsStr when Next is tapped and read
     * later by sendPost.
     */
    String atUserIdsStr="";
    /**
     * The alias account's name and avatar are kept only so saveDraf can store them under "vest".
     * They are filled either from the ChangeMagUserPanel callback or from predata in initView.
     */
    private String vest_name="";
    private String vest_head="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves at once with the site's configured message when user posting is closed, before
        // any layout is inflated.
        if(!Ioc.get(UserPreference.class).openUserPost){
            Ioc.get(IDialog.class).showToastLong(getActivity(), Ioc.get(SiteConfig.class).post_user_post_txt);
            finish();
            return;
        }
        setContentView(R.layout.activity_show_longcontent);
        netParams = new NetParams(getBaseContext());
        // Swipe-back is turned off so the horizontal drag gestures on paragraphs do not close the
        // page.
        setSwipeBackEnable(false);
        IUtil.init(this);
        headV.loadView(Ioc.get(UserPreference.class).head, R.drawable.default_avatar, true);
        userNameV.setText(Ioc.get(UserPreference.class).getName());

        Intent intent = getIntent();
        // Draft identity comes from plain intent extras rather than @Extra fields. The -1 defaults
        // mean a new, unsaved post.
        drafid = intent.getLongExtra("draftid", -1);
        draftMessageid = intent.getLongExtra("draftMessageid", -1);
        isFromDraftBox = intent.getBooleanExtra("isFromDraftBox", false);

        // The white arrow is used whenever the navigator background resource is anything other
        // than "FFFFFF".
        if (!"FFFFFF".equals(getString(R.string.navigator_bg))) {
            arrowV.setImageResource(R.drawable.navi_arrow_white);
        }
        behavior = ViewPagerBottomSheetBehavior.from(panel);
        // The empty listener makes the sheet consume taps, so they do not fall through to the
        // coordinator, whose click hides the insert menu.
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        behavior.setBottomSheetCallback(new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // Every state change of the sheet closes the keyboard, so the title field never
                // stays focused under an open panel.
                IUtil.hideSoftInput(editText);
                if (i == ViewPagerBottomSheetBehavior.STATE_COLLAPSED || i == ViewPagerBottomSheetBehavior.STATE_HIDDEN) {
                    markV.setVisibility(View.GONE);
                    isIntobehavior = false;
                    // Before initView has run there is no adapter or list to anchor the menu to,
                    // so collapsing does nothing.
                    if(adapter == null || list == null){

                    } else {
                        showMenu(true);
                    }
                } else if(i == ViewPagerBottomSheetBehavior.STATE_EXPANDED){
                    markV.setVisibility(View.VISIBLE);
                    isIntobehavior = true;
                    hideMenu();
                }

            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
        // Changing circle and switching account are only wired up for new posts. In edit mode the
        // arrow is hidden and the title layout has no listeners.
        if(TextUtils.isEmpty(contentId)){
            findViewById(R.id.titlelayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(contentId)){
                        showToast("暂不支持编辑");
                        return;
                    }
                    hideMenu();
                    // A circle change carries paragraphs into a new activity through PostHelper,
                    // so it is refused while any paragraph still has upload state 1.
                    if(isUpload()){
                        showToast("文件正在上传,请稍后");
                    }else{
                        // With change_post_is_go_tree set to "1" the circle is chosen from a group
                        // tree page opened through FragmentDisplayActivity, otherwise from
                        // AllCircleActivity. Both report back under CHOOSE_FORUM.
                        if("1".equals(siteConfig.change_post_is_go_tree)){
                            Intent intent = new Intent(getActivity(), FragmentDisplayActivity.class);
                            String url = getString(R.string.app_code) + "://groupTree?" + "choose=1";
                            intent.putExtra("url",url);
                            startActivityForResult(intent,CHOOSE_FORUM);
                        }else {
                            Intent intent = new Intent(getActivity(), AllCircleActivity.class);
                            startActivityForResult(intent,CHOOSE_FORUM);
                        }
                    }
                }
            });
            findViewById(R.id.titlelayout).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press only opens the account switcher when niming_config.is_open,
                    // loaded in loadClassType, equals 1. In every other case it still returns
                    // true, so the long press is consumed.
                    if(isOpen!=1){
                        return true;
                    }
                    if(!TextUtils.isEmpty(contentId)){
                        showToast("暂不支持编辑");
                        return true;
                    }
                    hideMenu();
                    // Opens the account list in the bottom sheet. The chosen account replaces the
                    // header avatar and name, and its id becomes vest_user_id, which sendPost
                    // sends as vest_id.
                    ChangeMagUserPanel fansListPanel = new ChangeMagUserPanel(getActivity());
                    popupContainerV.addPanel(fansListPanel);
                    behavior.setState(ViewPagerBottomSheetBehavior.STATE_EXPANDED);
                    fansListPanel.setOnClickCallback(new ChangeMagUserPanel.OnClickCallback() {
                        @Override
                        public void onClickCallback(String vest_user_id, String vest_name,String vest_head,MagUserItem magUserItem) {
                            // An empty vest_user_id means the user picked their own account, so
                            // the stored head and name from UserPreference are shown again.
                            headV.loadView(TextUtils.isEmpty(vest_user_id) ?Ioc.get(UserPreference.class).head :vest_head, R.color.image_def, true);
                            userNameV.setText(TextUtils.isEmpty(vest_user_id) ?Ioc.get(UserPreference.class).name :vest_name);
                            //抽屉收起来
                            behavior.setState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
                            LongContentPostAcitivity.this.vest_user_id = vest_user_id;
                            LongContentPostAcitivity.this.vest_name = vest_name;
                            LongContentPostAcitivity.this.vest_head = vest_head;
                            LongContentPostAcitivity.this.magUserItem = magUserItem;
                        }

                        @Override
                        public void onCancle() {
                            behavior.setState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
                        }
                    });
                    return true;
                }
            });
            arrowV.setVisibility(View.VISIBLE);
        }else {
            arrowV.setVisibility(View.GONE);
        }

        // Next checks the title, pending uploads and the required type, then serialises the
        // paragraphs into the preview payload. Publishing happens only after PreViewActivity
        // returns.
        getNavigator().setActionText("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                String title = "";
                if (editText != null) {
                    title = editText.getText().toString();
                }
                if (TextUtils.isEmpty(title)) {
                    showToast("请添加标题");
                    return;
                }
                if (isUpload()) {
                    showToast("文件正在上传,请稍后");
                    return;
                }
                if(typeRequire && TextUtils.isEmpty(typeId)){
                    showToast("请选择主题分类");
                    return;
                }
                // The title comes from the adapter's EditText, handed over through getEditText,
                // not from the `title` extra, which holds the circle name.
                JSONObject params = new JSONObject();
                params.put("circle_id", circleId);
                params.put("title", title);
                params.put("type_id", typeId);
                params.put("network_state",netParams.getNetworkState());
                // getAtUserIdsStr also refreshes the atUserIdsStr field that sendPost reads later.
                params.put("user",getAtUserIdsStr());
                params.put("lat",0d);
                params.put("lng",0d);

                JSONArray jsonArray = new JSONArray();
                for(int i=0;i<list.size();i++){
                    JSONObject jsonObject = list.get(i);
                    if(!jsonObject.containsKey("isShow")){
                        continue;
                    }
                    // Stops before the trailing empty slot and the footer, so for a list of size 6
                    // only indexes 1 to 3 are exported.
                    if(i >= list.size() -2){
                        continue;
                    }
                    // A single paragraph can produce two entries. For example, {content:"hi",
                    // pic_aid:"12"} becomes a text entry followed by an img entry, in that order.
                    if(jsonObject.containsKey("content")){
                        String content = SafeJsonUtil.getString(jsonObject,"content");
                        JSONObject jo = new JSONObject();
                        jo.put("content",content);
                        jo.put("type","text");
                        jsonArray.add(jo);
                    }
                    if(jsonObject.containsKey("pic_aid")){
                        JSONObject object = new JSONObject();
                        JSONArray array = new JSONArray();
                        JSONObject o = new JSONObject();
                        o.put("pic_path",SafeJsonUtil.getString(jsonObject,"loca_pic"));
                        o.put("pic_aid",SafeJsonUtil.getString(jsonObject,"pic_aid"));
                        o.put("url",SafeJsonUtil.getString(jsonObject,"loca_pic"));
                        o.put("aid",SafeJsonUtil.getString(jsonObject,"pic_aid"));
                        o.put("pic_height",SafeJsonUtil.getInteger(jsonObject,"height"));
                        o.put("pic_width",SafeJsonUtil.getInteger(jsonObject,"width"));
                        // The video fields are attached only when video_aid is non-empty, and the
                        // same test picks "video" over "img" as the entry type below.
                        if(!TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject,"video_aid"))){
                            o.put("video_aid",SafeJsonUtil.getString(jsonObject,"video_aid"));
                            o.put("video_url",SafeJsonUtil.getString(jsonObject,"video_url"));
                        }
                        array.add(o);
                        object.put("list",array);
                        // Media entries are wrapped as {list:[item], type}, the same shape that
                        // seteditLongView reads back from the server in edit mode.
                        object.put("type",TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject,"video_aid")) ?"img" :"video");
                        jsonArray.add(object);
                    }
                }
                params.put("content",jsonArray.toJSONString());
                if(magUserItem!=null){
                    params.put("mag_user", (JSONObject) JSON.toJSON(magUserItem));
                }
                //如果是编辑长文,提交数据要加上
                if(!TextUtils.isEmpty(contentId)){
                    params.put("des",contentDes);
                    params.put("cover_type",cover_type);
                    params.put("cover_arr",coverArr);
                    params.put("content_id",contentId);
                }
                // PreViewActivity returns its final payload under REQUEST_POST_LONGCONTENTM_CODE,
                // and onActivityResult passes it to toPost.
                Intent intent = new Intent(getActivity(), PreViewActivity.class);
                intent.putExtra("data",params.toJSONString());
                startActivityForResult(intent,REQUEST_POST_LONGCONTENTM_CODE);
            }
        });
        setTitle("发布到  " + title);
        // A new post only needs the circle's type config. An edit first fetches the post, which in
        // turn calls loadClassType.
        if(TextUtils.isEmpty(contentId)){
            loadClassType();
        }else{
            editLong();
        }

        // Autosave exists only for new posts. SaveDraftUtil watches the lifecycle and calls onEnd,
        // whose work is moved onto the UI thread because it reads views and the list.
        if(TextUtils.isEmpty(contentId)){
            saveDraftUtil = new SaveDraftUtil(drafid, draftMessageid, isFromDraftBox, new SaveDraftUtil.TimeEndCallback() {

                @Override
                public void onEnd() {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if(editText != null ){
                                // A size of 3 means only header, trailing slot and footer, so with
                                // an empty title there is nothing worth saving.
                                if( list == null ||( list.size() <= 3 && TextUtils.isEmpty(editText.getText().toString()))){
                                    return;
                                }
                                saveDraf();
                            }
                        }
                    });
                }
            });
            getLifecycle().addObserver(saveDraftUtil);
        }

    }

    /**
     * Becomes true only when the circle has at least one type and type_require is "1". Both Next
     * and sendPost then refuse to continue without a typeId.
     */
    private boolean typeRequire;
    /**
     * Loads the circle's type list, pay settings and posting privacy, then builds the list through
     * initView. In edit mode it also schedules seteditLongView to fill in the loaded paragraphs.
     */
    private void loadClassType() {
        Net net = Net.url(API.Show.circleTypeClass);
        net.param("circle_id",circleId);
        net.get(new Task<Result>() {
            // Only the first successful result builds the view, so any later result for the same
            // request cannot wipe the list.
            int state = 0;
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    // Kept for toPost, which asks for payment confirmation when is_open_pay is 1.
                    payConfig = SafeJsonUtil.getJSONObject(result.json(),"pay_config");
                    boolean hasClass = false;
                    if(result.getList()!=null && result.getList().size() > 0){
                        hasClass = true;
                    }
                    if(hasClass){
                        typeRequire = "1".equals(SafeJsonUtil.getString(result.json(),"type_require"));
                    }
                    // is_open sits at user_publish_privacy.niming_config, and its value decides
                    // whether the long press on the title opens the account switcher.
                    JSONObject jo = SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONObject(result.json(),"user_publish_privacy"),"niming_config");
                    isOpen = SafeJsonUtil.getInteger(jo,"is_open");
                    if(state == 0){
                        initView(result);
                        if(!TextUtils.isEmpty(contentId)){
                            // Posted so the adapter created in initView is attached before the
                            // edited paragraphs are inserted.
                            recyclerV.post(new Runnable() {
                                @Override
                                public void run() {
                                    seteditLongView();
                                }
                            });
                        }
                        state = 1;
                    }
                }
            }
        });
    }

    /**
     * Turns the server copy of an edited post into list items. Text entries get a precontent
     * object so LongContentEditTextActivity can reopen them, and media entries are marked upload 2
     * because they already exist on the server.
     */
    private void seteditLongView() {
        if(resultData!=null){
            JSONObject dataJo = resultData.getData();
            contentDes = SafeJsonUtil.getString(dataJo,"des");
            typeId = SafeJsonUtil.getString(dataJo,"type_id");
            coverArr = SafeJsonUtil.getJSONArray(dataJo,"cover_arr");
            cover_type = SafeJsonUtil.getString(dataJo,"cover_type");
            JSONArray jsonArray = SafeJsonUtil.getJSONArray(dataJo,"content");
            for(int i=0;i<jsonArray.size();i++){
                JSONObject contentJo = SafeJsonUtil.getJSONObjectFromArray(jsonArray,i);
                String type = SafeJsonUtil.getString(contentJo,"type");
                JSONObject o = new JSONObject();
                o.put("item_type",1000);
                o.put("isShow",true);
                if("text".equals(type)){
                    String content = SafeJsonUtil.getString(contentJo,"content");
                    o.put("content",content);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("atuser",new JSONArray());
                    jsonObject.put("content",content);
                    o.put("precontent",jsonObject);
                }else if("img".equals(type)){
                    // Only the first element of each media entry's list is read, which matches the
                    // one item per entry that Next writes.
                    JSONArray picArray = contentJo.getJSONArray("list");
                    JSONObject o1 = SafeJsonUtil.getJSONObjectFromArray(picArray,0);
                    o.put("isVideo",false);
                    o.put("pic_aid",SafeJsonUtil.getString(o1,"aid"));
                    o.put("loca_pic",SafeJsonUtil.getString(o1,"url"));
                    o.put("upload",2);
                    o.put("height",SafeJsonUtil.getInteger(o1,"pic_height"));
                    o.put("width",SafeJsonUtil.getInteger(o1,"pic_width"));
                }else if("video".equals(type)){
                    JSONArray picArray = contentJo.getJSONArray("list");
                    JSONObject o1 = SafeJsonUtil.getJSONObjectFromArray(picArray,0);
                    o.put("isVideo",true);
                    o.put("upload",2);
                    o.put("pic_aid",SafeJsonUtil.getString(o1,"pic_aid"));
                    // For video entries the cover aid and URL come from pic_aid and pic_url, while
                    // image entries use aid and url.
                    o.put("loca_pic",SafeJsonUtil.getString(o1,"pic_url"));
                    o.put("video_aid",SafeJsonUtil.getString(o1,"video_aid"));
                    o.put("video_url",SafeJsonUtil.getString(o1,"video_url"));
                    o.put("height",SafeJsonUtil.getInteger(o1,"pic_height"));
                    o.put("width",SafeJsonUtil.getInteger(o1,"pic_width"));
                }
                // Each item goes in just before the trailing slot. With the skeleton [header,
                // slot, footer] the first item lands at index 1, the next at 2, and so on, so
                // server order is kept.
                list.add(list.size() - 2,o);

            }
            adapter.notifyDataSetChanged();
            // Binding the type and measuring the menu need laid-out rows, so both wait for the
            // next layout pass.
            recyclerV.post(new Runnable() {
                @Override
                public void run() {
                    adapter.bindType(typeId);
                    setShowMenu();
                }
            });

        }


    }

    /**
     * Fetches the post being edited. The response's circle id and name replace the extras, and the
     * result is kept in resultData for seteditLongView and for the title field.
     */
    private void editLong() {
        Net net = Net.url(API.Show.editLongTextDetail);
        net.param("content_id",contentId);
        net.get(new Task<Result>() {
            // As in loadClassType, the state flag lets only the first successful result start the
            // chain, so the type config and list are built once.
            int state = 0;

            @Override
            public void onResult(Result result) {
                if(result.success()){
                    if(state == 0){
                        state = 1;
                        resultData = result;
                        JSONObject dataJo = result.getData();
                        circleId = SafeJsonUtil.getString(dataJo,"circle_id");
                        title = SafeJsonUtil.getString(dataJo,"circle_name");
                        setTitle("发布到  " + title);
                        loadClassType();
                    }
                }
            }
        });
    }

    /**
     * is_open value from the circle config. The title long press requires it to be 1.
     */
    private int isOpen = 0;
    /**
     * The circle's publish_tips_text, passed as "hint" to the paragraph editor.
     */
    private String hint = "";

    private String cover_type;
    private String contentDes = "";
    private String typeId;
    private JSONArray coverArr = new JSONArray();
    /**
     * Set by editLong. Non-null only in edit mode, and read by seteditLongView and getEditText.
     */
    private Result resultData;
    private JSONObject payConfig = new JSONObject();
    private String vest_user_id;
    private MagUserItem magUserItem;

    /**
     * Rebuilds the whole list from scratch. With no predata it holds an optional topic paragraph.
     * With predata (a draft or a carried-over post) it restores the alias account and every
     * richContent entry. In both cases it then wires the adapter, drag helper, scroll handling and
     * adapter callbacks.
     */
    private void initView(Result result) {
        list.clear();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("item_type", 1001);
        list.add(jsonObject);
        hint = SafeJsonUtil.getString(result.json(),"publish_tips_text");

        // A fresh post gets at most one visible paragraph, the topic, plus the trailing slot that
        // the insert menu anchors to.
        if(TextUtils.isEmpty(predata)){//首次默认两段话
            if(!TextUtils.isEmpty(topicTitle)){
                // A bare topic such as "abc" becomes " #abc# ". A value that already starts with
                // "#" is used as it is.
                if(!topicTitle.startsWith("#")){
                    topicTitle = " #"+topicTitle+"# ";
                }
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("item_type", 1000);
                jsonObject1.put("content",topicTitle);
                jsonObject1.put("isShow",true);
                jsonObject1.put("isOpen",false);
                list.add(jsonObject1);
            }
            // The trailing slot has isShow false, so the adapter hides it, but it still has the
            // isShow key, so setShowMenu counts its height.
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("item_type", 1000);
            jsonObject2.put("isShow",false);
            jsonObject2.put("content","");
            jsonObject2.put("isOpen",true);
            list.add(jsonObject2);
        }else {
            // predata uses the draft shape written by saveDraf and the CHOOSE_FORUM branch: a
            // title, an optional vest, and richContent entries each holding content and a pic
            // array.
            JSONObject jsonObject1 = JSON.parseObject(predata);
            //增加虚拟用户
            JSONObject jo = SafeJsonUtil.getJSONObject(jsonObject1,"vest");
            vest_user_id = SafeJsonUtil.getString(jo,"vest_id");
            if(!TextUtils.isEmpty(vest_user_id)){
                vest_name = SafeJsonUtil.getString(jo,"name");
                vest_head = SafeJsonUtil.getString(jo,"head");
                userNameV.setText(vest_name);
                headV.loadView(vest_head, R.color.image_def, true);
            }
            JSONArray array = jsonObject1.getJSONArray("richContent");
            for(int i=0;i<array.size();i++){
                JSONObject o = SafeJsonUtil.getJSONObjectFromArray(array,i);
                JSONObject jsonObject2 = new JSONObject();
                String content = SafeJsonUtil.getString(o,"content");
                jsonObject2.put("content",content);
                //加上precontent编辑文字要用到
                JSONObject jsonObject3 = new JSONObject();
                jsonObject3.put("atuser",new JSONArray());
                jsonObject3.put("content",content);
                jsonObject2.put("precontent",jsonObject3);
                jsonObject2.put("item_type", 1000);
                jsonObject2.put("isShow",true);
                jsonObject2.put("isOpen",false);

                // The text and the first picture share one paragraph, and each further picture
                // becomes its own paragraph with empty content.
                JSONArray jsonArray = SafeJsonUtil.getJSONArray(o,"pic");
                //有多张图片时候 每次加一张图片 文字加到第一张前面一起的
                if(jsonArray != null && jsonArray.size() > 0){
                    JSONObject o1 = SafeJsonUtil.getJSONObjectFromArray(jsonArray,0);
                    // When the first picture has neither url nor thumbFilePath, no media fields
                    // are set, but the paragraph is still added below with its text.
                    if(TextUtils.isEmpty(SafeJsonUtil.getString(o1,"url")) && TextUtils.isEmpty(SafeJsonUtil.getString(o1,"thumbFilePath"))){

                    }else {
                        jsonObject2.put("isVideo",!SafeJsonUtil.getBoolean(o1,"isPic"));
                        //视频封面是thumbAid  视频是videoAid
                        jsonObject2.put("video_aid",SafeJsonUtil.getString(o1,"videoAid"));
                        // Images carry their uploaded id in aid and videos in thumbAid, so an
                        // empty aid switches the lookup to thumbAid. loca_pic falls back from url
                        // to thumbFilePath the same way.
                        jsonObject2.put("pic_aid",SafeJsonUtil.getString(o1,TextUtils.isEmpty(SafeJsonUtil.getString(o1,"aid"))?"thumbAid":"aid"));
                        jsonObject2.put("loca_pic",SafeJsonUtil.getString(o1,TextUtils.isEmpty(SafeJsonUtil.getString(o1,"url"))?"thumbFilePath":"url"));
                        jsonObject2.put("uploadkey",SafeJsonUtil.getString(o1,"uploadkey"));
                        jsonObject2.put("size",SafeJsonUtil.getInteger(o1,"size"));
                        jsonObject2.put("width",SafeJsonUtil.getInteger(o1,"width"));
                        jsonObject2.put("height",SafeJsonUtil.getInteger(o1,"height"));
                        jsonObject2.put("video_url",SafeJsonUtil.getString(o1,"videoFilePath"));

                        // An empty aid or thumbAid means the upload never finished, so the item is
                        // marked 1. The delayed loop at the end of initView uploads every such
                        // item again.
                        if(SafeJsonUtil.getBoolean(o1,"isPic")){
                            if(TextUtils.isEmpty(SafeJsonUtil.getString(o1, "aid"))){
                                //未上传成功
                                jsonObject2.put("upload",1);
                            }else {
                                jsonObject2.put("upload",2);
                            }
                        }else {
                            if(TextUtils.isEmpty(SafeJsonUtil.getString(o1, "thumbAid"))){
                                //未上传成功
                                jsonObject2.put("upload",1);
                            }else {
                                //已上传 认为所有都已经上传
                                jsonObject2.put("upload",2);
                            }
                        }
                    }
                    list.add(jsonObject2);

                    // Starts at 1 because element 0 was merged into the text paragraph above.
                    // Entries with no usable path are skipped.
                    for(int j=1;j<jsonArray.size();j++){
                        JSONObject o2 = SafeJsonUtil.getJSONObjectFromArray(jsonArray,j);
                        if(TextUtils.isEmpty(SafeJsonUtil.getString(o2,"url")) && TextUtils.isEmpty(SafeJsonUtil.getString(o2,"thumbFilePath"))){
                            continue;
                        }
                        JSONObject jsonObject4 = new JSONObject();
                        jsonObject4.put("content","");
                        jsonObject4.put("item_type", 1000);
                        jsonObject4.put("isShow",true);
                        jsonObject4.put("isOpen",false);
                        jsonObject4.put("isVideo",!SafeJsonUtil.getBoolean(o2,"isPic"));
                        jsonObject4.put("video_aid",SafeJsonUtil.getString(o2,"videoAid"));
                        jsonObject4.put("pic_aid",SafeJsonUtil.getString(o2,TextUtils.isEmpty(SafeJsonUtil.getString(o2,"aid"))?"thumbAid":"aid"));
                        jsonObject4.put("loca_pic",SafeJsonUtil.getString(o2,TextUtils.isEmpty(SafeJsonUtil.getString(o2,"url"))?"thumbFilePath":"url"));
                        jsonObject4.put("uploadkey",SafeJsonUtil.getString(o2,"uploadkey"));
                        jsonObject4.put("size",SafeJsonUtil.getInteger(o2,"size"));
                        jsonObject4.put("width",SafeJsonUtil.getInteger(o2,"width"));
                        jsonObject4.put("height",SafeJsonUtil.getInteger(o2,"height"));
                        jsonObject4.put("video_url",SafeJsonUtil.getString(o2,"videoFilePath"));

                        if(SafeJsonUtil.getBoolean(o2,"isPic")){
                            if(TextUtils.isEmpty(SafeJsonUtil.getString(o2, "aid"))){
                                //未上传成功
                                jsonObject4.put("upload",1);
                            }else {
                                jsonObject4.put("upload",2);
                            }
                        }else {
                            if(TextUtils.isEmpty(SafeJsonUtil.getString(o2, "thumbAid"))){
                                //未上传成功
                                jsonObject4.put("upload",1);
                            }else {
                                jsonObject4.put("upload",2);
                            }
                        }

                        list.add(jsonObject4);
                    }
                } else if (!TextUtils.isEmpty(content)) {
                    list.add(jsonObject2);
                }
            }
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("item_type", 1000);
            jsonObject2.put("isShow",false);
            jsonObject2.put("content","");
            jsonObject2.put("isOpen",true);
            list.add(jsonObject2);
        }
        JSONObject jsonObject4 = new JSONObject();
        jsonObject4.put("item_type", 1002);
        list.add(jsonObject4);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerV.setLayoutManager(manager);
        // The adapter and the drag callback get the same list instance, so every change here must
        // be followed by notifyDataSetChanged.
        adapter = new LongContentAdapter(getActivity(), recyclerV, list, result, contentId);
        LongContentItemCallback longContentItemCallback = new LongContentItemCallback(adapter,recyclerV,list,addToastV);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(longContentItemCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerV);
        recyclerV.setAdapter(adapter);
        adapter.setLongContentItemCallback(longContentItemCallback);
        longContentItemCallback.setItemTouchHelper(mItemTouchHelper);

        longContentItemCallback.setOnDragendListener(new LongContentItemCallback.OnDragendListener() {
            @Override
            public void onDragend() {
                // A zero delay still runs after the current message, so the menu is placed once
                // the drag's layout changes have settled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addToastV.setTag(0);
                        showMenu(true);
                    }
                },0);
            }
        });

        recyclerV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LogUtil.i("xsx","newState: "+newState);
                // Any scroll state change closes an open menu and clears its anchor. Reaching idle
                // (state 0, SCROLL_STATE_IDLE) reopens it if the list is at the bottom.
                if(addToastV.getChildCount()>0){
                    hideMenu();
                    addToastV.setTag(0);
                }
                if(newState == 0){
                    showMenu(true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the list is moving, the menu is removed without animation, because its
                // position would no longer match its anchor row.
                if(addToastV.getChildCount() > 0){
                    addToastV.removeAllViews();
                    addToastV.setVisibility(View.GONE);
                    addToastV.setTag(0);
                }
            }
        });

        adapter.setOnClickCallbackListener(new LongContentAdapter.OnClickCallbackListener() {

            // Set by onClickPic and compared in the preview window's dismiss callbacks to tell
            // whether the image was changed there.
            String path = "";
            @Override
            public void onClick() {
                hideMenu();
            }

            @Override
            public void addView(View view, boolean flag, int position) {
                // When the menu opens from the trailing slot, the list first scrolls to the last
                // row so the slot is on screen.
                if(position == list.size() -2){
                    recyclerV.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
                setPopWindow(view,  flag,  position,false);
            }

            @Override
            public void removeView(int position) {
                Ioc.get(IDialog.class).showDialog(getActivity(),  "提示", "是否删除当前段落?", "取消", "删除", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Removing shifts the later rows up, and the full notify redraws them
                            // with their new positions.
                            list.remove(position);
                            adapter.notifyDataSetChanged();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showMenu(true);
                                }
                            },0);
                        }
                    }
                });
            }

            @Override
            public void uploadPic(int position) {
                hideMenu();
                // isAdd false makes the picker result replace this paragraph's media instead of
                // inserting a new paragraph.
                isAdd = false;
                picDefSelect(position);
            }

            @Override
            public void onClickPic(boolean isVideo,int position) {
                hideMenu();

                isAdd = false;
                JSONObject jsonObject = list.get(position);

                if(isVideo){
                    path = SafeJsonUtil.getString(list.get(position),"video_url");
                    if (TextUtils.isEmpty(path)) {
                        showToast("视频不存在");
                        return;
                    }
                    Intent intent = new Intent(LongContentPostAcitivity.this, VideoPicActivity.class);
                    intent.putExtra("url", path);
                    intent.putExtra("isDelete", "1");
                    intent.putExtra("urlPic", SafeJsonUtil.getString(jsonObject,"loca_pic"));
                    intent.putExtra("position", position);
                    // A deletion in VideoPicActivity comes back under
                    // IntentUtils.code_video_delete and is handled in the default branch of
                    // onActivityResult.
                    startActivityForResult(intent, IntentUtils.code_video_delete);
                    overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
                }else {
                    path = SafeJsonUtil.getString(list.get(position),"loca_pic");
                    // Local files open straight in the preview window. A URL starting with "http"
                    // is first downloaded to a local picture file.
                    if(!TextUtils.isEmpty(path) && !path.startsWith("http")){
                        mLocalPreViewWindow = new LocalPreViewWindow(getActivity(), path, 0,3);
                        mLocalPreViewWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
                        mLocalPreViewWindow.setOnClickDeleteListener(new LocalPreViewWindow.OnClickDeleteListener() {
                            @Override
                            public void onDeletelClick() {
                                if(null != jsonObject){
                                    jsonObject.put("loca_pic","");
                                    // Upload state 4 marks media the user removed. isUpload
                                    // ignores it, and the paragraph keeps its other fields.
                                    jsonObject.put("upload",4);
                                }
                                if(adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                                recyclerV.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        showMenu(false);
                                    }
                                });
                            }
                        });
                        mLocalPreViewWindow.setOnLongPostDismissListener(new LocalPreViewWindow.OnLongPostDismissListener() {
                            @Override
                            public void onDismiss(String path_diff) {
                                // A different path on dismiss means the image was edited in the
                                // preview. The item is set back to uploading and the new file goes
                                // through compression and upload again.
                                if(!path.equals(path_diff)){
                                    jsonObject.put("loca_pic",path_diff);
                                    jsonObject.put("upload", 1);
                                    adapter.notifyDataSetChanged();
                                    recyclerV.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            compressPhoto(path_diff,jsonObject, false, true);
                                        }
                                    });
                                }else {
                                    showMenu(false);
                                }

                            }
                        });
                    }else {
                        try {
                            PermissionChecker permissionChecker = new PermissionChecker(getActivity());
                            //检查存储权限
                            if (!permissionChecker.isStoragePermissionOK()) {
                                return;
                            }

                            String pathUrl = SafeJsonUtil.getString(list.get(position),"loca_pic");
                            if(TextUtils.isEmpty(pathUrl)){
                                showToast("图片路径不存在");
                                return;
                            }
                            File tempFile = FileUtil.getPictureFile(pathUrl);
                            Net.url(pathUrl).download(tempFile.getAbsolutePath(), new Task<File>() {
                                @Override
                                public void onResult(File file) {
                                    try{
                                        jsonObject.put("loca_pic",tempFile);
                                        adapter.notifyDataSetChanged();
                                        mLocalPreViewWindow = new LocalPreViewWindow(getActivity(), jsonObject.getString("loca_pic"), 0,3);
                                        mLocalPreViewWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
                                        mLocalPreViewWindow.setOnClickDeleteListener(new LocalPreViewWindow.OnClickDeleteListener() {
                                            @Override
                                            public void onDeletelClick() {
                                                if(null != jsonObject){
                                                    jsonObject.put("loca_pic","");
                                                    jsonObject.put("upload",4);
                                                }
                                                if(adapter!=null){
                                                    adapter.notifyDataSetChanged();
                                                }
                                                recyclerV.post(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        showMenu(false);
                                                    }
                                                });
                                            }
                                        });
                                        mLocalPreViewWindow.setOnLongPostDismissListener(new LocalPreViewWindow.OnLongPostDismissListener() {
                                            @Override
                                            public void onDismiss(String path_diff) {
                                                if(!path.equals(path_diff)){
                                                    jsonObject.put("loca_pic",path_diff);
                                                    jsonObject.put("upload", 1);
                                                    adapter.notifyDataSetChanged();
                                                    recyclerV.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            compressPhoto(path_diff,jsonObject, false, true);
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            // Refused while any paragraph is uploading. When there is no local video_url, the
            // video's net_video_url is used instead, and without either no cover editor opens.
            @Override
            public void onSetCover(int position) {
                if(isUpload()){
                    showToast("文件上传中，请稍后");
                    return;
                }
                hideMenu();
                isAdd = false;
                String net_video_url = "";
                String video_url = SafeJsonUtil.getString(list.get(position),"video_url");
                int uploadState = SafeJsonUtil.getInteger(list.get(position),"upload");
                if (uploadState == 1) {
                    showToast("视频正在上传中");
                    return;
                }
                if (TextUtils.isEmpty(video_url)) {
                    net_video_url = SafeJsonUtil.getString(list.get(position),"net_video_url");
                    video_url = net_video_url;
                }

                if (!TextUtils.isEmpty(video_url)) {
                    Intent intent = new Intent(LongContentPostAcitivity.this, VideoCoverActivity.class);
                    intent.putExtra("key_video_editer_path", video_url);
                    intent.putExtra("onlayAlbum", contentId);

                    intent.putExtra("position", position);
                    startActivityForResult(intent, REQUEST_VIDEO_COVER);
                }
            }

            // Opens the paragraph editor with the stored precontent. isAdd false makes the
            // returned text overwrite this paragraph.
            @Override
            public void onClcikText(int position) {
                hideMenu();

                isAdd = false;
                Intent intent = new Intent(getActivity(), LongContentEditTextActivity.class);
                intent.putExtra("circle_id",circleId);
                intent.putExtra("precontent",SafeJsonUtil.getString(list.get(position),"precontent"));
                intent.putExtra("hint",hint);
                intent.putExtra("position",position);
                startActivityForResult(intent,REQUEST_ParagraphView_CODE);
            }

            @Override
            public void onClickType(String id) {
                // Only the chosen type id is kept. Next and sendPost both check it against
                // typeRequire.
                typeId = id;
                hideMenu();

            }

            // The adapter hands over the title field once it is bound. The title comes from the
            // edited post when resultData is set, and from predata or the static charSequence
            // cache when predata is given.
            @Override
            public void getEditText(EditText titleV) {
                editText = titleV;
                //把title递给
                if(resultData!=null){
                    JSONObject dataJo = resultData.getData();
                    titleV.setText(SafeJsonUtil.getString(dataJo,"title"));
                }
                //预设数据传入
                if(!TextUtils.isEmpty(predata)){
                    JSONObject ja = JSON.parseObject(predata);
                    if(!TextUtils.isEmpty("title") && editText !=null){
                        // LongContentAdapter.charSequence holds the latest title text, written by
                        // the watcher below and cleared in onDestroy. If it is set, it takes
                        // priority over the predata title.
                        if(LongContentAdapter.charSequence!=null){
                            editText.setText(LongContentAdapter.charSequence);
                        }else{
                            editText.setText(ja.getString("title"));
                        }
                    }
                }

                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(addToastV.getVisibility() == View.VISIBLE){
                            hideMenu();
                        }
                    }
                });

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        LongContentAdapter.charSequence = s;
                        if(addToastV.getVisibility()==View.VISIBLE){
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        });

        // After setup, every restored paragraph that still has a local path and upload state 1 is
        // uploaded again. A video_url decides whether it goes through displayVideo or through
        // addImage.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i< list.size();i++){
                    JSONObject jsonObject = list.get(i);
                    if(!jsonObject.containsKey("isShow")){
                        continue;
                    }
                    if(i >= list.size() -2){
                        continue;
                    }
                    String loca_pic = SafeJsonUtil.getString(jsonObject,"loca_pic");
                    String video_url = SafeJsonUtil.getString(jsonObject,"video_url");
                    int uploadState = SafeJsonUtil.getInteger(jsonObject,"upload");
                    if( !TextUtils.isEmpty(loca_pic) && uploadState == 1){
                        if(TextUtils.isEmpty(video_url)){
                            addImage( new File( loca_pic),  jsonObject, false);
                        }else {
                            displayVideo(new File(video_url),jsonObject,video_url,i);
                        }
                    }
                }

                //直接浮现出来
                if(TextUtils.isEmpty(contentId)){
                    setShowMenu();
                }
            }
        },0);
    }

    /**
     * Opens the insert menu at the trailing slot, but only when all rows marked with isShow fit
     * into the space left under the header.
     */
    private void setShowMenu() {
        try {
            View pv = LayoutInflater.from(getActivity()).inflate(R.layout.long_popwindow, null);
            pv.measure(0, 0);

            // The free height is the coordinator height minus the status bar, a 48dp bar, the
            // header row and the menu itself. For example, 2000 - 60 - 144 - 300 - 200 leaves 1296
            // px.
            int maxHeight = coordinatorV.getHeight() - IUtil.getStatusHeight() - IUtil.dip2px(getActivity(), 48)
                    - recyclerV.findViewHolderForLayoutPosition(0).itemView.getHeight() - pv.getMeasuredHeight();

            //计算list的高度
            int isShowHeight = 0;

            // Rows whose holders are not laid out add nothing, so the sum covers only visible
            // paragraph rows, including the trailing slot.
            for(int i=0;i<list.size();i++){
                JSONObject jsonObject = list.get(i);
                if(!jsonObject.containsKey("isShow")){
                    continue;
                }
                RecyclerView.ViewHolder viewHolder = recyclerV.findViewHolderForLayoutPosition(i);
                if(viewHolder instanceof LongContentAdapter.LongContentViewHolder){
                    isShowHeight += ((LongContentAdapter.LongContentViewHolder) viewHolder).itemView.getHeight();
                }
            }


            if(isShowHeight<=maxHeight){
                RecyclerView.ViewHolder viewHolder = recyclerV.findViewHolderForLayoutPosition(list.size()-2);
                if(viewHolder instanceof LongContentAdapter.LongContentViewHolder){
                    setPopWindow(((LongContentAdapter.LongContentViewHolder) viewHolder).itemView.findViewById(R.id.toast), true, list.size()-2,true);
                }
            }

        }catch (Exception e){

        }
    }

    @OnClick({R.id.coordinator,R.id.recyclerview})
    public void coordinatorOnClick(){
        hideMenu();
    }

    /**
     * Plays the closing animation and hides the container when the animation ends. Its children
     * stay in place, so setPopWindow can still recognise the same anchor.
     */
    private void hideMenu() {
        if(addToastV.getChildCount() > 0  && addToastV.getVisibility() == View.VISIBLE){
            try {
                // The tag must be an Integer. A missing tag throws on unboxing, and the catch then
                // clears the menu at once without animation.
                int position = (int) addToastV.getTag();
                boolean flag = false;
                // The first paragraph and the trailing slot use the "down" animation, which
                // mirrors the opening animation setPopWindow picks for those same positions.
                if(position == 1 || position == adapter.getItemCount() -2){
                    flag = true;
                }
                addToastV.setTag(0);

                Animation animation;
                if(flag){
                    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.popu_middle_out_down);
                }else {
                    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.popu_middle_out_up);
                }
                addToastV.findViewById(R.id.bubble).startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addToastV.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }catch (Exception e){
                addToastV.setTag(0);
                addToastV.removeAllViews();
                addToastV.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows the insert menu for a position, or closes it when it is already open there. withOffset
     * moves the upward bubble by an extra 10dp.
     */
    private void setPopWindow(View target, boolean flag, int position, boolean withOffset) {
        //自动浮窗的位置 是收尾的情况下要 判断方向是朝上  其余都是朝下
        boolean isUp = false;
        // Position 1 and the trailing slot (itemCount-2) place the bubble below the anchor. Every
        // other position places it above.
        if(position == 1 || position == adapter.getItemCount() -2){
            isUp = true;
        }
        if(addToastV.getChildCount()>0 && (Integer) addToastV.getTag() == position && addToastV.getVisibility() ==View.VISIBLE){
            // With only header, slot and footer (size 3), a second tap leaves the menu open, since
            // inserting is the only thing the user can do.
            if(list.size() ==3){
                return;
            }
            addToastV.setTag(0);
            Animation animation;
            if(isUp){
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.popu_middle_out_down);
            }else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.popu_middle_out_up);
            }
            addToastV.findViewById(R.id.bubble).startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    addToastV.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }else {
            addToastV.removeAllViews();
            addToastV.setVisibility(View.VISIBLE);
            addToastV.setTag(position);
            View pv = LayoutInflater.from(getActivity()).inflate(R.layout.long_popwindow, null);
            ShapeUtil.shapeRect(pv.findViewById(R.id.layout),IUtil.dip2px(getActivity(), 8) ,"#00ffffff");
            // measure(0, 0) measures with an unspecified size, which gives the natural width and
            // height before the view is attached.
            pv.measure(0, 0);
            BubbleLayout bubbleLayout = (BubbleLayout) pv.findViewById(R.id.bubble);
            bubbleLayout.measure(0, 0);
            //显示位置   x坐标需要计算 y坐标 判断是否首位
            int[] arr1 = new int[2];
            target.getLocationOnScreen(arr1);
            // Centred horizontally. On a 1080 px screen with a 600 px bubble, x = (1080 - 600) / 2
            // = 240.
            float x = (IUtil.getDisplayWidth() - bubbleLayout.getMeasuredWidth()) / 2;//要居中的
            float y = 0;
            Animation animation;
            if(isUp){
                bubbleLayout.setDirection(2);
                // Below the anchor: at density 3 with the anchor at 800 px and a 60 px status bar,
                // y = 800 - 60 - 90 + 30 (when withOffset) + 18 = 698.
                y = arr1[1] - IUtil.getStatusHeight() - IUtil.dip2px(getActivity(), 30) +
                        IUtil.dip2px(getActivity(), withOffset?10:0)  + IUtil.dip2px(getActivity(), 6);
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.popu_middle_in_down);
            }else {
                bubbleLayout.setDirection(4);
                // Above the anchor, the menu's full measured height plus 44dp and 6dp is taken off
                // the anchor's screen y, as well as the status bar.
                y = arr1[1] - pv.getMeasuredHeight()  - IUtil.getStatusHeight() - IUtil.dip2px(getActivity(), 44) - IUtil.dip2px(getActivity(), 6);
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.popu_middle_in_up);
            }

            addToastV.setX(x);
            addToastV.setY(y);

            addToastV.addView(pv);
            bubbleLayout.startAnimation(animation);

            pv.findViewById(R.id.pic_box).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideMenu();
                    // Each menu action sets isAdd true, so the returned media or text is inserted
                    // at this position rather than replacing it.
                    isAdd = true;
                    getPicFromPhoto(1,position);

                }
            });
            pv.findViewById(R.id.text_box).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideMenu();
                    isAdd = true;
                    Intent intent = new Intent(LongContentPostAcitivity.this, LongContentEditTextActivity.class);
                    intent.putExtra("circle_id",circleId);
                    intent.putExtra("precontent",SafeJsonUtil.getString(list.get(position),"precontent"));
                    intent.putExtra("hint",hint);
                    intent.putExtra("position",position);
                    startActivityForResult(intent,REQUEST_ParagraphView_CODE);
                }
            });
            pv.findViewById(R.id.video_box).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideMenu();
                    isAdd = true;
                    getPicFromPhoto(3,position);
                }
            });
        }

    }


    /**
     * Request codes route results in onActivityResult. Pickers, editors and cover screens all
     * receive "position" and send it back, so the right paragraph is updated.
     */
    public static final int REQUEST_FORM_FIELD_CODE = 4103;
    /**
     * 图片上传
     */
    public static final int REQUEST_CODE = 4098;
    public static final int REQUEST_VIDEO_CODE = 4099;
    public static final int REQUEST_VIDEO_COVER = 4153;
    public static final int REQUEST_POST_LONGCONTENTM_CODE = 4165; //预览帖子
    public static final int REQUEST_ParagraphView_CODE = 4163;//编辑段落
    public static final int REQUEST_PREVIEW_PIC_CODE = 4168;//段落图片点击预览图片
    private SharePostPopWindow sharePostPopWindow;
    private LocalPreViewWindow mLocalPreViewWindow;
    public static final int CHOOSE_FORUM = 2999;
    private SaveDraftUtil saveDraftUtil;
    EditText editText;

    /**
     * Reports true as soon as any paragraph with an isShow key has upload state 1. States 2, 3 and
     * 4 do not block.
     */
    private boolean isUpload() {
        boolean flag = false;
        if(adapter!=null && list !=null){
            for(int i=0;i<list.size();i++){
                JSONObject jsonObject = list.get(i);
                if(!jsonObject.containsKey("isShow")){
                    continue;
                }
                int uploadState = SafeJsonUtil.getInteger(jsonObject,"upload");
                if(uploadState == 1){
                    return true;
                }
            }
        }
        return flag;
    }

    /**
     * Chooses between inserting a new paragraph and editing the tapped one in addParagraphView. It
     * is set by whichever control opened the picker or editor.
     */
    private boolean isAdd = true;

    /**
     * Applies a picker or editor result at `position`. type 2 is a video, 1 is one or more images,
     * and anything else (-1 from the text editor) is text.
     */
    private void addParagraphView(JSONArray paths, String contect, String message, String atuser, int type, int position) {
        if(isAdd){
            try{
                //如果是添加的逻辑
                if(type == 2){
                    //视频
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("item_type", 1000);
                    jsonObject.put("isShow",true);
                    jsonObject.put("isOpen",false);
                    // Inserting at `position` pushes the anchor row down, so new paragraphs appear
                    // above the row whose menu was used, and the trailing slot stays second to
                    // last.
                    list.add(position, jsonObject);
                    displayVideo( new File(paths.get(0).toString()),jsonObject,paths.get(0).toString(),position);
                }else if(type ==1 ){ //图片
                    //图片可能是多个
                    for(int i=0;i<paths.size();i++){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("item_type", 1000);
                        jsonObject.put("isShow",true);
                        jsonObject.put("isOpen",false);
                        jsonObject.put("loca_pic", paths.get(i).toString());
                        jsonObject.put("upload", 1);
                        jsonObject.put("isVideo", false);
                        list.add(position, jsonObject);
                        compressPhoto( paths.get(i).toString(),jsonObject, false, false);
                    }
                }else {
                    //文字
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("item_type", 1000);
                    jsonObject.put("isShow",true);
                    jsonObject.put("isOpen",false);
                    jsonObject.put("content",message);
                    jsonObject.put("atuser",atuser);
                    jsonObject.put("precontent",contect);
                    list.add(position, jsonObject);
                }
                if(paths.size()>1){
                    recyclerV.scrollToPosition(list.size() -1);
                }else {
                    recyclerV.scrollToPosition(position);
                }
            }catch (Exception e){}
        }else{
            try{
                //如果是编辑的逻辑
                JSONObject jsonObject = list.get(position);
                //多张图片时 第一张替换当前段落 其余添加新段落
                if(paths.size() > 1 && type == 1){
                    for(int i=0;i<paths.size();i++){
                        if(i == 0 && jsonObject!=null){
                            jsonObject.put("loca_pic", paths.get(i).toString());
                            jsonObject.put("upload", 1);
                            jsonObject.put("isVideo", false);
                            compressPhoto( paths.get(i).toString(),jsonObject,false, false);
                        }else {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("item_type", 1000);
                            jsonObject1.put("isShow",true);
                            jsonObject1.put("isOpen",false);
                            jsonObject1.put("loca_pic", paths.get(i).toString());
                            jsonObject1.put("upload", 1);
                            jsonObject1.put("isVideo", false);
                            LogUtil.i("xsx","pp1: "+paths.get(i).toString());
                            list.add(position + i, jsonObject1);
                            compressPhoto( paths.get(i).toString(),jsonObject1,false, false);
                        }
                    }
                }else if((type == 2 || type == 1)  && jsonObject!=null){
                    if(type == 2){
                        displayVideo( new File(paths.get(0).toString()),jsonObject,paths.get(0).toString(),position);
                    }else if(type ==1){
                        //图片
                        jsonObject.put("loca_pic", paths.get(0).toString());
                        jsonObject.put("upload", 1);
                        jsonObject.put("isVideo", false);
                        compressPhoto( paths.get(0).toString(),jsonObject, false, false);
                        LogUtil.i("xsx","pp0: "+ paths.get(0).toString());
                    }
                }else {
                    if(jsonObject!=null){
                        jsonObject.put("isShow",true);
                        jsonObject.put("isOpen",false);
                        jsonObject.put("content",message);
                        jsonObject.put("atuser",atuser);
                        jsonObject.put("precontent",contect);
                    }
                }
            }catch (Exception e){
                LogUtil.i("xsx","e1: "+e.getMessage());
            }
        }
        adapter.notifyDataSetChanged();

        // The menu is shown again after the current message, once the notify above has been laid
        // out.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showMenu(true);
            }
        },0);
    }

    /**
     * Asks whether to shoot or pick from the album, for the paragraph's empty media slot.
     */
    private void picDefSelect(int position) {
        IUtil.hideSoftInput(getRootView());
        final ActionSheet mActionSheet = new ActionSheet(getActivity());
        View shooting = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        // Both the senior-shoot switch and TabConfig.isQiniu_video must be on for the advanced
        // shooting label and ShotVideoActivity. Otherwise VideoRecordActivity is used.
        if ("1".equals(siteConfig.global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video() ) {
            ((TextView) shooting.findViewById(R.id.name)).setText(R.string.post_shooting_advanced);
            ((TextView) shooting.findViewById(R.id.des)).setText(R.string.post_shooting_advanced_des);
        } else {
            ((TextView) shooting.findViewById(R.id.name)).setText(R.string.post_shooting);
            ((TextView) shooting.findViewById(R.id.des)).setVisibility(View.GONE);
        }
        View album = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) album.findViewById(R.id.name)).setText(R.string.post_album);
        ((TextView) album.findViewById(R.id.des)).setVisibility(View.GONE);
        shooting.setOnClickListener(mActionSheet);
        shooting.setTag("0");

        album.setTag("1");
        album.setOnClickListener(mActionSheet);
        mActionSheet.addItemView(shooting);
        mActionSheet.addItemView(album);
        mActionSheet.show(getActivity());
        mActionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer integer) {
                switch (integer) {
                    case 0:
                        if ("1".equals(siteConfig.global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()) {
                            Intent shotVideo = new Intent();
                            shotVideo.putExtra("uploadType", "1");
                            shotVideo.putExtra("position", position);
                            shotVideo.setClass(LongContentPostAcitivity.this, ShotVideoActivity.class);
                            LongContentPostAcitivity.this.startActivityForResult(shotVideo, REQUEST_VIDEO_CODE);
                        } else {
                            Intent shotVideo = new Intent();
                            shotVideo.putExtra("uploadType", "1");
                            shotVideo.putExtra("position", position);
                            shotVideo.setClass(LongContentPostAcitivity.this, VideoRecordActivity.class);
                            LongContentPostAcitivity.this.startActivityForResult(shotVideo, REQUEST_VIDEO_CODE);
                        }

                        break;
                    case 1:
                        // The album path uses type 0, so images and videos can both be picked, and
                        // the result returns under REQUEST_CODE.
                        getPicFromPhoto(0,position);
                        break;
                }
            }
        });

    }

    //type:0,图片和视频(可拍照)；1,选图片(可拍照)；3,选视频
    private void getPicFromPhoto(int type,int position) {
        Intent intent = new Intent(this, PicPickAlbumActivity.class);
        // isVideable("1") decides whether videos can be picked at all. When it is false, a
        // video-only request (type 3) is refused with a toast.
        if (FileUploaderUtil.isVideable("1")) {
            if(type ==0){
                intent.putExtra("loaderVideo", "1");
                intent.putExtra("iscamera", 1);
            }else if(type ==1){
                intent.putExtra("loaderVideo", "");
                intent.putExtra("iscamera", 1);
            }else{
                intent.putExtra("onlyLoaderVideo", "1");
            }
        } else {
            if (type ==3) {
                showToast("暂时无法上传视频！");
                return;
            }
            if (type ==0) {
                intent.putExtra("loaderVideo", "1");
                intent.putExtra("iscamera", 1);
            } else {
                intent.putExtra("loaderVideo", "");
            }
        }
        // The paragraph position is returned with the result, and onActivityResult ignores
        // positions at or below 0.
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // isOnResume is set just before addParagraphView in onActivityResult, which runs before
        // onResume, so the menu is not reopened twice for the same result.
        if(adapter == null || list ==null || isOnResume){

        } else {
            addToastV.setTag(0);
            showMenu(true);
        }
        isOnResume = false;
    }

    /**
     * The parameter shadows the isAdd field and is used only as setPopWindow's withOffset. The
     * menu appears only when the list is scrolled to the bottom.
     */
    private void showMenu(boolean isAdd) {
        if(isSlideToBottom(recyclerV)){
            RecyclerView.ViewHolder viewHolder = recyclerV.findViewHolderForLayoutPosition(list.size()-2);
            if(viewHolder instanceof LongContentAdapter.LongContentViewHolder){
                setPopWindow(((LongContentAdapter.LongContentViewHolder) viewHolder).itemView.findViewById(R.id.toast), true, list.size()-2, isAdd);
            }
        }
    }

    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // True when the visible extent plus the scroll offset reaches the full range. For example,
        // 1500 + 500 >= 2000, and a list shorter than the screen also counts.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private boolean isOnResume;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, including a deletion or cover that was not confirmed.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_ParagraphView_CODE:
                if(data!=null){
                    JSONObject jsonObject = SafeJsonUtil.parseJSONObject(data.getStringExtra("text"));
                    int position = data.getIntExtra("position",-1);
                    // Position 0 is the header, so a missing or zero position drops the result.
                    if(position > 0){
                        String content = SafeJsonUtil.getString(jsonObject,"content");
                        // A result with empty returned text or empty content leaves the paragraph
                        // unchanged.
                        if(TextUtils.isEmpty(data.getStringExtra("text")) || TextUtils.isEmpty(content)){
                            return;
                        }
                        //做特殊处理 isOnResume
                        isOnResume = true;
                        addParagraphView(new JSONArray(),data.getStringExtra("text"),content,SafeJsonUtil.getString(jsonObject,"atuser"),-1,position);
                    }

                }
                break;
            case REQUEST_FORM_FIELD_CODE:
                if (fieldView != null) {
                    fieldView.onActivityResult(requestCode, resultCode, data);
                }
                break;
            // If the same circle is picked again, nothing happens. Otherwise the paragraphs are
            // converted to the draft format, as in saveDraf, and PostHelper reopens the editor for
            // the new circle, passing on the draft ids.
            case CHOOSE_FORUM:
                String newCircleId = data.getStringExtra("circleId");
                if(!circleId.equals(newCircleId)){
                    String fid = data.getStringExtra("fid");
                    String title = data.getStringExtra("title");
                    JSONObject jsonObject = new JSONObject();
                    if(editText !=null){
                        jsonObject.put("title",editText.getText().toString());
                    }
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.clear();
                    for(int i=0;i<list.size();i++){
                        JSONObject jsonObject1 = list.get(i);
                        if(!jsonObject1.containsKey("isShow")){
                            continue;
                        }
                        if(i >= list.size() -2){
                            continue;
                        }
                        JSONObject jo = new JSONObject();
                        jo.put("content", SafeJsonUtil.getString(jsonObject1,"content"));

                        JSONArray ja1 = new JSONArray();
                        JSONObject jo1 = new JSONObject();
                        if(TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject1,"video_url"))){
                            jo1.put("aid", SafeJsonUtil.getString(jsonObject1,"pic_aid"));
                            jo1.put("url", SafeJsonUtil.getString(jsonObject1,"loca_pic"));
                            jo1.put("isPic",true);
                            jo1.put("thumbFilePath","");
                            jo1.put("videoFilePath","");
                        }else {
                            jo1.put("isPic",false);
                            jo1.put("url","");
                            jo1.put("thumbAid", SafeJsonUtil.getString(jsonObject1,"pic_aid"));
                            jo1.put("videoFilePath", SafeJsonUtil.getString(jsonObject1,"video_url"));
                            jo1.put("thumbFilePath", SafeJsonUtil.getString(jsonObject1,"loca_pic"));
                            jo1.put("videoAid", SafeJsonUtil.getString(jsonObject1,"video_aid"));
                        }

                        jo1.put("height",SafeJsonUtil.getInteger(jsonObject1, "height"));
                        jo1.put("width", SafeJsonUtil.getInteger(jsonObject1, "width"));
                        jo1.put("isUpload", true);
                        jo1.put("size", SafeJsonUtil.getInteger(jsonObject1, "size"));
                        jo1.put("uploadkey", SafeJsonUtil.getString(jsonObject1, "uploadkey"));
                        ja1.add(jo1);
                        jo.put("pic",ja1);
                        jsonArray.add(jo);
                    }

                    jsonObject.put("richContent",jsonArray);
                    PostHelper helper = new PostHelper(getActivity(),PostHelper.ForumType.LongContent);
                    helper.setPredata(jsonObject).toChangeForum(fid,newCircleId,title,getIntent().getLongExtra("draftid", -1), saveDraftUtil.getDraftMessageId(), isFromDraftBox);
                }
                return;
            // Camera and album results share one path. The returned paths come as a JSON array
            // under "result".
            case REQUEST_VIDEO_CODE:
            case REQUEST_CODE:
                if (data == null) {
                    return;
                }
                JSONArray jsonArray = JSONArray.parseArray(data.getStringExtra("result"));
                int position = data.getIntExtra("position",-1);
                if(position > 0){
                    if(jsonArray == null || jsonArray.size() ==0){
                        return;
                    }
                    JSONArray jsonArray1 = new JSONArray();
                    jsonArray1.clear();
                    // When inserting several items, the order is flipped so that repeated inserts
                    // at one index restore it: [a,b,c] becomes [c,b,a], which the inserts turn
                    // back into a,b,c.
                    if(jsonArray.size()>1 && isAdd){
                        for(int i=0;i<jsonArray.size();i++){
                             jsonArray1.add(jsonArray.get(jsonArray.size()-i-1).toString());
                        }
                    }
                    // Any mediatype other than 2 is treated as images.
                    int type  = data.getIntExtra("mediatype", 0);
                    if(type!=2){
                        type = 1;
                    }

                    isOnResume = true;
                    addParagraphView(jsonArray1.size() >0?jsonArray1:jsonArray,"","","",type,position);//区分视频和图片
                }
                break;
            case REQUEST_VIDEO_COVER:
                if (data == null) {
                    return;
                }
                try {
                    File coverFile = new File(data.getStringExtra("coverpath"));
                    int position1 = data.getIntExtra("position",-1);
                    JSONObject jsonObject1 = list.get(position1);
                    // A new cover marks the video paragraph as uploading and uploads it through
                    // addImage. If that upload fails, addImage restores original_cover.
                    if(position1 > 0){
                        if(jsonObject1!=null){
                            jsonObject1.put("loca_pic", data.getStringExtra("coverpath"));//封面地址
                            jsonObject1.put("upload", 1);
                            jsonObject1.put("isVideo", true);
                        }
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        addImage(coverFile, jsonObject1, true);
                    }

                } catch (Exception e) {
                    LogUtil.i("xsx","e3: "+e.getMessage());
                }
                break;
            // The preview's final payload goes to toPost, which may ask for payment confirmation
            // before sendPost.
            case REQUEST_POST_LONGCONTENTM_CODE:
                String res = data.getStringExtra("result");
                toPost(res);
                return;
            case REQUEST_PREVIEW_PIC_CODE:
                if(mLocalPreViewWindow!=null){
                    mLocalPreViewWindow.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                // A video deleted from VideoPicActivity clears its cover and local file and sets
                // state 4, then reopens the menu if the list is at the bottom.
                if (requestCode == IntentUtils.code_video_delete) {
                    try {
                        int position2  = data.getIntExtra("position", -1);
                        if (position2 > 0) {
                            JSONObject jsonObject2 = list.get(position2);
                            if(jsonObject2!=null){
                                jsonObject2.put("loca_pic","");
                                jsonObject2.put("upload",4);
                                jsonObject2.put("video_url","");//删除本地视频地址
                            }
                            if(adapter!=null){
                                adapter.notifyDataSetChanged();
                            }
                            recyclerV.post(new Runnable() {

                                @Override
                                public void run() {
                                    showMenu(false);
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtil.i("xsx","e2: "+e.getMessage());
                    }
                }
                break;
        }

    }



    /**
     * Location and time metadata read from the original photo in compressPhoto and attached to the
     * upload in addImage.
     */
    private JSONObject photoInfoObj;

    /**
     * Makes a thumbnail from a frame of the video, stores it as both loca_pic and original_cover,
     * and uploads video and thumbnail together. The result is written back into jsonObject as
     * state 2 on success or 3 on failure.
     */
    public void displayVideo(File file, JSONObject jsonObject, String filePath, int position) {
        String thumbPath = null;
        final RichContent.Pic pic = new RichContent.Pic();
        Bitmap bitmap = PhotoUtil.getVideoAtTime(file.getAbsolutePath());
        // When no frame can be read, no thumbnail is saved and the paragraph's fields stay
        // unchanged, but the video upload still starts.
        if (null != bitmap) {
            thumbPath = ImageUtil.saveBitmapFile(bitmap);
            jsonObject.put("loca_pic", thumbPath);//封面地址
            jsonObject.put("original_cover", thumbPath);//封面地址
            jsonObject.put("upload", 1);
            jsonObject.put("video_url", filePath);//视频地址
            jsonObject.put("isVideo", true);
        }
        pic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {

            @Override
            public void sucess(RichContent.Pic p) {
                jsonObject.put("upload",2);
                jsonObject.put("video_aid",p.videoAid);
                // The uploaded thumbnail's id becomes pic_aid, which Next sends as the cover aid
                // of the video entry.
                jsonObject.put("pic_aid",p.thumbAid);
                jsonObject.put("width",p.width);
                jsonObject.put("height",p.height);
                jsonObject.put("size",p.size);
                jsonObject.put("uploadkey",p.uploadkey);
                jsonObject.put("pic",p.pic_url);//封面地址
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                LogUtil.i("xsx","video_aid: "+p.videoAid+"     视频封面: "+ p.pic_url+"    position:"+position);
            }

            @Override
            public void failed(RichContent.Pic p) {
                // Failure handling runs on the UI thread because it updates the adapter. Clearing
                // video_url keeps the delayed retry loop in initView from picking this item up.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("视频上传失败！");
                        jsonObject.put("upload",3);
                        jsonObject.put("video_url","");//删除本地视频地址
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        if (!TextUtils.isEmpty(thumbPath)) {
            pic.thumbFile = new File(thumbPath);
        }
        pic.isUpload = false;
        pic.isPic = false;
        pic.videoFile = file;
        FileUploaderUtil.getFileUploader("1", pic).uploadPic(pic);
    }


    /**
     * Compresses with Luban into the cache directory before uploading. Paths that are empty or end
     * in ".gif" are filtered out, so they are not compressed.
     */
    public void compressPhoto(String camera_path, JSONObject jsonObject,boolean cover,boolean isShowMenu) {
        Luban.with(getActivity())
                .load(camera_path)
                .ignoreBy(100)
                .setCompressQuality(Ioc.get(SiteConfig.class).getPicCompressRatio())
                .setTargetDir(FileUtil.getCacheDir().getAbsolutePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file){
                        // Metadata is read from the original camera_path, not from the compressed
                        // output.
                        photoInfoObj = PhotoUtil.getPhotoInfo(camera_path);
                        addImage(file,jsonObject,isShowMenu);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression clears the image and sets state 3, so the paragraph
                        // no longer counts as uploading.
                        jsonObject.put("loca_pic","");
                        jsonObject.put("upload",3);
                        adapter.notifyDataSetChanged();
                        showToast("图片上传失败！");
                    }
                }).launch();
    }


    /**
     * Uploads a local image file. On success the returned aid, size and dimensions are written
     * into jsonObject1 and the state becomes 2. isShowMenu decides whether the insert menu is
     * reopened afterwards.
     */
    public void addImage(File file, JSONObject jsonObject1, boolean isShowMenu) {
        RichContent.Pic pic = new RichContent.Pic();
        pic.url = file.getAbsolutePath();
        pic.isUpload = false;

        // Only the shared photoInfoObj from the last compressPhoto call is used, so metadata
        // follows the most recent compression.
        if(photoInfoObj!=null && photoInfoObj.size()>0){
            pic.time_stamp = photoInfoObj.getString("date");
            pic.latitude = photoInfoObj.getString("latitude");
            pic.longitude = photoInfoObj.getString("longitude");
        }

        FileUploaderUtil.getFileUploader("1", pic).uploadPic(pic);
        pic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {

            @Override
            public void sucess(RichContent.Pic p) {
                if(jsonObject1!=null){
                    jsonObject1.put("pic",p.pic_url);
                    jsonObject1.put("upload",2);
                    jsonObject1.put("pic_aid",p.aid);
                    jsonObject1.put("width",p.width);
                    jsonObject1.put("height",p.height);
                    jsonObject1.put("size",p.size);
                    jsonObject1.put("uploadkey",p.uploadkey);
                }
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                recyclerV.post(new Runnable() {

                    @Override
                    public void run() {
                        if(isShowMenu){
                            showMenu(false);
                        }
                    }
                });
            }

            @Override
            public void failed(RichContent.Pic p) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(jsonObject1!=null){
                            // A paragraph with original_cover is a video whose new cover failed.
                            // It falls back to the original cover and stays at state 2 instead of
                            // being cleared.
                            if(TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject1,"original_cover"))){
                                jsonObject1.put("loca_pic","");
                                jsonObject1.put("upload",3);
                                showToast("图片上传失败！");
                            }else {
                                jsonObject1.put("loca_pic", SafeJsonUtil.getString(jsonObject1,"original_cover"));
                                jsonObject1.put("upload",2);
                                showToast("封面上传失败！");
                            }
                        }
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        recyclerV.post(new Runnable() {

                            @Override
                            public void run() {
                                if(isShowMenu){
                                    showMenu(false);
                                }
                            }
                        });
                    }
                });


            }
        });
    }


    @Override
    public void setCurrentField(FormFieldView formFieldView) {
        this.fieldView = formFieldView;
    }


    @Override
    public void onBackPressed() {
        showPostFinish();
    }

    @OnClick(R.id.navi_back)
    public void naviBackClick() {
        showPostFinish();
    }

    /**
     * Back first collapses an open sheet, then closes a visible share popup. Only after that does
     * it ask about leaving, with a draft prompt for new posts and a discard prompt for edits.
     */
    public void showPostFinish() {
        if(isIntobehavior){
            behavior.setState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        if( (sharePostPopWindow != null && sharePostPopWindow.isShowing())){
            sharePostPopWindow.dismiss();
            return;
        }
        if(TextUtils.isEmpty(contentId)){
            Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "内容还没有发布，确定退出？", "保存草稿", "直接退出", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    // exitTip is told about every choice first. Then the positive button leaves
                    // without saving, and any other choice saves a draft and finishes.
                    saveDraftUtil.exitTip(which);
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        LongContentPostAcitivity.super.onBackPressed();
                    }else{
                        saveDraf();
                        finish();
                    }
                }
            });
        }else {
            Ioc.get(IDialog.class).showDialog(getActivity(), "是否退出二次编辑", "退出后将不保留修改内容", "放弃编辑", "继续编辑", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    // -1 is DialogInterface.BUTTON_POSITIVE, so only that button stays on the
                    // page, and any other choice closes without keeping changes.
                    if (which != -1) {
                        finish();
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static title cache outlives the activity, so it is cleared here to keep it from
        // showing up in the next post.
        if(LongContentAdapter.charSequence!=null){
            LongContentAdapter.charSequence = null;
        }
    }

    /**
     * Writes the current title, paragraphs and alias account in the predata shape that initView
     * reads back.
     */
    public void saveDraf() {
        JSONObject jsonObject = new JSONObject();
        if (editText != null) {
            jsonObject.put("title", editText.getText().toString());
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.clear();
        for (int i = 0; i < list.size(); i++) {
            JSONObject jsonObject1 = list.get(i);
            if (!jsonObject1.containsKey("isShow")) {
                continue;
            }
            if (i >= list.size() - 2) {
                continue;
            }
            JSONObject jo = new JSONObject();
            jo.put("content", SafeJsonUtil.getString(jsonObject1, "content"));

            JSONArray ja1 = new JSONArray();
            JSONObject jo1 = new JSONObject();
            // A non-empty video_url marks a video paragraph, whose cover and video go into
            // thumbAid and videoAid. Anything else is stored as a picture.
            if (TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject1, "video_url"))) {
                jo1.put("aid", SafeJsonUtil.getString(jsonObject1,"pic_aid"));
                jo1.put("url", SafeJsonUtil.getString(jsonObject1, "loca_pic"));
                jo1.put("isPic", true);
                jo1.put("thumbFilePath", "");
                jo1.put("videoFilePath", "");
            } else {
                jo1.put("isPic",false);
                jo1.put("url","");
                jo1.put("thumbAid", SafeJsonUtil.getString(jsonObject1,"pic_aid"));
                jo1.put("videoFilePath", SafeJsonUtil.getString(jsonObject1,"video_url"));
                jo1.put("thumbFilePath", SafeJsonUtil.getString(jsonObject1,"loca_pic"));
                jo1.put("videoAid", SafeJsonUtil.getString(jsonObject1,"video_aid"));
            }

            jo1.put("height",SafeJsonUtil.getInteger(jsonObject1, "height"));
            jo1.put("width", SafeJsonUtil.getInteger(jsonObject1, "width"));
            // isUpload is always written as true. On restore, initView works out the real state
            // from whether aid or thumbAid is empty.
            jo1.put("isUpload", true);
            jo1.put("size", SafeJsonUtil.getInteger(jsonObject1, "size"));
            jo1.put("uploadkey", SafeJsonUtil.getString(jsonObject1, "uploadkey"));
            ja1.add(jo1);
            jo.put("pic", ja1);
            jsonArray.add(jo);
        }
        jsonObject.put("richContent", jsonArray);
        if (!TextUtils.isEmpty(vest_user_id)) {
            //添加虚拟用户到草稿箱里
            JSONObject jo = new JSONObject();
            jo.put("vest_id", vest_user_id);
            jo.put("name", vest_name);
            jo.put("head", vest_head);
            jsonObject.put("vest", jo);
        }
        // The returned id replaces drafid, so the next save writes to the same draft.
        drafid = saveDraftUtil.saveDraft(PostHelper.ForumType.LongContent, jsonObject, circleId,"", title);
    }

    /**
     * New posts in a circle whose pay_config has is_open_pay 1 need confirmation of the fee shown
     * in the dialog, with an empty pay_num shown as "0". Edits and free circles go straight to
     * sendPost.
     */
    private void toPost(String res) {
        try {
            if(TextUtils.isEmpty(contentId)){
                if(payConfig!=null && payConfig.getInteger("is_open_pay")!=null && payConfig.getInteger("is_open_pay") ==1){
                    String payNum = payConfig.getString("pay_num");
                    String pay_num = TextUtils.isEmpty(payNum) ? "0" :payNum ;
                    Ioc.get(IDialog.class).showDialog(getActivity(),  "提示", "当前发布圈子需要支付" + pay_num + "元，确认发布？",
                            "取消", "确认",  new DialogCallBack() {
                                @Override
                                public void onClick(int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        sendPost(res);
                                    }
                                }
                            });
                    return;
                }
            }
        }catch (Exception e){
            e.getMessage();
        }
        sendPost(res);
    }

    /**
     * Checks the preview payload again and sends it. The create endpoint is used for new posts and
     * editTextContent with content_id for edits.
     */
    private void sendPost(String res) {
        JSONObject jo = JSONObject.parseObject(res);

        if (!canPost) {
            return;
        }
        checkUser();
        String content = SafeJsonUtil.getString(jo,"content");

        String title = SafeJsonUtil.getString(jo,"title");
        if (TextUtils.isEmpty(title)) {
            showToast("请添加标题后发布...");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            showToast("请添加内容后发布...");
            return;
        }

        if(typeRequire && TextUtils.isEmpty(typeId)){
            showToast("请选择主题分类");
            return;
        }

        Net net = Net.url("https://app.site.example/mag/circle/v2/Show/contentTextAdd");
        if(!TextUtils.isEmpty(contentId)){
            net = Net.url(API.Show.editTextContent);
            net.param("content_id",contentId);
        }
        if (!TextUtils.isEmpty(title)) {
            net.param("title", title);
        }
        if(!TextUtils.isEmpty(vest_user_id)){
            net.param("vest_id", vest_user_id);
        }

        // pics, des, cover_type and is_video are taken as they are from the payload
        // PreViewActivity returned.
        net.param("pics", SafeJsonUtil.getString(jo,"pics"));
        net.param("des", SafeJsonUtil.getString(jo,"des"));
        net.param("cover_type", SafeJsonUtil.getString(jo,"cover_type"));
        net.param("is_video", SafeJsonUtil.getString(jo,"is_video"));
        net.param("content", content);
        net.param("circle_id", circleId);

        // The extra auth value is added only when the partner key string resource is non-empty.
        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
        }

        // atUserIdsStr holds the ids gathered by getAtUserIdsStr when Next was tapped, trailing
        // comma included.
        if (!TextUtils.isEmpty(atUserIdsStr)) {
            net.param("users", atUserIdsStr);
        }
        if (!TextUtils.isEmpty(typeId)) {
            net.param("type_id", typeId);
        }

        netParams.setNetParams(net);
        // Cleared before the request, so a second tap while it is running returns early.
        canPost = false;
        net.progressMsg("发布中...");
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    showToast("发布成功!");
                    if (!"true".equals(jumpTo)) {
                        Ioc.get(EventBus.class).fireEvent("show_post");
                    }
                    if (TextUtils.isEmpty(contentId)) {
                        saveDraftUtil.postSuccess();
                    }

                    // After success a share popup opens. Closing it opens the link from the
                    // response and finishes the activity.
                    JSONObject jo = result.json().getJSONObject("sharedata");
                    Share share = SafeJsonUtil.parseBean(jo, Share.class);
                    ShareConfig shareConfig = ShareConfig.newBuilder(getActivity())
                            .appendPlatItems(ShareConfig.platsExcludeLetter)
                            .setShare(share)
                            .setType(1)
                            .setTypeValue(SafeJsonUtil.getString(jo,"type_value"))
                            .build();
                    sharePostPopWindow = new SharePostPopWindow(getActivity(), shareConfig);
                    sharePostPopWindow.show(getActivity());
                    sharePostPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            UrlScheme.toUrl(getActivity(), JSON.parseObject(result.plain()).getString("link"));
                            getActivity().finish();
                        }
                    });
                    // Stays false after success, so the finished post cannot be sent a second
                    // time.
                    canPost = false;
                } else {
                    canPost = true;
                }
                showToast(result.msg());
            }

            @Override
            public void onError() {
                super.onError();
                canPost = true;
            }

        });
    }

    @Override
    public void setPicupload(PicUploadLayout picUpload) {//长文不需要这个图片上传布局
    }


    public void addUser(String name, String id){
        AtUser atUser = new AtUser();
        atUser.setName(name);
        atUser.setUserId(id);
        atUsers.add(atUser);
    }

    public String checkUser(){
        return atUserIdsStr;
    }

    HashSet<AtUser> set = new HashSet<>();
    List<AtUser> newList = new ArrayList<>();
    /**
     * Builds the at-user id list from each paragraph's atuser JSON, ending every id with a comma.
     * Paragraphs with users 7 and 9 give "7,9,".
     */
    private String getAtUserIdsStr(){
        atUserIdsStr = "";
        if(list!=null){
            for(int i=0;i<list.size();i++){
                JSONObject o = list.get(i);
                if(!o.containsKey("isShow")){
                    continue;
                }
                if(i >= list.size() -2){
                    continue;
                }
                // Only paragraphs whose atuser was set from the text editor contribute. Text
                // restored from drafts or edits keeps its users inside precontent instead.
                if(o.containsKey("atuser") && !TextUtils.isEmpty(SafeJsonUtil.getString(o,"atuser"))){
                    JSONArray ja = SafeJsonUtil.getJSONArray(o, "atuser");
                    for(int j=0;j<ja.size();j++){
                        JSONObject o1 = ja.getJSONObject(j);
                        String userId = SafeJsonUtil.getString(o1,"userId");
                        atUserIdsStr = atUserIdsStr + userId + ",";
                    }
                }
            }
        }
        return atUserIdsStr;
    }


}
