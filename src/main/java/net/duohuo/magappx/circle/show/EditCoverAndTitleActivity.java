/*
 * Lets the user pick a cover mode and edit the summary from a JSON config passed as "config_data".
 * MODES and PICS run in parallel: index i is both the radio button and the number of pictures that
 * mode takes from the front of the article's picture list. On "完成" the checked button's index
 * becomes cover_type, the first pictures become cover_arr, and their "pic_aid" values joined by
 * commas become pics.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 设置封面: the cover mode (none, one, three pictures, the video) from the article's pictures, and its summary;
 * returns "result" {title, summary, cover_type, cover_arr, pics}.
 */
public class EditCoverAndTitleActivity extends MagBaseActivity {
    private static final int[] MODES = {R.id.mode_none, R.id.mode_one, R.id.mode_three, R.id.mode_video};
    /**
     * Pictures needed per mode: none 0, one 1, three 3, video 1.
     */
    private static final int[] PICS = {0, 1, 3, 1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cover);
        setTitle("设置封面");
        final JSONObject config = SafeJsonUtil.parseJSONObject(getIntent().getStringExtra("config_data"));
        final RadioGroup modesV = findViewById(R.id.modes);
        final EditText summaryV = findViewById(R.id.summary);
        summaryV.setText(config.getString("summary"));
        // The video mode can be chosen only when the config says the article has a video.
        findViewById(R.id.mode_video).setEnabled(config.getBooleanValue("hasVideo"));
        // Clamped to 0..3 so a bad value still checks a button: cover_type 7 checks mode_video,
        // and -1 checks mode_none.
        modesV.check(MODES[Math.max(0, Math.min(3, config.getIntValue("cover_type")))]);
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mode = 0;
                // Finds the index of the checked button, relying on one of MODES being checked,
                // which the clamp above sets up.
                while (MODES[mode] != modesV.getCheckedRadioButtonId()) {
                    mode++;
                }
                // the article preview names the pictures "pics_arr", the PC article preview "preCoverArray"
                JSONArray pics = config.containsKey("pics_arr") ? config.getJSONArray("pics_arr") : config.getJSONArray("preCoverArray");
                // No list under either key counts as no pictures, so only mode none can pass.
                pics = pics == null ? new JSONArray() : pics;
                // With two pictures and mode three, the toast asks for 3 and the screen stays
                // open.
                if (pics.size() < PICS[mode]) {
                    showToast("文章中的图片不够" + PICS[mode] + "张");
                    return;
                }
                JSONArray cover = new JSONArray();
                StringBuilder aids = new StringBuilder();
                for (int i = 0; i < PICS[mode]; i++) {
                    cover.add(pics.get(i));
                    // Three pictures with aids 11, 12 and 13 give "11,12,13"; mode none gives an
                    // empty string.
                    aids.append(i > 0 ? "," : "").append(SafeJsonUtil.getString(pics.getJSONObject(i), "pic_aid"));
                }
                JSONObject result = new JSONObject();
                result.put("title", config.getString("title"));
                result.put("summary", summaryV.getText().toString());
                result.put("cover_type", mode);
                result.put("cover_arr", cover);
                result.put("pics", aids.toString());
                setResult(RESULT_OK, new Intent().putExtra("result", result.toJSONString()));
                finish();
            }
        });
    }
}
