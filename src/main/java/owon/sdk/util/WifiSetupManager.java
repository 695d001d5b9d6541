/*
 * Runs a multi-step Wi-Fi setup of a gateway as a state machine. Each step is a handler message
 * numbered by the state value, and each step either posts the next state itself or sends a command
 * whose reply, arriving through onResponse, moves the state on. Worker threads, the Wi-Fi
 * broadcast receiver and the connection callback all report back by posting messages, so the steps
 * run on the handler's thread while the state field is also written from those threads. Codes
 * 201–217 and 40001–40999, and 298, 299, 1017, 1023 and 1198 with their stored beans, are passed
 * on to the BeanCallback listener.
 */
package owon.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

import com.app.owon.util.TimeUtils;
import com.symerex.response.CommandBuilder;
import owon.sdk.core.DeviceSdk;
import owon.sdk.command.CommandSender;
import owon.sdk.command.DeviceSdkImpl;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.NetworkQueryRegisterDeviceInfoBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.WIFIQueryAPBean;
import owon.sdk.entity.WifiDeviceBean;
import owon.sdk.entity.z_GetTimezoneFormSegX3Bean;
import owon.sdk.entity.z_PhoneQueryRegisterFormServerBean;

/**
 * The constructor registers this object with ResponseDispatcher for replies, and connectToNetwork
 * registers it with WifiAdmin for connect callbacks on each join attempt.
 */
public class WifiSetupManager implements ResponseListener, ConnectionListener {
	private WifiAdmin wifiHelper;
	private Vector<WifiDeviceBean> deviceList;

	private WifiDeviceBean device;
	private String[] hostList;
	/**
	 * Set when this class starts a Wi-Fi join and cleared by the first CONNECTED broadcast or
	 * connect callback that sees it, so each join is acted on once.
	 */
	private boolean connecting = false;
	/**
	 * Incremented for each join attempt in connectToNetwork; connect callbacks that carry an older
	 * id are ignored.
	 */
	private int connectSequence = 0;

	private Context context;

	/**
	 * Current step number: handler messages 1–18 run the matching step, and reply handling reads
	 * it to decide what a reply means.
	 */
	private int state;

	/**
	 * Counts scan calls; scan rebuilds the helper and the device list on every third call.
	 */
	private int hostRetryCount = 0;

	private WifiDeviceBean selectedDevice;

	BeanCallback listener;

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds this
	 * object, so that thread needs a Looper and all steps run on it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Progress and error codes go straight to the listener with no bean and never reach
			// the step switch.
			if (msg.what >= 40001 && msg.what <= 40999) {
				if (listener != null)
					listener.getMessage(msg.what, null);
				return;
			} else if (msg.what >= 201 && msg.what <= 217) {
				if (listener != null)
					listener.getMessage(msg.what, null);
				return;
			}

