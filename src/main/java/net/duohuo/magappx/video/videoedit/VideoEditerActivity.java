/*
 * Shows the chosen video's path and its duration in seconds. On 完成 it returns the same path,
 * unchanged, in a one-element JSON array under result, and passes the incoming duration string
 * back under duration.
 */
package net.duohuo.magappx.video.videoedit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 视频编辑: shows the chosen video (key_video_editer_path, duration in seconds); "完成" returns it as it is,
 * "result" being the JSON array of its path.
 */
public class VideoEditerActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editer);
        setTitle("编辑视频");
        final String path = getIntent().getStringExtra("key_video_editer_path");
        // duration is read as a string extra; if the caller sent none, the text shows null before
        // the s.
        final String duration = getIntent().getStringExtra("duration");
        ((TextView) findViewById(R.id.video_info)).setText(path + "\n" + duration + "s");
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // result holds a JSON array string with one path, for example ["/cache/v.mp4"].
                JSONArray result = new JSONArray();
                result.add(path);
                setResult(RESULT_OK, new Intent().putExtra("result", result.toJSONString()).putExtra("duration", duration));
                finish();
            }
        });
    }
}
