/*
 * Wraps PermissionX for runtime permission checks. One method asks for fine and coarse location
 * and runs a callback only when both are granted; the other tests whether a set of permissions is
 * already held.
 */
package com.bririrex.app.ui.util;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fennera.volvo.R;
import com.permissionx.guolindev.PermissionX;
import com.bririrex.app.sdk.utils.callback.VoidAction;
import com.bririrex.app.sdk.widget.dialog.CustomPermissionDialog;

public class PermissionUtils {

    //相机
    public static final String[] cameraPermission = new String[] {Manifest.permission.CAMERA};

    //请求位置权限
    public static void requestLocationPermission(FragmentActivity activity, final VoidAction action){
        PermissionX.init(activity)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onForwardToSettings((deniedScope, deniedList) -> {
                    // Once the user has permanently denied the request, a custom dialog lists the
                    // denied permissions and offers to open the app's settings screen.
                    CustomPermissionDialog permissionDialog = new CustomPermissionDialog(activity,
                            activity.getString(R.string.permission_need_to_go_setting_location), activity.getString(R.string.common_go_setting),
                            activity.getString(R.string.common_cancel), deniedList);
                    deniedScope.showForwardToSettingsDialog(permissionDialog);
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if(allGranted){
                        //权限 被允许才执行后续逻辑
                        action.invoke();
                    }else {
                        // Any partial denial ends here with a toast, and action is not invoked.
                        VToast.makeShort(activity.getString(R.string.request_permissions_result_tip));
                    }
                });
    }

    public static boolean isAllGranted(Context context, String... permissionNames){
        // Stops at the first missing permission; with no names passed, the loop is skipped and
        // true is returned.
        for (String permission : permissionNames) {
            if(!PermissionX.isGranted(context, permission)){
                return false;
            }
        }
        return true;
    }


}
