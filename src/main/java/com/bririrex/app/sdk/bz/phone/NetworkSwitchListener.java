package com.bririrex.app.sdk.bz.phone;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.model.VNetworkInfo;

/**
 * Told by NetworkMgr, on the main thread, when the phone joins or leaves a camera's Wi-Fi and when
 * the internet comes up.
 */
public interface NetworkSwitchListener {
    void onCameraWifiConnected(Device dev);

    void onCameraWifiDisconnected(boolean autoDisConnect);

    void onInternetConnected(VNetworkInfo networkInfo);
}
