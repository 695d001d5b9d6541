/*
 * Builds the settings screen and sends each row tap to a settings activity, a gateway command or a
 * dialog. onCreateView creates the PrefsStore and DeviceManager3, inflates setting_layout into the
 * main container, and shows or hides rows by gateway type and login mode. Gateway replies come in
 * through getMessage; replies that touch views are re-sent as message codes to the Handler. Logout
 * is a race: a successful 1018 reply or an error ends it at once, and a five-second Timer ends it
 * otherwise. The timezone label is rebuilt from the stored area on create, on each resume and on
 * timezone replies 1025/50010.
 */
package com.app.owon.devicelist;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.base.BaseFragment2;
import com.app.owon.setting.activity.AboutActivity;
import com.app.owon.setting.activity.BudgetSettingActivity;
import com.app.owon.setting.activity.ModifyPassActivity;
import com.app.owon.setting.activity.TimezoneActivity;
import com.app.owon.setting.activity.WebViewActivity;
import com.app.owon.setting.generallinkage.GeneralLinkageListActivity;
import com.app.owon.setting.tariff.TariffRateSettingActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.CountdownDialog;
import com.app.owon.widget.MessageDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.core.DeviceSdk;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.NetworkQueryStatusAndEditBean;
import owon.sdk.entity.z_GetTimezoneFormSegX3Bean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

public class SettingFragment extends BaseFragment2  implements OnClickListener  {
	
	
	
	private View menuButton ;
	private ViewGroup mainContainer;
	private LinearLayout logoutBtn,addNetworkBtn,versionBtn,helpBtn,setTimeBtn,modifyPassBtn,linkageBtn,budgetBtn,tariffRateBtn;
	private LeftMenuFragment helper;
	private MessageDialog confirmDialog ;
	private TextView helpTv,versionTv,timezoneTv,modifyPassTv;
	private PrefsStore prefs; 
	private CountdownDialog progressDialog;
	private NetworkQueryStatusAndEditBean networkStatus;
	
