/*
 * Joins a device's open Wi-Fi access point, logs into the device automatically, then opens the
 * main screen. onCreate scans for one fixed SSID. When it finds that SSID, it registers a
 * network-state receiver and asks WifiAdmin to connect. Once the receiver sees CONNECTED,
 * startLogin checks that the phone is on that SSID and calls login on the shared
 * DeviceSdk.DeviceConfig. The reply arrives in getMessage as sequence 1017, which stores session
 * and gateway data in PrefsStore and calls goMain. A home-key receiver sets isBackHomeFlag, so a
 * login reply that arrives after the user has left becomes a disconnect instead.
 */
package com.app.owon.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.TOYAMAActivity;
import com.app.owon.adapter.WifiDeviceAdapter;
import com.app.owon.base.BaseActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.symerex.response.CommandBuilder;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import owon.sdk.core.DeviceSdk;
import owon.sdk.command.DeviceSdkImpl;
import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.WifiDeviceBean;
import owon.sdk.entity.z_GetTimezoneFormSegX3Bean;
import owon.sdk.util.ConnectionListener;
import owon.sdk.util.InputValidator;
import owon.sdk.util.JsonUtils;
import owon.sdk.util.PrefsStore;
import owon.sdk.util.WifiAdmin;

/**
 * Implements ConnectionListener so WifiAdmin can report through connect(boolean, int), and handles
 * clicks for the login button.
 */
public class TOYAMAAutoLoginActivity extends BaseActivity implements View.OnClickListener, ConnectionListener{
    private static final int SCANNING_REQUEST_CODE = 11;
    private EditText mUserName;
    private EditText mPassword;
    private Button loginBtn ;
    private TextView forgetBtn ;
    private TextView aploginBtn ;
    private TextView wizardBtn ;

