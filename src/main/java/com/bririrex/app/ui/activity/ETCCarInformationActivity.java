/*
 * Shows the ETC card of one device and, for a card whose type is 2, keeps its balance on screen
 * current. onCreate binds the views first, then initData looks up the device from the "extra_uuid"
 * and "extra_bssid" extras, fills in the card text, and either hides the balance row or starts a
 * periodic refresh. The balance is updated from two places: the refresh menu item and the
 * CarInformationTimer task. Both call getEtcCardInfo off the UI thread and write the balance text
 * only when the result's faultNo is 0. onDestroy cancels the timer so no further refreshes start
 * after the screen closes.
 */
package com.bririrex.app.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.fennera.volvo.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.ETCInfo;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.ui.util.ETCUtils;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * etc 车辆内信息
 */
public class ETCCarInformationActivity extends DeviceAssociationActivity {

	private TextView tvCurrentCard;
	private TextView tvStoredValueCarBalance;
	private RelativeLayout rlStoredValueCarBalance;
	private ETCInfo mETCInfo;
	private ActionBar actionBar;
	private VTimer carInformationTimer;
	private DeviceService devService;

	private Device device;

	private void initData() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getString(R.string.card_information));
		actionBar.setDisplayHomeAsUpEnabled(true);
		String uuid = getIntent().getStringExtra("extra_uuid");
		String bssid = getIntent().getStringExtra("extra_bssid");
		devService = AppLib.getInstance().devMgr;
		// The lookup result is used right away below with no null check, so the extras must name a
		// known device that carries ETC info.
		device = devService.getDevByUuidAndBssid(uuid, bssid);
		mETCInfo = device.mETCInfo;

		tvCurrentCard.setText(String.format(getString(R.string.current_card), ETCUtils.getCardType(device.mETCInfo.getCard())));
		// Any card type other than 2 hides the balance row and returns before the timer is
		// created, so carInformationTimer stays null and onDestroy skips the cancel.
		if (device.mETCInfo.getType() != 2){
			rlStoredValueCarBalance.setVisibility(View.GONE);
			return;
		}
		tvStoredValueCarBalance.setText(mETCInfo.getBalance());
		// refresh the balance every 10 seconds
		carInformationTimer = new VTimer("rate_timer");
		// The task holds the activity only weakly; the arguments are a delay of 0 and a period of
		// 10*1000 = 10000 ms.
		carInformationTimer.schedule(new CarInformationTimer(this), 0, 10*1000);
	}

	private void initView() {
		tvCurrentCard = findViewById(R.id.tv_current_card);
		tvStoredValueCarBalance = findViewById(R.id.tv_stored_value_car_balance);
		rlStoredValueCarBalance = findViewById(R.id.rl_stored_value_car_balance);
	}

	@Override
	public Device getAssociationDevice() {
		return device;
	}

	@Override
	protected boolean isEtcDevice() {
		// Returns false until initData has set device, and false for any devType other than 1.
		return device != null && (device.devType == 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_etc_card_infomation);
		// initView must run first, because initData writes to the TextView fields that initView
		// assigns.
		initView();
		initData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_refresh, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (carInformationTimer!=null){
			carInformationTimer.cancel();
			carInformationTimer = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.refresh_menu:
				SystemUtils.asyncTaskExec(new AsyncTask<Object, Object, Boolean>() {
					@Override
					protected Boolean doInBackground(Object... objects) {
						// Runs on a background thread; a faultNo of 0 is the only value treated as
						// success.
						return devService.getEtcCardInfo(device).faultNo == 0;
					}

					@Override
					protected void onPostExecute(Boolean aBoolean) {
						// If the fetch fails, the balance already shown stays as it was.
						if (aBoolean){
							tvStoredValueCarBalance.setText(mETCInfo.getBalance());
						}
					}
				});
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	static class CarInformationTimer extends TimerTask {

		/**
		 * Held weakly so that a scheduled task does not keep a finished activity reachable.
		 */
		private WeakReference<ETCCarInformationActivity> activityWeakReference;

		public CarInformationTimer(ETCCarInformationActivity etcCarInformationActivity) {
			activityWeakReference = new WeakReference<>(etcCarInformationActivity);
		}

		@Override
		public void run() {
			SystemUtils.asyncTaskExec(new AsyncTask<Object, Object, Boolean>() {
				@Override
				protected Boolean doInBackground(Object... objects) {
					// Reads devService and device through the activity, so each run uses whatever
					// device the activity currently holds.
					return activityWeakReference.get().devService.getEtcCardInfo(activityWeakReference.get().device).faultNo == 0;
				}

				@Override
				protected void onPostExecute(Boolean aBoolean) {
					if (aBoolean){
					activityWeakReference.get().tvStoredValueCarBalance.setText(activityWeakReference.get().device.mETCInfo.getBalance());
					}
				}
			});
		}
	}

}
