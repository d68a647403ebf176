// Plain stand-in for the sign-in service: the name entered is signed in on the backend stand-in and kept in
// UserPreference; no password, no third-party sign-in.
package net.duohuo.magappx.main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * UserApi.afterLogin opens this screen through UrlSchemeProxy.login after storing its callback in
 * UserApi.pending.
 */
@SchemeName("login")
public class LoginActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        final EditText nameV = findViewById(R.id.name);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed first, so a name of only spaces counts as empty and is
                // refused before any request is sent.
                String name = nameV.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入用户名");
                    return;
                }
                Net net = Net.url(API.User.login);
                net.param("name", name);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // A failed result saves nothing and leaves the screen open, so the user
                        // can try again.
                        if (!result.success()) {
                            return;
                        }
                        // UserApi.checkLogin reads userId from this same Ioc instance, so a
                        // positive user_id stored here is what marks the app as signed in.
                        UserPreference user = Ioc.get(UserPreference.class);
                        user.userId = result.getData().getIntValue("user_id");
                        user.name = result.getData().getString("name");
                        user.userInfor = result.getData().toJSONString();
                        user.commit();
                        // pending is cleared before onLogin runs, so a callback that calls
                        // afterLogin again finds the user signed in and never reuses the old
                        // callback.
                        finish();
                        if (UserApi.pending != null) {
                            UserApi.LoginCallBack callBack = UserApi.pending;
                            UserApi.pending = null;
                            callBack.onLogin();
                        }
                    }
                });
            }
        });
    }
}
