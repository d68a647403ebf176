package net.duohuo.magappx.common.model;

/**
 * 应用配置: the site's switches.
 */
public class TabConfig {
    private static final TabConfig instance = new TabConfig();
    /** 七牛短视频 (高级拍摄) */
    private boolean qiniuVideo;

    public static TabConfig getInstance() {
        return instance;
    }

    public boolean isQiniu_video() {
        return qiniuVideo;
    }
}
