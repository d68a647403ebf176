/*
 * Binds one ShowDetail into the post detail header, handing the author, pictures and voice clip to
 * child data views built once in the constructor and filled again on each bindView. A content
 * string that parses as a JSON array is read as a long article and drawn paragraph by paragraph
 * into linearListV, in place of the plain text view and the top-level picture box. The tap
 * handlers read the bound post through getData() at tap time, so they act on whatever was bound
 * last. The follow toggle goes through the network and then calls notifyChange.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.LinearListView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * 动态详情头部: the post's author, title, text (a long article's paragraphs and pictures), pictures, voice, circle,
 * place, time and counts, and a follow button for its author.
 */
public class ShowDetailHeadDataView extends DataView<ShowDetail> {
    @BindView(R.id.comment)
    TextView commentV;
    @BindView(R.id.click_number)
    TextView clickNumberV;
    @BindView(R.id.circle_view)
    View circleView;
    @BindView(R.id.circle_name)
    TextView circleNameV;
    @BindView(R.id.time)
    TextView timeV;
    @BindView(R.id.content)
    TextView contentV;
    @BindView(R.id.location_name)
    TextView locationNameV;
    @BindView(R.id.location_box)
    LinearLayout locationBoxV;
    @BindView(R.id.applauds)
    TextView applaudsV;
    @BindView(R.id.attention)
    TextView attentionV;
    @BindView(R.id.commentboxtop)
    View smallTopV;
    @BindView(R.id.linearlayout)
    LinearListView linearListV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.titleline)
    View titleLineV;
    @BindView(R.id.pic_box)
    View picBox;
    @BindView(R.id.pic_box_show)
    View showPicBox;
    @BindView(R.id.circle_box)
    View cirlceBoxV;
    @BindView(R.id.audio_cover_box)
    View audioCoverBoxV;
    @BindView(R.id.circle_name_bottom)
    TextView circleNameBottomV;
    @BindView(R.id.user_label_box)
    View userLabelBoxV;
    @BindView(R.id.goods_content_box)
    LinearLayout goodsContentBoxV;
    @BindView(R.id.click)
    TextView clickV;
    @BindView(R.id.cv_countdownView)
    CountdownView countdownView;
    @BindView(R.id.release_layout)
    LinearLayout releaseLayout;
    @BindView(R.id.reply_red_pack_layout)
    RelativeLayout replyRedPackayoutV;
    @BindView(R.id.cover)
    FrescoImageView coverV;
    @BindView(R.id.open)
    View openV;
    @BindView(R.id.reply_task_layout)
    View relyTaskLayoutV;
    @BindView(R.id.voice_padding)
    View voicePaddingV;
    @BindColor(R.color.white)
    int white;
    @BindColor(R.color.link)
    int link;
    /**
     * Child data views made once in the constructor and given new data on every bind.
     */
    HeadDataView headDataView;
    UserNameDataView nameDataView;
    PicBoxDataView picBoxDataView;
    AudioCoverDataView audioCoverDataView;
    int width;

    public ShowDetailHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_detail_head, null));
        headDataView = new HeadDataView(context, getRootView().findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(context, userLabelBoxV);
        // Picture width for both the top-level box and each article paragraph: the display width
        // less 24dp.
        width = IUtil.getDisplayWidth() - IUtil.dip2px(context, 24);
        picBoxDataView = new PicBoxDataView(context, showPicBox);
        picBoxDataView.width(width);
        audioCoverDataView = new AudioCoverDataView(context, audioCoverBoxV, true);
        // One listener serves both the avatar block and the name and label row; it reads getData()
        // when tapped, so it follows later binds.
        View.OnClickListener toUserHome = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlSchemeProxy.userHome(ShowDetailHeadDataView.this.context).userId(getData().getUser().getUserId()).go();
            }
        };
        headDataView.getRootView().setOnClickListener(toUserHome);
        userLabelBoxV.setOnClickListener(toUserHome);
    }

    @Override
    public void bindView(ShowDetail detail) {
        titleV.setText(detail.getTitle());
        titleV.setVisibility(TextUtils.isEmpty(detail.getTitle()) ? View.GONE : View.VISIBLE);
        // The divider under the title shows exactly when the title does.
        titleLineV.setVisibility(titleV.getVisibility());
        headDataView.setData(detail.getUser());
        nameDataView.setData(detail.getUser());
        // A null content becomes "", so the startsWith check below cannot throw.
        String content = detail.getContent() == null ? "" : detail.getContent();
        // Only content starting with "[" is tried as a JSON array; a null result keeps the
        // plain-text mode.
        JSONArray paragraphs = content.startsWith("[") ? SafeJsonUtil.parseJSONArray(content) : null;
        contentV.setVisibility(paragraphs == null ? View.VISIBLE : View.GONE);
        // The text is set even when contentV is hidden, so in article mode it holds the raw array
        // text.
        contentV.setText(TextFaceUtil.parseTopicLink(content));
        TextFaceUtil.addLinks(contentV);
        linearListV.setVisibility(paragraphs == null ? View.GONE : View.VISIBLE);
        // Cleared first because bindView can run again on the same view, and the loop below would
        // otherwise append a second copy of every paragraph.
        linearListV.removeAllViews();
        for (int i = 0; paragraphs != null && i < paragraphs.size(); i++) {
            JSONObject paragraph = paragraphs.getJSONObject(i);
            // A paragraph of type "text" becomes a new TextView in the main text's colour; any
            // other type is read as pictures from its "list" array.
            if ("text".equals(paragraph.getString("type"))) {
                TextView text = new TextView(context);
                text.setTextColor(contentV.getCurrentTextColor());
                text.setText(TextFaceUtil.parseTopicLink(paragraph.getString("content")));
                TextFaceUtil.addLinks(text);
                linearListV.addView(text);
            } else {
                LinearLayout pics = new LinearLayout(context);
                pics.setOrientation(LinearLayout.VERTICAL);
                PicBoxDataView paragraphPics = new PicBoxDataView(context, pics);
                paragraphPics.width(width);
                paragraphPics.setData(SafeJsonUtil.parseList(paragraph.getJSONArray("list"), Pic.class));
                linearListV.addView(pics);
            }
        }
        // In article mode the pictures sit inside the paragraphs, so the top-level box gets null
        // rather than showing them twice.
        picBoxDataView.setData(paragraphs == null ? detail.getPics() : null);
        JSONObject voice = detail.getVoice();
        if (voice != null) {
            // The post id is written into the detail's own voice object, so the audio cover view
            // receives it along with the clip data.
            voice.put("id", detail.getId());
            audioCoverDataView.setData(voice);
        }
        audioCoverBoxV.setVisibility(voice == null ? View.GONE : View.VISIBLE);
        // The padding under the voice clip shows exactly when the clip box does.
        voicePaddingV.setVisibility(audioCoverBoxV.getVisibility());
        boolean hasCircle = detail.getCircle() != null;
        cirlceBoxV.setVisibility(hasCircle ? View.VISIBLE : View.GONE);
        circleNameV.setText(hasCircle ? detail.getCircle().getName() : "");
        // The bottom circle name copies the top one, "" when the post has no circle.
        circleNameBottomV.setText(circleNameV.getText());
        locationBoxV.setVisibility(TextUtils.isEmpty(detail.getLocation()) ? View.GONE : View.VISIBLE);
        locationNameV.setText(detail.getLocation());
        timeV.setText(detail.getCreateTimeStr());
        // Each count is joined to its label, e.g. 12 views gives "12浏览".
        clickNumberV.setText(detail.getClickCount() + "浏览");
        applaudsV.setText(detail.getApplaudCount() + "赞");
        commentV.setText(detail.getReplyCount() + "评论");
        // self is true when the post has no user or the logged-in user is its author; && binds
        // tighter than ||, so login is checked only when a user exists, and the branch below
        // always has a non-null user.
        boolean self = detail.getUser() == null
                || UserApi.checkLogin() && Ioc.get(UserPreference.class).getUserId() == detail.getUser().getUserId();
        attentionV.setVisibility(self ? View.GONE : View.VISIBLE);
        if (!self) {
            // Text and background are both chosen from isIsFans, so they change together when the
            // flag flips.
            attentionV.setText(detail.getUser().isIsFans() ? "已关注" : "+关注");
            attentionV.setTextColor(white);
            attentionV.setBackgroundResource(detail.getUser().isIsFans() ? R.drawable.shape_rectange_unattention : R.drawable.shape_rectange_attention);
        }
    }

    public void circleClick() {
        // Relies on the post having a circle; bindView hides the circle box when there is none.
        UrlScheme.toUrl(context, getData().getCircle().getLink());
    }

    public void circleNameClick() {
        circleClick();
    }

    /** Shows the post's place on a map. */
    public void locationBoxClick() {
        // Builds a geo URI of lat,lng with the encoded place name as query, e.g. lat 30.1, lng
        // 120.2 and name "A B" give geo:30.1,120.2?q=A%20B.
        Uri place = Uri.parse("geo:" + getData().getLat() + "," + getData().getLng() + "?q=" + Uri.encode(getData().getLocation()));
        // startActivity throws ActivityNotFoundException, a RuntimeException, when no app handles
        // geo links, and that is turned into a toast.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, place));
        } catch (RuntimeException e) {
            Ioc.get(IDialog.class).showToastShort(context, "没有可以打开地图的应用");
        }
    }

    /** Follows the author, or stops following. */
    public void attionV(View view) {
        // The toggle runs in the callback given to UserApi.afterLogin, and the cast needs this
        // view's context to be an Activity.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The state is read once, so the chosen request and the later flip agree.
                final boolean fans = getData().getUser().isIsFans();
                Net net = Net.url(fans ? API.User.removeRelation : API.User.fansAdd);
                net.param("user_id", getData().getUser().getUserId());
                // Only the unfollow request carries remove_his, set to 0.
                if (fans) {
                    net.param("remove_his", 0);
                }
                net.get(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // Only on success does the local flag flip and notifyChange run; a failed
                        // request leaves the button as it was.
                        if (result.success()) {
                            getData().getUser().setIsFans(!fans);
                            notifyChange();
                        }
                    }
                });
            }
        });
    }
}
