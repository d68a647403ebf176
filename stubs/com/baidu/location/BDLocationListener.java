// Plain stand-in for the Baidu location SDK (com.baidu.location), which has no served package: the position is
// the setting magapp.location ("latitude,longitude"); without it, no position is known.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
