/*
 * Shows the stored thermostats, WA201 units and temperature and humidity sensors in a
 * pull-to-refresh list, lets the user open, rename, delete or identify them, and keeps their
 * readings current by reading each one in turn. Every rebuild reads each device table from
 * DeviceInfoDao in a fixed order into the single devices list that the adapter displays. Requests
 * go out through deviceManager, and replies arrive in getMessage keyed by numeric codes; each
 * reply updates the matching entry, saves it and rebuilds the list. Polling is a chain of messages
 * that walks a send-args snapshot, sharing the flags polling and index between the timer thread,
 * getMessage and messageHandler. Readings whose bean has cache value 129 wait in pendingDevices
 * and are read one per reply when no round is running.
 */
package com.app.owon.devicelist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.adapter.DeviceListAdapter3;
import com.app.owon.base.BaseFragment2;
import com.app.owon.hvac.activity.AirConditionActivity;
import com.app.owon.hvac.activity.AirConditionStudyActivity;
import com.app.owon.hvac.activity.PairingListActivity;
import com.app.owon.hvac.activity.Thermostat502Activity;
import com.app.owon.hvac.activity.Thermostat503Activity;
import com.app.owon.hvac.activity.ThermostatActivity;
import com.app.owon.hvac.activity.WA201ScheduleListActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.CountdownDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.command.CommandSender;
import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.Pct501ParameterBean;
import owon.sdk.entity.Pct503ParameterBean;
import owon.sdk.entity.SendArgsBean;
import owon.sdk.entity.Wa201ParameterBean;
import owon.sdk.entity.z_SensorHumBean;
import owon.sdk.entity.z_SensorTempBean;
import owon.sdk.entity.z_SensorTempHumBean;
import owon.sdk.entity.z_UpdateHumSensorBean;
import owon.sdk.entity.z_UpdateTempSensorBean;
import owon.sdk.util.DeviceManager3;

public class DeviceListFragment2 extends BaseFragment2 implements View.OnClickListener {

	private View menuButton;

	/**
	 * Passed to the adapter when it is created and again on every rebuild, so changing it shows
	 * only after refreshDeviceList runs.
	 */
	public boolean deleteMode = false;

	private TextView deleteButton;

	private View cancelButton;

	PullToRefreshListView refreshListView; // 下拉刷新
	private ListView listView;
	private DeviceListAdapter3 adapter;

	private Timer refreshTimer; // 刷新超时定时器
	private TimerTask refreshTimerTask;

