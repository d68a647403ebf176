/*
 * One circle search result, mapped from JSON: a thumbnail URL, a name and a link.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 圈子搜索结果
 */
public class CircleSearchItem {
    /**
     * Mapped from the icon_tburl key on both accessors.
     */
    private String iconTburl;
    private String nameStr;
    private String link;

    @JSONField(name = "icon_tburl")
    public String getIconTburl() {
        return iconTburl;
    }

    @JSONField(name = "icon_tburl")
    public void setIconTburl(String iconTburl) {
        this.iconTburl = iconTburl;
    }

    /**
     * The field is nameStr, but the JSON key is "name".
     */
    @JSONField(name = "name")
    public String getNameStr() {
        return nameStr;
    }

    @JSONField(name = "name")
    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    /**
     * link has no annotation, so its JSON key is "link".
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
