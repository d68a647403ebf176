/*
 * Runs a bottom-sheet screen for writing a comment or reply: text with faces and @-mentions, plus
 * at most one kind of attachment, which is pictures, a single video or an uploaded voice clip.
 * onCreate reads the intent extras and commentConfig to decide which toolbar buttons show, and it
 * may close the screen at once when commenting is not allowed. It then restores a cached draft and
 * its @-users from CacheUtils. Toolbar clicks go through toolbarOperation, which shows one child
 * of panelBoxV at a time and switches the soft keyboard; mediatype records which attachment kind
 * was picked. onSend waits for every upload to finish, caches the draft, then passes the result to
 * the two static callbacks, which finish clears.
 */
package net.duohuo.magappx.common.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTextChanged;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.circle.show.dataview.AudioRecordDataView;
import net.duohuo.magappx.circle.show.model.MagUserItem;
import net.duohuo.magappx.circle.show.postpanle.ChangeMagUserPanel;
import net.duohuo.magappx.circle.show.postpanle.PostPanelContainer;
import net.duohuo.magappx.common.base.LyeahActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.dataview.model.AtUser;
import net.duohuo.magappx.common.filter.EditInputFilter;
import net.duohuo.magappx.common.model.InputBean;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.common.view.VideoUploadView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

/**
 * 常用评论输入的Panel
 * 该panel使用BottomSheetBehavior显示
 */
public class CommonCommentActivity extends LyeahActivity {

    /**
     * Holds the video thumbnail. uploadVideo shows it and the input touch, @ and video-delete
     * paths hide it. onSend counts it as content while it is visible.
     */
    @BindView(R.id.video_layout)
    View videoLayoutV;

    /**
     * Starting text, used only when CacheUtils holds no cached draft.
     */
    @Extra
    String commentContent;

    @BindView(R.id.contentV)
    EditText contentV;//输入框
    /**
     * Badge with the number of attached pictures, or 1 for a video; setPicCountView sets it.
     */
    @BindView(R.id.pic_count)
    TextView picCountV;

    @BindView(R.id.img)
    ImageView picV;// 图片按钮
    @BindView(R.id.iv_record)
    ImageView ivRecordV;//录音按钮
    @BindView(R.id.at)
    View atV; // @人按钮
    @BindView(R.id.faceV)
    @ClickAlpha
    ImageView faceV; // 表情按钮

    /**
     * A tap here runs finishShowTip. onClickExpand also reads its measured height to size the
     * expanded input.
     */
    @BindView(R.id.blank)
    View blankV; // 类似占位用的


