package com.bririrex.app.sdk.bz.phone.bs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.db.DeviceDao;
import com.bririrex.app.sdk.bz.devmgr.model.Device;

import java.util.List;

/**
 * The phone's Wi-Fi, as Android's WifiManager tells it.
 */
public class WifiHandler {
    private final Context context;
    final WifiManager wifiMgr;
    private final ConnectivityManager connMgr;

    WifiHandler(Context context) {
        this.context = context;
        wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The phone is on a Wi-Fi with internet, not a camera's. */
    public boolean isInternetWifiOK() {
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI
                && currentCamera() == null;
    }

    /** The phone is on the Wi-Fi of this bssid and ssid. */
    public boolean isCameraWifiOK(String bssid, String ssid, String ip) {
        WifiInfo info = wifiMgr.getConnectionInfo();
        return bssid != null && bssid.equalsIgnoreCase(info.getBSSID()) && currentSsid().equals(ssid);
    }

    /** The Wi-Fis of the last scan. */
    public List<ScanResult> getNearbyWifis() {
        return wifiMgr.getScanResults();
    }

    /** The stored camera whose Wi-Fi the phone is on, or null. */
    Device currentCamera() {
        for (Device dev : new DeviceDao(context).queryAll()) {
            if (isCameraWifiOK(dev.bssid, dev.ssid, dev.ipAddrStr)) {
                return AppLib.getInstance().devMgr.getDevByUuidAndBssid(dev.uuid, dev.bssid);
            }
        }
        return null;
    }

    /** The SSID of the phone's Wi-Fi without the quotes that Android puts around it. */
    String currentSsid() {
        String ssid = wifiMgr.getConnectionInfo().getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
