package net.duohuo.magappx;

import com.alibaba.fastjson.JSONObject;

/**
 * 站点配置
 */
public class SiteConfig {
    /** 虚拟币名称 */
    public String virName = "金币";
    /** 视频大小上限 (MB) */
    public int videoSize = 100;
    /** 付费附件图标 */
    public String showAttachFFIcon = "";
    /** 附件图标: the icon url of each file type */
    public JSONObject fileIcons = new JSONObject();

    public String getFileIcon(String fileType) {
        return fileIcons.getString(fileType);
    }
}
