/*
 * Drives NetworkUtils' camera and internet activation against Robolectric's Wi-Fi and connectivity
 * shadows and a CameraStub whose data file holds the login answer. setUp writes login=0, starts
 * the stub, puts its port in vyou.camera.port and loads the stored device; onWifi switches the
 * phone's network and broadcasts the change, and callBack keeps the last DlgCallBack result for
 * awaitResult to check and clear. The tests cover login on the camera's Wi-Fi, joining and leaving
 * it, a timeout, cancelling, and the internet check with its dialog.
 */
package com.bririrex.app.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.db.DeviceDao;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.model.VNetworkInfo;
import com.bririrex.app.ui.widget.dialog.DlgCallBack;
import com.fennera.volvo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import camera.CameraStub;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    /**
     * The device row and onWifi use the same BSSID, which is how the phone is put on this camera's
     * Wi-Fi.
     */
    private static final String BSSID = "aa:bb:cc:dd:ee:01";
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final ConnectivityManager conn = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private File data;
    private CameraStub camera;
    private Device device;
    /** The last DlgCallBack: code and succ. */
    private Object[] result;
    /**
     * Each callback replaces result; awaitResult sets it back to null after checking it.
     */
    private final DlgCallBack callBack = (code, succ) -> result = new Object[]{code, succ};

    @Before
    public void setUp() throws Exception {
        data = File.createTempFile("camera", ".properties");
        // The login answer is written before the stub starts, so code 0 is in place from its first
        // request.
        login("0");
        camera = new CameraStub(data);
        // start() returns the port the stub listens on, which goes into vyou.camera.port.
        System.setProperty("vyou.camera.port", String.valueOf(camera.start()));
        ContentValues row = new ContentValues();
        row.put("_id", "d1");
        row.put("uuid", "u1");
        row.put("bssid", BSSID);
        row.put("ssid", "cam1");
        row.put("ipaddr", "127.0.0.1");
        row.put("devtype", 1);
        app.getContentResolver().insert(DeviceDao.CONTENT_URI, row);
        device = AppLib.getInstance().devMgr.getDevByUuidAndBssid("u1", BSSID);
        // Wi-Fi scans find no networks.
        shadowOf(wifi).setScanResults(new ArrayList<>());
    }

    @After
    public void tearDown() {
        camera.stop();
        data.delete();
    }

    private void login(String code) throws Exception {
        // The whole file is replaced, e.g. login("1996488789") leaves just "login=1996488789".
        Files.write(data.toPath(), ("login=" + code).getBytes());
    }

    /** Puts the phone on the Wi-Fi (none when bssid is null) as Android would, with its notice. */
    public static void onWifi(String bssid, String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh WifiInfo has no BSSID or SSID, so onWifi(null, null) leaves the phone on no
        // Wi-Fi.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (bssid != null) {
            shadowOf(info).setBSSID(bssid);
            shadowOf(info).setSSID(ssid);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // With no BSSID there is no active network; otherwise a connected Wi-Fi network is active.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(bssid == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The looper is idled after the broadcast so its receivers have run when onWifi returns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // Polling is capped at 15 s; the final assertTrue fails the test if the condition still
        // does not hold.
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private void awaitResult(int code, boolean succ) throws Exception {
        waitFor(() -> result != null);
        assertEquals(code, result[0]);
        assertEquals(succ, result[1]);
        // Once the result has come, NetworkUtils must no longer report a connection in progress.
        assertFalse(NetworkUtils.isConnecting());
        result = null;
    }

    @Test
    public void onCameraWifiLogsIn() throws Exception {
        onWifi(BSSID, "cam1");
        // Being on the camera's Wi-Fi does not count as internet connected.
        assertFalse(NetworkUtils.isInternetConnected());
        NetworkUtils.doNetworkActivate(app, device, callBack, true);
        // doNetworkActivate returns before the login ends: it reports connecting at once, and the
        // result comes later through the looper.
        assertTrue(NetworkUtils.isConnecting());
        awaitResult(0, true);
        assertTrue(device.isConnected);

        // already logged in: code 0 at once
        NetworkUtils.doNetworkActivate(app, device, callBack, true);
        // A device already marked connected gets code 0 during the call itself, with no polling.
        assertEquals(0, result[0]);
        result = null;

        // Clearing isConnected forces a new login; the stub's answer 1996488789 reaches the
        // callback as the code with succ true, and a login-rejected toast follows.
        device.isConnected = false;
        login("1996488789");
        NetworkUtils.doNetworkActivate(app, device, callBack, true);
        awaitResult(1996488789, true);
        waitFor(() -> app.getString(R.string.device_msg_login_rejectee).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void joinsCameraWifiThenLeavesIt() throws Exception {
        final ArrayList<Object> seen = new ArrayList<>();
        // The listener records each event in the order it arrives.
        AppLib.getInstance().phoneMgr.netMgr.registerNetworkSwitchListener(new NetworkSwitchListener() {
            public void onCameraWifiConnected(Device dev) {
                seen.add(dev);
            }

            public void onCameraWifiDisconnected(boolean autoDisConnect) {
                seen.add(autoDisConnect);
            }

            public void onInternetConnected(VNetworkInfo networkInfo) {
                seen.add(networkInfo.ssid);
            }
        });
        // Starting on the home Wi-Fi yields an internet event with SSID "home" before any camera
        // event.
        onWifi("aa:bb:cc:dd:ee:99", "home");
        NetworkUtils.doNetworkActivate(app, device, callBack, false);
        // Android was asked to join the camera's Wi-Fi
        assertEquals(1, shadowOf(conn).getNetworkCallbacks().size());
        // Appearing on the camera's BSSID completes the join, and the login with code 0 follows.
        onWifi(BSSID, "cam1");
        awaitResult(0, true);
        assertTrue(device.isConnected);

        onWifi(null, null);
        // The expected order is home's SSID, then the device, then a disconnect with
        // autoDisConnect false.
        assertEquals("[home, " + device + ", false]", seen.toString());
    }

    @Test
    public void timesOutWithGpsHint() throws Exception {
        // Location is off and the phone never reaches the camera's Wi-Fi, so activation ends with
        // UCODE_TIMEOUT and succ true, followed by the GPS hint toast.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        NetworkUtils.doNetworkActivate(app, device, callBack, false);
        awaitResult(NetworkConnectListener.UCODE_TIMEOUT, true);
        waitFor(() -> app.getString(R.string.device_search_gps_service_tip_1).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userCancels() throws Exception {
        NetworkUtils.doNetworkActivate(app, device, callBack, true);
        // Cancelling the latest dialog ends activation with UCODE_CANCEL and succ false.
        ShadowDialog.getLatestDialog().cancel();
        awaitResult(NetworkConnectListener.UCODE_CANCEL, false);
    }

    @Test
    public void internetActivate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        onWifi("aa:bb:cc:dd:ee:99", "home");
        final Boolean[] got = new Boolean[1];
        // With a network up, the callback gets true during the call itself.
        NetworkUtils.doInternetActivate(activity, succ -> got[0] = succ);
        assertEquals(true, got[0]);

        onWifi(null, null);
        got[0] = null;
        // With no network a dialog appears instead; dismissing it and idling the looper delivers
        // false.
        NetworkUtils.doInternetActivate(activity, succ -> got[0] = succ);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, got[0]);
    }
}
