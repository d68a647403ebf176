/*
 * Wraps an AudioRecordDataView in a popup window. When the recorder finishes with a non-empty clip
 * path, that clip goes to the caller's callback and the window closes. Every dismissal releases
 * the recorder. setData passes the voice limits on to the recorder. The callback field is read
 * only when a clip finishes, so it can be set at any time before then.
 */
package net.duohuo.magappx.common.view.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.dataview.AudioRecordDataView;

/**
 * 录音弹窗: the recorder; a submitted clip goes to the callback and the window closes.
 */
public class RecordPopWindow extends MagBasePopWindow {
    private final AudioRecordDataView recorder;
    private AudioFinishRecorderCallBack callBack;

    public interface AudioFinishRecorderCallBack {
        void onFinish(float seconds, String filePath);
    }

    public RecordPopWindow(Activity activity) {
        super(activity, R.layout.popup_record);
        // The recorder works on the views under rl_record_box in this popup's own layout, so it
        // lives and dies with this window.
        recorder = new AudioRecordDataView(activity, getContentView().findViewById(R.id.rl_record_box));
        recorder.getRootView().setVisibility(View.VISIBLE);
        recorder.setOnAudioRecorderCallBack(new AudioRecordDataView.OnAudioRecorderCallBack() {
            @Override
            public void onChange(int state) {
            }

            @Override
            public void onFinish(float seconds, String filePath) {
                // An empty path means no clip was produced, so the window stays open and the
                // callback is not told.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                if (callBack != null) {
                    callBack.onFinish(seconds, filePath);
                }
                // Dismissing fires the dismiss listener below, so the recorder is released after
                // the callback has been given the clip.
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs on every dismissal, whether a clip was submitted or the window was
                // closed some other way.
                recorder.release();
            }
        });
    }

    /** The voice settings: max_time, is_limit_min_time, min_time. */
    public void setData(JSONObject config) {
        recorder.setData(config);
    }

    public void setFinishRecorderCallBack(AudioFinishRecorderCallBack callBack) {
        this.callBack = callBack;
    }
}
