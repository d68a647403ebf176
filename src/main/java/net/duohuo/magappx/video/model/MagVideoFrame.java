/*
 * Holds a frame's raw pixel bytes and its thumbnail's pixel bytes, each with its own width and
 * height. It also stores timing, the key-frame flag, rotation, and the frame's position and
 * selection state in a list. Both bitmaps are built by the same helper using the one shared
 * dataFormat. So the format must be set, and both byte arrays must be laid out in it, before
 * toBitmap or toThumbnailBitmap is called.
 */
package net.duohuo.magappx.video.model;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * 视频帧: the pixels of one frame and of its square thumbnail.
 */
public class MagVideoFrame {

    /** The pixel format. */
    public enum DataFormat {
        ARGB_8888(Bitmap.Config.ARGB_8888), RGB_565(Bitmap.Config.RGB_565);

        /**
         * The Bitmap config that the raw bytes are read as when a bitmap is built.
         */
        final Bitmap.Config config;

        DataFormat(Bitmap.Config config) {
            this.config = config;
        }
    }

    private long timestampMs;
    private byte[] data;
    private byte[] thumbnailData;
    private DataFormat dataFormat;
    private boolean keyFrame;
    private int width;
    private int height;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private int rotation;
    /**
     * Position and selection are the only fields that can be read back, through their getters.
     */
    private int position;
    private boolean select;

    public void setTimestampMs(long timestampMs) {
        this.timestampMs = timestampMs;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setThumbnailData(byte[] thumbnailData) {
        this.thumbnailData = thumbnailData;
    }

    public void setDataFormat(DataFormat dataFormat) {
        this.dataFormat = dataFormat;
    }

    public void setIsKeyFrame(boolean keyFrame) {
        this.keyFrame = keyFrame;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Bitmap toBitmap() {
        return bitmap(data, width, height);
    }

    public Bitmap toThumbnailBitmap() {
        return bitmap(thumbnailData, thumbnailWidth, thumbnailHeight);
    }

    private Bitmap bitmap(byte[] pixels, int w, int h) {
        // The byte array must hold at least w*h*bytes-per-pixel bytes. For example, a 320x240
        // ARGB_8888 frame needs 320*240*4 = 307200 bytes, and RGB_565 needs 153600. A shorter
        // array makes copyPixelsFromBuffer throw.
        Bitmap bitmap = Bitmap.createBitmap(w, h, dataFormat.config);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
        return bitmap;
    }
}
