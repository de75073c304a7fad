/*
 * Shows two OBU status values for one device: a tamper state and an issue status. initData looks
 * up the device from the "extra_uuid" and "extra_bssid" extras and starts two independent
 * background requests. One goes through getEtcObuStatusInfo for the tamper row, and the other
 * through getEtcIssueStatusInfo for the issue row. Either may finish first, and each one refreshes
 * only its own row. Both refreshes run whatever the request returned, so after a failed request
 * the row shows whatever the device's ETC info already holds.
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
import com.bririrex.app.ui.util.ETCUtils;
import com.bririrex.app.ui.widget.LayoutItemView;

/**
 * etc obu 状态信息 2.0
 *
 */
public class ETCOBUStatusActivity extends DeviceAssociationActivity {

	private FrameLayout frameLayout;
	private LayoutItemView livTamper, livIssueStatus;
	private ActionBar actionBar;

	private DeviceService devService;

	private Device device;

	private void fetchStatusData() {
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Object, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... objects) {
				// The success flag is computed here, but onPostExecute does not read it.
				return devService.getEtcIssueStatusInfo(device).faultNo == 0;
			}

			@Override
			protected void onPostExecute(Boolean aBoolean) {
				refreshIssueStatusView();
			}
		});
	}

	private void fetchTamperData() {
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Object, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... objects) {
				return devService.getEtcObuStatusInfo(device).faultNo == 0;
			}

			@Override
			protected void onPostExecute(Boolean aBoolean) {
				refreshTamperView();
			}
		});
	}

	private void initData() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getString(R.string.etc_v2_obu_status_information));
		actionBar.setDisplayHomeAsUpEnabled(true);
		String uuid = getIntent().getStringExtra("extra_uuid");
		String bssid = getIntent().getStringExtra("extra_bssid");
		devService = AppLib.getInstance().devMgr;
		device = devService.getDevByUuidAndBssid(uuid, bssid);
		// The two tasks are started back to back, and the order in which they complete is not
		// fixed.
		fetchTamperData();
		fetchStatusData();

	}

	private void initView() {
		livTamper = findViewById(R.id.liv_tamper);
		livIssueStatus = findViewById(R.id.liv_etc_issue_status);
	}

	private void refreshIssueStatusView() {
		// ETCUtils.getIssueStatus turns the stored issue status into display text.
		livIssueStatus.setRightText(ETCUtils.getIssueStatus(device.mETCInfo.getIssueStatus()));
	}

	private void refreshTamperView() {
		// The tamper row is derived from the ETC info's tag value through ETCUtils.getTamperV2.
		livTamper.setRightText(ETCUtils.getTamperV2(device.mETCInfo.getTag()));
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
		setContentView(R.layout.activity_obu_status_information);
		// initView must come before initData, since either task may complete and write to its row.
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
