/*
 * One alias of the user, as read from JSON: its id, name and avatar.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 马甲: one of the user's aliases
 */
public class MagUserItem {
    private String id;
    private String name;
    private String head;

    /**
     * The id is read from and written to the key "vest_id", not "id".
     */
    @JSONField(name = "vest_id")
    public String getId() {
        return id;
    }

    @JSONField(name = "vest_id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * name and head use their own field names as JSON keys.
     */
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
}
