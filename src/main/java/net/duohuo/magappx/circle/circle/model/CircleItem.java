/*
 * Holds one circle as fastjson reads it: name, des and link under their own names, and the small
 * icon under the "icon_small" key.
 */
package net.duohuo.magappx.circle.circle.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 圈子
 */
public class CircleItem {
    private String name;
    private String des;
    private String iconSmall;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * Both accessors carry the annotation, so reading and writing use the same key.
     */
    @JSONField(name = "icon_small")
    public String getIconSmall() {
        return iconSmall;
    }

    @JSONField(name = "icon_small")
    public void setIconSmall(String iconSmall) {
        this.iconSmall = iconSmall;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
