/*
 * Shows a user's profile summary from a JSON string. onCreateView reads the "userInfor" argument,
 * and updateUserInfor parses it into a signature line with the fan, follow and visitor counts,
 * plus the labels. updateUserInfor and updateLabel both write into views that onCreateView finds,
 * so they need onCreateView to have run first.
 */
package net.duohuo.magappx.main.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.BaseFragment;

/**
 * 用户个人信息主页: the user's signature, labels and counts.
 */
public class UserHomeIndexFragment extends BaseFragment {
    private TextView infoV;
    private TextView labelV;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_home_index, container, false);
        infoV = view.findViewById(R.id.des);
        labelV = view.findViewById(R.id.label);
        // The arguments must be set and must carry "userInfor"; a fragment built without arguments
        // fails here.
        updateUserInfor(getArguments().getString("userInfor"));
        return view;
    }

    public void updateUserInfor(String userInfor) {
        JSONObject jo = SafeJsonUtil.parseJSONObject(userInfor);
        String sign = SafeJsonUtil.getString(jo, "data.sign");
        // An empty signature shows 暂无签名. The counts are read as strings under data; for example,
        // fans_count 5 and follow_count 3 give a second line starting 粉丝 5 · 关注 3 · 访客, followed
        // by the click count.
        infoV.setText((TextUtils.isEmpty(sign) ? "暂无签名" : sign) + "\n粉丝 " + SafeJsonUtil.getString(jo, "data.fans_count")
                + " · 关注 " + SafeJsonUtil.getString(jo, "data.follow_count") + " · 访客 " + SafeJsonUtil.getString(jo, "data.click"));
        labelV.setText(SafeJsonUtil.getString(jo, "data.label"));
    }

    /** The labels the user chose ("label"). */
    public void updateLabel(Intent data) {
        labelV.setText(data.getStringExtra("label"));
    }
}
