package com.bririrex.app.sdk.bz.update;

import android.content.Context;
import android.database.Cursor;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.update.db.UpdateDao;

/**
 * Firmware updates: the vupdate table holds a row, keyed by the device's uuid, for each device
 * that has an update waiting.
 */
public class UpdateMgr {
    private final Context context;

    public UpdateMgr(Context context) {
        this.context = context;
    }

    public boolean isDeviceNedForUpdateTip(Device device) {
        try (Cursor c = context.getContentResolver().query(UpdateDao.CONTENT_URI, null, "_id=?",
                new String[]{device.uuid}, null)) {
            return c != null && c.moveToFirst();
        }
    }
}
