/*
 * Shows a web page from the "url" argument in a WebView built in code.
 */
package net.duohuo.magappx.common.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import net.duohuo.magappx.common.base.BaseFragment;

/**
 * 网页标签: the page at the "url" argument.
 */
public class WebFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        // Arguments must exist and hold "url".
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
