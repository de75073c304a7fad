/*
 * Shared setup for the ETC screen tests: writes the camera data to a temp file, starts a
 * CameraStub on it, points DeviceService at its port and stores one device row that intent() names
 * by uuid and bssid. value() reads a row's shown text, and await() polls the main looper for tests
 * whose values come from background fetches.
 */
package com.bririrex.app.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bririrex.app.sdk.bz.devmgr.db.DeviceDao;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.ui.widget.LayoutItemView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import camera.CameraStub;

import static org.robolectric.Shadows.shadowOf;

/** A stored ETC device and the stand-in camera that answers for it. */
class EtcTestSupport {
    static final String UUID = "etc-1";
    static final String BSSID = "02:00:00:00:00:01";

    final File data;
    final CameraStub camera;

    EtcTestSupport(String cameraData) throws Exception {
        // The file exists before the CameraStub is made; write() replaces its whole content, and
        // tests call it again to change the camera's answers.
        data = File.createTempFile("camera", ".properties");
        write(cameraData);
        camera = new CameraStub(data);
        // The port setting is a JVM-wide system property, so the most recently made EtcTestSupport
        // decides where camera calls go.
        System.setProperty(DeviceService.CAMERA_PORT_SETTING, String.valueOf(camera.start()));
        ContentValues dev = new ContentValues();
        dev.put("_id", UUID);
        dev.put("uuid", UUID);
        dev.put("bssid", BSSID);
        dev.put("ssid", "ETC-CAM");
        dev.put("ipaddr", "127.0.0.1");
        dev.put("devtype", 1);
        // The uuid also serves as the row's _id.
        RuntimeEnvironment.getApplication().getContentResolver().insert(DeviceDao.CONTENT_URI, dev);
    }

    void write(String cameraData) throws Exception {
        Files.write(data.toPath(), cameraData.getBytes(StandardCharsets.UTF_8));
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("extra_uuid", UUID).putExtra("extra_bssid", BSSID);
    }

    static String value(LayoutItemView row) {
        // Child 1 of a LayoutItemView holds the value; child 0 holds the label.
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Returns true at the first poll where the condition holds and false after 5000 ms; some
        // callers assert the result, others ignore it.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
