/*
 * A fragment that lists the devices stored in the local DeviceInfoDao database in a
 * pull-to-refresh list, and handles the results that arrive through getMessage. User actions such
 * as delete, rename, toggle and identify show a wait dialog and call deviceManager. The matching
 * result codes then update the database, rebuild the list through refreshDeviceList and post toast
 * codes to messageHandler. A sequential round over sendArgsList is driven by the scanning flag and
 * bindIndex: startPolling schedules startBindRound, later null-bean results 10074 and 1199 in
 * getMessage resend or advance the entry, and once the round ends queued pendingDevices are sent.
 * Separate timers resend sensorDevices every 30 s while no round runs, and end a pull refresh that
 * gets no reply within 35 s.
 */
package com.app.owon.devicelist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.adapter.DeviceListAdapter;
import com.app.owon.base.BaseFragment2;
import com.app.owon.home.activity.HomeScheduleListActivity;
import com.app.owon.home.activity.LightBindPIRActivity;
import com.app.owon.home.activity.LightControlActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.CountdownDialog;
import com.client.core.Connector;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.BaseReturnBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.SendArgsBean;
import owon.sdk.entity.z_SensorIlluminationBean;
import owon.sdk.entity.z_SmartLightBean;
import owon.sdk.entity.z_UpdateSwitchgearBean;
import owon.sdk.util.DeviceManager3;

