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
    /** 话题: 开启, 每帖最多几个 */
    public String global_is_open_topic = "1";
    public String choose_topic_max = "3";
    /** 高级拍摄 */
    public String global_is_open_senior_shoot = "0";
    /** 切换版块时进版块树 */
    public String change_post_is_go_tree = "0";
    /** 不能发帖时的提示 */
    public String post_user_post_txt = "您暂时不能发布内容";
    /** 链接解析服务 */
    public String magapp_collect_domain = "https://collect.host.example";
    /** 投票的图标 */
    public String post_vote_icon = "";
    /** 付费附件图标 */
    public String showAttachFFIcon = "";
    /** 附件图标: the icon url of each file type */
    public JSONObject fileIcons = new JSONObject();

    /** The JPEG quality pictures are compressed to before upload. */
    public int getPicCompressRatio() {
        return 60;
    }

    public String getFileIcon(String fileType) {
        return fileIcons.getString(fileType);
    }
}
