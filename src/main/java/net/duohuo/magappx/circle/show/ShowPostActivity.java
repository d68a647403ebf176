/*
 * Runs the compose-and-publish screen for a post in a circle: text with emoji, topics and
 * @-mentions, either pictures or one video, and optionally voice, a vote, attachments, a link, a
 * goods card, a location and an alternate posting identity. onCreate restores any carried-over
 * predata, then either starts a new post or fetches an existing post for a second edit. In both
 * paths loadClassType asks the server for the circle's settings, setPublishConfig builds the
 * toolbar from them, and only then are edit-mode contents applied. Content that excludes other
 * tools registers an *_UNEXIT_COLUMN array through setUnexitTool, which dims and disconnects every
 * tool view whose tag appears in any registered array. Picker and sub-screen results return
 * through onActivityResult by request code, and toPost checks uploads, assembles parameters and,
 * on success, shows a share popup whose dismissal opens the returned link and closes the screen.
 */
package net.duohuo.magappx.circle.show;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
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
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.attachment.activity.FileOperationActivity;
import net.duohuo.magappx.chat.bean.LocationBean;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.circle.PostHelper;
import net.duohuo.magappx.circle.SaveDraftUtil;
import net.duohuo.magappx.circle.circle.AllCircleActivity;
import net.duohuo.magappx.circle.circle.dataview.ShowPostAttachMentLayout;
import net.duohuo.magappx.circle.forum.model.ThreadPostItem;
import net.duohuo.magappx.circle.show.dataview.ShowPostAudioDataView;
import net.duohuo.magappx.circle.show.model.MagUserItem;
import net.duohuo.magappx.circle.show.model.ShowGoodsItem;
import net.duohuo.magappx.circle.show.postpanle.AddGoodsPanel;
import net.duohuo.magappx.circle.show.postpanle.AddLinkPanel;
import net.duohuo.magappx.circle.show.postpanle.ChangeMagUserPanel;
import net.duohuo.magappx.circle.show.postpanle.PostPanelContainer;
import net.duohuo.magappx.circle.show.postpanle.ReprintedPanel;
import net.duohuo.magappx.circle.vote.CreateVoteActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.SharePostPopWindow;
import net.duohuo.magappx.common.dataview.model.AtUser;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.filter.EditInputFilter;
import net.duohuo.magappx.common.filter.TopicEditInputFilter;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.net.NetParams;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.Video;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.FlowLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.MagWebView;
import net.duohuo.magappx.common.view.VideoUploadView;
import net.duohuo.magappx.common.view.popup.RecordPopWindow;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;
import net.duohuo.magappx.video.videoplay.view.VideoPopupWindow;

@SchemeName("showPost")
public class ShowPostActivity extends MagBaseActivity implements View.OnClickListener{


    /**
     * Tool type codes; every toolbar view built in setPublishConfig stores one of these as its
     * Integer tag, and both toolClickListener and setUnexitTool dispatch on that tag.
     */
    public static final int TYPE_PIC = 1;//图片
    public static final int TYPE_AT = 2;//@好友
    public static final int TYPE_TOPIC = 3;//话题
    public static final int TYPE_MIC = 4;//录音
    public static final int TYPE_FACE = 5;//表情
    public static final int TYPE_VOTE = 6;//投票
    public static final int TYPE_ATTACHMENT = 7;//附件
    public static final int TYPE_LINK = 8;//链接
    public static final int TYPE_LONGCONTENT = 9;//长文
    public static final int TYPE_GOODS = 10;//商品
    public static final int TYPE_REPRINT = 11;//转载
    public static final int TYPE_PC_POST = 12;//PC发文

    //设置标记 为了对不需要显示的工具进行管理
    public static int[] TYPE_PIC_UNEXIT_COLUMN = {TYPE_VOTE,TYPE_MIC,TYPE_LINK,TYPE_REPRINT};
    /**
     * Each *_UNEXIT_COLUMN array lists the tool types to disable while the matching content is
     * present. setUnexitTool matches these arrays by object identity, so the same static array
     * must be passed when registering and when releasing a group.
     */
    public static int[] TYPE_MIC_UNEXIT_COLUMN = {TYPE_PIC,TYPE_LINK,TYPE_REPRINT,TYPE_MIC,TYPE_LONGCONTENT};
    public static int[] TYPE_VOTE_UNEXIT_COLUMN = {TYPE_PIC,TYPE_LINK,TYPE_REPRINT,TYPE_VOTE,TYPE_LONGCONTENT};
    public static int[] TYPE_LINK_UNEXIT_COLUMN = {TYPE_PIC,TYPE_MIC,TYPE_VOTE,TYPE_GOODS,TYPE_LINK,TYPE_REPRINT,TYPE_ATTACHMENT,TYPE_LONGCONTENT};
    public static int[] TYPE_GOODS_UNEXIT_COLUMN = {TYPE_LINK,TYPE_REPRINT, TYPE_LONGCONTENT};
    public static int[] TYPE_ATTACHMENT_UNEXIT_COLUMN = {TYPE_LINK,TYPE_REPRINT, TYPE_LONGCONTENT};



    @Inject
    SiteConfig siteConfig;
    @Inject
    FileUploader fileUploader;
    @BindView(R.id.close_box)
    View closeBox;
    @BindView(R.id.panel)
    View panel;
    @BindView(R.id.showpostattachment)
    ShowPostAttachMentLayout showPostAttachMentLayout;

    /**
     * Host for the slide-up panels (reprint, link, goods, identity); callers add a panel and then
     * expand the bottom sheet so it becomes visible.
     */
    @BindView(R.id.popup_container)
    PostPanelContainer popupContainerV;

    @BindView(R.id.facelayout)
    FaceLayout facelayout;
    @BindView(R.id.show_toast)
    TextView showToastV;
    /**
     * Main post text; topic links, face links and @ names are inserted into it as spans by the
     * TextFaceUtil helpers, and its plain string is what gets posted.
     */
    @BindView(net.duohuo.core.R.id.content)
    EditText contentV;// 编辑框

    @BindView(R.id.picuploadlayout)
    PicUploadLayout picUploadLayoutV;

    /**
     * Dimming overlay that the bottom-sheet callback shows while the sheet is expanded and hides
     * when it collapses or hides.
     */
    @BindView(R.id.mark)
    View markV;
    /**
     * Two rows of four items inside the "more" box; setPublishConfig fills them with the tools
     * that do not fit in the primary slots, starting at list index g.
     */
    @BindViews({R.id.child_one,R.id.child_two})
    LinearLayout[] toolLayouts;
    /**
     * The six primary toolbar slots; when fewer than six tools exist the leading slots stay empty
     * so the tools sit right-aligned.
     */
    @BindViews({R.id.img1,R.id.img2,R.id.img3,R.id.img4,R.id.img5,R.id.img6})
    ImageView[] imageTools;
    @BindView(R.id.morebox)
    View moreboxV;
    @BindView(R.id.comment_bar)
    LayoutChangeLayout commentBar;

    @BindView(R.id.more)
    ImageView moreToolV;

    /**
     * Container of the switchable bottom panels (faces, more box, record box);
     * hideToolbarOperation hides all of its children at once.
     */
    @BindView(R.id.panel_box)
    ViewGroup panelBoxV;

    @BindView(R.id.video_layout)
    View videoLayoutV;

    @BindView(R.id.video_thumbnail)
    VideoUploadView videoThumbnailV;

    @BindView(R.id.topic_recommed)
    TextView topicRecommedV;

    @BindView(R.id.arrow)
    ImageView arrowV;

    @BindView(R.id.user_head)
    FrescoImageView userHeadV;
    @BindView(R.id.user_name)
    TextView userNameV;//用户名
    @BindView(R.id.sort_box)
    LinearLayout sortBox;//分类盒子
    @BindView(R.id.blank)
    View typeLineV;//分类的线
    @BindColor(R.color.white)
    int white;
    @BindColor(R.color.grey_dark)
    int grey_dark;
    @BindView(R.id.loc_icon)
    ImageView locIconV;
    @BindView(R.id.topic_flow_layout)
    FlowLayout topicFlowLayoutV;
    @BindView(R.id.locplace)
    TextView locPlaceV;
    @BindView(R.id.address_close)
    View addressCloseV;
    @BindView(R.id.location)
    View locationLayout;
    @BindView(R.id.votelayout)
    View votelayout;
    @BindView(R.id.vote_content)
    TextView voteContentV;
    @BindView(R.id.vote_tip)
    TextView votetipV;
    @BindView(R.id.vote_delete)
    View voteDeleteV;
    /**
     * Built in onCreate after the layout is set; holds the voice clip chosen by recording or by
     * file, and toPost refuses to send while its upload is unfinished.
     */
    ShowPostAudioDataView showPostAudioDataView;

    private SharePostPopWindow sharePostPopWindow;

    /**
     * These media-launch extras are strings compared against "true", not booleans; onCreate may
     * also flip them from showCamera and showPhotos.
     */
    @Extra(def = "false")
    String addPicFromPick;

    @Extra(def = "false")
    String addPicFromCamera;

    @Extra(def = "false")
    String addVideoFromLocal;

    @Extra(def = "false")
    String addVideoFromCamera;

    /**
     * Fallback coordinates used only for "near" posts when the device location has not produced a
     * non-zero fix.
     */
    @Extra(def = "")

    String latitude;

    @Extra(def = "")
    String longitude;


    //是否允许发布
    boolean canPost = true;

    /**
     * When both a circle and this title are present for a new post, onCreate wraps the title as "
     * #title# " (unless it already starts with #) and puts it in the editor as a topic link.
     */
    @Extra
    String topicTitle;

    // 1图片 2视频
    int mediatype = 0;

    /**
     * A non-empty contentId switches the screen into second-edit mode: details are fetched from
     * the server, drafts are not kept, and several tools refuse to edit existing content.
     */
    @Extra
    String contentId;

    /**
     * JSON carried over from a draft or from another compose screen, with optional keys vest,
     * richContent, location and goods; saveDraf and the circle-switch and long-content paths build
     * the same shape.
     */
    @Extra(def = "")
    String predata;

    /**
     * Selected theme category id; filled from edit details or by tapping a category in bindType,
     * and sent as type_id even when null.
     */
    private String typeId;

    @Extra(def = "")
    String circle_id;

    @Extra(def = "")
    String circleTitle;

    /**
     * The value "near" makes toPost send coordinates when no address was chosen, and makes a
     * successful post fire the near_post event.
     */
    @Extra(def = "")
    String type;

    @Extra(def = "内容")
    String hint;

    @BindView(R.id.rl_record_box)
    View recordBoxV;


    @Extra(def = "")
    String topicContentStr;

    //用于判断是否是为输入状态
    boolean isInput  = true;

    // 通知我们话题发生变化的集合
    private ArrayList<Topic> mList = new ArrayList<>();

    /**
     * When showVote is not "1", a showCamera or showPhotos value of "1" turns on the corresponding
     * launch flag in onCreate.
     */
    @Extra(def = "")
    String showCamera;

    @Extra(def = "")
    String showPhotos;

    @Extra(def = "")
    String showVote;

    Video video;

    @Extra(def = "")
    String token;

    /**
     * Edit-detail response kept until loadClassType has built the toolbar, at which point
     * showSecondEditContent applies it.
     */
    Result result;


