/*
 * Builds the reward list under a post from RewardInfo records, together with extra values read
 * through get: "reason" for the tip line and "reward_types" for the pay dialog. Each bind inflates
 * one row per record, keeps its inner layout in viewList and adds the rows to rewardLayout. With
 * more than six records, only the first six show, followed by a footer that toggles between six
 * and all. The pay button runs only after login. Tapping an avatar opens that user's home page
 * from the id stored in its tag.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.RewardInfo;
import net.duohuo.magappx.circle.show.model.RewardTypes;
import net.duohuo.magappx.circle.show.view.RewardBottomDialog;
import net.duohuo.magappx.main.login.UserApi;

public class ShowRewardDataView extends DataView<List<RewardInfo>> {
    @BindView(R.id.reward_layout)
    LinearLayout rewardLayout;
    @BindView(R.id.reward_tips)
    TextView rewardTips;
    @BindView(R.id.reward_pay)
    TextView rewardPay;
    /**
     * viewList holds each row's inner layout in list order and is rebuilt on every bind. When
     * isShowMore is true the list is collapsed to six, and the next footer tap expands it.
     */
    @BindView(R.id.reward_all_layout)
    LinearLayout rewardAllLayout;
    //记录所有的打赏记录列表
    private List<LinearLayout> viewList;
    //记录是否显示了更多打赏记录
    private boolean isShowMore;

    public ShowRewardDataView(Context context) {
        super(context);
        this.viewList = new ArrayList<>();
        setView(LayoutInflater.from(context).inflate(R.layout.show_detail_reward, null));
        this.isShowMore = true;
    }

    @OnClick(R.id.reward_pay)
    void onClick() {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // Raw reward types from the bound data are parsed into RewardTypes. If they are
                // absent, tapping does nothing.
                JSONArray rewardTypes = (JSONArray)get("reward_types");
                if(rewardTypes != null){
                    List<RewardTypes> strings = JSON.parseArray(rewardTypes.toJSONString(), RewardTypes.class);
                    new RewardBottomDialog(context,strings).show();
                }
            }
        });
    }

    @Override
    public void bindView(List<RewardInfo> rewardInfoList) {
        // A null list leaves the previous rows untouched; an empty list hides the layout.
        if (rewardInfoList != null) {
            rewardLayout.setVisibility(rewardInfoList.size() > 0 ? View.VISIBLE : View.GONE);
            String reason  = (String) get("reason");
            rewardTips.setText(reason);
            rewardTips.setVisibility(TextUtils.isEmpty(reason) ? View.GONE : View.VISIBLE);
            // Counts down once per row; it is used to find the first row.
            int rewardNum = rewardInfoList.size();
            //创建整体打赏视图
            //首先判断打赏是否大于6条，如果大于显示共有多少位网友打赏
            boolean ifMore = rewardInfoList.size() > 6;
            //最后一条打赏记录的下边线不显示
            int returnCount = rewardInfoList.size();
            viewList.clear();
            rewardLayout.removeAllViews();
            for (RewardInfo rewardInfo : rewardInfoList) {
                View rewardView = LayoutInflater.from(context).inflate(R.layout.show_item_reward, null);
                LinearLayout childRewardLayout =  rewardView.findViewById(R.id.child_reward_layout);
                TextView rewardName = rewardView.findViewById(R.id.reward_name);
                FrescoImageView rewardAvatar = rewardView.findViewById(R.id.reward_avatar);
                FrescoImageView headTagV = rewardView.findViewById(R.id.head_tag);
                TextView rewardContent = rewardView.findViewById(R.id.reward_content);
                TextView rewardMoney = rewardView.findViewById(R.id.reward_money);
                TextView rewardTime = rewardView.findViewById(R.id.reward_time);
                LinearLayout rewardcrown = rewardView.findViewById(R.id.reward_crown_layout);
                // The post-decrement compares before subtracting, so only the first row matches.
                // With 3 records, the checks are 3==3, then 2==3, then 1==3. The crown shows only
                // when that first record has reward type 1.
                rewardcrown.setVisibility(rewardNum-- == rewardInfoList.size()  && rewardInfo.getReward_type()==1? View.VISIBLE : View.INVISIBLE);
                //设置最后一条打赏记录的下边隔线不显示
                View bottom_line = rewardView.findViewById(R.id.reward_bottom_line);
                // With six or fewer records, the pre-decrement hides only the last row's divider:
                // for 3 records the values run 2, 1, 0, so the third is GONE. With more than six,
                // dividers keep their layout default, since the footer follows.
                if(!ifMore){
                    bottom_line.setVisibility((--returnCount>0)?View.VISIBLE:View.GONE);
                }

                rewardName.setText(rewardInfo.getName());
                rewardAvatar.loadView(rewardInfo.getHead(), R.color.image_def,true);

                if(TextUtils.isEmpty(rewardInfo.getCertPicUrl())){
                    headTagV.setVisibility(View.GONE);
                }
                else {
                    headTagV.setVisibility(View.VISIBLE);
                    headTagV.loadView(rewardInfo.getCertPicUrl(), R.color.image_def,true);
                }


                // The user id in the tag is what AvatarOnClickListener reads.
                rewardAvatar.setTag(rewardInfo.getUser_id());
                rewardAvatar.setOnClickListener(new AvatarOnClickListener());
                rewardContent.setText(rewardInfo.getRemark());
                rewardMoney.setText(rewardInfo.getReward_value());
                rewardTime.setText(rewardInfo.getReward_time_str());
                viewList.add(childRewardLayout);
            }
            // viewList has more than six entries here, so indices 0–5 exist. The footer shows the
            // total count and starts with a down arrow.
            if (ifMore) {
                isShowMore = true;
                for(int i=0;i<6;i++){
                    rewardLayout.addView(viewList.get(i));
                }
                View bottom_view = LayoutInflater.from(context).inflate(R.layout.show_bottom_reward, null);
                LinearLayout bottom_layout = bottom_view.findViewById(R.id.bottom_reward_layout);
                TextView rewardMore = bottom_view.findViewById(R.id.reward_more);
                ImageView rewardMoreIcon = bottom_view.findViewById(R.id.reward_more_icon);
                rewardMoreIcon.setBackground(context.getResources().getDrawable(R.drawable.arrow_small_down));
                rewardMore.setText("共有"+rewardInfoList.size() +"位网友打赏");
                rewardLayout.addView(bottom_layout);
                bottom_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap rebuilds the list from viewList and adds the footer again so it
                        // stays last. It then swaps the arrow and flips isShowMore.
                        rewardLayout.removeAllViews();
                        if(isShowMore){
                            for(LinearLayout listView : viewList){
                                rewardLayout.addView(listView);
                            }

                            rewardMoreIcon.setBackground(context.getResources().getDrawable(R.drawable.arrow_small_up));
                            rewardLayout.addView(bottom_layout);
                            isShowMore = false;
                        }
                        else {
                            for(int i=0;i<6;i++){
                                rewardLayout.addView(viewList.get(i));
                            }
                            rewardMoreIcon.setBackground(context.getResources().getDrawable(R.drawable.arrow_small_down));
                            rewardLayout.addView(bottom_layout);
                            isShowMore = true;
                        }
                    }
                });
            }
            else {
                for(LinearLayout listView : viewList){
                    rewardLayout.addView(listView);
                }
            }

        }
    }

    /**
     * Avatars without a tag are ignored.
     */
    private class AvatarOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                UrlSchemeProxy.userHome(context).userId(view.getTag()).go();
            }
        }
    }
}
