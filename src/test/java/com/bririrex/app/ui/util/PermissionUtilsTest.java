/*
 * Checks PermissionUtils.requestLocationPermission in three cases: both location permissions
 * already granted, fine still denied while the system would show a rationale for it, and both
 * denied with no rationale. Each test counts in runs how often the granted action ran.
 * requestAndDeny answers the permission prompt without granting anything new, and the last two
 * tests then check the toast or the settings dialog shown instead.
 */
package com.bririrex.app.ui.util;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bririrex.app.sdk.widget.dialog.CustomPermissionDialog;
import com.fennera.volvo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    /**
     * Fine comes first, then coarse; deniedForGoodShowsDialogListingBoth expects the dialog to
     * list them in this order, one per line.
     */
    private static final String[] LOCATION = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up activity and runs
     * starts at zero.
     */
    private final AppCompatActivity activity =
            Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private int runs;

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Requests location; the user then grants nothing that was not granted before. */
    private void requestAndDeny() {
        PermissionUtils.requestLocationPermission(activity, () -> runs++);
        idle();
        // Takes the prompt PermissionUtils just raised and answers it with each permission's
        // current state. A permission granted before stays granted, and every other one comes back
        // denied.
        ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[req.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = activity.checkSelfPermission(req.requestedPermissions[i]);
        }
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        idle();
    }

    @Test
    public void grantedRunsAction() {
        shadowOf(activity.getApplication()).grantPermissions(LOCATION);
        PermissionUtils.requestLocationPermission(activity, () -> runs++);
        idle();
        assertEquals(1, runs);
        assertTrue(PermissionUtils.isAllGranted(activity, LOCATION));
    }

    @Test
    public void partlyDeniedShowsToast() {
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        // Only this rationale flag separates the case from deniedForGoodShowsDialogListingBoth:
        // with it set, the answer is a toast rather than the dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        requestAndDeny();
        assertEquals(0, runs);
        assertEquals(activity.getString(R.string.request_permissions_result_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(PermissionUtils.isAllGranted(activity, LOCATION));
    }

    @Test
    public void deniedForGoodShowsDialogListingBoth() {
        requestAndDeny();
        CustomPermissionDialog dialog = (CustomPermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.permission_need_to_go_setting_location),
                ((TextView) dialog.findViewById(R.id.tv_permission_message)).getText().toString());
        assertEquals(ACCESS_FINE_LOCATION + "\n" + ACCESS_COARSE_LOCATION,
                ((TextView) dialog.findViewById(R.id.tv_permission_list)).getText().toString());
        // The negative button closes the dialog without running the action, and the result toast
        // still appears.
        dialog.getNegativeButton().performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, runs);
        assertEquals(activity.getString(R.string.request_permissions_result_tip), ShadowToast.getTextOfLatestToast());
    }
}
