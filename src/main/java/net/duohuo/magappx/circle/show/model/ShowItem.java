/*
 * One post in a list, as parsed from JSON. The pictures and the author stay as raw JSON so that
 * ShowItemDataView can read them by path and key. The counts, the applaud flag, the video URL, the
 * vote and the time each carry a @JSONField on both accessors for their snake_case keys.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.circle.vote.mode.VoteListItem;

/**
 * 秀秀动态 in a list
 */
public class ShowItem {
    private String id;
    private String content;
    /**
     * UrlScheme.toUrl opens this link when the card is tapped.
     */
    private String link;
    private String videoUrl;
    /**
     * Null when pics_arr is absent, which the card treats as no pictures; entries are read by
     * index, e.g. "0.url".
     */
    private JSONArray picsArr;
    /**
     * The card reads "head" and "name" from this object through SafeJsonUtil.
     */
    private JSONObject user;
    /**
     * Both counts are 0 when absent; the card shows them as "N赞 · M评论".
     */
    private int applaudCount;
    private int replyCount;
    /**
     * False when is_applaud is absent.
     */
    private boolean isApplaud;
    /**
     * Shown verbatim as the card's time.
     */
    private String createTimeStr;
    /**
     * Parsed into a VoteListItem from the nested vote_content object, and null when that object is
     * absent.
     */
    private VoteListItem voteContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @JSONField(name = "video_url")
    public String getVideoUrl() {
        return videoUrl;
    }

    @JSONField(name = "video_url")
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** [{url, width, height}] */
    @JSONField(name = "pics_arr")
    public JSONArray getPicsArr() {
        return picsArr;
    }

    @JSONField(name = "pics_arr")
    public void setPicsArr(JSONArray picsArr) {
        this.picsArr = picsArr;
    }

    /** {user_id, name, head} */
    public JSONObject getUser() {
        return user;
    }

    public void setUser(JSONObject user) {
        this.user = user;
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

    /**
     * The getter keeps the isIsApplaud name, and the annotation pins the key to is_applaud.
     */
    @JSONField(name = "is_applaud")
    public boolean isIsApplaud() {
        return isApplaud;
    }

    @JSONField(name = "is_applaud")
    public void setIsApplaud(boolean isApplaud) {
        this.isApplaud = isApplaud;
    }

    @JSONField(name = "vote_content")
    public VoteListItem getVoteContent() {
        return voteContent;
    }

    @JSONField(name = "vote_content")
    public void setVoteContent(VoteListItem voteContent) {
        this.voteContent = voteContent;
    }

    @JSONField(name = "create_time_str")
    public String getCreateTimeStr() {
        return createTimeStr;
    }

    @JSONField(name = "create_time_str")
    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
