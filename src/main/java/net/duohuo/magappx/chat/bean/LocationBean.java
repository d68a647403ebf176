/*
 * Holds one position as a latitude and longitude pair, each 0.0 until set.
 */
package net.duohuo.magappx.chat.bean;

/**
 * 位置
 */
public class LocationBean {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