    /**
     * Draft ids read from the intent default to -1; drafid is overwritten with the id returned by
     * each saveDraf call.
     */
    long drafid;
    long draftMessageid;
    boolean isFromDraftBox;
    /**
     * Created only for new posts, so every path that touches it (timer save, exit dialog, circle
     * switch, post success) is reachable only when contentId is empty.
     */
    SaveDraftUtil saveDraftUtil;

    /**
     * 当前是否已加载过话题推荐
     */
    boolean hasShowRecommendTopic = false;
    /**
     * Address text of the chosen place; null or empty means no place, and toPost and saveDraf then
     * skip the address fields.
     */
    private String location;
    Double lat;
    Double lng;
    /**
     * Bottom-sheet behavior of the panel view; its expanded state is what showPostFinish checks
     * first when the user goes back.
     */
    BottomSheetBehavior behavior;
    /**
     * Device coordinates filled by the location listener; a latitude or longitude of 0 is treated
     * by toPost as having no fix.
     */
    private LocationBean locationBean = new LocationBean();
    private ColorStateList toolColors;
    /**
     * Goods card data with keys cover, title, price and linkurl; null or empty means no card is
     * shown.
     */
    private JSONObject goodsJo;

    /**
     * Every @ selection is appended here, duplicates included; checkUser later filters it down to
     * users whose names are still in the text.
     */
    List<AtUser> atUsers = new ArrayList<>();

    /**
     * 编辑前是否有投票
     */
    boolean hasVoteOnSecondEdit = false;
    /**
     * Set when the edited post already had attachments, vote or other locked content; the related
     * tool then only shows a toast.
     */
    boolean hasAttachOnSecondEdit = false;

    //当下是否 处于点击behavior的状态
    boolean isIntobehavior;

    /**
     * The string "true" suppresses the show_post event after a successful new post.
     */
    @Extra(def = "false")
    String jumpTo;

    /**
     * Vote definition returned by CreateVoteActivity; showVote reads title, expire_time (seconds,
     * "-1" for none) and is_anonymous from it.
     */
    JSONObject voteJo;

    JSONObject voiceConfigJo; //语音配置
    JSONObject attachConfigJo; //附件配置

    JSONObject linkJo;
    /**
     * Last panel passed to toolbarOperation; tapping the same tool again toggles that panel
     * instead of switching to another.
     */
    private View latelyFrontView;
    /**
     * 为1时禁止切换版块
     */
    @Extra(def = "0")
    String disableSwitchCircle;

    @BindView(R.id.linklayout)
    View linkLayout;

    @BindView(R.id.goods_content_box)
    View goodsContentBoxV;

    @BindView(R.id.goods_pic)
    FrescoImageView goodsPicV;

    @BindView(R.id.goods_title)
    TextView goodsTitlev;

    @BindView(R.id.goods_price)
    TextView goodsPriceV;

    /**
     * Starts as an empty object so pay lookups return null until loadClassType replaces it;
     * is_open_pay of 1 makes publishing ask for confirmation.
     */
    JSONObject payConfig = new JSONObject();


    /**
     * Evaluated once when the activity object is built, from the site-wide topic switch; it gates
     * the topic tool, topic recommendations and the topic input filter.
     */
    boolean isOpenTopic = TextUtils.equals("1", Ioc.get(SiteConfig.class).global_is_open_topic);
    /**
     * Set from the server's niming_config.is_open; when true on a new post, long-pressing the
     * title opens the identity switch panel.
     */
    private boolean niming_config_is_open = false; //匿名开关
    /**
     * Chosen alternate identity; an empty id means posting as the logged-in user, and a non-empty
     * id is sent as vest_id and saved into drafts.
     */
    String vest_user_id;
    String vest_name = "";
    String vest_head = "";
    /**
     * Comma-terminated id list rebuilt by checkUser before each post, for example "12,34,".
     */
    String atUserIdsStr = "";
    private boolean typeRequire;
    /**
     * True when the device location client was started and has not reported an invalid fix; toPost
     * then sends device coordinates if no address was picked.
     */
    boolean isLocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the user may not post, the configured notice is shown and the activity closes
        // before setContentView, so no bound view is touched afterwards.
        if (!Ioc.get(UserPreference.class).openUserPost) {
            Ioc.get(IDialog.class).showToastLong(getActivity(), Ioc.get(SiteConfig.class).post_user_post_txt);
            finish();
            return;
        }

        setContentView(R.layout.activity_show_post);



        userHeadV.loadView(Ioc.get(UserPreference.class).head,R.color.image_def,true);
        userNameV.setText(Ioc.get(UserPreference.class).name);

        // The audio view wraps the audio_cover_box region of the inflated layout, so it must be
        // created after setContentView.
        showPostAudioDataView = new ShowPostAudioDataView(getActivity(), findViewById(R.id.audio_cover_box));

        behavior = BottomSheetBehavior.from(panel);
        // An empty click listener makes the sheet consume taps, so touches on the panel do not
        // fall through to the editor underneath.
        panel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Every sheet state change hides the keyboard. Collapsed or hidden clears the overlay and
        // isIntobehavior; expanded shows the overlay and sets the flag that makes back collapse
        // the sheet instead of leaving.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                IUtil.hideSoftInput(contentV);
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    markV.setVisibility(View.GONE);
                    isIntobehavior = false;
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    markV.setVisibility(View.VISIBLE);
                    isIntobehavior = true;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // Location is requested at startup so a fix may already be available by the time the user
        // publishes.
        getPermission();

        drafid=getIntent().getLongExtra("draftid",-1);
        draftMessageid=this.getIntent().getLongExtra("draftMessageid",-1);
        isFromDraftBox=this.getIntent().getBooleanExtra("isFromDraftBox",false);

        // Created with the base context; toPost uses it to add extra parameters only when sending
        // device coordinates.
        netParams = new NetParams(getBaseContext());

        setSwipeBackEnable(false);
        // A navigator background other than FFFFFF switches the title arrow to its white variant
        // so it stays visible.
        if (!"FFFFFF".equals(getString(R.string.navigator_bg))) {
            arrowV.setImageResource(R.drawable.navi_arrow_white);
        }
        IUtil.init(this);
        videoThumbnailV.setUploadType("1");
        picUploadLayoutV.setUploadType("1");
        // The picture group is released when the upload layout reports exactly one child and
        // registered again for any other count, adding another registration each time.
        picUploadLayoutV.setOnChildrenCountChangeListener(new PicUploadLayout.OnChildrenCountChangeListener() {
            @Override
            public void onChange(int size) {
                if (size == 1) {
                    setUnexitTool(false, TYPE_PIC_UNEXIT_COLUMN);
                } else {
                    setUnexitTool(true, TYPE_PIC_UNEXIT_COLUMN);
                }
            }
        });


        // With showVote set to "1" the camera and album shortcuts are ignored; the vote screen
        // opens later in setPublishConfig if the circle enables votes.
        if ("1".equals(showVote)) {

        } else {
            if ("1".equals(showCamera)) {
                addVideoFromCamera = "true";
            }
            if ("1".equals(showPhotos))
                addPicFromPick = "true";
        }


