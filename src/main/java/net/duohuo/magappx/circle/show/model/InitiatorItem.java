/*
 * A topic initiator: a User plus an is_fans flag read from JSON.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * 话题发起人
 */
public class InitiatorItem extends User {
    private boolean isFans;

    @JSONField(name = "is_fans")
    public boolean isIsFans() {
        return isFans;
    }

    @JSONField(name = "is_fans")
    public void setIsFans(boolean isFans) {
        this.isFans = isFans;
    }
}
