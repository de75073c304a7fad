/*
 * Shows the MAC ID, serial number and version of the OBU on one device. initData sets the action
 * bar title, looks up the device from the "extra_uuid" and "extra_bssid" extras, and starts a
 * getEtcObuInfo request in the background. Only when that request returns a faultNo of 0 does
 * refreshView copy the values from the device's ETC info into the three rows. If the request
 * fails, the rows are left as the layout defines them.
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
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.widget.LayoutItemView;

/**
 * etc obu 信息
 *
 */
public class ETCOBUActivity extends DeviceAssociationActivity {

	private FrameLayout frameLayout;
	private LayoutItemView livEtcMacID, livEtcSN, livEtcVersion;
	private ActionBar actionBar;

	private DeviceService devService;

	private Device device;

	private void initData() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getString(R.string.obu_system_information));
		actionBar.setDisplayHomeAsUpEnabled(true);
		String uuid = getIntent().getStringExtra("extra_uuid");
		String bssid = getIntent().getStringExtra("extra_bssid");
		devService = AppLib.getInstance().devMgr;
		device = devService.getDevByUuidAndBssid(uuid, bssid);
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Object, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... objects) {
				// Runs off the UI thread; the request goes through AppLib's devMgr, the same field
				// that is assigned to devService.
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
	}

	/**
	 * Runs on the UI thread only after a successful fetch, and it dereferences device.mETCInfo
	 * directly.
	 */
	private void refreshView() {
		livEtcMacID.setRightText(device.mETCInfo.getMacId());
		livEtcSN.setRightText(device.mETCInfo.getSn());
		livEtcVersion.setRightText(device.mETCInfo.getVersion());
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
		setContentView(R.layout.fragment_obu_system_information);
		// initView runs first so the rows are bound by the time refreshView fills them.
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
