package com.bririrex.app.ui.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.ui.util.NetworkUtils;
import com.fennera.volvo.R;

/**
 * The app's common dialogs.
 */
public class DialogUitls {
    /**
     * Asks the user to connect the phone to the internet in Android's settings. When the dialog
     * closes, callBack gets whether the internet is up.
     */
    public static void showSettingInternetWiFiDialog(final Activity activity, final VCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.network_setting_internet_tip)
                .setPositiveButton(R.string.network_setting, (d, which) -> activity.startActivity(new Intent(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                ? Settings.Panel.ACTION_INTERNET_CONNECTIVITY : Settings.ACTION_WIFI_SETTINGS)))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(d -> {
                    if (callBack != null) {
                        callBack.callBack(NetworkUtils.isInternetConnected());
                    }
                })
                .show();
    }
}
