/*
 * Shows how many groups the user has created out of how many they may create, and creates a new
 * group on request. Both counts arrive as String extras filled in by the activity's $$Proxy. With
 * groupsCount "2" and createMax "5" the tip reads "已创建2个群，最多可创建5个"; when either extra is missing,
 * that number is left blank. The action button checks the name and posts it to the create-group
 * endpoint; the screen closes only when the server reports success.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 创建群聊: how many groups I have of how many I may create; "创建" creates the group named.
 */
@SchemeName("groupChatCreate")
public class GroupChatCreateActivity extends MagBaseActivity {

    @Extra
    String createMax;
    @Extra
    String groupsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_create);
        setTitle("创建群聊");
        ((TextView) findViewById(R.id.tips)).setText("已创建" + groupsCount + "个群，最多可创建" + createMax + "个");
        getNavigator().setActionText("创建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed first, so a name made only of spaces counts as empty and is
                // refused.
                String name = ((EditText) findViewById(R.id.name)).getText().toString().trim();
                if (name.isEmpty()) {
                    showToast("请输入群名称");
                    return;
                }
                // Only the name is sent; showProgress(false) is set before post, so no progress
                // indicator is shown while the request runs. When the result is not a success,
                // nothing happens here and the screen stays open.
                Net net = Net.url(API.Chat.createGroup);
                net.param("name", name);
                net.showProgress(false);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            showToast("创建成功");
                            finish();
                        }
                    }
                });
            }
        });
    }
}
