package net.duohuo.magappx.circle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;

/**
 * 草稿: while the composer shows, asks every few seconds to save (TimeEndCallback); drafts are kept by id.
 */
public class SaveDraftUtil implements LifecycleObserver {
    /**
     * SharedPreferences file name. Keys are draft ids as decimal strings, and values are the JSON
     * built in saveDraft.
     */
    static final String PREFS = "drafts";
    private static final long PERIOD = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long draftMessageId;
    private final TimeEndCallback callback;
    private long draftId;
    private final String savedDraft;

    public interface TimeEndCallback {
        void onEnd();
    }

    /**
     * Reposts itself every PERIOD. It runs only between ON_RESUME and ON_PAUSE, and the first call
     * comes one PERIOD after resume.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            callback.onEnd();
            handler.postDelayed(this, PERIOD);
        }
    };

    public SaveDraftUtil(long draftId, long draftMessageId, boolean isFromDraftBox, TimeEndCallback callback) {
        this.draftId = draftId;
        this.draftMessageId = draftMessageId;
        this.callback = callback;
        // Read once, before any autosave overwrites the key, so exitTip can put the draft-box copy
        // back.
        this.savedDraft = isFromDraftBox ? prefs().getString(String.valueOf(draftId), null) : null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        handler.postDelayed(tick, PERIOD);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        handler.removeCallbacks(tick);
    }

    private static SharedPreferences prefs() {
        return Ioc.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Saves (or saves again) the draft; returns its id. */
    public long saveDraft(PostHelper.ForumType type, JSONObject data, String circleId, String fid, String circleTitle) {
        // A new draft takes the current time in milliseconds as its id. Later saves reuse that id,
        // so autosaves overwrite one entry.
        if (draftId <= 0) {
            draftId = System.currentTimeMillis();
        }
        JSONObject draft = new JSONObject();
        draft.put("type", type.name());
        draft.put("predata", data);
        draft.put("circle_id", circleId);
        draft.put("fid", fid);
        draft.put("title", circleTitle);
        prefs().edit().putString(String.valueOf(draftId), draft.toJSONString()).apply();
        return draftId;
    }

    /** The draft saved under id, or null. */
    public static JSONObject getDraft(long id) {
        String draft = prefs().getString(String.valueOf(id), null);
        return draft == null ? null : JSONObject.parseObject(draft);
    }

    /** The user left: "直接退出" (the positive button) drops what was saved meanwhile; a draft from the draft box stays as it was. */
    public void exitTip(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The key is removed first and the old text written back after, so a draft-box draft
            // ends with its original text.
            postSuccess();
            if (savedDraft != null) {
                prefs().edit().putString(String.valueOf(draftId), savedDraft).apply();
            }
        }
    }

    /** The post was sent: its draft is no longer needed. */
    public void postSuccess() {
        handler.removeCallbacks(tick);
        // A draftId of 0 or less means nothing has been saved yet, so there is nothing to remove.
        if (draftId > 0) {
            prefs().edit().remove(String.valueOf(draftId)).apply();
        }
    }

    public long getDraftMessageId() {
        return draftMessageId;
    }
}
