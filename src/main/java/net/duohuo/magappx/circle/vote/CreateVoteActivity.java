/*
 * Collects a vote's title, two options, running days and anonymity, and returns them as a JSON
 * string result when "完成" is tapped. When the "voteJoS" extra parses to an object, its title,
 * options and anonymity prefill the form. An empty title or option shows a toast and returns
 * nothing, leaving the screen open.
 */
package net.duohuo.magappx.circle.vote;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 发起投票: title, two options, how many days it runs (none: no deadline) and whether it is anonymous; returns
 * VOTE_CREAT_CONENT {title, options, expire_time, is_anonymous}. An existing vote (voteJoS) is filled in.
 */
public class CreateVoteActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_vote);
        setTitle("发起投票");
        final EditText titleV = findViewById(R.id.title);
        // Exactly two option fields exist, so prefilling reads only options.0.title and
        // options.1.title.
        final EditText[] options = {findViewById(R.id.option1), findViewById(R.id.option2)};
        final EditText daysV = findViewById(R.id.days);
        final CheckBox anonymousV = findViewById(R.id.anonymous);
        // If nothing parses to an object, the form starts blank.
        JSONObject old = SafeJsonUtil.parseJSONObject(getIntent().getStringExtra("voteJoS"));
        if (old != null) {
            titleV.setText(old.getString("title"));
            for (int i = 0; i < options.length; i++) {
                options[i].setText(SafeJsonUtil.getString(old, "options." + i + ".title"));
            }
            // Only the string "1" checks the box; anything else leaves it unchecked.
            anonymousV.setChecked("1".equals(old.getString("is_anonymous")));
        }
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run title first, then each option in order. The first empty one stops
                // everything before any result is set.
                if (TextUtils.isEmpty(titleV.getText().toString().trim())) {
                    showToast("请输入投票标题");
                    return;
                }
                JSONArray optionJa = new JSONArray();
                for (EditText option : options) {
                    if (TextUtils.isEmpty(option.getText().toString().trim())) {
                        showToast("请输入投票选项");
                        return;
                    }
                    JSONObject jo = new JSONObject();
                    jo.put("title", option.getText().toString().trim());
                    optionJa.add(jo);
                }
                // The days text goes through SafeJsonUtil.getInteger, and only a value above 0
                // sets a deadline.
                int days = SafeJsonUtil.getInteger(daysV.getText().toString());
                JSONObject vote = new JSONObject();
                vote.put("title", titleV.getText().toString().trim());
                vote.put("options", optionJa);
                // The deadline is in seconds since the epoch, with -1 meaning none. 86400L makes
                // the product a long. For example, 3 days gives now/1000 + 259200.
                vote.put("expire_time", days <= 0 ? -1 : System.currentTimeMillis() / 1000 + days * 86400L);
                vote.put("is_anonymous", anonymousV.isChecked() ? "1" : "0");
                // The whole vote travels as one JSON string under "VOTE_CREAT_CONENT".
                setResult(RESULT_OK, new Intent().putExtra("VOTE_CREAT_CONENT", vote.toJSONString()));
                finish();
            }
        });
    }
}
