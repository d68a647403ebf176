/*
 * Request codes for results returned to an activity. Each one in use must differ from the others,
 * because onActivityResult distinguishes results by this number.
 */
package net.duohuo.magappx.common.util;

public class IntentUtils {
    /** 视频编辑 */
    public static final int code_video_edit = 4152;
    /** 选择@的人 (插入名字 / 插入@名字) */
    public static final int code_select_name = 4102;
    public static final int code_select_name_click = 4103;
    /** 删除视频 */
    public static final int code_video_delete = 4154;
    /** 裁剪图片 */
    public static final int code_image_zoom = 4155;
    /** 背景图: 拍照, 相册 */
    public static final int code_bg_came = 4170;
    public static final int code_bg_pick = 4171;
    /** 编辑资料 */
    public static final int code_edit_user = 4172;
}
