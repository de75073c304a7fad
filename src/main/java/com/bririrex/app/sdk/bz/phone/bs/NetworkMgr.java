package com.bririrex.app.sdk.bz.phone.bs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.model.VNetworkInfo;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's networks: the internet and the cameras' Wi-Fi. It learns of changes from Android's
 * broadcasts, tells its listeners of them on the main thread and wakes the connect tasks.
 */
public class NetworkMgr {
    private static final String TAG = "NetworkMgr";
    private static final long INTERNET_TIMEOUT = 20 * 1000;

    private final List<NetworkSwitchListener> switchListeners = new CopyOnWriteArrayList<>();
    private final ConnectivityManager connMgr;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** Connect tasks wait on it; each notice from Android counts up noticeCount and wakes them. */
    private final Object noticeLock = new Object();
    private volatile int noticeCount;
    /** The camera whose Wi-Fi the phone was on at the last notice, or null. */
    private Device cameraDev;
    private boolean internetUp;

    public final WifiHandler wifiHandler;

    public NetworkMgr(Context context) {
        connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiHandler = new WifiHandler(context);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onNetworkChanged();
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void registerNetworkSwitchListener(NetworkSwitchListener listener) {
        if (!switchListeners.contains(listener)) {
            switchListeners.add(listener);
        }
    }

    public void unregisterNetworkSwitchListener(NetworkSwitchListener listener) {
        switchListeners.remove(listener);
    }

    /** The phone has internet: mobile data, or a Wi-Fi that is not a camera's. */
    public boolean isInternetConnected() {
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        return info != null && info.isConnected()
                && (info.getType() != ConnectivityManager.TYPE_WIFI || wifiHandler.currentCamera() == null);
    }

    public boolean isMobileNetworkConnected() {
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Tells the listeners that the phone is on the device's Wi-Fi. */
    public void notifyCameraNetworkOk(boolean autoConnect, final Device device) {
        cameraDev = device;
        uiHandler.post(() -> {
            for (NetworkSwitchListener l : switchListeners) {
                l.onCameraWifiConnected(device);
            }
        });
    }

    /** Brings the internet up: turns the Wi-Fi on where Android lets apps do so, then waits. */
    public void startInternetConnectTask(NetworkConnectListener l) {
        boolean ok = isInternetConnected();
        if (l.onPreConn(ok, ok)) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            wifiHandler.wifiMgr.setWifiEnabled(true);
        }
        waitFor(null, INTERNET_TIMEOUT, l);
    }

    /** Asks Android to join the device's Wi-Fi, then waits until the phone is on it. */
    public void startNetworkConnectTask(Device device, long timeoutMs, NetworkConnectListener l) {
        boolean ok = wifiHandler.isCameraWifiOK(device.bssid, device.ssid, device.ipAddrStr);
        if (l.onPreConn(ok, ok)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .setNetworkSpecifier(new WifiNetworkSpecifier.Builder().setSsid(device.ssid)
                            .setBssid(MacAddress.fromString(device.bssid)).build())
                    .build();
            connMgr.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // The camera's Wi-Fi has no internet: the app's requests must go to it.
                    connMgr.bindProcessToNetwork(network);
                }
            });
        } else {
            WifiConfiguration conf = new WifiConfiguration();
            conf.SSID = "\"" + device.ssid + "\"";
            conf.BSSID = device.bssid;
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiHandler.wifiMgr.enableNetwork(wifiHandler.wifiMgr.addNetwork(conf), true);
        }
        waitFor(device, timeoutMs, l);
    }

    /** The internet (device null) or the device's Wi-Fi is up. */
    private boolean reached(Device device) {
        return device == null ? isInternetConnected()
                : wifiHandler.isCameraWifiOK(device.bssid, device.ssid, device.ipAddrStr);
    }

    /**
     * On a thread of its own, checks the state at the start and after each notice until it is
     * reached, the timeout passes or l.onConnecting() cancels; then l.onConnectResult on the main
     * thread.
     */
    private void waitFor(final Device device, final long timeoutMs, final NetworkConnectListener l) {
        new VRunnable("netMgr_connectTask") {
            @Override
            public void vrun() {
                long end = System.currentTimeMillis() + timeoutMs;
                int seen = -1;
                boolean succ = false;
                try {
                    while (true) {
                        int count = noticeCount;
                        if (count != seen) {
                            seen = count;
                            if (succ = reached(device)) {
                                break;
                            }
                        }
                        if (l.onConnecting()) {
                            l.uCode = NetworkConnectListener.UCODE_CANCEL;
                            break;
                        }
                        long left = end - System.currentTimeMillis();
                        if (left <= 0) {
                            l.uCode = NetworkConnectListener.UCODE_TIMEOUT;
                            break;
                        }
                        synchronized (noticeLock) {
                            if (noticeCount == seen) {
                                noticeLock.wait(Math.min(left, 500));
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    VLog.e(TAG, e);
                }
                final boolean ok = succ;
                uiHandler.post(() -> l.onConnectResult(ok, ok));
            }
        }.start();
    }

    /** A notice from Android: tells the listeners what changed, then wakes the waiting tasks. */
    private void onNetworkChanged() {
        Device dev = wifiHandler.currentCamera();
        boolean internet = isInternetConnected();
        if (cameraDev != null && dev != cameraDev) {
            for (NetworkSwitchListener l : switchListeners) {
                l.onCameraWifiDisconnected(false);
            }
        }
        if (dev != null && dev != cameraDev) {
            for (NetworkSwitchListener l : switchListeners) {
                l.onCameraWifiConnected(dev);
            }
        }
        if (internet && !internetUp) {
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            boolean isWifi = info.getType() == ConnectivityManager.TYPE_WIFI;
            VNetworkInfo networkInfo = new VNetworkInfo(isWifi, isWifi ? wifiHandler.currentSsid() : null);
            for (NetworkSwitchListener l : switchListeners) {
                l.onInternetConnected(networkInfo);
            }
        }
        cameraDev = dev;
        internetUp = internet;
        synchronized (noticeLock) {
            noticeCount++;
            noticeLock.notifyAll();
        }
    }
}
