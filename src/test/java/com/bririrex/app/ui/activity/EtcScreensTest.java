/*
 * Covers the ETC screens that read values from the camera: card info, the two OBU info screens and
 * the OBU status screen. Each test makes an EtcTestSupport with the camera's key=value data, opens
 * a screen with intent(), and, since values arrive from background fetches, polls with await until
 * a row shows the expected text. tearDown destroys the activity and stops the CameraStub, so every
 * test must set etc, either through open() or directly.
 */
package com.bririrex.app.ui.activity;

import static com.bririrex.app.ui.activity.EtcTestSupport.await;
import static com.bririrex.app.ui.activity.EtcTestSupport.intent;
import static com.bririrex.app.ui.activity.EtcTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.ui.widget.LayoutItemView;
import com.fennera.volvo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EtcScreensTest {
    /**
     * Key=value lines for the OBU screens; each screen shows only some of them.
     */
    private static final String OBU = "macId=AA:BB\nsn=SN-7\nversion=1.2\nhardwareVersion=H3\nsdkVersion=S4\n";
    private EtcTestSupport etc;
    private ActivityController<?> controller;

    @After
    public void tearDown() {
        // The screen is destroyed before its camera is stopped.
        if (controller != null) {
            controller.destroy();
        }
        etc.camera.stop();
    }

    private <T extends DeviceAssociationActivity> T open(String cameraData, Class<T> screen) throws Exception {
        // The camera and device row come first, so the port and the stored device exist when the
        // screen starts.
        etc = new EtcTestSupport(cameraData);
        ActivityController<T> c = Robolectric.buildActivity(screen, intent(screen)).setup();
        controller = c;
        return c.get();
    }

    private String row(DeviceAssociationActivity screen, int id) {
        return value((LayoutItemView) screen.findViewById(id));
    }

    @Test
    public void cardScreenShowsBalanceAndFollowsRefresh() throws Exception {
        // Card 22 of type 2 with balance 88.50 is what the first fetch holds.
        etc = new EtcTestSupport("card=22\ntype=2\nbalance=88.50\n");
        // as the screen before it does, the card info is fetched first
        AppLib.getInstance().devMgr.getEtcCardInfo(AppLib.getInstance().devMgr.getDevByUuidAndBssid(EtcTestSupport.UUID, EtcTestSupport.BSSID));
        // the screen shows that balance, then its timer's first fetch, at once, brings the camera's new one
        etc.write("card=22\ntype=2\nbalance=70.00\n");
        controller = Robolectric.buildActivity(ETCCarInformationActivity.class, intent(ETCCarInformationActivity.class)).setup();
        ETCCarInformationActivity screen = (ETCCarInformationActivity) controller.get();
        TextView balance = screen.findViewById(R.id.tv_stored_value_car_balance);
        // Card type 2 is shown as a stored-value card.
        assertEquals("Current card: Stored-value card", ((TextView) screen.findViewById(R.id.tv_current_card)).getText().toString());
        assertTrue(await(() -> "70.00".equals(balance.getText().toString())));

        etc.write("card=22\ntype=2\nbalance=60.00\n");
        // Choosing the refresh item starts a new fetch, so the 60.00 written just before appears
        // within await's five seconds.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.refresh_menu));
        assertTrue(await(() -> "60.00".equals(balance.getText().toString())));
    }

    @Test
    public void otherCardHidesBalanceAndStartsNoTimer() throws Exception {
        // Card type 1 hides the balance row, and the carInformationTimer field, read through
        // reflection, stays null.
        ETCCarInformationActivity screen = open("card=23\ntype=1\n", ETCCarInformationActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_stored_value_car_balance).getVisibility());
        assertNull(ReflectionHelpers.getField(screen, "carInformationTimer"));
    }

    @Test
    public void obuScreenShowsCameraValues() throws Exception {
        ETCOBUActivity screen = open(OBU, ETCOBUActivity.class);
        // Only the first value is awaited; once it shows, the other rows are expected to be filled
        // already.
        assertTrue(await(() -> "SN-7".equals(row(screen, R.id.liv_etc_sn))));
        assertEquals("AA:BB", row(screen, R.id.liv_etc_mac_id));
        assertEquals("1.2", row(screen, R.id.liv_etc_version));
    }

    @Test
    public void obu2ScreenShowsHardwareAndSdkVersion() throws Exception {
        ETCOBUInformationActivity screen = open(OBU, ETCOBUInformationActivity.class);
        assertTrue(await(() -> "S4".equals(row(screen, R.id.liv_etc_sdk_version))));
        assertEquals("H3", row(screen, R.id.liv_etc_hardware_version));
        assertEquals("AA:BB", row(screen, R.id.liv_etc_mac_id));
    }

    /** The camera can't be reached: nothing listens on port 1. */
    private static void unreachable() {
        // This must run after EtcTestSupport is made, since its constructor sets the port to the
        // running CameraStub.
        System.setProperty(DeviceService.CAMERA_PORT_SETTING, "1");
    }

    @Test
    public void obuScreensKeepLayoutTextWhenCameraUnreachable() throws Exception {
        etc = new EtcTestSupport(OBU);
        // The port is overridden after the device and camera are set up, so the screen finds its
        // device but cannot reach the camera.
        unreachable();
        controller = Robolectric.buildActivity(ETCOBUActivity.class, intent(ETCOBUActivity.class)).setup();
        // The sleep and an await that never succeeds idle the looper for about five more seconds,
        // so a late result would have landed before the check; await's false return is ignored
        // here.
        Thread.sleep(500);
        await(() -> false);
        assertEquals("", row((DeviceAssociationActivity) controller.get(), R.id.liv_etc_sn));
    }

    @Test
    public void statusScreenMapsTamperAndIssueStatus() throws Exception {
        // issueStatus=1 is expected to show as "Issued" and tag=1 as "Removed".
        ETCOBUStatusActivity screen = open("issueStatus=1\ntag=1\n", ETCOBUStatusActivity.class);
        assertTrue(await(() -> "Removed".equals(row(screen, R.id.liv_tamper))));
        assertTrue(await(() -> "Issued".equals(row(screen, R.id.liv_etc_issue_status))));
    }

    @Test
    public void statusScreenShowsHeldInfoWhenCameraUnreachable() throws Exception {
        etc = new EtcTestSupport("");
        unreachable();
        // Tag 7 is set on the held device's ETC info before the screen opens; with the camera
        // unreachable the screen shows it as "Unknown (7)" and an unset issue status as "Not
        // issued".
        AppLib.getInstance().devMgr.getDevByUuidAndBssid(EtcTestSupport.UUID, EtcTestSupport.BSSID).mETCInfo.setTag(7);
        controller = Robolectric.buildActivity(ETCOBUStatusActivity.class, intent(ETCOBUStatusActivity.class)).setup();
        DeviceAssociationActivity screen = (DeviceAssociationActivity) controller.get();
        assertTrue(await(() -> "Unknown (7)".equals(row(screen, R.id.liv_tamper))));
        assertTrue(await(() -> "Not issued".equals(row(screen, R.id.liv_etc_issue_status))));
    }
}
