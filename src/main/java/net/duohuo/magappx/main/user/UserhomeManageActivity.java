/*
 * Edits the user's signature. The 保存 action posts the text as "sign" to the edit endpoint. Only on
 * success does it return RESULT_OK and close, so the caller can reload the profile; on failure the
 * screen stays open and the text is kept.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 编辑资料: my signature; "保存" sends it.
 */
public class UserhomeManageActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userhome_manage);
        setTitle("编辑资料");
        EditText signV = findViewById(R.id.signature);
        getNavigator().setActionText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Net net = Net.url(API.User.editUser);
                // The text is sent exactly as typed, without trimming, so an empty field posts an
                // empty signature.
                net.param("sign", signV.getText().toString());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            }
        });
    }
}
