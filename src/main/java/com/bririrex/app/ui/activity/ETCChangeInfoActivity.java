/*
 * Shows one ETC transaction record, passed in the "etc_change_info" intent extra, for the device
 * named by the "extra_uuid" and "extra_bssid" extras. onCreate sets up the action bar, binds the
 * six item rows, and then initData fills each row from the record. initData also registers the
 * activity as a network switch listener, and onDestroy unregisters it. Of the listener callbacks,
 * only camera Wi-Fi disconnection does anything: it closes the screen. The home button goes
 * through backAction, which runs the parent's back handling before finish.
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
 * etc 交易记录详情
 *
 */
public class ETCChangeInfoActivity extends DeviceAssociationActivity implements NetworkSwitchListener {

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
		// The extra must be present and must be an ETCChangeInfo, since every row below reads from
		// it without a null check.
		ETCChangeInfo etcChangeInfo = (ETCChangeInfo) getIntent().getSerializableExtra("etc_change_info");
		livExitTime.setRightText(etcChangeInfo.getTime());
		livCarType.setRightText(ETCUtils.getCartype(etcChangeInfo.getCarType()));
		// The plate text is converted through ETCUtils.gb2312ToGBK; if that throws, the error is
		// logged and this step leaves the plate row without a value.
		try {
			livPlateNumber.setRightText(ETCUtils.gb2312ToGBK(etcChangeInfo.getCarTag()));
		}catch (Exception e){
			VLog.e(TAG, e);
		}

		// When test data is in use, the raw car tag replaces any converted plate text.
		if (ETCInfo.isApplyTestData()){
			livPlateNumber.setRightText(etcChangeInfo.getCarTag());
		}
		livCardNumber.setRightText(etcChangeInfo.getCardNum());
		// Cost and station are shown through String.valueOf, with no unit or other formatting
		// added.
		livCharge.setRightText(String.valueOf(etcChangeInfo.getCost()));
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
		// Losing camera Wi-Fi closes the record, whether or not the disconnect was automatic.
		finish();
	}

	@Override
	public void onInternetConnected(VNetworkInfo networkInfo) {

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_etc_change_info);
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getString(R.string.transaction_record));
		actionBar.setDisplayHomeAsUpEnabled(true);
		// initView must come before initData, which writes to the rows that initView binds.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in initData.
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
