package com.bririrex.app.sdk.bz.phone.bs;

import android.content.Context;

import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's networks: the internet and the cameras' Wi-Fi.
 */
public class NetworkMgr {
    private final Context context;
    private final List<NetworkSwitchListener> switchListeners = new CopyOnWriteArrayList<>();

    public NetworkMgr(Context context) {
        this.context = context;
    }

    public void registerNetworkSwitchListener(NetworkSwitchListener listener) {
        if (!switchListeners.contains(listener)) {
            switchListeners.add(listener);
        }
    }
}
