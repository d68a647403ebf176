/*
 * Mutable bean that collects one comment before it is sent: its text, attachment ids for pictures,
 * video, thumbnail and audio, the audio address and duration, the @ user ids, a media type and a
 * vest user id. Every field stays null or 0 until its setter runs.
 */
package net.duohuo.magappx.common.model;

/**
 * 评论输入: what the comment panel hands on when it is sent.
 */
public class InputBean {
    private String content;
    private String picAids;
    private String videoAid;
    private String thumbAid;
    private String audioAid;
    private String audioUrl;
    /**
     * duration is a float, so a fractional length is stored exactly as given.
     */
    private float duration;
    private String atUserIds;
    private int mediaType;
    private String vestUserId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicAids() {
        return picAids;
    }

    public void setPicAids(String picAids) {
        this.picAids = picAids;
    }

    public void setVideoAid(String videoAid) {
        this.videoAid = videoAid;
    }

    public void setThumbAid(String thumbAid) {
        this.thumbAid = thumbAid;
    }

    public String getAudioAid() {
        return audioAid;
    }

    public void setAudioAid(String audioAid) {
        this.audioAid = audioAid;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getAtUserIds() {
        return atUserIds;
    }

    public void setAtUserIds(String atUserIds) {
        this.atUserIds = atUserIds;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setVestUserId(String vestUserId) {
        this.vestUserId = vestUserId;
    }
}
