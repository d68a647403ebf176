/*
 * User bean bound from JSON by fastjson. Each @JSONField pair on a getter and setter maps a
 * camelCase property to a snake_case key both ways, for example userId to user_id. Flags such as
 * is_vip and show_cert_info stay Strings, so callers compare their text.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户
 */
public class User {
    /**
     * userId is an int, so it stays 0 when user_id is absent from the JSON.
     */
    private int userId;
    private String name;
    private String head;
    private String certPicUrl;
    private String isVip;
    private String defaultNameColor;
    private String certDes;
    private String showCertInfo;

    @JSONField(name = "user_id")
    public int getUserId() {
        return userId;
    }

    @JSONField(name = "user_id")
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /** The same as the user id. */
    @JSONField(serialize = false)
    public int getId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    @JSONField(name = "cert_pic_url")
    public String getCertPicUrl() {
        return certPicUrl;
    }

    @JSONField(name = "cert_pic_url")
    public void setCertPicUrl(String certPicUrl) {
        this.certPicUrl = certPicUrl;
    }

    @JSONField(name = "is_vip")
    public String getIsVip() {
        return isVip;
    }

    @JSONField(name = "is_vip")
    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    /** 认证说明 */
    @JSONField(name = "cert_des")
    public String getCertDes() {
        return certDes;
    }

    @JSONField(name = "cert_des")
    public void setCertDes(String certDes) {
        this.certDes = certDes;
    }

    /** "1": the certification is shown */
    @JSONField(name = "show_cert_info")
    public String getShowCertInfo() {
        return showCertInfo;
    }

    @JSONField(name = "show_cert_info")
    public void setShowCertInfo(String showCertInfo) {
        this.showCertInfo = showCertInfo;
    }

    /** The name's colour when not a VIP ("#rrggbb"). */
    public String getDefaultNameColor() {
        return defaultNameColor;
    }

    public void setDefaultNameColor(String defaultNameColor) {
        this.defaultNameColor = defaultNameColor;
    }
}
