/*
 * Shows a remote-control screen whose buttons each send one fixed code to a single device.
 * onCreate clears the login flag in the "owon_info" preferences, creates the CommandBuilder used
 * to parse replies, binds and wires the buttons, and sends request 1009. getMessage handles the
 * 1009 reply by reading the device list from DeviceInfoDao and storing an IEEE address and
 * endpoint in mIEEE and mEP. onClick maps the pressed button to a code, and sendCMD sends it as
 * command 1108 with those stored values, so clicks do nothing until that reply has been handled.
 */
package com.app.owon;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActivity;
import com.symerex.response.CommandBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import owon.sdk.command.CommandSender;
import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.PrefsStore;

public class TOYAMAActivity extends BaseActivity implements View.OnClickListener {

	private Button mNullBtn;
	private Button mSwitchBtn;

	private Button mOneBtn;
	private Button mTwoBtn;
	private Button mThreeBtn;
	private Button mFourBtn;
	private Button mFiveBtn;
	private Button mSixBtn;
	private Button mSevenBtn;

	private Button mLeftIncBtn;
	private Button mLeftDecBtn;
	private Button mRightIncBtn;
	private Button mRightDecBtn;
	
	private String mIEEE;
	private int mEP;
	
	/**
	 * Parses each reply's content into a map in getMessage; it is created in onCreate before any
	 * request goes out.
	 */
	private CommandBuilder mSocketAPI;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toyama_layout);
		PrefsStore prefsHelper = 
				new PrefsStore(this, "owon_info");
	    prefsHelper.setLoginFlag(false);  
		mSocketAPI = new CommandBuilder();
		// findView must run before initEvent, which dereferences every button field and would
		// throw a NullPointerException on fields that are still null.
		findView();
		initEvent();
		
		// The reply to this request is handled in getMessage's 1009 case, which is the only place
		// mIEEE and mEP are set.
		CommandSender.getInstance().sendCommand1009();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void getMessage(ResponseBean mess) {
		Map<String, Object> data;
		try {
			int command = mess.getSequence();
			// Replies whose sequence is zero or negative are dropped before any parsing is done.
			if(command <= 0) return;
			// A malformed content throws JSONException, which is caught below, so the switch is
			// skipped for that reply.
			data = mSocketAPI.parseResponse(mess.getContent());
			System.out.println("center接收到消息-->" + data.toString());
			switch (command) {
				case 1009:
					DeviceInfoDao deviceInfoDao =  DeviceInfoDao.getInstance(this);
					deviceInfoDao.openDatabase();
					List<DeviceInfoBean> deviceList = new ArrayList<DeviceInfoBean>();
					// The new ArrayList above is replaced by the list the DAO returns.
					deviceList = deviceInfoDao.listWa201Devices();
					deviceInfoDao.closeDatabase();
					// Each pass overwrites the fields, so the last device wins: for devices A with
					// endpoint 1 and B with endpoint 2, mIEEE ends as B and mEP as 2. An empty
					// list leaves both fields as they were.
					for(int i = 0; i < deviceList.size(); i ++){
						mIEEE = deviceList.get(i).getIeee();
						mEP = deviceList.get(i).getEp();
					}
					break;
				default:
					break;
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
            e.printStackTrace();
    	}
	}
	
	private void findView(){
		mNullBtn = (Button) findViewById(R.id.toyama_null);
		mSwitchBtn = (Button) findViewById(R.id.toyama_switch);
		mOneBtn = (Button) findViewById(R.id.toyama_one);
		mTwoBtn = (Button) findViewById(R.id.toyama_two);
		mThreeBtn = (Button) findViewById(R.id.toyama_three);
		mFourBtn = (Button) findViewById(R.id.toyama_four);
		mFiveBtn = (Button) findViewById(R.id.toyama_five);
		mSixBtn = (Button) findViewById(R.id.toyama_six);
		mSevenBtn = (Button) findViewById(R.id.toyama_seven);
		mLeftDecBtn = (Button) findViewById(R.id.toyama_left_descrease);
		mLeftIncBtn = (Button) findViewById(R.id.toyama_left_increase);
		mRightDecBtn = (Button) findViewById(R.id.toyama_right_descrease);
		mRightIncBtn = (Button) findViewById(R.id.toyama_right_increase);
	}
	
	private void initEvent(){
		mNullBtn.setOnClickListener(this);
		mSwitchBtn.setOnClickListener(this);
		mOneBtn.setOnClickListener(this);
		mTwoBtn.setOnClickListener(this);
		mThreeBtn.setOnClickListener(this);
		mFourBtn.setOnClickListener(this);
		mFiveBtn.setOnClickListener(this);
		mSixBtn.setOnClickListener(this);
		mSevenBtn.setOnClickListener(this);
		mLeftDecBtn.setOnClickListener(this);
		mLeftIncBtn.setOnClickListener(this);
		mRightDecBtn.setOnClickListener(this);
		mRightIncBtn.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// Each button id maps to one fixed code; an id not listed sends nothing.
		switch (v.getId()) {
			case R.id.toyama_null:
				sendCMD(0x70);
				break;
	
			case R.id.toyama_switch:
				sendCMD(0x64);
				break;
		
			// Buttons one to seven send consecutive codes from 0x65 to 0x6B.
			case R.id.toyama_one:
				sendCMD(0x65);
				break;
				
			case R.id.toyama_two:
				sendCMD(0x66);
				break;
			case R.id.toyama_three:
				sendCMD(0x67);
				break;
			case R.id.toyama_four:
				sendCMD(0x68);
				break;
			case R.id.toyama_five:
				sendCMD(0x69);
				break;
			case R.id.toyama_six:
				sendCMD(0x6A);
				break;
			case R.id.toyama_seven:
				sendCMD(0x6B);
				break;
			// In each left and right pair, the decrease button sends the higher code: 0x6D rather
			// than 0x6C, and 0x6F rather than 0x6E.
			case R.id.toyama_left_descrease:
				sendCMD(0x6D);
				break;
			case R.id.toyama_left_increase:
				sendCMD(0x6C);
				break;
			case R.id.toyama_right_descrease:
				sendCMD(0x6F);
				break;
			case R.id.toyama_right_increase:
				sendCMD(0x6E);
				break;
		}
		
	}
	
	/**
	 * Before the 1009 reply arrives, mIEEE is null and mEP is 0, and no command is sent.
	 */
	private void sendCMD(int cmd){
		if (mIEEE == null) return;
		// Command 1108 carries the stored device address, its endpoint and the button's code.
		CommandSender.getInstance().sendCommand1108(mIEEE, mEP, cmd);
	}

}
