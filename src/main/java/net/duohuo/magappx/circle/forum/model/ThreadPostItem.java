/*
 * Groups a post's nested types; TypesBean is one topic category, an id and a name, kept as a plain
 * bean with getters and setters.
 */
package net.duohuo.magappx.circle.forum.model;

/**
 * 帖子
 */
public class ThreadPostItem {

    /** 主题分类 */
    public static class TypesBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
