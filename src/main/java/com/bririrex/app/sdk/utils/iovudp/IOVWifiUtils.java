package com.bririrex.app.sdk.utils.iovudp;

import android.net.wifi.ScanResult;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;

/**
 * Wi-Fi helpers for devices.
 */
public class IOVWifiUtils {
    /** Whether the device's Wi-Fi is among the last scan results. */
    public static boolean wifiIsNearby(Device device) {
        for (ScanResult result : AppLib.getInstance().phoneMgr.netMgr.wifiHandler.getNearbyWifis()) {
            if ((result.BSSID != null && result.BSSID.equalsIgnoreCase(device.bssid))
                    || (result.SSID != null && result.SSID.equals(device.ssid))) {
                return true;
            }
        }
        return false;
    }
}
