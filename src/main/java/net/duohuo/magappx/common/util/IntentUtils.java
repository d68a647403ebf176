package net.duohuo.magappx.common.util;

public class IntentUtils {
    /** 视频编辑 */
    public static final int code_video_edit = 4152;
    /** 背景图: 拍照, 相册 */
    public static final int code_bg_came = 4170;
    public static final int code_bg_pick = 4171;
    /** 编辑资料 */
    public static final int code_edit_user = 4172;
}
