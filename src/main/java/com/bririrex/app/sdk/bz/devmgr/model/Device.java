package com.bririrex.app.sdk.bz.devmgr.model;

/**
 * A paired camera, as stored in the vdev table, with its state in this run of the app.
 */
public class Device {
    public String uuid;
    public String bssid;
    public String ssid;
    public String ipAddrStr;
    /** 1 is an ETC device. */
    public int devType;
    public final ETCInfo mETCInfo = new ETCInfo();
    /** Logged in to the camera. */
    public boolean isConnected;
    public boolean isOnLine;
    public int loginLevel;
    /** The code of the last login. */
    public int uCode;
}
