/*
 * Reports the current connection type and adds it to a request as the network_state parameter.
 */
package net.duohuo.magappx.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.duohuo.core.net.Net;

/**
 * 统计信息: the network the post is sent over.
 */
public class NetParams {
    private final Context context;

    public NetParams(Context context) {
        this.context = context;
    }

    /** "wifi", "mobile" or "none". */
    public String getNetworkState() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no network. A known network that is not
        // connected also counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as ethernet, reports "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public void setNetParams(Net net) {
        net.param("network_state", getNetworkState());
    }
}
