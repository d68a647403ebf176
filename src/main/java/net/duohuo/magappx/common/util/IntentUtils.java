package net.duohuo.magappx.common.util;

public class IntentUtils {
    /** 视频编辑 */
    public static final int code_video_edit = 4152;
}
