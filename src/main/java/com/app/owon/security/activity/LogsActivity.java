/*
 * Reads the stored user name and password, then posts two JSON requests to the security record
 * servlet: a server login and a record search. Each request's success callback only logs the HTTP
 * status and the response body. The fields hold the search parameters, and initData must set them
 * before any request is built.
 */
package com.app.owon.security.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.symerex.response.CommandBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import owon.sdk.entity.ResponseBean;
import owon.sdk.http.PortalHttp;
import owon.sdk.util.PrefsStore;

public class LogsActivity extends BaseActionBarActivity implements View.OnClickListener{
	
	private PrefsStore mSharePreferenceUtil;
	private CommandBuilder mSocketAPI;
	private String mUser;
	private String mPass;
	private int mPage;// 页号
	private String mIeees;
	private long mSUTC;// 查询起始时刻
	private long mEUTC;// 查询结束时刻
	private int mAlarm;// 报警类型安防专用，  (暂不实现)
	private int mStatus;// 布防状态安防专用 (暂不实现)
	private int mZoneType;// 安防专用， (暂不实现)
	private int mAStatus;// 操作人掩码安防专用
	private int mActive;
	
	
	public static final String DEVICEID = "Logs";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(getResources().getString(R.string.record_list),false);
		setLeftImageButton(false, this);
		findView();
		mSocketAPI = new CommandBuilder();
		mSharePreferenceUtil = new PrefsStore(this, "owon_info");
		// Must run before the requests below, because both builders read mUser and mPass, and the
		// search also reads the page, time bounds, mActive and mAStatus.
		initData();
		try {
			getIeees();
			getLogs();
			getArms();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void initData(){
		mUser=mSharePreferenceUtil.getUserName();
		mPass=mSharePreferenceUtil.getPasswd();
		mIeees="";
		// Zero start and end times are passed unchanged into the search request.
		mSUTC=0;
		mEUTC=0;
		mAlarm=0;
		mStatus=0;
		mZoneType=0;
		mAStatus=0;
		mActive=0;
		// The search sends this page number, and nothing in this class changes it afterward.
		mPage=2;
		}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void findView() {
	}

	@Override
	public View setMainContainer() {
		return getLayoutInflater().inflate(R.layout.z_security_record_list_layout_content, null);
	}

	@Override
	public void onClick(View v) {
	}
	
	public void getLogs(){
	
	}
	
	public void getIeees() throws JSONException{
		// Builds a login command from the stored credentials.
		String send_string=mSocketAPI.buildServerLogin(mUser,mPass);
		PortalHttp.postJson(this, "servlet/SecurityRecordServlet",send_string, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Log.e("LogsActivity",""+statusCode);
				Log.e("LogsActivity",response.toString());
			}
		});	
	}
	
	public void getArms() throws JSONException{
		// Passes the literals 2 and 50 along with the page, time bounds, mActive and mAStatus, in
		// this order.
		String send_string=mSocketAPI.buildRsearch(mUser,mPass,2,mPage,50,mSUTC,mEUTC,mActive,mAStatus);
		PortalHttp.postJson(this, "servlet/SecurityRecordServlet",send_string, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Log.e("LogsActivity",""+statusCode);
				Log.e("LogsActivity",response.toString());
			}
		});	
	}

	@Override
	public void getMessage(ResponseBean msg) {
	}
}
