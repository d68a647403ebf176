/*
 * Previews the video at the url extra and starts playback at once. Only when isDelete is the
 * string "1" does it offer a 删除 action, which finishes with RESULT_OK and no data.
 */
package net.duohuo.magappx.video.videoplay;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 视频预览: plays the video at "url"; with isDelete "1", "删除" returns RESULT_OK.
 */
public class VideoPicActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        VideoView videoView = findViewById(R.id.video);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
        // The constant-first comparison means a missing extra hides the action instead of
        // throwing.
        if ("1".equals(getIntent().getStringExtra("isDelete"))) {
            getNavigator().setActionText("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
