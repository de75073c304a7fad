/*
 * Builds one set of managers (devices, phone, user, update) from a Context and keeps it in a
 * static field. getInstance returns null until create has run.
 */
package com.bririrex.app.sdk;

import android.content.Context;

import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.update.UpdateMgr;
import com.bririrex.app.sdk.bz.usermgr.UserMgr;

/**
 * Holds the app's managers. VApplication creates it when the app starts.
 */
public class AppLib {
    private static AppLib instance;

    public final DeviceService devMgr;
    public final PhoneMgr phoneMgr;
    public final UserMgr userMgr;
    public final UpdateMgr updateMgr;

    private AppLib(Context context) {
        devMgr = new DeviceService(context);
        phoneMgr = new PhoneMgr(context);
        userMgr = new UserMgr(context);
        updateMgr = new UpdateMgr(context);
    }

    public static void create(Context context) {
        // A second call builds new managers, while references taken earlier keep the old ones.
        instance = new AppLib(context);
    }

    public static AppLib getInstance() {
        return instance;
    }
}
