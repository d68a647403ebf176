/*
 * Holds what is shared: a title, description, picture and link. SharePostPopWindow uses the title
 * and link.
 */
package net.duohuo.magappx.common.comp.share;

/**
 * 分享内容
 */
public class Share {
    private String title;
    private String des;
    private String pic;
    /**
     * The link that is copied or sent.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
