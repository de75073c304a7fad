package com.bririrex.app.ui.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * A wait dialog that the user can cancel (back key or its cancel button). It closes by itself
 * after the seconds given to show; dismiss may be called from any thread.
 */
public class WaittingCancelDlg {
    private final ProgressDialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closeAction = this::close;
    private volatile boolean cancel;

    public WaittingCancelDlg(Context context, String text) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        dialog.setCancelable(true);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (d, which) -> d.cancel());
        dialog.setOnCancelListener(d -> cancel = true);
    }

    public void show(int seconds) {
        dialog.show();
        handler.postDelayed(closeAction, seconds * 1000L);
    }

    public boolean isCancel() {
        return cancel;
    }

    public void dismiss() {
        handler.removeCallbacks(closeAction);
        handler.post(closeAction);
    }

    private void close() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
