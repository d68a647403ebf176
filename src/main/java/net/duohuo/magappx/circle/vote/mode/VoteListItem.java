/*
 * Plain bean that fastjson fills from a vote's JSON; options stay a raw JSONArray.
 */
package net.duohuo.magappx.circle.vote.mode;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 投票: its title, options [{title, count}] and whether it is anonymous.
 */
public class VoteListItem {
    private String contentId;
    private String title;
    private JSONArray options;
    private String isAnonymous;

    /**
     * content_id in the JSON maps to contentId in both directions, because the getter and the
     * setter are annotated alike.
     */
    @JSONField(name = "content_id")
    public String getContentId() {
        return contentId;
    }

    @JSONField(name = "content_id")
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JSONArray getOptions() {
        return options;
    }

    public void setOptions(JSONArray options) {
        this.options = options;
    }

    /**
     * is_anonymous keeps the string form; readers compare it with "1".
     */
    @JSONField(name = "is_anonymous")
    public String getIsAnonymous() {
        return isAnonymous;
    }

    @JSONField(name = "is_anonymous")
    public void setIsAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
    }
}
