/*
 * Shows the security screen: a pull-to-refresh list of door, motion, smoke, water, gas, SOS and
 * vibration sensors read from DeviceInfoDao, one siren button, and the armed or disarmed state.
 * onResume starts polling, and once the app is in the foreground it walks the send arguments from
 * collectSendArgs one device at a time. Each reply arrives in getMessage, which steps the round
 * forward through messageHandler. The fields sending, sendIndex and sendArgs are shared by the
 * timers, the handler and getMessage; sending both allows a round to start and, when cleared,
 * stops it. Delete and rename requests store their target first, so the matching reply can update
 * the right table.
 */
package com.app.owon.devicelist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.adapter.SecurityDeviceAdapter;
import com.app.owon.base.BaseFragment2;
import com.app.owon.security.activity.SecurityRecordListActivity;
import com.app.owon.security.activity.SecurityScheduleListActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symerex.response.CommandBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.SendArgsBean;
import owon.sdk.entity.z_SecurityQueryStatusBean;
import owon.sdk.entity.z_SensorDoorBean;
import owon.sdk.entity.z_SensorGasBean;
import owon.sdk.entity.z_SensorMotionBean;
import owon.sdk.entity.z_SensorSOSTriggerBean;
import owon.sdk.entity.z_SensorSmokeBean;
import owon.sdk.entity.z_SensorVibrationBean;
import owon.sdk.entity.z_SensorWaterBean;
import owon.sdk.entity.z_UpdateSensorBean;
import owon.sdk.entity.z_UpdateSensorSirenBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

/**
 * Acts as the click listener for all of its own buttons; onClick switches on the view id.
 */
public class SecurityFragment extends BaseFragment2 implements View.OnClickListener {

	private View menuButton;
	private TextView scheduleEdit;

	private View scheduleCancel;

	private ListView listView;
	private SecurityDeviceAdapter adapter;
	/**
	 * Passed to the adapter on each refresh. It also puts the siren button in its delete state and
	 * turns a siren tap into a delete confirm.
	 */
	public boolean editMode = false;
	private RadioButton sirenButton;
	private RadioButton sirenSecondButton;
	private ImageView sirenDeleteButton;
	
	private LinearLayout armingLayout, scheduleLayout, recordLayout;
	private TextView statusValue, armingText, recordText, recordIcon;
	private RelativeLayout statusLayout;
	PullToRefreshListView refreshList;
	
