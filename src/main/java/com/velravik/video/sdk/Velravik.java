/*
 * Acts as the SDK's static entry point and shared state holder. initialize stores the application
 * context and API type, then sets up Session and DanaDevSession. It then registers a connectivity
 * receiver, takes a Wi-Fi multicast lock and starts LAN scanning. Afterwards the receiver starts
 * or stops LocalDevScaner as the active network changes between Wi-Fi, other networks and none.
 * exit reverses this setup and clears apiType, so a later initialize runs the full setup again.
 */
package com.velravik.video.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.video.jni.DanaDevSession;
import com.velravik.video.scaner.LocalDevScaner;
import com.velravik.video.sdk.platform.entity.Session;
import com.velravik.video.sdk.utils.DanaLog;

public class Velravik {

	private static ApiType apiType;
	private static Context context;
	private static String manufactureCode;
	private static Handler mainHandler;
	private static boolean reportLog;
	private static WifiManager.MulticastLock multicastLock;

	private static NetworkStateReceiver networkStateReceiver;
	private static NetworkInfo.State mobileState;
	private static NetworkInfo.State wifiState;
	private static NetworkInfo.State ethernetState;

	public static void initialize(Context context, String manufactureCode) {
		initialize(context, ApiType.VIDEO, manufactureCode);
	}

	public static void initialize(Context context, ApiType apiType, String manufactureCode) {
		DanaLog.d("initialize");
		// Fails fast with IllegalArgumentException before any static field is touched.
		if(context == null || apiType == null) {	// 采用“快速失败”原则
			throw new IllegalArgumentException("Velravik initialize context or apiType is null");
		}
		// Calling again with the same apiType is a no-op. A different apiType repeats the full
		// setup, replacing the previous receiver registration and multicast lock.
		if (Velravik.apiType == apiType) {
			return;
		}
		// A no-argument Handler binds to the calling thread's Looper. It throws on a thread
		// without one, so initialize belongs on a thread that has a Looper, normally the main
		// thread.
		Velravik.mainHandler = new Handler();
		// Storing the application context keeps a static reference from holding on to a caller's
		// Activity. It must be set before registReceiver, whose receiver reads getContext() as it
		// is created.
		Velravik.context = context.getApplicationContext();
		Velravik.apiType = apiType;
		Velravik.manufactureCode = manufactureCode;
		Session.initDomain();
		DanaDevSession.init();
		
		PackageManager manager = context.getApplicationContext().getPackageManager();
		String packageName = "";
		String versionName = "";
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			packageName = info.packageName;
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// For example, package "com.example.app" with version "1.2" gives "com.example.app_v1.2".
		String identifier = new StringBuilder(String.valueOf(packageName)).append("_v").append(versionName).toString();
		DanaDevSession.setIdentifier(identifier);
		
		// 注册广播，监听网络状态
		unRegistReceiver();
		registReceiver();
		
		// 获取多播锁
		if (multicastLock != null) {
			multicastLock.release();
		}
		// Releasing the old lock first keeps repeated setups from stacking acquisitions. The lock
		// lets the app receive Wi-Fi multicast packets while it is held.
		multicastLock = ((WifiManager)context.getSystemService(android.content.Context.WIFI_SERVICE)).createMulticastLock("com.velravik.video.sdk.MULTICAST_LOCK");
		multicastLock.acquire();
		
		// 开启局域网设备扫描
		LocalDevScaner.getInstance().startScan();
	}

	/*
	 * ============================System Parameter==========================
	 */

	public static Context getContext() {
		return context;
	}

	public static Session getSession() {
		return Session.getSession();
	}

	public static ApiType getApiType() {
		return apiType;
	}

	public static String getManufactureCode() {
		return manufactureCode;
	}

	public static void setReportLog(boolean reportLog) {
		Velravik.reportLog = reportLog;
	}

	/*
	 * ============================Internal use==========================
	 */

	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static boolean isReportLog() {
		return reportLog;
	}

