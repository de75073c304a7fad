package com.bririrex.app.sdk.bz.usermgr;

import android.content.Context;

/**
 * The user who is logged on.
 */
public class UserMgr {
    public UserMgr(Context context) {
    }

    public boolean isLogon() {
        return false;
    }
}
