/*
 * On a tap of the record button, records a clip of SECONDS seconds into a timestamp-named mp4 in
 * the cache directory. It then returns a JSON array holding the clip's path under result, with
 * mediatype 2 and the duration as a string. If recording throws an IOException, the activity stays
 * open and shows a toast.
 */
package net.duohuo.magappx.video.videorecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

import java.io.File;
import java.io.IOException;

/**
 * 拍摄视频: "拍摄" records a clip of a few seconds and returns it ("result": [path], mediatype 2, duration).
 */
@SchemeName("videoRecord")
public class VideoRecordActivity extends MagBaseActivity {
    /**
     * The fixed clip length in seconds, used both for recording and as the returned duration.
     */
    static final int SECONDS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        setTitle("拍摄");
        findViewById(R.id.record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File clip = new PLShortVideoRecorder().recordClip(
                            new File(FileUtil.getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath(), SECONDS);
                    JSONArray result = new JSONArray();
                    result.add(clip.getAbsolutePath());
                    // duration goes out as a string, the same form VideoEditerActivity reads from
                    // its duration extra.
                    setResult(RESULT_OK, new Intent().putExtra("result", result.toJSONString()).putExtra("mediatype", 2)
                            .putExtra("duration", String.valueOf(SECONDS)));
                    finish();
                } catch (IOException e) {
                    showToast("拍摄失败");
                }
            }
        });
    }
}
