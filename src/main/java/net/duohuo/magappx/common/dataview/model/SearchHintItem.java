/*
 * Bean for the search hint bar. Its property names are already snake_case, so JSON keys such as
 * search_type and search_prompt_words bind through the getters and setters without any @JSONField
 * mapping.
 */
package net.duohuo.magappx.common.dataview.model;

/**
 * 搜索提示栏
 */
public class SearchHintItem {
    private boolean show;
    private String search_type;
    private String search_prompt_words;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getSearch_prompt_words() {
        return search_prompt_words;
    }

    public void setSearch_prompt_words(String search_prompt_words) {
        this.search_prompt_words = search_prompt_words;
    }
}
