/*
 * Forwards messages under the caller's tag to Android's Log at four levels.
 */
package com.bririrex.app.sdk.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class VLog {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, Throwable e) {
        // An exception with no message is logged as "null", followed by its stack trace.
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