        //初始化变色icon
        toolColors = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{0}
        }, new int[]{
                ContextCompat.getColor(getActivity(), R.color.white) ,
                ContextCompat.getColor(getActivity(), R.color.grey_light)
        });

        pad = IUtil.dip2px(this, 5);
        // Opening the album right away also forces the picture area visible and hides the video
        // area.
        if ("true".equals(addPicFromPick)) {
            picUploadLayoutV.setVisibility(View.VISIBLE);
            picUploadLayoutV.getPicFromPhoto();
            videoLayoutV.setVisibility(View.GONE);
        }

        // Launching the camera defers topic recommendations and the keyboard until the result
        // arrives with request code 4099; the advanced recorder is used only when the site flag is
        // "1" and TabConfig reports video support.
        if ("true".equals(addVideoFromCamera)) {
            if ("1".equals(siteConfig.global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()) {
                UrlSchemeProxy.seniorShortVideo(this).uploadType("1").goForResult(4099);
            } else {
                UrlSchemeProxy.videoRecord(this).uploadType("1").goForResult(4099);
            }
        } else {
            loadAllTopic();
            IUtil.delayShowSoftInput(contentV);
        }

        facelayout.setShowPost(true);

        // Restores carried-over content: identity, first rich-content entry, location and goods.
        if (!TextUtils.isEmpty(predata)) {
            JSONObject predataJo = JSON.parseObject(predata);
            JSONObject vestJo =  SafeJsonUtil.getJSONObject(predataJo,"vest");
            vest_user_id = SafeJsonUtil.getString(vestJo, "vest_id");
            // The vest identity is only applied when its id is non-empty; otherwise the logged-in
            // user's head and name set above remain.
            if(!TextUtils.isEmpty(vest_user_id)){
                vest_name =            SafeJsonUtil.getString(vestJo, "name");
                vest_head =             SafeJsonUtil.getString(vestJo, "head");
                userNameV.setText(vest_name);
                userHeadV.loadView(vest_head,R.color.image_def,true);
            }
            // Only the first richContent entry is read, matching the single-entry arrays that
            // saveDraf and the switch paths write.
            JSONArray richContentJa = predataJo.getJSONArray("richContent");
            if (richContentJa != null && richContentJa.size() > 0) {
                JSONObject richContentJo = richContentJa.getJSONObject(0);
                if (richContentJo != null) {
                    if (!TextUtils.isEmpty(richContentJo.getString("content"))) {
                        contentV.setText(TextFaceUtil.parseFaceLink(richContentJo.getString("content")));
                        contentV.setSelection(contentV.length());
                    }
                    JSONArray picJa = richContentJo.getJSONArray("pic");
                    if (picJa.size() > 0) {
                        // A single entry whose isPic is false is treated as a video and restored
                        // only if its local file still exists; otherwise nothing is shown for it.
                        // Any other list is restored as pictures with mediatype 1.
                        if (picJa.size() == 1 && !picJa.getJSONObject(0).getBoolean("isPic")) {
                            File videoFile = new File(picJa.getJSONObject(0).getString("videoFilePath"));
                            if (videoFile.exists()) {
                                picUploadLayoutV.setVisibility(View.GONE);
                                videoLayoutV.setVisibility(View.VISIBLE);
                                videoThumbnailV.setValue(picJa);
                                mediatype = 2;
                                videoPath = picJa.getJSONObject(0).getString("videoFilePath");
                            }
                        } else {
                            picUploadLayoutV.setVisibility(View.VISIBLE);
                            videoLayoutV.setVisibility(View.GONE);
                            picUploadLayoutV.setValue(picJa);
                            mediatype = 1;
                        }
                    }
                }
            }

            // Missing lng or lat become 0 through getDoubleValue, while the address alone decides
            // whether the place is shown.
            JSONObject locationJo = predataJo.getJSONObject("location");
            if (locationJo != null) {
                location = locationJo.getString("address");
                lng = locationJo.getDoubleValue("lng");
                lat = locationJo.getDoubleValue("lat");
                showAddress();
            }

            goodsJo = predataJo.getJSONObject("goods");
            // Called even when goodsJo is null, in which case showGoods hides the card and
            // releases the goods group.
            showGoods();
        }
        // New post: the navigator and circle settings are set up at once. Example: topicTitle
        // "Cats" becomes " #Cats# " and is shown as a topic link with the cursor at the end.
        if (TextUtils.isEmpty(contentId)) {
            setData();
            loadClassType();
            if(!TextUtils.isEmpty(circle_id)&& !TextUtils.isEmpty(topicTitle)){
                if(!topicTitle.startsWith("#")){
                    topicTitle =" #"+ topicTitle +"# ";
                }
                contentV.setText(TextFaceUtil.parseTopicLink(topicTitle));
                contentV.setSelection(contentV.length());
            }
        } else {
            // Second edit: circle, circle name and category come from the detail response before
            // setData and loadClassType run; if the request fails, setData never runs and no
            // publish action is installed.
            Net net = Net.url(API.Show.editContentDetail);
            net.param("content_id", contentId);
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        ShowPostActivity.this.result = result;
                        ShowPostActivity.this.circle_id = SafeJsonUtil.getString(result.getData(), "circle_id");
                        ShowPostActivity.this.circleTitle = SafeJsonUtil.getString(result.getData(), "circle_name");
                        ShowPostActivity.this.typeId = SafeJsonUtil.getString(result.getData(), "type_id");
                        setData();
                        loadClassType();
                    }
                }
            });
        }
        setListener();


        // Drafts are kept only for new posts. The timer callback switches to the UI thread because
        // it reads views, and saves only when there is text, at least one picture or a visible
        // video.
        if (TextUtils.isEmpty(contentId)) {
            saveDraftUtil = new SaveDraftUtil(drafid, draftMessageid, isFromDraftBox, new SaveDraftUtil.TimeEndCallback() {
                @Override
                public void onEnd() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(contentV.getText().toString()) || picUploadLayoutV.getPics().size() >= 1 || videoLayoutV.getVisibility() == View.VISIBLE)
                                saveDraf();
                        }
                    });

                }
            });
            getLifecycle().addObserver(saveDraftUtil);
        }
    }


    /**
     * Applies the edit-detail response to the form; loadClassType calls it only after
     * setPublishConfig has filled toolList, so the setUnexitTool calls here can find the tool
     * views.
     */
    private void showSecondEditContent() {
        if (result == null) {
            return;
        }

        // goods_info arrives as a JSON string, so it is parsed before being shown.
        String goodsInfo = SafeJsonUtil.getString(result.getData(), "goods_info");
        if (!TextUtils.isEmpty(goodsInfo)) {
            goodsJo = SafeJsonUtil.parseJSONObject(goodsInfo);
            showGoods();
        }

        // An is_attach value of 1 loads the existing attachments, and any non-empty list blocks
        // the attachment tool for this edit.
        int isAttach = SafeJsonUtil.getInteger(result.getData(), "is_attach");
        if (isAttach == 1) {
            JSONArray jsonArray = SafeJsonUtil.getJSONArray(result.getData(), "attachs");
            hasAttachOnSecondEdit = jsonArray.size() > 0;
            showPostAttachMentLayout.showOnSecondEdit(jsonArray);
        }

        if (!TextUtils.isEmpty(SafeJsonUtil.getString(result.getData(), "rel_article_info"))) {
            linkJo = SafeJsonUtil.getJSONObject(result.getData(), "rel_article_info");
            showLink(linkJo);
        }

        // An existing vote is shown read-only: its delete button is made invisible and onVote
        // refuses because hasVoteOnSecondEdit is set.
        if (!TextUtils.isEmpty(SafeJsonUtil.getString(result.getData(), "vote_content"))) {
            hasVoteOnSecondEdit = true;
            voteJo = SafeJsonUtil.getJSONObject(result.getData(), "vote_content");
            showVote();
            findViewById(R.id.vote_delete).setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(SafeJsonUtil.getString(result.getData(), "voice"))) {
            showPostAudioDataView.setData(SafeJsonUtil.getJSONObject(result.getData(), "voice"));
        }

        // When both video_url and the video aid are present, the post is shown as a video using
        // the first picture as its thumbnail; otherwise every entry is treated as an image.
        JSONArray pics = SafeJsonUtil.getJSONArray(result.getData(), "pics_arr");
        if (pics.size() > 0) {
            String video_url = SafeJsonUtil.getString(result.getData(), "video_url");
            String video_aid = SafeJsonUtil.getString(result.getData(), "video");
            if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(video_aid)) {
                JSONObject jo = SafeJsonUtil.getJSONObjectFromArray(pics, 0);
                videoPath = video_url;
                mediatype = 2;
                picUploadLayoutV.setVisibility(View.GONE);
                videoLayoutV.setVisibility(View.VISIBLE);
                videoThumbnailV.showOnSecondEdit(video_url, video_aid,
                        SafeJsonUtil.getString(jo, "url"),
                        SafeJsonUtil.getString(jo, "aid"));
                setUnexitTool(true, TYPE_PIC_UNEXIT_COLUMN);
            } else {
                mediatype = 1;
                picUploadLayoutV.setVisibility(View.VISIBLE);
                videoLayoutV.setVisibility(View.GONE);
                // Each remote picture becomes an observable that emits an aid-and-path object,
                // reusing a cached file named md5(url) + ".jpg" in the download directory or
                // downloading into that path.
                List<Observable<JSONObject>> observables = new ArrayList<>();
                for (int i = 0; i < pics.size(); i++) {
                    JSONObject jo = SafeJsonUtil.getJSONObjectFromArray(pics, i);
                    String pic = SafeJsonUtil.getString(jo, "url");
                    String aid = SafeJsonUtil.getString(jo, "aid");
                    observables.add(Observable.create(new ObservableOnSubscribe<JSONObject>() {
                        @Override
                        public void subscribe(ObservableEmitter<JSONObject> emitter) throws Exception {
                            final File tmpF = new File(FileUtil.getDownloadDir(),
                                    StrUtil.md5(pic) + ".jpg");
                            if (tmpF.exists()) {
                                JSONObject jo = new JSONObject();
                                jo.put("aid", aid);
                                jo.put("path", tmpF.getAbsolutePath());
                                emitter.onNext(jo);
                                emitter.onComplete();
                            } else {
                                Net.url(pic).download(tmpF.getAbsolutePath(), new Task<File>() {
                                    @Override
                                    public void onError() {
                                        super.onError();
                                        emitter.onNext(null);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onResult(File file) {
                                        JSONObject jo = new JSONObject();
                                        jo.put("aid", aid);
                                        jo.put("path", tmpF.getAbsolutePath());
                                        emitter.onNext(jo);
                                        emitter.onComplete();
                                    }
                                });
                            }

                        }
                    }));
                }
                // mergeDelayError subscribes to all the picture observables and collect gathers
                // their emissions into one array in arrival order, which can differ from the
                // server order when downloads finish at different times.
                Observable.mergeDelayError(observables).collect(new Callable<JSONArray>() {
                    @Override
                    public JSONArray call() throws Exception {
                        return new JSONArray();
                    }
                }, new BiConsumer<JSONArray, JSONObject>() {
                    @Override
                    public void accept(JSONArray outArray, JSONObject jo) throws Exception {
                        // Null entries are not added, so the array holds only objects carrying an
                        // aid and a local path.
                        if (jo != null) {
                            outArray.add(jo);
                        }
                    }
                }).subscribe(new Consumer<JSONArray>() {
                    @Override
                    public void accept(JSONArray outArray) throws Exception {
                        // The picture group is registered and the pictures shown only when at
                        // least one picture was gathered.
                        if (outArray.size() > 0) {
                            setUnexitTool(true, TYPE_PIC_UNEXIT_COLUMN);
                            picUploadLayoutV.showOnSecondEdit(outArray);
                        }
                    }
                });
            }
        }


        String content = SafeJsonUtil.getString(result.getData(), "content");
        List<Topic> topicList = SafeJsonUtil.parseList(SafeJsonUtil.getJSONArray(result.getData(), "topic"), Topic.class);
        // The topic list is passed so topic names in the text are rendered as topic links rather
        // than plain text.
        contentV.setText(TextFaceUtil.parseFaceLink(content, topicList));
        if (!TextUtils.isEmpty(SafeJsonUtil.getString(result.getData(), "location"))) {
            location = SafeJsonUtil.getString(result.getData(), "location");
            lng = SafeJsonUtil.getDouble(result.getData(), "lng");
            lat = SafeJsonUtil.getDouble(result.getData(), "lat");
            showAddress();
        }

    }


    /**
     * 设置不可用的工具
     *
     * @param active true 时禁用 tool_type 中的工具，false 时取消这一组的禁用
     */
    public void setUnexitTool(boolean active, int[] tool_type) {

        // setToolList holds registered arrays, and the same array may appear several times.
        // Releasing collects every entry that is that exact object (== comparison) and removes
        // them all, so one release clears all registrations of the group.
        if (active) {
            setToolList.add(tool_type);
        } else {
            List<int[]> tempV = new ArrayList<>();
            for (int i = 0; i < setToolList.size(); i++) {
                if (tool_type == setToolList.get(i)) {
                    tempV.add(setToolList.get(i));
                }
            }
            setToolList.removeAll(tempV);
        }
        // The disabled set is recomputed from scratch: every tool view whose tag matches any type
        // in any registered array is collected. Example: after showLink registers
        // TYPE_LINK_UNEXIT_COLUMN, picture, voice, vote, goods, link, reprint, attachment and
        // long-content tools are all collected.
        List<View> tempList = new ArrayList<>();
        for (int i = 0; i < setToolList.size(); i++) {
            int[] tempType = setToolList.get(i);
            for (int j = 0; j < tempType.length; j++) {
                int type = tempType[j];
                for (int k = 0; k < toolList.size(); k++) {
                    View view = toolList.get(k);
                    // Tags are the Integer types set in setPublishConfig, and every view in
                    // toolList has one, so the unboxing here has a value.
                    if ((int)view.getTag() == type) {
                        tempList.add(view);
                    }
                }
            }
        }
        // All tools are re-enabled first so that groups released since the last call become
        // clickable again before the still-disabled ones are dimmed.
        for (int i = 0; i < toolList.size(); i++) {
            View v = toolList.get(i);
            v.setOnClickListener(toolClickListener);
            v.setAlpha(1.0f);
        }
        // The picture area is visible unless the picture tool itself is disabled, and a visible
        // video area always hides it.
        boolean isImv = true;
        for (int i = 0; i < tempList.size(); i++) {
            View v = tempList.get(i);
            v.setOnClickListener(null);
            v.setAlpha(0.5f);
            if ((int)v.getTag() == TYPE_PIC) {
                isImv = false;
            }
        }
        if (isImv) {
            picUploadLayoutV.setVisibility(View.VISIBLE);
        } else {
            picUploadLayoutV.setVisibility(View.GONE);
        }
        if (videoLayoutV.getVisibility() != View.GONE) {
            picUploadLayoutV.setVisibility(View.GONE);
        }
    }

    List<View> toolList = new ArrayList<>();

    /**
     * Dispatches a tool tap by the Integer tag stored on the view; disabled tools never reach here
     * because setUnexitTool removes their listener.
     */
    View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = (int) v.getTag();
            if (id == TYPE_PIC) {
                picDefSelect();
            } else if (id == TYPE_AT) {
                onAt();
            } else if (id == TYPE_VOTE) {
                onVote();
            } else if (id == TYPE_TOPIC) {
                topicLayoutClick();
            } else if (id == TYPE_MIC) { //语音
                audioTypeSelect();
            } else if (id == TYPE_FACE) { //表情
                onFace(v);
            } else if (id == TYPE_REPRINT) { // 转载
                // Reprinting replaces the editor text and feeds each returned image path through
                // compression into the picture area, marking the media as pictures.
                ReprintedPanel repringPanel = new ReprintedPanel(getActivity(), new ReprintedPanel.ReprintedCallback() {
                    @Override
                    public void reprinted(String content, List<String> imgs) {
                        mediatype = 1;
                        contentV.setText(content);
                        for (int i = 0; i < imgs.size(); i++) {
                            picUploadLayoutV.compressPhoto(imgs.get(i), false);
                        }
                    }

                    @Override
                    public void onCancle() {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                });
                popupContainerV.addPanel(repringPanel);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else if (id == TYPE_PC_POST) {
                UrlScheme.toUrl(getActivity(), API.Show.pcPosterArticle);
            } else if (id == TYPE_ATTACHMENT) {

                // Attachments already on an edited post cannot be changed; otherwise the
                // attachment screen receives the circle's attachment config and the current
                // attachment state, returning with request code 4160.
                if (hasAttachOnSecondEdit) {
                    showToast("暂不支持编辑");
                } else {
                    Intent intent = new Intent(getActivity(), FileOperationActivity.class);
                    if(attachConfigJo !=null){
                        intent.putExtra("attachConfigJo",attachConfigJo.toJSONString());
                    }
                    intent.putExtra("result", showPostAttachMentLayout.getAttachmentResult().toJSONString());
                    startActivityForResult(intent, 4160);
                }

            } else if (id == TYPE_LINK) { //url链接
                AddLinkPanel addLinksPanel = new AddLinkPanel(getActivity(), new AddLinkPanel.AddLinkCallback() {
                    @Override
                    public void addLink(JSONObject jo) {
                        showLink(jo);
                    }

                    @Override
                    public void onCancle() {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                });
                popupContainerV.addPanel(addLinksPanel);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else if (id == TYPE_LONGCONTENT) {//长文
                // Long content is only for new posts in a chosen circle; the current text, media,
                // goods and location are packed into the predata shape and handed to the
                // long-content screen, and this screen finishes.
                if (!TextUtils.isEmpty(contentId)) {
                    showToast("暂不支持编辑");
                    return;
                }
                if (TextUtils.isEmpty(circle_id)) {
                    showToast("请先选择版块");
                    return;
                }
                JSONObject jo = new JSONObject();
                JSONArray richContentArray = new JSONArray();
                // The rich-content entry comes from whichever media area is in use: the video view
                // when the video area is visible, otherwise the picture layout.
                if (videoLayoutV.getVisibility() != View.VISIBLE) {
                    richContentArray.add(picUploadLayoutV.getRichContentToJo(contentV.getText().toString()));
                } else {
                    richContentArray.add(videoThumbnailV.getRichContentToJo(contentV.getText().toString()));
                }
                if (goodsJo != null) {
                    jo.put("goods", goodsJo);
                }
                jo.put("richContent", richContentArray);

                JSONObject locationJo = new JSONObject();
                locationJo.put("address", location);
                locationJo.put("lng", lng);
                locationJo.put("lat", lat);
                if (!TextUtils.isEmpty(location))
                    jo.put("location", locationJo);

                Intent intent = new Intent();
                intent.setClass(getActivity(), LongContentPostAcitivity.class);
                intent.putExtra("circleId", circle_id);
                intent.putExtra("title", circleTitle);
                intent.putExtra("predata", jo.toJSONString());
                startActivity(intent);
                finish();
            } else if (id == TYPE_GOODS) {
                //添加商品
                AddGoodsPanel addGoodsPanel = new AddGoodsPanel(getActivity(), openGoodsRecommend);
                popupContainerV.addPanel(addGoodsPanel);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                addGoodsPanel.setOnClickCallback(new AddGoodsPanel.OnClickCallback() {
                    @Override
                    public void onClickCallback(ShowGoodsItem info) {
                        goodsJo = new JSONObject();
                        goodsJo.put("cover", info.getCover());
                        goodsJo.put("title", info.getTitle());
                        goodsJo.put("price", info.getPrice());
                        goodsJo.put("linkurl", info.getLinkurl());
                        showGoods();
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }

                    @Override
                    public void onCancle() {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                });
            }

        }


    };

    /**
     * Set from open_goods_recommend in setPublishConfig and passed to the goods panel.
     */
    boolean openGoodsRecommend;

    /**
     * Set to 5dp in onCreate; setPublishConfig computes its own local value of the same name for
     * the topic bubble width.
     */
    int pad;

    /**
     * Registered exclusion groups; see setUnexitTool for how entries are added and removed.
     */
    List<int[]> setToolList = new ArrayList<>();

    /**
     * Fetches the circle's settings and drives the rest of setup from them: editor hint, pay
     * notice, categories, voice and attachment configs, the toolbar, and finally edit-mode
     * content.
     */
    private void loadClassType() {
        Net net = Net.url(API.Show.circleTypeClass);
        net.param("circle_id", circle_id);

        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {

                    String publish_tips_text = SafeJsonUtil.getString(result.json(), "publish_tips_text");
                    // An empty publish_tips_text falls back to the built-in hint.
                    contentV.setHint(TextUtils.isEmpty(publish_tips_text) ? "来吧，尽情发挥…" : publish_tips_text);
                    // Pay settings only apply to new posts. The notice is hidden when is_open_pay
                    // is missing or -1 and shown for any other value; an empty pay_num is shown as
                    // 0, so "5" reads as a 5-unit fee.
                    if (TextUtils.isEmpty(contentId)) {
                        payConfig = SafeJsonUtil.getJSONObject(result.json(), "pay_config");
                        showToastV.setVisibility(payConfig.getInteger("is_open_pay") == null || payConfig.getInteger("is_open_pay") == -1 ? View.GONE : View.VISIBLE);
                        String pay_num = payConfig.getString("pay_num");
                        pay_num = TextUtils.isEmpty(pay_num) ? "0" : pay_num;
                        showToastV.setText("该圈子发帖需要付费" + pay_num + "元");
                    }

                    List<ThreadPostItem.TypesBean> ta = SafeJsonUtil.parseList(result.getList(), ThreadPostItem.TypesBean.class);
                    // The category row and its divider appear only when the server returns at
                    // least one category, and type_require of "1" then makes a category mandatory
                    // in toCheck.
                    boolean showType = ta != null && ta.size() > 0;
                    sortBox.setVisibility(showType ? View.VISIBLE : View.GONE);
                    typeLineV.setVisibility(showType ? View.VISIBLE : View.GONE);
                    if (showType) {
                        bindType(ta);
                        typeRequire = "1".equals(SafeJsonUtil.getString(result.json(), "type_require"));
                    }
                    // Privacy settings are read from the raw response object; nested keys are
                    // looked up with dotted paths such as niming_config.is_open.
                    JSONObject data = SafeJsonUtil.getJSONObject(result.jo, "user_publish_privacy");
                    niming_config_is_open = SafeJsonUtil.getBoolean(data,"niming_config.is_open");
                    voiceConfigJo = SafeJsonUtil.getJSONObject(data,"voice_config");
                    attachConfigJo = SafeJsonUtil.getJSONObject(data,"attach_config");
                    showPostAttachMentLayout.setAttachConfigJo( attachConfigJo);
                    setPublishConfig(data);
                    // Edit content is applied only after the toolbar exists, and only when the
                    // detail request has already stored its result.
                    if (!TextUtils.isEmpty(contentId) && ShowPostActivity.this.result != null) {
                        showSecondEditContent();
                    }
                }
            }
        });

    }

    public void setPublishConfig(JSONObject data) {
        /*
         * 工具栏按钮：图片、at、表情固定显示，话题在开启全局话题时显示；
         * 录音 voice_config.open_voice、投票 open_vote_txt、附件 attach_config.open_attach、
         * 链接 open_link、长文 content_text_config.is_open、商品 open_goods、
         * 转载 open_retweet、PC发文 can_pc_publish 为1时显示
         */


        JSONArray jsonArray = new JSONArray();
        // tag ends up as list index 2 in every case: the topic item is index 2 when topics are on,
        // and otherwise index 2 is whichever tool follows at. It marks the tool the recommendation
        // bubble is anchored to.
        int tag;
        JSONObject jo= new JSONObject();
        jo.put("name","图片");
        jo.put("type",TYPE_PIC);
        jo.put("res",R.drawable.editor_toolbar_btn_picture_n);
        jsonArray.add(jo);
        tag = 2;
        JSONObject jo1= new JSONObject();
        jo1.put("name","at");
        jo1.put("type",TYPE_AT);
        jo1.put("res",R.drawable.editor_toolbar_btn_at_n);
        jsonArray.add(jo1);
        if (isOpenTopic) {
            JSONObject jo2= new JSONObject();
            jo2.put("name","话题");
            jo2.put("type", TYPE_TOPIC);
            jo2.put("res",R.drawable.editor_toolbar_btn_opic_of_conversation_n);
            jsonArray.add(jo2);
            tag = jsonArray.size() - 1;
        }

        int openVoice = SafeJsonUtil.getInteger(data,"voice_config.open_voice");
        if (openVoice == 1) {
            JSONObject jo3= new JSONObject();
            jo3.put("name","录音");
            jo3.put("type", TYPE_MIC);
            jo3.put("res",R.drawable.editor_toolbar_btn_sound_recording_n);
            jsonArray.add(jo3);
        }

        JSONObject jo4= new JSONObject();
        jo4.put("name","表情");
        jo4.put("type", TYPE_FACE);
        jo4.put("res",R.drawable.editor_toolbar_btn_expressione_n);
        jsonArray.add(jo4);

        int openVote = SafeJsonUtil.getInteger(data,"open_vote_txt");
        if (openVote == 1) {
            JSONObject jo5= new JSONObject();
            jo5.put("name","投票");
            jo5.put("type", TYPE_VOTE);
            jo5.put("res",R.drawable.editor_toolbar_btn_vote_n);
            jsonArray.add(jo5);
            // When the activity was opened with showVote "1", the vote screen opens as soon as the
            // circle is known to allow votes.
            if ("1".equals(showVote)) {
                onVote();
            }
        }

        int openAttach = SafeJsonUtil.getInteger(data,"attach_config.open_attach");
        if (openAttach == 1) {
            JSONObject jo6= new JSONObject();
            jo6.put("name","附件");
            jo6.put("type", TYPE_ATTACHMENT);
            jo6.put("res",R.drawable.editor_toolbar_btn_enclosure_n);
            jsonArray.add(jo6);
        }

        int openLink = SafeJsonUtil.getInteger(data,"open_link");
        if (openLink == 1) {
            JSONObject jo7= new JSONObject();
            jo7.put("name","链接");
            jo7.put("type", TYPE_LINK);
            jo7.put("res",R.drawable.editor_toolbar_btn_link_n);
            jsonArray.add(jo7);
        }

        int contentTextConfigOpen = SafeJsonUtil.getInteger(data,"content_text_config.is_open");
        if (contentTextConfigOpen == 1) {
            JSONObject jo8= new JSONObject();
            jo8.put("name","长文");
            jo8.put("type", TYPE_LONGCONTENT);
            jo8.put("res",R.drawable.editor_toolbar_btn_long_essay_n);
            jsonArray.add(jo8);
        }

        int openGoods = SafeJsonUtil.getInteger(data,"open_goods");
        if (openGoods == 1) {
            JSONObject jo9= new JSONObject();
            jo9.put("name","商品");
            jo9.put("type", TYPE_GOODS);
            jo9.put("res",R.drawable.editor_toolbar_btn_commodity_n);
            jsonArray.add(jo9);
        }
        openGoodsRecommend = SafeJsonUtil.getInteger(data,"open_goods_recommend") == 1;


        int openRetweet = SafeJsonUtil.getInteger(data,"open_retweet");
        if (openRetweet == 1) {
            JSONObject jo10= new JSONObject();
            jo10.put("name","转载");
            jo10.put("type", TYPE_REPRINT);
            jo10.put("res",R.drawable.editor_toolbar_btn_reprint_n);
            jsonArray.add(jo10);
        }
        int can_pc_publish = SafeJsonUtil.getInteger(data,"can_pc_publish");
        if (can_pc_publish == 1) {
            JSONObject jo11= new JSONObject();
            jo11.put("name","PC发文");
            jo11.put("type", TYPE_PC_POST);
            jo11.put("res",R.drawable.editor_toolbar_btn_pc_release_n);
            jsonArray.add(jo11);
        }

        // The more button appears only above six tools. p0 counts empty leading slots so fewer
        // tools sit at the right: 4 tools give p0 = 2 and occupy slots 2 to 5.
        moreToolV.setVisibility(jsonArray.size() > 6 ? View.VISIBLE : View.GONE);
        int p0 = jsonArray.size() >= 6 ? 0 : 6 - jsonArray.size();
        // With six or more tools the sixth slot is hidden, g becomes 5, and list items from index
        // 5 onward go to the more-box rows.
        imageTools[5].setVisibility(jsonArray.size() >= 6 ? View.GONE : View.VISIBLE);

        int g = jsonArray.size() >= 6 ? 5 : 6;
        // Converting tag from list index to slot index: with 3 tools p0 = 3, tag = 5 and the
        // bubble may span three sixths of the screen; with 5 tools tag = 3 and it spans two
        // sixths.
        tag += p0;
        int ems = tag == 5 ? 3 : 2;
        int pad =( ems * IUtil.getDisplayWidth() ) / 6;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) topicRecommedV.getLayoutParams();
        lp.rightToRight = imageTools[tag].getId();
        lp.leftToLeft = imageTools[tag].getId();
        topicRecommedV.setMaxWidth(pad);
        topicRecommedV.setLayoutParams(lp);

        // Slot i shows list item i - p0; slots before p0 stay empty, and each filled slot gets the
        // shared click listener and joins toolList.
        for (int i = 0; i < g; i ++) {
            if (i >= p0) {
                if (jsonArray.size() > i - p0) {
                    JSONObject _jo = SafeJsonUtil.getJSONObjectFromArray(jsonArray, i - p0);
                    imageTools[i].setImageResource(SafeJsonUtil.getInteger(_jo, "res"));
                    imageTools[i].setTag(SafeJsonUtil.getInteger(_jo, "type"));
                    imageTools[i].setOnClickListener(toolClickListener);
                    toolList.add(imageTools[i]);
                }
            }
        }

        // More-box row i, child j shows list item i * 4 + g + j. Example with 8 tools: slots 0 to
        // 4 hold items 0 to 4 and row one holds items 5 to 7.
        for (int i = 0; i < toolLayouts.length; i ++) {
            for (int j = 0; j < 4; j ++) {
                LinearLayout child = (LinearLayout) toolLayouts[i].getChildAt(j);
                int j1 = i * 4 + g;
                if (jsonArray.size() > j1 + j) {
                    JSONObject _jo = SafeJsonUtil.getJSONObjectFromArray(jsonArray, j1 + j);
                    ImageView childImg =(ImageView) child.getChildAt(0);
                    TextView childTv = (TextView) child.getChildAt(1);
                    childImg.setImageResource(SafeJsonUtil.getInteger(_jo, "res"));
                    childTv.setText(SafeJsonUtil.getString(_jo, "name"));
                    child.setTag(SafeJsonUtil.getInteger(_jo, "type"));
                    child.setOnClickListener(toolClickListener);
                    toolList.add(child);
                }
            }
        }
        // Circle switching is wired only for new posts, when the server allows it and the intent
        // does not disable it; it waits for picture and video uploads and returns with request
        // code 2999.
        if (!"1".equals(disableSwitchCircle) && SafeJsonUtil.getInteger(data, "can_change_circle") == 1 && TextUtils.isEmpty(contentId)) {
            findViewById(R.id.titlelayout).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!picUploadLayoutV.isUploadOk()) {
                        showToast("图片上传中…请稍后切换版块");
                        return;
                    }
                    if (!videoThumbnailV.checkUploadVideoOk()) {
                        showToast("视频正在上传中…请稍后切换版块");
                        return;
                    }
                    if ("1".equals(siteConfig.change_post_is_go_tree)) {
                        Intent intent = new Intent(getActivity(), BottomSheetFragmentDisplayActivity.class);
                        intent.putExtra("url", getString(R.string.app_code) + "://groupTree?choose=1");
                        startActivityForResult(intent, 2999);
                    } else {
                        Intent intent = new Intent(getActivity(), AllCircleActivity.class);
                        startActivityForResult(intent, 2999);
                    }

                }
            });
            arrowV.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.titlelayout).setOnClickListener(null);
            arrowV.setVisibility(View.GONE);
        }

        // Long-pressing the title opens the identity panel; choosing an empty vest id restores the
        // logged-in user's head and name, and the chosen values are kept for posting and drafts.
        if (niming_config_is_open && TextUtils.isEmpty(contentId)) {
            findViewById(R.id.titlelayout).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChangeMagUserPanel changeMagUserPanel = new ChangeMagUserPanel(getActivity());
                    popupContainerV.addPanel(changeMagUserPanel);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    changeMagUserPanel.setOnClickCallback(new ChangeMagUserPanel.OnClickCallback() {
                        @Override
                        public void onClickCallback(String vest_user_id, String vest_name, String vest_head, MagUserItem magUserItem) {
                            userHeadV.loadView(TextUtils.isEmpty(vest_user_id)?Ioc.get(UserPreference.class).head:vest_head,R.color.image_def,true);
                            userNameV.setText(TextUtils.isEmpty(vest_user_id)?Ioc.get(UserPreference.class).name:vest_name);
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            ShowPostActivity.this.vest_user_id = vest_user_id;
                            ShowPostActivity.this.vest_name = vest_name;
                            ShowPostActivity.this.vest_head = vest_head;
                        }

                        @Override
                        public void onCancle() {
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                    });
                    return true;
                }
            });
        }
    }


    /**
     * Builds one pill per category; a pill whose id equals the current typeId starts selected,
     * which restores the category in edit mode.
     */
    private void bindType(List<ThreadPostItem.TypesBean> types) {
        sortBox.removeAllViews();
        int padding_right = IUtil.dip2px(this, 8);
        int padding_left = IUtil.dip2px(this, 10);
        View.OnClickListener typeClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a pill restyles all of its siblings, highlighting only the tapped one,
                // and takes typeId from the tapped pill's TypesBean tag.
                ViewGroup vg = (ViewGroup) v.getParent();
                for (int i = 0; i < vg.getChildCount(); i++) {
                    TextView tv = (TextView) vg.getChildAt(i);
                    tv.setBackgroundResource(tv.equals(v) ? R.drawable.show_post_type_btn_round_link : R.drawable.show_post_type_bg_round_grey);
                    tv.setTextColor(tv.equals(v) ? white : grey_dark);
                    ThreadPostItem.TypesBean typesBean = (ThreadPostItem.TypesBean) v.getTag();
                    if (typesBean == null) return;
                    typeId = typesBean.getId() + "";
                }
            }
        };
        for (int i = 0; i < types.size(); i++) {
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.text_sort, null);
            tv.setTextColor(grey_dark);
            tv.setText(types.get(i).getName());
            if (!TextUtils.isEmpty(typeId) && typeId.equals(types.get(i).getId() + "")) {
                tv.setBackgroundResource(R.drawable.show_post_type_btn_round_link);
                tv.setTextColor(white);
            } else {
                tv.setBackgroundResource(R.drawable.show_post_type_bg_round_grey);
            }
            tv.setOnClickListener(typeClickListener);
            tv.setTag(types.get(i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = padding_left;
            sortBox.addView(tv, lp);
        }
    }

    /**
     * Makes backspace delete a whole inserted topic, and installs the input filters for @ names
     * and topics.
     */
    private void setListener() {
        // 处理删除
        contentV.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    isInput = false;
                    int firstTextEnd = 0;
                    int select = contentV.getSelectionStart();
                    // Each tracked topic name is searched for starting where the previous one was
                    // found. Example: text "a #x# b", name "#x#" found at 2, cursor 5: since 5 > 2
                    // and 5 <= 5 the name is cut, leaving "a  b", the cursor moves to 2 and the
                    // key is consumed.
                    for (int i = 0; i < mList.size(); i++) {

                        firstTextEnd = contentV.getText().toString().indexOf(mList.get(i).getName(), firstTextEnd);
                        if (firstTextEnd != -1) {
                            if (select > firstTextEnd && select <= firstTextEnd + mList.get(i).getName().length()) {
                                String text = contentV.getText().toString();
                                contentV.setText(TextFaceUtil.parseTopicLink(text.substring(0, firstTextEnd)
                                        + text.substring(firstTextEnd + mList.get(i).getName().length(),
                                        text.length())));
                                mList.remove(i);
                                contentV.setSelection(firstTextEnd);
                                return true;
                            }
                        } else {
                            firstTextEnd = firstTextEnd + mList.get(i).getName().length();
                        }

                    }

                } else {
                    isInput = true;
                }
                return false;
            }

        });
        // The topic filter receives circle_id and the topic switch as they are when this runs.
        contentV.setFilters(new InputFilter[]{new EditInputFilter(getActivity(), Ioc.get(UserPreference.class).getUserId() + ""), new TopicEditInputFilter(this, circle_id, isOpenTopic)});
    }


    /**
     * Topic recommendations apply only to new posts in a chosen circle with topics enabled; the
     * flag is set before the request so onActivityResult does not ask again.
     */
    private void loadAllTopic() {
        if (!TextUtils.isEmpty(contentId))
            return;
        if (TextUtils.isEmpty(circle_id))
            return;
        if (!isOpenTopic)
            return;
        hasShowRecommendTopic = true;
        Net net = Net.url("https://app.host.example/mag/circle/v1/Show/topicRecommend");
        net.param("circle_id", circle_id);
        net.get(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if ((result.success())) {
                    // Parsed into a local list, leaving the field of inserted topics untouched;
                    // only the first topic is offered, for three seconds, and a tap goes to this
                    // activity's onClick.
                    List<Topic> mList = JSON.parseArray(result.getList().toJSONString(), Topic.class);
                    if (mList == null || mList.size() == 0)
                        return;
                    //获取集合中第一个元素
                    Topic topic = mList.get(0);
                    topicRecommedV.setVisibility(View.VISIBLE);
                    topicRecommedV.setText(topic.getName());
                    topicRecommedV.setTag(topic);
                    topicRecommedV.setOnClickListener(ShowPostActivity.this);
                    topicRecommedV.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            topicRecommedV.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
            }

        });
    }

    /**
     * Installs the publish action and editor wiring; in edit mode it runs only after the detail
     * request succeeds.
     */
    private void setData() {

        setTitle("发布到 " + circleTitle);
        getNavigator().setActionText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within 1000 ms is ignored.
                if (OnClickUtil.isFastDoubleClick(1000)) {
                    return;
                }
                // Without a circle, publishing instead simulates a tap on the title, which opens
                // the circle chooser when switching is enabled.
                if (TextUtils.isEmpty(circle_id)) {
                    findViewById(R.id.titlelayout).performClick();
                    return;
                }
                if (toCheck()) {
                    try {
                        // Paid circles ask for confirmation and post only on the positive button;
                        // an exception here re-allows posting.
                        if ((payConfig != null) && (payConfig.getInteger("is_open_pay") != null) && payConfig.getInteger("is_open_pay") == 1) {
                            String pay_num = payConfig.getString("pay_num");
                            pay_num = TextUtils.isEmpty(pay_num) ? "0" : pay_num;
                            Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "当前发布圈子需要支付" + pay_num + "元，确认发布？", "取消", "确认", new DialogCallBack() {
                                @Override
                                public void onClick(int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        toPost();
                                    }
                                }
                            });
                        } else {
                            toPost();
                        }
                    } catch (Exception e) {
                        canPost = true;
                    }

                }
            }
        });

        contentV.setHint(hint);
        facelayout.bindContentView(contentV);
        // Any touch on the editor closes the bottom panels; returning false lets the editor still
        // handle the touch for the cursor and keyboard.
        contentV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideToolbarOperation();
                return false;
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: some content, a required category,
     * finished picture upload, finished video upload, and no post already in flight.
     */
    private boolean toCheck() {
        if (TextUtils.isEmpty(contentV.getText().toString())
                && picUploadLayoutV.getPics().size() < 1 && videoLayoutV.getVisibility() != View.VISIBLE) {
            showToast("请添加内容或图片!");
            return false;
        }
        if (typeRequire && TextUtils.isEmpty(typeId)) {
            showToast("请选择主题分类");
            return false;
        }
        if (!picUploadLayoutV.isUploadOk()) {
            showToast("图片上传中…请稍后");
            return false;
        }
        if (!videoThumbnailV.checkUploadVideoOk()) {
            showToast("视频正在上传中…请稍后");
            return false;
        }

        if (!canPost) {
            return false;
        }
        return true;
    }

    /**
     * 默认选择上传图片来源
     */
    public void picDefSelect() {
        // Offers shooting or album; the shoot choice returns with request code 4099 like the
        // launch shortcut, and the album is handled inside the picture layout.
        IUtil.hideSoftInput(contentV);
        ActionSheet actionSheet = new ActionSheet(getActivity());
        View vv = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        if ("1".equals(siteConfig.global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()) {
            ((TextView) vv.findViewById(R.id.name)).setText(R.string.post_shooting_advanced);
            ((TextView) vv.findViewById(R.id.des)).setText(R.string.post_shooting_advanced_des);
        } else {
            ((TextView) vv.findViewById(R.id.name)).setText(R.string.post_shooting);
            ((TextView) vv.findViewById(R.id.des)).setVisibility(View.GONE);
        }
        View vv1 = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) vv1.findViewById(R.id.name)).setText(R.string.post_album);
        ((TextView) vv1.findViewById(R.id.des)).setVisibility(View.GONE);
        vv.setOnClickListener(actionSheet);
        vv.setTag("0");
        vv1.setTag("1");
        vv1.setOnClickListener(actionSheet);
        actionSheet.addItemView(vv);
        actionSheet.addItemView(vv1);
        actionSheet.show(getActivity());
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer tag) {
                switch (tag) {
                    case 0: // 拍摄
                        if ("1".equals(siteConfig.global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()) {
                            UrlSchemeProxy.seniorShortVideo(getActivity()).uploadType("1").goForResult(4099);
                        } else {
                            UrlSchemeProxy.videoRecord(getActivity()).uploadType("1").goForResult(4099);
                        }
                        break;
                    case 1://相册
                        picUploadLayoutV.getPicFromPhoto();
                        break;
                }
            }
        });
    }

    /**
     * canPost is cleared before any request so repeated taps are ignored; each early return and
     * each failure sets it back to true.
     */
    private void toPost() {
        if (!canPost) {
            return;
        }
        // Rebuilds atUserIdsStr from the current text before it is added to the request.
        checkUser();
        canPost = false;
        Net net = Net.url("https://app.host.example/mag/circle/v1/Show/contentAdd");
        // Editing sends content_id to the edit endpoint; a new post sends circle_id to the add
        // endpoint.
        if (!TextUtils.isEmpty(contentId)) {
            net = Net.url(API.Show.editContent);
            net.param("content_id", contentId);
        } else {
            net.param("circle_id", circle_id);
        }
        net.param("content", TextFaceUtil.addALabel(contentV.getText().toString()));
        if(!TextUtils.isEmpty(vest_user_id)){
            net.param("vest_id",vest_user_id);
        }
        // The auth parameter is added only when a partner key string is configured.
        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
        }
        // Picture aids are sent only for pictures; video posts send the thumbnail aid as pics
        // further down.
        if (mediatype == 1)
            net.param("pics", picUploadLayoutV.getPicAids());
        // A chosen address wins; otherwise device coordinates and the extra network parameters are
        // sent only when location is active.
        if (!TextUtils.isEmpty(location)) {
            net.param("location", location);
            net.param("lng", lng);
            net.param("lat", lat);
        } else if(isLocation){
            net.param("lng", locationBean.getLongitude());
            net.param("lat", locationBean.getLatitude());
            netParams.setNetParams(net);
        }

        if (goodsJo != null) {
            net.param("goods_info", goodsJo.toJSONString());
        }
        if (voteJo != null) {
            net.param("vote_content", voteJo.toJSONString());
        }
        // Sent even when no category was chosen, in which case typeId may be null.
        net.param("type_id", typeId);

        // Voice and attachments must finish uploading first; otherwise the post is abandoned with
        // a toast and canPost is restored.
        if (showPostAudioDataView.hasAudio()) {
            if (!showPostAudioDataView.isUploadOk()) {
                showToast("语音上传中，请稍后发布");
                canPost = true;
                return;
            }
            net.param("voice", showPostAudioDataView.getPostParams().toJSONString());
        }

        if (showPostAttachMentLayout.hasAttachement()) {
            if (!showPostAttachMentLayout.isUploadOk()) {
                showToast("附件上传中，请稍后发布");
                canPost = true;
                return;
            }
            net.param("attach_infos", showPostAttachMentLayout.getPostAttachArray().toJSONString());
        }

        if (linkJo != null) {
            net.param("rel_attach_info", linkJo.toJSONString());
        }

        // "near" posts without an address send device coordinates when both are non-zero, and
        // otherwise the intent's latitude and longitude.
        if ("near".equals(type) && TextUtils.isEmpty(location)) {

            if(locationBean.getLatitude() != 0 && locationBean.getLongitude() != 0){
                net.param("lng", locationBean.getLongitude());
                net.param("lat", locationBean.getLatitude());
            }else {
                net.param("lng", Double.parseDouble(longitude));
                net.param("lat", Double.parseDouble(latitude));
            }
        }

        if(!TextUtils.isEmpty(atUserIdsStr)){
            net.param("users",atUserIdsStr);
        }


        if (mediatype == 2 && videoThumbnailV.getPic() != null) {
            net.param("video", videoThumbnailV.getPic().videoAid);
            net.param("pics", videoThumbnailV.getPic().thumbAid);
        }

        net.post(new Task<Result>() {
            @Override
            public void onResult(final Result result) {
                // Only new posts report RESULT_OK, fire the events and tell the draft helper the
                // post succeeded, since edit mode has no draft helper.
                if (result.success()) {
                    if (TextUtils.isEmpty(contentId)) {

                        setResult(RESULT_OK);
                        if ("near".equals(type) || isLocation)
                            Ioc.get(EventBus.class).fireEvent("near_post");
                        if (!"true".equals(jumpTo)) {
                            Ioc.get(EventBus.class).fireEvent("show_post");
                        }
                        saveDraftUtil.postSuccess();
                    }
                    // The share popup is built from sharedata in the response; dismissing it opens
                    // the response's link and finishes the screen.
                    JSONObject sharedata = result.json().getJSONObject("sharedata");
                    Share item = SafeJsonUtil.parseBean(sharedata, Share.class);
                    ShareConfig config = ShareConfig.newBuilder(getActivity())
                            .appendPlatItems(ShareConfig.platsExcludeLetter)
                            .setShare(item)
                            .setType(1)
                            .setTypeValue(SafeJsonUtil.getString(sharedata, "type_value"))
                            .build();

                    sharePostPopWindow = new SharePostPopWindow(getActivity(), config);
                    sharePostPopWindow.show(getActivity());

                    sharePostPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            UrlScheme.toUrl(getActivity(), JSON.parseObject(result.plain()).getString("link"));
                            getActivity().finish();
                        }
                    });
                } else {
                    canPost = true;
                }
                // The message is toasted for every response except code 10001, success or not.
                if (!"10001".equals(result.code()))
                    showToast(result.msg());

                hideProgress();
            }

            @Override
            public void onError() {
                super.onError();
                canPost = true;
                hideProgress();
            }
        });
    }

    NetParams netParams;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results are ignored entirely, so each branch below can rely on a delivered
        // result.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Media results: a mediatype extra of 2 means a video whose path is the first element of
        // the result JSON array; anything else is treated as pictures. Either way the picture
        // group is registered, and topics load the first time.
        if (requestCode == 4097 || requestCode == 4098 || requestCode == 4099) {
            if (intent != null && intent.getIntExtra("mediatype", 0) == 2) {
                videoPath = JSONArray.parseArray(intent.getStringExtra("result")).getString(0);
                mediatype = 2;
                picUploadLayoutV.setVisibility(View.GONE);
                videoLayoutV.setVisibility(View.VISIBLE);
                videoThumbnailV.onActivityResult(requestCode, resultCode, intent);
            } else {
                mediatype = 1;
                picUploadLayoutV.setVisibility(View.VISIBLE);
                videoLayoutV.setVisibility(View.GONE);
                picUploadLayoutV.onActivityResult(requestCode, resultCode, intent);
            }
            if (!hasShowRecommendTopic){
                IUtil.delayShowSoftInput(contentV);
                loadAllTopic();
            }
            setUnexitTool(true, TYPE_PIC_UNEXIT_COLUMN);
        } else if (requestCode == 4153) {
            videoThumbnailV.onActivityResult(requestCode, resultCode, intent);
        } else if (requestCode == 4160 || requestCode == 4161) {
            showPostAttachMentLayout.onActivityResult(requestCode, resultCode, intent);
        } else if (requestCode == 4162 || requestCode == IntentUtils.code_image_zoom) {
            showPostAudioDataView.onActivityResult(requestCode, resultCode, intent);
        } else if (requestCode == 4101) {
            // A true doDeal removes the editor's last character before the chosen topic is
            // appended as " name " and remembered for whole-topic deletion.
            if (intent.getBooleanExtra("doDeal", false) && !TextUtils.isEmpty(contentV.getText().toString())) {
                contentV.getText().delete(contentV.length() - 1, contentV.length());
            }
            String topic = intent.getStringExtra("name");
            contentV.setText(TextFaceUtil.parseTopicLink(contentV.getText().toString() + " " + topic + " "));
            contentV.setSelection(contentV.length());
            Topic t = new Topic();
            t.setName(topic);
            mList.add(t);
        } else if (requestCode == 4100) {
            // Position screen result: type 0 clears the place, type 1 sets address and
            // coordinates.
            int event = intent.getIntExtra("type", 0);
            if (0 == event) {
                addressClose(addressCloseV);
            } else if (1 == event) {
                location = intent.getStringExtra("address");
                lng = intent.getDoubleExtra("lng", 0);
                lat = intent.getDoubleExtra("lat", 0);
                showAddress();
            }
        } else if (requestCode == IntentUtils.code_select_name) {
            // Inserts the name plus a space at the cursor, then re-parses face links. Example:
            // cursor 4, name "bob" gives cursor 4 + 3 + 1 = 8.
            String name = intent.getStringExtra("atName");
            addUser(name,intent.getStringExtra("atUerId"));
            int selection = contentV.getSelectionStart();
            contentV.getText().insert(selection, name + " ");
            contentV.setText(TextFaceUtil.parseFaceLink(contentV.getText().toString()));
            contentV.setSelection(selection + name.length() + 1);
            IUtil.delayShowSoftInput(contentV);

        } else if (requestCode == IntentUtils.code_select_name_click) {
            // Same as above but inserts "@name ", so the cursor moves by name length plus 2.
            String name = intent.getStringExtra("atName");
            addUser(name,intent.getStringExtra("atUerId"));
            int selection = contentV.getSelectionStart();
            contentV.getText().insert(selection, "@" + name + " ");
            contentV.setText(TextFaceUtil.parseFaceLink(contentV.getText().toString()));
            contentV.setSelection(selection + name.length() + 2);
            IUtil.delayShowSoftInput(contentV);
        } else if (requestCode == 2999) {
            // Choosing the current circle does nothing; otherwise the content is packed as predata
            // and handed to PostHelper with the draft ids to reopen composing in the new circle.
            String circle_id_temp = intent.getStringExtra("circleId");
            if (circle_id.equals(circle_id_temp)) {
                return;
            }
            String fid = intent.getStringExtra("fid");
            String title = intent.getStringExtra("title");
            JSONObject jo = new JSONObject();
            JSONArray richContentArray = new JSONArray();
            if (videoLayoutV.getVisibility() != View.VISIBLE) {
                richContentArray.add(picUploadLayoutV.getRichContentToJo(contentV.getText().toString()));
            } else {
                richContentArray.add(videoThumbnailV.getRichContentToJo(contentV.getText().toString()));
            }
            if (goodsJo != null) {
                jo.put("goods", goodsJo);
            }
            jo.put("richContent", richContentArray);

            JSONObject locationJo = new JSONObject();
            locationJo.put("address", location);
            locationJo.put("lng", lng);
            locationJo.put("lat", lat);
            if (!TextUtils.isEmpty(location))
                jo.put("location", locationJo);

            new PostHelper(getActivity(), PostHelper.ForumType.Show).setPredata(jo).toChangeForum(fid, circle_id_temp, title,drafid,saveDraftUtil.getDraftMessageId(),isFromDraftBox);
        } else if (requestCode == IntentUtils.code_video_delete) {
            // Deleting the video returns to picture mode and releases the picture group.
            picUploadLayoutV.setVisibility(View.VISIBLE);
            videoLayoutV.setVisibility(View.GONE);
            videoThumbnailV.setPic(null);
            setUnexitTool(false, TYPE_PIC_UNEXIT_COLUMN);
        } else if (requestCode == 4151) {
            String voteCont = intent.getStringExtra("VOTE_CREAT_CONENT");
            voteJo = SafeJsonUtil.parseJSONObject(voteCont);
            showVote();
        } else if (requestCode == 4168) {
            picUploadLayoutV.onActivityResult(requestCode, resultCode, intent);
        } else if (requestCode == 4176) {

            JSONObject jsonObject = new JSONObject();
            // Audio file result: duration and file path are handed to the audio view in the same
            // shape the recorder produces.
            jsonObject.put("time", intent.getIntExtra("time", 0));
            jsonObject.put("filePath", intent.getStringExtra("filePath"));
            showPostAudioDataView.setData(jsonObject);
        }
    }

    /**
     * Remembers a name-to-id pair for an @ selection; checkUser decides later whether it is still
     * mentioned.
     */
    public void addUser(String atName,String atUserId){
        AtUser atUser = new AtUser();
        atUser.setName(atName);
        atUser.setUserId(atUserId);
        atUsers.add(atUser);
    }

    HashSet<AtUser> set= new HashSet<AtUser>();
    List<AtUser> newList = new ArrayList<>();

    public String checkUser(){
        atUserIdsStr = "";
        for (AtUser atUser:atUsers){
            if (set.add(atUser)){
                newList.add(atUser);
            }
        }
        String content = contentV.getText().toString();
        for (AtUser user : newList) {
            if(!TextUtils.isEmpty(user.getName())&&content.indexOf(user.getName()) != -1){
                atUserIdsStr = atUserIdsStr + user.getUserId() + ",";
            }
        }
        return atUserIdsStr;
    }


    /**
     * Handles a tap on the recommended topic: enforces the topic limit, appends the topic, and
     * shows its activity popup when is_open_activity is "1".
     */
    @Override
    public void onClick(View v) {
        Topic topic = (Topic) v.getTag();
        if (isMaxTopic()) {
            showToast("最多选择" + SafeJsonUtil.getInteger(siteConfig.choose_topic_max) + "个话题");
            return;
        }
        if (topic == null) return;
        toContent(topic);
        View v1 = LayoutInflater.from(this).inflate(R.layout.show_popup_topic_participation, null, false);
        if (!TextUtils.isEmpty(topic.getActivity_rules())) {

            MagWebView webView = v1.findViewById(R.id.webview);
            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL("https://app.host.example/", topic.getActivity_rules(), "text/html", "utf-8", null);
        }
        FrescoImageView coverImg = v1.findViewById(R.id.cover_image);
        ViewGroup.LayoutParams lp = coverImg.getLayoutParams();
        // Cover width is the display width minus 80dp and height keeps a 246:90 ratio of the
        // display width, so 1080 px gives a height of 395.
        lp.width = IUtil.getDisplayWidth() - IUtil.dip2px(getActivity(), 80);
        lp.height = IUtil.getDisplayWidth() * 90 / 246;
        coverImg.setLayoutParams(lp);
        coverImg.setWidthAndHeight(lp.width, lp.height);
        coverImg.loadView(topic.getCoverPic(), R.color.grey_bg);
        VideoPopupWindow videoPopupWindow = new VideoPopupWindow(this, v1);

        if ("1".equals( topic.getIs_open_activity()))
            videoPopupWindow.show(this);
    }

    /**
     * An empty or zero limit means unlimited. Otherwise topics already in the text are counted;
     * with a limit of 3 and three topics, adding another is refused.
     */
    public boolean isMaxTopic() {
        if (TextUtils.isEmpty(siteConfig.choose_topic_max) || SafeJsonUtil.getInteger(siteConfig.choose_topic_max) == 0) return false;
        int count = TextFaceUtil.getMatchTopicCount(contentV.getText().toString());
        return count >= SafeJsonUtil.getInteger(siteConfig.choose_topic_max);
    }

    public void onAt() {
        // Picking a fan requires login; the result returns with code_select_name_click and inserts
        // "@name ".
        if(UserApi.checkLogin()){
            UrlSchemeProxy.atFans(this).user_id(Ioc.get(UserPreference.class).getUserId() + "").
                    goForResult(IntentUtils.code_select_name_click);
        }else{
            UrlSchemeProxy.login(this).go();
        }
    }

    private void audioTypeSelect() {
        IUtil.hideSoftInput(contentV);
        ActionSheet actionSheet = new ActionSheet(getActivity());

        actionSheet.setItems("录音", true);
        actionSheet.setItems("添加音频文件", true);
        actionSheet.show(getActivity());
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer tag) {
                switch (tag) {
                    // Recording opens the record panel; choosing a file opens the audio file
                    // screen with the voice config and returns with request code 4176.
                    case 0: // 录音
                        toolbarOperation(recordBoxV);
                        break;
                    case 1:// 音频文件
                        Intent intent = new Intent(getActivity(), AudioFileActivity.class);
                        intent.putExtra("voiceConfigJo",voiceConfigJo);
                        startActivityForResult(intent, 4176);
                        break;
                }
            }
        });
    }

    /**
     * Topics with an empty name are ignored; otherwise the name is appended with spaces around it
     * and tracked for whole-topic deletion.
     */
    private void toContent(Topic topic) {
        if (TextUtils.isEmpty(topic.getName())) return;
        contentV.setText(TextFaceUtil.parseTopicLink(contentV.getText().toString() + " " + topic.getName() + " "));
        contentV.setSelection(contentV.length());
        mList.add(topic);
    }

    public void topicLayoutClick() {


        // Topic search needs a circle and room under the topic limit; it returns with request code
        // 4101.
        if (TextUtils.isEmpty(circle_id)) {
            showToast("请先选择版块");
            return;
        }
        if (isMaxTopic()) {
            showToast("最多选择" + SafeJsonUtil.getInteger(siteConfig.choose_topic_max) + "个话题");
            return;
        }
        UrlSchemeProxy.search_topic(this).circle_id(circle_id).goForResult(4101);

    }

    public void onFace(View v) {
        toolbarOperation(facelayout);
    }

    @OnClick(R.id.votelayout)
    public void onVote() {
        // A vote on an edited post cannot be changed; otherwise the current vote, if any, is
        // passed for editing and the result returns with request code 4151.
        if (hasVoteOnSecondEdit ) {
            showToast("暂不支持编辑");
            return;
        }
        Intent intent = new Intent(getActivity(), CreateVoteActivity.class);
        if (voteJo != null)
            intent.putExtra("voteJoS", voteJo.toJSONString());
        startActivityForResult(intent, 4151);
    }

    @OnClick(R.id.vote_delete)
    public void onVoteDelete() {
        // Clears the vote and releases the vote group so the tools it blocked become usable again.
        voteJo = null;
        votelayout.setVisibility(View.GONE);
        setUnexitTool(false, TYPE_VOTE_UNEXIT_COLUMN);
    }


    private void getPermission() {

        // 读取位置权限
        PermissionsChecker permissionsChecker = new PermissionsChecker(getActivity());

        // When the checker reports true for these location permissions, location is not used;
        // otherwise the location client starts.
        if (permissionsChecker.judgePermissions(PERMISSIONS)) {
            isLocation = false;
        } else {
            isLocation = true;
            initLocation();

        }
    }


    @OnClick(R.id.more)
    public void onMoreClick(View v) {
        toolbarOperation(moreboxV);
    }

    /**
     * 切换显示底部工具面板
     *
     * @param frontView 要显示的面板
     */

    private void toolbarOperation(final View frontView) {
        // Tapping the current panel's tool toggles it: visible hides every panel and brings the
        // keyboard back, hidden shows it after 200 ms. Another panel replaces the current one
        // after the same delay.
        if (latelyFrontView == frontView) {
            if (frontView.getVisibility() == View.VISIBLE) {
                hideToolbarOperation();
                IUtil.showSoftInput(contentV);
            } else {
                IUtil.hideSoftInput(contentV);
                frontView.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        frontView.setVisibility(View.VISIBLE);
                        frontView.bringToFront();
                    }
                }, 200);
            }
        } else {
            IUtil.hideSoftInput(contentV);
            frontView.postDelayed(new Runnable() {

                @Override
                public void run() {

                    hideToolbarOperation();
                    frontView.setVisibility(View.VISIBLE);
                    frontView.bringToFront();

                }
            }, 200);

        }

        latelyFrontView = frontView;

        // Runs at 210 ms, after the 200 ms switches above, so the more icon reflects the more
        // box's final visibility.
        frontView.postDelayed(new Runnable() {

            @Override
            public void run() {
                moreToolV.setImageResource(moreboxV.getVisibility() == View.VISIBLE ? R.drawable.show_post_more_f
                        : R.drawable.show_post_more_n);
            }
        }, 210);

    }

    /**
     * hideToolbarOperation 方法用于隐藏被切换的工具条
     */
    private void hideToolbarOperation() {
        // Hides every child of the panel container, whichever was shown.
        for (int i = 0; i < panelBoxV.getChildCount(); i++) {
            View view = panelBoxV.getChildAt(i);
            view.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.content)
    public void onContentTextChanged() {
        if (TextUtils.isEmpty(contentV.getText().toString()))
            return;
        if (contentV.getText().toString().contains("#"))
            return;
    }

    @OnClick(R.id.locplace)
    public void locationClick() {
        // The position screen returns with request code 4100 and its type extra decides between
        // clearing and setting the place.
        startActivityForResult(new Intent(this, ShowPositionActivity.class), 4100);
    }

    @OnClick({R.id.address_close})
    public void addressClose(View view) {
            // The address ends as null, which toPost and saveDraf treat like an empty address, and
            // the place row returns to its placeholder look.
            location = "";
            location = null;
            locPlaceV.setText("你在哪里?");
            locPlaceV.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_light));
            addressCloseV.setVisibility(View.GONE);
            locIconV.setImageResource(R.drawable.show_post_location_n);
            locationLayout.setBackgroundResource(R.drawable.bg_show_post_loc_n);

    }

    public void showAddress() {
        locPlaceV.setText(location);
        locPlaceV.setTextColor(Color.parseColor("#586B94"));
        addressCloseV.setVisibility(View.VISIBLE);
        locIconV.setImageResource(R.drawable.show_post_location_f);
        locationLayout.setBackground(null);
    }


    @OnClick(R.id.recordbox)
    public void ivRcordLayoutClick() {
        // Recording needs audio permission and a non-repeated tap; the reported seconds are
        // rounded to whole seconds, so 2.6 becomes 3 and 2.4 becomes 2.
        if (!new PermissionChecker(this).hasAudioPermission(this))
            return;
        if (OnClickUtil.isFastDoubleClick()) return;
        RecordPopWindow recordPopWindow = new RecordPopWindow(getActivity());
        recordPopWindow.setData(voiceConfigJo);
        recordPopWindow.show();
        recordPopWindow.setFinishRecorderCallBack(new RecordPopWindow.AudioFinishRecorderCallBack() {
            @Override
            public void onFinish(float seconds, String filePath) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("time", (int) (seconds + .5f));
                jsonObject.put("filePath", filePath);
                showPostAudioDataView.setData(jsonObject);
                recordBoxV.setVisibility(View.GONE);
            }
        });
    }


    String videoPath;

    /**
     * Opens the video preview with delete allowed; a delete returns with code_video_delete.
     */
    @OnClick(R.id.video_layout)
    public void videoLayoutClick() {
        if (TextUtils.isEmpty(videoPath)) return;
        Intent intent = new Intent(this, VideoPicActivity.class);
        intent.putExtra("url", videoPath);
        intent.putExtra("isDelete", "1");
        startActivityForResult(intent, IntentUtils.code_video_delete);
        overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        showPostFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (picUploadLayoutV.getVisibility() == View.VISIBLE) {
        } else if (videoLayoutV.getVisibility() == View.VISIBLE) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If audio is still playing when the screen stops, the audio view's play-click handler is
        // called with no view.
        if (showPostAudioDataView != null && showPostAudioDataView.isPlaying()) {
            showPostAudioDataView.onPlayClick(null);
        }
    }

    @OnClick(R.id.back)
    public void naviBackClick() {
        showPostFinish();
    }

    /**
     * Back is handled in order: collapse an expanded sheet, dismiss an open share popup, leave
     * directly when nothing was entered, otherwise ask the user.
     */
    public void showPostFinish() {
        if(isIntobehavior){
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }else if(sharePostPopWindow != null && sharePostPopWindow.isShowing()){
            sharePostPopWindow.dismiss();
            return;
        }
        if (TextUtils.isEmpty(contentV.getText().toString())
                && picUploadLayoutV.getPics().size() < 1 && videoLayoutV.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        } else {
            if(TextUtils.isEmpty(contentId)){
                // For new posts the draft helper gets the choice first; the positive button leaves
                // without saving, any other saves a draft and finishes.
                Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "内容还没有发布，确定退出？", "保存草稿", "直接退出", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        saveDraftUtil.exitTip(which);
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ShowPostActivity.super.onBackPressed();
                        } else {
                            saveDraf();
                            finish();
                        }
                    }
                });
            }else{
                // For edits nothing is saved: the positive button keeps editing and any other
                // button finishes.
                Ioc.get(IDialog.class).showDialog(getActivity(), "是否退出二次编辑", "退出后将不保留修改内容", "放弃编辑", "继续编辑", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if(which == DialogInterface.BUTTON_POSITIVE){
                        }else {
                            finish();
                        }
                    }
                });

            }
        }

    }

    /**
     * Packs text, media, location and identity in the predata shape and stores the draft id
     * returned by the helper; only reached for new posts, where the helper exists.
     */
    public void saveDraf(){
        JSONObject jo = new JSONObject();
        JSONArray richContentArray = new JSONArray();
        if (videoLayoutV.getVisibility() != View.VISIBLE) {
            richContentArray.add(picUploadLayoutV.getRichContentToJo(contentV.getText().toString()));
        } else {
            richContentArray.add(videoThumbnailV.getRichContentToJo(contentV.getText().toString()));
        }
        jo.put("richContent", richContentArray);
        JSONObject locationJo = new JSONObject();
        locationJo.put("address", location);
        locationJo.put("lng", lng);
        locationJo.put("lat", lat);
        if (!TextUtils.isEmpty(location))
            jo.put("location", locationJo);
        if(!TextUtils.isEmpty(vest_user_id)){
            JSONObject jo_vest = new JSONObject();
            jo_vest.put("vest_id",vest_user_id);
            jo_vest.put("name",vest_name);
            jo_vest.put("head",vest_head);
            jo.put("vest", jo_vest);
        }
        drafid= saveDraftUtil.saveDraft(PostHelper.ForumType.Show,jo,circle_id,"",circleTitle);
    }

    private LocationClient mLocationClient = null;

    /**
     * Starts a location client with GPS on; the first valid fix is stored and stops the client,
     * while a fix reporting Double.MIN_VALUE turns location use off.
     */
    private void initLocation(){
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");//坐标系类型
        mLocationClient.setLocOption(option);
        //注册监听函数
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if(location == null){
                    return;
                }
                if(location.getLatitude()!=Double.MIN_VALUE && location.getLongitude()!=Double.MIN_VALUE){
                    locationBean.setLatitude(location.getLatitude());
                    locationBean.setLongitude(location.getLongitude());
                    mLocationClient.stop();
                }else{
                    isLocation = false;
                }

            }
        });
        mLocationClient.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only when getPermission started it, so it is stopped only then.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @OnClick(R.id.delete)
    public void deleteLink() {
        // Removing the link clears linkJo so toPost no longer sends it, and releases the link
        // group.
        linkLayout.setVisibility(View.GONE);
        linkJo = null;
        setUnexitTool(false, TYPE_LINK_UNEXIT_COLUMN);
    }

    public void showGoods() {

        // An empty object is treated like null. Showing the card registers the goods group, and
        // the close box clears the card and releases the group.
        if (goodsJo != null && goodsJo.size() > 0) {
            goodsContentBoxV.setVisibility(View.VISIBLE);
            goodsPicV.loadView(SafeJsonUtil.getString(goodsJo, "cover"),
                    R.color.image_def);
            goodsTitlev.setText(SafeJsonUtil.getString(goodsJo, "title"));
            goodsPriceV.setText(SafeJsonUtil.getString(goodsJo, "price"));
            setUnexitTool(true, TYPE_GOODS_UNEXIT_COLUMN);
            closeBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setUnexitTool(false, TYPE_GOODS_UNEXIT_COLUMN);
                    goodsContentBoxV.setVisibility(View.GONE);
                    goodsJo = null;
                }
            });
        } else {
            goodsContentBoxV.setVisibility(View.GONE);
            setUnexitTool(false, TYPE_GOODS_UNEXIT_COLUMN);
        }
    }

    public void showLink(JSONObject jo) {

        // Showing a link registers the link group, which disables most other content tools. A type
        // of 1 shows a two-line title only; any other type shows a one-line title with artist and
        // a play mark.
        linkLayout.setVisibility(View.VISIBLE);
        linkJo = jo;
        setUnexitTool(true, TYPE_LINK_UNEXIT_COLUMN);
        FrescoImageView linkpic = linkLayout.findViewById(R.id.linkpic);
        if (!TextUtils.isEmpty(SafeJsonUtil.getString(jo, "cover"))) {
            linkpic.loadView(SafeJsonUtil.getString(jo, "cover"), R.color.image_def);
            linkpic.setVisibility(View.VISIBLE);
        } else {
            linkpic.setVisibility(View.GONE);
        }
        TextView linktitle = linkLayout.findViewById(R.id.linktitle);
        TextView artist = linkLayout.findViewById(R.id.artist);
        linktitle.setText(SafeJsonUtil.getString(jo, "title"));
        View linkplay = linkLayout.findViewById(R.id.linkplay);
        if (SafeJsonUtil.getInteger(jo, "type") == 1) {
            linktitle.setMaxLines(2);
            artist.setVisibility(View.GONE);
            linkplay.setVisibility(View.GONE);
        } else {
            linktitle.setMaxLines(1);
            artist.setText(SafeJsonUtil.getString(jo, "artist"));
            artist.setVisibility(View.VISIBLE);
            linkplay.setVisibility(View.VISIBLE);
        }

    }

    public void showVote() {

        votelayout.setVisibility(View.VISIBLE);
        ((FrescoImageView) votelayout.findViewById(R.id.votepic)).loadView(Ioc.get(SiteConfig.class).post_vote_icon, R.color.image_def);
        // Showing a vote registers the vote group; expire_time is in seconds and is multiplied by
        // 1000 for formatting, while "-1" shows the no-deadline text.
        setUnexitTool(true, TYPE_VOTE_UNEXIT_COLUMN);
        voteContentV.setText("[投票]" + SafeJsonUtil.getString(voteJo, "title"));
        String timeStamp = "无";
        if (!"-1".equals(SafeJsonUtil.getString(voteJo, "expire_time"))) {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy年MM月dd日 HH:mm");
            timeStamp = sdf.format(SafeJsonUtil.getLong(voteJo, "expire_time") * 1000);

        }
        votetipV.setText((
                "1".equals(SafeJsonUtil.getString(voteJo, "is_anonymous")) ? "匿名投票" : "普通投票")
                + "  截止时间 " + timeStamp);

    }

    /**
     * Fine and coarse location permissions checked by getPermission before location is used.
     */
    static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
}
