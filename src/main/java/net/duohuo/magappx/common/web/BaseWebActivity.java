package net.duohuo.magappx.common.web;

import android.os.Bundle;
import android.webkit.WebView;

import net.duohuo.core.net.Net;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 网页: a screen around its layout's webView; the objects added are handed to the page's script as "magapp".
 * Opened by a web link itself, it shows the page of its extra "url".
 */
public class BaseWebActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass() == BaseWebActivity.class) {
            setContentView(R.layout.activity_web);
            setTitle("网页");
            loadUrl(getIntent().getStringExtra("url"));
        }
    }

    private WebView webView() {
        return findViewById(com.umeng.R.id.webView);
    }

    public void addWebObj(WebObj webObj) {
        webView().getSettings().setJavaScriptEnabled(true);
        webView().addJavascriptInterface(webObj, "magapp");
    }

    /** Loads the page from the server Net sends to. */
    public void loadUrl(String url) {
        webView().loadUrl(Net.target(url).toString());
    }
}
