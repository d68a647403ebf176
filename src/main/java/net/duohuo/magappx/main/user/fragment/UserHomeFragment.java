/*
 * Builds a user profile page: a header filled from a JSON profile string, a row of tabbed pages,
 * and a list of function cards, all inside a sticky scrolling layout. onActivityCreated reads the
 * "userid" and "userInfor" arguments and calls bindHead, which parses the string into the shared
 * jo object. Only after that does it decide between the full profile and a privacy notice, because
 * that check reads jo. Click handlers compare userid with the logged-in user's id, so the owner
 * can change pictures and edit, while other viewers can follow, chat or view the avatar. The host
 * activity must forward picker results and profile refreshes through the public
 * onXxxActivityResult and update methods.
 */
package net.duohuo.magappx.main.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.EventBus;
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
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.activity.WebFragment;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Tab;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.StickyNavLayout;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.UserHomeActivity;
import net.duohuo.magappx.main.user.UserhomeManageActivity;
import net.duohuo.magappx.main.user.adapter.UserHomeFragmentAdapter;
import net.duohuo.magappx.main.user.model.UserInfo;
import net.duohuo.magappx.main.user.view.PicView;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class UserHomeFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated without a parent, so layout params from the XML root are not
        // applied against a container. ButterKnife then binds the annotated fields below to views
        // in this tree.
        View view = inflater.inflate(R.layout.fragment_user_home, null);
        ButterKnife.bind(this, view);
        // nameDataView stays null when no activity is attached, and bindHead skips the name and
        // toolbar binding in that case.
        if (getActivity() != null) {
            nameDataView = new UserNameDataView(getActivity(), view);
        }
        return view;
    }

    /**
     * Tapping the header background runs headBgClick, which acts only for the profile owner.
     */
    @BindView(R.id.headBg)
    @ClickAlpha
    /*package*/ PicView picBgV;
    /*package*/ @BindView(R.id.head)
    PicView headV;
    @BindView(R.id.head_tag)
    PicView headTag;
    @BindView(R.id.cert_des)
    TextView certDesV;
    @BindView(R.id.signature)
    TextView signV;
    @BindView(R.id.follow)
    TextView followV;
    @BindView(R.id.attend)
    TextView attendV;
    @BindView(R.id.setting_icon)
    ImageView settingIconV;
    @BindView(R.id.observer)
    View observerV;
    @BindView(R.id.cardlayout)
    LinearLayout cardlayoutV;

    @BindView(R.id.click)
    TextView clickV;
    @BindView(R.id.edit_info)
    TextView editInfoV;

    @BindView(R.id.sticky)
    StickyNavLayout stickyNavLayout;

    @BindView(R.id.id_stickynavlayout_indicator)
    MagicIndicator tabBox;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;

    @BindView(R.id.distance_time)
    TextView distanceTimeV;
    /**
     * Tab definitions parsed from the root "tab_config" array; each one yields at most one page in
     * fragments.
     */
    private List<Tab> tabs;
    @BindView(R.id.privacy_layout)
    View privarcyLayoutV;
    @BindView(R.id.privacy_des)
    TextView privacyDesV;

    private UserNameDataView nameDataView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both arguments are required; userid is later compared with the logged-in id on every
        // click, and userInfor is the raw JSON response that bindHead parses.
        userid = getArguments().getString("userid");
        userInfor = getArguments().getString("userInfor");
        // Pushes the sticky layout below the toolbar and status bar. With a density of 3 and a 72
        // px status bar, that is 48×3 + 72 = 216 px.
        ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) stickyNavLayout.getLayoutParams());
        params.topMargin = IUtil.dip2px(getContext(), 48) + IUtil.getStatusHeight();
        stickyNavLayout.setLayoutParams(params);

        // Must run first, because the privacy check below reads jo, which bindHead sets.
        bindHead();
        JSONObject jsonObject1 = SafeJsonUtil.parseJSONObject(userInfor);
        // "0" in data.privacy means the profile is visible; any other value, including a missing
        // one, takes the privacy-notice branch.
        if ("0".equals(SafeJsonUtil.getString(jo, "data.privacy"))) {
            privarcyLayoutV.setVisibility(View.GONE);
            tabBox.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            JSONArray arr = SafeJsonUtil.getJSONArray(jsonObject1, "tab_config");
            // An empty or missing tab_config falls back to one default tab with no system flag,
            // which becomes a WebFragment with a null link.
            if (arr.isEmpty()) {
                tabs = SafeJsonUtil.parseList("[{\"name\":\"默认\"}]", Tab.class);
            } else {
                tabs = SafeJsonUtil.parseList(jsonObject1.getString("tab_config"), Tab.class);
            }


            // Overrides the VISIBLE set above, so a single tab shows its page without a tab strip.
            tabBox.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
            CommonNavigator commonNavigator = new CommonNavigator(getActivity());
            // A throwaway TextView converts 16sp into the pixel size the navigator expects for its
            // selected title.
            TextView tv = new TextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            commonNavigator.mSelectedSize = tv.getTextSize();
            commonNavigator.setAdjustMode(true);
            commonNavigator.setScrollPivotX(0.65f);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tabs == null ? 0 : tabs.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {

                    // Titles scale between 14sp and 16sp and shift between two greys as the pager
                    // scrolls; a tap jumps straight to that page.
                    SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    simplePagerTitleView.setText(tabs.get(index).name);
                    simplePagerTitleView.setNormalSize(14);
                    simplePagerTitleView.setSelectedSize(16);
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.grey_dark_3));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.grey_dark));
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewPager.setCurrentItem(index);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // Fixed 20dp by 2dp underline with rounded ends. It accelerates at its start
                    // edge and decelerates at its end edge, so it stretches and then settles as
                    // pages change.
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(UIUtil.dip2px(context, 2));
                    indicator.setLineWidth(UIUtil.dip2px(context, 20));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(ContextCompat.getColor(getContext(), R.color.link));
                    return indicator;
                }
            });
            tabBox.setNavigator(commonNavigator);
            LinearLayout titleContainer = commonNavigator.getTitleContainer();
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            // Links indicator and pager both ways, so swipes move the indicator and taps move the
            // pager.
            ViewPagerHelper.bind(tabBox, viewPager);

            // Each tab gets the same userid, userInfor and link arguments. System tabs pick a
            // fragment by config_id: 1 index, 2 dynamics, 3 and 4 posts, 5 album, 6 video. Any
            // other system config_id adds no fragment. Non-system tabs become a WebFragment that
            // gets only the tab link as its URL.
            for (int i = 0; i < tabs.size(); i++) {
                Bundle arguments = new Bundle();
                arguments.putString("userid", userid);
                arguments.putString("userInfor", userInfor);
                arguments.putString("link", tabs.get(i).link);
                if (tabs.get(i).system == 1) {
                    switch (tabs.get(i).config_id) {
                        case 1:
                            userHomeIndexFragment = new UserHomeIndexFragment();
                            userHomeIndexFragment.setArguments(arguments);
                            fragments.add(userHomeIndexFragment);
                            break;
                        case 2:
                            userDynamicFragment = new UserDynamicFragment();
                            userDynamicFragment.setArguments(arguments);
                            fragments.add(userDynamicFragment);
                            break;
                        case 3:
                        // Config ids 3 and 4 share one fragment class, which tells them apart by
                        // the extra "config_id" string argument.
                        case 4:
                            userForumOrShowFragment = new UserForumOrShowFragment();
                            arguments.putString("config_id", tabs.get(i).config_id + "");
                            userForumOrShowFragment.setArguments(arguments);
                            fragments.add(userForumOrShowFragment);
                            break;
                        case 5:
                            userPhotoAlbumFragment = new UserPhotoAlbumFragment();
                            userPhotoAlbumFragment.setArguments(arguments);
                            fragments.add(userPhotoAlbumFragment);
                            break;
                        case 6:
                            userVideoFragment = new UserVideoFragment();
                            userVideoFragment.setArguments(arguments);
                            fragments.add(userVideoFragment);
                            break;
                    }
                } else {
                    WebFragment webFragment = new WebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", tabs.get(i).link);
                    webFragment.setArguments(bundle);
                    fragments.add(webFragment);
                }
            }

            // Child fragment manager ties the pages' lifecycle to this fragment rather than to the
            // activity.
            UserHomeFragmentAdapter userHomeFragmentAdapter = new UserHomeFragmentAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(userHomeFragmentAdapter);


            stickyNavLayout.setObserverView(tabBox);

            // Pull-to-refresh stretches the header image. onChange adds a delta to the current
            // height, onChangeY sets an absolute height of pigPicHeight + y, and onEnd snaps back
            // to pigPicHeight. With pigPicHeight 600 and y 40, the image is 640 px tall.
            stickyNavLayout.setRefreshStateCallback(new StickyNavLayout.RefreshStateCallback() {
                @Override
                public void onChange(int pt) {
                    ViewGroup.LayoutParams layoutParams = picBgV.getLayoutParams();
                    layoutParams.height = layoutParams.height + pt;
                    picBgV.setLayoutParams(layoutParams);

                }

                @Override
                public void onChangeY(int y) {
                    ViewGroup.LayoutParams layoutParams = picBgV.getLayoutParams();
                    layoutParams.height = pigPicHeight + y;
                    picBgV.setLayoutParams(layoutParams);

                }

                @Override
                public void onEnd() {
                    ViewGroup.LayoutParams layoutParams = picBgV.getLayoutParams();
                    layoutParams.height = pigPicHeight;
                    picBgV.setLayoutParams(layoutParams);

                }
            });

            stickyNavLayout.setObserveroffset(0);

            // topbox is the header block the sticky layout treats as its refresh area. bindHead
            // later measures the same view to set the top height.
            stickyNavLayout.setRefresView(getView().findViewById(R.id.topbox));

            // Fades the activity's compact user bar in with the scroll alpha. It starts at 0, set
            // at the end of this method.
            stickyNavLayout.setScrollStatedChangeListener(new StickyNavLayout.ScrollStatedChange() {
                @Override
                public void onChange(boolean isTransparent, float alpha) {
                    getActivity().findViewById(R.id.userlayout).setAlpha(alpha);
                }
            });

            // Each func_card entry inflates one card and appends it to cardlayoutV in array order.
            // A missing array adds nothing.
            JSONArray funcArray = SafeJsonUtil.getJSONArray(jsonObject1, "func_card");
            for (int i = 0; i < funcArray.size(); i++) {

                LinearLayout motherView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.user_home_business_card, null);
                JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(funcArray, i);
                FrescoImageView bg_img = motherView.findViewById(R.id.bg_img);
                TextView title = motherView.findViewById(R.id.title);
                TextView des = motherView.findViewById(R.id.des);
                ImageView encryption_lock = motherView.findViewById(R.id.encryption_lock);
                TextView card_go = motherView.findViewById(R.id.card_go);
                View privacy_layout = motherView.findViewById(R.id.privacy_layout);
                TextView privacy_des = motherView.findViewById(R.id.privacy_des);

                // font_type 2 switches the card to its dark style: white title, translucent white
                // description, dark button text on a white button, a dark overlay and the matching
                // lock icon.
                if (SafeJsonUtil.getInteger(jsonObject, "font_type") == 2) {
                    title.setTextColor(Color.parseColor("#FFFFFF"));
                    des.setTextColor(Color.parseColor("#ccffffff"));
                    card_go.setTextColor(Color.parseColor("#111111"));
                    card_go.setBackgroundResource(R.drawable.bg_userhome_card_white);

                    motherView.findViewById(R.id.dark_bg).setVisibility(View.VISIBLE);

                    encryption_lock.setImageResource(R.drawable.icon_userhome_encryption);

                }

                // Locked cards show the lock description overlay, and type 1 cards also get a
                // box-blurred background. Fresco's IterativeBoxBlurPostProcessor takes the
                // iteration count and then the blur radius, here 5 and 10.
                if (1 == SafeJsonUtil.getInteger(jsonObject, "has_lock")) {
                    if (1 == SafeJsonUtil.getInteger(jsonObject, "type")) {
                        IterativeBoxBlurPostProcessor boxBlurPostProcessor = new IterativeBoxBlurPostProcessor(5, 10);
                        bg_img.setPostProcessor(boxBlurPostProcessor);
                    }
                    privacy_layout.setVisibility(View.VISIBLE);
                    privacy_des.setText(SafeJsonUtil.getString(jsonObject, "lock_desc"));
                }

                card_go.setText(SafeJsonUtil.getString(jsonObject, "button_desc"));
                // The button and the lock icon are shown together, only when privacy_lock is 1.
                card_go.setVisibility(SafeJsonUtil.getInteger(jsonObject, "privacy_lock") == 1 ? View.VISIBLE : View.GONE);
                encryption_lock.setVisibility(SafeJsonUtil.getInteger(jsonObject, "privacy_lock") == 1 ? View.VISIBLE : View.GONE);
                bg_img.loadView(SafeJsonUtil.getString(jsonObject, "back_img_url"), R.color.image_def);

                title.setText(SafeJsonUtil.getString(jsonObject, "title"));
                des.setText(SafeJsonUtil.getString(jsonObject, "desc"));
                FrescoImageView[] imgViews = {
                        (FrescoImageView) motherView.findViewById(R.id.s1),
                        (FrescoImageView) motherView.findViewById(R.id.s2),
                        (FrescoImageView) motherView.findViewById(R.id.s3),
                };
                JSONArray extra_data = SafeJsonUtil.getJSONArray(jsonObject, "extra_data");
                // Fills up to three thumbnail slots from extra_data. With two entries, s1 and s2
                // load pictures and s3 becomes INVISIBLE, so it still keeps its space in the row.
                for (int j = 0; j < imgViews.length; j++) {
                    if (j < extra_data.size()) {
                        JSONObject extra = SafeJsonUtil.getJSONObjectFromArray(extra_data, j);
                        imgViews[j].setVisibility(View.VISIBLE);
                        imgViews[j].loadView(SafeJsonUtil.getString(extra, "pic"), R.color.image_def);
                    } else {
                        imgViews[j].setVisibility(View.INVISIBLE);
                    }
                }

                cardlayoutV.addView(motherView);

                motherView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For a type 4 card with has_data false, viewed by its owner, the app
                        // first asks the server about group creation. On success it opens
                        // group-chat creation with the returned createMax and groupsCount. Every
                        // other click opens the card's link through the URL scheme router.
                        if (SafeJsonUtil.getInteger(jsonObject, "type") == 4 && !SafeJsonUtil.getBoolean(jsonObject, "has_data") && userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
                            Net net = Net.url(API.Chat.checkCreateGroup);
                            net.showProgress(false);
                            net.get(new Task<Result>() {
                                @Override
                                public void onResult(Result result) {
                                    if (result.success()) {
                                        UrlSchemeProxy.groupChatCreate(getContext())
                                                .createMax(result.getData().getString("createMax"))
                                                .groupsCount(result.getData().getString("groupsCount"))
                                                .go();
                                    }
                                }
                            });
                        } else {
                            UrlScheme.toUrl(getContext(), SafeJsonUtil.getString(jsonObject, "link"));
                        }

                    }
                });


            }

        } else {
            // Private profile: the sticky layout observes the placeholder view instead of the
            // hidden tab strip, and only the server-provided privacy description is shown.
            stickyNavLayout.setObserverView(observerV);
            tabBox.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            privarcyLayoutV.setVisibility(View.VISIBLE);
            privacyDesV.setText(SafeJsonUtil.getString(jo, "data.privacy_des"));
        }

        // Restyles the activity's toolbar for display over the header image: a transparent
        // background, no divider line, and white back, title and more icons. This runs for both
        // public and private profiles.
        getActivity().findViewById(R.id.bg).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

        getActivity().findViewById(R.id.navi_line).setVisibility(View.GONE);
        ((TextView) getActivity().findViewById(R.id.navi_back_text)).setTextColor(getResources().getColor(R.color.white));
        ((ImageView) getActivity().findViewById(R.id.icon_navi_back)).setImageResource(R.drawable.navi_icon__white_back);
        ((ImageView) getActivity().findViewById(R.id.navi_action)).setImageResource(R.drawable.navi_icon_more_white);
        ((TextView) getActivity().findViewById(R.id.navi_title)).setTextColor(getResources().getColor(R.color.white));

        // The compact user bar and status-bar spacer start hidden; the scroll listener raises the
        // user bar's alpha as the header scrolls away.
        getActivity().findViewById(R.id.userlayout).setAlpha(0);
        getActivity().findViewById(R.id.blank_for_statue).setAlpha(0);
    }

    private void changeNavi(boolean isTransparent, float alpha) {
    }

    @BindString(R.string.home_popularity)
    String homePopularity;
    /**
     * Resting header-image height in pixels, computed in bindHead's delayed measurement and used
     * by the pull-to-refresh callbacks. It is 0 until that runnable has run.
     */
    int pigPicHeight;

    /**
     * 用户个人信息主页
     */
    UserHomeIndexFragment userHomeIndexFragment;

    /**
     * 用户动态
     */
    UserDynamicFragment userDynamicFragment;

    /**
     * 用户帖子
     */
    UserForumOrShowFragment userForumOrShowFragment;

    /**
     * 用户相册
     */
    UserPhotoAlbumFragment userPhotoAlbumFragment;

    /**
     * 用户视频
     */
    UserVideoFragment userVideoFragment;

    boolean isTransparent = true;

    /**
     * Pager pages in tab order, built once in onActivityCreated and handed to the adapter.
     */
    List<Fragment> fragments = new ArrayList<>();

    @OnClick(R.id.headBg)
    public void headBgClick(View view) {
        //点击头部
        if (!userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
            return;
        }
        ActionSheet ac = new ActionSheet(getActivity());
        // Action index 0 opens the camera and 1 opens the photo album. Each passes its own request
        // code so the result can be routed back through onHeadBgActivityResult.
        ac.setItems("拍照", "手机相册中选择");
        ac.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer integer) {
                switch (integer) {
                    case 0:
                        picBgV.getPicfromCamera(IntentUtils.code_bg_came);
                        break;
                    case 1:
                        picBgV.getPicFromPhoto(IntentUtils.code_bg_pick);
                        break;
                }
            }
        });
        ac.show(getActivity());
    }

    /**
     * The host activity must call this with the picker result so the header image view can handle
     * the chosen picture.
     */
    public void onHeadBgActivityResult(int requestCode, Intent data) {
        picBgV.onActivityResult(requestCode, data);
    }

    /**
     * The fan count opens the fans list, only for the profile owner; taps from other viewers do
     * nothing.
     */
    @OnClick({R.id.follow})
    public void toFollow(View view) {
        if (!userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
            return;
        }
        UrlSchemeProxy proxy = UrlSchemeProxy.fanslist(getActivity());
        proxy.go();
    }

    /**
     * The follow count opens the following list, only for the profile owner.
     */
    @OnClick(R.id.attend)
    public void toAttendion(View view) {
        if (!userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
            return;
        }
        UrlSchemeProxy proxy = UrlSchemeProxy.followlist(getActivity());
        proxy.go();
    }

    @OnClick(R.id.head)
    public void headClick() {
        // The owner chooses a new avatar by camera or album. Other viewers open the avatar full
        // screen in PhotoPagerActivity as a one-item list flagged as a head picture, with a
        // zoom-in transition.
        if (userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
            ActionSheet ac = new ActionSheet(getActivity());
            ac.setItems("拍照", "手机相册中选择");
            ac.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                @Override
                public void onAction(Integer integer) {
                    switch (integer) {
                        case 0:
                            headV.getPicfromCamera(4097);
                            break;
                        case 1:
                            headV.getPicFromPhoto(4098);
                            break;
                    }
                }
            });
            ac.show(getActivity());
        } else {
            String[] pics = {SafeJsonUtil.getString(jo, "data.head")};
            Intent intent = new Intent(getActivity(), PhotoPagerActivity.class);
            intent.putExtra("pics", pics);
            intent.putExtra("index", 0);
            intent.putExtra("isHead", true);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
        }
    }

    /**
     * Forwards the picker result to the avatar view and registers a callback that fires the
     * "changeUserHead" event when the upload succeeds.
     */
    public void onHeadActivityResult(int requestCode, Intent data) {
        headV.onActivityResult(requestCode, data);
        headV.setUploadSuccess(new PicView.UploadSuccess() {
            @Override
            public void onPicSuccess() {
                Ioc.get(EventBus.class).fireEvent("changeUserHead");
            }
        });
    }

    /**
     * Label and profile updates reach the index page only when a config_id 1 tab exists; otherwise
     * they are ignored.
     */
    public void onLabelActivityResult(Intent data) {
        if (userHomeIndexFragment != null) {
            userHomeIndexFragment.updateLabel(data);
        }
    }

    public void upDateUserInfor(String userInfor) {
        if (userHomeIndexFragment != null) {
            userHomeIndexFragment.updateUserInfor(userInfor);
        }

    }

    String userid;
    String userInfor;
    private UserInfo userInfo;


    /**
     * Re-parses the new JSON and rebinds only the header. Tabs and function cards built in
     * onActivityCreated are left as they are.
     */
    public void updateHead(String userInfor) {
        this.userInfor = userInfor;
        bindHead();
    }

    /**
     * Whole parsed response. It is read by the privacy check, the avatar viewer and bindHead's
     * header fields, and replaced on each bindHead call.
     */
    JSONObject jo;

    private boolean isNoAttention;

    /**
     * Fills the header from jo: certification tag, signature, counts, background and avatar, the
     * name view and the activity's toolbar avatar and name. It then configures the owner or
     * visitor controls and schedules a measurement of the header.
     */
    public void bindHead() {
        jo = SafeJsonUtil.parseJSONObject(userInfor);
        String info_str = SafeJsonUtil.getJSONObject(jo, "data").toJSONString();
        userInfo = JSON.parseObject(info_str, UserInfo.class);
        // The certification tag shows when either the cert picture or the cert description is
        // present, and hides only when both are empty.
        if (TextUtils.isEmpty(SafeJsonUtil.getString(jo, "data.cert_pic_url")) && TextUtils.isEmpty(SafeJsonUtil.getString(jo, "data.cert_des"))) {
            headTag.setVisibility(View.GONE);
        } else {
            headTag.setVisibility(View.VISIBLE);
            headTag.loadView(SafeJsonUtil.getString(jo, "data.cert_pic_url"), R.color.image_def);
            certDesV.setText(SafeJsonUtil.getString(jo, "data.cert_des"));
        }
        // An empty signature falls back to the placeholder text.
        signV.setText(TextUtils.isEmpty(SafeJsonUtil.getString(jo, "data.sign")) ? "暂无签名" : SafeJsonUtil.getString(jo, "data.sign"));
        followV.setText(SafeJsonUtil.getString(jo, "data.fans_count"));
        attendV.setText(SafeJsonUtil.getString(jo, "data.follow_count"));
        clickV.setText(SafeJsonUtil.getString(jo, "data.click"));

        // The header image is sized to the full display width by 220dp before loading, so the
        // request matches the view's size.
        picBgV.setWidthAndHeight(IUtil.getDisplayWidth(), IUtil.dip2px(Ioc.getApplicationContext(), 220));
        picBgV.loadView(SafeJsonUtil.getString(jo, "data.headpic"), R.color.image_def);
        headV.loadCircleView(SafeJsonUtil.getString(jo, "data.head"), R.drawable.default_avatar, true);
        String distanceTime = SafeJsonUtil.getString(jo, "distance_time_str");
        distanceTimeV.setVisibility(TextUtils.isEmpty(distanceTime) ? View.GONE : View.VISIBLE);
        distanceTimeV.setText(distanceTime);
        if (nameDataView != null) {
            String userString = jo.getString("data");
            User user = SafeJsonUtil.parseBean(userString, User.class);
            // The name defaults to white so it stays readable over the header image.
            user.setDefaultNameColor("#ffffff");
            nameDataView.setData(user);
            // The activity's toolbar may lack these views. Any exception from the lookup or
            // binding is swallowed, so the rest of the header still binds.
            try {
                FrescoImageView headIcon = getActivity().findViewById(R.id.head_icon);
                TextView name = getActivity().findViewById(R.id.name);
                headIcon.loadCircleView(SafeJsonUtil.getString(jo, "data.head"), R.drawable.default_avatar, true);
                name.setText(user.getName());
            } catch (Exception e) {

            }
        }


        // Visitors get a chat icon and a follow button driven by bindView. The owner gets the
        // settings entry, shown only when can_manage is true, and an edit button.
        if (!userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
            settingIconV.setImageResource(R.drawable.userhome_chat);
            editInfoV.setBackgroundResource(R.drawable.bg_userhome_edit_infor);
            bindView();
        } else {
            getView().findViewById(R.id.setting_layout).setVisibility(SafeJsonUtil.getBoolean(jo, "can_manage") ? View.VISIBLE : View.GONE);
            settingIconV.setImageResource(R.drawable.userhome_setting);
            editInfoV.setText("编辑资料");
            editInfoV.setBackgroundResource(R.drawable.bg_userhome_edit_infor);
        }

        // Waits 100 ms so topbox has been laid out and has a real height. The runnable returns if
        // the fragment has lost its activity or view in the meantime. The sticky top height
        // becomes the measured topbox height, and pigPicHeight adds 48dp and the status bar, so
        // the image also extends behind the toolbar.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getView() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stickyNavLayout.setTopHeight(getView().findViewById(R.id.topbox).getHeight());
                        ViewGroup.LayoutParams layoutParams = picBgV.getLayoutParams();
                        pigPicHeight = getView().findViewById(R.id.topbox).getHeight() + IUtil.dip2px(getActivity(), 48) + IUtil.getStatusHeight();
                        layoutParams.height = pigPicHeight;
                        picBgV.setLayoutParams(layoutParams);
                    }
                });
            }
        }, 100);
    }

    /**
     * A relation status of -1 means the viewer does not follow this user: the button shows "+关注"
     * in black on a white background. Any other status shows "已关注" in white on the default
     * background. Does nothing before userInfo is parsed.
     */
    private void bindView() {
        if (userInfo == null) {
            return;
        }
        isNoAttention = -1 == userInfo.getRelationStatus();
        editInfoV.setText(isNoAttention ? "+关注" : "已关注");
        editInfoV.setTextColor(ContextCompat.getColor(isNoAttention ? getContext() : getContext(), isNoAttention ? R.color.black : R.color.white));
        editInfoV.setBackgroundResource(isNoAttention ? R.drawable.bg_userhome_edit_infor_white : R.drawable.bg_userhome_edit_infor);
    }

    /**
     * Visitors are sent to the activity's chat handler, and the owner opens the profile management
     * screen. The cast requires the host to be UserHomeActivity.
     */
    @OnClick(R.id.setting_layout)
    public void toSetting(View view) {
        if (!userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
            ((UserHomeActivity) getActivity()).chatLayoutClick(view);
        } else {
            //编辑
            Intent intent = new Intent(getActivity(), UserhomeManageActivity.class);
            getActivity().startActivity(intent);
        }

    }

    @OnClick(R.id.edit_info)
    public void onEditInfor(View view) {
        // Visitors must be logged in before following. When not following, a tap adds the follow
        // at once. When already following, an action sheet asks for confirmation with a
        // non-clickable header line, and its two choices map action 1 to remove_his 0 and action 2
        // to remove_his 1. The owner is sent to the activity's edit handler.
        if (!userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {

            if (userInfo == null) {
                return;
            }

            //关注
            UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    if (isNoAttention) {
                        attentionToNet("https://app.host.example/mag/user/v1/UserRelation/fansAdd", false, -1);
                    } else {

                        //显示是否关注
                        ActionSheet ac = new ActionSheet(getContext());

                        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item, null);
                        TextView tv = (TextView) customView.findViewById(R.id.name);
                        tv.setTextColor(getResources().getColor(R.color.grey_light));
                        tv.setText("确定要取消关注吗");

                        ac.addItemView(customView);
                        ac.setItems("取消关注", "取消关注并将我从对方关注列表中删除");
                        ac.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                            @Override
                            public void onAction(Integer action) {
                                if (1 == action) {
                                    attentionToNet("https://app.host.example/mag/user/v1/UserRelation/removeRelation", true, 0);
                                } else if (2 == action) {
                                    attentionToNet("https://app.host.example/mag/user/v1/UserRelation/removeRelation", true, 1);
                                }

                            }
                        });
                        ac.show(getActivity());
                    }
                }
            });

        } else {
            ((UserHomeActivity) getActivity()).onEdit();
        }

    }

    /**
     * Sends the follow or unfollow request with the target user_id, adding remove_his only for
     * removals. On success it updates the local relation status (-1 after a removal, 1 after an
     * add), redraws the button and asks the activity to refresh the profile. A failed request
     * changes nothing.
     */
    public void attentionToNet(String url, boolean isRemove, int removeHistory) {
        Net net = Net.url(url);
        if (isRemove) {
            net.param("remove_his", removeHistory);
        }
        net.param("user_id", userid);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    userInfo.setRelationStatus(isRemove ? -1 : 1);
                    bindView();
                    ((UserHomeActivity) getActivity()).updateUserInfor();
                }
            }
        });
    }
}
