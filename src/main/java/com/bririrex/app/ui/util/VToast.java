package com.bririrex.app.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bririrex.app.VApplication;

/**
 * Toasts from any thread: each is shown on the main thread.
 */
public class VToast {
    public static void makeShort(int resId) {
        makeShort(VApplication.getContext().getString(resId));
    }

    public static void makeShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void makeLong(int resId) {
        show(VApplication.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(VApplication.getContext(), text, duration).show());
    }
}
