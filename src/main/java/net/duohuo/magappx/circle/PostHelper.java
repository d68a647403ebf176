package net.duohuo.magappx.circle;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magappx.UrlScheme;

/**
 * 发帖: moves what is being written to the composer of another circle.
 */
public class PostHelper {
    private final Activity activity;
    private final ForumType type;
    private JSONObject predata;

    public enum ForumType {
        Show, LongContent
    }

    public PostHelper(Activity activity, ForumType type) {
        this.activity = activity;
        this.type = type;
    }

    public PostHelper setPredata(JSONObject predata) {
        this.predata = predata;
        return this;
    }

    /** Opens the composer of the circle with the text and pictures so far, and closes this one. */
    public void toChangeForum(String fid, String circleId, String title, long draftId, long draftMessageId, boolean isFromDraftBox) {
        Intent intent = UrlScheme.toIntent(activity, type == ForumType.Show ? "showPost" : "longcontentPost");
        intent.putExtra(type == ForumType.Show ? "circle_id" : "circleId", circleId);
        intent.putExtra(type == ForumType.Show ? "circleTitle" : "title", title);
        intent.putExtra("predata", predata == null ? "" : predata.toJSONString());
        intent.putExtra("draftid", draftId);
        intent.putExtra("draftMessageid", draftMessageId);
        intent.putExtra("isFromDraftBox", isFromDraftBox);
        activity.startActivity(intent);
        activity.finish();
    }
}
