package net.duohuo.magappx.common.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import net.duohuo.core.ProxyTool;
import net.duohuo.magapp.R;

import butterknife.ButterKnife;

/**
 * 基础页面: a layout without its own navi bar gets one on top; views are bound and @Extra injected when the
 * content view is set.
 */
public class MagBaseActivity extends FragmentActivity {
    private Navigator navigator;

    /** A view click listener, as the screens name it. */
    public interface OnClickListener extends View.OnClickListener {
    }

    @Override
    public void setContentView(int layoutResID) {
        View content = LayoutInflater.from(this).inflate(layoutResID, null);
        if (content.findViewById(R.id.navi_title) == null) {
            LinearLayout box = new LinearLayout(this);
            box.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(this).inflate(R.layout.navi_bar, box);
            box.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
            content = box;
        }
        super.setContentView(content);
        View back = findViewById(R.id.navi_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        navigator = new Navigator();
        onTitleChanged(getTitle(), 0);
        ButterKnife.bind(this);
        ProxyTool.inject(this);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleV = navigator == null ? null : (TextView) findViewById(R.id.navi_title);
        if (titleV != null) {
            titleV.setText(title);
        }
    }

    public Navigator getNavigator() {
        return navigator;
    }

    /** Swiping back is not offered here, so there is nothing to turn off. */
    public void setSwipeBackEnable(boolean enable) {
    }

    /** The screen's content. */
    public View getRootView() {
        return findViewById(android.R.id.content);
    }

    public MagBaseActivity getActivity() {
        return this;
    }

    /** Requests here show no progress dialog, so there is none to hide. */
    public void hideProgress() {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** 导航栏 */
    public class Navigator {

        public void setTitle(CharSequence title) {
            MagBaseActivity.this.setTitle(title);
        }

        public void setActionText(String text, View.OnClickListener listener) {
            TextView actionV = findViewById(R.id.navi_action_text);
            actionV.setText(text);
            actionV.setVisibility(View.VISIBLE);
            actionV.setOnClickListener(listener);
        }
    }
}
