package com.bririrex.app.ui.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fennera.volvo.R;

/**
 * A wait dialog that the user can't close; it closes when dismissed or, once a timeout is set, by
 * itself. The app shows one general dialog at a time through createGeneralDialog.
 */
public class WaitingDialog {
    private static WaitingDialog generalDialog;

    private final ProgressDialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissAction = this::dismiss;

    public WaitingDialog(Activity activity) {
        this(activity, activity.getString(R.string.comm_waiting));
    }

    public WaitingDialog(Context context, String text) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        dialog.setCancelable(false);
    }

    public static WaitingDialog createGeneralDialog(Context context, String text) {
        dismissGeneralDialog();
        generalDialog = new WaitingDialog(context, text);
        return generalDialog;
    }

    public static void dismissGeneralDialog() {
        if (generalDialog != null) {
            generalDialog.dismiss();
            generalDialog = null;
        }
    }

    public void show() {
        dialog.show();
    }

    public void show(int seconds) {
        setTimeout(seconds * 1000L);
    }

    /** Shows the dialog, which closes by itself after the given milliseconds. */
    public void setTimeout(long millis) {
        show();
        handler.removeCallbacks(dismissAction);
        handler.postDelayed(dismissAction, millis);
    }

    public void dismiss() {
        handler.removeCallbacks(dismissAction);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
