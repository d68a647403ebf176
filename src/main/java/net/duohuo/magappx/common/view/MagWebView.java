/*
 * Sets a default WebViewClient and turns JavaScript on in the constructor, changing no other
 * setting.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页: pages open in the view itself.
 */
public class MagWebView extends WebView {

    public MagWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
        // Scripts on loaded pages run; all other WebSettings stay at their defaults.
        getSettings().setJavaScriptEnabled(true);
    }
}
