/*
 * Caches one Device per uuid and bssid, loaded from the device table on first lookup. It sends
 * cameras HTTP GET requests whose JSON answers fill that Device's ETC data and login state.
 * request returns null on any failure, which faultNo and connectToDev turn into FAULT_UNREACHABLE.
 * ETC data changes only when the code is 0, while login state is set on every attempt. Only the
 * cache lookup is synchronized, and fetches block the caller's thread.
 */
package com.bririrex.app.sdk.bz.devmgr.service;

import android.content.Context;

import com.bririrex.app.sdk.bz.devmgr.db.DeviceDao;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.ETCInfo;
import com.bririrex.app.sdk.bz.devmgr.model.RetInfo;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.VToast;
import com.fennera.volvo.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The paired devices and the requests that the app sends them. A camera answers HTTP requests at
 * its address, on the port of the setting "vyou.camera.port".
 */
public class DeviceService {
    private static final String TAG = "DeviceService";
    /**
     * Read with System.getProperty on every request, and port 80 is used when it is unset.
     */
    public static final String CAMERA_PORT_SETTING = "vyou.camera.port";

    private final DeviceDao deviceDao;
    /** One Device object per stored device, so that what one fetch fills every screen sees. */
    private final Map<String, Device> devices = new HashMap<>();

    public DeviceService(Context context) {
        deviceDao = new DeviceDao(context);
    }

    public synchronized Device getDevByUuidAndBssid(String uuid, String bssid) {
        // For example, uuid "a1" and bssid "AA:BB" give key "a1|AA:BB". A null uuid or bssid
        // becomes the text "null" in the key.
        String key = uuid + "|" + bssid;
        Device dev = devices.get(key);
        // The whole table is read only on a cache miss. If no row matches, null is returned and
        // nothing is cached, so the next call reads the table again.
        if (dev == null) {
            for (Device stored : deviceDao.queryAll()) {
                // uuid must match exactly, while bssid may differ in letter case. The first
                // matching row wins.
                if (stored.uuid != null && stored.uuid.equals(uuid) && stored.bssid != null
                        && stored.bssid.equalsIgnoreCase(bssid)) {
                    dev = stored;
                    devices.put(key, dev);
                    break;
                }
            }
        }
        return dev;
    }

    public RetInfo getEtcCardInfo(Device device) {
        JSONObject jo = request(device, "etc?cmd=card");
        int faultNo = faultNo(jo);
        // Only a zero fault code updates mETCInfo; otherwise the old card, type and balance stay.
        if (faultNo == 0) {
            ETCInfo info = device.mETCInfo;
            info.setCard(jo.optInt("card"));
            info.setType(jo.optInt("type"));
            info.setBalance(jo.optString("balance"));
        }
        return new RetInfo(faultNo);
    }

    public RetInfo getEtcObuInfo(Device device) {
        JSONObject jo = request(device, "etc?cmd=obu");
        int faultNo = faultNo(jo);
        if (faultNo == 0) {
            ETCInfo info = device.mETCInfo;
            info.setMacId(jo.optString("macId"));
            info.setSn(jo.optString("sn"));
            info.setVersion(jo.optString("version"));
            info.setHardwareVersion(jo.optString("hardwareVersion"));
            info.setSdkVersion(jo.optString("sdkVersion"));
        }
        return new RetInfo(faultNo);
    }

    public RetInfo getEtcIssueStatusInfo(Device device) {
        JSONObject jo = request(device, "etc?cmd=issuestatus");
        int faultNo = faultNo(jo);
        if (faultNo == 0) {
            device.mETCInfo.setIssueStatus(jo.optInt("issueStatus"));
        }
        return new RetInfo(faultNo);
    }

    public RetInfo getEtcObuStatusInfo(Device device) {
        JSONObject jo = request(device, "etc?cmd=obustatus");
        int faultNo = faultNo(jo);
        if (faultNo == 0) {
            device.mETCInfo.setTag(jo.optInt("tag"));
        }
        return new RetInfo(faultNo);
    }

    /**
     * Logs in to the camera at the given level. Returns 0 or the camera's code, which is also
     * kept in device.uCode.
     */
    public int connectToDev(Device device, int loginLevel, boolean reconnect) {
        JSONObject jo = request(device, "login?level=" + loginLevel);
        // No answer, or an answer without a code field, gives FAULT_UNREACHABLE (-1).
        int code = jo == null ? RetInfo.FAULT_UNREACHABLE : jo.optInt("code", RetInfo.FAULT_UNREACHABLE);
        device.uCode = code;
        // isConnected follows the last attempt, so any nonzero code clears it.
        device.isConnected = code == 0;
        return code;
    }

    public void notifyMessage(int msg, Device device) {
        VLog.i(TAG, "message " + msg + " from device " + device.uuid);
    }

    /** Tells the user that the device's firmware has an update. */
    public void notifyDeviceCheckUpdate(Device device) {
        VToast.makeLong(R.string.device_update_tip);
    }

    private static int faultNo(JSONObject jo) {
        // A missing answer and a missing faultNo field both map to -1.
        return jo == null ? RetInfo.FAULT_UNREACHABLE : jo.optInt("faultNo", RetInfo.FAULT_UNREACHABLE);
    }

    /** Sends one request to the camera; null when it can't be reached or answers no JSON. */
    private static JSONObject request(Device device, String path) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL("http://" + device.ipAddrStr + ":" + System.getProperty(CAMERA_PORT_SETTING, "80") + "/" + path);
            conn = (HttpURLConnection) url.openConnection();
            // Three seconds to connect and five per read, so an unreachable camera fails within
            // seconds.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(5000);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                // The body is decoded as UTF-8. A body that is not a JSON object throws, and the
                // catch below turns that into null.
                return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
            }
        } catch (Exception e) {
            // Every failure, such as a bad URL, HTTP error status, timeout or bad JSON, is logged
            // and returns null.
            VLog.e(TAG, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
