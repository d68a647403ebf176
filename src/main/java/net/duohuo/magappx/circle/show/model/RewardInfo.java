/*
 * One reward record for display: who gave it, their avatar and badge picture, a remark, the value
 * and time as text, and the reward type. The fields are named after their JSON keys, so no
 * annotations are needed.
 */
package net.duohuo.magappx.circle.show.model;

/**
 * 打赏记录 (reward_type 1: paid in money)
 */
public class RewardInfo {
    /**
     * Typed as Object, so the id may arrive as either a number or a string.
     */
    private Object user_id;
    private String name;
    private String head;
    /**
     * Its key is the camelCase certPicUrl, unlike the snake_case keys around it.
     */
    private String certPicUrl;
    private String remark;
    /**
     * The value and the time both arrive as ready-made text.
     */
    private String reward_value;
    private String reward_time_str;
    /**
     * 0 when reward_type is absent.
     */
    private int reward_type;

    public Object getUser_id() {
        return user_id;
    }

    public void setUser_id(Object user_id) {
        this.user_id = user_id;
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

    public String getCertPicUrl() {
        return certPicUrl;
    }

    public void setCertPicUrl(String certPicUrl) {
        this.certPicUrl = certPicUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReward_value() {
        return reward_value;
    }

    public void setReward_value(String reward_value) {
        this.reward_value = reward_value;
    }

    public String getReward_time_str() {
        return reward_time_str;
    }

    public void setReward_time_str(String reward_time_str) {
        this.reward_time_str = reward_time_str;
    }

    public int getReward_type() {
        return reward_type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }
}
