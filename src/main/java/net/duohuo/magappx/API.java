/*
 * Holds the server's endpoint addresses and turns picture paths into full addresses. Each endpoint
 * is the fixed HOST followed by a path, grouped into nested classes by area (chat, upload, user,
 * circle content); callers pass a constant to Net.url and post or fetch through Net. fixUrl is the
 * one piece of logic: it leaves any value that already has a scheme alone and puts every other
 * path under HOST.
 */
package net.duohuo.magappx;

import net.duohuo.core.net.Net;

public class API {
    static final String HOST = "https://app.host.example/";

    /** A picture url as the app loads it: one without a scheme is on the site. */
    public static String fixUrl(String url) {
        // Null, empty and any value starting with a word and "://" come back untouched, so full
        // picture addresses from the server are never rewritten. The regex is a full match, but
        // ".*" does not cross line breaks, so a value holding one falls through to the next line.
        if (url == null || url.isEmpty() || url.matches("^\\w+://.*")) {
            return url;
        }
        // One leading slash is dropped so the join gives no double slash: "/data/a.jpg" and
        // "data/a.jpg" both become HOST + "data/a.jpg", and the string Net.target builds from that
        // is what is returned.
        return Net.target(HOST + (url.startsWith("/") ? url.substring(1) : url)).toString();
    }

    /**
     * Endpoints are split by area, so a caller writes API.Chat.createGroup. The version segment
     * ("v1" or "v2") differs from path to path and must be kept exactly as written.
     */
    public static class Chat {
        public static final String checkCreateGroup = HOST + "mag/chat/v1/Group/checkCreateGroup";
        public static final String createGroup = HOST + "mag/chat/v1/Group/createGroup";
    }

    public static class Common {
        public static final String upload = HOST + "mag/upload/v1/Upload/upload";
    }

    public static class User {
        public static final String login = HOST + "mag/user/v1/User/login";
        public static final String fansAdd = HOST + "mag/user/v1/UserRelation/fansAdd";
        public static final String removeRelation = HOST + "mag/user/v1/UserRelation/removeRelation";
        public static final String userInfo = HOST + "mag/user/v1/User/userInfo";
        public static final String editUser = HOST + "mag/user/v1/User/editUser";
        public static final String changePic = HOST + "mag/user/v1/User/changePic";
        public static final String userDynamic = HOST + "mag/user/v1/User/userDynamic";
        public static final String userShow = HOST + "mag/user/v1/User/userShow";
        public static final String userPhoto = HOST + "mag/user/v1/User/userPhoto";
        public static final String userVideo = HOST + "mag/user/v1/User/userVideo";
        public static final String friendDynamic = HOST + "mag/user/v1/User/friendDynamic";
        public static final String followList = HOST + "mag/user/v1/UserRelation/followList";
        public static final String fansList = HOST + "mag/user/v1/UserRelation/fansList";
        public static final String vestList = HOST + "mag/user/v1/User/vestList";
    }

    public static class Show {
        public static final String activeUserList = HOST + "mag/circle/v1/Show/activeUserList";
        public static final String attachDownload = HOST + "mag/circle/v1/Show/attachDownload";
        public static final String buyAttach = HOST + "mag/circle/v1/Show/buyAttach";
        public static final String commentAdd = HOST + "mag/circle/v1/Show/commentAdd";
        public static final String contentDetail = HOST + "mag/circle/v1/Show/contentDetail";
        public static final String reward = HOST + "mag/circle/v1/Show/reward";
        public static final String circleList = HOST + "mag/circle/v1/Circle/circleList";
        public static final String circleTypeClass = HOST + "mag/circle/v1/Show/circleTypeClass";
        public static final String editContentDetail = HOST + "mag/circle/v1/Show/editContentDetail";
        public static final String editContent = HOST + "mag/circle/v1/Show/editContent";
        public static final String editLongTextDetail = HOST + "mag/circle/v2/Show/editLongTextDetail";
        public static final String editTextContent = HOST + "mag/circle/v2/Show/editTextContent";
        public static final String getRecommendGoods = HOST + "mag/circle/v1/Show/getRecommendGoods";
        public static final String goodsSearch = HOST + "mag/circle/v1/Show/goodsSearch";
        public static final String articlePublishGet = HOST + "mag/circle/v2/Show/articlePublishGet";
        public static final String articlePublishPreview = HOST + "mag/circle/v2/Show/articlePublishPreview";
        public static final String articlePublish = HOST + "mag/circle/v2/Show/articlePublish";
        /** PC发文: the site's page for writing an article on a computer */
        public static final String pcPosterArticle = HOST + "mag/circle/v2/Show/pcPosterArticle";
        public static final String recommendTopicPage = HOST + "mag/circle/v1/Show/recommendTopicPage";
        public static final String topicList = HOST + "mag/circle/v1/Show/topicList";
        public static final String topicSearch = HOST + "mag/circle/v1/Show/topicSearch";
    }
}