public class HomeFragment extends BaseFragment2 implements View.OnClickListener {
	private View menuButton;
	private TextView editButton;
	private TextView cancelButton;
	private Connector connector;
	private ListView listView;
	/**
	 * Shared with the adapter: refreshDeviceList clears and refills it in place, and result 1011
	 * replaces it before refreshDeviceList hands it over again through setDevices.
	 */
	List<DeviceInfoBean> devices;
	private DeviceListAdapter deviceAdapter;
	/**
	 * Device chosen by selectDevice; result 1011 reads it to decide which table the row is removed
	 * from.
	 */
	public DeviceInfoBean currentDevice;
	/**
	 * Holds the bean and new name between renameDevice and result 1012, because the database is
	 * only updated once the rename succeeds.
	 */
	public DeviceInfoBean renameDevice;
	public String renameName;
	/**
	 * Passed to the adapter on every refresh; openDeviceDetail ignores taps while it is true.
	 */
	public boolean editMode = false;
	private PullToRefreshListView refreshListView;
	private Timer refreshTimer;
	/**
	 * True while a round over sendArgsList is running or a round command awaits its reply.
	 * startPolling returns early and the sensor timer skips its run while it is set.
	 */
	private boolean scanning = false;
	/**
	 * Light devices queued by result 1142 when their state came back as cache 129 or "error". They
	 * are sent one per result with setPendingDevice(..., 0), and only when scanning is false or a
	 * round has just ended.
	 */
	private List<DeviceInfoBean> pendingDevices;
	private CountdownDialog identifyDialog;
	private DeviceInfoBean identifyDevice;
	/**
	 * Iterated on the sensor Timer thread while collectSensorDevices clears and refills it; the
	 * copy-on-write list lets that loop run over a stable snapshot.
	 */
	private List<DeviceInfoBean> sensorDevices = new CopyOnWriteArrayList<DeviceInfoBean>();
	private Timer sensorTimer;
	private Timer timeoutTimer;
	private TimerTask timeoutTask;
	/**
	 * Index in sendArgsList of the entry currently being sent; startBindRound resets it to 0, and
	 * null-bean result 1199 moves it forward.
	 */
	private int bindIndex = 0;
	/**
	 * Last device of type 544 switched through toggleDevice; a successful 1143 reply with the same
	 * ieee sends it again with setPendingDevice(..., 0).
	 */
	private DeviceInfoBean lastSwitchDevice;
	private List<SendArgsBean> sendArgsList;
	private int bindCount;
	private boolean autoRefresh = false;
	private boolean firstRun = true;
	/**
	 * Shows the 5 s wait dialog only the first time startBindRound posts here; firstRun then stays
	 * false for the life of this fragment.
	 */
	Handler initHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (firstRun){
				showDialog5s();
				firstRun = false;			
			}		
		};
    };
	
    public void setAutoRefresh(boolean auto){
    	this.autoRefresh = auto;
    }
    
	/**
	 * initViews must run before initAdapter, which registers click listeners on the buttons and
	 * sets the adapter on listView. deviceManager is created here, so no device call may come
	 * earlier.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle)
	{
		View layout = inflater.inflate(R.layout.z_home_layout, null);
		FontUtil.applyFont((ViewGroup)layout, getActivity(), "fonts/Kelson Sans Regular.ttf");
		initViews(layout);
		initAdapter();
		connector = new Connector();

		// Replaces the list that initAdapter filled; refreshDeviceList then fills this new list
		// and passes it to the adapter through setDevices.
		devices = new ArrayList();
		deviceManager = new DeviceManager3(this);
		refreshDeviceList();
		return layout;
	}
	
	/**
	 * getMessage also calls this after the sync results 50006 and 1009 and after login result
	 * 1017, to restart both polling timers.
	 */
	public void onResume()
	{
		startPolling();
		startSensorPolling();
		super.onResume();			
	}
	
	public void onPause() {
		// scanning is cleared only while the start timer is still pending, so the next onResume
		// can start polling again. A round that has already left the timer keeps scanning set.
		if (refreshTimer != null) {
			scanning = false;
		}
		stopRefreshTimer();
		stopSensorPolling();
		super.onPause();
	}
	
	public void setScanning(boolean scanning){
		this.scanning = scanning;
	}
	public void stopRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	private void initViews(View view) {
		menuButton = view.findViewById(R.id.menu_btn);
		editButton = (TextView)view.findViewById(R.id.home_schedule_edit);
		cancelButton = (TextView)view.findViewById(R.id.home_schedule_cancel);
		refreshListView = ((PullToRefreshListView)view.findViewById(R.id.temperature_scrollView));
		refreshListView.setOnRefreshListener(
				new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>(){
					// A pull only stamps the label and arms the 35 s timeout. The refresh
					// completes when result 1009 or 50006 arrives, or when the timeout posts
					// 40016.
					public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refresh) {
						String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						refresh.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						startTimeout();
					}
				});
		listView = refreshListView.getRefreshableView();
	}

	/**
	 * Rows are added here in the order lights, curtains, typed devices, illumination sensors.
	 * refreshDeviceList, which onCreateView runs next, uses a different order.
	 */
	private void initAdapter()
	{
		menuButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		DeviceInfoDao dbHelper = DeviceInfoDao.getInstance(getActivity());
		dbHelper.openDatabase();
		if (devices == null)
		{
			devices = new ArrayList();
		}
		List devices_light = new ArrayList();
		List devices_DW = new ArrayList();
		List devices_PIR = new ArrayList();
		List devices_Temp = new ArrayList();

		devices_light = dbHelper.listLightDevices();
		devices_DW = dbHelper.listSmartCurtains();
		devices_PIR = dbHelper.listTypedDevices();
		devices_Temp = dbHelper.listIlluminationSensors();
		dbHelper.closeDatabase();
		for (int i = 0; i < devices_light.size(); i++) {
			devices.add((DeviceInfoBean) devices_light.get(i));
		}
		for (int i = 0; i < devices_DW.size(); i++){
			devices.add((DeviceInfoBean) devices_DW.get(i));
		}
		for (int i = 0; i < devices_PIR.size(); i++){
			devices.add((DeviceInfoBean) devices_PIR.get(i));
		}
		for (int i = 0; i < devices_Temp.size(); i++){
			devices.add((DeviceInfoBean) devices_Temp.get(i));
		}
		deviceAdapter = new DeviceListAdapter(this, devices, editMode);
		listView.setAdapter(deviceAdapter);
	}

	/**
	 * Rebuilds the rows in the order typed devices, illumination sensors, lights, curtains. For
	 * example, 2 lights, 1 curtain and 3 typed devices give 3 typed rows, then 2 lights, then 1
	 * curtain. The adapter is also given the current editMode.
	 */
	private void refreshDeviceList() {
		if (devices != null) {
			devices.clear();
		}
		DeviceInfoDao dbHelper = DeviceInfoDao.getInstance(getActivity());
		dbHelper.openDatabase();
		// Collects lights and curtains so they can be appended after the typed and illumination
		// rows.
		List temp = new ArrayList();
		List devices_light = new ArrayList();
		List devices_DW = new ArrayList();
		List devices_PIR = new ArrayList();
		List devices_Temp = new ArrayList();

		devices_light = dbHelper.listLightDevices();
		devices_DW = dbHelper.listSmartCurtains();
		devices_PIR = dbHelper.listTypedDevices();
		devices_Temp = dbHelper.listIlluminationSensors();
		dbHelper.closeDatabase();
		for (int i = 0; i < devices_light.size(); i++) {
			temp.add(devices_light.get(i));
		}
		for (int i = 0; i < devices_DW.size(); i++){
			temp.add(devices_DW.get(i));
		}
		for (int i = 0; i < devices_PIR.size(); i++){
			devices.add((DeviceInfoBean) devices_PIR.get(i));
		}
		for (int i = 0; i < devices_Temp.size(); i++){
			devices.add((DeviceInfoBean) devices_Temp.get(i));
		}
		devices.addAll(temp);
		deviceAdapter.setDevices(devices);
		deviceAdapter.setEditMode(editMode);
		deviceAdapter.notifyDataSetChanged();
	}

	/**
	 * Starts a round at index 0. An empty or null list ends it by dismissing the dialog and
	 * clearing scanning. A null ieee on the first entry, or scanning being false, posts 1199, and
	 * getMessage then skips to the next index.
	 */
	private void startBindRound(){
		DeviceInfoDao dbHelper = DeviceInfoDao.getInstance(getActivity());

		// The argument list is rebuilt from the database at the start of every round.
		sendArgsList = dbHelper.collectSendArgs(1);
		
		if (sendArgsList != null && sendArgsList.size() != 0 ){
			bindIndex = 0;
			String ieee[] = {sendArgsList.get(bindIndex).getIeees()};
			if (ieee[0] != null && scanning){
				// The wait dialog is requested only while mSlidingMenu.isMenuShowing() returns false.
				if (!((MainActivity) getActivity()).mSlidingMenu.isMenuShowing()){
					initHandler.sendEmptyMessage(0);
				}
			DeviceInfoBean deviceBean = new DeviceInfoBean();
			deviceBean.setIeee(sendArgsList.get(bindIndex).getIeees());
			deviceBean.setEp(sendArgsList.get(bindIndex).getEps());
			deviceBean.setDeviceType(sendArgsList.get(bindIndex).getDeviceTypes());
			deviceBean.setIasZone(sendArgsList.get(bindIndex).getZoneTypes());
			// Sends the first entry. getMessage then resends or advances from bindIndex when the
			// null-bean codes 10074 or 1199 arrive.
			deviceManager.setPendingDevice(deviceBean, 1);
			}else{
				messageHandler.sendEmptyMessage(1199);
			}
		} else {
			super.dismissDialog();
			scanning = false;
		}
	}
	
	@Override
	public void onDestroy()
	{
		// Cancels all three timers so that no TimerTask calls into this fragment after it is
		// destroyed.
		stopRefreshTimer();
		stopSensorPolling();
		cancelTimeout();
		super.onDestroy();
	}

	public void resetEditMode()
	{
		// 0 is View.VISIBLE and 8 is View.GONE.
		editButton.setVisibility(0);
		cancelButton.setVisibility(8);
		editMode = false;
		refreshDeviceList();
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.menu_btn:
			((MainActivity)getActivity()).onBackMenu();
			
			editMode = false;
			editButton.setVisibility(0);
			cancelButton.setVisibility(8);
			refreshDeviceList();
			break;
		case R.id.home_schedule_edit:
			// Edit mode cannot be entered while a pull refresh is in progress.
			if (refreshListView.isRefreshing()) {
				return;
			}
			editMode = true;
			refreshDeviceList();
			editButton.setVisibility(8);
			cancelButton.setVisibility(0);
			break;
		case R.id.home_schedule_cancel:
			editMode = false;
			editButton.setVisibility(0);
			cancelButton.setVisibility(8);
			refreshDeviceList();
			break;
		}
	}
		
	private void showIdentifyDialog() {
		// Only one identify dialog at a time. The cancel button sends identify with 0 to stop it,
		// then clears the field so that a later startIdentify can open a new dialog.
		if (identifyDialog != null){
			return;
		}
		identifyDialog = new CountdownDialog(getActivity());
		identifyDialog.setDialogTitle(getResources().getString(R.string.text_identify));
		identifyDialog.setCountdownButton(getResources().getString(R.string.text_cancel),
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface d, int position) {
						deviceManager.identifyDevice(identifyDevice, 0);
						identifyDialog.dismissAlert();
						identifyDialog = null;
						dismissDialog();
					}
				}, 60);
		identifyDialog.show();
		identifyDialog.startCountdown(-1, 60, true);
	}
	
	private void setCurrentDevice(DeviceInfoBean bean) {
		currentDevice = bean;
	}
	
	private DeviceInfoBean getCurrentDevice()
	{
		return currentDevice;
	}
	
	
	/**
	 * The device is stored first so that result 1011 can delete the matching database row.
	 */
	public void selectDevice(DeviceInfoBean bean) {
		setCurrentDevice(bean);
		showDialog5s();
		deviceManager.removeDevice(bean);
	}

	public DeviceInfoBean getRenameDevice() {
		return renameDevice;
	}

	public void setRenameDevice(DeviceInfoBean bean)
	{
		renameDevice = bean;
	}
	public String getRenameName()
	{
		return renameName;
	}

	public void setRenameName(String name)
	{
		renameName = name;
	}

	public void renameDevice(DeviceInfoBean bean, String name)
	{
		setRenameName(name);
		setRenameDevice(bean);
		showDialog5s();
		deviceManager.renameDevice(bean, name);
	}
	
	public void toggleDevice(DeviceInfoBean bean, boolean value) {
		// Type 50257 always passes true to setSwitchState, whatever value is, and shows no wait
		// dialog. Other types show the dialog and pass value to setSwitch.
		if (bean.getDeviceType() == 50257){
			deviceManager.setSwitchState(bean, true);
		}else {
			showDialog5s();
			deviceManager.setSwitch(bean, value);
			if (bean.getDeviceType()==544){
				lastSwitchDevice = bean;
			}
		}		
	}

	public void openScheduleList(String name, DeviceInfoBean bean) {
		Intent intent = new Intent(getActivity(), HomeScheduleListActivity.class);
		Bundle bundle = new Bundle();
		// The bean is stored under the key given as name, so the caller chooses the extra's key.
		bundle.putSerializable(name, bean);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	public void openBindPir(String name, DeviceInfoBean bean) {
		Intent intent = new Intent(getActivity(), LightBindPIRActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(name, bean);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	public void startIdentify(DeviceInfoBean bean) {
		
		showDialog5s();
		// Starts a 60-second identify; the dialog's cancel button later sends 0 for the same
		// device.
		deviceManager.identifyDevice(bean, 60);
		identifyDevice = bean;
		showIdentifyDialog();
	}
	
	public void controlDevice(DeviceInfoBean bean, int command) {
		// Commands 0 and 1 pass that value to setGroupValueAlt, 2 loads the device, and any other
		// value does nothing.
		switch (command) {
		case 0:
			deviceManager.setGroupValueAlt(bean.getIeee(), bean.getEp(), 0);
			break;
		case 1:
			deviceManager.setGroupValueAlt(bean.getIeee(), bean.getEp(), 1);
			break;
		case 2:
			deviceManager.loadDevice(bean);
			break;
		}
	}
	
	public void removeDevice(DeviceInfoBean bean)
	{
		deviceManager.removeDevice(bean);
	}
	
	public void startPolling() {
		if (scanning) {
			return;
		}
		// scanning is set before the timer is scheduled, so a second call returns early at the
		// check above.
		scanning = true;
		stopRefreshTimer();
		refreshTimer = new Timer();
		// First check after 500 ms, then every 1000 ms until AppManager reports the foreground. A
		// single round then starts and the timer cancels itself.
		refreshTimer.schedule(new TimerTask() {	
			@Override
			public void run() {
					if (AppManager.getInstance().getForeground()){
						startBindRound();
						stopRefreshTimer();
					}			
			}
		}, 500, 1000);
	}

	public void startSensorPolling() {
		
		if (sensorTimer != null) {
			sensorTimer.cancel();
			sensorTimer = null;
		}
		sensorTimer = new Timer();
		TimerTask sensorTask = new TimerTask() {
			@Override
			public void run() {
				if (scanning){
					return;
				}
				for (DeviceInfoBean bean : sensorDevices) {
					try {
						deviceManager.setPendingDevice(bean, 0);					
						Thread.sleep(1000);					
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// The first run comes 30 s after start and later runs every 30 s. Each device waits 1 s,
		// so a run over 3 sensors takes about 3 s on the timer thread and delays the next run,
		// since schedule uses fixed-delay timing.
		sensorTimer.schedule(sensorTask, 30000, 30000);
	}

	public void stopSensorPolling() {
		if (sensorTimer != null) {
			sensorTimer.cancel();
			sensorTimer = null;
		}
	}

	/**
	 * A null bean carries error codes or round control; a non-null bean is a result that is
	 * dispatched by code below.
	 */
	public void getMessage(int what, BaseBean bean)
	{
		super.getMessage(what, bean);
		if (bean == null) {
			// Codes 40001 through 40999 go to handleError, except 40006.
			if ((what >= 40001) && (what <= 40999)){
				if (what != 40006)
					handleError(what);				
			}
			if (what != 1199){
				// 10074 does not advance bindIndex. If an entry remains, scanning is cleared and
				// the same entry is resent 15 s later, and sensor polling and queued devices may
				// run during that gap. For example, with 3 entries and bindIndex 2, 3 > 3 is
				// false, so entry 2 is retried; with bindIndex 3 the round ends.
				if (what == 10074){
					if (sendArgsList!=null){
					bindCount = sendArgsList.size();
					if((bindIndex+1)>bindCount){
						if ((pendingDevices != null) && (pendingDevices.size() != 0)) {
							deviceManager.setPendingDevice(pendingDevices.get(0), 0);
							// One queued device is sent per result; the round is only reset once
							// the queue is empty.
							if (pendingDevices.size() != 0)
								pendingDevices.remove(0);
						}else {
							bindIndex = 0;
							scanning = false;
						}
					}else {
							if((bindCount>bindIndex)&&sendArgsList.get(bindIndex).getIeees()!=null){
								final DeviceInfoBean deviceBean = new DeviceInfoBean();
								deviceBean.setIeee(sendArgsList.get(bindIndex).getIeees());
								deviceBean.setEp(sendArgsList.get(bindIndex).getEps());
								deviceBean.setDeviceType(sendArgsList.get(bindIndex).getDeviceTypes());
								deviceBean.setIasZone(sendArgsList.get(bindIndex).getZoneTypes());
								if (scanning) {
									scanning = false;
									stopRefreshTimer();
									refreshTimer = new Timer();
									refreshTimer.schedule(new TimerTask() {	
										@Override
										public void run() {
												if (!scanning){
													scanning = true;
													deviceManager.setPendingDevice(deviceBean, 1);
													// Recorded so that the 400 ms spacing in the 1199
													// path is measured from this send.
													lastSendTime = System.currentTimeMillis();
												}																
										}
									}, 15 * 1000);
								}
								
							}else {
								messageHandler.sendEmptyMessage(1199);
								
							}						
					}
					}else {
						bindIndex = 0;
						scanning = false;
						bindCount = 0;
					}
				}
			}else if (sendArgsList !=null) {
						bindCount = sendArgsList.size();
						bindIndex++;
						if((bindIndex+1)>bindCount){
							if ((pendingDevices != null) && (pendingDevices.size() != 0)) {
								deviceManager.setPendingDevice(pendingDevices.get(0), 0);
								if (pendingDevices.size() != 0)
									pendingDevices.remove(0);
							}else {
								bindIndex = 0;
								scanning = false;
							}
						}else {
								if((bindCount>bindIndex)&&sendArgsList.get(bindIndex).getIeees()!=null){
									DeviceInfoBean deviceBean = new DeviceInfoBean();
									deviceBean.setIeee(sendArgsList.get(bindIndex).getIeees());
									deviceBean.setEp(sendArgsList.get(bindIndex).getEps());
									deviceBean.setDeviceType(sendArgsList.get(bindIndex).getDeviceTypes());
									deviceBean.setIasZone(sendArgsList.get(bindIndex).getZoneTypes());
									if (scanning)
									{
										// keep at least 400 ms between two successive commands
										long interval = System.currentTimeMillis() - lastSendTime;
										if (interval<400){
											try {
												// For example, a last send 150 ms ago gives a sleep
												// of 400 - 150 + 10 = 260 ms, taken on the thread
												// that calls getMessage.
												Thread.sleep(400-interval+10);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}

										}
										deviceManager.setPendingDevice(deviceBean, 1);
										lastSendTime = System.currentTimeMillis();
									}
								}else {
									messageHandler.sendEmptyMessage(1199);
									
								}						
						}					
						
			}else {
						// Without an argument list there is no round to continue, so the round
						// state is reset.
						bindIndex = 0;
						scanning = false;
						bindCount = 0;
			}
		} else {
			switch (what) {
			case 50006:
				dismissDialog();
				refreshListView.onRefreshComplete();
				AppManager.getInstance().setForeground(true);
					EPListBean readbean = (EPListBean) bean;					
					DeviceManager2.getInstance().syncDevices(getActivity(),readbean.getEpList());
					refreshDeviceList();
				// scanning is cleared before onResume so that startPolling does not return early
				// and a new round can start.
				scanning = false;
				onResume();
				collectSensorDevices(readbean.getEpList());
				break;
			case 1009:
				dismissDialog();
				refreshListView.onRefreshComplete();
				AppManager.getInstance().setForeground(true);
				// A reply arrived, so the pending 35 s timeout must not fire afterwards.
				cancelTimeout();
				EPListBean epListBean = (EPListBean) bean;
				if (epListBean.isResult()){					
					DeviceManager2.getInstance().syncDevices(getActivity(),epListBean.getEpList());
					refreshDeviceList();
					scanning = false;
					onResume();
					collectSensorDevices(epListBean.getEpList());
				}else
				{
					ToastUtils.showToast(getActivity(), R.string.auto_config_err6);
				}
				break;
			case 1011:
				super.dismissDialog();
				// A failure only shows the delete-fail toast. On success the row is removed from
				// the table that matches the type, and types not listed remove nothing.
				if (!bean.isResult()) {
					messageHandler.sendEmptyMessage(10089);
					return;
				}
				DeviceInfoDao deviceInfoDao;
				DeviceInfoDao deviceInfoDao_sub;
				DeviceInfoBean delete_bean = getCurrentDevice();
				if (delete_bean != null){
					deviceInfoDao = DeviceInfoDao.getInstance(getActivity());			
					int type = delete_bean.getDeviceType();
					switch (type){
					case 256:
						deviceInfoDao.removeSmartLightDevice(delete_bean);
						break;
					case 257:
						deviceInfoDao.removeSmartLightDevice(delete_bean);
						break;
					case 258:
						deviceInfoDao.removeSmartLightDevice(delete_bean);
						break;
					case 262:
						deviceInfoDao.deleteIlluminationSensor(delete_bean);
						break;		
					case 512:
						deviceInfoDao.deleteSmartCurtain(delete_bean);
						break;
					case 544:
						deviceInfoDao.removeSmartLightDevice(delete_bean);
						break;
					case 50194:
						deviceInfoDao.deleteSmartCurtain(delete_bean);
						break;
					case 50257:
						deviceInfoDao.deleteTypedDevice(delete_bean);
						break;
					default:
						break;
					}
		        deviceInfoDao.closeDatabase();
		        deviceInfoDao_sub = DeviceInfoDao.getInstance(getActivity());
		        devices = deviceInfoDao_sub.listAllDevices();
		        deviceInfoDao_sub.closeDatabase();
		        // When no devices remain, edit mode ends and the buttons return to their normal
		        // state.
		        if ((devices.isEmpty())||(devices == null)){
					editMode = false;
					editButton.setVisibility(View.VISIBLE);
					cancelButton.setVisibility(View.GONE);
					menuButton.setVisibility(View.VISIBLE);
				}			
									
				}							
				// This runs even when currentDevice is null, so the list refresh and the success
				// toast still happen.
				refreshDeviceList();
				messageHandler.sendEmptyMessage(1011);	
				break;
			case 50015:
				z_SensorIlluminationBean lightSensorBean50015 = (z_SensorIlluminationBean) bean;
				DeviceManager2.getInstance().updateIllumination(lightSensorBean50015, getActivity());
				DeviceInfoDao.getInstance(getContext()).setRefresh(lightSensorBean50015.getIeee(), lightSensorBean50015.getEp(), 1);
				refreshDeviceList();
				break;
			case 1016:
				super.dismissDialog();
				if (!bean.isResult()) {
					return;
				}
				break;
			case 1017:
				// A successful login restarts both polling timers.
				LoginBean loginBean = (LoginBean)bean;
				if (loginBean.isResult()) {					
					onResume();
				}
				break;
			case 1012:
				super.dismissDialog();
				// A failure shows the rename-fail toast; without a stored bean the result is
				// ignored.
				if (!bean.isResult()) {
					messageHandler.sendEmptyMessage(10066);
					return;
				}
				DeviceInfoBean current = getRenameDevice();
				if (current == null){
					return;
				}
				current.setName(getRenameName());
				DeviceInfoDao deviceInfoDao_update = DeviceInfoDao.getInstance(getActivity());
				// Types 256, 257 and 258 are written back to the database. Other types keep the
				// new name only on the in-memory bean.
				int type = current.getDeviceType();
				switch (type){
					case 256:
					case 257:
					case 258:
						deviceInfoDao_update.updateSmartLightDevice(current);
					break;
				default:
					break;
				}
		        deviceInfoDao_update.closeDatabase();	
				refreshDeviceList();
				messageHandler.sendEmptyMessage(1012);
				break;
			case 1142:
				super.dismissDialog();
				z_SmartLightBean lightBean = (z_SmartLightBean) bean;
				// Cache 129 or switchgear "error" queues the device for a retry instead of storing
				// its state. It is sent at once only if no round is running. For example, lights A
				// and B failing during a round both wait, and when the round ends A is sent, with
				// B following on the next result.
				if ((lightBean.getCache() == 129) || (lightBean.getSwitchgear().equals("error"))){
					if (pendingDevices == null) {
						pendingDevices = new ArrayList();
					}
					DeviceInfoDao deadReconDao = DeviceInfoDao.getInstance(getContext());
					pendingDevices.add(deadReconDao.findLightDevice(lightBean.getIeee(),lightBean.getEp()));
					deadReconDao.setRefresh(lightBean.getIeee(), lightBean.getEp(), 1);
					if (!scanning && ( pendingDevices) != null && (pendingDevices.size() != 0)) {
						deviceManager.setPendingDevice(pendingDevices.get(0), 0);
						pendingDevices.remove(0);
					}	
					return;
				}
				z_UpdateSwitchgearBean updateBean = new z_UpdateSwitchgearBean();
				updateBean.setIeee(lightBean.getIeee());
				updateBean.setEp(lightBean.getEp());
				updateBean.setSwitchgear(lightBean.getSwitchgear());
				updateBean.setResult(true);
				DeviceManager2.getInstance().updateSwitchgear(updateBean, getActivity());
				DeviceInfoDao.getInstance(getContext()).setRefresh(lightBean.getIeee(), lightBean.getEp(), 1);
				refreshListView.onRefreshComplete();
				refreshDeviceList();
				// A successful state update also sends the next queued device when no round is
				// running.
				if (!scanning && ( pendingDevices) != null && (pendingDevices.size() != 0)) {
					deviceManager.setPendingDevice(pendingDevices.get(0), 0);
					pendingDevices.remove(0);
				}				
				break;
			case 1174:
				super.dismissDialog();
				// Same storage as 50015, but this also dismisses the wait dialog and completes a
				// pull refresh.
				z_SensorIlluminationBean lightSensorBean = (z_SensorIlluminationBean) bean;
				DeviceManager2.getInstance().updateIllumination(lightSensorBean, getActivity());
				DeviceInfoDao.getInstance(getContext()).setRefresh(lightSensorBean.getIeee(), lightSensorBean.getEp(), 1);
				refreshListView.onRefreshComplete();
				refreshDeviceList();	
				break;
			case 1143:				
				super.dismissDialog();
				BaseReturnBean stateBean = (BaseReturnBean) bean;
				// Switchgear 0xff is ignored entirely. Otherwise 0x01 is stored as "on" and any
				// other value as "off".
				if (stateBean.getSwitchgear()==0xff){
					break;
				}
					if ((stateBean.isResult()) && (lastSwitchDevice != null) && ( stateBean.getIeee().equals(lastSwitchDevice.getIeee())) ){
						Log.e("memeda", "memeda ++" +lastSwitchDevice);
						deviceManager.setPendingDevice(lastSwitchDevice, 0);		
					}				
					z_UpdateSwitchgearBean updateBean_1143 = new z_UpdateSwitchgearBean();
					updateBean_1143.setIeee(stateBean.getIeee());
					updateBean_1143.setEp(stateBean.getEp());
					if (stateBean.getSwitchgear() == 0x01)
					{
						updateBean_1143.setSwitchgear("on");
					}else
					{
						updateBean_1143.setSwitchgear("off");
					}
					updateBean_1143.setResult(true);
					DeviceManager2.getInstance().updateSwitchgear(updateBean_1143, getActivity());
					refreshDeviceList();	
				
				break;

			case 50005:
				super.dismissDialog();
				// This bean already carries the switchgear text, so it is stored as received.
				z_UpdateSwitchgearBean updateBean2 = (z_UpdateSwitchgearBean)bean;
				DeviceManager2.getInstance().updateSwitchgear(updateBean2, getActivity());
				DeviceInfoDao.getInstance(getContext()).setRefresh(updateBean2.getIeee(),updateBean2.getEp(),1);
				refreshDeviceList();				
				break;
			default:			
				break;
			}
		}			
	}
	/**
	 * Replaces the whole sensor list. Only entries of type 544 with profile id 49246 are kept, and
	 * the sensor timer resends each of them.
	 */
	private void collectSensorDevices(List<DeviceInfoBean> devices)
	{
		sensorDevices.clear();
		for (DeviceInfoBean bean : devices) {
			if ((bean.getDeviceType() == 544) &&(bean.getProfileid() == 49246))
			sensorDevices.add(bean);
		}
	}
	
	public void openDeviceDetail(DeviceInfoBean bean) {
		// Nothing opens in edit mode. Only types 257 and 258 open the control screen, with the
		// bean under the key "divice_info".
		if (editMode)
			return;
		switch (bean.getDeviceType()) {
		case 257:
		case 258:
			Intent intent = new Intent(getActivity(), LightControlActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("divice_info", bean);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}
	/**
	 * Time of the last round send. It starts at 0, so the first 400 ms check never waits.
	 */
	private long lastSendTime = 0;

	
	/**
	 * Replaces any pending timeout. After 35 s it posts 40016, which completes the refresh and
	 * shows a toast, and clears DeviceManager2. Result 1009 cancels it first.
	 */
	public void startTimeout() {
		deviceManager.startCommandSender();
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
		if(timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
		timeoutTimer = new Timer();
		timeoutTask = new TimerTask() {      
            @Override      
            public void run() {
				messageHandler.sendEmptyMessage(40016);
				cancelTimeout();
				DeviceManager2.getInstance().clear();
            }      
        };    
		timeoutTimer.schedule(timeoutTask, 35000);
	}
	public void cancelTimeout() {
		// Only the timer is cancelled and cleared; startTimeout also cancels the task before
		// arming a new one.
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}	
	}
	/**
	 * Bound to the looper of the thread that creates the fragment, so codes posted from timer
	 * threads run their UI work there. Codes without a case here, such as 1199, do nothing.
	 */
	private Handler messageHandler = new Handler(){
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what) {
			case 10089:
				ToastUtils.showToast(getActivity(), R.string.delete_fail);
				break;
			case 1011:
				ToastUtils.showToast(getActivity(), R.string.delete_success);
				break;
			case 10066:
				ToastUtils.showToast(getActivity(), R.string.rename_fail);
				break;
			case 1012:
				ToastUtils.showToast(getActivity(), R.string.rename_success);			
				break;	
			case 40016:
				refreshListView.onRefreshComplete();
				ToastUtils.showToast(getActivity(), R.string.auto_config_err6);
				break;
			case 50005:
				refreshDeviceList();
				break;
			}
		}
	};
}
