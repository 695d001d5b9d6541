/*
 * Lets the user view and save monthly power, cost and CO2 budgets. setMainContainer binds the
 * three edit fields, creates the DeviceManager3 and asks for the current values through
 * queryScheduleData. The reply, cmd 1038, stores the three doubles and posts to mHandler, which
 * writes them into the fields on its own thread. The save button sends the trimmed field text; the
 * reply, cmd 1036, is posted as a success or 20012 failure and toasted.
 */
package com.app.owon.setting.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.symerex.response.CommandBuilder;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.z_BudgetMonthBean;
import owon.sdk.util.DeviceManager3;

public class BudgetSettingActivity extends BaseActionBarActivity {
	private EditText power_text,cost_text,co2_text;
	private CommandBuilder mSocketAPI;
	private View mMainView;

	/**
	 * Values from the last successful query; 0 until a reply arrives.
	 */
	private double mPower = 0;
	private double mCost = 0;
	private double mCo2 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FontUtil.applyFont((ViewGroup) getWindow().getDecorView(), this, "fonts/Kelson Sans Regular.ttf");
	}
	@Override
	public View setMainContainer() {
		mMainView = LayoutInflater.from(BudgetSettingActivity.this)
				.inflate(R.layout.z_setup_budget_layout, null);
		setActionBarTitle(getResources().getText(R.string.text_set_budget).toString());
		setActionBarRightButton(getResources().getString(R.string.text_save), new OnClickListener() {
			@Override
			public void onClick(View v) {
				String power = power_text.getText().toString().trim();
				String cost = cost_text.getText().toString().trim();
				String co2 = co2_text.getText().toString().trim();
                // Field text is sent as typed, trimmed but not parsed or checked here.
                mowonsdkutil.setupBudget(power,cost,co2);
			}
		});
		
		findView(mMainView);
		// Created before initDialog, which calls it; the save listener only uses it when clicked.
		mowonsdkutil = new DeviceManager3(this);
		initDialog();
		return mMainView;
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


	private void findView(View v){
		power_text = (EditText) v.findViewById(R.id.power);
		cost_text = (EditText) v.findViewById(R.id.cost);
		co2_text = (EditText) v.findViewById(R.id.co2);
    }
	
	private void initDialog(){
		mSocketAPI = new CommandBuilder();
		// The answer comes to getMessage as cmd 1038.
		mowonsdkutil.queryScheduleData();
	}

	private void setData(){
		// String.valueOf on a double always shows a fraction, e.g. 12.5 or 0.0.
		power_text.setText(String.valueOf(mPower).toString());
		cost_text.setText(String.valueOf(mCost).toString());
		co2_text.setText(String.valueOf(mCo2).toString());
	}

	@Override
	public void getMessage(ResponseBean mResponseBean) {
		
	}

	@Override
	public void getMessage(int cmd, BaseBean mSocketBean) {
		// Any reply closes the waiting dialog first.
		disMissMyDialog();
		super.getMessage(cmd, mSocketBean);
		switch (cmd) {
		// budget query answered
		case 1038:
			z_BudgetMonthBean mZ_BudgetMonthBean = (z_BudgetMonthBean) mSocketBean;
			// A failed query leaves the fields as they were.
			if (mZ_BudgetMonthBean.isResult()) {
				mPower = mZ_BudgetMonthBean.getPower();
				mCost = mZ_BudgetMonthBean.getCost();
				mCo2 = mZ_BudgetMonthBean.getCo2();
				// setData runs through mHandler rather than directly from this callback.
				mHandler.sendEmptyMessage(1038);
			}
			break;
		// budget setup answered
		case 1036:
			if (mSocketBean.isResult()) {
				mHandler.sendEmptyMessage(1036);
			}else{
				// A refused save is reported as 20012, the failure toast.
				mHandler.sendEmptyMessage(20012);
			}
			break;
		}
	}

    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
    	public void handleMessage(Message msg){
    		switch (msg.what) {
			case 1038:
				setData();
				break;
			case 1036:
				ToastUtils.showToast(BudgetSettingActivity.this,
						com.app.mysmarthome.R.string.text_setup_success);
				break;
			case 20012:
				ToastUtils.showToast(BudgetSettingActivity.this,R.string.text_setup_fail);
				break;
			case 10041:
				ToastUtils.showToast(BudgetSettingActivity.this, R.string.network_error);
				break;      
			case 10001:
				ToastUtils.showToast(BudgetSettingActivity.this, R.string.server_error);
				break;
			case 10010:
				ToastUtils.showToast(BudgetSettingActivity.this, R.string.msg_success);
				break;
			case 10011:
				// 10011 carries its message text in msg.obj.
				ToastUtils.showToast(BudgetSettingActivity.this, (String)msg.obj);
				break;
			case 10031:
				ToastUtils.showToast(BudgetSettingActivity.this, R.string.application_error);
			default:
				break;
			}
    	}
    };
}
