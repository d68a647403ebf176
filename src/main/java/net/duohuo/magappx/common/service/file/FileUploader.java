/*
 * Uploads files to the common upload endpoint and writes the returned ids, addresses and sizes
 * back into a RichContent.Pic. A video takes two requests, the video and then its cover, chained
 * through Step, whose Then runs only on a successful result. Every path ends in done, which sets
 * isUpload and calls the pic's callback on the main thread.
 */
package net.duohuo.magappx.common.service.file;

import android.os.Handler;
import android.os.Looper;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.view.RichContent;

import java.io.File;

/**
 * 文件上传: the server answers the stored file as data {id, url, name, file_type, size, width, height}.
 */
public class FileUploader {
    private final String uploadType;

    public FileUploader() {
        // The no-argument constructor uses upload type "1".
        this("1");
    }

    public FileUploader(String uploadType) {
        this.uploadType = uploadType;
    }

    public void uploadFile(File file, Task<Result> task) {
        // Each call is a separate post of the file with the type parameter and no progress
        // display; the response goes to task.
        Net net = Net.url(API.Common.upload);
        net.param("file", file);
        net.param("type", uploadType);
        net.showProgress(false);
        net.post(task);
    }

    /**
     * Uploads a picture or a voice clip (its url), or a video with its cover (videoFile, thumbFile), then tells
     * the pic's callback, set before or after this call.
     */
    public void uploadPic(final RichContent.Pic pic) {
        if (pic.videoFile != null) {
            uploadFile(pic.videoFile, new Step(pic, new Then() {
                @Override
                public void run(com.alibaba.fastjson.JSONObject data) {
                    // The video id is stored before the cover is sent, so a failed cover upload
                    // still leaves videoAid set while isUpload becomes false.
                    pic.videoAid = data.getString("id");
                    if (pic.thumbFile == null) {
                        done(pic, true);
                        return;
                    }
                    // The picture address and pixel size come from the cover response; only the id
                    // is read from the video response.
                    uploadFile(pic.thumbFile, new Step(pic, new Then() {
                        @Override
                        public void run(com.alibaba.fastjson.JSONObject thumb) {
                            pic.thumbAid = thumb.getString("id");
                            pic.pic_url = thumb.getString("url");
                            pic.width = thumb.getIntValue("width");
                            pic.height = thumb.getIntValue("height");
                            done(pic, true);
                        }
                    }));
                }
            }));
            return;
        }
        uploadFile(new File(pic.url), new Step(pic, new Then() {
            @Override
            public void run(com.alibaba.fastjson.JSONObject data) {
                pic.aid = data.getString("id");
                pic.uploadkey = data.getString("id");
                pic.size = data.getLongValue("size");
                // A voice clip stores the returned address as audio_url and gets no width or
                // height. Other files fill pic_url and their pixel size.
                if (pic.isAudio) {
                    pic.audio_url = data.getString("url");
                } else {
                    pic.pic_url = data.getString("url");
                    pic.width = data.getIntValue("width");
                    pic.height = data.getIntValue("height");
                }
                done(pic, true);
            }
        }));
    }

    private static void done(final RichContent.Pic pic, final boolean ok) {
        // isUpload is set immediately on the calling thread, but the callback is posted to the
        // main looper. If no callback is set when the post runs, nothing is notified.
        pic.isUpload = ok;
        // the callback may be set right after uploadPic: tell it once the main thread is free
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pic.getMediaUploadCallback() != null) {
                    if (ok) {
                        pic.getMediaUploadCallback().sucess(pic);
                    } else {
                        pic.getMediaUploadCallback().failed(pic);
                    }
                }
            }
        });
    }

    private interface Then {
        void run(com.alibaba.fastjson.JSONObject data);
    }

    private static class Step extends Task<Result> {
        private final RichContent.Pic pic;
        private final Then then;

        Step(RichContent.Pic pic, Then then) {
            this.pic = pic;
            this.then = then;
        }

        @Override
        public void onResult(Result result) {
            // A failed result and a network error are handled the same way: the chain stops and
            // the callback receives failed.
            if (result.success()) {
                then.run(result.getData());
            } else {
                done(pic, false);
            }
        }

        @Override
        public void onError() {
            done(pic, false);
        }
    }
}
