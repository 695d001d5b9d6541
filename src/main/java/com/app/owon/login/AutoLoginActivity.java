/*
 * Login screen that fills in the saved user name and password, then either logs in through the SDK
 * helper or connects through a gateway access point when the phone's Wi-Fi SSID names one.
 * Progress and failures come back as protocol ids through getMessage. Ids 101 to 105 record the
 * step in currentState and show progress, ids 40001 to 40999 go to doError, and 1017 finishes
 * login through goMain. currentState then decides which error text doError shows. A home-key
 * receiver sets isBackHomeFlag, so a success that arrives while the app is in the background is
 * undone instead of opening the main screen.
 */
package com.app.owon.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.base.BaseActivity;
import com.app.owon.update.UpdateManager;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.LoadingDialog;
import com.app.owon.widget.MessageDialog;
import com.app.owon.wholeallyVideo.database.IpcDbManager;

import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.core.DeviceSdk;
import owon.sdk.command.DeviceSdkImpl;
import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.z_GetTimezoneFormSegX3Bean;
import owon.sdk.entity.z_PhoneQueryRegisterFormServerBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.InputValidator;
import owon.sdk.util.NotificationUtil;
import owon.sdk.util.PrefsStore;

public class AutoLoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Links the QR-scan activity started by goQRCode to its result in onActivityResult.
	 */
	private static final int SCANNING_REQUEST_CODE = 11;
	private EditText mUserName;
	private EditText mPassword;

	private Button loginBtn;

	private TextView aploginBtn;

	private TextView forgetBtn;

	private TextView wizardBtn;

	/**
	 * Preference store holding the login flag, credentials, update time, timezone and the reset
	 * values written on ids 106 and 107.
	 */
	private PrefsStore mSharePreferenceUtil;

	/**
	 * Set by mHomeKeyEventReceiver on a home press, and cleared in onResume and when a 1017
	 * success is handled.
	 */
	private boolean isBackHomeFlag = false;

	DeviceInfoDao dbDeviceDBManager;

	/**
	 * Last progress id from 101 to 105 seen in getMessage, or 0 before any; doError and
	 * showRetryDialog branch on it.
	 */
	private int currentState = 0;

	//判断是否为APbtn登录
	private boolean mLoginBtnToAPFlag = false;
	private UpdateManager mAppManager;
	/**
	 * Receives results from UpdateManager: 1101 and 1102 only stamp the update time, while 1106
	 * also stamps it and shows a single-button new-update notice.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1101:
				case 1102:
					mSharePreferenceUtil.setUpdateTime(System.currentTimeMillis());
					break;
				case 1106:
					msg.getData();
					mSharePreferenceUtil.setUpdateTime(System.currentTimeMillis());
					// A finishing activity's window can no longer host a dialog, so the notice is
					// skipped.
					if (isFinishing()) {
						break;
					}
					final MessageDialog dialog = new MessageDialog(getContext());
					dialog.showSingleDefineButton();
					dialog.showCommonMessage(getContext(), getString(R.string.new_available_updates));
					dialog.setDefineText(getString(R.string.text_confirm));
					dialog.setDefineClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
					break;
				default:
					break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_login_layout);
		dbDeviceDBManager = DeviceInfoDao.getInstance(this);
		ViewGroup parent = (ViewGroup) getWindow().getDecorView();
		String fontPath = "fonts/Kelson Sans Regular.ttf";
		FontUtil.applyFont(parent, this,fontPath);
		mSharePreferenceUtil = new PrefsStore(this, "owon_info");
		// The login flag is cleared on every creation and set to true again only in goMain.
		mSharePreferenceUtil.setLoginFlag(false);
		// Creates the global SDK config lazily; goMain, showRetryDialog and the 1017 branch all
		// dereference it.
		if (owon.sdk.core.DeviceSdk.DeviceConfig == null) {
			owon.sdk.core.DeviceSdk.DeviceConfig = new DeviceSdkImpl();
		}
		initView();
		initData();
		//首次打开时提示启动引导
		if(mSharePreferenceUtil.getFirstOpen()<0){
			// A negative first-open value marks the first launch. Backdating the update time by
			// 604800000 ms (7 days) makes the check below, which needs disTime >= 7, run right
			// away.
			mSharePreferenceUtil.setUpdateTime(System.currentTimeMillis() - 604800000L);
			mSharePreferenceUtil.setFirstOpen(0);
			showWizardDialog();
		}else {
			// On later launches, tells the user when notifications are turned off for the app.
			if (!NotificationUtil.isNotificationEnabled(AutoLoginActivity.this)) {
				disMissMyDialog();
				dialogDismiss();
				dialog = new MessageDialog(getContext());
				dialog.setTitleVisibility(View.VISIBLE);
				dialog.setTitleText(getString(R.string.tip_notification_permission));
				dialog.setDefineText(R.string.text_ok);
				dialog.setDefineClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismiss();
					}
				});
				dialog.showSingleDefineButton();
				dialog.show();
			}
		}
		// Whole days since the stored update time, found by integer division. For example, 6.9
		// days elapsed gives 6, so no check runs until a full 7 days have passed.
		long disTime = (System.currentTimeMillis() - mSharePreferenceUtil.getUpdateTime()) / 1000 / 60 / 60 / 24;
		if (disTime >= 7) {
			// UpdateManager reports its outcome through mHandler, which restamps the update time.
			mAppManager = new UpdateManager(AutoLoginActivity.this, mHandler);
			String xmlUrl = "https://portal.example:443/download/app/android/phone/version.xml";
			mAppManager.checkAppUpdate(xmlUrl, mAppManager.getVersionCode(AutoLoginActivity.this));
		}
	}


	@Override
	public void onStart() {
		super.onStart();
	}



	@Override
	protected void onDestroy() {
		// Stops the back-press timer thread; a cancelled Timer cannot schedule again, which fits
		// the activity ending.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Creates the SDK helper lazily; startLogin, the access-point paths and the scan result
		// all call it.
		if (mowonsdkutil == null) {
			mowonsdkutil = new DeviceManager3(this);
		}
		// Resetting here means that only a home press after returning to the screen cancels a
		// pending login.
		isBackHomeFlag = false;
		super.onResume();
		//监听home键事件接收器
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop can run when no matching registration exists, and unregisterReceiver then throws,
		// so the exception is swallowed.
		try{
			unregisterReceiver(mHomeKeyEventReceiver);
		}catch (Exception e){}
	}


	//home键事件接收器
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		// The extra key and its values that the system sends with ACTION_CLOSE_SYSTEM_DIALOGS.
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		String SYSTEM_HOME_KEY_LONG = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the "homekey" reason sets the flag; "recentapps" is matched but has no effect.
			if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					//表示按了home键,程序到了后台
					isBackHomeFlag = true;
				}else if(TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)){
					//表示长按home键,显示最近使用的程序列表
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case SCANNING_REQUEST_CODE:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					// The scanned text under "result" is used as a MAC for connectByMac, with a
					// loading dialog that times out after 35000 ms.
					String mac = bundle.getString("result");
					mowonsdkutil.connectByMac(getContext(), mac);
					disMissMyDialog();
					mDialogUtil = new LoadingDialog(getContext(), getString(R.string.auto_login_msg13), 35000, mHandler, true);
					mDialogUtil.show();
				}
				break;
		}
	}

	private void initData() {
		// Prefills the fields with the credentials that goMain saved last time.
		mUserName.setText(mSharePreferenceUtil.getLoginUser());
		mPassword.setText(mSharePreferenceUtil.getLoginPass());
	}

	private MessageDialog dialog;
	/**
	 * Binds the four buttons to onClick, which dispatches on view id.
	 */
	private void initView() {
		mUserName = (EditText) findViewById(R.id.user_name);
		mPassword = (EditText) findViewById(R.id.password);
		loginBtn = (Button) findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(this);
		forgetBtn = (TextView) findViewById(R.id.login_forget);
		forgetBtn.setOnClickListener(this);
		aploginBtn = (TextView) findViewById(R.id.ap_login);
		aploginBtn.setOnClickListener(this);
		wizardBtn = (TextView) findViewById(R.id.login_x3wizard);
		wizardBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_btn:
				startLogin();
				break;
			case R.id.ap_login:
				startLoginAP();
				break;
			case R.id.login_forget:
				goQRCode();
				break;
			case R.id.login_x3wizard:
				goWizard();
				break;
		}
	}

	/**
	 * Clears the SDK stopped state and signals success. It then saves the flag and the credentials
	 * as typed (user name trimmed, password unchanged), resets device refresh state, and replaces
	 * this screen with the main activity.
	 */
	public void goMain() {
		DeviceSdk.DeviceConfig.setStopped(false);
		String mUserNameStr = mUserName.getText().toString().trim();
		String mPasswordStr = mPassword.getText().toString();
		DeviceSdk.DeviceConfig.onLoginSuccess();
		mSharePreferenceUtil.setLoginFlag(true);
		mSharePreferenceUtil.setLoginUser(mUserNameStr);
		mSharePreferenceUtil.setLoginPass(mPasswordStr);
		dbDeviceDBManager.resetRefresh();
		Intent intent = new Intent(this, com.app.owon.MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Finishing here means the wizard replaces the login screen on the back stack.
	 */
	public void goWizard() {
		Intent intent = new Intent(this, Step1Activity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * CLEAR_TOP plus the "textview" extra of 0 configures the scanner, whose result comes back
	 * under SCANNING_REQUEST_CODE.
	 */
	public void goQRCode() {
		Intent intent = new Intent();
		intent.setClass(this, MipcaCaptureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putInt("textview", 0);
		intent.putExtras(bundle);
		startActivityForResult(intent, SCANNING_REQUEST_CODE);
	}

	/**
	 * The user name must be non-blank and the password at least 6 characters; for example, "abc12"
	 * is rejected with auto_login_msg8.
	 */
	public void startLogin() {
		String mUserNameStr = mUserName.getText().toString().trim();
		String mPasswordStr = mPassword.getText().toString();

		if (InputValidator.isBlank(mUserNameStr)) {
			ToastUtils.showToast(AutoLoginActivity.this, R.string.auto_login_msg7);
		} else if (InputValidator.isBlank(mPasswordStr) || mPasswordStr.length() < 6) {
			ToastUtils.showToast(AutoLoginActivity.this, R.string.auto_login_msg8);
		} else {
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String ssid = wifiManager.getConnectionInfo().getSSID();
			// If the SSID contains either gateway name, the credentials take the access-point
			// path; otherwise the SDK logs in over the network.
			if (ssid.contains("Owon_X3") || ssid.contains("ZB_GW")) {
				startLoginAP(mUserNameStr, mPasswordStr);
			} else {
				mowonsdkutil.login(mUserNameStr, mPasswordStr, getContext());
			}
		}
	}

	/**
	 * Clears the saved login Wi-Fi and requires Wi-Fi to be on and joined to a gateway SSID before
	 * connecting with default settings. Each failure hides the progress dialog and shows a toast.
	 */
	public void startLoginAP() {
		showMyDialog();

		mSharePreferenceUtil.setLoginWifi("");
		Context context = getApplicationContext();
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String ssid = null;
		if (wifiInfo != null) {
			ssid = wifiInfo.getSSID();
		}
		boolean wifiEnabled = wifiManager.isWifiEnabled();
		if (!wifiEnabled) {
			disMissMyDialog();
			ToastUtils.showToast(getContext(), R.string.open_wifi);
			return;
		}
		if (!ssid.contains("Owon_X3") && !ssid.contains("ZB_GW")) {
			disMissMyDialog();
			ToastUtils.showToast(getContext(), R.string.auto_login_err2_msg4);
			return;
		}
		mowonsdkutil.connectDefaultAp(getContext());
	}

	public void startLoginAP(String mUserNameStr, String mPasswordStr) {
		mLoginBtnToAPFlag = true;
		showMyDialog();

		mSharePreferenceUtil.setLoginWifi("");
		Context context = getApplicationContext();
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String ssid = null;
		if (wifiInfo != null) {
			ssid = wifiInfo.getSSID();
		}
		boolean wifiEnabled = wifiManager.isWifiEnabled();
		if (!wifiEnabled) {
			disMissMyDialog();
			ToastUtils.showToast(getContext(), R.string.open_wifi);
			return;
		}
		if (!ssid.contains("Owon_X3") && !ssid.contains("ZB_GW")) {
			disMissMyDialog();
			ToastUtils.showToast(getContext(), R.string.auto_login_err2_msg4);
			return;
		}
		mowonsdkutil.connectAp(getContext(), mUserNameStr, mPasswordStr);
	}

	/**
	 * 错误重试弹窗
	 * @param state 当前所处状态
	 */
	private void showRetryDialog(int[] ids, final int state) {
		// Builds a message of one to four lines from string ids; any other length leaves the body
		// unset. Only one MessageDialog is kept in dialog, so the previous one is dismissed first.
		dialogDismiss();
		dialog = new MessageDialog(getContext());
		if (ids.length == 1) {
			dialog.showCommonMessage(getContext(), getString(ids[0]));
		} else if (ids.length == 2) {
			dialog.showCommonMessage(getContext(), getString(ids[0]), getString(ids[1]));
		} else if (ids.length == 3) {
			dialog.showCommonMessage(getContext(), getString(ids[0]), getString(ids[1]), getString(ids[2]));
		} else if (ids.length == 4) {
			dialog.showCommonMessage(getContext(), getString(ids[0]), getString(ids[1]), getString(ids[2]), getString(ids[3]));
		}
		dialog.setDefineText(R.string.text_retry);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-zero state means a login step has started, so retry stops the SDK and the
				// device controller before closing.
				if (state != 0) {
					DeviceSdk.DeviceConfig.setStopped(true);
					mowonsdkutil.stopDeviceController();
				}
				dialog.dismiss();
			}
		});
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		if (!AutoLoginActivity.this.isFinishing()) {
			dialog.show();
		}
	}

	// 提示启动引导
	private void showWizardDialog() {
		// Shown only on first launch; confirming opens the wizard, which finishes this screen.
		dialogDismiss();
		dialog = new MessageDialog(getContext());
		dialog.showCommonMessage(getContext(), getString(R.string.auto_login_msg4), getString(R.string.auto_login_msg5));
		dialog.setDefineText(R.string.auto_login_startwizard);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goWizard();
				dialog.dismiss();
			}
		});

		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// 显示获取到的用户名和密码，提示是否用其登录
	private void showUserInfoDialog(final String user, final String pass) {
		// Shows the credentials returned by the scan lookup (id 1198). Confirming puts them into
		// the fields and runs startLogin, so the usual validation and network choice still apply.
		disMissMyDialog();
		dialogDismiss();
		String title = getString(R.string.auto_login_msg11);
		String finalMsg = getString(R.string.auto_config_msg9_2) + user;
		String finalMsg2 = getString(R.string.auto_config_msg9_3) + pass;
		dialog = new MessageDialog(getContext());
		dialog.showCommonMessage(getContext(), title, finalMsg, finalMsg2);
		dialog.setDefineText(R.string.text_login);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUserName.setText(user);
				mPassword.setText(pass);
				startLogin();
				dialog.dismiss();
			}
		});
		dialog.setCancelText(R.string.text_cancel);
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 错误提示弹窗
	 * @param type：0手机注册查询用户名密码接口出现错误，1用户名密码登录错误，弹窗提示重新操作
	 */
	private void showUserInfoErrorDialog(int type) {
		// Type 0 shows the lookup-failure texts, 40017 shows its own texts, and any other value
		// shows generic ones. Retry reopens the scanner.
		disMissMyDialog();
		dialogDismiss();
		String title;
		String msg1;
		String msg2;
		if (type == 0) {
			title = getString(R.string.auto_config_err1);
			msg1 = getString(R.string.auto_config_err1_msg1);
			msg2 = getString(R.string.auto_config_err1_msg2);
		} else {
			if (type == 40017) {
				title = getString(R.string.auto_login_err3);
				msg1 = getString(R.string.auto_login_err3_msg1);
				msg2 = getString(R.string.auto_config_err1_msg2);
			} else {
				title = getString(R.string.auto_login_msg12);
				msg1 = getString(R.string.auto_login_msg12);
				msg2 = getString(R.string.auto_config_err1_msg2);
			}
		}
		dialog = new MessageDialog(getContext());
		dialog.showCommonMessage(getContext(), title, msg1, msg2);
		dialog.setDefineText(R.string.text_retry);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goQRCode();
				dialog.dismiss();
			}
		});
		dialog.setCancelText(R.string.text_cancel);
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Every dialog builder calls this before replacing the single tracked dialog.
	 */
	private void dialogDismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void doError(int error) {
		// Hides progress, then maps each error code to a dialog; 40006 and codes not listed show
		// nothing more.
		disMissMyDialog();
		switch (error) {
			case 40001:
			case 40003:
			case 40004:
				showRetryDialog(new int[]{R.string.auto_login_err1, R.string.auto_login_err1_msg1}, currentState);
				break;
			case 40002:
			case 40005: {
				int[] ids = new int[]{R.string.auto_config_err1, R.string.auto_config_err1_msg1, R.string.auto_config_err1_msg2};
				// States above 104 give the lookup error dialog, 104 gives the access-point texts,
				// and lower states give the generic config texts.
				if (currentState > 104) {
					showUserInfoErrorDialog(0);
				} else if (currentState == 104) {
					showRetryDialog(new int[]{R.string.auto_login_err2, R.string.auto_login_err2_msg4, R.string.auto_config_err2_msg2, R.string.auto_config_err2_msg3}, currentState);
				} else {
					showRetryDialog(ids, currentState);
				}
				break;
			}
			case 40006:
				break;
			case 40014: {
				// For example, state 104 without the button flag gives err2 plus err2_msg5, while
				// a button-initiated access-point login always gets three lines.
				int[] ids = new int[]{R.string.auto_login_err2, R.string.auto_login_err2_msg1};
				if (currentState == 104) {
					ids[1] = R.string.auto_login_err2_msg5;
				}
				showRetryDialog(mLoginBtnToAPFlag ? new int[]{R.string.auto_login_err2, R.string.auto_login_err2_msg5, R.string.auto_login_err2_msg1} : ids, currentState);
				break;
			}
			case 40015:
				showRetryDialog(new int[]{R.string.auto_login_err2, R.string.auto_login_err2_msg2, R.string.auto_login_err2_msg3}, currentState);
				break;
			case 40016:
				showRetryDialog(new int[]{R.string.auto_config_err6, R.string.auto_config_err6_msg1}, currentState);
				break;
			case 40019:
				showRetryDialog(new int[]{R.string.auto_config_err7, R.string.auto_config_err7_msg1}, currentState);
				break;
			case 40017:
				showUserInfoErrorDialog(40017);
				break;
			case 40022:
				showUserInfoErrorDialog(1);
				break;
			//通用错误弹窗
			case 40999:
				showRetryDialog(new int[]{R.string.auto_config_err_other}, currentState);
				break;
			default:
				break;
		}
	}

	/**
	 * Set by a first back press and cleared by a TimerTask 2000 ms later; a second press within
	 * that window calls close.
	 */
	private boolean isQuit = false;
	Timer timer = new Timer();
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (!isQuit) {
					isQuit = true;
					ToastUtils.showToast(getContext(), getString(R.string.msg_exit_notice));
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							isQuit = false;
						}
					};
					timer.schedule(task, 2000);
				} else {
					close();
				}
				break;
		}
		return false;
	}

	@Override
	public void close() {
		// Finishes every other activity tracked by AppManager, then this one.
		AppManager.getInstance().finishOtherActivities(this);
		finish();
	}

	@Override
	public void getMessage(ResponseBean bean) {
	}

	@Override
	public void getMessage(int protocolId, BaseBean baseBean) {
		// A null bean carries a progress, error or reset id instead of data.
		super.getMessage(protocolId, baseBean);
		if (baseBean == null) {//请求超时、网络错误返回的BaseBean为空
			// Errors return early, so they never reach the switch on success ids below.
			if (protocolId >= 40001 && protocolId <= 40999) {
				//40006不弹窗，其余错误交由doError处理
				if (protocolId != 40006) {
					doError(protocolId);
				}
				return;
			} else if (protocolId >= 101 && protocolId <= 105) {
				currentState = protocolId;
			}
			switch (protocolId) {
				case 101:
					showMyDialog(R.string.auto_login_msg1, null);//连接服务器
					break;
				case 102:
					showMyDialog(R.string.auto_login_msg2, null);//验证服务器
					break;
				case 103:
					showMyDialog(R.string.auto_login_msg3, 65000, null);//登录
					break;
				case 105:
					showMyDialog(R.string.auto_login_msg13, null);//激活
					break;
				case 106://退出登录（清除数据库）
					// Wipes devices, icons, logs and IPC tables, then restores the preference
					// defaults; id 107 does the same but keeps icons and logs.
					dbDeviceDBManager.openDatabase();
					dbDeviceDBManager.deleteAllDevices();
					dbDeviceDBManager.clearIcons();
					//logDB
					dbDeviceDBManager.deleteAllLogs();
					dbDeviceDBManager.resetRefresh();
					//Ipc
					IpcDbManager.getInstance(getContext()).openDatabase();
					IpcDbManager.getInstance(getContext()).clearTables();
					mSharePreferenceUtil.setChannelNum(-1L);
					mSharePreferenceUtil.setWindow(255);
					mSharePreferenceUtil.setAccountFlag(true);
					mSharePreferenceUtil.setFragmentSelect(7);
					break;
				case 107://清除数据库
					dbDeviceDBManager.openDatabase();
					dbDeviceDBManager.deleteAllDevices();
					dbDeviceDBManager.resetRefresh();
					IpcDbManager.getInstance(getContext()).openDatabase();
					IpcDbManager.getInstance(getContext()).clearTables();
					mSharePreferenceUtil.setChannelNum(-1L);
					mSharePreferenceUtil.setWindow(255);
					mSharePreferenceUtil.setAccountFlag(true);
					mSharePreferenceUtil.setFragmentSelect(7);
					break;
				default:
					break;
			}
		}
		// Runs for each id that did not return above, including ids already handled in the
		// null-bean block.
		switch (protocolId) {
			//登录成功
			case 1017:
				// A success that arrives after a home press is reversed: the flag is cleared, the
				// SDK logs out and progress is hidden, so the user stays on this screen.
				if (isBackHomeFlag) {
					isBackHomeFlag = false;
					mSharePreferenceUtil.setLoginFlag(false);
					//处理登陆成功退到后台情况
					if(owon.sdk.core.DeviceSdk.DeviceConfig != null) {
						owon.sdk.core.DeviceSdk.DeviceConfig.setLoginState(false);
						owon.sdk.core.DeviceSdk.DeviceConfig.logout();
					}
					disMissMyDialog();
				} else {
					LoginBean loginBean = (LoginBean) baseBean;
					goMain();
				}
				break;
			case 1025:
				z_GetTimezoneFormSegX3Bean timezoneBean = (z_GetTimezoneFormSegX3Bean) baseBean;
				// Saves the timezone and DST setting carried by id 1025.
				mSharePreferenceUtil.setTimezone(timezoneBean.getTimezone());
				mSharePreferenceUtil.setDst(timezoneBean.isDst());
				break;
			case 1198://扫码登录
				z_PhoneQueryRegisterFormServerBean phoneBean = (z_PhoneQueryRegisterFormServerBean) baseBean;
				// Asks the user to confirm the scanned account's credentials before logging in.
				showUserInfoDialog(phoneBean.getUsername(), phoneBean.getPassword());
				break;
		}
	}
}
