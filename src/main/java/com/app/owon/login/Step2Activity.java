/*
 * Step 2 of the wizard: pick a home Wi-Fi network and join it. WifiAdmin scan results fill a
 * Vector that backs the list adapter. Tapping a network asks for a password when its capabilities
 * mention WPA or WEP. If the phone is already on that SSID, it goes straight to Step3Activity with
 * the bean as "homewifi"; otherwise showConnectDialog starts a connection. Success is reported by
 * the NETWORK_STATE_CHANGED receiver, and failure by the ConnectionListener callback, both posting
 * to mHandler. The index and isConnect fields make sure each attempt gives at most one outcome. On
 * Android M and later, a missing location permission opens PermissionsActivity first.
 */
package com.app.owon.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.WifiDeviceAdapter;
import com.app.owon.base.WizardActionBarActivity;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;

import java.util.List;
import java.util.Vector;

import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.WifiDeviceBean;
import owon.sdk.util.ConnectionListener;
import owon.sdk.util.InputValidator;
import owon.sdk.util.PermissionChecker;
import owon.sdk.util.PermissionsActivity;
import owon.sdk.util.PrefsStore;
import owon.sdk.util.WifiAdmin;

public class Step2Activity extends WizardActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener,ConnectionListener{
	WifiAdmin mWifiAdmin;
	ListView wifiList;
	WifiDeviceAdapter wifiListAdapter;
	Button scanBtn;
	ScanResult mScanResult;
	/**
	 * Refilled in place by getAllNetWorkList and not replaced after setMainContainer creates it,
	 * so notifyDataSetChanged can show new scan results.
	 */
	Vector<WifiDeviceBean> wifiDeviceBeanList;
	private List<ScanResult> resultList;
	/**
	 * The network last tapped; the receiver, the dialogs and connect all read it.
	 */
	private WifiDeviceBean bean;
	private MessageDialog dialog;
	/**
	 * Set to 1 when a connection starts and back to 0 after a failure; message 10050 dismisses the
	 * base dialog only while it is 0.
	 */
	private int flag = 0;
	/**
	 * A success is reported only while isConnect and WifiAdmin.connecting are both set. The SSID
	 * is compared after stripping its quotes. Both flags are cleared first, so success fires once
	 * per attempt.
	 */
	private BroadcastReceiver netConnReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)){
				Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				
				if(null!=parcelableExtra){
					NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
					NetworkInfo.State state = networkInfo.getState();
					
					//获取wifi名称
					WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					
					if (state == NetworkInfo.State.CONNECTED && isConnect && WifiAdmin.connecting) {
						if(wifiInfo.getSSID()!=null){
							// getSSID wraps the name in quotes, e.g. "\"Home\"" becomes "Home"
							// before it is compared to the chosen bean.
							if(bean.getSsid().equals(wifiInfo.getSSID().replace("\"", ""))){
								WifiAdmin.connecting = false;
								isConnect = false;
								mHandler.sendEmptyMessage(10044);
							}
						}
					}
				}
			}
			
		}
	};
	/**
	 * Set true in showConnectDialog just before connect, and cleared by whichever of the receiver
	 * or the connect callback handles the attempt first, so the other one does nothing.
	 */
	private boolean isConnect = false;
	/**
	 * A no-argument Handler built in a field initializer uses the looper of the thread creating
	 * the activity. So every case below runs there, even when posted from the receiver or a
	 * WifiAdmin callback.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch(what) {
				// wifi is turned off
				case 10041:
					ToastUtils.showToast(getContext(),R.string.open_wifi);
					break;
				case 10050:
					if (flag == 0) {
						disMissMyDialog();
					}
					// Rescans into the same Vector and refreshes the list.
					getAllNetWorkList();
					wifiListAdapter.notifyDataSetChanged();
					break;
				case 10001: 
					showConnectFaildDialog();
					break;
				// connected to the selected network
				case 10044:
					showConnectSuccessDialog();
					break;
				case 10045:
					showConnectFaildDialog();
					break;
				case 40016: 
					unregisterReceiverWifi();
					// A three-element array selects the three-line form of showRetryDialog.
					showRetryDialog(new int[]{R.string.auto_config_err6,R.string.auto_config_err6_msg2,R.string.auto_config_err6_msg3});
					break;
			}

		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findView();
		iniView();
		PrefsStore store = new PrefsStore(this, "owon_info");
		store.setLoginFlag(false);
		mPermissionsChecker = new PermissionChecker(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 缺少权限时, 进入权限配置页面
			if (mPermissionsChecker.hasDeniedPermission(PERMISSIONS)) {
				startPermissionsActivity();
			}else{
				// Below M nothing is scanned here; the adapter is then built on the first scan
				// tap, in resetList.
				wifiListAdapter = new WifiDeviceAdapter(getApplicationContext(), getAllNetWorkList());
				wifiList.setAdapter(wifiListAdapter);
			}
		}
	}
 	
	@Override
	protected void onResume() {
		super.onResume();
		// If Wi-Fi was turned off while the screen was away, old results are cleared. The adapter
		// may still be null if the permission screen was shown.
		if(mWifiAdmin!=null &&!mWifiAdmin.isWifiEnabled()){
			wifiDeviceBeanList.clear();
			if(wifiListAdapter!=null){
				wifiListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onStart(){
		super.onStart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	@Override
	public View setMainContainer() {
		View v = getLayoutInflater().inflate(R.layout.config_step_2_layout, null);
		setActionBarTitle(R.string.text_wizard);
		setLeftImageButton(false,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),Step1Activity.class);
				startActivity(intent);
				finish();
			}
		});
		// getAllNetWorkList and onResume depend on these two objects.
		mWifiAdmin = new WifiAdmin(this);
		
		wifiDeviceBeanList = new Vector<WifiDeviceBean>();
		return v;
	}
	
	private void findView() {
		wifiList = (ListView) findViewById(R.id.list_view);
		scanBtn = (Button) findViewById(R.id.login_wizard_wifi_scan);
	}

	private void iniView() {
		scanBtn.setOnClickListener(this);
		wifiList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.login_wizard_wifi_scan) {
			resetList();
	    }
	}

	public void resetList() {
		// The first tap builds the adapter from a fresh scan; later taps refill the same Vector
		// and notify it.
		if (wifiListAdapter == null) {
			wifiListAdapter = new WifiDeviceAdapter(getApplicationContext(), getAllNetWorkList());
			wifiList.setAdapter(wifiListAdapter);
		} else {
			getAllNetWorkList();
			wifiListAdapter.notifyDataSetChanged();
		}
	}

	private Vector<WifiDeviceBean> getAllNetWorkList() {
		// Cleared first, so with Wi-Fi off the list ends up empty and only the 10041 toast is
		// shown.
		wifiDeviceBeanList.clear();
		// if WiFi is on, scan and update the list
		if (!mWifiAdmin.isWifiEnabled()) {
			mHandler.sendEmptyMessage(10041);
		} else {
			wifiDeviceBeanList.addAll(mWifiAdmin.scanWifi(false));
			// On M and later an empty scan prompts to turn on location service.
			if (wifiDeviceBeanList == null || wifiDeviceBeanList.size() == 0) {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
					ToastUtils.showToast(this,
							R.string.open_location_sevice);
				}
			}
		}
		return wifiDeviceBeanList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// index also goes up inside connect; only its match with the callback's index matters.
		index++;
		bean = wifiDeviceBeanList.get(position);
		if (checkWifi()) {
			String str = bean.getCapabilities();
			// The checks are case-sensitive, so upper and lower case are tested separately. WPA
			// wins when both words appear, and anything else is treated as open and joined with no
			// password prompt.
			if (str.contains("WPA") || str.contains("wpa")) {
				showEditPasswordDialog();
			} else if (str.contains("wep") || str.contains("WEP")) {
				showEditPasswordDialog();
			} else {
				WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiinfo = wifi.getConnectionInfo();
				// getSSID returns the name in quotes, so the first and last characters are
				// dropped. If the phone is already on the chosen network, connecting is skipped.
				// With no current SSID, there is nothing to compare, so it connects right away.
				String oldName = wifiinfo.getSSID();
				// For example, "\"Home\"" becomes "Home" through substring(1, 5).
				if (oldName != null && oldName.length() != 0 && oldName.substring(1, oldName.length() - 1).equals(bean.getSsid())) {
					showConnectSuccessDialog();
				} else {
					showConnectDialog();
				}
			}
		} else {
			showNoFindWifiDialog();
		}
	}

	protected boolean checkWifi() {
		for (WifiDeviceBean b : wifiDeviceBeanList) {
			if (b.getSsid().equals(bean.getSsid())) {
				return true;
			}
		}
		return false;
	}

	private void showEditPasswordDialog(){
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = new MessageDialog(this);
		dialog.clearContent();
		View view = getLayoutInflater().inflate(R.layout.dialog_edit_no_title_content, null);
		TextView text = (TextView) view.findViewById(R.id.password_text);
		text.setText(getString(R.string.text_password));
		dialog.setCustomContent(view);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText editText = (EditText) dialog.findViewById(R.id.wifi_input_password);
				bean.setPassword(editText.getText().toString());
				// A blank password or one under 8 characters only shows a toast; the dialog stays
				// open for another try.
				if (InputValidator.isBlank(bean.getPassword())) {
					ToastUtils.showToast(getContext(),R.string.value_is_not_reasonable);
				} else if (bean.getPassword().length() < 8) {
					ToastUtils.showToast(getContext(), R.string.length_too_short);
				} else {
					dialog.dismiss();
					WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiinfo = wifi.getConnectionInfo();
					String oldName = wifiinfo.getSSID();
					if(oldName==null||oldName.length()==0){
						showConnectDialog();
						return;
					}
					String oldSSID = oldName.substring(1, oldName.length() - 1);
					if (oldSSID.equals(bean.getSsid())) {
						showConnectSuccessDialog();
					} else {
						showConnectDialog();
					}
				}

			}
		});
		dialog.show();
	}

	/**
	 * The receiver is registered and isConnect set before connect is called, so a CONNECTED
	 * broadcast for this attempt can be seen. The handler is passed to showMyDialog along with
	 * 40000.
	 */
	private void showConnectDialog() {
		flag = 1;
		showMyDialog(R.string.auto_config_msg12, 40000, mHandler);
		registerReceiverWifi();
		isConnect  = true;
		connect(bean);
	}

	private void showConnectSuccessDialog() {
		// Closes the progress dialog and stops listening, then opens Step 3 with the chosen
		// network. This activity is not finished, so Back can return here.
		super.disMissMyDialog();
		unregisterReceiverWifi();
		Intent intent = new Intent(this,Step3Activity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("homewifi", bean);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void showConnectFaildDialog() {
		super.disMissMyDialog();
		// Resetting flag lets a later 10050 close the base dialog again.
		flag = 0;
		unregisterReceiverWifi();
		ToastUtils.showToast(getContext(), R.string.connect_fail);
	}
	private void showNoFindWifiDialog(){
		unregisterReceiverWifi();
		ToastUtils.showToast(getContext(),R.string.no_find_wifi);
	}
	private void showRetryDialog(int[] array){
		dialogDismiss();
		dialog=new MessageDialog(getContext());
		// One to three string ids pick the matching showCommonMessage overload; Retry starts a new
		// attempt with the same bean.
		if(array.length==1){
			dialog.showCommonMessage(getContext(), getString(array[0]));
		}else if(array.length==2){
			dialog.showCommonMessage(getContext(),getString(array[0]),getString(array[1]));
		}else if(array.length==3){
			dialog.showCommonMessage(getContext(),getString(array[0]),getString(array[1]),getString(array[2]));
		}
		dialog.setDefineText(R.string.text_retry);
		dialog.setDefineClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showConnectDialog();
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

	private void dialogDismiss(){
		if(dialog!=null) {
			dialog.dismiss();
		}
	}
	private int index = 0;
	private void connect(WifiDeviceBean bean){
		// Each attempt gets a new number, which WifiAdmin returns to connect(boolean, int) so
		// callbacks from older attempts can be ignored.
		index++;
		mWifiAdmin.setConnectionListener(this);
		String str = bean.getCapabilities();
		if (str.contains("WPA") || str.contains("wpa")) {
			mWifiAdmin.connectWifi(bean.getSsid(), bean.getPassword(),
					WifiAdmin.WifiCipher.WIFICIPHER_WPA,index);
		} else if (str.contains("wep") || str.contains("WEP")) {
			mWifiAdmin.connectWifi(bean.getSsid(), bean.getPassword(),
					WifiAdmin.WifiCipher.WIFICIPHER_WEP,index);
		} else {
			mWifiAdmin.connectWifi(bean.getSsid(), bean.getPassword(),
					WifiAdmin.WifiCipher.WIFICIPHER_NOPASS,index);
		}
	}
	
	private void registerReceiverWifi(){
		IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		registerReceiver(netConnReceiver, filter);
	}
	/**
	 * Clearing WifiAdmin.connecting stops the receiver from reporting. Unregistering a receiver
	 * that is not registered throws, and that is caught here, so this is safe to call from any
	 * path.
	 */
	private void unregisterReceiverWifi(){
		try {
			WifiAdmin.connecting = false;
			unregisterReceiver(netConnReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void connect(boolean errer, int index) {
		// Stale index: a reply to an earlier attempt.
		if(index!=this.index) {
			return;
		}
		// If the receiver has already reported success, isConnect is false and this callback is
		// dropped.
		if(this.isConnect){
			this.isConnect = false;
		}else {
			return;
		}
		// Both messages end in showConnectFaildDialog, so any callback that gets past the checks
		// is handled as a failure; success comes only from the receiver.
		if(errer){
			mHandler.sendEmptyMessage(10045);
		}else{
			mHandler.sendEmptyMessage(10001);
		}
		
	}
	@Override
	public void doError(int error) {
		
	}

	@Override
	public void getMessage(ResponseBean mResponseBean) {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Stops listening before returning to Step 1, so no stale result arrives for this
			// screen.
			unregisterReceiverWifi();
			final Intent intent = new Intent(getContext(),Step1Activity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

	private PermissionChecker mPermissionsChecker; // 权限检测器
	private static final int REQUEST_CODE = 0; // 请求码
	/**
	 * The permission checked on M and later before a scan is shown; scan results need it.
	 */
	static final String[] PERMISSIONS = new String[]{
			Manifest.permission.ACCESS_COARSE_LOCATION
	};
	private void startPermissionsActivity() {
		PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// permission request was denied
		if (requestCode == REQUEST_CODE && resultCode == 1) {
			Intent intent = new Intent(this,Step1Activity.class);
			startActivity(intent);
			finish();
		}
	}
 
}
