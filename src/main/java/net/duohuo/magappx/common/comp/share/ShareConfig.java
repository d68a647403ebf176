/*
 * Holds a share's content, the list of share options shown, and the content type and value it
 * refers to. Builder fills a single instance that build returns.
 */
package net.duohuo.magappx.common.comp.share;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分享设置: what is shared, where to, and of which content (type, type_value).
 */
public class ShareConfig {
    /** Every way to share but the in-app letter. */
    public static final String[] platsExcludeLetter = {"复制链接", "系统分享"};

    /**
     * Package-private, so SharePostPopWindow reads these directly. The order here is the order of
     * the buttons.
     */
    final List<String> plats = new ArrayList<>();
    Share share;
    int type;
    String typeValue;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        /**
         * build returns this same object, so any later calls on the builder still change the
         * config it returned.
         */
        private final ShareConfig config = new ShareConfig();

        public Builder appendPlatItems(String[] plats) {
            // Appending again adds more entries and keeps any duplicates.
            config.plats.addAll(Arrays.asList(plats));
            return this;
        }

        public Builder setShare(Share share) {
            config.share = share;
            return this;
        }

        public Builder setType(int type) {
            config.type = type;
            return this;
        }

        public Builder setTypeValue(String typeValue) {
            config.typeValue = typeValue;
            return this;
        }

        public ShareConfig build() {
            return config;
        }
    }
}
