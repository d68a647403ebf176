/*
 * Holds the site's switches in one shared instance, created eagerly when the class loads.
 * getInstance always returns that same object, and unset values keep their defaults: fontSize 2
 * and qiniuVideo false.
 */
package net.duohuo.magappx.common.model;

/**
 * 应用配置: the site's switches.
 */
public class TabConfig {
    private static final TabConfig instance = new TabConfig();
    /** 七牛短视频 (高级拍摄) */
    private boolean qiniuVideo;
    /** 字体大小档位 (1…), 2 为标准 */
    private int fontSize = 2;

    public static TabConfig getInstance() {
        return instance;
    }

    public int getFont_size() {
        return fontSize;
    }

    public boolean isQiniu_video() {
        return qiniuVideo;
    }
}
