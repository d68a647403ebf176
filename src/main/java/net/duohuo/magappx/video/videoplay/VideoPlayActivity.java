/*
 * Loads a post by its int extra contentId (0 when absent) from the content-detail endpoint, then
 * shows its text and plays its video_url after API.fixUrl. Nothing plays until the request
 * succeeds, and a failed result leaves the screen empty.
 */
package net.duohuo.magappx.video.videoplay;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 视频播放: plays the video of the post "contentId" (int), with its text.
 */
public class VideoPlayActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        setTitle("视频");
        // videoView is final so the request callback can still use it after onCreate returns.
        final VideoView videoView = findViewById(R.id.video);
        Net net = Net.url(API.Show.contentDetail);
        net.param("content_id", getIntent().getIntExtra("contentId", 0));
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    ((TextView) findViewById(R.id.content)).setText(result.getData().getString("content"));
                    videoView.setVideoURI(Uri.parse(API.fixUrl(result.getData().getString("video_url"))));
                    videoView.start();
                }
            }
        });
    }
}
