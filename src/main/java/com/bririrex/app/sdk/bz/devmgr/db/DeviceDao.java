/*
 * Reads every row behind the device URI through the content resolver and turns each row into a
 * Device with uuid, bssid, ssid, address and type. The other Device fields keep their defaults, so
 * a fresh read never carries login or online state.
 */
package com.bririrex.app.sdk.bz.devmgr.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.provider.VYDdpContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The paired devices in the vdev table.
 */
public class DeviceDao {
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath("device").build();

    private final Context context;

    public DeviceDao(Context context) {
        this.context = context;
    }

    public List<Device> queryAll() {
        List<Device> devices = new ArrayList<>();
        // Null projection and selection ask for all rows and columns. A null cursor gives an empty
        // list, and try-with-resources closes the cursor.
        try (Cursor c = context.getContentResolver().query(CONTENT_URI, null, null, null, null)) {
            while (c != null && c.moveToNext()) {
                Device dev = new Device();
                // getColumnIndexOrThrow throws if a column is missing, which ends the whole read.
                dev.uuid = c.getString(c.getColumnIndexOrThrow("uuid"));
                dev.bssid = c.getString(c.getColumnIndexOrThrow("bssid"));
                dev.ssid = c.getString(c.getColumnIndexOrThrow("ssid"));
                dev.ipAddrStr = c.getString(c.getColumnIndexOrThrow("ipaddr"));
                dev.devType = c.getInt(c.getColumnIndexOrThrow("devtype"));
                devices.add(dev);
            }
        }
        return devices;
    }
}