	private Timer timer;
	private View divider;
	/**
	 * Set to true once logout is confirmed, so handleError finishes the logout on an error instead
	 * of waiting for the timer.
	 */
	private boolean logoutPending=false;	
	/**
	 * Shared by every setting row; the menu button uses the fragment's own onClick instead.
	 */
	OnClickListener buttonClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {	
			         case R.id.add_network:
			        	 // Clearing the flag lets a later successful 1010 reply open the countdown
			        	 // dialog; the 60 here matches the dialog's 60-second countdown.
			        	 addNetworkCancelled=false;
			        	 deviceManager.registerListeners();
			        	 deviceManager.setSystemFlag(true, 60);//发送指令
			        	 showLoadingDialog();
			        	 break;		        	
			        case R.id.budget_btn:
			        	Intent intent_budget=new Intent(getActivity(),BudgetSettingActivity.class);
			        	startActivity(intent_budget);
			        	break;
			        	
			         case R.id.help_btn:
			        	 // Login mode 1 blocks help, and initSettingLayout greys the help text to
			        	 // match.
			        	 if(prefs.getLoginMode()!=1){
				         // Tag such as "en-US" or "zh-CN". The checks run in order and the first
				         // match wins: "zh-TW" gives "zh-Hant", "zh-CN" gives "zh-Hans", and an
				         // unmatched tag such as "fr-FR" keeps the default "en".
				         String lan=Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry();//en-US  zh-CN
				         String helpLanguage="en";
				         if(lan.contains("en")){
				        	 helpLanguage="en";
				         }else if(lan.contains("zh")){
				        	 if(lan.contains("TW")||lan.contains("HK")){
				        		 helpLanguage="zh-Hant";
				        	 }else{
				        		 helpLanguage="zh-Hans";
				        	 }
				         }else if(lan.contains("el")){
				        	 helpLanguage="el";
				         }else if(lan.contains("tr")){
				        	 helpLanguage="tr-TR";
				         }else if(lan.contains("iw")){
				        	 helpLanguage="he";
				         }else if(lan.contains("es")){
				        	 helpLanguage="es-ES";
				         }else if(lan.contains("it")){
				        	 helpLanguage="de-IT";
				         }
				      String url="http://help.example/docs/html/Smart_Home_System_User_Guide_Android.html?Customer=Example_Customer&Language="+helpLanguage;
				      Intent intent_help=new Intent(getActivity(),WebViewActivity.class);
				      // WebViewActivity receives the page address under the key "ip" and the
				      // localized help title under "title".
				      intent_help.putExtra("ip", url);
				      intent_help.putExtra("title", getResources().getString(R.string.text_help));
				      startActivity(intent_help);
			        	 }
					break;
			         case R.id.linkage_btn:
			        	Intent linkageIntent=new Intent(getActivity(),GeneralLinkageListActivity.class);
			        	startActivity(linkageIntent);
			        	break;
			         case R.id.logout_btn:
			        	 showLogoutDialog();
			        	
			        break;
			         case R.id.version_btn:
			        	Intent aboutIntent=new Intent(getActivity(),AboutActivity.class);
			        	startActivity(aboutIntent);
			        	break;
			         case R.id.modifypass_btn:			          
			                 // Same login-mode-1 guard as help; the text colour is set to match in
			                 // initSettingLayout.
			                 if(prefs.getLoginMode()!=1){
			                         Intent modifyPassIntent=new Intent(getActivity(),ModifyPassActivity.class);
			                         startActivity(modifyPassIntent);
			                  }
			        	 
			       break;   
			         case R.id.settime_btn:		        
			                Intent timezoneIntent=new Intent(getActivity(),TimezoneActivity.class);
                            startActivity(timezoneIntent);
                        break;			        	
			        case R.id.tariff_rate_btn:
			        	Intent intent_tariff=new Intent(getActivity(),TariffRateSettingActivity.class);
			        	startActivity(intent_tariff);
			        	break;
			}
		}
	};
	/**
	 * Set by the countdown dialog's cancel button, so a success reply that arrives after
	 * cancelling does not reopen the dialog.
	 */
	private boolean addNetworkCancelled=false;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_setting, null);
		FontUtil.applyFont((ViewGroup)layout, getActivity(), "fonts/Kelson Sans Regular.ttf"); 
		// Created before the listeners are bound, because the add-network and logout actions send
		// commands through it.
		deviceManager=new DeviceManager3(this);
		helper = new LeftMenuFragment();
	
		// Must exist before bindListeners, because initSettingLayout reads the login mode from it.
		prefs=new PrefsStore(getActivity(),"owon_info");
		// bindViews must run first: bindListeners uses menuButton, and initSettingLayout adds its
		// view to mainContainer.
		bindViews(layout);//绑定
		bindListeners(layout);//监听setOnClickListener
		
		// Runs after initSettingLayout has found timezoneTv, which this call writes to.
		refreshTimezone();
		return layout;
	}

        @Override
        public void onResume() {
            // Closes any loading dialog left open and re-reads the stored area, so an area saved
            // while another activity was in front is shown on return.
            dismissDialog();
            refreshTimezone();
            super.onResume();
        }

    /**
     * Shows the stored area as "GMT+h:mm area", using the zone's offset at the current instant.
     * For example, "Asia/Shanghai" gives "GMT+8:00 Asia/Shanghai". An empty or unknown area
     * resolves to GMT through TimeZone.getTimeZone, giving "GMT+0:00 " followed by the area
     * string.
     */
    private void refreshTimezone() {
        prefs=new PrefsStore(getActivity(),"owon_info");
        String memeda_areaString = prefs.getArea();
        Log.e("memeda", "memeda timezone area="+memeda_areaString);
        TimeZone savedTimeZone = TimeZone.getTimeZone(memeda_areaString);
        savedTimeZone.inDaylightTime(new Date());
        getTimezoneOffset(memeda_areaString);
        if(!memeda_areaString.equals("")){
               prefs.isDst();             
           }
        String gmt=formatGmtOffset(memeda_areaString)+" "+memeda_areaString;
        timezoneTv.setText(gmt);
    }

    private void bindViews(View v) {
		menuButton = v.findViewById(R.id.menu_btn) ;
		mainContainer = (ViewGroup) v.findViewById(R.id.main_container_layout); //contain
		
	}
	
	private void bindListeners(View v) {
		menuButton.setOnClickListener(this);	
		initSettingLayout();
	}
	
	private ScrollView scrollView;
	/**
	 * Finds each row and binds it to buttonClickListener. Tariff, budget, divider and help start
	 * hidden. Gateway type 0 then shows tariff and budget and hides add-network; type 1 does the
	 * reverse. Any other type leaves tariff, budget and the divider hidden and add-network as
	 * inflated.
	 */
	private void initSettingLayout(){
		 View settingLayout = View.inflate(getActivity(), R.layout.setting_layout, null);
		 FontUtil.applyFont((ViewGroup)settingLayout, getActivity(), "fonts/Kelson Sans Regular.ttf"); 
		 tariffRateBtn=(LinearLayout) settingLayout.findViewById(R.id.tariff_rate_btn);
		budgetBtn=(LinearLayout) settingLayout.findViewById(R.id.budget_btn);
		divider=settingLayout.findViewById(R.id.Divider);
		tariffRateBtn.setOnClickListener(buttonClickListener);
		budgetBtn.setOnClickListener(buttonClickListener);
		tariffRateBtn.setVisibility(View.GONE);
		budgetBtn.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		
		addNetworkBtn=(LinearLayout) settingLayout.findViewById(R.id.add_network);
		addNetworkBtn.setOnClickListener(buttonClickListener);
		
		modifyPassBtn=(LinearLayout) settingLayout.findViewById(R.id.modifypass_btn);
		modifyPassBtn.setOnClickListener(buttonClickListener);
		modifyPassTv=(TextView) settingLayout.findViewById(R.id.modifypass_tv);
		
		linkageBtn=(LinearLayout) settingLayout.findViewById(R.id.linkage_btn);
		linkageBtn.setOnClickListener(buttonClickListener);
		
		logoutBtn=(LinearLayout) settingLayout.findViewById(R.id.logout_btn);
		logoutBtn.setOnClickListener(buttonClickListener);//点击事件
		versionBtn=(LinearLayout) settingLayout.findViewById(R.id.version_btn);
		versionTv=(TextView) settingLayout.findViewById(R.id.version_tv);
		versionBtn.setOnClickListener(buttonClickListener);
		helpBtn=(LinearLayout) settingLayout.findViewById(R.id.help_btn);
		helpTv=(TextView) settingLayout.findViewById(R.id.help_tv);
		helpBtn.setOnClickListener(buttonClickListener);
		helpBtn.setVisibility(View.GONE);
		
		setTimeBtn=(LinearLayout) settingLayout.findViewById(R.id.settime_btn);
		setTimeBtn.setOnClickListener(buttonClickListener);
		timezoneTv=(TextView) settingLayout.findViewById(R.id.timezone);
		
		
		
	// Greys the two rows whose click handlers do nothing in login mode 1, and uses white text
	// otherwise.
	if(prefs.getLoginMode()==1){
		helpTv.setTextColor(Color.rgb(75, 75, 75));
		modifyPassTv.setTextColor(Color.rgb(75, 75, 75));
	}else{
		helpTv.setTextColor(Color.rgb(255, 255, 255));
		modifyPassTv.setTextColor(Color.rgb(255, 255, 255));
	}
		
        if(DeviceSdk.DeviceConfig.getGatewayType()==0){
        	addNetworkBtn.setVisibility(View.GONE);
        	tariffRateBtn.setVisibility(View.VISIBLE);
        	budgetBtn.setVisibility(View.VISIBLE);
        	divider.setVisibility(View.VISIBLE);
		}else if(DeviceSdk.DeviceConfig.getGatewayType()==1){
			tariffRateBtn.setVisibility(View.GONE);
        	budgetBtn.setVisibility(View.GONE);
        	divider.setVisibility(View.GONE);
        	addNetworkBtn.setVisibility(View.VISIBLE);
		}
		
		scrollView=(ScrollView) settingLayout.findViewById(com.velravik.cloud.R.id.scroll);
		// Returning true consumes every touch that reaches the ScrollView itself, so its own
		// scrolling never runs.
		scrollView.setOnTouchListener(new OnTouchListener() {  //拦截滑动
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				
				return true;
			}
		});
		
		mainContainer.addView(settingLayout); // setting layout 增加到中间某一个地方
		
	} 	
	
	/**
	 * Returns early while a dialog exists, so repeated 1010 replies show only one. The cancel
	 * button stops the gateway mode with setSystemFlag(false, 0), marks the flow as cancelled, and
	 * nulls the field so a later call can build a new dialog.
	 */
	private void showAddNetworkDialog(){
		if(progressDialog!=null){return;}
		progressDialog=new CountdownDialog(getActivity());
		progressDialog.setDialogTitle(getString(R.string.text_add_network1));
		progressDialog.setCountdownButton(getResources().getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				addNetworkCancelled = true;
				deviceManager.setSystemFlag(false, 0);
				progressDialog.dismissAlert();
				progressDialog = null;
			}
		}, 60);
		progressDialog.show();
		progressDialog.startCountdown(-1, 60, true);
	}
	
	
	/** 退出对话框 */
	private void showLogoutDialog() {
		// Any earlier confirm dialog is closed first, so only one is ever held in confirmDialog.
		dismissLogoutDialog();
		confirmDialog = new MessageDialog(getActivity());
		confirmDialog.showSingleLineMessage(getActivity(), getString(R.string.dialog_exit));
		confirmDialog.setCancelText(R.string.text_cancel);
		confirmDialog.setCancelClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				dismissLogoutDialog();
			}
		});
		confirmDialog.setDefineText(getString(R.string.text_confirm));
		confirmDialog.setDefineClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismissLogoutDialog();
				// Confirming shows the progress message, sends the version query whose 1018 reply
				// ends the logout, and stores 7 as both the selected and buffered fragment.
				showDialog(R.string.msg_dologout);//正在注销，请稍等
				deviceManager.queryVersion();//发送请求的指令
				logoutPending=true;
				
				if(prefs!=null){
				    prefs.setFragmentSelect((byte)7);	  
		         prefs.setFragmentBufSelect((byte)7);	  
				}else{
					// Falls back to a fresh store on the same "owon_info" file when prefs is null.
					prefs=new PrefsStore(getContext(),"owon_info");
					prefs.setFragmentSelect((byte)7);	  
			         prefs.setFragmentBufSelect((byte)7);	  
				}
				
				timer=new Timer();
				// The task cancels the timer it was scheduled on through this final copy, even if
				// the field has since been replaced or nulled.
				final Timer logoutTimer=timer;
				TimerTask task=new TimerTask() {
					
					@Override
					public void run() {
						
						logoutTimer.cancel();
						dismissDialog();
						logout();
					}
				};
				// Upper bound of 5000 ms: if neither a 1018 success nor an error has arrived by
				// then, the task closes the dialog and logs out.
				timer.schedule(task, 5000);
			}
		});
		confirmDialog.show();
	}
	/**
	 * Nulls the field after dismissing, so repeated calls do nothing.
	 */
	private void dismissLogoutDialog() {
		if(confirmDialog!=null){
			confirmDialog.dismiss();
			confirmDialog = null;
		}
	}	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.menu_btn:
			((MainActivity)getActivity()).onBackMenu();
			break;
		}
	}	
	
	
	@Override
	public void handleError(int code) {
		super.handleError(code);		
		dismissDialog();
		if(logoutPending){
			if(timer!=null){timer.cancel();timer=null;}
			logout();
		}
	}
	
	

	/**
	 * Receives codes re-sent from getMessage: 1010 opens the add-network countdown unless it was
	 * cancelled, 10072 shows the failure toast, and 1190 reads the mode from networkStatus when it
	 * is set.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1010:
				if (!addNetworkCancelled) {
					showAddNetworkDialog();
				}
				break;
			case 10072:
				ToastUtils.showToast(getActivity(), R.string.add_network_fail);
				break;
			case 1190:
				if (networkStatus != null) {
					networkStatus.getMode();
				}
			break;
			}
		}
	};

    /**
     * Converts the zone's current offset in milliseconds, DST included, to decimal hours. For
     * example, +19,800,000 ms gives hours 5 and minutes 30, so 5.0 + 0.5 = 5.5. An offset of -3:30
     * gives -3.0 - 0.5 = -3.5.
     */
    private float getTimezoneOffset(String timezoneString) {  
        TimeZone tz = TimeZone.getTimeZone(timezoneString);  
        Calendar mCalendar = Calendar.getInstance();  
        long current = mCalendar.getTimeInMillis();  
  
        int offset = tz.getOffset(current);  
        int absOffset = Math.abs(offset);  
  
        int hours = absOffset / (3600 * 1000);  
        int minutes = absOffset / (60 * 1000) % 60;
        if (offset < 0) {  
            return Float.valueOf("-"+String.valueOf(hours) +".0").floatValue() - (float)(minutes/60.0) ;                  
        } else {  
            return Float.valueOf(String.valueOf(hours) +".0").floatValue() + (float)(minutes/60.0);  
        }  
  
    }
    
    
    /**
     * Builds a label with a sign, unpadded hours and two-digit minutes. For example, -12,600,000
     * ms gives "GMT-3:30", and zero gives "GMT+0:00" because a zero offset takes the '+' branch.
     */
    private String formatGmtOffset(String timezoneString) {  
        TimeZone tz = TimeZone.getTimeZone(timezoneString);  
        Calendar mCalendar = Calendar.getInstance();  
        long current = mCalendar.getTimeInMillis();  
  
        int offset = tz.getOffset(current);  
        int absOffset = Math.abs(offset);  
        StringBuilder name = new StringBuilder();  
        
        name.append("GMT");
        if (offset < 0) {  
            name.append('-');  
        } else {  
            name.append('+');  
        } 

        name.append(absOffset / (3600 * 1000)).append(':'); // hour  
  
        int min = absOffset / (60 * 1000);  
        min = min % 60;  
        if (min < 10) {  
            name.append('0');  
        }  
        name.append(min);  
  
        return name.toString();  
    }
    
	@Override
	public void getMessage(int msgFlag, BaseBean bean) {
		// The base class handles the message first; a null bean ends the method before any case
		// runs.
		super.getMessage(msgFlag, bean);
		if (bean == null) {
			return;
		}
		switch (msgFlag) {
		// Both codes carry an endpoint list: the app is marked as in the foreground and the local
		// device list is synced to it.
		case 1009:
		case 50006:		
			AppManager.getInstance().setForeground(true);
			EPListBean epListBean = (EPListBean) bean;
			DeviceManager2.getInstance().syncDevices(getActivity(), epListBean.getEpList());
			break;
		case 1010:
			// The loading dialog closes on either result; the view work is handed to the Handler
			// as 1010 on success or 10072 on failure.
			dismissDialog();
			if (bean.isResult()) {
				handler.sendEmptyMessage(1010);
			} else {
				handler.sendEmptyMessage(10072);
			}
			break;
		case 1190:
			handler.sendEmptyMessage(1190);
			break;
			
		// Only a successful reply ends the logout early, cancelling the timer first. A failed
		// reply leaves the timer to finish the logout.
		case 1018:
	        	if(bean.isResult()){
	        		
	        		if(timer!=null){timer.cancel();timer=null;}	        		
	        	logout();
	        	}
			break;
	
          case 1025: 
          case 50010:
              // Stores the zone's offset, taking away one hour when the zone's DST state right now
              // differs from the reply's dst flag. For example, a zone now at 1.0 in summer with
              // dst false from the reply stores 0.0. The stored DST value is the zone's current
              // state, not the reply's flag. An empty area skips storing but still updates the
              // label.
              z_GetTimezoneFormSegX3Bean timezoneBean=(z_GetTimezoneFormSegX3Bean) bean;
              boolean dst ;
              float timezone = 0;
              Log.e("memeda", "memeda timezone  "+timezoneBean.getArea());
              if(timezoneBean.isResult()){
                  dismissDialog();      
                  String memeda_area = timezoneBean.getArea(); 
                  TimeZone savedTimeZone = TimeZone.getTimeZone(memeda_area);  
                  boolean dateTime = savedTimeZone.inDaylightTime(new Date());  
                    float timezoneS=getTimezoneOffset(memeda_area);//offset -12 or -11
                  if(!memeda_area.equals("")){
                        dst= timezoneBean.isDst();
                        if(dateTime!=dst){
                            timezone=timezoneS-(float)1.0;
                        }else{
                            timezone=timezoneS;
                        }
                        prefs.setDst(dateTime);                              
                        prefs.setArea(memeda_area);  
                        prefs.setTimezone(timezone);                     
                    }
                  String text=formatGmtOffset(memeda_area)+" "+memeda_area;
                  timezoneTv.setText(text);
              }
            break;
            
	default:
		break;

		}
	}	
}
