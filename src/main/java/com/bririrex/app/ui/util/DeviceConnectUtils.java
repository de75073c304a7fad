package com.bririrex.app.ui.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * What the phone allows when connecting to a device.
 */
public class DeviceConnectUtils {
    /** From Android 10 on, apps can no longer switch the Wi-Fi themselves. */
    public static boolean unsupportedHandlerWIFIApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Whether location services (GPS or network) are on; Wi-Fi scans need them. */
    public static boolean checkLocServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
