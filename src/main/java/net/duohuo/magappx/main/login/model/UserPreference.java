/*
 * Loads the signed-in user from the private "user" preferences when an instance is built, and
 * writes userId, name and userInfor back on commit. openUserPost is recomputed from userId in both
 * places, so any positive id allows posting and the default of 0 means signed out.
 */
package net.duohuo.magappx.main.login.model;

import android.content.Context;
import android.content.SharedPreferences;

import net.duohuo.core.ioc.Ioc;

/**
 * 登录用户: kept in the app's preferences.
 */
public class UserPreference {
    public int userId;
    public String name;
    public String head;
    /** 我的资料 (JSON) */
    public String userInfor;
    /** 是否可以发帖: a signed-in user may post */
    public boolean openUserPost;

    private final SharedPreferences sp = Ioc.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);

    public UserPreference() {
        userId = sp.getInt("userId", 0);
        name = sp.getString("name", "");
        userInfor = sp.getString("userInfor", "");
        openUserPost = userId > 0;
    }

    public String getName() {
        return name;
    }

    public int getUserId() {
        return userId;
    }

    public void commit() {
        openUserPost = userId > 0;
        // apply writes in the background, but the fields in memory already hold the new values.
        sp.edit().putInt("userId", userId).putString("name", name).putString("userInfor", userInfor).apply();
    }
}
