/*
 * Topic bean bound from JSON by fastjson. Only the cover picture needs a mapping: coverPic is read
 * and written under the key cover_pic, while the other properties already carry their key names.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 话题 (#name#)
 */
public class Topic {
    private String name;
    private String activity_rules;
    private String coverPic;
    private String is_open_activity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActivity_rules() {
        return activity_rules;
    }

    public void setActivity_rules(String activity_rules) {
        this.activity_rules = activity_rules;
    }

    @JSONField(name = "cover_pic")
    public String getCoverPic() {
        return coverPic;
    }

    @JSONField(name = "cover_pic")
    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    /**
     * is_open_activity is kept as a String, so callers compare its text instead of testing a
     * boolean.
     */
    public String getIs_open_activity() {
        return is_open_activity;
    }

    public void setIs_open_activity(String is_open_activity) {
        this.is_open_activity = is_open_activity;
    }
}
