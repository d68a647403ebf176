/*
 * Holds one friend feed item as fastjson fills it, with private fields behind getters and setters.
 * @JSONField binds accessor pairs whose JSON key is in snake case, such as reply_count and
 * type_info, and also binds the public pics field to pics_arr. Unannotated accessors, such as
 * those for id, title, link, voice and user, map by their bean property name. An annotated getter
 * and setter must carry the same name, or reading and writing would use different keys.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.circle.show.model.ArticlePicBean;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.circle.vote.mode.VoteListItem;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;

import java.util.List;

/**
 * 好友动态: a post of any type (show, forum, punchCard) as the friend feed shows it.
 */
public class FriendDynamicBean {
    private String id;
    private String tid;
    private String type;
    private String typeInfo;
    private String title;
    private String link;
    private String forumName;
    private String click;
    /**
     * This is an Integer rather than an int, so a missing reply_count stays null instead of 0, and
     * callers must check for null before unboxing.
     */
    private Integer commentCount;
    /**
     * This is a primitive, so a missing applaud_count reads as 0.
     */
    private int applaudCount;
    private boolean isApplaud;
    private boolean isTop;
    private int digest;
    private JSONArray tags;
    private String createTimeStr;
    private String videoUrl;
    /**
     * isShowArticleStyle reads this value. It is 0 when the key is absent, which does not count as
     * the article style.
     */
    private int showContentType;
    private String contentDesc;
    private ArticlePicBean articlePicBean;
    /**
     * voice and relArtcleInfoBean stay raw JSONObject values, so their keys are read by whatever
     * draws the item and are not checked here.
     */
    private JSONObject voice;
    private boolean isAttach;
    private List<ShowDetail.AttachBean> attachInfoBean;
    private JSONObject relArtcleInfoBean;
    private String goodsInfo;
    private VoteListItem voteContent;
    private User user;
    /**
     * This member is public and bound by an annotation on the field itself, while the others are
     * bound through their accessors.
     */
    @JSONField(name = "pics_arr")
    public List<Pic> pics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The accessor names keep the snake case of type_info, and the annotation fixes the key no
     * matter what the methods are called.
     */
    @JSONField(name = "type_info")
    public String getType_info() {
        return typeInfo;
    }

    @JSONField(name = "type_info")
    public void setType_info(String typeInfo) {
        this.typeInfo = typeInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @JSONField(name = "forum_name")
    public String getForumName() {
        return forumName;
    }

    @JSONField(name = "forum_name")
    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    /** "N阅读" */
    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    @JSONField(name = "reply_count")
    public Integer getCommentCount() {
        return commentCount;
    }

    @JSONField(name = "reply_count")
    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    @JSONField(name = "applaud_count")
    public int getApplaudCount() {
        return applaudCount;
    }

    @JSONField(name = "applaud_count")
    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    /**
     * The annotation on both this getter and its setter is what binds them to the is_applaud key.
     */
    @JSONField(name = "is_applaud")
    public boolean is_applaud() {
        return isApplaud;
    }

    @JSONField(name = "is_applaud")
    public void setIs_applaud(boolean isApplaud) {
        this.isApplaud = isApplaud;
    }

    /**
     * Left unannotated, isTop and setTop would map to a key named top; the annotation on both
     * moves them to is_top.
     */
    @JSONField(name = "is_top")
    public boolean isTop() {
        return isTop;
    }

    @JSONField(name = "is_top")
    public void setTop(boolean top) {
        isTop = top;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public JSONArray getTags() {
        return tags;
    }

    public void setTags(JSONArray tags) {
        this.tags = tags;
    }

    @JSONField(name = "create_time_str")
    public String getCreateTimeStr() {
        return createTimeStr;
    }

    @JSONField(name = "create_time_str")
    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    @JSONField(name = "video_url")
    public String getVideoUrl() {
        return videoUrl;
    }

    @JSONField(name = "video_url")
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @JSONField(name = "show_content_type")
    public int getShowContentType() {
        return showContentType;
    }

    @JSONField(name = "show_content_type")
    public void setShowContentType(int showContentType) {
        this.showContentType = showContentType;
    }

    /** 文章样式: an article (show_content_type 3) shows its cover and summary. */
    public boolean isShowArticleStyle() {
        // Only the value 3 counts; for example, a show_content_type of 0 or 2 gives false.
        return showContentType == 3;
    }

    @JSONField(name = "content_desc")
    public String getContentDesc() {
        return contentDesc;
    }

    @JSONField(name = "content_desc")
    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    @JSONField(name = "article_pic")
    public ArticlePicBean getArticlePicBean() {
        return articlePicBean;
    }

    @JSONField(name = "article_pic")
    public void setArticlePicBean(ArticlePicBean articlePicBean) {
        this.articlePicBean = articlePicBean;
    }

    public JSONObject getVoice() {
        return voice;
    }

    public void setVoice(JSONObject voice) {
        this.voice = voice;
    }

    /**
     * Left unannotated, getIsAttach would map to a key named isAttach; the annotation binds it and
     * its setter to is_attach.
     */
    @JSONField(name = "is_attach")
    public boolean getIsAttach() {
        return isAttach;
    }

    @JSONField(name = "is_attach")
    public void setIsAttach(boolean isAttach) {
        this.isAttach = isAttach;
    }

    /**
     * attachs maps to a typed list, so fastjson builds the ShowDetail.AttachBean objects while
     * parsing; the list is null when the key is absent.
     */
    @JSONField(name = "attachs")
    public List<ShowDetail.AttachBean> getAttachInfoBean() {
        return attachInfoBean;
    }

    @JSONField(name = "attachs")
    public void setAttachInfoBean(List<ShowDetail.AttachBean> attachInfoBean) {
        this.attachInfoBean = attachInfoBean;
    }

    /** 外链 {title, cover, link} */
    @JSONField(name = "rel_article_info")
    public JSONObject getRelArtcleInfoBean() {
        return relArtcleInfoBean;
    }

    @JSONField(name = "rel_article_info")
    public void setRelArtcleInfoBean(JSONObject relArtcleInfoBean) {
        this.relArtcleInfoBean = relArtcleInfoBean;
    }

    @JSONField(name = "goods_info")
    public String getGoodsInfo() {
        return goodsInfo;
    }

    @JSONField(name = "goods_info")
    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    @JSONField(name = "vote_content")
    public VoteListItem getVoteContent() {
        return voteContent;
    }

    @JSONField(name = "vote_content")
    public void setVoteContent(VoteListItem voteContent) {
        this.voteContent = voteContent;
    }

    /**
     * user has no annotation, so it maps by name to the key user and is parsed into a User.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
