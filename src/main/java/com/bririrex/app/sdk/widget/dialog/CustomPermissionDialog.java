/*
 * Shows the denied permissions in a dialog built from the dialog_custom_permission layout, and
 * hands its two button views and the list back to PermissionX. The constructor fills in the
 * message, the list joined with line breaks, and both button texts. The getters return what it
 * stored, so the layout must contain all four ids.
 */
package com.bririrex.app.sdk.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennera.volvo.R;
import com.permissionx.guolindev.dialog.RationaleDialog;

import java.util.List;

/**
 * PermissionX dialog: a message, the denied permissions one per line and two buttons; PermissionX
 * handles the buttons' clicks.
 */
public class CustomPermissionDialog extends RationaleDialog {
    private final List<String> deniedList;
    private final TextView positiveBtn;
    private final TextView negativeBtn;

    public CustomPermissionDialog(Context context, String message, String positiveText,
                                  String negativeText, List<String> deniedList) {
        super(context);
        this.deniedList = deniedList;
        // The content view must be set before any findViewById, since that call looks in it.
        setContentView(R.layout.dialog_custom_permission);
        ((TextView) findViewById(R.id.tv_permission_message)).setText(message);
        ((TextView) findViewById(R.id.tv_permission_list)).setText(TextUtils.join("\n", deniedList));
        positiveBtn = findViewById(R.id.btn_permission_positive);
        positiveBtn.setText(positiveText);
        negativeBtn = findViewById(R.id.btn_permission_negative);
        negativeBtn.setText(negativeText);
    }

    @Override
    public View getPositiveButton() {
        return positiveBtn;
    }

    @Override
    public View getNegativeButton() {
        return negativeBtn;
    }

    @Override
    public List<String> getPermissionsToRequest() {
        // The list the dialog shows is also the list handed to PermissionX to request.
        return deniedList;
    }
}
