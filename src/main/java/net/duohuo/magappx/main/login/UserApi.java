package net.duohuo.magappx.main.login;

import android.app.Activity;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.login.model.UserPreference;

public class UserApi {
    /** Waits for the login screen to sign in. */
    static LoginCallBack pending;

    public interface LoginCallBack {
        void onLogin();
    }

    public static boolean checkLogin() {
        return Ioc.get(UserPreference.class).userId > 0;
    }

    /** Runs callBack now when signed in, else after the login screen signs in. */
    public static void afterLogin(Activity activity, LoginCallBack callBack) {
        if (checkLogin()) {
            callBack.onLogin();
            return;
        }
        pending = callBack;
        UrlSchemeProxy.login(activity).go();
    }
}
