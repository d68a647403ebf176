/*
 * Holds the cover pictures of an article together with their cover type, as read from JSON.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.Pic;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章的封面图 (cover_type 3: a video's cover)
 */
public class ArticlePicBean {
    /**
     * Starts as an empty list, so getPics returns non-null unless setPics is given null.
     */
    private List<Pic> pics = new ArrayList<>();
    private int coverType;

    public List<Pic> getPics() {
        return pics;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    /**
     * coverType is 0 when cover_type is absent.
     */
    @JSONField(name = "cover_type")
    public int getCoverType() {
        return coverType;
    }

    @JSONField(name = "cover_type")
    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }
}
