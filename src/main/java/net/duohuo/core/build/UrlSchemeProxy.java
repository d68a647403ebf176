/*
 * Static factories that each start a builder bound to one scheme name. The caller chains setters,
 * which store values under fixed extra keys through SchemeBuilder.put, then calls go() or
 * goForResult(). Screens with no parameters return a bare UrlSchemeProxy, and screens with
 * parameters return a nested builder whose setters name the keys that screen reads. Nothing is
 * launched until go or goForResult runs.
 */
package net.duohuo.core.build;

import android.content.Context;

import java.io.File;

/**
 * Builders of the scheme links of this app's @SchemeName screens.
 */
public class UrlSchemeProxy extends SchemeBuilder<UrlSchemeProxy> {

    /**
     * Package-private, so code outside this package gets builders only from the static factories
     * below.
     */
    UrlSchemeProxy(Context context, String scheme) {
        super(context, scheme);
    }

    /**
     * fanslist and followlist take no parameters, so callers outside this package can only call go
     * or goForResult on the plain proxy.
     */
    public static UrlSchemeProxy fanslist(Context context) {
        return new UrlSchemeProxy(context, "fanslist");
    }

    public static UrlSchemeProxy followlist(Context context) {
        return new UrlSchemeProxy(context, "followlist");
    }

    public static GroupChatCreate groupChatCreate(Context context) {
        return new GroupChatCreate(context);
    }

    /**
     * Both setters pass their value through String.valueOf, so a number 5 arrives as the extra "5"
     * and the screen has to parse it back; a null value is stored as a null String.
     */
    public static class GroupChatCreate extends SchemeBuilder<GroupChatCreate> {
        GroupChatCreate(Context context) {
            super(context, "groupChatCreate");
        }

        public GroupChatCreate createMax(Object createMax) {
            return put("createMax", createMax);
        }

        public GroupChatCreate groupsCount(Object groupsCount) {
            return put("groupsCount", groupsCount);
        }
    }

    public static FileLook fileLook(Context context) {
        return new FileLook(context);
    }

    public static FilePayment filePayment(Context context) {
        return new FilePayment(context);
    }

    public static Login login(Context context) {
        return new Login(context);
    }

    public static ShowView showView(Context context) {
        return new ShowView(context);
    }

    public static Topiclistnew topiclistnew(Context context) {
        return new Topiclistnew(context);
    }

    /**
     * The id is sent under the key "id" exactly as given, after the same String.valueOf conversion
     * as every other setter.
     */
    public static class ShowView extends SchemeBuilder<ShowView> {
        ShowView(Context context) {
            super(context, "showView");
        }

        public ShowView id(Object id) {
            return put("id", id);
        }
    }

    /**
     * Each setter returns the same builder, so type and userId can be chained in either order;
     * setting one twice keeps the last value, since Bundle keys are unique.
     */
    public static class Topiclistnew extends SchemeBuilder<Topiclistnew> {
        Topiclistnew(Context context) {
            super(context, "topiclistnew");
        }

        public Topiclistnew type(Object type) {
            return put("type", type);
        }

        public Topiclistnew userId(Object userId) {
            return put("userId", userId);
        }
    }

    public static UserHome userHome(Context context) {
        return new UserHome(context);
    }

    /**
     * The key here is "userId" in camel case, and AtFans sends "user_id"; keys go out exactly as
     * written, so the two are not interchangeable.
     */
    public static class UserHome extends SchemeBuilder<UserHome> {
        UserHome(Context context) {
            super(context, "userHome");
        }

        public UserHome userId(Object userId) {
            return put("userId", userId);
        }
    }

    /**
     * videoRecord and seniorShortVideo share the VideoRecord builder and differ only in scheme
     * name, so uploadType is sent under the same key to either screen.
     */
    public static VideoRecord videoRecord(Context context) {
        return new VideoRecord(context, "videoRecord");
    }

    public static VideoRecord seniorShortVideo(Context context) {
        return new VideoRecord(context, "seniorShortVideo");
    }

    public static class VideoRecord extends SchemeBuilder<VideoRecord> {
        VideoRecord(Context context, String scheme) {
            super(context, scheme);
        }

        public VideoRecord uploadType(Object uploadType) {
            return put("uploadType", uploadType);
        }
    }

    public static AtFans atFans(Context context) {
        return new AtFans(context);
    }

    /**
     * The method name and the key both keep the underscore form "user_id", which the receiving
     * screen must read as is.
     */
    public static class AtFans extends SchemeBuilder<AtFans> {
        AtFans(Context context) {
            super(context, "atFans");
        }

        public AtFans user_id(Object userId) {
            return put("user_id", userId);
        }
    }

    public static SearchTopic search_topic(Context context) {
        return new SearchTopic(context);
    }

    /**
     * circle_id and doDeal go out as strings, like every value these builders send.
     */
    public static class SearchTopic extends SchemeBuilder<SearchTopic> {
        SearchTopic(Context context) {
            super(context, "search_topic");
        }

        public SearchTopic circle_id(Object circleId) {
            return put("circle_id", circleId);
        }

        public SearchTopic doDeal(Object doDeal) {
            return put("doDeal", doDeal);
        }
    }

    public static ImageZoom image_zoom(Context context) {
        return new ImageZoom(context);
    }

    /**
     * The file and topath setters fill separate keys; setting one does not clear the other.
     */
    public static class ImageZoom extends SchemeBuilder<ImageZoom> {
        ImageZoom(Context context) {
            super(context, "image_zoom");
        }

        /**
         * Stores the absolute path text rather than the File; a null file throws
         * NullPointerException here, before anything is launched.
         */
        public ImageZoom file(File file) {
            return put("file", file.getAbsolutePath());
        }

        public ImageZoom topath(Object topath) {
            return put("topath", topath);
        }

        public ImageZoom compress(Object compress) {
            return put("compress", compress);
        }
    }

    /**
     * Login has no setters, so it only adds a typed handle for go and goForResult on the "login"
     * scheme.
     */
    public static class Login extends SchemeBuilder<Login> {
        Login(Context context) {
            super(context, "login");
        }
    }

    /**
     * All eight values, including price and hasPay, are sent as text, e.g. a price of 2 becomes
     * "2".
     */
    public static class FilePayment extends SchemeBuilder<FilePayment> {
        FilePayment(Context context) {
            super(context, "filePayment");
        }

        public FilePayment id(Object id) {
            return put("id", id);
        }

        public FilePayment url(Object url) {
            return put("url", url);
        }

        public FilePayment userId(Object userId) {
            return put("userId", userId);
        }

        public FilePayment fileName(Object fileName) {
            return put("fileName", fileName);
        }

        public FilePayment fileSize(Object fileSize) {
            return put("fileSize", fileSize);
        }

        public FilePayment fileType(Object fileType) {
            return put("fileType", fileType);
        }

        public FilePayment price(Object price) {
            return put("price", price);
        }

        public FilePayment hasPay(Object hasPay) {
            return put("hasPay", hasPay);
        }
    }

    /**
     * FileLook shares the id, url, fileName and fileType keys with FilePayment but has no userId,
     * fileSize, price or hasPay.
     */
    public static class FileLook extends SchemeBuilder<FileLook> {
        FileLook(Context context) {
            super(context, "fileLook");
        }

        public FileLook id(Object id) {
            return put("id", id);
        }

        public FileLook url(Object url) {
            return put("url", url);
        }

        public FileLook fileName(Object fileName) {
            return put("fileName", fileName);
        }

        public FileLook fileType(Object fileType) {
            return put("fileType", fileType);
        }
    }
}
