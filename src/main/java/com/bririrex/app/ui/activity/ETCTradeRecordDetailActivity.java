/*
 * Shows one ETC transaction record, passed in the "etc_change_info" intent extra, for the device
 * named by the "extra_uuid" and "extra_bssid" extras. onCreate sets the action bar title, binds
 * the six rows, and calls initData, which fills the rows from the record and registers the
 * activity as a network switch listener. onDestroy unregisters the listener. Camera Wi-Fi
 * disconnection closes the screen, and the other listener callbacks do nothing. The home button
 * goes through backAction, which runs the parent's back handling before finish.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.fennera.volvo.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.ETCChangeInfo;
import com.bririrex.app.sdk.bz.devmgr.model.ETCInfo;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.model.VNetworkInfo;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.ETCUtils;
import com.bririrex.app.ui.widget.LayoutItemView;

/**
 * etc 交易记录详情 2.0
 *
 */
public class ETCTradeRecordDetailActivity extends DeviceAssociationActivity implements NetworkSwitchListener {

	private LayoutItemView livExitTime, livCarType, livPlateNumber, livCardNumber, livCharge, livTollStationNumber;

	private ActionBar actionBar;

	private DeviceService devService;

	private Device device;
	private String TAG = "ETCChangeInfoActivity";
	private void initData() {
		AppLib.getInstance().phoneMgr.netMgr.registerNetworkSwitchListener(this);
		String uuid = getIntent().getStringExtra("extra_uuid");
		String bssid = getIntent().getStringExtra("extra_bssid");
		devService = AppLib.getInstance().devMgr;
		device = devService.getDevByUuidAndBssid(uuid, bssid);
		// The extra must be present and must be an ETCChangeInfo, because every row below reads
		// from it without a null check.
		ETCChangeInfo etcChangeInfo = (ETCChangeInfo) getIntent().getSerializableExtra("etc_change_info");
		livExitTime.setRightText(etcChangeInfo.getTime());
		// The car type is shown as the text returned by ETCUtils.getCarTypeInChinese.
		livCarType.setRightText(ETCUtils.getCarTypeInChinese(etcChangeInfo.getCarType()));
		try {
			// The raw car tag is shown as is; any exception from the getter or the row is logged,
			// and the remaining rows are still filled.
			livPlateNumber.setRightText(etcChangeInfo.getCarTag());
		}catch (Exception e){
			VLog.e(TAG, e);
		}
		if (ETCInfo.isApplyTestData()){
			livPlateNumber.setRightText(etcChangeInfo.getCarTag());
		}


		// The card number is shown unchanged, the cost goes through the etc_v2_etc_unit_RMB string
		// resource, and the station goes through String.valueOf.
		livCardNumber.setRightText(etcChangeInfo.getCardNum());
		// The cost is a double, so the etc_v2_etc_unit_RMB placeholder must accept a floating-point
		// argument.
		livCharge.setRightText(getString(R.string.etc_v2_etc_unit_RMB, etcChangeInfo.getCost()));
		livTollStationNumber.setRightText(String.valueOf(etcChangeInfo.getStation()));
	}

	private void initView() {
		livExitTime = findViewById(R.id.liv_etc_change_infomation_exit_time);
		livCarType = findViewById(R.id.liv_etc_change_infomation_car_type);
		livPlateNumber = findViewById(R.id.liv_etc_change_infomation_plate_number);
		livCardNumber = findViewById(R.id.liv_etc_change_infomationcard_number);
		livCharge = findViewById(R.id.liv_etc_change_infomation_charge);
		livTollStationNumber = findViewById(R.id.liv_etc_change_infomation_toll_station_number);
	}

	@Override
	public void backAction() {
		super.backAction();
		finish();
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
	public void onCameraWifiConnected(Device dev) {

	}

	@Override
	public void onCameraWifiDisconnected(boolean autoDisConnect) {
		// Leaves the record as soon as camera Wi-Fi is lost, whether the disconnect was automatic
		// or not.
		finish();
	}

	@Override
	public void onInternetConnected(VNetworkInfo networkInfo) {

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_etc_trade_detail);
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getString(R.string.etc_v2_transaction_record));
		actionBar.setDisplayHomeAsUpEnabled(true);
		initView();
		// initView must run before initData, which writes to the rows that initView binds.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration made in initData.
		AppLib.getInstance().phoneMgr.netMgr.unregisterNetworkSwitchListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				backAction();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
