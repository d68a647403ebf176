// Plain stand-in for the Baidu location SDK (com.baidu.location), which has no served package: the position is
// the setting magapp.location ("latitude,longitude"); without it, no position is known.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
