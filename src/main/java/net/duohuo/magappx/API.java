package net.duohuo.magappx;

public class API {
    static final String HOST = "https://app.host.example/";

    public static class Show {
        public static final String attachDownload = HOST + "mag/circle/v1/Show/attachDownload";
    }
}