    private CommandBuilder mSocketAPI;
    private PrefsStore mSharePreferenceUtil;
    WifiAdmin mWifiAdmin;
    WifiDeviceAdapter wifiListAdapter;
    Vector<WifiDeviceBean> wifiDeviceBeanList;//WiFi List
    private String mWifiSsid, mWifiBSSID;
    private String mLoginMac;
    /**
     * mLoginFlag goes from 0 to 1 in goMain so the main screen is opened only once. mStep and
     * mWifiBSSID decide which Wi-Fi id goMain saves.
     */
    private int mLoginMode, mLoginFlag,mStep;
    /**
     * Set by the home-key receiver and cleared on each resume. While it is true, a 1017 reply
     * aborts the login instead of completing it.
     */
    private boolean isBackHomeFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_login_layout);
        mSocketAPI = new CommandBuilder();
        FontUtil.applyFont((ViewGroup) getWindow().getDecorView(), this, "fonts/Kelson Sans Regular.ttf");
        mSharePreferenceUtil = new PrefsStore(this, "owon_info");
        // DeviceConfig is a shared static, so it is created only when absent and an existing
        // instance is not replaced.
        if (DeviceSdk.DeviceConfig == null)
            DeviceSdk.DeviceConfig = new DeviceSdkImpl();
        mWifiAdmin = new WifiAdmin(this);
        wifiDeviceBeanList = new Vector<>();
        // The views must exist before the scan, because a connection found there leads to
        // startLogin, which reads and writes the text fields.
        initView();
        getAllNetWorkList();
    }
    /**
     * Fills both fields with fixed values, overwriting what initData loaded, then validates them.
     * A blank username stops with a toast, and so does a blank password or one shorter than 6
     * characters.
     */
    public void startLogin() {
        mUserName.setText("owon");
        mPassword.setText("123456");
        
        String username = mUserName.getText().toString();
        String password = mPassword.getText().toString();

        if (InputValidator.isBlank(username)) {
            toastMsg(R.string.auto_login_msg7);
            return;
        } else if (InputValidator.isBlank(password) || password.length() < 6) {
            toastMsg(R.string.auto_login_msg8);
        } else {
        	WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// getSSID returns the name wrapped in double quotes, and substring(1, length-1) strips
			// them, e.g. "Net" (5 chars with quotes) becomes Net. On any other network the scan is
			// redone, which can reconnect and re-enter this method through the receiver.
			if(!wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length()-1).equals("Owon_X3_A4CA9E")){
				toastMsg("Please connect your mobile phone to this WIFI ssid: OWON_X3_A4CA9E");
				getAllNetWorkList();
				return;
			}	
            // The logging-in flag is raised before login. goMain and the failure path in
            // getMessage lower it again.
            DeviceSdk.DeviceConfig.setLoggingIn(true);           
            DeviceSdk.DeviceConfig.login("192.168.1.1", "", username, password, false, false);
        }
    }

  	/**
  	 * Returns the latest scan list, not just the match. The list from getScanList replaces the
  	 * field, so the clear above only empties the previous list. With Wi-Fi off it posts 10041 to
  	 * mHandler. On an empty or null scan on Android 6.0 and later it asks for the location
  	 * service, which those versions need before scan results are returned.
  	 */
  	private Vector<WifiDeviceBean> getAllNetWorkList() {
		wifiDeviceBeanList.clear();
		if (!mWifiAdmin.isWifiEnabled()) {
			mHandler.sendEmptyMessage(10041);
		} else {
			wifiDeviceBeanList = mWifiAdmin.getScanList(true);
			if (wifiDeviceBeanList != null && wifiDeviceBeanList.size() != 0) {		   
		  		for (int i = 0; i < wifiDeviceBeanList.size(); i++) {    
		            // The first entry whose SSID is non-blank and equals the fixed name is used.
		            // The receiver is registered before connecting so the CONNECTED broadcast is
		            // not missed.
		            if(!InputValidator.isBlank(wifiDeviceBeanList.get(i).getSsid())&&wifiDeviceBeanList.get(i).getSsid().equals("Owon_X3_A4CA9E"))
		            { 
		                 WifiDeviceBean wifiDevice = new WifiDeviceBean();
		                 wifiDevice.setSsid(wifiDeviceBeanList.get(i).getSsid());
		                 wifiDevice.setBssid(wifiDeviceBeanList.get(i).getBssid());
		                 wifiDevice.setCapabilities(wifiDeviceBeanList.get(i).getCapabilities());
		                 wifiDevice.setFrequency(wifiDeviceBeanList.get(i).getFrequency());
		                 wifiDevice.setLevel(wifiDeviceBeanList.get(i).getLevel());
		                 registerReceiverWifi();
		                 connect(wifiDeviceBeanList.get(i)); 
		                 break;
		            }
		        } 	  	         
			}else{
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					ToastUtils.showToast(this, R.string.open_location_sevice);
				}
			}
		}
		return wifiDeviceBeanList;
	}

    /**
     * NETWORK_STATE_CHANGED_ACTION is a sticky broadcast, so registering can deliver the current
     * state at once. A CONNECTED state on any network calls startLogin, which then checks the SSID
     * itself.
     */
    private BroadcastReceiver netConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (state == NetworkInfo.State.CONNECTED) {
                        startLogin();
                    }
                }
            } 
        }
    }; 
   
    private void registerReceiverWifi(){
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		registerReceiver(netConnReceiver, mFilter);
	}

	/**
	 * unregisterReceiver throws when the receiver was never registered, as when the scan found no
	 * match, so the exception is caught here. The static WifiAdmin.connecting flag is also reset.
	 */
	private void unregisterReceiverWifi(){
		try {
			WifiAdmin.connecting = false;
			unregisterReceiver(netConnReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    /**
     * Joins the network as open (no-pass cipher). Success is observed through netConnReceiver
     * rather than through the listener callback.
     */
    private void connect(WifiDeviceBean wifiDevice) {
        mWifiAdmin.setConnectionListener(this);
        mWifiAdmin.connectWifi(wifiDevice.getSsid(), wifiDevice.getPassword(), WifiAdmin.WifiCipher.WIFICIPHER_NOPASS, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiverWifi();
        // Stops the timer used for the double-back exit so its thread does not outlive the
        // activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        isBackHomeFlag = false;
        // initData runs on every resume and refills the fields from PrefsStore.
        initData();
        super.onResume();
        // Registered here and unregistered in onStop, so Home presses are tracked only while the
        // screen is visible.
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mHomeKeyEventReceiver);
    }

    private void initData() {
        mUserName.setText(mSharePreferenceUtil.getUserName());
        mPassword.setText(mSharePreferenceUtil.getPasswd());
    }

    private void initView() {
        mUserName = (EditText) findViewById(R.id.user_name);
        mPassword = (EditText) findViewById(R.id.password);
        loginBtn = (Button) findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);
        forgetBtn = (TextView) findViewById(R.id.login_forget);
        forgetBtn.setVisibility(View.GONE);
        forgetBtn.setOnClickListener(this);
        aploginBtn = (TextView) findViewById(R.id.ap_login);
        aploginBtn.setOnClickListener(this);
        aploginBtn.setVisibility(View.GONE);
        wizardBtn = (TextView) findViewById(R.id.login_x3wizard);
        wizardBtn.setOnClickListener(this);
        wizardBtn.setVisibility(View.GONE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getMessage(ResponseBean responseBean) {
        try {
            int mSeq = responseBean.getSequence();
            if (mSeq <= 0) return;
            String mContent = responseBean.getContent();
            Map<String, Object> resultMap = mSocketAPI.parseResponse(mContent);
            switch (mSeq) {
                case 1017: {
                    // The user pressed Home after resuming, so the fresh login is abandoned: the
                    // login flag is cleared, auto-reconnect is turned off and the connection is
                    // closed.
                    if (isBackHomeFlag) {
                        isBackHomeFlag = false;
                        mSharePreferenceUtil.setLoginFlag(false);
                        if (DeviceSdk.DeviceConfig != null) {
                            DeviceSdk.DeviceConfig.setAutoReconnect(false);
                            DeviceSdk.DeviceConfig.disconnect();
                        }
                        disMissMyDialog();
                    } else {
                        LoginBean loginBean = JsonUtils.fromMap(resultMap, LoginBean.class);
                        if (loginBean.isResult()) {
                            DeviceInfoDao manager = DeviceInfoDao.getInstance(this);
                            manager.openDatabase();
                            // A null stored MAC, as on first login, keeps all data. A different
                            // gateway MAC wipes devices and logs, and a different version wipes
                            // devices only. With both a new MAC and a new version, devices are
                            // deleted twice.
                            if (mSharePreferenceUtil.getMac() != null && !loginBean.getMac().equals(mSharePreferenceUtil.getMac())) {
                                manager.deleteAllDevices();
                                manager.deleteAllLogs();
                            }
                            if (mSharePreferenceUtil.getVersion() != null && !loginBean.getVersion().equals(mSharePreferenceUtil.getVersion())) {
                                manager.deleteAllDevices();
                            }
                            manager.closeDatabase();
                            // Gateway data is saved only after the cache checks, because those
                            // checks compare against the previously stored values.
                            mSharePreferenceUtil.setSession(loginBean.getSession());
                            mSharePreferenceUtil.setDeviceType(loginBean.getDeviceType());
                            mSharePreferenceUtil.setVersion(loginBean.getVersion());
                            mSharePreferenceUtil.setMac(loginBean.getMac());
                            mSharePreferenceUtil.setArea(loginBean.getArea());
                            mSharePreferenceUtil.setTimezone(loginBean.getTimezone());
                            mSharePreferenceUtil.setDst(loginBean.isDst());
                            goMain();
                        }
                    }
                    break;
                }
                case 1009: {
                    break;
                }
                // Case 1025 has no break, but it is the last case, so nothing falls through.
                case 1025:{
                	z_GetTimezoneFormSegX3Bean bean = JsonUtils.fromMap(resultMap, z_GetTimezoneFormSegX3Bean.class);
                	if(bean.isResult()){
                		mSharePreferenceUtil.setTimezone(bean.getTimezone());
                		mSharePreferenceUtil.setDst(bean.isDst());
                	}
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while handling 1017, such as a reply without a MAC, lowers the
            // logging-in flag and reports failure. Other sequences only print the trace.
            if (responseBean != null && responseBean.getSequence() == 1017) {
                DeviceSdk.DeviceConfig.setLoggingIn(false);
                disMissMyDialog();
                toastMsg("Login failed");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                startLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the credentials currently in the fields together with the SDK token. It records the
     * BSSID only when mStep is 2 and a BSSID is known, and an empty string otherwise.
     */
    public void goMain() {
        DeviceSdk.DeviceConfig.setLoggingIn(false);
        String username = mUserName.getText().toString().trim();
        String password = mPassword.getText().toString();
        String token = DeviceSdk.DeviceConfig.getToken();
        mSharePreferenceUtil.setLoginFlag(true);
        mSharePreferenceUtil.setUserName(username);
        mSharePreferenceUtil.setPasswd(password);
        mSharePreferenceUtil.setLoginMode(mLoginMode);
		if (mStep == 2 && mWifiBSSID!=null) {
			mSharePreferenceUtil.setLoginWifi(mWifiBSSID);
		}else{
			mSharePreferenceUtil.setLoginWifi("");
		}
        mSharePreferenceUtil.addLoginInfo(username, password, token);
        // mLoginFlag is set before startActivity, so a repeated 1017 reply does not open the main
        // screen a second time.
        if (mLoginFlag == 0) {
            mLoginFlag = 1;
            startActivity(new Intent(TOYAMAAutoLoginActivity.this, TOYAMAActivity.class));
            finish();
        }
    }

    @Override
    public void doError(int code) {
        disMissMyDialog();
    }

    @Override
    public void connect(boolean isFail, int state) {

    }
    public void toastMsg(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    public void toastMsg(int msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    /**
     * A Handler built without a Looper binds to the thread constructing the activity, the main
     * thread, so its toasts run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int mCode = msg.what;
            // Codes 40001 to 40999 go to doError. 10041 is posted by getAllNetWorkList when Wi-Fi
            // is off.
            if (mCode >= 40001 && mCode <= 40999) {
                doError(msg.what);
            } else if (mCode == 10041) {
                toastMsg(R.string.open_wifi);
            }
        }


    };
    private boolean isQuit = false;
    Timer timer = new Timer();
    /**
     * Back exits only on a second press within 2000 ms. The first press sets isQuit and shows a
     * notice, and a TimerTask on the timer's thread clears isQuit after 2 s. Other keys are
     * ignored, and every key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isQuit) {
                isQuit = true;
                ToastUtils.showToast(getContext(), getString(R.string.msg_exit_notice));
                TimerTask task = null;
                task = new TimerTask() {
                    public void run() {
                        isQuit = false;
                    }
                };
                timer.schedule(task, 2000);
            } else {
                close();
            }
        }
        return false;
    }

    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS carries a reason extra. "homekey" marks a Home press and sets
     * isBackHomeFlag, while a recent-apps press changes nothing.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";//home key
        String SYSTEM_RECENT_APPS = "recentapps";//long home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    isBackHomeFlag = true;
                } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                }
            }
        }
    };
}
