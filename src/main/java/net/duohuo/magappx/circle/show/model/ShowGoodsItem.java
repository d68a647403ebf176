/*
 * One product, read from JSON under its field names: a cover URL, a title, the price as text and a
 * link.
 */
package net.duohuo.magappx.circle.show.model;

/**
 * 商品
 */
public class ShowGoodsItem {
    private String cover;
    private String title;
    /**
     * The price is text, and ShowGoodsDataView shows it unformatted.
     */
    private String price;
    /**
     * The JSON key is linkurl, written as one word.
     */
    private String linkurl;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
