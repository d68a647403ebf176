/*
 * A WebView with only the constructor that layout inflation calls, so it can be placed in XML
 * layouts.
 */
package net.duohuo.magappx;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's page view.
 */
public class MagBizWebView extends WebView {

    public MagBizWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
