/*
 * Renders the header entry for a single initiator: the avatar, the name and a follow button, along
 * with a label, an item box and a divider line. When no initiator is bound, those three views are
 * hidden. Otherwise bindView fills the avatar and name and sets up the follow button from the
 * item's isFans flag and the logged-in user. Button taps either open the profile of a user who is
 * already followed, or request login and then follow through attentionToNet. On success that
 * network call updates isFans and calls notifyChange. Tapping the item box opens the user's home
 * page.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.InitiatorItem;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class AnimateHeadDataView extends DataView<InitiatorItem> {
    @BindView(R.id.attention)
    Button attentionV;

    @BindView(R.id.head)
    FrescoImageView headV;
    /**
     * item_view is bound as a field, so it can be hidden, and also used as a click target for
     * headClick.
     */
    @BindView(R.id.item_view)
    View itemV;

    @BindView(R.id.line)
    View lineV;
    @BindView(R.id.label)
    View labelV;

    public AnimateHeadDataView(Context context) {
        super(context);
        // The layout is inflated without a parent; the name box inside it gets its own
        // UserNameDataView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.show_animate_head_two, null);
        setView(inflate);
        userNameDataView = new UserNameDataView(context, inflate.findViewById(R.id.name_box));
    }

    UserNameDataView userNameDataView;

    @Override
    public void bindView(InitiatorItem data) {
        // Null data means there is no initiator. The label, the item box and the line are all
        // hidden, and the method returns before touching the avatar, the name or the button.
        boolean isEmpty = data == null;
        labelV.setVisibility(isEmpty ? View.GONE:View.VISIBLE);
        itemV.setVisibility(isEmpty ? View.GONE:View.VISIBLE);
        lineV.setVisibility(isEmpty ? View.GONE:View.VISIBLE);

        if(isEmpty){
            return;
        }

        headV.loadView(data.getHead(), R.color.image_def, true);
        userNameDataView.setData(data);

        // The follow button is hidden only when a user is logged in and their stored id equals
        // this initiator's id.
        boolean isSelf = UserApi.checkLogin() && Ioc.get(UserPreference.class).getUserId() == data.getUserId();
        attentionV.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        attentionV.setBackgroundResource(data.isIsFans() ? R.drawable.shape_rectange_unattention : R.drawable.shape_rectange_attention);
        attentionV.setText(data.isIsFans() ? "已关注" : "关注");
    }

    @OnClick(R.id.attention)
    public void attentionClick(View view) {
        if (getData() == null) {
            return;
        }
        // The flag is captured as final for the anonymous login callback.
        final boolean isFans = getData().isIsFans();
        if (isFans) {
            UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
        } else {
            // The cast requires an Activity context; any other context type throws
            // ClassCastException.
            UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    if (!isFans) {
                        attentionToNet("https://api.host.example/mag/user/v1/UserRelation/fansAdd", false, -1);
                    } else {
                        ActionSheet actionSheet = new ActionSheet(context);
                        View inflate = LayoutInflater.from(context).inflate(R.layout.action_sheet_item, null);
                        TextView name = (TextView) inflate.findViewById(R.id.name);
                        name.setTextColor(context.getResources().getColor(R.color.grey_light));
                        name.setText("确定要取消关注吗");
                        actionSheet.addItemView(inflate);
                        actionSheet.setItems(new String[]{"取消关注", "取消关注并将我从对方关注列表中删除"});
                        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                            @Override
                            public void onAction(Integer item) {
                                if (1 == item.intValue()) {
                                    attentionToNet("https://api.host.example/mag/user/v1/UserRelation/removeRelation", true, 0);
                                } else if (2 == item.intValue()) {
                                    attentionToNet("https://api.host.example/mag/user/v1/UserRelation/removeRelation", true, 1);
                                }
                            }
                        });
                        actionSheet.show((Activity) context);
                    }
                }
            });
        }
    }

    /**
     * Sends user_id always, and remove_his only for removals, as a GET request. On success isFans
     * is set to !isDelete, so a follow results in true.
     */
    public void attentionToNet(String url, boolean isDelete, int way) {
        Net request = Net.url(url);
        if (isDelete) {
            request.param("remove_his", way);
        }
        request.param("user_id", getData().getUserId());
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result data) {
                if (data.success()) {
                    // The response handler reads getData() afresh, so it updates whatever item is
                    // bound when the reply arrives.
                    getData().setIsFans(!isDelete);
                    notifyChange();
                }
            }
        });
    }

    @OnClick(R.id.item_view)
    public void headClick() {
        // Without data, the tap is ignored.
        if (getData() == null) {
            return;
        }
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }
}
