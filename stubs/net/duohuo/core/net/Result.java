// Stand-in for the maker's framework (net.duohuo.core): the server's answer {success, code, msg, data}.
package net.duohuo.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Result {
    private final String plain;
    /** The whole answer. */
    public final JSONObject jo;

    public Result(String plain) {
        this.plain = plain;
        JSONObject parsed = null;
        try {
            Object o = JSON.parse(plain);
            parsed = o instanceof JSONObject ? (JSONObject) o : null;
        } catch (RuntimeException e) {
            // not JSON: plain() still has it
        }
        this.jo = parsed == null ? new JSONObject() : parsed;
    }

    public boolean success() {
        return jo.getBooleanValue("success");
    }

    public int code() {
        return jo.getIntValue("code");
    }

    public String msg() {
        return jo.getString("msg");
    }

    public JSONObject getData() {
        return jo.getJSONObject("data");
    }

    public Object get(String key) {
        return jo.get(key);
    }

    /** The top-level list of a list answer. */
    public JSONArray getList() {
        return jo.getJSONArray("list");
    }

    public JSONObject json() {
        return jo;
    }

    public String plain() {
        return plain;
    }
}
