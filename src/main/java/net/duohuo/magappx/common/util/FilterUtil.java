package net.duohuo.magappx.common.util;

import com.alibaba.fastjson.JSONArray;

/**
 * 分页取数
 */
public class FilterUtil {

    /**
     * The ids of the given page (10 a page) out of the list's ids as the first page answered them, comma
     * separated: the server then answers those posts, so a page is not shifted by posts added meanwhile.
     */
    public static String filterVideoIds(int page, JSONArray totalList) {
        StringBuilder ids = new StringBuilder();
        if (totalList != null) {
            for (int i = (page - 1) * 10; i < Math.min(totalList.size(), page * 10); i++) {
                ids.append(ids.length() > 0 ? "," : "").append(totalList.get(i));
            }
        }
        return ids.toString();
    }
}
