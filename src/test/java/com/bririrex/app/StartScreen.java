/*
 * Seeds one device row from system properties, optionally starts a CameraStub on a data file and
 * points DeviceService at its port, then builds the chosen activity with that device's uuid and
 * bssid as extras and polls it. Each poll idles the main looper, renders the screen's visible text
 * into one string and prints it when it differs from the last one printed. After the watch window
 * the activity is destroyed and the camera stopped. The two describe methods walk the view tree
 * depth first, turning LayoutItemView rows into "label: value" lines.
 */
package com.bririrex.app;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.db.DeviceDao;
import com.bririrex.app.sdk.bz.devmgr.model.ETCChangeInfo;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.ui.activity.ETCCarInformationActivity;
import com.bririrex.app.ui.widget.LayoutItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import camera.CameraStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, for a person to try a screen (see README): stores the device
 * given, starts the stand-in camera on the data file given, opens the screen and prints what it
 * shows, again whenever that changes while -Dwatch seconds run. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    @Test
    public void start() throws Exception {
        // The same uuid and bssid go into the stored row and into the intent extras, so the screen
        // is handed the device that was just stored.
        String uuid = System.getProperty("uuid", "cam-1");
        String bssid = System.getProperty("bssid", "02:00:00:00:00:01");
        ContentValues dev = new ContentValues();
        dev.put("_id", uuid);
        dev.put("uuid", uuid);
        dev.put("bssid", bssid);
        dev.put("ssid", System.getProperty("ssid", "CAMERA"));
        dev.put("ipaddr", System.getProperty("address", "127.0.0.1"));
        // Integer.getInteger reads the property as an int and falls back to 1 when it is absent or
        // not a number.
        dev.put("devtype", Integer.getInteger("type", 1));
        RuntimeEnvironment.getApplication().getContentResolver().insert(DeviceDao.CONTENT_URI, dev);
        CameraStub camera = null;
        // Without -Dcamera no CameraStub runs and CAMERA_PORT_SETTING is left as it was; with it,
        // the port returned by start() becomes that setting.
        if (System.getProperty("camera") != null) {
            camera = new CameraStub(new File(System.getProperty("camera")));
            System.setProperty(DeviceService.CAMERA_PORT_SETTING, String.valueOf(camera.start()));
        }
        String screen = System.getProperty("screen", "ETCOBUActivity");
        // A bare name is looked up in the app's activity package, so "ETCOBUActivity" becomes
        // "com.bririrex.app.ui.activity.ETCOBUActivity"; a dotted name is used as given, and
        // asSubclass throws ClassCastException for a class that is not an Activity.
        Class<? extends Activity> cls = Class.forName(screen.contains(".") ? screen
                : "com.bririrex.app.ui.activity." + screen).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("extra_uuid", uuid).putExtra("extra_bssid", bssid);
        if (System.getProperty("record") != null) {
            // time|car type|car tag|card number|cost|station
            String[] f = System.getProperty("record").split("\\|");
            // The record must have six '|'-separated fields, e.g. "t|12|tag|card|12.5|3301"; fewer
            // throw ArrayIndexOutOfBoundsException, and fields 2, 5 and 6 must parse as numbers.
            intent.putExtra("etc_change_info", new ETCChangeInfo(f[0], Integer.parseInt(f[1]), f[2], f[3],
                    Double.parseDouble(f[4]), Integer.parseInt(f[5])));
        }
        if (cls == ETCCarInformationActivity.class) {
            // the screen before it has fetched the card info
            DeviceService devMgr = AppLib.getInstance().devMgr;
            // getEtcCardInfo is called on the stored device, so its card info is held before
            // ETCCarInformationActivity starts.
            devMgr.getEtcCardInfo(devMgr.getDevByUuidAndBssid(uuid, bssid));
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // The window lasts at least two seconds: no -Dwatch or -Dwatch=0 gives 2000 ms, and
        // -Dwatch=30 gives 30000 ms.
        long end = System.currentTimeMillis() + 1000L * Math.max(2, Integer.getInteger("watch", 0));
        String shown = null;
        while (System.currentTimeMillis() < end) {
            // Idling runs whatever was posted to the main thread, such as results of background
            // work, before each snapshot; the 100 ms sleep lets other threads move on between
            // polls.
            shadowOf(Looper.getMainLooper()).idle();
            String now = describe(controller.get());
            // Printing only on change gives one block per distinct state of the screen.
            if (!now.equals(shown)) {
                System.out.println(now);
                shown = now;
            }
            Thread.sleep(100);
        }
        controller.destroy();
        if (camera != null) {
            camera.stop();
        }
    }

    private static String describe(Activity activity) {
        // AppCompat screens take their title from the support action bar; other activities use
        // getTitle().
        CharSequence title = activity instanceof AppCompatActivity
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        // "(finished)" is appended once finish() has been called, so a screen that closes itself
        // shows up in the output.
        StringBuilder out = new StringBuilder("== ").append(title).append(activity.isFinishing() ? " (finished)" : "");
        describe(activity.findViewById(android.R.id.content), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // LayoutItemView is tested first because it is also a ViewGroup; only its first two
        // children are read, as label and value, and its other children are not walked.
        if (view instanceof LayoutItemView) {
            ViewGroup row = (ViewGroup) view;
            out.append("\n").append(((TextView) row.getChildAt(0)).getText()).append(": ")
                    .append(((TextView) row.getChildAt(1)).getText());
        } else if (view instanceof TextView) {
            out.append("\n").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Children are visited in order, so lines follow the layout order; views that are
            // neither text nor groups add nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
