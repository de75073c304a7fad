/*
 * Shows OBU system information for one device: the MAC ID, serial number, software version,
 * hardware version and SDK version. initData sets the action bar title, looks up the device from
 * the "extra_uuid" and "extra_bssid" extras, and fetches OBU info with getEtcObuInfo on a
 * background thread. Only a result with a faultNo of 0 leads to refreshView, which reads all five
 * values from the device's ETC info on the UI thread. A failed fetch leaves the rows untouched.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.fennera.volvo.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.ETCInfo;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.widget.LayoutItemView;

/**
 * etc obu 信息 2.0
 *
 */
public class ETCOBUInformationActivity extends DeviceAssociationActivity {

	private FrameLayout frameLayout;
	private LayoutItemView livEtcMacID, livEtcSN, livEtcVersion, livEtcHardwareVersion, livEtcSdkVersion;
	private ActionBar actionBar;

	private DeviceService devService;

	private Device device;

	private void initData() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getString(R.string.etc_v2_obu_system_information));
		actionBar.setDisplayHomeAsUpEnabled(true);
		String uuid = getIntent().getStringExtra("extra_uuid");
		String bssid = getIntent().getStringExtra("extra_bssid");
		devService = AppLib.getInstance().devMgr;
		// No null check follows, and refreshView dereferences this device, so the extras must name
		// a known device.
		device = devService.getDevByUuidAndBssid(uuid, bssid);
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Object, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... objects) {
				// Success means a faultNo of 0; any other code skips the refresh.
				return AppLib.getInstance().devMgr.getEtcObuInfo(device).faultNo == 0;
			}

			@Override
			protected void onPostExecute(Boolean aBoolean) {
				if (aBoolean) {
					refreshView();
				}
			}
		});

	}

	private void initView() {
		livEtcMacID = findViewById(R.id.liv_etc_mac_id);
		livEtcSN = findViewById(R.id.liv_etc_sn);
		livEtcVersion = findViewById(R.id.liv_etc_version);
		livEtcHardwareVersion = findViewById(R.id.liv_etc_hardware_version);
		livEtcSdkVersion = findViewById(R.id.liv_etc_sdk_version);
	}

	private void refreshView() {
		// Read once into a local variable so that all five rows come from the same ETCInfo object.
		ETCInfo etcInfo = device.mETCInfo;
		livEtcMacID.setRightText(etcInfo.getMacId());
		livEtcSN.setRightText(etcInfo.getSn());
		livEtcVersion.setRightText(etcInfo.getVersion());
		livEtcHardwareVersion.setRightText(etcInfo.getHardwareVersion());
		livEtcSdkVersion.setRightText(etcInfo.getSdkVersion());
	}

	@Override
	public Device getAssociationDevice() {
		return device;
	}

	@Override
	protected boolean isEtcDevice() {
		return device != null && (device.devType == 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_etc_obu_information);
		// initView must run before initData so the five rows are bound before the fetch can
		// complete.
		initView();
		initData();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