	public static void exit() {
		DanaLog.d("exit");
		// Unregistering must come before context is nulled, because unRegistReceiver calls
		// context.unregisterReceiver.
		unRegistReceiver();
		LocalDevScaner.getInstance().stopScan();
		DanaDevSession.uninit();
		multicastLock.release();
		multicastLock = null;
		// Clearing apiType re-arms initialize, whose same-type check would otherwise return early.
		apiType = null;
		context = null;
		System.gc();
	}
	
	public static void attemptDisConnectUnsafeConnections(){
		DanaDevSession.disConnectNotBestConnections();
	}
	
	/**
	 * 注册广播，监听网络状态
	 */
	private static void registReceiver() {
		networkStateReceiver = new NetworkStateReceiver();
		ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is a snapshot taken at registration; onReceive never updates it.
		networkStateReceiver.isNetAvailable =  (null != manager.getActiveNetworkInfo()) && manager.getActiveNetworkInfo().isAvailable() ;
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Wi-Fi state broadcasts are delivered too, but onReceive acts only on
		// CONNECTIVITY_ACTION.
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		context.registerReceiver(networkStateReceiver, filter);
	}
	
	/**
	 * 取消注册的广播
	 */
	private static void unRegistReceiver() {
		if (networkStateReceiver != null) {
			context.unregisterReceiver(networkStateReceiver);
		}
		// Clears the cached per-network states along with the receiver, so stale states do not
		// outlive a registration.
		networkStateReceiver = null;
		wifiState = null;
		mobileState = null;
		ethernetState = null;
	}
	
	/**
	 * 监听网络状态的广播接收器
	 */
	private static class NetworkStateReceiver extends BroadcastReceiver {
		public boolean isNetAvailable = false;
		/**
		 * This uses Velravik.getContext(), so the receiver must be created after Velravik.context is
		 * assigned.
		 */
		private ConnectivityManager manager = (ConnectivityManager) Velravik
				.getContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);

		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(),
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				NetworkInfo activeInfo = manager.getActiveNetworkInfo();
				if(null != activeInfo){
					if(activeInfo.isAvailable()){
						if(activeInfo.getType() == ConnectivityManager.TYPE_WIFI){
							//Wifi网络
							LocalDevScaner.getInstance().setInterval(60 * 1000);
							LocalDevScaner.getInstance().setDelay(10 * 1000);
							LocalDevScaner.getInstance().setSearchTime(2000);
							LocalDevScaner.getInstance().startScan();
							DanaLog.d("Velravik", "WIFI网络可用");
						}else{
							//非Wifi网络
							DanaLog.d("Velravik", "非WIFI网络可用");
							// Leaving Wi-Fi both stops the task and empties the device map, so
							// containsDevice reports nothing off Wi-Fi.
							LocalDevScaner.getInstance().stopScan();
							LocalDevScaner.getInstance().clearCache();
						}
						DanaLog.d("Velravik", "网络可用");
						// Domain setup is redone each time any network becomes available, on Wi-Fi
						// or not.
						Session.initDomain();
					}else{
						DanaLog.d("Velravik", "网络不可用");
						LocalDevScaner.getInstance().stopScan();
						LocalDevScaner.getInstance().clearCache();
					}
				}else{
					DanaLog.d("Velravik", "网络断开");
					LocalDevScaner.getInstance().stopScan();
					LocalDevScaner.getInstance().clearCache();
				}
			}
		}

		/**
		 * 读取移动、wifi和以太网的连接状态
		 */
		private void onReceiveConnectivity() {
			// A type with no NetworkInfo leaves its previous static state unchanged rather than
			// clearing it.
			NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			
			if (null != mobileInfo){
				mobileState = mobileInfo.getState();
			}

			NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (null != wifiInfo)
				wifiState = wifiInfo.getState();

			NetworkInfo ethernetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			if (null != ethernetInfo)
				ethernetState = ethernetInfo.getState();
		}

		/**
		 * 接收到wifi的广播
		 * 
		 * @param intent
		 */
		private void onReceiveWifi(Intent intent) {
			Parcelable parcelableExtra = intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (null != parcelableExtra) {
				// EXTRA_NETWORK_INFO is the NetworkInfo attached to Wi-Fi state broadcasts; its
				// state overwrites wifiState.
				NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
				NetworkInfo.State state = networkInfo.getState();
				wifiState = state;
			}
		}
	}
	
}
