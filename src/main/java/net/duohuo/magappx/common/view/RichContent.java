package net.duohuo.magappx.common.view;

import java.io.File;

/**
 * 图文内容
 */
public class RichContent {

    /**
     * 一个待上传的媒体: a picture (url: its local path), a video (videoFile, thumbFile) or a voice clip (url);
     * once uploaded it holds the server's ids (aid, videoAid, thumbAid) and addresses (pic_url, audio_url).
     */
    public static class Pic {
        public String url;
        public String aid;
        public String pic_url;
        public String audio_url;
        public int width;
        public int height;
        public long size;
        public String uploadkey;
        public boolean isUpload;
        public boolean isPic = true;
        public boolean isAudio;
        public float duration;
        public String thumbAid;
        public File thumbFile;
        public String videoAid;
        public File videoFile;
        public String latitude;
        public String longitude;
        public String time_stamp;
        public int moduleType;
        private MediaUploadCallback mediaUploadCallback;

        public interface MediaUploadCallback {
            void sucess(Pic pic);

            void failed(Pic pic);
        }

        public void setMediaUploadCallback(MediaUploadCallback mediaUploadCallback) {
            this.mediaUploadCallback = mediaUploadCallback;
        }

        public MediaUploadCallback getMediaUploadCallback() {
            return mediaUploadCallback;
        }
    }
}
