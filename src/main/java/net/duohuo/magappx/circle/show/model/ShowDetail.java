/*
 * Holds a full post as parsed from JSON: its text, counts, circle, location, author, attachments,
 * rewards, pictures and voice. Most fields map straight to JSON keys. Those with snake_case keys
 * carry a @JSONField on both getter and setter, so reading and writing agree. The reward amounts
 * and the voice stay as raw fastjson objects, while the attachments and rewards are typed lists.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.common.dataview.model.Pic;

import java.util.List;

/**
 * 动态详情
 */
public class ShowDetail {
    private String id;
    private String title;
    private String content;
    /**
     * The time is ready-made text and is shown as given.
     */
    private String createTimeStr;
    /**
     * The counts are 0 when their keys are absent.
     */
    private int clickCount;
    private int applaudCount;
    private int replyCount;
    /**
     * Parsed into a CircleItem from the nested circle object.
     */
    private CircleItem circle;
    private String location;
    /**
     * lat and lng are 0.0 when the JSON has no coordinates.
     */
    private double lat;
    private double lng;
    /**
     * The author arrives as an AnimateItem, so its follow flag and counts come along with it.
     */
    private AnimateItem user;
    /**
     * These are typed lists and stay null when their key is absent.
     */
    private List<AttachBean> attachs;
    private List<RewardInfo> rewards;
    /**
     * Left as a raw JSONArray; callers read each entry themselves.
     */
    private JSONArray rewardTypes;
    private String reason;
    /**
     * Read from pics_arr, as in ShowItem, but here each entry is parsed into a Pic.
     */
    private List<Pic> pics;
    /**
     * A raw JSONObject; callers read its keys themselves.
     */
    private JSONObject voice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Annotated on both accessors, so the key is create_time_str in both directions.
     */
    @JSONField(name = "create_time_str")
    public String getCreateTimeStr() {
        return createTimeStr;
    }

    @JSONField(name = "create_time_str")
    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    @JSONField(name = "click_count")
    public int getClickCount() {
        return clickCount;
    }

    @JSONField(name = "click_count")
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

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

    public CircleItem getCircle() {
        return circle;
    }

    public void setCircle(CircleItem circle) {
        this.circle = circle;
    }

    /** 位置的名称 */
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /** 作者, is_fans: whether the reader follows them */
    public AnimateItem getUser() {
        return user;
    }

    public void setUser(AnimateItem user) {
        this.user = user;
    }

    /** 附件 */
    public List<AttachBean> getAttachs() {
        return attachs;
    }

    public void setAttachs(List<AttachBean> attachs) {
        this.attachs = attachs;
    }

    /** 打赏记录 */
    public List<RewardInfo> getRewards() {
        return rewards;
    }

    public void setRewards(List<RewardInfo> rewards) {
        this.rewards = rewards;
    }

    /** 打赏金额 {content_id, name, value} */
    @JSONField(name = "reward_types")
    public JSONArray getRewardTypes() {
        return rewardTypes;
    }

    @JSONField(name = "reward_types")
    public void setRewardTypes(JSONArray rewardTypes) {
        this.rewardTypes = rewardTypes;
    }

    /** 打赏说明 */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /** 图片 */
    @JSONField(name = "pics_arr")
    public List<Pic> getPics() {
        return pics;
    }

    @JSONField(name = "pics_arr")
    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    /** 语音 {url, duration_str, pic_url} */
    public JSONObject getVoice() {
        return voice;
    }

    public void setVoice(JSONObject voice) {
        this.voice = voice;
    }

    /** 附件 */
    public static class AttachBean {
        /**
         * An attachment row of the detail. Unlike FileItem, its size is text and hasPay is a
         * string.
         */
        private String id;
        private String name;
        private String fileType;
        /**
         * The size is text as sent, not a byte count.
         */
        private String size;
        private String url;
        private String userId;
        /**
         * price is 0 when absent.
         */
        private int price;
        /**
         * has_pay is kept as a String, not a boolean.
         */
        private String hasPay;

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

        @JSONField(name = "file_type")
        public String getFileType() {
            return fileType;
        }

        @JSONField(name = "file_type")
        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @JSONField(name = "user_id")
        public String getUserId() {
            return userId;
        }

        @JSONField(name = "user_id")
        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        @JSONField(name = "has_pay")
        public String getHasPay() {
            return hasPay;
        }

        @JSONField(name = "has_pay")
        public void setHasPay(String hasPay) {
            this.hasPay = hasPay;
        }

        /**
         * Joins the name and the file type with a dot, e.g. "report" and "pdf" give "report.pdf";
         * a null part prints as "null". Unlike FileItem's version, this getter has no serialize =
         * false, so it is written out when an AttachBean is serialized.
         */
        public String getExtensionName() {
            return name + "." + fileType;
        }
    }
}
