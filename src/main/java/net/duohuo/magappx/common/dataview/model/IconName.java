/*
 * Holds an id, name, icon, description and link for an item shown with an icon, such as a topic.
 * It has no logic of its own.
 */
package net.duohuo.magappx.common.dataview.model;

/**
 * 带图标的名称 (e.g. a topic: its icon, name, description and link)
 */
public class IconName {
    private String id;
    private String name;
    private String icon;
    private String des;
    /**
     * The target to open, as opposed to the icon's picture url.
     */
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
