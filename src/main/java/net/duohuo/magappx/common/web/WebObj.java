package net.duohuo.magappx.common.web;

import android.app.Activity;

/**
 * The app as the page's script sees it ("magapp"): the screen that shows the page.
 */
public class WebObj {
    final Activity activity;
    final BaseWebActivity webActivity;

    public WebObj(Activity activity, BaseWebActivity webActivity) {
        this.activity = activity;
        this.webActivity = webActivity;
    }
}
