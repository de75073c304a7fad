/*
 * Runs a piece of work only for a logged-in user. Other users are sent to LogonActivity, and the
 * work is parked in a static map keyed by activity class name and hash code. The map holds at most
 * one callback, because every check clears it first. onLogonDo runs and removes the parked
 * callback, while onLogonCancel and removeOnLogonCallback drop it.
 */
package com.bririrex.app.ui.util;

import android.app.Activity;
import android.content.Intent;

import com.fennera.volvo.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.ui.activity.LogonActivity;

import java.util.HashMap;

public class ServerUiUtils {
    private static final HashMap<String, OnLogonCallback> callbackHashMap = new HashMap<>();

    public static abstract class OnLogonCallback{
        public abstract void onLogon(boolean onlyNow);
    }

    public static boolean checkLogonAndDoSomething(Activity activity, OnLogonCallback logonCallback){
        if (activity == null){
            return false;
        }
        // Clearing here discards any callback still waiting from an earlier check.
        callbackHashMap.clear();
        if (AppLib.getInstance().userMgr.isLogon()) {
            if(logonCallback != null){
                // Already logged in: the work runs now with onlyNow false and the method returns
                // true. On the logon path the method returns false, and the callback later gets
                // true through onLogonDo.
                logonCallback.onLogon(false);
            }
            return true;
        }else {
            VToast.makeShort(R.string.user_need_logon);
            Intent intent = new Intent(activity, LogonActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (logonCallback != null){
                String key = generateKey(activity);
                callbackHashMap.put(key, logonCallback);
                intent.putExtra("extras_login_call_back_key", key);
            }

            activity.startActivity(intent);
        }

        return false;
    }

    private static String generateKey(Activity activity) {
        return activity.getClass().getName() + "_" + activity.hashCode();
    }

    public static void onLogonCancel(String key){
        if (key == null){
            return;
        }
        callbackHashMap.remove(key);
    }

    public static void onLogonDo(String key){
        if (key == null){
            return;
        }
        OnLogonCallback logonCallback = callbackHashMap.remove(key);
        if(logonCallback != null){
            logonCallback.onLogon(true);
        }
    }

    public static void removeOnLogonCallback(Activity activity){
        onLogonCancel(generateKey(activity));
    }
}
