package net.duohuo.magappx;

public class API {
    static final String HOST = "https://app.host.example/";

    public static class Common {
        public static final String upload = HOST + "mag/upload/v1/Upload/upload";
    }

    public static class User {
        public static final String login = HOST + "mag/user/v1/User/login";
    }

    public static class Show {
        public static final String attachDownload = HOST + "mag/circle/v1/Show/attachDownload";
        public static final String buyAttach = HOST + "mag/circle/v1/Show/buyAttach";
    }
}
