/*
 * Callback that receives one string value through onReceiveValue.
 */
package net.duohuo.webview;

public interface IFileCallback {
    void onReceiveValue(String value);
}
