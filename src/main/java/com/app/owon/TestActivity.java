/*
 * Provides a test screen that drives the shared, static DeviceSdk.DeviceConfig directly. onCreate
 * creates a DeviceSdkImpl only if none exists yet, then wires the buttons. Start and stop run the
 * SDK with dataHandler as its message sink. The AP, WLAN and Cloud buttons each call connect with
 * their own settings and then requestInfo. The test-command buttons wrap the SDK status into a
 * request with sequence 1192 and send it, and some also show a loading dialog. dataHandler
 * dismisses that dialog on a message with what equal to 1. mStarted records whether start ran, so
 * onDestroy stops the SDK and clears pending handler messages.
 */
package com.app.owon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.app.mysmarthome.R;
import com.app.owon.widget.LoadingDialog;
import com.symerex.response.CommandBuilder;

import org.json.JSONException;

import owon.sdk.core.DeviceSdk;
import owon.sdk.command.DeviceSdkImpl;
import owon.sdk.entity.RequestBean;

public class TestActivity extends Activity {
	/**
	 * One bean is reused by both test-command buttons; each click overwrites its sequence and
	 * request before sending.
	 */
	private RequestBean m_RequestBean;
	private CommandBuilder mSocketAPI;
	public Button btnCloud ;
	public Button btnWLAN ;
	public Button btnAP ;
	public Button btnStart;
	public Button btnStop;
	public Button btnCMD1 ;
	public Button btnCMD2;
	public Button btnCMD3;
	
	public String url;
	public String user;
	public String pwd;
	public String mac;
	public boolean isCloud;
	private LoadingDialog mDialogUtil;
	private boolean mStarted;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		m_RequestBean = new RequestBean();
		mSocketAPI = new CommandBuilder();
		
		// DeviceConfig is static and shared, so an instance that already exists is kept rather
		// than replaced.
		if( null == DeviceSdk.DeviceConfig ){
			DeviceSdk.DeviceConfig = new DeviceSdkImpl();
		}
		
		// Until a connect button is pressed, these fields hold the same local settings that the AP
		// button sets.
		url = "192.168.1.1";
		pwd = "LOCAL_PASSWORD";
		user = "demo_user";
		mac = "0000000000000001";
		isCloud = false;
		btnStart = (Button)findViewById(R.id.Btn_Start);
		btnStart.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// dataHandler receives the SDK's messages from here on. mStarted lets onDestroy
				// stop the SDK only when it was started.
				DeviceSdk.DeviceConfig.start(dataHandler);
				mStarted = true;
			}
		});
		btnStop = (Button)findViewById(R.id.Btn_Stop);
		btnStop.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				DeviceSdk.DeviceConfig.stop();
				mStarted = false;
			}
		});
	
		btnAP = (Button)findViewById(R.id.Btn_AP);
		btnAP.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				url = "192.168.1.1";
				user = "demo_user";
				pwd = "LOCAL_PASSWORD";
				isCloud = false;
				// Each of the three connect buttons uses the same sequence of connect and then
				// requestInfo; only the settings and the last flag differ.
				DeviceSdk.DeviceConfig.connect(url, mac, user, pwd, isCloud,true);
				DeviceSdk.DeviceConfig.requestInfo();
			}
		});
		
		btnWLAN = (Button)findViewById(R.id.Btn_WLAN);
		btnWLAN.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Differs from the AP button only in passing an empty url.
				url = "";
				user = "demo_user";
				pwd = "LOCAL_PASSWORD";
				isCloud = false;
				DeviceSdk.DeviceConfig.connect(url, mac, user, pwd, isCloud,true);
				DeviceSdk.DeviceConfig.requestInfo();
			}
		});
		
		btnCloud = (Button)findViewById(R.id.Btn_Cloud);
		btnCloud.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				url = "cloud.example";
				user = "cloud_user";
				pwd = "CLOUD_PASSWORD";
				isCloud = true;
				// Unlike the two local buttons, this passes isCloud as true and false as the last
				// argument.
				DeviceSdk.DeviceConfig.connect(url, mac, user, pwd,isCloud,false);
				DeviceSdk.DeviceConfig.requestInfo();
			}
		});
		//测试
		btnCMD1 = (Button)findViewById(R.id.Btn_TestCMD1);
		btnCMD1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			    try {
			        String req = DeviceSdk.DeviceConfig.getStatus();
                    m_RequestBean.setSequence(1192);
                    // If buildSystemVersion throws JSONException, nothing is sent.
                    req = mSocketAPI.buildSystemVersion(req);
                    m_RequestBean.setRequest(req);
                    DeviceSdkImpl.sendRequest(m_RequestBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

			}
		});
		btnCMD2 = (Button)findViewById(R.id.Btn_TestCMD2);
		btnCMD2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			    try {
			        String req = DeviceSdk.DeviceConfig.getStatus();
                    m_RequestBean.setSequence(1192);
                    req = mSocketAPI.buildSystemVersion(req);
                    m_RequestBean.setRequest(req);
                    DeviceSdkImpl.sendRequest(m_RequestBean);

					// The dialog opens only after a successful send and stays up until dataHandler
					// gets a message with what equal to 1.
					showDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
			}
		});

		btnCMD3 = (Button)findViewById(R.id.Btn_TestCMD3);
		btnCMD3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				// This button only shows the dialog, with no request sent.
				showDialog();
			}
		});
	}
	/**
	 * 显示转圈
	 */
	private void showDialog()
	{
		// Each call creates a new dialog and replaces the field, so disMissDialog only reaches the
		// most recent one.
		mDialogUtil = new LoadingDialog(TestActivity.this.getContext(),R.string.loading);
		mDialogUtil.show();
	}

	/**
	 * 隐藏转圈
	 */
	private void disMissDialog(){
		// The null check covers a dismiss message that arrives before any dialog has been shown.
		if( null!= mDialogUtil &&  mDialogUtil.isShowing() )
		{
			mDialogUtil.dismissLoading();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
 	}

	@Override
	protected void onDestroy(){
		if (mStarted) {
			DeviceSdk.DeviceConfig.stop();
			mStarted = false;
		}
		// A null token removes every pending message and callback, so none is handled after the
		// activity is destroyed.
		dataHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private final Handler dataHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Log.e("TCPClient", "dataHandler get msg");
			String resp;
			// A message with what equal to 1 also closes the loading dialog, one with 0 only reads
			// its text, and any other value is ignored.
			switch (msg.what) {
				case 1:
					resp = msg.getData().getString("Message");
					disMissDialog();
					break;
				case 0:
					resp = msg.getData().getString("Message");
					break;
			}
		}
	};

	/**
	 * Returns the activity itself and is used as the context for the loading dialog.
	 */
	protected Context getContext(){
			return this;
	}

}
