package net.duohuo.magappx.circle.show.model;

/**
 * 打赏方式: an amount of the site's currency to tip a post with.
 */
public class RewardTypes {
    private String content_id;
    private String name;
    private int value;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
