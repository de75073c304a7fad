/*
 * Checks the two ETC record screens, ETCChangeInfoActivity and ETCTradeRecordDetailActivity, which
 * take a record from the etc_change_info extra and show it in LayoutItemView rows. build() makes a
 * record whose fields are fixed except for the car tag and sets the screen up, while
 * EtcTestSupport provides the stored device named by intent() and a running CameraStub that
 * tearDown stops. The tests cover reading the plate from the tag, how each screen formats the same
 * record, and both screens closing when the camera's Wi-Fi is lost.
 */
package com.bririrex.app.ui.activity;

import static com.bririrex.app.ui.activity.EtcTestSupport.intent;
import static com.bririrex.app.ui.activity.EtcTestSupport.value;
import static com.bririrex.app.ui.util.NetworkUtilsTest.onWifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bririrex.app.sdk.bz.devmgr.model.ETCChangeInfo;
import com.bririrex.app.ui.widget.LayoutItemView;
import com.fennera.volvo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EtcRecordScreensTest {
    private EtcTestSupport etc;

    @Before
    public void setUp() throws Exception {
        // Empty camera data: these tests need the stored device and a running CameraStub.
        etc = new EtcTestSupport("");
    }

    @After
    public void tearDown() {
        etc.camera.stop();
    }

    private static ActivityController<? extends Activity> build(Class<? extends Activity> screen, String carTag) {
        // Every record has car type 12, cost 12.5 and station 3301, so assertions on those fields
        // hold whichever tag is passed.
        ETCChangeInfo record = new ETCChangeInfo("2026-12-01 08:30", 12, carTag, "4401000012345678", 12.5, 3301);
        return Robolectric.buildActivity(screen, intent(screen).putExtra("etc_change_info", record)).setup();
    }

    private static Activity open(Class<? extends Activity> screen, String carTag) {
        return build(screen, carTag).get();
    }

    private static String row(Activity screen, int id) {
        return value((LayoutItemView) screen.findViewById(id));
    }

    @Test
    public void recordShowsPlateDecodedFromGb2312() {
        // The tag is hex text that the screen turns into the plate; the other rows show the record
        // as given, except car type 12, shown as an English class label.
        Activity screen = open(ETCChangeInfoActivity.class, "D4C141313233343500");
        assertEquals("粤A12345", row(screen, R.id.liv_etc_change_infomation_plate_number));
        assertEquals("2026-12-01 08:30", row(screen, R.id.liv_etc_change_infomation_exit_time));
        assertEquals("Class 2 truck", row(screen, R.id.liv_etc_change_infomation_car_type));
        assertEquals("4401000012345678", row(screen, R.id.liv_etc_change_infomationcard_number));
        assertEquals("12.5", row(screen, R.id.liv_etc_change_infomation_charge));
        assertEquals("3301", row(screen, R.id.liv_etc_change_infomation_toll_station_number));
    }

    @Test
    public void plateThatWontDecodeIsLoggedAndRowKeepsItsText() {
        // Text that is not hex makes decoding throw IllegalArgumentException, which the screen
        // logs under its class name; the plate row keeps the layout's empty text.
        Activity screen = open(ETCChangeInfoActivity.class, "not a tag");
        assertEquals("", row(screen, R.id.liv_etc_change_infomation_plate_number));
        assertTrue(ShadowLog.getLogsForTag("ETCChangeInfoActivity").stream()
                .anyMatch(log -> log.throwable instanceof IllegalArgumentException));
    }

    @Test
    public void leavingCameraWifiClosesBothScreensButNoClosedOne() {
        // The phone starts on the camera's BSSID, so both screens stay open at first.
        onWifi(EtcTestSupport.BSSID, "ETC-CAM");
        Activity v1 = open(ETCChangeInfoActivity.class, "D4C1413132333435");
        Activity v2 = open(ETCTradeRecordDetailActivity.class, "粤A12345");
        // These two of each kind are destroyed right after setup, to check that a destroyed screen
        // does not react to the network change.
        Activity closed1 = build(ETCChangeInfoActivity.class, "D4C1413132333435").destroy().get();
        Activity closed2 = build(ETCTradeRecordDetailActivity.class, "粤A12345").destroy().get();
        assertFalse(v1.isFinishing() || v2.isFinishing());
        // Leaving the Wi-Fi finishes both live screens.
        onWifi(null, null);
        assertTrue(v1.isFinishing() && v2.isFinishing());
        // a destroyed screen no longer hears the network manager
        assertFalse(closed1.isFinishing() || closed2.isFinishing());
    }

    @Test
    public void record2ShowsChargeInRmbAndCarTypeInChinese() {
        Activity screen = open(ETCTradeRecordDetailActivity.class, "粤A12345");
        // The second screen formats cost 12.5 with two decimals and "RMB", shows type 12 in
        // Chinese, and shows a plain-text plate unchanged.
        assertEquals("12.50 RMB", row(screen, R.id.liv_etc_change_infomation_charge));
        assertEquals("二型货车", row(screen, R.id.liv_etc_change_infomation_car_type));
        assertEquals("粤A12345", row(screen, R.id.liv_etc_change_infomation_plate_number));
    }
}
