/*
 * Edits one block of long-form text in an Android screen and returns it as JSON holding "content"
 * and "atuser" plus the caller's "position". Incoming content is read from the precontent extra;
 * each <a href> anchor in it is stripped to its text by matchLinkSpan, which records the anchor in
 * linkSpanInfoArray, and resolveMatchLinkSpan then lays a clickable LinkSpan over each recorded
 * range. Topics, @mentions, faces and links come back from picker screens through
 * onActivityResult, which edits the Editable in place and re-applies spans. On save or back,
 * getTrueContent turns every LinkSpan back into an anchor, so stored text and edited text use the
 * same anchor format.
 */
package net.duohuo.magappx.circle.show;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.circle.LongContentLinkMovementMethod;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.AtUser;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.filter.EditInputFilter;
import net.duohuo.magappx.common.filter.TopicEditInputFilter;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class LongContentEditTextActivity extends MagBaseActivity {
    @BindView(R.id.edit)
    EditText editTextV;

    @BindView(R.id.facelayout)
    FaceLayout facelayout;

    @Extra
    String hint;

    /**
     * Filled only by matchLinkSpan, one object per anchor with start, end, content and link;
     * resolveMatchLinkSpan reads it, so it must be filled before that call.
     */
    JSONArray linkSpanInfoArray = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longcontent_text_edit);
        findViewById(R.id.blank_for_statue).setVisibility(View.GONE);
        setTitle("编辑文字");
        // Posted so it runs after onCreate has finished and setText below has filled the field;
        // the cursor then lands at the end of the loaded text.
        editTextV.post(new Runnable() {
            @Override
            public void run() {
                IUtil.showSoftInput(editTextV);
                editTextV.setSelection(editTextV.getText().length());
            }
        });
        this.editTextV.setMovementMethod(LongContentLinkMovementMethod.getInstance());
        // precontent is a JSON object; when it is empty, content stays "" and atUsers stays empty.
        if (!TextUtils.isEmpty(precontent)) {
            JSONObject jsonObject = SafeJsonUtil.parseJSONObject(precontent);
            content = SafeJsonUtil.getString(jsonObject, "content");
            List<AtUser> users = SafeJsonUtil.parseList(SafeJsonUtil.getJSONArray(jsonObject, "atuser"), AtUser.class);
            if (users != null) {
                atUsers.addAll(users);
            }
        }


        // Empty text is rejected. Otherwise getTrueContent re-encodes link spans as anchors, and
        // every collected @user is sent back with the caller's position.
        getNavigator().setActionText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editTextV.getText().toString())) {
                    showToast("请输入内容");
                    return;
                }
                JSONObject content = new JSONObject();
                content.put("content", getTrueContent());
                content.put("atuser", JSONArray.toJSON(atUsers));
                Intent intent = new Intent();
                intent.putExtra("text", content.toJSONString());
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Read after the save listener is set; this is safe because the listener reads position
        // only when clicked. It stays -1 when the extra is absent.
        if (getIntent() != null) {
            position = getIntent().getIntExtra("position", -1);
        }
        if (!TextUtils.isEmpty(hint)) {
            editTextV.setHint(hint);
        }
        // Order matters: matchLinkSpan strips the anchors and fills linkSpanInfoArray, and the
        // span offsets it records only fit the stripped text. That text is what parseTopicLink
        // receives before the spans are laid over it.
        String newContent = matchLinkSpan(content);
        SpannableString spanned = (SpannableString) TextFaceUtil.parseTopicLink(newContent);
        editTextV.setText(resolveMatchLinkSpan(spanned));

        // Topic input is enabled in the filter only when the site config value is exactly "1".
        boolean isOpen = "1".equals(Ioc.get(SiteConfig.class).global_is_open_topic);
        editTextV.setFilters(new InputFilter[]{new EditInputFilter(getActivity(), Ioc.get(UserPreference.class).getUserId() + ""), new TopicEditInputFilter(getActivity(), circle_id, isOpen)});
        facelayout.bindContentView(editTextV);
        // Makes backspace remove a whole inserted topic name instead of one character. For
        // example, if name "abc" is found at index 3 and the cursor is at 5 (3 < 5 <= 6), range
        // 3..6 is deleted, the topic leaves mList and the cursor moves to 3. Returning true
        // consumes the key; false lets normal deletion happen.
        editTextV.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int index = 0;
                    int cursorPosition = editTextV.getSelectionStart();
                    // Each search starts from the index left by the previous topic, so names are
                    // looked for in list order through the text.
                    for (int i = 0; i < mList.size(); i++) {
                        index = editTextV.getText().toString().indexOf(mList.get(i).getName(), index);
                        if (index != -1) {
                            if (cursorPosition > index && cursorPosition <= index + mList.get(i).getName().length()) {
                                editTextV.getText().delete(index, index + mList.get(i).getName().length());
                                mList.remove(i);
                                editTextV.setSelection(index);
                                return true;
                            }

                        } else {
                            index += mList.get(i).getName().length();
                        }

                    }
                }
                return false;
            }
        });
    }

    /**
     * Holds only the topics added through the topic picker (request 4101). The delete-key handler
     * reads it and removes entries from it.
     */
    private ArrayList<Topic> mList = new ArrayList<>();

    /**
     * Applies face and @-mention spans and, when topics is non-null, topic spans to a
     * SpannableString copy of the title. Empty input returns the plain "".
     */
    public static CharSequence parseFaceLink(CharSequence title, List<Topic> topics) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        SpannableString s = SpannableString.valueOf(title);
        TextFaceUtil.getFace(s, title);
        TextFaceUtil.getSpanAt(s, title);
        if (topics != null) {
            TextFaceUtil.getTopic(s, title, topics);
        }
        return s;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picker results leave the text untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Topic picker result. When the doDeal flag is set, the last character of the text is
        // dropped first. The name is then appended padded with spaces and the whole text is
        // re-parsed for topic links.
        if (requestCode == 4101) {
            if (data.getBooleanExtra("doDeal", false) && !TextUtils.isEmpty(editTextV.getText().toString())) {
                editTextV.getText().delete(editTextV.length() - 1, editTextV.length());
            }
            String name = data.getStringExtra("name");
            editTextV.getText().append(" " + name + " ");
            editTextV.setText(TextFaceUtil.parseTopicLink(editTextV.getText()));

            editTextV.setSelection(editTextV.length());
            Topic topic = new Topic();
            topic.setName(name);
            mList.add(topic);
        } else if (requestCode == IntentUtils.code_select_name) {//@
            String name = data.getStringExtra("atName");
            String uid = data.getStringExtra("atUerId");
            addUser(name, uid);
            int start = editTextV.getSelectionStart();
            editTextV.getText().insert(start, name + " ");
            editTextV.setText(parseFaceLink(editTextV.getText(), null));
            editTextV.setSelection(start + name.length() + 1);
            IUtil.delayShowSoftInput(editTextV);
        } else if (requestCode == IntentUtils.code_select_name_click) {//@
            String name = data.getStringExtra("atName");
            String uid = data.getStringExtra("atUerId");

            addUser(name, uid);
            int start = editTextV.getSelectionStart();
            editTextV.getText().insert(start, "@" + name + " ");
            editTextV.setText(parseFaceLink(editTextV.getText(), null));
            editTextV.setSelection(start + name.length() + 2);
            IUtil.delayShowSoftInput(editTextV);
        } else if (requestCode == 4167) {
            String result = data.getStringExtra("result");
            int start = editTextV.getSelectionStart() < 0 ? 0 : editTextV.getSelectionStart();
            String content = data.getStringExtra("content");
            String link = data.getStringExtra("link");
            Editable editableText = editTextV.getText();
            editableText.insert(start, " " + content + " ");
            SpannableString spannable = (SpannableString) parseFaceLink(editTextV.getText(), null);
            spannable = (SpannableString) setLinkSpan(spannable, link, content, start, start + content.length() + 2);
            editTextV.setText(spannable);
            editTextV.setSelection(editableText.length());
            IUtil.delayShowSoftInput(editTextV);
        } else if (requestCode == 4169) {
            Editable editableText = editTextV.getText();
            String content = data.getStringExtra("content");
            String link = data.getStringExtra("link");
            int start = data.getIntExtra("start", 0);
            int end = data.getIntExtra("end", 0);

            editableText.delete(start, end);
            editableText.insert(start, editLinkSpan(link, content, 0, content.length()));
        }
    }

    /**
     * Preloaded from precontent and appended to on each mention pick. Entries are never removed or
     * de-duplicated, and the whole list is written out on save.
     */
    List<AtUser> atUsers = new ArrayList<>();

    public void addUser(String name, String uid) {
        AtUser atUser = new AtUser();
        atUser.setName(name);
        atUser.setUserId(uid);
        atUsers.add(atUser);
    }


    @Extra
    String precontent;


    /**
     * Mention picker for the logged-in user's contacts. Its result comes back as
     * code_select_name_click, which inserts the name with "@". Logged-out users are sent to login
     * instead.
     */
    @OnClick(R.id.at)
    public void onAt() {
        if (UserApi.checkLogin()) {
            UrlSchemeProxy.atFans(this).user_id(Ioc.get(UserPreference.class).getUserId() + "").goForResult(IntentUtils.code_select_name_click);
        } else {
            UrlSchemeProxy.login(this).go();
        }
    }


    /**
     * Toggles the face panel. Hiding the soft keyboard while the panel is shown keeps the two from
     * overlapping.
     */
    @OnClick(R.id.face)
    public void onFace(View view) {
        if (facelayout.isShow()) {
            facelayout.hide();
        } else {
            facelayout.show();
            IUtil.hideSoftInput(editTextV);
        }
    }

    /**
     * Topic search is scoped to circle_id, and its result is handled as request 4101.
     */
    @OnClick(R.id.topic)
    public void toTopicSelect(View view) {
        UrlSchemeProxy.search_topic(this).circle_id(circle_id).goForResult(4101);
    }

    @OnClick(R.id.link)
    public void toLink(View view) {
        startActivityForResult(new Intent(getActivity(), LongContentAddLinkActivity.class), 4167);
    }

    /**
     * Also passed to TopicEditInputFilter, so typed and picked topics use the same circle.
     */
    @Extra
    String circle_id = "102";

    /**
     * Holds the text as loaded, with anchors still in it. back() compares it with getTrueContent
     * to decide whether to warn about unsaved edits.
     */
    String content = "";

    private int position = -1;

    /**
     * INCLUSIVE_EXCLUSIVE means text typed right at the span's start joins the link, while text
     * typed at its end does not.
     */
    public CharSequence setLinkSpan(SpannableString spannable, String link, String content, int start, int end) {
        LongContentEditTextActivity.LinkSpan linkSpan = new LinkSpan(link, content);
        spannable.setSpan(linkSpan, start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Builds a new string whose span covers begin..end of content; onActivityResult passes the
     * full length.
     */
    public CharSequence editLinkSpan(String link, String content, int begin, int end) {
        SpannableString spannableString = SpannableString.valueOf(content);
        LinkSpan linkSpan = new LinkSpan(link, content);
        spannableString.setSpan(linkSpan, begin, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;

    }

    /**
     * Inner, not static, so onClick can reach editTextV and start the edit screen. link and
     * content are what getTrueContent writes into the anchor.
     */
    class LinkSpan extends ClickableSpan {

        String link;

        String content;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public LinkSpan(String link, String content) {
            this.link = link;
            this.content = content;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {//设置超链接颜色和去掉下划线
            ds.setColor(Color.parseColor("#586b94"));
            ds.setUnderlineText(false);
        }

        /**
         * Finds this span's current range among the editor's LinkSpans and opens the link editor
         * in edit mode with that range, so the 4169 result can replace exactly those characters.
         */
        @Override
        public void onClick(@NonNull View widget) {
            Editable editableText = editTextV.getEditableText();
            // Delayed by one second, so the cursor is pushed to the end again after the click's
            // own selection handling has run.
            editTextV.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editTextV.setSelection(editableText.length());
                }
            }, 1000);
            LongContentEditTextActivity.LinkSpan[] spans = editableText.getSpans(0, editTextV.length(),
                    LongContentEditTextActivity.LinkSpan.class);
            for (int i = 0; i < spans.length; i++) {
                if (this.equals(spans[i])) {
                    LongContentEditTextActivity.LinkSpan span = spans[i];
                    int start = editableText.getSpanStart(span);
                    int end = editableText.getSpanEnd(span);
                    Intent intent = new Intent(getActivity(), LongContentAddLinkActivity.class);
                    intent.putExtra("start", start);
                    intent.putExtra("end", end);
                    intent.putExtra("type", "edit");//修改或者编辑
                    intent.putExtra("content", content);
                    intent.putExtra("link", link);
                    startActivityForResult(intent, 4169);
                }
            }
            editTextV.setSelection(editTextV.length());
        }

    }

    @OnClick(R.id.navi_back)
    public void back() {
        // Any difference from the loaded text, links included, asks before leaving. Only the
        // negative button, "放弃编辑", closes without saving.
        String trueContent = getTrueContent();
        if (!trueContent.equals(content)) {
            Ioc.get(IDialog.class).showDialog(getActivity(), "是否退出当前文字编辑页？", "退出后将不保留本次编辑或修改的文字内容", "放弃编辑", "继续编辑", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    if (DialogInterface.BUTTON_NEGATIVE == which) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }

    }


    /**
     * Recursive. Each call records the first anchor and then recurses on the string with that
     * anchor replaced by its text. For "x<a href=\"u\">ab</a>y" it records start 1, end 3, content
     * "ab", link "u" and returns "xaby". Because earlier anchors are already stripped, each
     * recorded offset fits the final text.
     */
    public String matchLinkSpan(String responseStr) {
        String result = responseStr;
        final Pattern PATTERN = Pattern.compile("<a href=\"(.*?)\">(.*?)</a>");
        Matcher matcher = PATTERN.matcher(responseStr);
        if (matcher.find()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("start", matcher.start());
            jsonObject.put("end", matcher.start() + matcher.group(2).length());
            jsonObject.put("content", matcher.group(2));
            jsonObject.put("link", matcher.group(1));
            linkSpanInfoArray.add(jsonObject);
            // The non-greedy groups make each match stop at the first closing </a>, so
            // neighbouring anchors stay separate.
            result = matchLinkSpan(responseStr.replaceFirst("<a href=\"(.*?)\">(.*?)</a>", "$2"));
        }
        return result;
    }

    // 解析含有超链接的string
    public CharSequence resolveMatchLinkSpan(SpannableString spannableString) {
        // Spans loaded here are EXCLUSIVE_EXCLUSIVE, so typing at either edge of a loaded link
        // does not extend it. Links added in the editor behave differently.
        for (int i = 0; i < linkSpanInfoArray.size(); i++) {
            JSONObject jsonObject = linkSpanInfoArray.getJSONObject(i);
            spannableString.setSpan(new LinkSpan(SafeJsonUtil.getString(jsonObject, "link"), SafeJsonUtil.getString(jsonObject, "content")), SafeJsonUtil.getInteger(jsonObject, "start"),
                    SafeJsonUtil.getInteger(jsonObject, "end"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Works on a copy, so the editor's text and spans stay unchanged. Any exception stops the
     * conversion, and the text converted so far is returned.
     */
    public String getTrueContent() {
        // 创建SpannableStringBuilder对象
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(editTextV.getText());
        try {
            // 获取EditText中的所有Span对象
            int index = editTextV.length();
            LinkSpan[] spans = spannableStringBuilder.getSpans(0, index, LinkSpan.class);

            // 遍历Span对象，并将它们转换为<a>标签
            for (LinkSpan span : spans) {
                String link = span.getLink();
                String content = span.getContent();
                String anchorText = "<a href=\"" + link + "\">" + content + "</a>";
                // Span offsets are read from the builder on each pass, so lengths changed by
                // earlier replacements are already reflected when the next span is located.
                spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(span), spannableStringBuilder.getSpanEnd(span), anchorText);
            }
        } catch (Exception e) {

        }

        // 输出修改后的文本内容
        return spannableStringBuilder.toString();
    }
}
