/*
 * Panel that takes a link typed by the user, asks the collect service to parse it, and hands the
 * parsed data to an AddLinkCallback. The constructor inflates the layout and binds views and
 * handlers, and getView returns that root for the host to show. The clear button appears only
 * while the field has text. Cancel and a successful parse both end with the callback's onCancle.
 */
package net.duohuo.magappx.circle.show.postpanle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;

public class AddLinkPanel implements IPanel {

    AddLinkCallback mCallback;
    @BindView(net.duohuo.core.R.id.content)
    EditText contentV;
    @BindView(R.id.clear)
    View clearV;

    Context mcontext;
    private View rootView;

    public AddLinkPanel(Context mContext, AddLinkCallback callback) {
        this.mcontext = mContext;
        mCallback = callback;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.show_post_add_link_view, null);
        ButterKnife.bind(this, rootView);
    }

    @OnClick(R.id.add)
    public void add(View v) {
        Net net = Net.url(Ioc.get(SiteConfig.class).magapp_collect_domain + "/collect/api/v1/ParseLink/parse");
        // Timestamp in seconds; the same value is sent as a parameter and used twice in the md5
        // signature (timestamp + app code + timestamp), so both must come from this one reading.
        long timetamp = System.currentTimeMillis() / 1000;
        net.param("url", contentV.getText().toString());
        net.param("app_key", mcontext.getResources().getString(R.string.app_code));
        net.param("timestamp", timetamp);
        net.param("secret", StrUtil.md5(timetamp + mcontext.getResources().getString(R.string.app_code) + timetamp));
        net.showProgress(true);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // Only a successful result reaches the callback, and then addLink runs before
                // onCancle; on failure the panel stays as it is.
                if (result.success()) {
                    if (mCallback != null) {
                        mCallback.addLink(result.getData());
                        mCallback.onCancle();
                    }
                }
            }
        });
    }

    @OnClick(R.id.cancle)
    public void cancelClick() {
        if (mCallback != null) {
            mCallback.onCancle();
        }
    }

    @Override
    public View getView() {
        return rootView;
    }


    @OnTextChanged(R.id.content)
    public void onContentChange() {
        int len = contentV.getText().length();
        clearV.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.clear)
    public void onClearContent(View v) {
        // Clearing the text fires onContentChange, which hides the clear button again.
        contentV.setText("");
    }

    public interface AddLinkCallback {
        void addLink(JSONObject data);

        void onCancle();
    }
}
