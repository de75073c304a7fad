package com.bririrex.app.sdk.bz.phone;

import android.content.Context;

import com.bririrex.app.sdk.bz.phone.bs.NetworkMgr;

/**
 * The phone's side of the app: its networks.
 */
public class PhoneMgr {
    public final NetworkMgr netMgr;

    public PhoneMgr(Context context) {
        netMgr = new NetworkMgr(context);
    }
}
