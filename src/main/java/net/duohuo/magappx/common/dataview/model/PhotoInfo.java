/*
 * Holds one gallery entry for the picker, with its path, media type, selection flags and file
 * facts, and orders entries by modification time. Sorting a list of them puts the newest first.
 */
package net.duohuo.magappx.common.dataview.model;

/**
 * 相册中的一张图片或一段视频 (type 1 图片, 2 视频), newest first.
 */
public class PhotoInfo implements Comparable<PhotoInfo> {
    public int type = 1;
    /** 2: gif */
    public int imageType = 1;
    public boolean checked;
    public boolean videoSizeOver;

    private String name;
    private int duration;
    private long lastmodifytime;
    private long size;
    private int height;

    public PhotoInfo(String path) {
        this.name = path;
    }

    /** The file's path. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLastmodifytime(long lastmodifytime) {
        this.lastmodifytime = lastmodifytime;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int compareTo(PhotoInfo o) {
        // The arguments are swapped to sort in descending order. With a at 200 and b at 100,
        // a.compareTo(b) is Long.compare(100, 200) = -1, so a comes first; equal times give 0.
        return Long.compare(o.lastmodifytime, lastmodifytime);
    }
}
