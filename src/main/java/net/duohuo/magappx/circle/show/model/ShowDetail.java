package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 动态详情
 */
public class ShowDetail {

    /** 附件 */
    public static class AttachBean {
        private String id;
        private String name;
        private String fileType;
        private String size;
        private String url;
        private String userId;
        private int price;
        private String hasPay;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @JSONField(name = "file_type")
        public String getFileType() {
            return fileType;
        }

        @JSONField(name = "file_type")
        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @JSONField(name = "user_id")
        public String getUserId() {
            return userId;
        }

        @JSONField(name = "user_id")
        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        @JSONField(name = "has_pay")
        public String getHasPay() {
            return hasPay;
        }

        @JSONField(name = "has_pay")
        public void setHasPay(String hasPay) {
            this.hasPay = hasPay;
        }

        public String getExtensionName() {
            return name + "." + fileType;
        }
    }
}
