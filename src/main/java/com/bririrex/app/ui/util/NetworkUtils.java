/*
 * Brings up the phone's network before device work. One path waits for internet access; the other
 * waits for the link to a camera device and then logs into the device. Both hand the work to the
 * NetworkMgr from AppLib and pass listeners whose callbacks show and dismiss waiting dialogs and
 * report back through VCallBack or DlgCallBack. The static isConnecting flag is raised when a
 * device activation starts and lowered on its completion paths.
 */
package com.bririrex.app.ui.util;

import android.app.Activity;
import android.content.Context;

import com.fennera.volvo.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.AbsNetworkConnectListener;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.phone.bs.NetworkMgr;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.iovudp.IOVWifiUtils;
import com.bririrex.app.ui.fragment.CamerasFragment;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.DlgCallBack;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.dialog.WaittingCancelDlg;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";
    /**
     * Shared by all callers and changed from listener callbacks; it is set true at the start of
     * doNetworkActivate.
     */
    static boolean isConnecting;

    public static boolean isConnecting() {
        return isConnecting;
    }

    public static boolean isInternetConnected() {
        return AppLib.getInstance().phoneMgr.netMgr.isInternetConnected();
    }

    /**
     * Starts the internet connection task and turns its listener callbacks into a single VCallBack
     * result, showing a waiting dialog while the switch is in progress.
     */
    public static void doInternetActivate(Activity activity, final VCallBack connBack) {
        doInternetActivate(new AbsNetworkConnectListener() {
            @Override
            public boolean onPreConn(boolean succ, boolean connN) {
                if (succ) {
                    // Already connected: the result is reported at once through onConnectResult,
                    // which also dismisses any waiting dialog.
                    onConnectResult(succ, connN);
                } else {
                    // When the Wi-Fi API is reported as unsupported, the user gets a settings
                    // dialog that receives connBack, and true is returned even though succ was
                    // false.
                    if (DeviceConnectUtils.unsupportedHandlerWIFIApi()) {
                        DialogUitls.showSettingInternetWiFiDialog(activity, connBack);
                        return true;
                    }
                    WaitingDialog.createGeneralDialog(activity,
                            activity.getString(R.string.comm_con_wait_internet_switch)).show();
                }
                return succ;
            }

            @Override
            public void onConnectResult(boolean succ, boolean connN) {
                WaitingDialog.dismissGeneralDialog();
                if (connBack != null) {
                    connBack.callBack(succ);
                }
            }
        });
    }

    public static void doInternetActivate(NetworkConnectListener listener) {
        AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(listener);
    }

    public static void doNetworkActivate(final Context context, final Device device, final DlgCallBack callBack,
                                         boolean isAllowUseMobileNetwork, final boolean isCancelAble){
        IOVWifiUtils.wifiIsNearby(device);

        isConnecting = true;
        final NetworkMgr netMgr = AppLib.getInstance().phoneMgr.netMgr;
        boolean isNetworkOk = false;
        // When devType is 2 and isAllowUseMobileNetwork is false, the network counts as ready if
        // internet Wi-Fi is OK or mobile data is connected. Otherwise the phone must be on the
        // camera Wi-Fi that matches the device's bssid, ssid and IP address.
        if (device.devType == 2 && !isAllowUseMobileNetwork) {
            isNetworkOk = (netMgr.wifiHandler.isInternetWifiOK()) || netMgr.isMobileNetworkConnected();
        } else {
            isNetworkOk = netMgr.wifiHandler.isCameraWifiOK(device.bssid, device.ssid, device.ipAddrStr);
        }

        if(isNetworkOk){
            netMgr.notifyCameraNetworkOk(false, device);
            VLog.v(TAG, "device.isConnected:" + device.isConnected);
            // The network is up but the device is not logged in, so a cancellable waiting dialog
            // is shown and connectToDev runs on a VRunnable, reporting device.uCode when it ends.
            if(!device.isConnected){
                String connectingHint = context.getString(R.string.comm_con_wait_camera_network_switch);
                final WaittingCancelDlg cancelDialog = new WaittingCancelDlg(context, connectingHint);
                cancelDialog.show(35);
                new VRunnable("devMgr_connectToDev") {
                    @Override
                    public void vrun() {
                        int connectResult = AppLib.getInstance().devMgr.connectToDev(device, device.loginLevel, false);
                        // Only these two result codes get extra handling; any other result goes
                        // straight to afterRun.
                        if (connectResult == 8194) {
                            AppLib.getInstance().devMgr.notifyMessage(264451, device);
                        } else if (connectResult == 1996488789) {
                            // login rejected by the device
                            VToast.makeShort(R.string.device_msg_login_rejectee);
                        }
                    }

                    protected void afterRun() {
                        isConnecting = false;
                        cancelDialog.dismiss();
                        if (callBack != null) {
                            callBack.numCallBack(device.uCode, true);
                        }
                    }
                }.start();
            } else {
                // The network is ready and the device is already connected, so code 0 is reported
                // without connecting again.
                isConnecting = false;
                if (callBack != null) {
                    callBack.numCallBack(0, true);
                }
            }
        } else {
            // The wait for the device network is 20 * 1000 (20000) by default and drops to 10000
            // for an offline device whose devType is not 2; for example, an offline device of type
            // 1 gets 10000.
            long connectTimeOut = 20 * 1000;
            if(!device.isOnLine && device.devType != 2){
                connectTimeOut = 10 * 1000;
            }
            netMgr.startNetworkConnectTask(device, connectTimeOut, new NetworkConnectListener() {
                // Set only in onPreConn when the wait is cancellable. It stays null when the
                // general dialog is used, and the later callbacks use this null check to pick
                // which dialog to dismiss.
                WaittingCancelDlg cancelDialog;

                @Override
                public boolean onPreConn(boolean succ, boolean connN) {
                    // succ false means the network still has to be switched, so a waiting dialog
                    // is shown; succ true means it is already up, and code 0 is reported right
                    // away.
                    if (!succ) {
                        String connectingHint = context.getString(R.string.comm_con_wait_camera_network_switch);
                        if (isCancelAble) {
                            cancelDialog = new WaittingCancelDlg(context, connectingHint);
                            cancelDialog.show(35);
                        } else {
                            WaitingDialog.createGeneralDialog(context, connectingHint).show(35);
                        }
                    } else {
                        isConnecting = false;
                        if (callBack != null) {
                            callBack.numCallBack(0, true);
                        }
                    }
                    return succ;
                }

                @Override
                public boolean onConnecting() {
                    // Passes the user's cancel from the dialog to the connect task; with the
                    // general dialog there is nothing to cancel, so false is returned.
                    if (cancelDialog != null) {
                        return cancelDialog.isCancel();
                    }
                    return false;
                }

                @Override
                public void onConnectResult(boolean succ, boolean connN) {
                    // A user cancel takes precedence over the connection result: getUCode() is
                    // reported with false as the second argument, which is the only path that
                    // passes false.
                    if (cancelDialog != null && cancelDialog.isCancel()) {
                        isConnecting = false;
                        if (callBack != null) {
                            callBack.numCallBack(getUCode(), false);
                        }
                        return;
                    }
                    // The network came up but the device is not yet logged in, so the code
                    // connects on a VRunnable and finishes with device.uCode.
                    if (!device.isConnected && succ) {
                        new VRunnable("devMgr_connectToDev") {
                            @Override
                            public void vrun() {
                                int connectResult = AppLib.getInstance().devMgr.connectToDev(device, device.loginLevel, false);
                                if (connectResult == 8194) {
                                    AppLib.getInstance().devMgr.notifyMessage(264451, device);
                                } else if (connectResult == 1996488789) {
                                    // login rejected by the device
                                    VToast.makeShort(R.string.device_msg_login_rejectee);
                                }
                            }

                            // Clears isConnecting, dismisses whichever dialog onPreConn showed and
                            // reports device.uCode with true.
                            protected void afterRun() {
                                // finish on the UI thread
                                VApplication.getApplication().globalUiHanlder.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        isConnecting = false;
                                        if (cancelDialog != null) {
                                            cancelDialog.dismiss();
                                        } else {
                                            WaitingDialog.dismissGeneralDialog();
                                        }
                                        if (callBack != null) {
                                            callBack.numCallBack(device.uCode, true);
                                        }
                                    }
                                });
                            }
                        }.start();
                    } else {
                        // Either the network failed or the device is already connected: the code
                        // reports 0 on success or getUCode() on failure, then closes the dialog.
                        isConnecting = false;
                        if (callBack != null) {
                            callBack.numCallBack(succ ? 0 : getUCode(), true);
                        }
                        if (cancelDialog != null) {
                            cancelDialog.dismiss();
                        } else {
                            WaitingDialog.dismissGeneralDialog();
                        }
                        if (succ) {
                            VLog.d(TAG, "notifyDeviceCheckUpdate dev.isConnected:" + device.isConnected + " isUserClickPlayBtn:"
                                    + CamerasFragment.isUserClickPlayBtn);
                            // The update check runs only when a play request from the user or from
                            // resume is pending. Both flags are cleared so a later connect does
                            // not trigger the check again.
                            if (device.isConnected && (CamerasFragment.isUserClickPlayBtn || CamerasFragment.isOnresumePlay)) {
                                CamerasFragment.isUserClickPlayBtn = false;
                                CamerasFragment.isOnresumePlay = false;
                                if (AppLib.getInstance().updateMgr.isDeviceNedForUpdateTip(device)) {
                                    AppLib.getInstance().devMgr.notifyDeviceCheckUpdate(device);
                                }
                            }
                        } else {
                            // On failure, with location services off and no nearby Wi-Fi found, a
                            // tip about the location service is shown; Android can return empty
                            // Wi-Fi scan results while location is disabled.
                            if (!DeviceConnectUtils.checkLocServiceEnable(context)) {
                                if (netMgr.wifiHandler.getNearbyWifis().isEmpty()) {
                                    VToast.makeLong(R.string.device_search_gps_service_tip_1);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onException(int reason) {

                }
            });
        }
    }

    public static void doNetworkActivate(Context context, Device device, DlgCallBack callBack, boolean isCancelAble) {
        // Changes loginLevel on the caller's Device object to 0, then delegates with
        // isAllowUseMobileNetwork set to false.
        device.loginLevel = 0;
        doNetworkActivate(context, device, callBack, false, isCancelAble);
    }

}
