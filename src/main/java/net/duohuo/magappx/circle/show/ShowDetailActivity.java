/*
 * Shows one post's detail. It fetches the post by the content_id from the id extra, fills stacked
 * data views for head, circle, attachments and rewards, then rebuilds the comment rows below.
 * loadDetail is the single refresh path: onCreate calls it first, a "rewardsuccess" event calls it
 * again, and a successful comment post calls it once more. The last response is kept in data,
 * which comment reads for the comment panel's settings, and the event listener added in onCreate
 * is removed in onDestroy under the same tag.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.dataview.AudioCoverDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailFileDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailHeadCircleDataView;
import net.duohuo.magappx.circle.show.dataview.ShowDetailHeadDataView;
import net.duohuo.magappx.circle.show.dataview.ShowRewardDataView;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.model.InputBean;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.main.login.UserApi;

/**
 * 动态详情: the post's head, circle, files and tips, its comments, and "评论" to reply through the comment panel.
 */
@SchemeName("showView")
public class ShowDetailActivity extends MagBaseActivity {

    /**
     * Filled from the launch extra before onCreate runs. It is sent as content_id both when
     * loading and when commenting.
     */
    @Extra
    String id;

    ShowDetailHeadDataView headDataView;
    ShowDetailHeadCircleDataView circleDataView;
    ShowDetailFileDataView fileDataView;
    ShowRewardDataView rewardDataView;
    /**
     * Latest detail JSON; null until the first successful load.
     */
    JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_detail);
        setTitle("详情");
        LinearLayout box = findViewById(R.id.box);
        headDataView = new ShowDetailHeadDataView(getActivity());
        circleDataView = new ShowDetailHeadCircleDataView(getActivity());
        // Wraps the existing file_box from the layout rather than adding a new view to box.
        fileDataView = new ShowDetailFileDataView(getActivity(), findViewById(R.id.file_box));
        rewardDataView = new ShowRewardDataView(getActivity());
        box.addView(headDataView.getRootView(), 0);
        box.addView(circleDataView.getRootView(), 1);
        // Index 3 is valid only if box already held at least one child from the layout, since
        // after the two inserts above it holds that many plus two; otherwise addView throws.
        box.addView(rewardDataView.getRootView(), 3);
        findViewById(R.id.comment_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment panel opens only once the user is logged in.
                UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        comment();
                    }
                });
            }
        });
        // toString() serves as the listener tag, and onDestroy passes the same tag to unregister.
        // A reward success raised elsewhere triggers a reload here.
        Ioc.get(EventBus.class).registerListener("rewardsuccess", toString(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                loadDetail();
                return super.doInUI(event);
            }
        });
        loadDetail();
    }

    private void loadDetail() {
        Net net = Net.url(API.Show.contentDetail);
        net.param("content_id", id);
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure the previously shown content stays unchanged.
                if (!result.success()) {
                    return;
                }
                data = result.getData();
                ShowDetail detail = SafeJsonUtil.parseBean(data, ShowDetail.class);
                headDataView.setData(detail);
                circleDataView.setData(detail.getCircle());
                fileDataView.setData(detail.getAttachs());
                rewardDataView.set("reason", detail.getReason());
                rewardDataView.set("reward_types", detail.getRewardTypes());
                rewardDataView.setData(detail.getRewards());
                LinearLayout list = findViewById(R.id.comment_list);
                // Old rows are cleared first so a reload doesn't append a second copy of every
                // comment.
                list.removeAllViews();
                JSONArray comments = SafeJsonUtil.getJSONArray(data, "comments");
                // The picture box width is the display width minus 24dp. For example, 1080 px
                // minus 72 px at density 3 gives 1008 px.
                int width = IUtil.getDisplayWidth() - IUtil.dip2px(getActivity(), 24);
                // A missing comments array yields no rows instead of an exception.
                for (int i = 0; comments != null && i < comments.size(); i++) {
                    View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_show_comment, list, false);
                    ((TextView) row.findViewById(R.id.name)).setText(SafeJsonUtil.getString(comments, i + ".name"));
                    ((TextView) row.findViewById(R.id.content)).setText(SafeJsonUtil.getString(comments, i + ".content"));
                    PicBoxDataView picBoxDataView = new PicBoxDataView(getActivity(), row.findViewById(R.id.pic_box_show));
                    picBoxDataView.width(width);
                    picBoxDataView.setData(SafeJsonUtil.parseList(comments.getJSONObject(i).getJSONArray("pics_arr"), Pic.class));
                    // Rows without a voice object keep the audio box at the layout's own
                    // visibility.
                    JSONObject voice = comments.getJSONObject(i).getJSONObject("voice");
                    if (voice != null) {
                        new AudioCoverDataView(getActivity(), row.findViewById(R.id.audio_cover_box), true).setData(voice);
                        row.findViewById(R.id.audio_cover_box).setVisibility(View.VISIBLE);
                    }
                    list.addView(row);
                }
            }
        });
    }

    private void comment() {
        // The callback is stored in a static field of CommonCommentActivity, so it must be set
        // before startActivity. A later comment() call replaces it.
        CommonCommentActivity.commonCommentCallBack = new CommonCommentActivity.CommonCommentCallBack() {
            @Override
            public void onCommentSuccess(InputBean inputBean) {
                Net net = Net.url(API.Show.commentAdd);
                net.param("content_id", id);
                net.param("content", inputBean.getContent());
                net.param("pics", inputBean.getPicAids());
                net.param("audio_aid", inputBean.getAudioAid());
                net.param("duration", inputBean.getDuration());
                net.param("users", inputBean.getAtUserIds());
                net.showProgress(false);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // After a successful post, the cached comment draft and its at-users are
                        // cleared and the detail reloads to show the new comment.
                        if (result.success()) {
                            CacheUtils.putString(getActivity(), CacheUtils.commentKey, "");
                            CacheUtils.putString(getActivity(), CacheUtils.commentAtUsers, "");
                            loadDetail();
                        }
                    }
                });
            }
        };
        Intent intent = new Intent(getActivity(), CommonCommentActivity.class);
        // Both settings come from the last loaded detail JSON.
        intent.putExtra("commentConfig", SafeJsonUtil.getString(data, "comment_config"));
        intent.putExtra("allowType", SafeJsonUtil.getString(data, "allow_type"));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ioc.get(EventBus.class).unregisterListener("rewardsuccess", toString());
    }
}
