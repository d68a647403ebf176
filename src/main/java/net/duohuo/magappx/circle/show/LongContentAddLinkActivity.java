/*
 * Collects a link description and address from two text fields and returns them to the caller in a
 * result. The values are returned separately and also combined into an HTML anchor string. The
 * toolbar action checks both fields, builds the result intent and finishes. Choosing a thread
 * opens a selection screen, and its returned title and link fill in the fields. In edit mode, set
 * by the "type" extra, the caller's text and its start/end range are read in, and the range is
 * passed back unchanged so the caller can replace that span.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

public class LongContentAddLinkActivity extends MagBaseActivity {

    @BindView(R.id.content)
    EditText contentV;

    boolean isEdit;

    @BindView(net.duohuo.magapp.R.id.link)
    EditText linkV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.duohuo.magapp.R.layout.activity_longcontent_addlink);
        setTitle("添加链接");
        // Edit mode is on only when the type extra equals "edit"; a missing extra means add mode.
        isEdit = "edit".equals(getIntent().getStringExtra("type"));
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(contentV.getText().toString())) {
                    showToast("链接描述不可为空");
                    return;
                }
                if (TextUtils.isEmpty(linkV.getText().toString())) {
                    showToast("链接地址不可为空");
                    return;
                }
                Intent intent = new Intent();
                // The plain content extra has every # and @ removed, while the anchor built below
                // uses the unmodified text; for example, description Guide with link page gives
                // the result <a href="page">Guide</a>.
                intent.putExtra("content", contentV.getText().toString().replace("#", "").replace("@", ""));
                intent.putExtra("link", linkV.getText().toString());
                String content = contentV.getText().toString();
                String link = linkV.getText().toString();
                String result = "<a href=\"" + link + "\">" + content + "</a>";
                intent.putExtra("result", result);
                if (isEdit) {
                    // The range defaults to 0 when the caller did not supply it.
                    intent.putExtra("start", getIntent().getIntExtra("start", 0));
                    intent.putExtra("end", getIntent().getIntExtra("end", 0));
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        if (isEdit) {
            linkV.setText(getIntent().getStringExtra("link"));
            contentV.setText(getIntent().getStringExtra("content"));
        }
    }

    @OnClick(net.duohuo.magapp.R.id.thread_layout)
    public void toAddThreadLink() {
        startActivityForResult(new Intent(getActivity(), SelectThreadActivity.class), 4166);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result fills the fields, whatever the request code; an empty title or link leaves
        // the current text in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        String title = data.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            this.contentV.setText(title);
        }
        String link = data.getStringExtra("link");
        if (!TextUtils.isEmpty(link)) {
            this.linkV.setText(link);
        }
    }
}
