/*
 * Base for the app's screens that ties each activity to the shared DeviceSdk.DeviceConfig, to
 * AppManager's activity list and to broadcasts. onCreate initialises the config, registers the
 * activity and registers a receiver. That receiver routes "com.owon.message" responses to doError
 * (sequences 40001 to 40999), to finish (40021) or to the subclass's getMessage, and it also
 * reacts to screen and connectivity changes. BeanCallback replies reach getMessage(int, BaseBean),
 * which applies the same error routing and stores timezone replies in preferences. Each
 * showMyDialog overload dismisses the showing dialog before replacing mDialogUtil, and onDestroy
 * undoes the registrations.
 */
package com.app.owon.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.app.mysmarthome.R;
import com.app.owon.login.AutoLoginActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.LoadingDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.z_GetTimezoneFormSegX3Bean;
import owon.sdk.util.BeanCallback;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

/**
 * @ClassName: BaseActivity
 * @Description: 基类
 */
public abstract class BaseActivity extends Activity implements BeanCallback {
    private PrefsStore mSharePreferenceUtil;
    /**
     * Left null here for a subclass to assign. onResume and onDestroy register and unregister its
     * listeners only when it is set.
     */
    public DeviceManager3 mowonsdkutil;
    public LoadingDialog mDialogUtil;
    /**
     * When false, doLogout returns at once, leaving the session, the login flag and the activity
     * stack as they are.
     */
    private boolean DOLOGOUT=true;

    private static final String TAG="BaseActivity";
    /**
     * True when the active network was last seen as Wi-Fi. getNetworkType sets it in onCreate, and
     * the local-mode Wi-Fi branch of the receiver also sets it. It is cleared after the
     * remote-mode reconnect dialog is shown.
     */
    private boolean Flag_wifi=false;
    /**
     * One hour in milliseconds (3,600,000), used by subTimezone to split a zone offset into hours.
     */
    private static final int HOURS_1=1000*60*60;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DeviceConfig is a static shared across activities and may be null before the SDK is set
        // up, so each use of it in this class is guarded.
        if(DeviceSdk.DeviceConfig!=null) {
            DeviceSdk.DeviceConfig.init(getContext());
        }
        // 加入Activity管理进程
        AppManager.getInstance().addActivity(this);
        FontUtil.applyFont((ViewGroup) getWindow().getDecorView(), this, "fonts/Kelson Sans Regular.ttf");
        // Must exist before onStart, because checkRun reads the stored login values from it
        // without a null check.
        mSharePreferenceUtil = new PrefsStore(getContext(), "owon_info");