	/**
	 * The same list instance is handed to the adapter, so refreshDeviceList clears and refills it
	 * in place instead of replacing it. Reply handlers also scan it to find the entry whose ieee
	 * and ep match a reply.
	 */
	private List<DeviceInfoBean> devices;

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hvac_layout, null);
		FontUtil.applyFont((ViewGroup) view, getActivity(), "fonts/Kelson Sans Regular.ttf");
		// The fragment itself is passed to the device manager, which issues every device request
		// in this class.
		deviceManager = new DeviceManager3(this);
		// The order matters: initDeviceList needs the buttons and listView found by bindViews, and
		// refreshDeviceList needs the devices list and adapter that initDeviceList creates.
		bindViews(view); // 绑定View
		initDeviceList(); // 初始化在线设备
		refreshDeviceList(); // 刷新设备列表

		return view;
	}

	/**
	 * Runs on the poll timer's thread. Snapshots the send list and reads entry 0. The rest of the
	 * round is driven by 1199/10074 messages. An empty or null list dismisses the dialog and clears polling.
	 */
	private void requestFirstDevice() {
		// Each round starts from a fresh snapshot, so devices added or removed since the last
		// round are seen here.
		DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
		sendArgsList = dao.collectSendArgs(0);
		String[] ieees = new String[2];

		if (null != sendArgsList && sendArgsList.size() != 0) {
			// The cursor is reset to 0, and the 1199 and 10074 handlers then move it forward
			// through the same snapshot.
			index = 0;
			ieees[0] = sendArgsList.get(index).getIeees();
			// If entry 0 has no ieee, or polling was cleared (for example by onPause), no read is
			// sent here; the 1199 message moves the round on to entry 1.
			if (null != ieees[0] && polling) {
				// The startup dialog is only requested while the sliding menu is closed, and
				// initHandler shows it only once.
				if (!((MainActivity) getActivity()).mSlidingMenu.isMenuShowing()) {
					initHandler.sendEmptyMessage(0);
				}
				DeviceInfoBean sendBean = new DeviceInfoBean();
				sendBean.setIeee(sendArgsList.get(index).getIeees());
				sendBean.setEp(sendArgsList.get(index).getEps());
				sendBean.setDeviceType(sendArgsList.get(index).getDeviceTypes());
				sendBean.setIasZone(sendArgsList.get(index).getZoneTypes());
				// Round reads pass 1; reads of queued pendingDevices pass 0.
				deviceManager.readDevice(sendBean, 1);
			} else {
				messageHandler.sendEmptyMessage(1199);
			}
		} else {
			super.dismissDialog();
			polling = false;
		}
		dao.closeDatabase();
	}

	/**
	 * Shows the 5-second busy dialog for the first poll round only; firstLoad then stays false for
	 * the life of the fragment.
	 */
	Handler initHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (firstLoad) {
				showDialog5s();
				firstLoad = false;
			}
		}
	};

	@Override
	public void onResume() {
		startPolling();
		// 一旦重新链接 会收到SDK发来的重新登录消息后再去刷新列表
		super.onResume();
	}

	/**
	 * The early return keeps a second timer from starting while a round is marked as running.
	 * Setting the flag before stopPolling is safe because stopPolling only cancels the timer and
	 * never touches polling.
	 */
	public void startPolling() {
		if (polling)
			return;
		polling = true;
		stopPolling();
		pollTimer = new Timer();
		// The task first runs after 500 ms and then every 1000 ms until the app is in the
		// foreground; after the first foreground run it cancels its own timer, so each
		// startPolling starts at most one round.
		pollTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (AppManager.getInstance().getForeground()) {
					requestFirstDevice();
					stopPolling();
				}
			}
		}, 500, 1000);
	}

	/**
	 * A round not yet started clears polling, so the next onResume starts it again. If a round is
	 * still marked as running, the next onResume starts no new timer.
	 */
	@Override
	public void onPause() {
		if (null != pollTimer) {
			polling = false;
		}
		stopPolling();
		super.onPause();
	}

	/**
	 * Lets callers mark a round as running or finished, which controls whether startPolling may
	 * start a new one and whether queued reads may go out.
	 */
	public void setPolling(boolean polling) {
		this.polling = polling;
	}

	/**
	 * Cancels only the timer; a round already under way keeps going through messageHandler.
	 */
	public void stopPolling() {
		if (null != pollTimer) {
			pollTimer.cancel();
			pollTimer = null;
		}
	}

	private void bindViews(View root) {

		menuButton = root.findViewById(R.id.menu_btn); // 菜单按钮
		deleteButton = (TextView) root.findViewById(R.id.temperature_delete); // 删除按钮
		cancelButton = (TextView) root.findViewById(R.id.temperature_cancel); // 取消删除按钮

		refreshListView = (PullToRefreshListView) root.findViewById(R.id.temperature_scrollView); // 上一层控件
		// A pull gesture stamps the current date and time as the last-updated label, then asks for
		// the endpoint list and arms the 35-second timeout.
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				startRefreshTimeout();
			}
		});
		listView = refreshListView.getRefreshableView(); // 下一层控件
		// Only online devices open a screen. The first match wins: a Pct501 parameter opens
		// ThermostatActivity, type 0xc301 the 503 screen, type 0xc302 the 502 screen, and a Wa201
		// parameter picks a screen by its status. Any other device is ignored.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
				// The click position is one ahead of the devices index, so position 1 opens
				// devices.get(0).
				if (devices.get(position - 1).isLinkStatus()) {

					if (devices.get(position - 1).getDeviceParameter() instanceof Pct501ParameterBean) {
						Pct501ParameterBean deviceParameter = ((Pct501ParameterBean) devices.get(position - 1).getDeviceParameter());
						DeviceInfoDao.getInstance(getActivity()).openDatabase();
						Intent i = new Intent(getActivity(), ThermostatActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("divice_info", devices.get(position - 1));
						i.putExtras(bundle);
						getActivity().startActivity(i);
					} else if (devices.get(position - 1).getDeviceType() == 0xc301) {
						// For this branch the cast requires the stored parameter to be a
						// Pct503ParameterBean or null.
						Pct503ParameterBean deviceParameter = ((Pct503ParameterBean) devices.get(position - 1).getDeviceParameter());
						DeviceInfoDao.getInstance(getActivity()).openDatabase();
						Intent i = new Intent(getActivity(), Thermostat503Activity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("divice_info", devices.get(position - 1));
						i.putExtras(bundle);
						getActivity().startActivity(i);
					} else if (devices.get(position - 1).getDeviceType() == 0xc302) {
						Pct503ParameterBean deviceParameter = ((Pct503ParameterBean) devices.get(position - 1).getDeviceParameter());
						DeviceInfoDao.getInstance(getActivity()).openDatabase();
						Intent i = new Intent(getActivity(), Thermostat502Activity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("divice_info", devices.get(position - 1));
						i.putExtras(bundle);
						getActivity().startActivity(i);
					} else if (devices.get(position - 1).getDeviceParameter() instanceof Wa201ParameterBean) {
						// Status 1 opens the air-condition screen, 2 the learning screen, and 0 or
						// any other value the pairing list.
						switch (((Wa201ParameterBean) devices.get(position - 1).getDeviceParameter()).getStatus()) {
							case 0: {
								Intent i = new Intent(getActivity(), PairingListActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("divice_info", devices.get(position - 1));
								i.putExtras(bundle);
								getActivity().startActivity(i);
								break;
							}
							case 1: {
								Intent i = new Intent(getActivity(), AirConditionActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("divice_info", devices.get(position - 1));
								i.putExtras(bundle);
								getActivity().startActivity(i);
								break;
							}
							case 2: {
								Intent i = new Intent(getActivity(), AirConditionStudyActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("divice_info", devices.get(position - 1));
								i.putExtras(bundle);
								getActivity().startActivity(i);
								break;
							}
							default: {
								Intent i = new Intent(getActivity(), PairingListActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("divice_info", devices.get(position - 1));
								i.putExtras(bundle);
								getActivity().startActivity(i);
								break;
							}
						}
					}
				} else {
					ToastUtils.showToast(getActivity(), R.string.equipment_is_not_connected);
				}
			}
		});
	}

	/**
	 * Wires the three buttons and creates the devices list and adapter. It appends without
	 * clearing, so on a recreated view the refreshDeviceList call that follows it in onCreateView
	 * replaces any old entries.
	 */
	private void initDeviceList() {
		menuButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
		dao.openDatabase(); // 打开数据库
		if (devices == null) {
			devices = new ArrayList<DeviceInfoBean>();
		}
		List<DeviceInfoBean> deviceInfo_pct501 = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> deviceInfo_temp = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> deviceInfo_hum = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> deviceInfo_wa201 = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> deviceInfo_c201_c202 = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> deviceInfo_c202 = new ArrayList<DeviceInfoBean>();
		// The tables are queried in one order but appended in another; the append order below sets
		// the on-screen order.
		deviceInfo_wa201 = dao.listWa201Devices(); // 查找WA201数据
		deviceInfo_pct501 = dao.listPct501Devices(); // 查找PCT501数据
		deviceInfo_temp = dao.listTempDevices(); // 查找温度传感器
		deviceInfo_hum = dao.listHumDevices(); // 查找湿度传感器
		deviceInfo_c201_c202 = dao.listDevicesOfType49921();
		deviceInfo_c202 = dao.listDevicesOfType49922();
		dao.closeDatabase();
		// Display order: PCT501, type 49922 (0xc302), type 49921 (0xc301), WA201, temperature
		// sensors, then humidity sensors.
		for (int i = 0; i < deviceInfo_pct501.size(); i++) {
			devices.add(deviceInfo_pct501.get(i));
		}
		for (int i = 0; i < deviceInfo_c202.size(); i++) {
			devices.add(deviceInfo_c202.get(i));
		}
		for (int i = 0; i < deviceInfo_c201_c202.size(); i++) {
			devices.add(deviceInfo_c201_c202.get(i));
		}
		for (int i = 0; i < deviceInfo_wa201.size(); i++) {
			devices.add(deviceInfo_wa201.get(i));
		}
		for (int i = 0; i < deviceInfo_temp.size(); i++) {
			devices.add(deviceInfo_temp.get(i));
		}
		for (int i = 0; i < deviceInfo_hum.size(); i++) {
			devices.add(deviceInfo_hum.get(i));
		}
		adapter = new DeviceListAdapter3(this, devices, deleteMode);
		listView.setAdapter(adapter);
	}

	/**
	 * Cleared by every rebuild and set after a 50006 endpoint-list push.
	 */
	private boolean needsRefresh = false;

	/**
	 * Rebuilds the shown list from the database, keeping the same order as initDeviceList. It
	 * requires initDeviceList to have run first, because devices and adapter are used here without
	 * a null check.
	 */
	private void refreshDeviceList() {
		if (null != devices) {
			devices.clear();
		}

		DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
		dao.openDatabase(); // 打开数据库
		// The rows are gathered into a separate list and added in one step after the database is
		// closed.
		List<DeviceInfoBean> newDevices = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> deviceInfo_pct501 = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> deviceInfo_temp = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> deviceInfo_hum = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> deviceInfo_wa201 = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> deviceInfo_c201_c202 = new ArrayList<DeviceInfoBean>();
		List<DeviceInfoBean> deviceInfo_c202 = new ArrayList<DeviceInfoBean>();
		deviceInfo_wa201 = dao.listWa201Devices(); // 查找WA201数据
		deviceInfo_pct501 = dao.listPct501Devices(); // 查找PCT501数据
		deviceInfo_temp = dao.listTempDevices(); // 查找温度传感器
		deviceInfo_hum = dao.listHumDevices(); // 查找湿度传感器
		deviceInfo_c201_c202 = dao.listDevicesOfType49921();
		deviceInfo_c202 = dao.listDevicesOfType49922();
		dao.closeDatabase();
		for (int i = 0; i < deviceInfo_pct501.size(); i++) {
			newDevices.add(deviceInfo_pct501.get(i));
		}
		for (int i = 0; i < deviceInfo_c202.size(); i++) {
			newDevices.add(deviceInfo_c202.get(i));
		}
		for (int i = 0; i < deviceInfo_c201_c202.size(); i++) {
			newDevices.add(deviceInfo_c201_c202.get(i));
		}
		for (int i = 0; i < deviceInfo_wa201.size(); i++) {
			newDevices.add(deviceInfo_wa201.get(i));
		}
		for (int i = 0; i < deviceInfo_temp.size(); i++) {
			newDevices.add(deviceInfo_temp.get(i));
		}
		for (int i = 0; i < deviceInfo_hum.size(); i++) {
			newDevices.add(deviceInfo_hum.get(i));
		}
		needsRefresh = false;
		devices.addAll(newDevices);
		// The adapter gets the same list back, plus the current delete mode, before it redraws.
		adapter.setDevices(devices);
		adapter.setEditMode(deleteMode);
		adapter.notifyDataSetChanged();
	}

	/*
	 * 设备一旦开始刷新后，进入超时定时，超过规定时间未得到回应，则提示操作失败。
	 */
	public void startRefreshTimeout() {
		// The request goes out first; the matching 1009 reply cancels the timeout set up below.
		deviceManager.requestEpList();
		// Any earlier timer and task are cancelled, so repeated pulls keep only one pending
		// timeout.
		if (null != refreshTimer) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (null != refreshTimerTask) {
			refreshTimerTask.cancel();
			refreshTimerTask = null;
		}
		refreshTimer = new Timer();
		refreshTimerTask = new TimerTask() {
			@Override
			public void run() {
				// After 35000 ms with no reply, 40016 ends the pull animation and shows the
				// failure toast on the handler's thread, and the DeviceManager2 cache is cleared.
				messageHandler.sendEmptyMessage(40016);
				cancelRefreshTimeout();
				DeviceManager2.getInstance().clear();
			}
		};
		refreshTimer.schedule(refreshTimerTask, 35000); // 35秒超时定时器
	}

	/**
	 * Cancels the timer only; refreshTimerTask keeps its reference until the next
	 * startRefreshTimeout replaces it.
	 */
	public void cancelRefreshTimeout() {
		if (null != refreshTimer) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	@Override
	public void onDestroy() {
		// Stops both the refresh timeout and the poll timer so neither fires after the fragment is
		// destroyed.
		if (null != refreshTimer) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (null != pollTimer) {
			pollTimer.cancel();
			pollTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * Same effect as the cancel button: restores the delete button, hides cancel and rebuilds
	 * without delete mode.
	 */
	public void exitDeleteMode() {
		deleteButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.GONE);
		deleteMode = false;
		refreshDeviceList();
	}

	@Override
	public void onClick(View v) {
		// Each button leaves the list rebuilt with the delete mode it sets, since the adapter
		// reads the mode only on rebuild.
		switch (v.getId()) {
			/*
			 * 左侧菜单按钮
			 */
			case R.id.menu_btn: {
				((MainActivity) getActivity()).onBackMenu(); // 打开左侧菜单
				deleteButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				deleteMode = false;
				refreshDeviceList(); // 刷新在线设备
				break;
			}
			case R.id.temperature_delete: {
				// Delete mode cannot be entered while a pull refresh is in progress.
				if (!refreshListView.isRefreshing()) {
					deleteMode = true;
					refreshDeviceList();
					deleteButton.setVisibility(View.GONE);
					cancelButton.setVisibility(View.VISIBLE);
				}
				break;
			}
			case R.id.temperature_cancel: {
				deleteButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				deleteMode = false;
				refreshDeviceList();
				break;
			}
		}
	}

	/**
	 * Device whose removal is awaited; the 1011 reply reads it to pick the table row to delete.
	 */
	public DeviceInfoBean pendingDevice;

	private void setPendingDevice(DeviceInfoBean device) {
		pendingDevice = device;
	}

	private DeviceInfoBean getPendingDevice() {
		return pendingDevice;
	}

	/**
	 * Starts a removal and stores info as pendingDevice so the 1011 reply can delete the matching
	 * database row.
	 */
	public void renameDeviceAndSave(DeviceInfoBean info) {
		showDialog5s();
		setPendingDevice(info); // 设置待确认设备
		deviceManager.removeDevice(info);
	}

	/**
	 * Kept until the 1012 reply, which writes renameName into renameDevice and saves it.
	 */
	public DeviceInfoBean renameDevice;
	public String renameName;

	public DeviceInfoBean getRenameDevice() {
		return renameDevice;
	}

	public void setRenameDevice(DeviceInfoBean device) {
		renameDevice = device;
	}

	public String getRenameName() {
		return renameName;
	}

	public void setRenameName(String name) {
		renameName = name;
	}

	/**
	 * Both fields are set before the request goes out, so they are ready when the 1012 reply
	 * arrives.
	 */
	public void renameDevice(DeviceInfoBean info, final String name) {
		showDialog5s();
		setRenameName(name);
		setRenameDevice(info);
		deviceManager.renameDevice(info, name);
	}

	public void sendCommand(DeviceInfoBean info, int command) {
		showDialog5s();
		deviceManager.setSystemMode(info, command); // 发送命令
	}

	/**
	 * Set by configureReporting; a successful 1103 reply queries this device's status.
	 */
	public DeviceInfoBean currentDevice;

	public DeviceInfoBean getCurrentDevice() {
		return currentDevice;
	}

	public void setCurrentDevice(DeviceInfoBean currentDevice) {
		this.currentDevice = currentDevice;
	}

	/**
	 * The current device is recorded first, so the 1103 reply knows which device to query.
	 */
	public void configureReporting(DeviceInfoBean info) {
		setCurrentDevice(info);
		showDialog5s();
		deviceManager.setVerifyType(info, 0xffff); // 配置上报间隔0xffff
		deviceManager.verifyPairCode(info, 7);
	}

	/**
	 * The target is stored before the dialog is built, because the dialog's Cancel handler reads
	 * it.
	 */
	public void startIdentify(DeviceInfoBean info) {
		showDialog5s();
		deviceManager.identifyDevice(info, 60); // 识别60秒
		identifyTarget = info;
		showIdentifyDialog();
	}

	private CountdownDialog identifyDialog;
	private DeviceInfoBean identifyTarget;

	/**
	 * identifyDialog is set back to null only in the Cancel handler; while it still holds a
	 * dialog, later calls show nothing.
	 */
	private void showIdentifyDialog() {
		if (identifyDialog != null) {
			return;
		}

		identifyDialog = new CountdownDialog(getActivity());
		identifyDialog.setDialogTitle("Identify");
		identifyDialog.setCountdownButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Sends command 1016 with 0 to the stored target; the 1016 reply only dismisses
				// the busy dialog.
				CommandSender.getInstance().sendCommand1016(identifyTarget.getIeee(), identifyTarget.getEp(), 0);
				identifyDialog.dismissAlert();
				identifyDialog = null;
			}
		}, 60);
		identifyDialog.show();
		identifyDialog.startCountdown(-1, 60, true);
	}

	/**
	 * The caller chooses the extras key; the result comes back with request code 0.
	 */
	public void openScheduleList(String key, DeviceInfoBean deviceInfo) {
		Intent i = new Intent(getActivity(), WA201ScheduleListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(key, deviceInfo);
		i.putExtras(bundle);
		startActivityForResult(i, 0);
	}

	/**
	 * Each device type maps to one deviceManager request; a type not listed here sends nothing.
	 */
	public void refreshDeviceState(DeviceInfoBean deviceInfo) {
		if (deviceInfo.getDeviceType() == 0x0301) {
			deviceManager.queryThermostatParameters(deviceInfo, 0); // 设备探测
		} else if (deviceInfo.getDeviceType() == 0xc302) {
			deviceManager.queryAttribute(deviceInfo, 0); // 设备探测
		} else if (deviceInfo.getDeviceType() == 0xc301) {
			deviceManager.queryPct503Parameter(deviceInfo, 0); // 设备探测
		} else if (deviceInfo.getDeviceType() == 0xc201) {
			deviceManager.queryDeviceStatus(deviceInfo, 0); // 设备探测
		} else if (deviceInfo.getDeviceType() == 0x0302) {
			deviceManager.lockDevice(deviceInfo); // 设备探测
		} else if (deviceInfo.getDeviceType() == 0x8302) {
			deviceManager.unlockDevice(deviceInfo); // 设备探测
		}
	}

	@Override
	public void getMessage(int what, BaseBean data) {
		super.getMessage(what, data);
		// Both codes are forwarded to messageHandler, so the next polling step runs on the
		// handler's thread instead of the caller's.
		if (data == null) {
			switch (what) {
				case 1199: {
					Message msg = new Message();
					msg.what = 1199;
					// Pauses after every third device: with index 3 or 6 the next step is posted
					// after 1000 ms, while with index 4 it is sent at once.
					if (index > 0 && index % 3 == 0) {
						messageHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								messageHandler.sendEmptyMessage(1199);
							}
						}, 1000);
					} else {
						messageHandler.sendEmptyMessage(1199);
					}
					break;
				}
				case 10074: {
					messageHandler.sendEmptyMessage(10074);
					break;
				}
			}
			return;
		}
		switch (what) {
			// Codes 50000, 50001, 50012 and 50013 each update one DeviceManager2 cache entry, set
			// that device's refresh flag to 1, then rebuild the list.
			case 50000: {
				Pct501ParameterBean bean = (Pct501ParameterBean) data;
				DeviceManager2.getInstance().updatePct501Parameter(bean, getActivity());
				DeviceInfoDao.getInstance(getContext()).setRefresh(bean.getIeee(), bean.getEp(), 1);
				refreshDeviceList();
				break;
			}
			case 50001: {
				Wa201ParameterBean bean = (Wa201ParameterBean) data;
				DeviceManager2.getInstance().updateWa201Parameter(bean, getActivity());
				DeviceInfoDao.getInstance(getContext()).setRefresh(bean.getIeee(), bean.getEp(), 1);
				refreshDeviceList();
				break;
			}
			case 50012: {
				z_UpdateTempSensorBean bean = (z_UpdateTempSensorBean) data;
				DeviceManager2.getInstance().updateTempSensor(bean, getActivity());
				DeviceInfoDao.getInstance(getContext()).setRefresh(bean.getIeee(), bean.getEp(), 1);
				refreshDeviceList();
				break;
			}
			case 50013: {
				z_UpdateHumSensorBean bean = (z_UpdateHumSensorBean) data;
				DeviceManager2.getInstance().updateHumSensor(bean, getActivity());
				DeviceInfoDao.getInstance(getContext()).setRefresh(bean.getIeee(), bean.getEp(), 1);
				refreshDeviceList();
				break;
			}
			// Endpoint-list push: ends any pull refresh, syncs the stored devices with the new
			// list and rebuilds.
			case 50006: {
				super.dismissDialog();

				refreshListView.onRefreshComplete();

				AppManager.getInstance().setForeground(true);
				EPListBean newEPListBean = (EPListBean) data;
				DeviceManager2.getInstance().syncDevices(getActivity(), newEPListBean.getEpList());
				refreshDeviceList(); // 刷新在线设备
				// polling is cleared first so that onResume, through startPolling, really starts a
				// new round instead of returning early.
				polling = false;
				onResume();
				needsRefresh = true;
				break;
			}
			// After a successful login reply, onResume restarts polling unless a round is already
			// running.
			case 1017: {
				if (((LoginBean) data).isResult()) {
					onResume();
				}
				break;
			}
			// On success the busy dialog comes back and the device stored by configureReporting is
			// queried; with no stored device nothing is sent.
			case 1103: {
				if (data.isResult()) {
					showDialog5s();
					if (getCurrentDevice() != null) {
						deviceManager.queryDeviceStatus(getCurrentDevice(), 0);
					}
				}
				break;
			}
			// 1082 saves to both the 503 and 502 tables while 50014 updates both; everything else
			// is shared.
			case 1082:
			case 50014: { // 第三方节点刷新
				Pct503ParameterBean bean = (Pct503ParameterBean) data;
				// A bean with cache 129 is only queued for a later read; nothing is saved and the
				// method returns.
				if (bean.getCache() == 129) {
					if (pendingDevices == null) {
						pendingDevices = new ArrayList<>();
					}
					DeviceInfoDao dao = DeviceInfoDao.getInstance(getContext());
					// Falls back to findPct502Device when queryDevice finds no row, so a device from
					// either lookup can be queued.
					DeviceInfoBean deviceInfoBean = dao.queryDevice(bean.getIeee(), bean.getEp());
					dao.setRefresh(bean.getIeee(), bean.getEp(), 1);
					if (deviceInfoBean == null) {
						deviceInfoBean = dao.findPct502Device(bean.getIeee(), bean.getEp());
					}
					pendingDevices.add(deviceInfoBean);
					// The queue head is read at once only when no round is running; otherwise the
					// end of the round drains it.
					if (!polling && null != pendingDevices && 0 != pendingDevices.size()) {
						deviceManager.readDevice(pendingDevices.get(0), 0);
						pendingDevices.remove(0);
					}
					return;
				}
				// Only the first entry whose ieee and ep match is updated.
				boolean hasPct = false;
				if (bean.isResult()) {
					for (DeviceInfoBean deviceBean : devices) {
						hasPct = deviceBean.getIeee().equals(bean.getIeee()) && deviceBean.getEp() == bean.getEp() && bean instanceof Pct503ParameterBean;
						if (hasPct) {
							if (bean.isResult()) {
								deviceBean.setDeviceParameter(bean);
								DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity()); // 保存数据
								dao.openDatabase();
								if (what == 50014) {
									dao.updatePct503Device(deviceBean);
									dao.updatePct502Device(deviceBean);
								} else {
									dao.savePct503Device(deviceBean);
									dao.savePct502Device(deviceBean);
								}
								dao.setRefresh(bean.getIeee(), bean.getEp(), 1);
							}
							refreshDeviceList();
							super.dismissDialog();
							// This break leaves the for loop, not the switch, so the queue drain
							// below still runs.
							break;
						} else {
							continue;
						}
					}
				}
				// Each reply drains at most one queued device, so a queue of three needs three
				// replies.
				if (!polling && null != pendingDevices && 0 != pendingDevices.size()) {
					deviceManager.readDevice(pendingDevices.get(0), 0);
					pendingDevices.remove(0);
				}
				break;
			}
			// Same flow as the 1082 case, using findDevice to queue and saveDevice to store the
			// PCT501 reading.
			case 1076: { // pct501节点刷新
				Pct501ParameterBean bean = (Pct501ParameterBean) data;
				if (bean.getCache() == 129) {
					if (pendingDevices == null) {
						pendingDevices = new ArrayList<>();
					}
					DeviceInfoDao dao = DeviceInfoDao.getInstance(getContext());
					pendingDevices.add(dao.findDevice(bean.getIeee(), bean.getEp()));
					dao.setRefresh(bean.getIeee(), bean.getEp(), 1);
					if (!polling && null != pendingDevices && 0 != pendingDevices.size()) {
						deviceManager.readDevice(pendingDevices.get(0), 0);
						pendingDevices.remove(0);
					}
					return;
				}
				boolean hasThermostat = false;
				if (bean.isResult()) {
					for (DeviceInfoBean deviceBean : devices) {
						hasThermostat = deviceBean.getIeee().equals(bean.getIeee()) && deviceBean.getEp() == bean.getEp() && bean instanceof Pct501ParameterBean;
						if (hasThermostat) {
							if (bean.isResult()) {
								deviceBean.setDeviceParameter(bean);
								DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity()); // 保存数据
								dao.openDatabase();
								dao.saveDevice(deviceBean);
								dao.setRefresh(bean.getIeee(), bean.getEp(), 1);
							} else {
								messageHandler.sendEmptyMessage(10067);
							}
							refreshDeviceList();
							super.dismissDialog();
							break;
						} else {
							continue;
						}
					}
				}
				if (!polling && null != pendingDevices && 0 != pendingDevices.size()) {
					deviceManager.readDevice(pendingDevices.get(0), 0);
					pendingDevices.remove(0);
				}
				break;
			}

			case 1098: { // wa201节点刷新
				Wa201ParameterBean bean = (Wa201ParameterBean) data;
				// Same queueing rule, using the WA201 lookup findWa201Device.
				if (bean.getCache() == 129) {
					if (pendingDevices == null) {
						pendingDevices = new ArrayList<>();
					}
					DeviceInfoDao dao = DeviceInfoDao.getInstance(getContext());
					pendingDevices.add(dao.findWa201Device(bean.getIeee(), bean.getEp()));
					dao.setRefresh(bean.getIeee(), bean.getEp(), 1);
					if (!polling && null != pendingDevices && 0 != pendingDevices.size()) {
						deviceManager.readDevice(pendingDevices.get(0), 0);
						pendingDevices.remove(0);
					}
					return;
				}
				// For a matching WA201 entry the reading is saved with saveWa201Device, the list
				// is rebuilt and the dialog closed; one queued device is then read if no round is
				// running.
				boolean hasThermostat = false;
				if (bean.isResult()) {
					for (DeviceInfoBean deviceBean : devices) {
						hasThermostat = deviceBean.getIeee().equals(bean.getIeee()) && deviceBean.getEp() == bean.getEp() && bean instanceof Wa201ParameterBean;
						if (hasThermostat) {
							if (bean.isResult()) {
								deviceBean.setDeviceParameter(bean);
								DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity()); // 保存数据
								dao.saveWa201Device(deviceBean);
								dao.setRefresh(bean.getIeee(), bean.getEp(), 1);
							} else {
								messageHandler.sendEmptyMessage(10075);
							}
							refreshDeviceList();
							super.dismissDialog();

							break;
						} else {
							continue;
						}
					}
				}
				if (!polling && null != pendingDevices && 0 != pendingDevices.size()) {
					deviceManager.readDevice(pendingDevices.get(0), 0);
					pendingDevices.remove(0);
				}
				break;
			}
			// The reply to the identify cancel only closes the busy dialog; its result is not
			// used.
			case 1016: {
				super.dismissDialog();
				boolean success = data.isResult();
				break;
			}
			// Only a successful reply re-enables clicks in the adapter and rebuilds the list.
			case 1100: {
				super.dismissDialog();
				boolean success = data.isResult();
				if (success) {
					adapter.setClickEnabled(true);
					refreshDeviceList();
				}
				break;
			}
			// Reply to the endpoint-list request from a pull. The timeout is cancelled before the
			// result is checked, so a failed reply shows its own toast instead of waiting 35 s.
			case 1009: {
				super.dismissDialog();

				refreshListView.onRefreshComplete();

				AppManager.getInstance().setForeground(true);
				cancelRefreshTimeout(); // 取消刷新超时
				EPListBean newEPListBean = (EPListBean) data;
				if (newEPListBean.isResult()) { // 返回响应
					DeviceManager2.getInstance().syncDevices(getActivity(), newEPListBean.getEpList());
					refreshDeviceList(); // 刷新在线设备
					// polling is cleared first so that onResume can start a fresh round.
					polling = false;
					onResume(); // 重启轮询定时器
				} else { // 丢失响应
					ToastUtils.showToast(getActivity(), R.string.auto_config_err6);
				}
				break;
			}
			// A temperature reading is saved only to the first entry with the same ieee and ep;
			// failed replies change nothing.
			case 1169: { // 温度传感器数据回复
				z_SensorTempBean bean = (z_SensorTempBean) data;
				if (bean.isResult()) {
					boolean hassensorTemp = false;
					for (DeviceInfoBean deviceBean : devices) {
						hassensorTemp = deviceBean.getIeee().equals(bean.getIeee()) && deviceBean.getEp() == bean.getEp() && bean instanceof z_SensorTempBean;
						if (hassensorTemp) {
							if (bean.isResult()) {
								deviceBean.setDeviceParameter(bean);
								DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity()); // 保存数据
								dao.saveTempSensor(deviceBean);
								dao.setRefresh(bean.getIeee(), bean.getEp(), 1);
							}
							refreshDeviceList();
							super.dismissDialog();
							break;
						} else {
							continue;
						}
					}
				}
				break;
			}
			// Humidity readings go to the first entry with the same ieee and ep and are saved to
			// the humidity table.
			case 1170: { // 湿度传感器数据回复
				z_SensorHumBean bean = (z_SensorHumBean) data;
				if (bean.isResult()) {
					boolean hassensormhum = false;
					for (DeviceInfoBean deviceBean : devices) {
						hassensormhum = deviceBean.getIeee().equals(bean.getIeee()) && deviceBean.getEp() == bean.getEp() && bean instanceof z_SensorHumBean;
						if (hassensormhum) {
							if (bean.isResult()) {
								deviceBean.setDeviceParameter(bean);
								DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity()); // 保存数据
								dao.saveHumSensor(deviceBean);
								dao.setRefresh(bean.getIeee(), bean.getEp(), 1);
							}
						} else {
							continue;
						}
						refreshDeviceList();
						super.dismissDialog();
						break;
					}
				}
				break;
			}
			// A combined reading is split in two: the temperature goes to the temperature table
			// and the humidity to the humidity table. The entry's in-memory parameter ends up as
			// the humidity bean.
			case 1171: { // 温湿度传感器数据回复

				z_SensorTempHumBean bean = (z_SensorTempHumBean) data;
				if (bean.isResult()) {
					for (DeviceInfoBean deviceBean : devices) {
						if (deviceBean.getIeee().equals(bean.getIeee()) && deviceBean.getEp() == bean.getEp()) {
							z_SensorTempBean sensorTempBean = new z_SensorTempBean();
							sensorTempBean.setTemp(bean.getTemp());
							deviceBean.setDeviceParameter(sensorTempBean);
							DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity()); // 保存数据
							dao.saveTempSensor(deviceBean);

							z_SensorHumBean humBean = new z_SensorHumBean();
							humBean.setHum(bean.getHum());
							deviceBean.setDeviceParameter(humBean);
							dao.saveHumSensor(deviceBean);
							dao.setRefresh(bean.getIeee(), bean.getEp(), 1);
							refreshDeviceList();
							super.dismissDialog();
							break;
						} else {
							continue;
						}
					}
				}
				break;
			}
			// Delete reply: on success the stored pendingDevice's row is removed from the table
			// for its type; on failure a toast is posted.
			case 1011: { // 删除设备响应
				super.dismissDialog();
				boolean success = data.isResult();
				if (success) {
					DeviceInfoBean device = getPendingDevice(); // 获取待删除设备
					if (device == null)
						return;
					DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
					// The decimal cases equal 0x0301, 0xc301, 0xc201, 0x0302 and 0x8302. Any other
					// type leaves every table unchanged.
					switch (device.getDeviceType()) {

						case 769: { // 操作PCT501数据表
							dao.deletePct501Device(device);
							break;
						}
						case 49921: {
							dao.deletePct503Device(device);
							break;
						}
						case 49665: { // 操作WA201数据表
							dao.removeWa201Device(device);
							break;
						}
						case 770: { // 操作温度传感器数据表
							dao.removeTempSensor(device);
							break;
						}
						case 33538: { // 操作湿度传感器数据表
							dao.removeHumSensor(device);
							break;
						}
					}
					dao.closeDatabase();
					// The list is rebuilt first, so an empty list leaves delete mode and restores
					// the buttons.
					refreshDeviceList();
					if (devices.isEmpty() || devices == null) { // 列表为空时退出删除模式
						deleteMode = false;
						deleteButton.setVisibility(View.VISIBLE);
						cancelButton.setVisibility(View.GONE);
						menuButton.setVisibility(View.VISIBLE);
					}
					// The second rebuild passes the adapter the delete mode that may just have
					// been cleared above.
					refreshDeviceList();
					messageHandler.sendEmptyMessage(1011);
				} else {
					messageHandler.sendEmptyMessage(10089);
				}
				break;
			}
			// On success the stored rename target gets the stored name and is saved to the table
			// for its type, then the list is rebuilt and a toast is posted.
			case 1012: { // 重命名设备响应
				super.dismissDialog();
				boolean success = data.isResult();
				if (success) {
					super.dismissDialog();
					DeviceInfoBean device = getRenameDevice(); // 获取待重命名设备
					if (device == null)
						return;
					device.setName(getRenameName()); // 设置名称
					DeviceInfoDao dao = DeviceInfoDao.getInstance(getActivity());
					// 49921 equals 0xc301; types not listed update only the in-memory entry.
					if (device.getDeviceType() == 0x0301) { // 操作PCT501数据表
						dao.saveDevice(device);
					} else if (device.getDeviceType() == 49921) {
						dao.savePct503Device(device);
					} else if (device.getDeviceType() == 0xc201) { // 操作WA201数据表
						dao.saveWa201Device(device);
					} else if (device.getDeviceType() == 0x0302) { // 操作温度传感器数据表
						dao.saveTempSensor(device);
					} else if (device.getDeviceType() == 0x8302) { // 操作湿度传感器数据表
						dao.saveHumSensor(device);
					}
					dao.closeDatabase();
					refreshDeviceList();
					messageHandler.sendEmptyMessage(1012);
				} else {
					messageHandler.sendEmptyMessage(10066);
				}
				break;
			}
		}
	}

	/**
	 * Devices waiting to be read outside a round; entries are read from the head and removed one
	 * at a time.
	 */
	private List<DeviceInfoBean> pendingDevices;
	/**
	 * Snapshot of send arguments taken at the start of each round and walked by index.
	 */
	private List<SendArgsBean> sendArgsList;
	/**
	 * Timer for the next round start or for a 15-second retry; only one exists at a time because
	 * each new one replaces the old.
	 */
	private Timer pollTimer;
	/**
	 * Time of the last round read, used to keep reads at least 400 ms apart.
	 */
	private long lastSendTime = 0;
	/**
	 * True while a round is running; it blocks new rounds and holds back queued reads.
	 */
	private boolean polling = false;
	/**
	 * Position in sendArgsList of the device being read in the current round.
	 */
	private int index = 0;
	private boolean busy = false;
	/**
	 * Size of the snapshot, refreshed at every polling step.
	 */
	private int deviceCount;
	private boolean firstLoad = true;

	/**
	 * Runs the polling steps and the result toasts. 1199 moves to the next device, 10074 retries
	 * the current one, and both end the round after the last entry.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1011: {
					ToastUtils.showToast(getActivity(), R.string.delete_success);
					break;
				}
				case 1012: {
					ToastUtils.showToast(getActivity(), R.string.rename_success);
					break;
				}
				// Posted by the timeout task, because the pull view and the toast are updated here
				// instead of on the timer thread.
				case 40016: {
					refreshListView.onRefreshComplete();
					ToastUtils.showToast(getActivity(), R.string.auto_config_err6);
					break;
				}
				case 10066: {
					ToastUtils.showToast(getActivity(), R.string.rename_fail);
					break;
				}
				case 50000:
				case 50001:
				case 50012:
				case 50013:
				case 50014: {
					refreshDeviceList();
					break;
				}
				// Retry step: index is not advanced, so the current device is read again.
				case 10074: {
					if (null != sendArgsList) {
						deviceCount = sendArgsList.size();
						// Past the end of the snapshot, one queued device is read; with an empty
						// queue the round ends and index returns to 0.
						if (index + 1 > deviceCount) {
							if (null != pendingDevices && 0 != pendingDevices.size()) {
								deviceManager.readDevice(pendingDevices.get(0), 0);
								if (0 != pendingDevices.size())
									pendingDevices.remove(0);
							} else {
								index = 0; // 一轮读取完后，重新开始
								polling = false;
							}

						} else if (deviceCount > index && null != sendArgsList.get(index).getIeees()) { // 发送设备探测
							DeviceInfoBean sendBean = new DeviceInfoBean();
							sendBean.setIeee(sendArgsList.get(index).getIeees());
							sendBean.setEp(sendArgsList.get(index).getEps());
							sendBean.setDeviceType(sendArgsList.get(index).getDeviceTypes());
							sendBean.setIasZone(sendArgsList.get(index).getZoneTypes());

							// A retry is scheduled only while a round is running; if polling is
							// already false the round stops here.
							if (polling) {
								polling = false;
								stopPolling();
								pollTimer = new Timer();
								// 15秒后重试当前设备
								pollTimer.schedule(new TimerTask() {

									@Override
									public void run() {
										// The retry is dropped if a new round started in the
										// meantime; otherwise it marks the round as running again
										// before reading.
										if (polling)
											return;
										polling = true;
										deviceManager.readDevice(sendBean, 1);
									}
								}, 15000);
							}
						} else {
							// An entry with no ieee is skipped by moving on to the next one.
							messageHandler.sendEmptyMessage(1199);
						}
					} else {
						index = 0;
						polling = false;
						deviceCount = 0;
					}
					break;
				}
				case 10089: {
					ToastUtils.showToast(getActivity(), R.string.delete_fail);
					break;
				}
				// Advance step: index moves first, then is checked against the snapshot size.
				case 1199: {
					if (null != sendArgsList) {
						deviceCount = sendArgsList.size();

						index++;
						// With 5 entries, index 4 reads entry 4, while index 5 gives 6 > 5 and
						// ends the round or reads one queued device.
						if (index + 1 > deviceCount) {
							if (null != pendingDevices && 0 != pendingDevices.size()) {
								deviceManager.readDevice(pendingDevices.get(0), 0);
								if (0 != pendingDevices.size())
									pendingDevices.remove(0);
							} else {
								index = 0; // 一轮读取完后，重新开始
								polling = false;
							}

						} else if (deviceCount > index && null != sendArgsList.get(index).getIeees()) {
							// If the round was cleared, for example by onPause, the entry is not
							// read and the chain stops.
							if (polling) {
								DeviceInfoBean sendBean = new DeviceInfoBean();
								sendBean.setIeee(sendArgsList.get(index).getIeees());
								sendBean.setEp(sendArgsList.get(index).getEps());
								sendBean.setDeviceType(sendArgsList.get(index).getDeviceTypes());
								sendBean.setIasZone(sendArgsList.get(index).getZoneTypes());
								long curSendTime = System.currentTimeMillis();
								long timeDiff = curSendTime - lastSendTime;
								// 两次发送至少间隔400毫秒
								if (timeDiff < 400) {
									try {
										Thread.sleep(400 - timeDiff + 10);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								deviceManager.readDevice(sendBean, 1);
								lastSendTime = System.currentTimeMillis();
							}
						} else {
							// Entries with no ieee are skipped by posting the next step straight
							// away.
							messageHandler.sendEmptyMessage(1199);
						}
					} else {
						// Without a snapshot the round state is reset, so the next startPolling
						// begins again from entry 0.
						index = 0;
						polling = false;
						deviceCount = 0;
					}
					break;
				}
			}
		}
	};
}