	/**
	 * Position in sendArgs of the request in flight. It is reset to 0 when a round starts and when
	 * it ends.
	 */
	private int sendIndex = 0;
	/**
	 * Copy of sendArgs.size() taken each time the handler steps; used only for the end-of-round
	 * check.
	 */
	private int sendCount;
	/**
	 * True while a status round may run. startPolling returns early while it is set, and
	 * sendNextRequest and the 1199 step send nothing while it is clear. It is cleared by onPause,
	 * by the end of a round and by the EP list replies.
	 */
	private boolean sending = false;
	private boolean active = false;
	private boolean firstLoad = true;
	/**
	 * Loaded fresh by each sendNextRequest; null or empty means there is nothing to poll.
	 */
	private List<SendArgsBean> sendArgs;
	public void setActive(boolean active){
		this.active = active;
	}
	/**
	 * The wait dialog appears only for the first round after creation; later rounds run without
	 * it. sendNextRequest posts here, so the dialog is shown on this handler's thread.
	 */
	Handler initHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(firstLoad){
				showDialog5s();
				firstLoad = false;
			}
		}
	};
	
	
	/**
	 * Sensor rows shown in the list. refreshDeviceList clears and refills this same object and
	 * hands it to the adapter, rather than making a new list.
	 */
	List<DeviceInfoBean> devices;
	MessageDialog dialog;
	/**
	 * Set by selectDevice before the remove request; the 1011 reply deletes this device's table
	 * row.
	 */
	public DeviceInfoBean currentDevice;
	/**
	 * renameDevice and deviceName hold the target and new name of the pending rename, and the 1012
	 * reply reads them back.
	 */
	public DeviceInfoBean renameDevice;
	public String deviceName;
	/**
	 * A sirenOption of 0 draws the button as ready to sound, and any other value draws it as
	 * alarming. zoneStatus comes from the last siren update. endpoint and ieee together identify
	 * the selected siren.
	 */
	private int sirenOption, zoneStatus, endpoint;
	private PrefsStore preferences;
	/**
	 * Holds the localized text_armed or text_disarmed string rather than a flag, and is compared
	 * with those resources. It is read from preferences and written back to them.
	 */
	private String armedStatus;
	private CommandBuilder helper;
	/**
	 * Siren rows, reloaded by updateSirenButton; the siren click handlers search it for the
	 * selected ieee and endpoint.
	 */
	private List<DeviceInfoBean> deviceList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.z_security_layout, null);
		FontUtil.applyFont((ViewGroup) view, getActivity(), "fonts/Kelson Sans Regular.ttf");
		preferences = new PrefsStore(getActivity(), "owon_info");
		helper = new CommandBuilder();

		// armedStatus must be read before bindViews, which compares it. bindViews must run before
		// initAdapter and updateRecordStyle, which use the views it finds.
		armedStatus = preferences.getArmingFlag();
		bindViews(view);
		initAdapter();
		updateRecordStyle();
		
		// The manager is given this fragment, and its replies arrive in getMessage.
		// refreshDeviceList then fills the list a second time after initAdapter, clearing devices
		// first so each sensor appears once.
		deviceManager = new DeviceManager3(SecurityFragment.this);
		refreshDeviceList();
		return view;
	}
	@Override
	public void onResume() {
		// The stored siren is read back here, but updateSirenButton replaces ieee and endpoint
		// with the first siren in the table when there is one. startPolling starts only if sending
		// is clear, so a round already running is left alone.
		sirenOption = preferences.getSirenOptionFlag();
		ieee = preferences.getSirenIeee();
		endpoint = preferences.getSirenEp();
		updateSirenButton();
		startPolling();
		super.onResume();
	}
	
	/**
	 * The timer fires first after 500 ms and then every 1000 ms until the app is in the
	 * foreground. The first foreground tick posts one sendNextRequest and cancels the timer, so
	 * each call starts at most one round. Example: with 3 s in the background, the ticks at 500,
	 * 1500 and 2500 ms do nothing, and the tick at 3500 ms sends.
	 */
	public void startPolling(){
		if (sending) {
			return;
		}
		sending = true;
		// Drops any earlier timer, including a pending 15 s retry from the timeout case, so only
		// one timer drives the round.
		stopPolling();
		pollTimer = new Timer();
		pollTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// AppManager's foreground flag is also set to true by the 1009 and 50006 list
				// replies.
				if(AppManager.getInstance().getForeground()){
					messageHandler.post(new Runnable() {
						@Override
						public void run() {
							sendNextRequest();
						}
					});
					// Called on the timer thread right after posting. cancel stops later ticks,
					// and the request already posted still runs.
					stopPolling();
				}
			}
		}, 500, 1000);
	}
	
	@Override
	public void onPause() {
		// Clearing sending makes the round send nothing at its next step, and lets onResume start
		// a fresh round.
		stopPolling();
		sending = false;
		super.onPause();
	}
	
	
	/**
	 * refreshTimer and timeoutTask belong to the 35 s pull-to-refresh timeout. pollTimer drives
	 * polling and the 15 s retry.
	 */
	private Timer refreshTimer;
	private Timer pollTimer;
	private TimerTask timeoutTask;

	
	/**
	 * Lets other code stop a round at its next step, or let startPolling run again.
	 */
	public void setSending(boolean sending){
		this.sending = sending;
	}
	
	public void stopPolling() {
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
	}
	
	/**
	 * Also creates deviceList, so the siren click handlers do not see null before the first
	 * updateSirenButton. Login mode 1 shows the record entry greyed, and onClick then does not
	 * open the record list.
	 */
	private void updateRecordStyle(){
		if(deviceList == null){
			deviceList = new ArrayList<DeviceInfoBean>();
		}
		if (preferences.getLoginMode() == 1) {
			recordIcon.setBackgroundResource(R.drawable.z_ha_list_record1);
			recordText.setTextColor(Color.rgb(75, 75, 75));
		} else {
			recordIcon.setBackgroundResource(R.drawable.z_ha_list_record);
			recordText.setTextColor(Color.rgb(255, 255, 255));
		}
	}
	private void bindViews(View view) {
		menuButton = view.findViewById(R.id.menu_btn);

		scheduleEdit = (TextView) view.findViewById(R.id.security_schedule_edit);
		scheduleCancel = (TextView) view.findViewById(R.id.security_schedule_cancel);
		sirenButton = (RadioButton) view.findViewById(R.id.siren_button);
		sirenSecondButton = (RadioButton) view.findViewById(R.id.siren_button1);
		sirenDeleteButton = (ImageView) view.findViewById(R.id.siren_button_del);
		refreshList = (PullToRefreshListView) view.findViewById(R.id.temperature_scrollView);
		// A pull starts the 35 s timeout. The spinner is ended by the 1009 or 50006 list reply, by
		// a sensor reply, or by the 40016 timeout message.
		refreshList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {

						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						startTimeout();
					}
				});
		listView = refreshList.getRefreshableView();
		armingLayout = (LinearLayout) view.findViewById(R.id.security_setup_arming);
		scheduleLayout = (LinearLayout) view.findViewById(R.id.security_setup_schedule);
		recordLayout = (LinearLayout) view.findViewById(R.id.security_setup_record);
		statusValue = (TextView) view.findViewById(R.id.security_status_value);
		armingText = (TextView) view.findViewById(R.id.security_setup_arming_text);
		recordIcon = (TextView) view.findViewById(R.id.security_setup_record_icon);
		recordText = (TextView) view.findViewById(R.id.security_setup_record_tv);

		// armedStatus must not be null here, since equals is called on it. Any value other than
		// the armed text is shown as disarmed.
		if(armedStatus.equals(getResources().getString(R.string.text_armed))){
			armingText.setText(getResources().getString(R.string.text_disarming));
			statusValue.setTextColor(getResources().getColor(R.color.red));
			statusValue.setText(R.string.text_armed);
		}else{
			armingText.setText(getResources().getString(R.string.text_arm));
			statusValue.setTextColor(getResources().getColor(R.color.green));
			statusValue.setText(R.string.text_disarmed);
		}
		
		statusLayout = (RelativeLayout) view.findViewById(R.id.security_status);
		
	}

	/**
	 * Reads each sensor kind in a fixed order, doors first and vibration sensors last, and the
	 * list shows them in that order. The lists returned by the DAO replace the empty ones made
	 * above, and the database is closed before they are merged.
	 */
	private void initAdapter() {


		menuButton.setOnClickListener(this);

		scheduleEdit.setOnClickListener(this);
		scheduleCancel.setOnClickListener(this);
		armingLayout.setOnClickListener(this);
		scheduleLayout.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		sirenButton.setOnClickListener(this);
		sirenSecondButton.setOnClickListener(this);

		DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
		dao.openDatabase();
		if(devices == null){
			devices = new ArrayList<DeviceInfoBean>();
		}
		List<DeviceInfoBean> doors = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> motions = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> smokes = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> waters = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> gases = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> sos_triggers = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> vibrations = new ArrayList<DeviceInfoBean>();
		
		doors = dao.listDoorDevices();
		motions = dao.listMotionDevices();
		smokes = dao.listSmokeDevices();
		waters = dao.listWaterDevicesByZone();
		gases = dao.listGasDevices();
		sos_triggers = dao.listSosTriggerSensors();
		vibrations = dao.listVibrationSensors();
		dao.closeDatabase();
		
		for(int i=0; i<doors.size(); i++){
			devices.add(doors.get(i));
		}
		for(int i=0; i<motions.size(); i++){
			devices.add(motions.get(i));
		}
		for(int i=0; i<smokes.size(); i++){
			devices.add(smokes.get(i));
		}
		for(int i=0; i<waters.size(); i++){
			devices.add(waters.get(i));
		}
		for(int i=0; i<gases.size(); i++){
			devices.add(gases.get(i));
		}
		for(int i=0; i<sos_triggers.size(); i++){
			devices.add(sos_triggers.get(i));
		}
		for(int i=0; i<vibrations.size(); i++){
			devices.add(vibrations.get(i));
		}
		// Created once. Later refreshes pass the same devices list and the current editMode
		// through setters instead of building a new adapter.
		adapter = new SecurityDeviceAdapter(SecurityFragment.this, devices, editMode);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Builds the same seven-kind list as initAdapter into a temporary list, then copies it into
	 * devices. It needs initAdapter to have run, because devices and adapter are used without a
	 * null check on the add. It also redraws the siren button, so every list refresh reloads the
	 * siren table.
	 */
	private void refreshDeviceList(){
		if (devices != null) {
			devices.clear();
		}
		DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
		dao.openDatabase();
		
		List<DeviceInfoBean> doors = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> motions = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> smokes = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> waters = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> gases = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> sos_triggers = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> vibrations = new ArrayList<DeviceInfoBean>();
		doors = dao.listDoorDevices();
		motions = dao.listMotionDevices();
		smokes = dao.listSmokeDevices();
		waters = dao.listWaterDevicesByZone();
		gases = dao.listGasDevices();
		sos_triggers = dao.listSosTriggerSensors();
		vibrations = dao.listVibrationSensors();
		dao.closeDatabase();
		List<DeviceInfoBean> list = new ArrayList<DeviceInfoBean>();
		for(int i=0; i<doors.size(); i++){
			list.add(doors.get(i));
		}
		for(int i=0; i<motions.size(); i++){
			list.add(motions.get(i));
		}
		for(int i=0; i<smokes.size(); i++){
			list.add(smokes.get(i));
		}
		for(int i=0; i<waters.size(); i++){
			list.add(waters.get(i));
		}
		for(int i=0; i<gases.size(); i++){
			list.add(gases.get(i));
		}
		for(int i=0; i<sos_triggers.size(); i++){
			list.add(sos_triggers.get(i));
		}
		for(int i=0; i<vibrations.size(); i++){
			list.add(vibrations.get(i));
		}
		devices.addAll(list);
		adapter.setDevices(devices);
		adapter.setEditMode(editMode);
		adapter.notifyDataSetChanged();
		updateSirenButton();
	}
	
	private long lastSendTime = 0;
	/**
	 * The poll timer posts this to messageHandler, and it starts a round by sending only entry 0. Later entries
	 * are sent one at a time from 1199 as each reply arrives.
	 */
	private void sendNextRequest() {
		// The result of collectSendArgs(2) replaces sendArgs for the whole round.
		DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
		sendArgs = dao.collectSendArgs(2);
		if(sendArgs == null || sendArgs.size() == 0){
			
			// With nothing to poll, the wait dialog is closed and sending stays set, so
			// startPolling will not start another round until something clears it.
			super.dismissDialog();
			
		}else{
			sendIndex = 0;
			String[] ieees = new String[] { sendArgs.get(sendIndex).getIeees() };
			// Entry 0 is sent only when its ieee is set and sending is still true. Otherwise 1199
			// is posted, and the handler steps past entry 0.
			if (ieees[0] != null && sending) {
				// The wait dialog is not requested while the sliding menu is open.
				if (!((MainActivity) getActivity()).mSlidingMenu
						.isMenuShowing()) {
					initHandler.sendEmptyMessage(0);
				}
				DeviceInfoBean bean = new DeviceInfoBean();
				bean.setIeee(sendArgs.get(sendIndex).getIeees());
				bean.setEp(sendArgs.get(sendIndex).getEps());
				bean.setDeviceType(sendArgs.get(sendIndex).getDeviceTypes());
				bean.setIasZone(sendArgs.get(sendIndex).getZoneTypes());
				deviceManager.queryDeviceStatus(bean, 0);
				
			}else{
				messageHandler.sendEmptyMessage(1199);
			}
		}
		dao.closeDatabase();
	}
	
	/**
	 * Built with the default Handler constructor, so it runs on the looper of the thread that
	 * creates the fragment. Timer tasks post here to touch views and round state. Its codes are
	 * toasts for rename and delete results, 1199 to step the round, 10074 to schedule a retry and
	 * 40016 for the refresh timeout.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1012:
				ToastUtils.showToast(getActivity(), R.string.rename_success);
				break;
			case 10066:
				ToastUtils.showToast(getActivity(), R.string.rename_fail);
				break;
			case 1011:
				ToastUtils.showToast(getActivity(), R.string.delete_success);
				break;
			case 10089:
				ToastUtils.showToast(getActivity(), R.string.delete_fail);
				break;
			case 50004:
				refreshDeviceList();
				deviceManager.queryTouSettings();
				break;
			case 40016:
				// Sent by the 35 s timeout task; it ends the pull-to-refresh spinner and reports
				// failure.
				refreshList.onRefreshComplete();
				ToastUtils.showToast(getActivity(), R.string.auto_config_err6);
				break;
			case 1199:
				// send the next queued status request
				if(sendArgs != null){
					sendCount = sendArgs.size();
					// Example with three entries: after entry 0's reply, sendIndex becomes 1 and
					// entry 1 is sent. After entry 2's reply it becomes 3, 3+1 > 3 ends the round,
					// sending is cleared, and queryTouSettings runs once.
					sendIndex++;
					if(sendIndex+1 > sendCount){
						sendIndex = 0;
						sending = false;
						deviceManager.queryTouSettings();
						break;
					}
					// An entry without an ieee is skipped by posting 1199 again, which advances
					// without waiting for a reply.
					if(sendCount > sendIndex && sendArgs.get(sendIndex).getIeees() != null){
						// If sending was cleared, nothing is sent and no reply follows, so the
						// round stops here with sendIndex left where it is.
						if(sending){
							final DeviceInfoBean bean = new DeviceInfoBean();
							bean.setIeee(sendArgs.get(sendIndex).getIeees());
							bean.setEp(sendArgs.get(sendIndex).getEps());
							bean.setDeviceType(sendArgs.get(sendIndex).getDeviceTypes());
							bean.setIasZone(sendArgs.get(sendIndex).getZoneTypes());
							// keep at least about 400 ms between two requests
							long lengthTime = System.currentTimeMillis() - lastSendTime;
							// If the previous send was 150 ms ago, this waits 400 - 150 + 10 =
							// 260 ms. The wait is posted to this handler, so its thread is not
							// held. lastSendTime starts at 0 and is set only in this case, so the
							// first request of a round is never delayed.
							if(lengthTime < 400){
								messageHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										deviceManager.queryDeviceStatus(bean, 0);
										lastSendTime = System.currentTimeMillis();
									}
								}, 400 - lengthTime + 10);
								break;
							}
							
							deviceManager.queryDeviceStatus(bean, 0);
							lastSendTime = System.currentTimeMillis();
						}
						break;
					}else{
						messageHandler.sendEmptyMessage(1199);
						break;
					}
				}else{
					// With no sendArgs loaded, the round state is reset and the settings query
					// still runs.
					sendIndex = 0;
					sending = false;
					sendCount = 0;
					deviceManager.queryTouSettings();
					break;
				}
			case 10074:
				// request timed out: retry the current one after 15 seconds
				if(sendArgs != null){
					sendCount = sendArgs.size();
				
					// Past the end, the round just stops; queryTouSettings is not sent on this
					// path.
					if(sendIndex+1 > sendCount){
						sendIndex = 0;
						sending = false;
						break;
					}
					if(sendCount > sendIndex && sendArgs.get(sendIndex).getIeees() != null){
						if(sending){
							// sending is cleared for the 15 s wait. If startPolling runs during
							// the wait, it claims sending and its stopPolling cancels this timer.
							// The runnable also returns if sending was set again by any other
							// path.
							sending = false;
							stopPolling();
							// The retry reuses pollTimer, so stopPolling, onPause and onDestroy
							// cancel it.
							pollTimer = new Timer();
							pollTimer.schedule(new TimerTask() {
								@Override
								public void run() {
									messageHandler.post(new Runnable() {
										@Override
										public void run() {
											if (sending) {
												return;
											}
											sending = true;
											DeviceInfoBean bean = new DeviceInfoBean();
											// sendIndex and sendArgs are read when the retry runs,
											// not when it was scheduled.
											bean.setIeee(sendArgs.get(sendIndex).getIeees());
											bean.setEp(sendArgs.get(sendIndex).getEps());
											bean.setDeviceType(sendArgs.get(sendIndex).getDeviceTypes());
											bean.setIasZone(sendArgs.get(sendIndex).getZoneTypes());
											deviceManager.queryDeviceStatus(bean, 0);
										}
									});
								}
							}, 15000);
						}
						break;
					}else{
						// A null ieee at the current index is skipped by moving on through 1199.
						messageHandler.sendEmptyMessage(1199);
						break;
					}
				}else{
					sendIndex = 0;
					sending = false;
					sendCount = 0;
					break;
				}
			default:;
			}
		}

	};

	/**
	 * Closes only the confirm dialog; the wait dialog from showDialog5s is separate.
	 */
	private void dismissDialog3() {
		if(dialog != null){
			dialog.dismiss();
		}
	}
	
	
	/**
	 * Type 1 asks to delete the selected siren, 2 to sound it and 3 to stop it. Each confirm acts
	 * only on the deviceList row that matches ieee and endpoint. Any earlier confirm dialog is
	 * closed first, so only one is shown.
	 */
	private void showConfirmDialog(final int type) {
		dismissDialog3();
		dialog = new MessageDialog(getActivity());
		switch (type) {
		case 1:// delete
			dialog.showSingleLineMessage(getActivity(),
					getActivity().getString(R.string.text_del));
			break;
		case 2:// alarm
			dialog.showSingleLineMessage(getActivity(),
					getActivity().getString(R.string.arouse_siren));
			break;
		
		case 3:// stop
			dialog.showSingleLineMessage(getActivity(),
					getActivity().getString(R.string.stop_siren));
			break;
		default:
			break;
		}
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog3();
			}
		});
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wait dialog is shown before any request goes out, and the confirm dialog is
				// closed after the loop. Each siren row's ieee must be non-null for equals.
				showDialog5s();
				for(int i=0; i<deviceList.size(); i++){
					switch (type) {
					case 1:
						// Only the selected siren is deleted, so currentDevice is the one the
						// 1011 reply handling removes from its table.
						if(deviceList.get(i).getIeee().equals(ieee) && deviceList.get(i).getEp() == endpoint){
							selectDevice(deviceList.get(i));
						}
						break;
					case 2:
						if(deviceList.get(i).getIeee().equals(ieee) && deviceList.get(i).getEp() == endpoint){
								// Type 2 sends controlSiren with 2 and 300, and type 3 with 0 and
								// 0. The siren_button1 tap sends 2 and 5 without asking.
								deviceManager.controlSiren(deviceList.get(i), 2, 300);
						}
						break;
					case 3:
						if(deviceList.get(i).getIeee().equals(ieee) && deviceList.get(i).getEp() == endpoint){
							deviceManager.controlSiren(deviceList.get(i), 0, 0);
						}
						break;
					default:
						break;
					}
				}
				dismissDialog3();
			}
		
		});
		dialog.show();
	}

	/**
	 * Public way to leave edit mode, making the same view changes as the cancel click.
	 */
	public void exitEditMode() {
		scheduleEdit.setVisibility(View.VISIBLE);
		scheduleCancel.setVisibility(View.GONE);
		editMode = false;
		refreshDeviceList();
		updateSirenButton();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_btn:
			((MainActivity) getActivity()).onBackMenu();
			// Leaving through the menu also ends edit mode, so the list is redrawn without edit
			// controls.
			editMode = false;
			scheduleEdit.setVisibility(View.VISIBLE);
			scheduleCancel.setVisibility(View.GONE);
			refreshDeviceList();

			break;
		case R.id.security_schedule_edit:
			// Ignored while a pull-to-refresh is running.
			if (!refreshList.isRefreshing()) {
				editMode = true;
				refreshDeviceList();
				scheduleEdit.setVisibility(View.GONE);
				scheduleCancel.setVisibility(View.VISIBLE);
				updateSirenButton();
			}
			break;
		case R.id.security_schedule_cancel:
			editMode = false;
			scheduleEdit.setVisibility(View.VISIBLE);
			scheduleCancel.setVisibility(View.GONE);
			refreshDeviceList();
			updateSirenButton();
			break;
		case R.id.security_setup_arming:
			// The request depends on the stored state: disarmed calls queryRelayState and armed
			// calls queryMeterState. The shown state changes only when a 1177 or 50007 reply
			// arrives. Any other stored text makes the tap do nothing.
			if(armedStatus.equals(getResources().getString(R.string.text_disarmed))){
				showDialog5s();
				deviceManager.queryRelayState();
			}else if(armedStatus.equals(getResources().getString(R.string.text_armed))){
				showDialog5s();
				deviceManager.queryMeterState();
			}

			break;
		case R.id.security_setup_record:
			if(preferences.getLoginMode() != 1){
				startActivity(new Intent(getActivity(), SecurityRecordListActivity.class));
			}
			break;
		case R.id.security_setup_schedule:
			startActivity(new Intent(getActivity(), SecurityScheduleListActivity.class));
			break;
		case R.id.siren_button:
			// For the selected siren: if linked, edit mode asks to delete it; otherwise it asks to
			// sound the siren when sirenOption is 0 and to stop it when not. If unlinked, it asks
			// only in edit mode, to delete. Example: an unlinked siren in normal mode ignores the
			// tap.
			for(int i=0; i<deviceList.size(); i++){
				if(deviceList.get(i).getIeee().equals(ieee) && deviceList.get(i).getEp() == endpoint){
					if(deviceList.get(i).isLinkStatus()){
						if(editMode){
							showConfirmDialog(1);//删除
						}else{
							if(sirenOption == 0){
								showConfirmDialog(2);//报警
							}else{
								showConfirmDialog(3);//取消报警
							}
						}
					}else{
						if(editMode){
							showConfirmDialog(1);//删除
						}
					}
				}
			}
			
			break;
		case R.id.siren_button1:
			// Sends without a confirm, and only when the selected siren is linked.
			for(int i=0; i<deviceList.size(); i++){
				if(deviceList.get(i).getIeee().equals(ieee) && deviceList.get(i).getEp() == endpoint && deviceList.get(i).isLinkStatus()){
					deviceManager.controlSiren(deviceList.get(i), 2, 5);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the command sender, then replaces any pending timeout with a new 35 s one. If no list
	 * reply calls cancelTimeout first, the task posts 40016 and clears DeviceManager2.
	 */
	public void startTimeout() {
		deviceManager.startCommandSender();
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
		refreshTimer = new Timer();
		timeoutTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the timer thread, so it reaches the views only by posting to
				// messageHandler.
				messageHandler.sendEmptyMessage(40016);
				cancelTimeout();
				//添加设备列表同步失败
				DeviceManager2.getInstance().clear();
			}
		};
		refreshTimer.schedule(timeoutTask, 35000);
	}

	/**
	 * Cancels only the timer; timeoutTask stays referenced until the next startTimeout cancels it.
	 */
	public void cancelTimeout() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	@Override
	public void onDestroy() {
		// Both timers are cancelled so that no task posts to messageHandler after the fragment is
		// gone.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Reloads sirens from the DAO and, when there are any, selects the first one and stores its
	 * ieee and endpoint. The loop then draws only the row equal to that selection. The icon
	 * depends on link state, on sirenOption being 0 or not, and on bit 0x08 of zoneStatus. Linked
	 * sirens use icons 1 or 4, and 2 or 5; unlinked ones use 3 or 6, and 8 or 9. The second icon
	 * of each pair is used when the bit is set.
	 */
	private void updateSirenButton(){
		int devicesSize=0;
		DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
		deviceList = dao.listAllSirenDevices();
		devicesSize = deviceList.size();
		if(devicesSize != 0){
			ieee = deviceList.get(0).getIeee();
			endpoint = deviceList.get(0).getEp();
			preferences.setSirenEp(endpoint);
			preferences.setSirenIeee(ieee);
		}
		if(devicesSize != 0){
			sirenButton.setVisibility(View.VISIBLE);
			for(int i=0; i<devicesSize; i++){
				// In edit mode the button shows the plain siren icon and the delete badge, and the
				// method returns on the first row.
				if(editMode){
					sirenDeleteButton.setVisibility(View.VISIBLE);
					sirenButton.setText(getResources().getString(R.string.siren_btn));
					sirenButton.setTextColor(Color.WHITE);
					sirenButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.z_sensor_siren_1), null, null);
					return;
				}else{
					sirenDeleteButton.setVisibility(View.GONE);
				}
				if(deviceList.get(i).getIeee().equals(ieee) && deviceList.get(i).getEp() == endpoint){
					if(deviceList.get(i).isLinkStatus()){
						sirenButton.setVisibility(View.VISIBLE);
						if(sirenOption == 0){
							if((zoneStatus&0x08) == 0){
								sirenButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.z_sensor_siren_1), null, null);
							}else{
								sirenButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.z_sensor_siren_4), null, null);
							}
							sirenButton.setText(getResources().getString(R.string.siren_btn));
							sirenButton.setTextColor(Color.WHITE);
						}else{
							if((zoneStatus&0x08) == 0){
								sirenButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.z_sensor_siren_2), null, null);
							}else{
								sirenButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.z_sensor_siren_5), null, null);
							}
							sirenButton.setText(getResources().getString(R.string.alarming));
							sirenButton.setTextColor(Color.RED);
						}
					}else{
						sirenButton.setVisibility(View.VISIBLE);
						if(sirenOption == 0){
							if((zoneStatus&0x08) == 0){
								sirenButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.z_sensor_siren_3), null, null);
							}else{
								sirenButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.z_sensor_siren_6), null, null);
							}
						}else{
							if((zoneStatus&0x08) == 0){
								sirenButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.z_sensor_siren_8), null, null);
							}else{
								sirenButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.z_sensor_siren_9), null, null);
							}
						}
						sirenButton.setText(getResources().getString(R.string.disconnected));
						sirenButton.setTextColor(Color.rgb(75, 75, 75));
					}
				}
			}
		}else{
			// With no siren in the table, both the button and its delete badge are hidden.
			sirenButton.setVisibility(View.GONE);
			sirenDeleteButton.setVisibility(View.GONE);
		}
	}
	
	private void setCurrentDevice(DeviceInfoBean device) {
		currentDevice = device;
	}

	private DeviceInfoBean getCurrentDevice() {
		return currentDevice;
	}

	/**
	 * The device is stored before removeDevice, so the 1011 reply knows which table row to delete.
	 */
	public void selectDevice(DeviceInfoBean bean) {
		showDialog5s();
		setCurrentDevice(bean);
		deviceManager.removeDevice(bean);
	}
	

	public DeviceInfoBean getRenameDevice() {
		return renameDevice;
	}

	public void setRenameDevice(DeviceInfoBean bean) {
		renameDevice = bean;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * The name and target are stored before the request; the 1012 reply copies the name onto the
	 * target and saves it.
	 */
	public void applyRename(DeviceInfoBean target, String deviceName) {
		showDialog5s();
		setDeviceName(deviceName);
		setRenameDevice(target);
		deviceManager.renameDevice(target, deviceName);
	}
	
	/**
	 * Empty until a siren is selected. The 1175 and 50011 replies use the empty value to store the
	 * first reported siren in preferences.
	 */
	private String ieee = "";

	@Override
	public void getMessage(int action, BaseBean entity) {
		super.getMessage(action, entity);
		if(entity == null){
			switch (action) {
			case 1199:
				// pause for a second after every third request
				if(sendIndex > 0 && sendIndex%3 == 0){
					messageHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							messageHandler.sendEmptyMessage(1199);
						}
					}, 1000);
				}else{
					messageHandler.sendEmptyMessage(1199);
				}
				break;
			case 10074:
				// The wait dialog is closed before the handler schedules the retry.
				dismissDialog();
				messageHandler.sendEmptyMessage(10074);
				break;
			}
		}else{
			switch (action) {
			case 1164:
			
				z_SensorDoorBean doorBean = (z_SensorDoorBean) entity;
				// Only the first row with the same ieee and endpoint is handled. The loop must end
				// right after, because remove and refreshDeviceList both change devices while it
				// is being iterated.
				for (DeviceInfoBean b : devices) {
					boolean isSame = b.getIeee().equals(doorBean.getIeee())
							&& b.getEp() == doorBean.getEp();
					if (isSame) {
						// On success the new readings are saved to the door table. On failure the
						// row is dropped, and refreshDeviceList then rebuilds devices from the
						// database.
						if (doorBean.isResult()) {
							b.setDeviceParameter(doorBean);
							DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
							dao.openDatabase();
							dao.saveSensorDoorBean(b);
							dao.closeDatabase();
						} else {
							devices.remove(b);
							messageHandler.sendEmptyMessage(20003);
						}
						refreshList.onRefreshComplete();
						refreshDeviceList();
						super.dismissDialog();
						break;
					}
				}
				break;
			case 1165:
			
				z_SensorMotionBean motionBean = (z_SensorMotionBean) entity;
				// Same flow as the door case for motion sensors: match by ieee and endpoint, save
				// on success, then reload and close the wait dialog.
				for (DeviceInfoBean b : devices) {
					boolean isSame = b.getIeee().equals(motionBean.getIeee())
							&& b.getEp() == motionBean.getEp();
					if (isSame) {
						if (motionBean.isResult()) {
							b.setDeviceParameter(motionBean);
							
							DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
							dao.saveMotionDevice(b);
							dao.closeDatabase();
						} else {
							devices.remove(b);
							messageHandler.sendEmptyMessage(20004);
						}
						refreshList.onRefreshComplete();
						refreshDeviceList();
						super.dismissDialog();
						break;
					}
				}
				break;
			case 1166:
			
				z_SensorSmokeBean smokeBean = (z_SensorSmokeBean) entity;
				for (DeviceInfoBean b : devices) {
					boolean isSame = b.getIeee().equals(smokeBean.getIeee())
							&& b.getEp() == smokeBean.getEp();
					if (isSame) {
						if (smokeBean.isResult()) {
							b.setDeviceParameter(smokeBean);
							
							DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
							dao.saveSmokeDevice(b);
							dao.closeDatabase();
						} else {
							devices.remove(b);
							messageHandler.sendEmptyMessage(20005);
						}
						refreshList.onRefreshComplete();
						refreshDeviceList();
						super.dismissDialog();
						break;
					}
				}
				break;
			case 1167:
				
				z_SensorWaterBean waterBean = (z_SensorWaterBean) entity;
				// Water, gas, SOS and vibration replies follow the door pattern, except that a
				// failed result posts no message.
				for (DeviceInfoBean b : devices) {
					boolean isSame = b.getIeee().equals(waterBean.getIeee())
							&& b.getEp() == waterBean.getEp();
					if (isSame) {
						if (waterBean.isResult()) {
							b.setDeviceParameter(waterBean);
							
							DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
							dao.saveWaterDevice(b);
							dao.closeDatabase();
						} else {
							devices.remove(b);
						}
						refreshList.onRefreshComplete();
						refreshDeviceList();
						super.dismissDialog();
						break;
					}
				}
				break;
			case 1168:
				
				z_SensorGasBean gasBean = (z_SensorGasBean) entity;
				for (DeviceInfoBean b : devices) {
					boolean isSame = b.getIeee().equals(gasBean.getIeee())
							&& b.getEp() == gasBean.getEp();
					if (isSame) {
						if (gasBean.isResult()) {
							b.setDeviceParameter(gasBean);
							
							DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
							dao.saveGasDevice(b);
							dao.closeDatabase();
						} else {
							devices.remove(b);
						}
						refreshList.onRefreshComplete();
						refreshDeviceList();
						super.dismissDialog();
						break;
					}
				}
				break;
			case 1172:
				
				z_SensorSOSTriggerBean sosBean = (z_SensorSOSTriggerBean) entity;
				for (DeviceInfoBean b : devices) {
					boolean isSame = b.getIeee().equals(sosBean.getIeee())
							&& b.getEp() == sosBean.getEp();
					if (isSame) {
						if (sosBean.isResult()) {
							b.setDeviceParameter(sosBean);
							
							DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
							dao.saveSosTriggerSensor(b);
							dao.closeDatabase();
						} else {
							devices.remove(b);
						}
						refreshList.onRefreshComplete();
						refreshDeviceList();
						super.dismissDialog();
						break;
					}
				}
				break;
			case 1173:
				
				z_SensorVibrationBean vibrationBean = (z_SensorVibrationBean) entity;
				for (DeviceInfoBean b : devices) {
					boolean isSame = b.getIeee().equals(vibrationBean.getIeee())
							&& b.getEp() == vibrationBean.getEp();
					if (isSame) {
						if (vibrationBean.isResult()) {
							b.setDeviceParameter(vibrationBean);
							
							DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
							dao.saveVibrationSensor(b);
							dao.closeDatabase();
						} else {
							devices.remove(b);
						}
						refreshList.onRefreshComplete();
						refreshDeviceList();
						super.dismissDialog();
						break;
					}
				}
				break;
			case 1175:
			case 50011:
				super.dismissDialog();
				z_UpdateSensorSirenBean sirenBean = (z_UpdateSensorSirenBean) entity;
				// Only an update for the selected siren changes its option and zone status. Once a
				// siren is selected, updates from others are ignored.
				if(sirenBean.isResult()){
					// While no siren is selected, the reported siren is stored in preferences for
					// onResume to read.
					if(ieee.equals("")){
						preferences.setSirenIeee(sirenBean.getIeee());
						preferences.setSirenEp(sirenBean.getEp());
					}
					if(sirenBean.getIeee().equals(ieee) && sirenBean.getEp() == endpoint){
						sirenOption = sirenBean.getOption();
						zoneStatus = sirenBean.getZoneStatus();
						preferences.setSirenOptionFlag(sirenOption);
						updateSirenButton();
					}
				}
				break;
			case 1177:
			case 50007:
				super.dismissDialog();
				z_SecurityQueryStatusBean armingStatusBean = (z_SecurityQueryStatusBean) entity;
				if(armingStatusBean.isResult()){
					// Only the statuses on and off change the state. Any other status leaves
					// armedStatus as it was, and that value is stored again.
					if(armingStatusBean.getStatus().equals("on")){
						armedStatus = getResources().getString(R.string.text_armed);
						statusValue.setTextColor(getResources().getColor(R.color.red));
						statusValue.setText(R.string.text_armed);
						armingText.setText(R.string.text_disarming);
					}else if(armingStatusBean.getStatus().equals("off")){
						armedStatus = getResources().getString(R.string.text_disarmed);
						statusValue.setTextColor(getResources().getColor(R.color.green));
						statusValue.setText(R.string.text_disarmed);
						armingText.setText(R.string.text_arm);
					}
					preferences.setArmingFlag(armedStatus);
				}
				break;
			case 50004:
			case 60000:
				// 50004 and 60000 both carry a sensor update, which DeviceManager2 applies before
				// the list is reloaded.
				z_UpdateSensorBean sensorUpdateBean = (z_UpdateSensorBean) entity;
				DeviceManager2.getInstance().updateSensor(sensorUpdateBean, getActivity());
				dismissDialog();
				refreshDeviceList();
				break;
			case 1178:
				super.dismissDialog();
				// Only a failure posts a message; success just closes the wait dialog.
				if(!entity.isResult()){
					messageHandler.sendEmptyMessage(20010);
				}
				break;
			case 1179:
				super.dismissDialog();
				if(!entity.isResult()){
					messageHandler.sendEmptyMessage(20011);
				}
				break;
			case 1009:
				
				// The device list reply ends the pull. On success, the timeout is cancelled, the
				// list is synced into the database, and polling restarts by clearing sending and
				// calling onResume.
				dismissDialog();
				refreshList.onRefreshComplete();
				AppManager.getInstance().setForeground(true);
				cancelTimeout();
				EPListBean epListBean = (EPListBean) entity;
				if(epListBean.isResult()){
					DeviceManager2.getInstance().syncDevices(getActivity(), epListBean.getEpList());
					refreshDeviceList();
					sending = false;
					// Calling onResume directly reloads the siren and runs startPolling; sending
					// was cleared just before, so startPolling does not return early.
					onResume();
				}else{
					ToastUtils.showToast(getActivity(),R.string.auto_config_err6);
				}
				break;
			// Same as a successful 1009, but the result is not checked and the timeout is not
			// cancelled.
			case 50006:
				dismissDialog();
				refreshList.onRefreshComplete();
				AppManager.getInstance().setForeground(true);
				EPListBean syncedListBean = (EPListBean) entity;
				DeviceManager2.getInstance().syncDevices(getActivity(), syncedListBean.getEpList());
				refreshDeviceList();
				sending = false;
				onResume();
				break;
				
			case 1011:
				super.dismissDialog();
				if(entity.isResult()){
					DeviceInfoBean device = getCurrentDevice();
					if (device == null) {
						return;
					}
					DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
					// Type 1026 rows are deleted from the table that matches their zone, which are
					// the same tables the list reads. Type 1027 with zone 549 is a siren row. Any
					// other type leaves every table unchanged.
					if (device.getDeviceType() == 1026) {
						switch (device.getIasZone()) {
						case 21:
							dao.deleteSensorDoorBean(device);
							break;
						case 13:
							dao.deleteMotionDevice(device);
							break;
						case 40:
							dao.deleteSmokeDevice(device);
							break;
						case 42:
							dao.deleteWaterDevice(device);
							break;
						case 43:
							dao.deleteGasDevice(device);
							break;
						case 44:
							dao.deleteSosTriggerSensor(device);
							break;
						case 45:
							dao.deleteVibrationSensor(device);
							break;
						}
					}
					
					if (device.getDeviceType() == 1027 && device.getIasZone() == 549) {
						dao.deleteSirenDevice(device);
					}
					dao.closeDatabase();
					
					// This check runs after refreshDeviceList, so devices holds the list from
					// after the delete. The second refresh applies the cleared edit mode.
					refreshDeviceList();
					// When the last sensor is deleted, edit mode is left and the menu button is
					// shown again.
					if(devices.isEmpty() || devices == null){
						editMode = false;
						scheduleEdit.setVisibility(View.VISIBLE);
						scheduleCancel.setVisibility(View.GONE);
						menuButton.setVisibility(View.VISIBLE);
					}
					
					refreshDeviceList();
					
					// The toast is shown through messageHandler, not here.
					messageHandler.sendEmptyMessage(1011);
				}else{
					messageHandler.sendEmptyMessage(10089);
				}
				break;
				
				case 1012:
					super.dismissDialog();
					if(entity.isResult()){
						super.dismissDialog();
						DeviceInfoBean device = getRenameDevice();
						if (device == null) {
							return;
						}
						device.setName(getDeviceName());
						DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
						// The name is saved through the DAO method for the device's type. Plugs,
						// lights and type 65361 use their own tables, and type 1026 sensors follow
						// the same zone mapping as the delete case.
						if (device.getDeviceType() == 9) {
							dao.savePlug(device);
						} else if (device.getDeviceType() == 256
								|| device.getDeviceType() == 257
								|| device.getDeviceType() == 258
								|| device.getDeviceType() == 544) {
							dao.saveSmartLight(device);
						} else if (device.getDeviceType() == 65361) {
							dao.saveTrackPlugBean(device);
						}
						
						if (device.getDeviceType() == 1026) {
							switch (device.getIasZone()) {
							case 21:
								dao.saveSensorDoorBean(device);
								break;
							case 13:
								dao.saveMotionDevice(device);
								break;
							case 40:
								dao.saveSmokeDevice(device);
								break;
							case 42:
								dao.saveWaterDevice(device);
								break;
							case 43:
								dao.saveGasDevice(device);
								break;
							case 44:
								dao.saveSosTriggerSensor(device);
								break;
							case 45:
								dao.saveVibrationSensor(device);
								break;
							}
						}
						dao.closeDatabase();
						refreshDeviceList();
						messageHandler.sendEmptyMessage(1012);
					}else{
						messageHandler.sendEmptyMessage(10066);
					}
					break;
				
				case 1017:
					LoginBean loginBean = (LoginBean) entity;
					// A successful login restarts polling through onResume. sending is not cleared
					// here, so a round still marked as running keeps startPolling from starting
					// another.
					if(loginBean.isResult()){
						onResume();
					}
					break;
					
				}
		}
	}

	
}
