/*
 * Keeps a history of opened pages as a JSON array of {title, link} objects in the "browse_records"
 * preferences under "records". Each call reads the array, drops earlier entries with the same
 * link, puts the new one first, cuts the list to fifty and writes it back asynchronously with
 * apply.
 */
package net.duohuo.magappx;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;

/**
 * 浏览记录: the pages opened, newest first, fifty at most.
 */
public class BrowseRecords {

    public static void browseRecords(String title, String link) {
        SharedPreferences sp = Ioc.getApplicationContext().getSharedPreferences("browse_records", Context.MODE_PRIVATE);
        JSONArray records = JSONArray.parseArray(sp.getString("records", "[]"));
        // The loop walks backwards so removing an item does not shift the indexes still to be
        // checked. Matching is on link alone, so a page reopened under a new title keeps only its
        // latest title.
        for (int i = records.size() - 1; i >= 0; i--) {
            if (link.equals(records.getJSONObject(i).getString("link"))) {
                records.remove(i);
            }
        }
        JSONObject record = new JSONObject();
        record.put("title", title);
        record.put("link", link);
        records.add(0, record);
        // The list is cut from the end, so the oldest entries go first: a 51st record drops the
        // last one.
        while (records.size() > 50) {
            records.remove(records.size() - 1);
        }
        sp.edit().putString("records", records.toJSONString()).apply();
    }
}
