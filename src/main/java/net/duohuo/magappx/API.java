package net.duohuo.magappx;

public class API {
    static final String HOST = "https://app.host.example/";

    /** A picture url as the app loads it: one without a scheme is on the site. */
    public static String fixUrl(String url) {
        if (url == null || url.isEmpty() || url.matches("^\\w+://.*")) {
            return url;
        }
        return HOST + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static class Chat {
        public static final String checkCreateGroup = HOST + "mag/chat/v1/Group/checkCreateGroup";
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
    }

    public static class Show {
        public static final String attachDownload = HOST + "mag/circle/v1/Show/attachDownload";
        public static final String buyAttach = HOST + "mag/circle/v1/Show/buyAttach";
        public static final String contentDetail = HOST + "mag/circle/v1/Show/contentDetail";
        public static final String reward = HOST + "mag/circle/v1/Show/reward";
        public static final String recommendTopicPage = HOST + "mag/circle/v1/Show/recommendTopicPage";
    }
}
