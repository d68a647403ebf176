package net.duohuo.magappx.common.dataview.model;

/**
 * 标签页: a system tab (system 1) by its config_id, else a web page at link.
 */
public class Tab {
    public String name;
    public String link;
    public int system;
    public int config_id;
}
