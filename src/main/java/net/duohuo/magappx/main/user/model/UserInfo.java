/*
 * Holds the relation status from a user's profile data, mapped by fastjson to the JSON key
 * relation_status; it stays -1 until a value is set.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户主页的资料 (relation_status -1: not followed by me)
 */
public class UserInfo {
    private int relationStatus = -1;

    @JSONField(name = "relation_status")
    public int getRelationStatus() {
        return relationStatus;
    }

    @JSONField(name = "relation_status")
    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }
}
