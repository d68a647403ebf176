// Plain stand-in for the Tencent X5 SDK (com.tencent.smtt), which has no served package.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
