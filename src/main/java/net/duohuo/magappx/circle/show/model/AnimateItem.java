/*
 * A User with applaud and reply counts and a follow flag, each mapped from its snake_case JSON
 * key.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * 活跃榜的一位用户
 */
public class AnimateItem extends User {
    private int applaudCount;
    private int replyCount;
    private boolean isFans;

    /**
     * The annotation sits on the getter and the setter alike, so reading and writing use the same
     * key.
     */
    @JSONField(name = "applaud_count")
    public int getApplaudCount() {
        return applaudCount;
    }

    @JSONField(name = "applaud_count")
    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    @JSONField(name = "reply_count")
    public int getReplyCount() {
        return replyCount;
    }

    @JSONField(name = "reply_count")
    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * The getter keeps the isIsFans name, and the annotation pins the key to "is_fans".
     */
    @JSONField(name = "is_fans")
    public boolean isIsFans() {
        return isFans;
    }

    @JSONField(name = "is_fans")
    public void setIsFans(boolean isFans) {
        this.isFans = isFans;
    }
}