			// codes 1..18 are the steps of the setup state machine
			switch (msg.what) {
			case 1:
				checkBssid();
				break;
			case 2:
				probeServer();
				break;
			case 3:
				scanWifi();
				break;
			case 4:
				checkAccessPoint();
				break;
			case 5:
				connectToAp();
				break;
			case 6:
				startAuthentication();
				break;
			case 7:
				connectWifi();
				break;
			case 8:
				waitForLogin();
				break;
			case 9:
				fetchHostAddress();
				break;
			case 10:
				registerUser();
				break;
			case 11:
				sendAction();
				break;
			case 12:
				syncTimezone();
				break;
			case 13:
				queryDeviceInfo();
				break;
			case 14:
				markStateTwelve();
				break;
			case 15:
				sendUsername();
				break;
			case 16:
				markReadyAndNotify();
				break;
			case 17:
				onStop();
				break;

			case 18:
				joinAccessPoint();
				break;

			case 90000:
				// Set by the worker in fetchHostAddress; it is empty when name resolution failed.
				String hostAddress = msg.getData().getString("value");
				CommandSender.getInstance().sendCommand1193("connect.gateway.example",
						hostAddress, String.valueOf(11500),
						String.valueOf(11522));
				break;
			case 1198:
				if (listener != null)
					listener.getMessage(1198, phoneRegisterBean);
				break;
			case 1023:
				if (listener != null)
					listener.getMessage(1023, timezoneBean);
				break;
			case 1017:
				if (listener != null)
					listener.getMessage(1017, loginBean);
				break;
			case 298:
				if (listener != null)
					listener.getMessage(298, registerInfo);
				break;
			case 299:
				if (listener != null)
					listener.getMessage(299, apQueryBean);
				break;
			case 10001:
				// The listeners act on error codes only, so a failed join is reported as 40999.
				unregisterWifiReceiver();
				sendEmptyMessage(40999);
				break;
			}
		}
	};

	/**
	 * Acts only on CONNECTED network-state broadcasts while both this class and WifiAdmin report a
	 * join in progress, and then clears both flags.
	 */
	private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
				Object extra = intent.getParcelableExtra("networkInfo");
				if (extra != null) {
					NetworkInfo netInfo = ((NetworkInfo) extra);
					NetworkInfo.State state = netInfo.getState();

					WifiManager wifiManager = ((WifiManager) WifiSetupManager.this.context
							.getSystemService(Context.WIFI_SERVICE));
					WifiInfo info = wifiManager.getConnectionInfo();

					if (state == NetworkInfo.State.CONNECTED) {
						if (connecting && WifiAdmin.connecting) {
							if (info.getSSID() != null) {
								WifiAdmin.connecting = false;
								connecting = false;
								// State 3 means the join came from scanWifi: the SSID must contain
								// one of the two gateway markers, otherwise the receiver is
								// removed and 40025 is posted; on a match, step 4
								// (checkAccessPoint) runs 2 s later.
								if (WifiSetupManager.this.state == 3) {
									WifiSetupManager.this.state = 4;
									if (info.getSSID().indexOf("Owon_X3") >= 0
											|| info.getSSID()
													.indexOf("ZB_GW") >= 0) {
										handler.postDelayed(new Runnable() {
											public void run() {
												sendMessage(WifiSetupManager.this.state);
											}
										}, 2000);
									} else {
										unregisterWifiReceiver();
										sendMessage(40025);
									}
								} else if (WifiSetupManager.this.state == 7) {
									WifiSetupManager.this.state = 8;
									sendMessage(WifiSetupManager.this.state);
								}
							}
						}

					}
				}
			}
		}
	};

	@SuppressWarnings("deprecation")
	public WifiSetupManager(Context context, BeanCallback listener) {
		// The application context is kept, so receiver registration, unregistration and
		// system-service lookups all use one context whatever the caller passed.
		this.context = context.getApplicationContext();
		this.listener = listener;
		state = 0;
		resetWifiHelper();
		hostRetryCount = 0;
		// The first scan fills deviceList with gateway access points and raises hostRetryCount to
		// 1.
		scan(true);
		ResponseDispatcher.getInstance().addListener(this);
		
    	if (DeviceSdk.DeviceConfig==null)
    	{
    		DeviceSdk.DeviceConfig=new DeviceSdkImpl();
    	}
	}

	public void setListener(BeanCallback listener) {
		this.listener = listener;
	}

	/**
	 * With a step in progress, it runs that step again; before any step it only sets state 10, so
	 * the next startSetup skips ahead to user registration.
	 */
	public void reconnect() {
		if (state != 0) {
			DeviceSdk.DeviceConfig.setAutoReconnect(true);
			sendMessage(state);
		} else {
			state = 10;
		}

	}

	/**
	 * device must be non-null for the checkBssid and connectToAp steps. State 10 from reconnect is
	 * kept; otherwise the flow starts at 1. With direct login, login starts here and the state
	 * jumps to 8, where the login reply carries on.
	 */
	public void startSetup(String username, String password, WifiDeviceBean d) {
		this.device = d;
		this.username = username;
		this.password = password;
		if (state != 10) {
			state = 1;
			DeviceSdk.DeviceConfig.setAutoReconnect(true);
		}
		if (DeviceSdk.directLogin == true) {

			DeviceSdk.DeviceConfig.connectAndLogin("", "", "gateway", "DEVICE_PASSWORD", false, true);
			state = 8;

		}

		sendMessage(state);
	}

	// -------------------------- TCP message handling START --------------------------
	CommandBuilder jsonParser = new CommandBuilder();
	String username = "";
	String password = "";
	String sessionToken = "";
	LoginBean loginBean;
	NetworkQueryRegisterDeviceInfoBean registerInfo;
	WIFIQueryAPBean apQueryBean;
	z_GetTimezoneFormSegX3Bean timezoneBean;
	z_PhoneQueryRegisterFormServerBean phoneRegisterBean;

	/**
	 * Replies are told apart by sequence number, the same number as the CommandSender method that
	 * sent the command. Most cases move the state only when the current state is the step that
	 * sent it.
	 */
	@Override
	public void onResponse(ResponseBean bean) {
		try {
			int responseSeq = bean.getSequence();
			// Replies with no positive sequence are ignored.
			if (responseSeq <= 0)
				return;
			String responseContent = bean.getContent();
			Map<String, Object> result = jsonParser.parseResponse(responseContent);
			switch (responseSeq) {

			case 1002:
				BaseBean basebean = JsonUtils.fromMap(result, BaseBean.class);
				if (basebean.isResult()) {
					sendMessage(205);
					state = 6;
					sendMessage(state);
				} else {
					sendMessage(40010);
				}
				break;
			case 1017:
				loginBean = JsonUtils.fromMap(result, LoginBean.class);
				// A successful login is always reported as 1017 and followed by sendCommand1025.
				// The next state depends on the state that started the login: 4 or 18 go to 5, 8
				// goes to 9 with the session token saved, and 15 goes to 16.
				if (loginBean.isResult()) {
					sendMessage(1017);

					CommandSender.getInstance().sendCommand1025();

					if (state == 4 || state == 18) {
						state = 5;
						sendMessage(state);
					} else if (state == 8) {
						this.sessionToken = DeviceSdk.DeviceConfig.getSessionToken();
						state = 9;
						sendMessage(state);
					} else if (state == 15) {
						state = 16;
						sendMessage(state);
					}
				} else {
					// A failed login at 4 is tried once more as state 18 with the stored username
					// and password. A failure during states 10–14 tries a plain login at 15. Any
					// other failure only posts 40009 and leaves the state as it is.
					if (state == 4) {
						state = 18;
						sendMessage(state);
					} else if (state > 9 && state < 15) {
						state = 15;
						sendMessage(state);
					} else if (state == 15) {
						sendMessage(40009);
					} else {
						sendMessage(40009);
					}
				}
				break;
			case 1025:
				timezoneBean = JsonUtils.fromMap(result,
						z_GetTimezoneFormSegX3Bean.class);
				if (timezoneBean.isResult()) {
					sendMessage(1023);
				}
				break;
			case 1191:
				BaseBean baseBean = JsonUtils.fromMap(result,
						BaseBean.class);
				// 1191 is sent from two steps: at state 6, success turns short connect off and
				// moves to 7; at state 11, success moves to 12.
				if (baseBean.isResult()) {
					if (state == 6) {
						sendMessage(207);
						DeviceSdk.DeviceConfig.setShortConnect(false);
						state = 7;
						sendMessage(state);
					} else if (state == 11) {
						state = 12;
						sendMessage(state);
					}
				} else {
					if (state == 6) {
						sendMessage(40010);
					} else if (state == 11) {
						sendMessage(40011);
					}
				}
				break;
			case 1193:
				BaseBean baseBean1193 = JsonUtils.fromMap(result,
						BaseBean.class);
				if (baseBean1193.isResult()) {
					state = 10;
					sendMessage(state);
				} else {
					sendMessage(40999);
				}
				break;
			case 1195:
				BaseBean baseBean1195 = JsonUtils.fromMap(result, BaseBean.class);
				if (baseBean1195.isResult()) {
					state = 11;
					sendMessage(state);
				} else {
					// Two descriptions are acted on; any other failure is reported as 40999 and
					// leaves the state unchanged.
					if ("username had been reg".equalsIgnoreCase(baseBean1195
							.getDescription())) {
						sendMessage(40013);
					} else if ("X3 had been reg".equalsIgnoreCase(baseBean1195
							.getDescription())) {
						// This failure takes the 13 branch, which queries the stored registration
						// instead of registering again.
						state = 13;
						sendMessage(40024);
						sendMessage(state);
					} else {
						sendMessage(40999);
					}
				}
				break;
			case 1196:
				registerInfo = JsonUtils.fromMap(result,
						NetworkQueryRegisterDeviceInfoBean.class);
				// The username and password from this reply replace those given to startSetup;
				// state 14 then records 12 without posting a step.
				if (registerInfo.isResult()) {
					sendMessage(298);
					username = registerInfo.getUsername();
					password = registerInfo.getPassword();
					state = 14;
					sendMessage(state);
				} else {
					sendMessage(40999);
				}
				break;
			case 1198:
				phoneRegisterBean = JsonUtils.fromMap(result,
						z_PhoneQueryRegisterFormServerBean.class);
				if (phoneRegisterBean.isResult()) {
					sendMessage(1198);
				}
				break;

			}
		} catch (Exception ex) {
			// A reply to a set-up command that fails to parse is reported as 40999, and the state
			// stays where it was. Other replies are only logged.
			ex.printStackTrace();
			int seq = bean.getSequence();
			if (seq == 1002 || seq == 1017 || seq == 1191 || seq == 1193 || seq == 1195 || seq == 1196)
				sendMessage(40999);
		}
	}

	// -------------------------- TCP message handling END --------------------------

	// -------------------------- WifiConnection callback START
	// --------------------------

	@Override
	public void onErrorCode(final int code) {
		switch (code) {
		case 40001:
			if (state <= 4) {
				state = 4;
				DeviceSdk.DeviceConfig.setAutoReconnect(true);
				sendMessage(state);
				Log.e("memeda", "memeda ex loc_error");
			} else {
				DeviceSdk.DeviceConfig.disconnect();
			}
			break;
		case 40005:
			if (state <= 4) {
				state = 4;
				DeviceSdk.DeviceConfig.setAutoReconnect(true);
				sendMessage(state);
			}
			break;
		case 40009:
			state = 1;
			break;
		case 40010:
			state = 1;
			break;
		case 40013:
			state = 10;
			break;
		}
		sendMessage(code);
	}

	@Override
	public void connect(boolean connected, int id) {
		if (id == connectSequence) {
			if (connecting) {
				connecting = false;
				if (connected) {
					handler.sendEmptyMessage(10045);
				} else {
					handler.sendEmptyMessage(10001);
				}
			}
		}
	}

	// -------------------------- WifiConnection callback END --------------------------

	// -------------------------- Some basic methods of the Wifi setup
	// --------------------------

	public void sendMessage(int num) {
		handler.sendEmptyMessage(num);
	}

	/**
	 * The phone must already be on the access point whose BSSID matches device; otherwise 40023 is
	 * posted and the state stays at 1.
	 */
	public void checkBssid() {
		WifiManager wm = (WifiManager) context
		.getSystemService(context.WIFI_SERVICE);
		WifiInfo connectwifiInfo = wm.getConnectionInfo();
		if (connectwifiInfo != null && connectwifiInfo.getBSSID() != null
				&& connectwifiInfo.getBSSID().equals(device.getBssid())) {
			state = 2;
			sendMessage(state);
		} else {
			sendMessage(40023);
		}
	}

	/**
	 * A TCP connect with a 3 s timeout, run on a worker thread, checks that the server can be
	 * reached. Failure posts 40007 and leaves state 2; success moves to 3. The socket is closed
	 * either way.
	 */
	public void probeServer() {
		sendMessage(201);
		new Thread(new Runnable() {
			public void run() {
				boolean hasinternet = false;
				Socket s = null;
				try {
					s = new Socket();
					SocketAddress remoteAddr = new InetSocketAddress(
							InetAddress.getByName(DeviceSdk.host("connect.gateway.example")), DeviceSdk.port(11500));
					s.connect(remoteAddr, 3000);
					hasinternet = true;
				} catch (Exception e) {
					e.printStackTrace();
					hasinternet = false;
					sendMessage(40007);
				} finally {
					if (s != null) {
						try {
							s.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				if (hasinternet) {
					state = 3;
					sendMessage(state);
				}
			}
		}).start();
	}

	/**
	 * Turns Wi-Fi on if needed and waits 2 s, then scans into an empty device list. With exactly
	 * one gateway found it joins it at once; with several it hands the list to the listener as
	 * 299; with none it posts 40008. The state stays 3 in each case.
	 */
	@SuppressWarnings("deprecation")
	public void scanWifi()

	{
		sendMessage(202);
		new Thread(new Runnable() {
			public void run() {
				final WifiManager wm = (WifiManager) context
						.getSystemService(context.WIFI_SERVICE);
				if (!wm.isWifiEnabled()) {
					wm.setWifiEnabled(true);
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				resetWifiHelper();
				wifiHelper.startScan(false);
				filterDevices(true);
				if (deviceList == null || deviceList.size() == 0) {
					sendMessage(40008);
				} else {
					if (deviceList.size() == 1) {
						selectedDevice = deviceList.get(0);
						connectToDevice(selectedDevice);
					} else {
						apQueryBean = new WIFIQueryAPBean();
						apQueryBean
								.setWifiDeviceBeanList(WifiSetupManager.this.deviceList);
						sendMessage(299);
					}

				}
			}
		}).start();
	}

	/**
	 * Requires the current SSID to contain a gateway marker. It then stops listening for Wi-Fi
	 * broadcasts and starts a login to the gateway's fixed local address, and the 1017 reply
	 * carries the flow on from state 4.
	 */
	public void checkAccessPoint() {
		WifiManager wm = (WifiManager) context
				.getSystemService(context.WIFI_SERVICE);
		WifiInfo connectwifiInfo = wm
				.getConnectionInfo();
		if (connectwifiInfo != null
				&& (connectwifiInfo == null
						|| connectwifiInfo.getSSID().indexOf("Owon_X3") >= 0 || connectwifiInfo
						.getSSID().indexOf("ZB_GW") >= 0)) {
			unregisterWifiReceiver();
			sendMessage(203);
			
			DeviceSdk.DeviceConfig.connectAndLogin("192.168.1.1", "", "gateway", "DEVICE_PASSWORD", false, false);
			Log.e("memeda", "memeda ex0");
		} else {
			sendMessage(40025);
		}
	}

	/**
	 * Every third call replaces the WifiAdmin and empties deviceList before scanning: the
	 * constructor's call makes the count 1, later calls make it 2 and 3, and the third resets it
	 * to 0, so results build up over two calls.
	 */
	public void scan(boolean flag)
	{
		hostList = null;
		hostRetryCount++;
		if (hostRetryCount >= 3) {
			hostRetryCount = 0;
			resetWifiHelper();
		}
		wifiHelper.startScan(false);
		filterDevices(flag);
	}

	/**
	 * Sends the SSID and password of the network given to startSetup to the gateway, with a null
	 * password sent as empty; reply 1002 carries the flow on.
	 */
	public void connectToAp() {
		sendMessage(204);
		String ssid = device.getSsid();
		String pwd = device.getPassword() == null ? "" : device.getPassword();

		CommandSender.getInstance().sendCommand1002(ssid, pwd);
	}

	public void startAuthentication() {
		sendMessage(206);

		CommandSender.getInstance().sendCommand1191(1);
	}

	/**
	 * Always replaces both with new objects; deviceList then gathers scan results until the next
	 * reset.
	 */
	public void resetWifiHelper() {
		if (wifiHelper != null || deviceList != null) {
			wifiHelper = null;
			deviceList = null;
		}
		wifiHelper = new WifiAdmin(context);
		deviceList = new Vector<WifiDeviceBean>();
	}

	/**
	 * Moves the phone back to the network given to startSetup; the receiver turns its CONNECTED
	 * broadcast at state 7 into state 8.
	 */
	public void connectWifi() {

		DeviceSdk.DeviceConfig.setShortConnect(false);
		sendMessage(208);
		registerWifiReceiver();
		connecting = true;
		connectToNetwork(device);
	}

	/**
	 * Nothing here moves the state: the connection is reset in reconnecting mode, and a login
	 * reply at state 8 moves it to 9. The worker waits 10 s, then checks every 3 s up to 60 times,
	 * so short connect is turned back on after at most 10 + 180 = 190 s, or sooner once state
	 * reaches 9.
	 */
	public void waitForLogin() {
		sendMessage(209);
		unregisterWifiReceiver();
		DeviceSdk.DeviceConfig.resetConnection();
		new Thread(new Runnable() {
			public void run() {
				try {
					DeviceSdk.DeviceConfig.setReconnecting(true);
					Thread.sleep(10000);
					for (int i = 0; i < 60 && state != 9; i++)
					{
						Thread.sleep(3000);
					}
					DeviceSdk.DeviceConfig.setShortConnect(true);
				} catch (InterruptedException e) {
					System.out.println("Sleep InterruptedException....");
					DeviceSdk.DeviceConfig.setShortConnect(true);
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * Resolves the server name on a worker thread and hands the address back through message
	 * 90000, whose handler sends command 1193; a successful reply moves to state 10.
	 */
	public void fetchHostAddress() {
		sendMessage(210);
		new Thread(new Runnable() {
			public void run() {
				String hostAddress = resolveHost("connect.gateway.example");
				Message msg = new Message();
				msg.what = 90000;
				Bundle data = new Bundle();
				data.putString("value", hostAddress);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Returns an empty string when the name cannot be resolved.
	 */
	private String resolveHost(String hostBackground) {
		InetAddress addr;
		String hostAddress = "";
		try {
			addr = InetAddress.getByName(DeviceSdk.host(hostBackground));
			hostAddress = addr.getHostAddress();
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		}
		return hostAddress;
	}

	/**
	 * A successful 1195 reply moves to 11; onResponse handles the two named failures.
	 */
	public void registerUser() {
		sendMessage(211);
		CommandSender.getInstance().sendCommand1195(username, password);
	}

	public void sendAction() {
		sendMessage(212);
		CommandSender.getInstance().sendCommand1191(2);
	}

	/**
	 * Sends the phone's default time-zone ID with its hour offset, turns auto-reconnect off and
	 * posts 214; no reply moves the state past 12.
	 */
	public void syncTimezone() {
		TimeZone zone = TimeZone.getDefault();
		CommandSender.getInstance().sendCommand1024(
				TimeUtils.getZoneOffsetHours(zone.getID()), false,
				zone.getID());
		DeviceSdk.DeviceConfig.setAutoReconnect(false);
		sendMessage(214);
	}

	public void queryDeviceInfo() {
		sendMessage(215);
		CommandSender.getInstance().sendCommand1196();
	}

	/**
	 * Reached at state 14 after the stored credentials are read; it records 12 without posting a
	 * step.
	 */
	public void markStateTwelve() {
		state = 12;
	}

	/**
	 * Plain login with the stored username and password; a successful reply at state 15 moves to
	 * 16.
	 */
	public void sendUsername() {
		sendMessage(216);
		DeviceSdk.DeviceConfig.login(username, password);
	}

	/**
	 * Unlike markStateTwelve, this posts 12, so syncTimezone runs.
	 */
	public void markReadyAndNotify() {
		state = 12;
		sendMessage(state);
	}

	/**
	 * Tries the gateway login again with the stored username and password after the first login at
	 * state 4 failed.
	 */
	public void joinAccessPoint() {
		sendMessage(217);
		DeviceSdk.DeviceConfig.connectAndLogin("192.168.1.1", "", username, password, false, true);
	}

	public void onStop() {
		unregisterWifiReceiver();
	}

	// flag true keeps only the gateway access points, false only the other ones
	public Vector<WifiDeviceBean> filterDevices(boolean flag) {
		Vector<WifiDeviceBean> sysDeviceList = wifiHelper
				.getScanResults(flag);
		if (sysDeviceList != null) {
			for (int i = 0; i < sysDeviceList.size(); i++) {
				WifiDeviceBean bean = sysDeviceList.get(i);

				if (!InputValidator.isBlank(bean.getSsid())) {
					if (flag) {
						if (bean.getSsid().toUpperCase()
								.indexOf("Owon_X3".toUpperCase()) >= 0
								|| bean.getSsid().toUpperCase()
										.indexOf("ZB_GW".toUpperCase()) >= 0) {
							WifiDeviceBean newBean = new WifiDeviceBean();
							newBean.setSsid(bean.getSsid());
							newBean.setBssid(bean.getBssid());
							newBean.setCapabilities(bean.getCapabilities());
							newBean.setFrequency(bean.getFrequency());
							newBean.setLevel(bean.getLevel());
							if (deviceList.size() == 0) {
								deviceList.add(newBean);
							} else {
								// A copy is added only when the loop reaches the last entry with
								// no match: for list [A, B] and SSID C, j=1 gives j+1 == 2 and C
								// is appended; for SSID A the loop stops at j=0.
								for (int j = 0; j < deviceList.size(); j++) {
									if (deviceList.get(j).getSsid()
											.equals(bean.getSsid())) {
										break;
									} else {
										if (j + 1 == deviceList.size()) {
											deviceList.add(newBean);
										}
									}
								}
							}
						}
					} else {
						if (bean.getSsid().toUpperCase()
								.indexOf("Owon_X3".toUpperCase()) < 0
								&& bean.getSsid().toUpperCase()
										.indexOf("ZB_GW".toUpperCase()) < 0) {
							WifiDeviceBean newBean = new WifiDeviceBean();
							newBean.setSsid(bean.getSsid());
							newBean.setBssid(bean.getBssid());
							newBean.setCapabilities(bean.getCapabilities());
							newBean.setFrequency(bean.getFrequency());
							newBean.setLevel(bean.getLevel());

							if (deviceList.size() == 0) {
								deviceList.add(newBean);
							} else {
								for (int j = 0; j < deviceList.size(); j++) {
									if (deviceList.get(j).getSsid()
											.equals(bean.getSsid())) {
										break;
									} else {
										if (j + 1 == deviceList.size()) {
											deviceList.add(newBean);
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return deviceList;
	}

	/**
	 * Starts a join to a chosen access point; the receiver completes it only while the state is 3
	 * or 7.
	 */
	public void connectToDevice(WifiDeviceBean selectedWifi) {
		registerWifiReceiver();
		connecting = true;
		connectToNetwork(selectedWifi);
	}

	/**
	 * Removes saved configurations whose SSID contains the target SSID, a substring test that also
	 * matches the quoted form Android stores, then starts a new attempt under a fresh
	 * connectSequence.
	 */
	private void connectToNetwork(WifiDeviceBean selectedWifi) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(context.WIFI_SERVICE);
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		for (int j = 0; j < configs.size(); j++) {
			if (configs.get(j).SSID.indexOf(selectedWifi.getSsid()) >= 0) {
				wifiManager.removeNetwork(configs.get(j).networkId);
			}
		}

		connectSequence++;
		wifiHelper.setConnectionListener(this);
		String cap = selectedWifi.getCapabilities();
		// The cipher comes from the capabilities text: a value containing WPA (as in WPA2-PSK)
		// uses WPA, WEP uses WEP, and anything else joins with no password.
		if (cap.contains("WPA") || cap.contains("wpa")) {
			wifiHelper.connect(selectedWifi.getSsid(),
					selectedWifi.getPassword(),
					WifiAdmin.WifiCipher.WIFICIPHER_WPA, connectSequence);
		} else if (cap.contains("wep") || cap.contains("WEP")) {
			wifiHelper.connect(selectedWifi.getSsid(),
					selectedWifi.getPassword(),
					WifiAdmin.WifiCipher.WIFICIPHER_WEP, connectSequence);
		} else {
			wifiHelper.connect(selectedWifi.getSsid(),
					selectedWifi.getPassword(),
					WifiAdmin.WifiCipher.WIFICIPHER_NOPASS, connectSequence);
		}
	}

	private void registerWifiReceiver() {
		IntentFilter myIntentFilter = new IntentFilter(
				WifiManager.NETWORK_STATE_CHANGED_ACTION);
		context.registerReceiver(wifiStateReceiver, myIntentFilter);
	}

	/**
	 * Also clears WifiAdmin.connecting, so later broadcasts are ignored. The exception is caught
	 * because unregistering a receiver that is not registered throws, and several steps call this.
	 */
	private void unregisterWifiReceiver() {

		try {
			WifiAdmin.connecting = false;
			if (wifiStateReceiver != null) {
				context.unregisterReceiver(wifiStateReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