        // Called for its side effect of setting Flag_wifi from the current network type.
        getNetworkType();
        registerBroadcast();
    }

    @Override
    public void onStart() {
    	// checkRun also runs on every pause and whenever the screen turns on.
    	checkRun();
    	super.onStart();
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.owon.message");
        filter.addAction("com.owon.socket");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // On TIRAMISU and later the receiver is registered with RECEIVER_NOT_EXPORTED, so
        // broadcasts sent by other apps are not delivered to it. Older versions register it
        // without that flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(MsgReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(MsgReceiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen's replies reach it only while its DeviceManager3 is registered with the
        // dispatcher; onDestroy removes it again.
        if (mowonsdkutil != null)
            mowonsdkutil.registerListeners();
    }

    @Override
    protected void onPause() {
    	
    	checkRun();
    	super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
    	
        if (mDialogUtil != null) {
            mDialogUtil.dismissLoading();
        }
        if(mowonsdkutil!=null)
        	mowonsdkutil.unregisterListeners();
        
        System.out.println("注销base...");
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
        // The receiver is removed after super.onDestroy. Any exception, such as the one for a
        // receiver that is not registered, is swallowed.
        try {
            unregisterReceiver(MsgReceiver);
		} catch (Exception e) {
		} 
    }


    private BroadcastReceiver MsgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.owon.message".equals(action)) {
                // Responses arrive as a serialized ResponseBean under the "message" extra, and a
                // missing bean is dropped.
                ResponseBean bean = (ResponseBean) intent.getSerializableExtra("message");
                
                if (bean == null) {
                	
                    return;
                }
                
                // The sequence field doubles as an error code. Values from 40001 to 40999
                // inclusive (40001 + 998) are errors: 40021 closes this screen and the others go
                // to doError. Every other sequence is a normal reply passed to the subclass.
                int type = bean.getSequence();

                    if ((type >= 40001)
                            && (type <= 40001 + 998)) {

                        if(type==40021){
                            finish();
                        }else{
                            doError(type);
                        }
                    } else {
                    	getMessage(bean);
                    }

            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                setScreenFlag(true);
            }
            else if(Intent.ACTION_SCREEN_OFF.equals(action)) {
                setScreenFlag(false);

            }else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // Only the disabling state is logged; every other Wi-Fi state is ignored here.
                int state=intent.getIntExtra("wifi_state", 0);

                switch (state){
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.e(TAG,"WIFI_STATE_CHANGED_ACTION");
                        break;
                    default:
                        break;
                }

            }else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

               // Only an available active network is handled; with none, the change is just
               // logged.
               if(mNetworkInfo!=null && mNetworkInfo.isAvailable()){
                   String name = mNetworkInfo.getTypeName();
                   Log.d(TAG,"CONNECTIVITY_ACTION:yes:"+name);
                   //dismiss dialog when network change.
                   if (DeviceSdk.DeviceConfig == null) return; // the gateway SDK is not set up yet

                   // In remote mode, a switch to mobile data after Wi-Fi shows the reconnect
                   // dialog only if a client exists and is not connected. It then clears
                   // Flag_wifi, so the dialog does not return until the flag is set again. In
                   // local mode, any change that lands on Wi-Fi sets Flag_wifi and shows the
                   // dialog.
                   if(DeviceSdk.DeviceConfig.isRemoteMode()){
                       if ("MOBILE".equalsIgnoreCase(name)) {
                           Log.d(TAG,"but name mobile");
                           if(Flag_wifi){
                           if(DeviceSdk.DeviceConfig.getClient()!=null) {
                               if(!DeviceSdk.DeviceConfig.isClientConnected()){
                                   disMissMyDialog();
                                   showMyDialog(R.string.msg_reconnect);
                                   Flag_wifi=false;
                               }

                           }
                               }
                       }

                   }else{
                       if ("WIFI".equalsIgnoreCase(name)) {
                           Log.d(TAG,"but name WIFI");
                           Flag_wifi=true;
                           disMissMyDialog();
                           showMyDialog(R.string.msg_reconnect);
                       }
                   }

               }else{
                   Log.d(TAG,"CONNECTIVITY_ACTION:no:");
               }
            }
        }
    };

    

    /**
     * @Description: 登出
     */
    public void doLogout() {

    	if(!DOLOGOUT){
    		return;
     	 }
    	
    	// Logout marks the SDK logged out and clears its session and the stored login flag. It
    	// then asks AppManager to finish the other activities, opens AutoLoginActivity with "auto"
    	// set to 0 and finishes this one.
    	if (null != DeviceSdk.DeviceConfig) {
    		DeviceSdk.DeviceConfig.setLoggedIn(false);
    		DeviceSdk.DeviceConfig.clearSession();
        }


        if (null != mSharePreferenceUtil) {
            mSharePreferenceUtil.setLoginFlag(false);
        }
            AppManager.getInstance().finishOtherActivities(this);
            Intent intent = new Intent(this,AutoLoginActivity.class );
            Bundle bundle=new Bundle();
            bundle.putInt("auto",0);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
            
    }

    /**
     * @Description: 关闭所有Activity
     */
    public void close() {
        AppManager.getInstance().exitApp();
    }
    
    public void closeSocket(){
        Log.e(TAG, "closeSocket()");
        if (null != DeviceSdk.DeviceConfig) {
        	DeviceSdk.DeviceConfig.disconnectSocket();
        }
    }

    public void setScreenFlag(boolean flag){
         Log.e(TAG,"setScreenFlag():start");
        // Screen-on also runs checkRun before the SDK is told the new screen state; screen-off
        // only updates that state.
        if(flag) {
            checkRun();
        }

        if(DeviceSdk.DeviceConfig!=null){
            DeviceSdk.DeviceConfig.setScreenOn(flag);
        }

    }

     public void checkRun(){

         // An intent extra "checkrun" equal to 0 turns the check off for this activity. A missing
         // extra reads as -1, so the check runs.
         if(getIntent().getIntExtra("checkrun",-1)==0){
             return;
         }

       Log.e(TAG, "checkRun():start");
        boolean rv = false;

        if(DeviceSdk.DeviceConfig!=null) {

            // Returns early when the client is already connected. Otherwise refreshStatus runs,
            // and its result rv is only logged.
            if(DeviceSdk.DeviceConfig.isClientConnected())return;
            Log.e(TAG, "checkRun():CLIENT ok");
                rv=DeviceSdk.DeviceConfig.refreshStatus();
        }
        
        Log.e(TAG, "checkRun():rv :" + rv);
        boolean isLastMode = mSharePreferenceUtil.isLoginFlag();
        String user=mSharePreferenceUtil.getLoginUser();
        String password=mSharePreferenceUtil.getLoginPass();
        int remote=mSharePreferenceUtil.getLoginMode();
        String mac=mSharePreferenceUtil.getMac();
        if(rv)Log.e(TAG, "checkRun():setPara");
    }


    /**
     * @Description: 处理错误
     */
    public void doError(int error) {
        // Codes without a case leave str empty, so no toast is shown. Codes 40001 and 40020 share
        // one message.
        String str = "";
        switch (error) {
            case 40001:
            case 40020:
                str = getString(R.string.error_loc);
                break;

            case 40002:
                str = getString(R.string.error_remote);
                break;

            case 40003:
                str = getString(R.string.error_para);
                break;

            case 40004:
                str = getString(R.string.error_send);
                break;
            case 40005:

                str = getString(R.string.error_connect);
                break;
            case 40006:
                str = getString(R.string.error_find);
                break;
            case 40018:
                str = getString(R.string.permisson_deny);
                break;

            case 40019:
                str = getString(R.string.auto_config_err7);
                break;

            default:
                break;
        }


        // The foreground test comes after the message is chosen, and the toast appears only while
        // the app process is not in the background.
        if (!isRunningForeground()) {
            Log.e(TAG, "---> 11111111111111111111111");
            return;
        }
        if (!str.equals("")) {
           
            ToastUtils.showToast(getContext(), str);

        }

    }
    
    /**
     * 判断程序是否在前台运行（非后台即视为前台）
     */

    public boolean isRunningForeground() {

    	// Finds this app's process by package name. Any importance other than
    	// IMPORTANCE_BACKGROUND counts as foreground, and a process missing from the list counts
    	// as background.
    	ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }
    

    /**
     * @Description: 获取栈顶部的Activity
     */
    public String getTopActivityName(Context context) {
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
        // Asks for at most one task and returns the class name of its top activity, or null when
        // the returned list is null.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            topActivityClassName = topActivity.getClassName();
        }
        return topActivityClassName;
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    public void showMyDialog() {
        disMissMyDialog();
        // Each overload dismisses the dialog that is showing before replacing the field, so
        // mDialogUtil refers to the newest dialog.
        mDialogUtil = new LoadingDialog(getContext(), R.string.loading);
        mDialogUtil.show();
    }

    public void showMyDialog(int resId) {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext(), resId);
        mDialogUtil.show();
    }

    public void showMyDialog(String text) {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext(), text);
        mDialogUtil.show();
    }

    public void showMyDialog(int resId, int delay) {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext(), resId, delay);
        mDialogUtil.show();
    }
    
    public void showMyDialog(String text, int delay) {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext(), text, delay);
        mDialogUtil.show();
    }
    public void showMyDialog(String text, int delay,Handler handler,boolean isFinsh) {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext(), text, delay,handler,isFinsh);
        mDialogUtil.show();
    }
    
    /**
     * 35,000 ms, that is (30 + 5) seconds: the delay used by the overloads that take a Handler but
     * no delay.
     */
    private static final int TIME_BIND_OUT = (30 + 5) * 1000;
    
    public void showMyDialog(String text, int delay,Handler handler) {
        disMissMyDialog();
        // Overloads without an isFinsh argument pass true to LoadingDialog.
        mDialogUtil = new LoadingDialog(getContext(), text, delay,handler,true);
        mDialogUtil.show();
    }
    
    public void showMyDialog(int resId, int delay,Handler handler) {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext(), getString(resId), delay,handler,true);
        mDialogUtil.show();
    }
    
    public void showMyDialog(String text, Handler handler) {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext(), text, TIME_BIND_OUT,handler,true);
        mDialogUtil.show();
    }
    
    public void showMyDialog(int resId, Handler handler) {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext(), getString(resId), TIME_BIND_OUT,handler,true);
        mDialogUtil.show();
    }
    
    public void showMyDialog( Handler handler) {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext(), getString(R.string.loading), TIME_BIND_OUT,handler,true);
        mDialogUtil.show();
    }
    
    public void showMyDialog5s() {
        disMissMyDialog();
        mDialogUtil = new LoadingDialog(getContext());
        mDialogUtil.show();
    }

    public void disMissMyDialog() {
        // Only a dialog that is showing is dismissed, and the field keeps its reference
        // afterwards.
        if (null != mDialogUtil && mDialogUtil.isShowing()) {
            mDialogUtil.dismissLoading();
        }
    }


    public boolean isDOLOGOUT() {
        return DOLOGOUT;
    }

    public void setDOLOGOUT(boolean DOLOGOUT) {
        this.DOLOGOUT = DOLOGOUT;
    }

    public int getNetworkType(){
        int netType=0;
        ConnectivityManager manager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null){
            return netType;
        }
        // Flag_wifi becomes true on Wi-Fi and false on mobile. It stays unchanged for other
        // network types and when there is no active network.
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE){
            Flag_wifi=false;

        }
        else if (nType == ConnectivityManager.TYPE_WIFI){
            Flag_wifi=true;

        }
        return netType;
    }

    protected Context getContext() {
        // Used wherever a Context is needed, so dialogs, toasts, preferences and the SDK config
        // all receive this activity.
        return this;
    }

    public abstract void getMessage(ResponseBean message);

    @Override
    public void getMessage(int type,BaseBean bean) {

        // A null bean means the type is a status code. Codes 40001 to 40999 are handled as in the
        // broadcast receiver: 40021 finishes the screen and the others go to doError. Other types
        // that arrive without a bean are dropped.
        if (bean == null) {

            if ((type >= 40001)
                    && (type <= 40001 + 998)) {

                if(type==40021){
                    finish();
                }else{
                    doError(type);
                }

            }
            return;
        }
        // Types 50010 and 1025 are read as timezone replies. A reply is stored only when its
        // result flag is set and its area is not empty.
        if(type == 50010 ||type==1025 ) {
        	z_GetTimezoneFormSegX3Bean timezoneBean = (z_GetTimezoneFormSegX3Bean) bean;
        	if(timezoneBean == null)return;
 
        	if(mSharePreferenceUtil==null){
        		return;
        	}
        	
        	Log.e("devnote","devnote timezone  "+timezoneBean.getArea());
        	
        	if (timezoneBean.isResult()) {
        		
        		String area=timezoneBean.getArea();
        		
        		TimeZone tz=TimeZone.getTimeZone(area);
        		// If the phone's DST state for the area differs from the device's, one hour is
        		// subtracted when only the phone says DST is on, and added when only the device
        		// does. Example: offset 2.0 while the phone says DST is on and the device
        		// says off gives 1.0.
        		boolean isDST=tz.inDaylightTime(new Date());//固件isDst状态与时区不相一致时，改变时区值
        		float timezone=subTimezone(area);
        		if(!area.equals("")){
        			if(isDST!=timezoneBean.isDst()){
        				timezone=isDST ? timezone-1.0f : timezone+1.0f;
        			}
        			// The phone's DST state, not the device's, is stored alongside the area and
        			// the adjusted offset.
        			mSharePreferenceUtil.setDst(isDST);
        			mSharePreferenceUtil.setArea(area);
        			mSharePreferenceUtil.setTimezone(timezone);
        		}
			}
		
        }
        
    }

    /**
     * Converts the zone's current UTC offset, including any DST in effect now, into decimal hours.
     * For +5:30 the offset is 19,800,000 ms, giving hour 5 and minute 30, so the result is 5.5.
     * For -3:30 the absolute value gives the same parts and the result is -3.5. An unknown area id
     * falls back to GMT and gives 0.0.
     */
    private float subTimezone(String area) {
		TimeZone tz = TimeZone.getTimeZone(area);
		Calendar calendar = Calendar.getInstance();
		int offset = tz.getOffset(calendar.getTimeInMillis());
		int ms = Math.abs(offset);
		int hour = ms / HOURS_1;
		int minute = ms / (60 * 1000) % 60;
		
		if(offset>=0){
			// The hour passes through a string such as "5.0" before the minute fraction is added.
			// For a negative offset the sign is prefixed to that string and the fraction is
			// subtracted, so -0:30 still yields -0.5.
			return Float.valueOf(String.valueOf(hour)+".0")+(float)(minute/60.0);
		}
		else {
			return Float.valueOf("-"+String.valueOf(hour)+".0")-(float)(minute/60.0);
		}
	}
}