    /**
     * Name of the reply target. onCreate shows it as "回复 name" under the rules tied to
     * magCommentType and toUserId.
     */
    @Extra
    String toUserName;

    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.reply_name)
    TextView replyNameV;
    @BindString(R.string.content_bottom_comment)
    String commentHint;

    @BindView(R.id.user_name)
    TextView userNameV;
    @BindView(R.id.head)
    FrescoImageView headV;

    @BindView(R.id.panel)
    View panel; // 整个背景)
    /**
     * hideToolbarOperation hides every child of this container, so only the one panel picked by
     * toolbarOperation stays visible.
     */
    @BindView(R.id.panel_box)
    ViewGroup panelBoxV; // 各种Panel的容器

    @BindView(R.id.faceLayout) // 表情面板
    FaceLayout faceLayout;

    @BindView(R.id.picuploadlayout) // 包含图片选择
    PicUploadLayout picUploadLayout;

    @BindView(R.id.video_thumbnail)
    VideoUploadView videoThumbnailV;

    @BindView(R.id.rl_record_box) // 录音容器
    View rlRecordBoxV;

    @BindView(R.id.iv_expand)
    ImageView ivExpandV;

    /**
     * Visible only while the recorder reports STATE_RECORDED.
     */
    @BindView(R.id.record_count)
    View recordCountV;
    @Extra
    String fromType;
    /**
     * JSON array of 1-based indices into the views array built in onCreate (1 face, 2 record, 3
     * picture, 4 @). Each entry must be an integer from 1 to 4.
     */
    @Extra
    String allowType;
    /**
     * Read only when allowType is empty; any non-empty value shows the picture button.
     */
    @Extra
    String picupload;
    /**
     * Defaults to "1" and is passed to both the picture and video upload views.
     */
    @Extra(def = "1")
    String uploadType;
    /**
     * Lets the voice-upload callback open the progress dialog on this activity.
     */
    Context mContext;






    /**
     * view State Changed Callback
     */
    BottomSheetBehavior behavior;
    /**
     * Hosts the ChangeMagUserPanel that a long press on the head or name adds.
     */
    @BindView(R.id.popup_container)
    PostPanelContainer popupContainerV;
    /**
     * JSON copy of atUsers holding name and userId objects. It is saved to
     * CacheUtils.commentAtUsers so that draft mentions come back the next time onCreate runs.
     */
    JSONArray array = new JSONArray();
    /**
     * Every @ pick is appended here, so duplicates are possible. checkUser drops them when it
     * builds the id string.
     */
    List<AtUser> atUsers = new ArrayList<>();
    /**
     * Comma-terminated ids of the @-users whose names still appear in the text, e.g. "12,34,".
     * checkUser rebuilds it and both callbacks read it.
     */
    String atUserIdsStr = "";

    private UserPreference userPreference;
    private String vestUserId; // 马甲
    /**
     * The panel last passed to toolbarOperation. A second click on the same button uses it to
     * toggle that panel rather than switch panels.
     */
    private View latelyFrontView;
    /**
     * The recorded voice clip. While it is non-null it counts as content for the send button;
     * isUpload turns true only after the upload succeeds.
     */
    private RichContent.Pic mAudioPic;
    /**
     * Kind of attachment: 1 pictures, 2 video, 3 audio, 0 until one is chosen. It drives the
     * picture badge, the picture button's target and the pic passed to commentCallBack.
     */
    private int mediatype;
    /**
     * Last state reported by the recorder's onChange, or -1 before any report. finishShowTip reads
     * it to block closing while recording.
     */
    private int RECORD_STATE = -1;
    private AudioRecordDataView audioRecordDataView;

    /**
     * JSON config. Keys read: voice_config (recorder setup and open_voice), user_comment
     * (can_comment, prompt) and niming_config.is_open.
     */
    @Extra
    String commentConfig;
    public static CommonCommentCallBack commonCommentCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous audio callback can open its progress dialog on this activity.
        mContext = this;
        // 强制修改状态栏背景色
        if (Build.VERSION.SDK_INT >= 21) {
            // Translucent status bar, applied only on API 21 and later.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.common_comment_activity);
        // Views have to be bound before faceLayout.bindContentView and the listeners below use
        // them.
        ButterKnife.bind(this);
        ProxyTool.inject(this);
        faceLayout.bindContentView(contentV);
        IUtil.showSoftInput(contentV);

        userPreference = Ioc.get(UserPreference.class);
        // The order here is the mapping for allowType values: value n shows views[n - 1].
        View[] views = { faceV,ivRecordV, picV, atV };
        audioRecordDataView = new AudioRecordDataView(getActivity(), rlRecordBoxV);
        // A config whose user_comment.can_comment is not "1" shows its prompt, or a default text,
        // and closes. The return skips all setup below, including the bottom-sheet behavior.
        if(!TextUtils.isEmpty(commentConfig)){
            JSONObject object = SafeJsonUtil.parseJSONObject(commentConfig);
            audioRecordDataView.setData(SafeJsonUtil.getJSONObject(object,"voice_config"));
            // The voice button shows only when voice_config.open_voice is true.
            boolean isOpen = SafeJsonUtil.getBoolean(object, "voice_config.open_voice");
            ivRecordV.setVisibility(isOpen? View.VISIBLE : View.GONE);
            if(object.containsKey("user_comment")){
                if(!"1".equals(SafeJsonUtil.getString(object, "user_comment.can_comment"))){
                    String prompt = SafeJsonUtil.getString(object, "user_comment.prompt");
                    showToast(TextUtils.isEmpty(prompt)?"暂无评论权限":prompt);
                    finish();
                    return;
                }

            }

        }

        behavior = BottomSheetBehavior.from(panel);


        // 这里将点击事件拦截下来
        // 主要是防止点击直接穿过panel
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Tracks whether the sheet is expanded, so that back or a blank tap collapses it
                // first instead of leaving.
                if(newState == BottomSheetBehavior.STATE_HIDDEN|| newState == BottomSheetBehavior.STATE_COLLAPSED){
                    isIntobehavior =false;
                }else if(newState ==BottomSheetBehavior.STATE_EXPANDED){
                    isIntobehavior  = true;
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        userNameV.setText(userPreference.name);
        picUploadLayout.setUploadType(uploadType);
        videoThumbnailV.setUploadType(uploadType);
        // Passes count != 1 as the dim flag. For example, 0 or 2 pictures dim the record button
        // and exactly 1 restores it.
        picUploadLayout.setOnChildrenCountChangeListener(new PicUploadLayout.OnChildrenCountChangeListener() {
            @Override
            public void onChange(int count) {
                coexistenceToolbar(1, count != 1);
            }
        });

        audioRecordDataView.setOnAudioRecorderCallBack(new AudioRecordDataView.OnAudioRecorderCallBack() {
            @Override
            public void onFinish(float duration, String url) {
                // An empty url is ignored. ivRecordClick then toggles the record panel, which is
                // open at this point, so it closes.
                if (TextUtils.isEmpty(url)) return;
                ivRecordClick();
                // The same url as the current clip means it is already in hand, so it is not
                // uploaded again.
                if (mAudioPic != null && url.equals(mAudioPic.url)) return;
                toggleContentView(true);
                mediatype = 3;
                // Both upload callbacks dismiss this progress dialog, and swallow any error from
                // doing so.
                final DialogFragment dialogFragment = Ioc.get(IDialog.class).showProgress(mContext, "加载中...");
                RichContent.Pic pic = new RichContent.Pic();
                pic.moduleType = 1;
                pic.url = url;
                // isUpload stays false until the uploader reports success, and onSend refuses to
                // send while it is false.
                pic.isUpload = false;
                pic.isPic = false;
                pic.isAudio = true;
                pic.duration = duration;
                mAudioPic = pic;

                pic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
                    @Override
                    public void sucess(RichContent.Pic pic) {

                        if (dialogFragment != null) {
                            try {
                                dialogFragment.dismissAllowingStateLoss();
                            } catch (Exception e) {

                            }
                        }
                        // The uploaded pic replaces the local one, so the aid and audio_url that
                        // onCommonCommentCallBack reads come from the upload.
                        mAudioPic = pic;

                    }

                    @Override
                    public void failed(RichContent.Pic audio_pic) {
                        if (dialogFragment != null) {
                            try {
                                dialogFragment.dismissAllowingStateLoss();
                            } catch (Exception e) {

                            }
                        }
                        Toast.makeText(CommonCommentActivity.this, "语音发送失败，请稍后重试！", Toast.LENGTH_SHORT).show();

                    }
                });
                // The upload starts only after the callback is attached, so the callback cannot
                // miss the result.
                FileUploaderUtil.getFileUploader("1", pic).uploadPic(pic);
            }

            @Override
            public void onChange(int state) {
                LogUtil.d("dbgtag", " audio = " + state);
                boolean visiable = false;
                // Recording or recorded dims and locks the picture button through
                // coexistenceToolbar type 3.
                if (state == AudioRecordDataView.STATE_RECORDED || state == AudioRecordDataView.STATE_RECORDING) {
                    visiable = true;
                }
                coexistenceToolbar(3, visiable);
                recordCountV.setVisibility(state == AudioRecordDataView.STATE_RECORDED ? View.VISIBLE : View.GONE);
                RECORD_STATE = state;
                // Cancel drops the clip. The send button then turns off unless the box still holds
                // text.
                if (state == AudioRecordDataView.STATE_CANCEL) {
                    mAudioPic = null;
                    if (TextUtils.isEmpty(contentV.getText().toString())) toggleContentView(false);
                }
            }
        });


        // -1 when the extra is absent; compared with the current user id to hide the reply label
        // on replies to oneself.
        int uid = getIntent().getIntExtra("toUserId", -1);
        int magCommentType = getIntent().getIntExtra("magCommentType", -1);
        // Type 1 prefers the magCommentHint extra and falls back to "回复 name". Other types show
        // the label only when the target is not the current user.
        if (magCommentType == 1) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("magCommentHint"))) {
                replyNameV.setText(getIntent().getStringExtra("magCommentHint"));
            } else {
                if (!TextUtils.isEmpty(toUserName)) {
                    replyNameV.setText("回复 " + toUserName);
                }
            }
        } else {
            if (!TextUtils.isEmpty(toUserName)) {
                if (uid != userPreference.userId) {
                    replyNameV.setText("回复 " + toUserName);
                }
            }
        }
        headV.loadView(userPreference.head, R.color.white, true);
        // A cached draft wins over commentContent, and the hint shows only when both are empty.
        // Cached @-users go into both atUsers and array, so later saves keep them.
        String comment = CacheUtils.getString(this, CacheUtils.commentKey);
        String commentAtUserJson = CacheUtils.getString(this, CacheUtils.commentAtUsers);
        if(!TextUtils.isEmpty(commentAtUserJson)){
            List<AtUser> cacheAtUser =  JSON.parseArray(commentAtUserJson,AtUser.class);
            if(cacheAtUser!=null&& cacheAtUser.size()>0){
                atUsers = cacheAtUser;
                array = JSON.parseArray(commentAtUserJson);
            }

        }

        if (!TextUtils.isEmpty(comment)) {
            contentV.setText(TextFaceUtil.parseTopicLink(comment));
            contentV.setSelection(contentV.getText().length());

        } else if (TextUtils.isEmpty(commentContent)) {
            contentV.setHint(commentHint);
        } else {
            contentV.setText(TextFaceUtil.parseTopicLink(commentContent));// parseFaceLink
            contentV.setSelection(contentV.getText().length());
        }

        // Tapping the input closes every panel and resets the toolbar icons. Returning false lets
        // the EditText still handle the touch and open the keyboard.
        contentV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                faceLayout.setVisibility(View.GONE);
                picUploadLayout.setVisibility(View.GONE);
                videoLayoutV.setVisibility(View.GONE);
                rlRecordBoxV.setVisibility(View.GONE);
                faceV.setImageResource(R.drawable.show_post_face);
                picV.setImageResource(R.drawable.show_post_image);
                ivRecordV.setImageResource(R.drawable.show_post_mic);
                setPicCountView(false);
                return false;
            }
        });


        // Replaces the input's filters with a single EditInputFilter built from the current user
        // id.
        contentV.setFilters(new InputFilter[]{new EditInputFilter(this, Ioc.get(UserPreference.class).getUserId() + "")});

        // With no allowType the other buttons keep their layout visibility and only the picture
        // button may be turned on. With a list, all four are hidden first, then each listed index
        // is shown, using at most 4 entries. For example, [1,3] shows face and picture.
        if(TextUtils.isEmpty(allowType)){
            if(!TextUtils.isEmpty(picupload)){
                picV.setVisibility(View.VISIBLE);
            }

        }else{
            JSONArray parseJSONArray = SafeJsonUtil.parseJSONArray(allowType);
            if(parseJSONArray!=null){

                for (int i = 0; i < views.length; i++) {
                    views[i].setVisibility(View.GONE);
                }

                int ARRAY_VIEW_SIZE = parseJSONArray.size() > views.length ?  views.length : parseJSONArray.size();

                for (int i = 0; i < ARRAY_VIEW_SIZE; i++) {
                    int key = (int)parseJSONArray.get(i);
                    views[key - 1].setVisibility(View.VISIBLE);
                }

            }



        }


        // Half the screen height, e.g. 1000 on a 2000-pixel display. onClickExpand never adds more
        // blank space than this.
        this.midHeight = IUtil.getDisplayHeight() >> 1;

    }



    private int midHeight;
    /**
     * Extra height given to the input on expand. It keeps its last value, 600 at first, whenever
     * the blank area is taller than midHeight.
     */
    private int blankHeight = 600;
    private boolean expand = false;

    /**
     * Each click toggles. Expanding adds the blank area's height to the input and lifts the line
     * limit; for example, blank 800 with midHeight 1000 adds 800, while blank 1200 adds the stored
     * blankHeight. Collapsing goes back to wrap_content and the comment_max_lines resource.
     */
    @OnClick(R.id.iv_expand)
    public void onClickExpand() {
        expand = !expand;
        ivExpandV.setImageResource(expand ? R.drawable.icon_comment_closecommentbox : R.drawable.icon_comment_expandcommentbox);
        ViewGroup.LayoutParams params = contentV.getLayoutParams();
        if (expand) {
            if (blankV.getMeasuredHeight() <= midHeight)
                blankHeight = blankV.getMeasuredHeight();
            params.height = blankHeight + contentV.getMeasuredHeight();
            contentV.setMaxLines(Integer.MAX_VALUE);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentV.setMaxLines(getResources().getInteger(R.integer.comment_max_lines));
        }
        contentV.setLayoutParams(params);
    }




    /**
     * Packs text, picture aids, the video aids if a video pic exists, the audio aid, url and
     * duration if a clip exists, plus the @ ids, mediatype and vest id into an InputBean. Does
     * nothing when no callback is set.
     */
    public void onCommonCommentCallBack(){

        if(commonCommentCallBack!=null){
            InputBean inputBean = new InputBean();
            inputBean.setContent(contentV.getText().toString());
            inputBean.setPicAids(picUploadLayout.getPicAids());
            if(videoThumbnailV.getPic()!=null){
                inputBean.setVideoAid(videoThumbnailV.getPic().videoAid);
                inputBean.setThumbAid(videoThumbnailV.getPic().thumbAid);
            }
            if(mAudioPic!=null) {
                inputBean.setAudioAid(mAudioPic.aid);
                inputBean.setAudioUrl(mAudioPic.audio_url);
                inputBean.setDuration(mAudioPic.duration);
            }
            inputBean.setAtUserIds(atUserIdsStr);
            inputBean.setMediaType(mediatype);
            inputBean.setVestUserId(vestUserId);

            commonCommentCallBack.onCommentSuccess(inputBean);

        }
    }

    /**
     * Send stays enabled while there is text or a voice clip, even if the text is cleared.
     */
    @OnTextChanged(R.id.contentV)
    public void onTextChanged() {
        boolean hasContent = !TextUtils.isEmpty(contentV.getText().toString());
        toggleContentView(hasContent || mAudioPic != null);
    }


    /**
     * Acts only when niming_config.is_open is true, and then returns true to consume the long
     * press. A pick with an empty id restores the user's own head and name; the chosen id becomes
     * vestUserId and is sent with the comment.
     */
    @OnLongClick({R.id.head, R.id.user_name})
    public boolean onLongClickHeadName() {
        JSONObject parseJSONObject = SafeJsonUtil.parseJSONObject(commentConfig);
        if(parseJSONObject!=null&& parseJSONObject.size()>0){
            if(SafeJsonUtil.getBoolean(parseJSONObject,"niming_config.is_open")){
                IUtil.hideSoftInput(contentV);
                ChangeMagUserPanel changeMagUserPanel = new ChangeMagUserPanel(getActivity());
                popupContainerV.addPanel(changeMagUserPanel);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                changeMagUserPanel.setOnClickCallback(new ChangeMagUserPanel.OnClickCallback() {
                    @Override
                    public void onClickCallback(String id, String name, String head,MagUserItem magUserItem) {
                        headV.loadView(TextUtils.isEmpty(id)?userPreference.head:head, R.color.image_def,true);
                        userNameV.setText(TextUtils.isEmpty(name)?userPreference.name:name);
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        vestUserId = id;
                    }

                    @Override
                    public void onCancle() {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                });
                return true;

            }
        }
        return false;
    }


    /**
     * Enables or disables send and colours it dark or light grey to match.
     */
    public void toggleContentView(boolean hasContent) {
        if (hasContent) {
            send.setClickable(true);
            send.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_dark_3));
        } else {
            send.setClickable(false);
            send.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_light));
        }
    }

    /**
     * true hides the badge. Otherwise the count is the picture total for mediatype 1, 1 or 0 for a
     * video with mediatype 2, and 0 for anything else; a count of 0 hides the badge.
     */
    public void setPicCountView(boolean hide) {
        if (hide) {
            picCountV.setVisibility(View.GONE);
        } else {
            int picCount = 1;
            if (mediatype == 1) {
                picCount = picUploadLayout.getPics().size();
            } else if (mediatype == 2) {
                picCount = videoThumbnailV.getPic() != null ? 1 : 0;
            }else{
                picCount = 0;
            }

            if (picCount > 0) {
                picCountV.setVisibility(View.VISIBLE);
                picCountV.setText(picCount + "");
            } else {
                picCountV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clicking the same button twice toggles its panel: an open panel closes along with all others
     * and the keyboard comes back. A different button hides every panel, shows the new one and
     * drops the keyboard. bringToFront makes the shown panel draw above its siblings.
     */
    private void toolbarOperation(View toolbarView) {
        if (latelyFrontView == toolbarView) {
            if (toolbarView.getVisibility() == View.VISIBLE) {
                hideToolbarOperation();
                IUtil.showSoftInput(contentV);
            } else {
                toolbarView.setVisibility(View.VISIBLE);
                toolbarView.bringToFront();
                IUtil.hideSoftInput(contentV);
            }
        } else {
            hideToolbarOperation();
            toolbarView.setVisibility(View.VISIBLE);
            toolbarView.bringToFront();
            IUtil.hideSoftInput(contentV);
        }
        latelyFrontView = toolbarView;
    }

    private void hideToolbarOperation() {
        for (int i = 0; i < panelBoxV.getChildCount(); i++) {
            View view = panelBoxV.getChildAt(i);
            view.setVisibility(View.GONE);
        }
    }


    /**
     * The icon is set after toolbarOperation, so it shows the keyboard glyph while the face panel
     * is open.
     */
    @OnClick(R.id.faceV)
    public void onFace() {
        // 隐藏其他popBox view
        toolbarOperation(faceLayout);
        picV.setImageResource(R.drawable.show_post_image);
        ivRecordV.setImageResource(R.drawable.show_post_mic);
        faceV.setImageResource(faceLayout.getVisibility() == View.VISIBLE ? R.drawable.show_post_keyboard : R.drawable.show_post_face);
        setPicCountView(false);
    }

    @OnClick(R.id.iv_record)
    public void ivRecordClick() {
        // 隐藏其他popBox view
        toolbarOperation(rlRecordBoxV);
        faceV.setImageResource(R.drawable.show_post_face);
        picV.setImageResource(R.drawable.show_post_image);
        setPicCountView(false);
        ivRecordV.setImageResource(rlRecordBoxV.getVisibility() == View.VISIBLE ? R.drawable.show_post_keyboard : R.drawable.show_post_mic);
    }

    /**
     * With a video attached, the picture button opens the video panel instead of the picture
     * picker. The badge is hidden while that panel is open and shows the count once it closes.
     */
    @OnClick(R.id.img)
    public void onImg() {
        faceV.setImageResource(R.drawable.show_post_face);
        ivRecordV.setImageResource(R.drawable.show_post_mic);
        if (mediatype == 2 && videoThumbnailV.getPic() != null) {
            toolbarOperation(videoLayoutV);
            picV.setImageResource(videoLayoutV.getVisibility() == View.VISIBLE ? R.drawable.show_post_keyboard : R.drawable.show_post_image);
            setPicCountView(videoLayoutV.getVisibility() == View.VISIBLE);
        } else {
            toolbarOperation(picUploadLayout);
            picV.setImageResource(picUploadLayout.getVisibility() == View.VISIBLE ? R.drawable.show_post_keyboard : R.drawable.show_post_image);
            setPicCountView(picUploadLayout.getVisibility() == View.VISIBLE);
        }
    }

    @OnClick(R.id.at)
    public void onAt() {
        picUploadLayout.setVisibility(View.GONE);
        videoLayoutV.setVisibility(View.GONE);
        faceLayout.setVisibility(View.GONE);
        rlRecordBoxV.setVisibility(View.GONE);
        faceV.setImageResource(R.drawable.show_post_face);
        picV.setImageResource(R.drawable.show_post_image);
        ivRecordV.setImageResource(R.drawable.show_post_mic);
        setPicCountView(false);
        if(UserApi.checkLogin()){
            UrlSchemeProxy.atFans(this).user_id(Ioc.get(UserPreference.class).getUserId() + "").goForResult(IntentUtils.code_select_name_click);
        }else{
            UrlSchemeProxy.login(this).go();
        }
    }

    /**
     * Order: the double-click guard, then the empty check (text, pictures, a visible video layout
     * or a clip), then checkUser. checkUser has to run before the upload checks because both
     * callbacks read atUserIdsStr. Sending waits until pictures, video and voice have all finished
     * uploading.
     */
    @OnClick(R.id.send)
    public void onSend() {
        if (OnClickUtil.isFastDoubleClick()) {
            return;
        }

        if (TextUtils.isEmpty(contentV.getText().toString()) && picUploadLayout.getPics().size() < 1 && videoLayoutV.getVisibility() != View.VISIBLE && mAudioPic == null) {
            Ioc.get(IDialog.class).showToastShort(this, "请输入回复内容");
            return;
        }
        checkUser();
        //检查上传图片是否上传完成
        if (!picUploadLayout.isUploadOk()) {
            Ioc.get(IDialog.class).showToastShort(this, "图片正在上传，请稍后发布");
            return;
        }

        //检查视频上传
        if (!videoThumbnailV.checkUploadVideoOk()) {
            Toast.makeText(this, "视频正在上传中…请稍后", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mAudioPic != null && !mAudioPic.isUpload) {
            Toast.makeText(this, "语音正在上传中…请稍后", Toast.LENGTH_SHORT).show();
            return;
        }

        // The draft text and @-users are cached even on a successful send.
        CacheUtils.putString(this, CacheUtils.commentKey, contentV.getText().toString());
        CacheUtils.putString(this, CacheUtils.commentAtUsers, array.toJSONString());
        KeyboardUtil.hideKeyboard(contentV);
        RichContent.Pic pic = null;
        if (commentCallBack != null) {

            // commentCallBack gets the video pic for mediatype 2, the clip for 3, and null
            // otherwise; pictures travel as aids.
            if (mediatype != 1) {
                if (mediatype == 2) {
                    pic = videoThumbnailV.getPic();
                } else if (mediatype == 3) {
                    pic = mAudioPic;
                }
            }
            commentCallBack.onCommentSuccess(contentV.getText().toString(), picUploadLayout.getPicAids(), atUserIdsStr, mediatype, pic);
        }
        onCommonCommentCallBack();
        finish();
    }





    /**
     * Request code 100 is the recording permission. The first denied result shows a dialog
     * offering the app's settings page, and the break keeps it to a single dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {// 录音权限申请结果
            for (int i : grantResults) {
                if (PackageManager.PERMISSION_GRANTED != i) {
                    Ioc.get(IDialog.class).showDialog(this, "权限申请", "在设置-应用-" + Ioc.getApplicationContext().getString(com.umeng.R.string.app_name) + "-权限中开启获取录音的权限,以正常使用录音功能", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    break;
                }
            }
        }
    }




    /**
     * Runs only after a video was picked. It opens a preview with deletion allowed; a delete comes
     * back as code_video_delete.
     */
    @OnClick(R.id.video_thumbnail)
    public void videoLayoutClick() {
        if (TextUtils.isEmpty(videoPath)) return;
        Intent inte = new Intent(CommonCommentActivity.this, VideoPicActivity.class);
        inte.putExtra("url", videoPath);
        inte.putExtra("isDelete", "1");
        startActivityForResult(inte, IntentUtils.code_video_delete);
        overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
    }

    /**
     * Static, like commonCommentCallBack. onSend reads it and finish clears it.
     */
    public static CommentCallBack commentCallBack;


    @OnClick(R.id.blank)
    public void onClick() {
        finishShowTip();
    }

    boolean isIntobehavior;


    /**
     * An expanded sheet only collapses, and an active recording blocks closing. Otherwise the text
     * and @-users are cached, the screen closes directly when there is no text, uploaded clip,
     * picture, video or finished recording, and a confirmation dialog is shown when there is
     * something.
     */
    public void finishShowTip() {
        if(isIntobehavior){
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        if (RECORD_STATE == AudioRecordDataView.STATE_RECORDING) {
            showToast("正在录制中");
            return;
        }
        checkUser();
        // 如果什么也没干就直接关闭

        CacheUtils.putString(this, CacheUtils.commentKey, contentV.getText().toString());
        CacheUtils.putString(this, CacheUtils.commentAtUsers, array.toJSONString());
        boolean hasText = !TextUtils.isEmpty(contentV.getText().toString());
        boolean hasAudio = mAudioPic != null && mAudioPic.isUpload;
        boolean hasPics = picUploadLayout.getPics().size() > 0;
        boolean hasVideoOrRecord = videoThumbnailV.getPic() != null || RECORD_STATE == AudioRecordDataView.STATE_RECORDED;
        if (!hasText && !hasAudio && !hasPics && (!hasVideoOrRecord)) {
            finish();
            return;
        }

        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "是否确认退出评论，退出只保存文字内容", "取消", "确定", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if(which== DialogInterface.BUTTON_POSITIVE)
                    finish();
            }
        });
    }

    /**
     * Clears both static callbacks every time the screen closes, so neither keeps pointing at its
     * caller afterwards.
     */
    @Override
    public void finish() {
        super.finish();
        commentCallBack = null;
        commonCommentCallBack = null;
    }

    /**
     * Type 3, the voice clip, dims the picture button. Types 1 and 2, pictures and video, dim the
     * record button. true sets alpha 0.5 and makes the button unclickable; false restores alpha 1.
     */
    public void coexistenceToolbar(int type, boolean visibility) {
        float alpha = 1.0f;
        if (type == 3) {
            picV.setAlpha(visibility ? 0.5f : alpha);
            picV.setClickable(!visibility);
        } else if (type == 1) {
            ivRecordV.setAlpha(visibility ? 0.5f : alpha);
            ivRecordV.setClickable(!visibility);
        } else if (type == 2) {
            ivRecordV.setAlpha(visibility ? 0.5f : alpha);
            ivRecordV.setClickable(!visibility);
        }
    }

    @Override
    public void onBackPressed() {
        finishShowTip();
    }

    private String videoPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, including cancelled pickers.
        if (resultCode != RESULT_OK) return;
        // Inserts the name and a space at the cursor, then resets the text through parseFaceLink
        // and puts the cursor after the insert. For example, cursor 5 and "bob" move the cursor to
        // 9.
        if (requestCode == IntentUtils.code_select_name) {
            final String atName = data.getStringExtra("atName");
            addUser(atName, data.getStringExtra("atUerId"));

            int sel = contentV.getSelectionStart();
            contentV.getText().insert(sel, atName + " ");
            contentV.setText(TextFaceUtil.parseFaceLink(contentV.getText().toString()));
            contentV.setSelection(sel + atName.length() + 1);
            IUtil.delayShowSoftInput(contentV);//此处不用同步方式才能正常显示键盘
        } else if (requestCode == IntentUtils.code_select_name_click) {
            final String atName = data.getStringExtra("atName");
            addUser(atName, data.getStringExtra("atUerId"));
            int sel = contentV.getSelectionStart();
            contentV.getText().insert(sel, "@" + atName + " ");
            contentV.setText(TextFaceUtil.parseFaceLink(contentV.getText().toString()));
            contentV.setSelection(sel + atName.length() + 2);
            IUtil.delayShowSoftInput(contentV);//此处不用同步方式才能正常显示键盘

        } else if (requestCode == 4097 || requestCode == 4098 || requestCode == 4099) {
            // 选择图片的话 如果是视频那就用视频组件来展示

            if (data != null && data.getIntExtra("mediatype", 0) == 2) {
                // 视频单独走上传逻辑
                videoPath = JSONArray.parseArray(data.getStringExtra("result")).getString(0);
                mediatype = 2;
                uploadVideo();
                toggleContentView(true);
                coexistenceToolbar(2, true);
            } else {
                mediatype = 1;
                picUploadLayout.onActivityResult(requestCode, resultCode, data);
                toggleContentView(true);
            }
        } else if (requestCode == IntentUtils.code_video_delete) {
            picUploadLayout.setVisibility(View.VISIBLE);
            videoThumbnailV.setPic(null);
            videoLayoutV.setVisibility(View.GONE);
            coexistenceToolbar(2, false);
        } else if (requestCode == 4153) {
            // Passed to the video view unchanged.
            videoThumbnailV.onActivityResult(requestCode, resultCode, data);
        } else {
            // Any other request code goes to the picture layout and enables send.
            picUploadLayout.onActivityResult(requestCode, resultCode, data);
            toggleContentView(true);
        }

    }

    /**
     * Swaps the picture layout for the video layout and shows the file. onSend learns whether the
     * upload is done through checkUploadVideoOk.
     */
    private void uploadVideo() {
        picUploadLayout.setVisibility(View.GONE);
        videoLayoutV.setVisibility(View.VISIBLE);
        videoThumbnailV.displayVideo(new File(videoPath));
    }

    /**
     * 添加@的用户到用户list中
     *
     * @param atName
     * @param atUerId
     */

    public void addUser(String atName, String atUerId) {
        AtUser atUser = new AtUser();
        atUser.setName(atName);
        atUser.setUserId(atUerId);
        atUsers.add(atUser);
        JSONObject atObject = new JSONObject();
        atObject.put("name", atName);
        atObject.put("userId", atUerId);
        array.add(atObject);
    }

    /**
     * Both persist across checkUser calls. The set keeps each AtUser, judged by its equals and
     * hashCode, from entering newList twice.
     */
    HashSet<AtUser> set = new HashSet<>();
    List<AtUser> newList = new ArrayList<>();

    /**
     * Moves unseen users into newList, then keeps the ids of users whose name is a substring of
     * the text. For example, bob (12) and ann (34) with only "bob" in the text give "12,".
     */
    public String checkUser() {
        atUserIdsStr = "";
        for (AtUser user : atUsers) {
            if (set.add(user)) {
                newList.add(user);
            }
        }
        String content = contentV.getText().toString();
        for (AtUser user : newList) {
            if (!TextUtils.isEmpty(user.getName()) && content.indexOf(user.getName()) != -1) {
                atUserIdsStr += user.getUserId() + ",";
            }
        }
        return atUserIdsStr;
    }

    @Override
    protected void onDestroy() {
        // Releases the recorder before the activity is torn down.
        if (audioRecordDataView != null) audioRecordDataView.release();
        super.onDestroy();
    }

    /**
     * 评论回调
     */
    public interface CommentCallBack {
        /**
         * Receives the text, the picture aids, the @ ids, mediatype, and the video or audio pic,
         * or null.
         */
        void onCommentSuccess(String comment, String picAids, String atUserIds, int mediatype, RichContent.Pic pic);
    }

    /**
     * Receives everything onCommonCommentCallBack packs into one InputBean.
     */
    public interface CommonCommentCallBack{
        void onCommentSuccess(InputBean inputBean);
    }
}
