package com.bririrex.app.sdk.bz.phone.model;

/**
 * The network that the phone is on.
 */
public class VNetworkInfo {
    public final boolean isWifi;
    public final String ssid;

    public VNetworkInfo(boolean isWifi, String ssid) {
        this.isWifi = isWifi;
        this.ssid = ssid;
    }
}
