/*
 * A plain picture bean with its address, pixel size and a video thumbnail address. Every field is
 * null or 0 until a setter fills it, so callers must allow for a width or height of 0.
 */
package net.duohuo.magappx.common.dataview.model;

/**
 * 图片
 */
public class Pic {
    private String url;
    private int width;
    private int height;
    private String videoThumbnail;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The video this picture is the cover of. */
    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
