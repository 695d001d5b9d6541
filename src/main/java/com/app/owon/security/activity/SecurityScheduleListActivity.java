/*
 * Shows a device's security schedules in a pull-to-refresh list and lets the user add, edit,
 * enable or delete them. Each refresh calls queryNetworkState on the SDK manager, and replies come
 * back through getMessage by flag. A count reply (1181) starts paged querySchedules calls. Page
 * replies (1182) are buffered until the last page arrives, then handed to ScheduleListAdapter3.
 * Add and change replies re-run the refresh. A pull-to-refresh also arms a 35 second timer whose
 * expiry only stops the refresh animation, and isDelete switches the list between edit mode and
 * delete mode.
 */
package com.app.owon.security.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.ScheduleListAdapter3;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.z_SecurityQueryScheduleBean;
import owon.sdk.entity.z_SecurityQueryScheduleCountBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

public class SecurityScheduleListActivity extends BaseActionBarActivity
		implements View.OnClickListener {
	public ListView editListView;
	private ScheduleListAdapter3 mSecurityScheduleListAdapter;
	private PrefsStore mSharePreferenceUtil;
	private TextView mEdit;
	/**
	 * Used as the bundle key for two different payloads: the DeviceInfoBean when adding and the
	 * whole schedule bean when editing.
	 */
	public static final String DEVICEID="SecurityScheduleList";
	private DeviceInfoBean mDeviceInfoBean;
	private z_SecurityQueryScheduleBean sqsBean;
	/**
	 * Latest count reply; its total sets the paging bounds and the index limit in onDelete and
	 * onEnable.
	 */
	z_SecurityQueryScheduleCountBean sqscBean;
	/**
	 * True is the normal mode, where item taps open the editor and the button reads delete; false
	 * is delete mode. The value is passed to each new adapter.
	 */
	private boolean isDelete = true;
	private PullToRefreshListView mPullToRefreshListView;
	private TextView title_tv;
	/**
	 * One row per schedule, four values each, indexed by absolute schedule position; it is only
	 * allocated when the schedule list spans more than one page.
	 */
	private Integer[][] mScheduleValueBuf;
	private Timer m_Timer;
	private TimerTask m_Task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(getResources().getString(R.string.edit_x3_list),false);
		setActionBarRightButton(getResources().getString(R.string.text_delete),this);
		mSharePreferenceUtil = new PrefsStore(this, "owon_info");
		mDeviceInfoBean = (DeviceInfoBean) getIntent().getSerializableExtra(
				"divice_info");
		findView();
		// The progress dialog stays up until a getMessage branch dismisses it.
		super.showMyDialog();
		mowonsdkutil = new DeviceManager3(this);
		mowonsdkutil.queryNetworkState();
		// sqsBean is still null here, so the first adapter is built before any data arrives.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Replaces any pending timer so only one timeout is ever scheduled, then arms a new one for
	 * 35000 ms.
	 */
	public void GetScheduleList()
	{
		mowonsdkutil.queryNetworkState();
		if (m_Timer != null) {
			m_Timer.cancel();
			m_Timer = null;
		}
		if (m_Task != null) {
			m_Task.cancel();
			m_Task = null;
		}
		
		m_Timer = new Timer();
		m_Task = new TimerTask() {
			@Override
			public void run() {
				// schedule query timed out
				mHandler.sendEmptyMessage(40016);
				cancelTimer();
			}
		};
		m_Timer.schedule(m_Task, 35000);
	}
	
	private void cancelTimer() {
		if (m_Timer != null) {
			m_Timer.cancel();
			m_Timer = null;
		}
		if (m_Task != null) {
			m_Task.cancel();
			m_Task = null;
		}
	}

	private void findView() {
		mEdit = (TextView) findViewById(R.id.right_tv);
		mEdit.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);// 界面头部２

		// The footer acts as the add button and opens the settings screen in add mode with the
		// device info.
		View footView = LayoutInflater.from(this).inflate(R.layout.plus_layout,
				null);
		footView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(SecurityScheduleListActivity.this,
						SecurityScheduleSettingActivity.class);
				mIntent.putExtra("flag", 0);// flag为0表示新添加一条数据
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(DEVICEID, mDeviceInfoBean);
				mIntent.putExtras(mBundle);
				SecurityScheduleListActivity.this.startActivityForResult(
						mIntent, 0);
			}

		});

		mPullToRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.pull_to_refresh_listview);
		mPullToRefreshListView
				.setSystemUiVisibility(0);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Label shows the current date and time in abbreviated form as the
						// last-updated text.
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						GetScheduleList();
					}
				});

		editListView = mPullToRefreshListView.getRefreshableView();
		editListView.addFooterView(footView);
		editListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Taps open the editor only in normal mode; in delete mode they do nothing here.
				if (isDelete) {
					Intent mIntent = new Intent(SecurityScheduleListActivity.this,
							SecurityScheduleSettingActivity.class);
					mIntent.putExtra("flag", 1);// flag为1表示编辑已有数据
					mIntent.putExtra("position", arg2-1);
					Bundle mBundle = new Bundle();
					// The whole schedule bean is passed, and the editor selects the row using the
					// position extra.
					mBundle.putSerializable(DEVICEID, sqsBean);
					mIntent.putExtras(mBundle);
					SecurityScheduleListActivity.this.startActivityForResult(
							mIntent, 0);
				}
			}

		});
	}

	private void initView() {
		// Clearing the adapter first makes the list rebuild with the current isDelete mode.
		// findView adds the footer before this first setAdapter call, which older ListView
		// versions require.
		editListView.setAdapter(null);
		mSecurityScheduleListAdapter = new ScheduleListAdapter3(getContext(),
				sqsBean,
				isDelete);
		editListView.setAdapter(mSecurityScheduleListAdapter);
		title_tv.setText(getResources().getString(R.string.sensor_schedule));
	}

	@Override
	public View setMainContainer() {
		View contentView = getLayoutInflater().inflate(
				R.layout.z_security_schedule_list_layout_content, null);
		return contentView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return from the settings screen triggers a reload; a cancelled screen
		// leaves the list as it is.
		if (resultCode == RESULT_OK) {
			super.showMyDialog();
			mowonsdkutil.queryNetworkState();
		}
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.right_tv) {
				if (isDelete) {
					isDelete = false;
					mEdit.setText(R.string.text_cancel);
				} else {
					isDelete = true;
					mEdit.setText(R.string.text_delete);
				}
				
				// Rebuilds the adapter only when schedules were loaded, so the mode switch shows
				// on existing rows.
				if(null != sqsBean && sqscBean.getCount()>0)
				{
					initView();
				}
		}
	}
	
	private int deletePosition = -1;
	/**
	 * Columns 0 and 1 of the row identify the schedule, and columns 2 and 3 are turned into
	 * booleans (nonzero is true) for the delete call.
	 */
	public void onDelete(int index) {
		deletePosition = index;
		if (index < sqscBean.getCount()) {
			boolean schedule = sqsBean.getValue()[index][2] == 0 ? false : true;
			boolean silent = sqsBean.getValue()[index][3] == 0 ? false : true;
			super.showMyDialog();
			mowonsdkutil.deleteSchedule(getContext(),
					sqsBean.getValue()[index][0], sqsBean.getValue()[index][1], schedule, silent);
		}
	}
	
	/**
	 * Only column 2 of the row is turned into a boolean here; isOpen is passed through as given.
	 */
	public void onEnable(int index, boolean isOpen) {
		if (index < sqscBean.getCount()) {
			boolean silent = sqsBean.getValue()[index][2] == 0 ? false : true;
			super.showMyDialog();
			mowonsdkutil.enableSchedule(getContext(),
					sqsBean.getValue()[index][0], sqsBean.getValue()[index][1], silent, isOpen);
		}
	}

	@Override
	public void getMessage(int flag, BaseBean baseBean) {
		super.getMessage(flag, baseBean);
		if (baseBean == null) {
			return;
		}
		switch (flag) {

		// schedule count reply
		case 1181:
			sqscBean = (z_SecurityQueryScheduleCountBean) baseBean;
			if (sqscBean.isResult()) {
				// A new count starts a fresh paged load, so any partial buffer from a previous
				// load is dropped.
				mScheduleValueBuf = null;
				if (sqscBean.getCount() != 0) {
					editListView.setVisibility(View.VISIBLE);
					// The first request covers at most one page. For example, with a page size of
					// 10 and 25 schedules, the first request asks for 10 starting at 0.
					if (sqscBean.getCount() > DeviceSdk.pageSize)
					{
						mowonsdkutil.querySchedules(getContext(), 0, DeviceSdk.pageSize);
					}else
					{
						mowonsdkutil.querySchedules(getContext(), 0, sqscBean.getCount());
					}
					
				} else {
					// An empty list resets to normal mode, clears the rows and ends both the
					// refresh and the timeout.
					super.disMissMyDialog();
					editListView.setAdapter(null);
					isDelete = true;
					mEdit.setText(R.string.text_delete);
					mPullToRefreshListView.onRefreshComplete();
					cancelTimer();
				}

			} else {
				super.disMissMyDialog();
			}
			break;
		// schedule page reply
		case 1182:
			sqsBean = (z_SecurityQueryScheduleBean) baseBean;
			if (sqsBean.isResult()) {
				// The last page is the one that reaches the total. In the 25-schedule example,
				// pages starting at 0 and 10 end at 10 and 20, and the page starting at 20 ends at
				// 25.
				if ((sqsBean.getStartNum() + sqsBean.getCount()) >= sqscBean.getCount()) {
					// The buffer is null when everything came in one page; the reply is then shown
					// as received.
					if(mScheduleValueBuf != null) {
						for (int i = 0; i < sqsBean.getCount(); i++) {
							mScheduleValueBuf[sqsBean.getStartNum()+i][0] = sqsBean.getValue()[i][0];
							mScheduleValueBuf[sqsBean.getStartNum()+i][1] = sqsBean.getValue()[i][1];
							mScheduleValueBuf[sqsBean.getStartNum()+i][2] = sqsBean.getValue()[i][2];
							mScheduleValueBuf[sqsBean.getStartNum()+i][3] = sqsBean.getValue()[i][3];
						}
						
						// Rows whose first value is 0 are dropped, and the rest are packed into a
						// new array that replaces the bean's values, keeping their order.
						int scheduleCount = 0;
						for (int i = 0; i < mScheduleValueBuf.length; i++) {
							if(mScheduleValueBuf[i][0] != 0) {
								scheduleCount++;
							}
						}
						
						Integer[][] value = new Integer[scheduleCount][4];
						int index = 0;
						for (int i = 0; i < mScheduleValueBuf.length; i++) {
							if(mScheduleValueBuf[i][0] != 0) {
								value[index][0] = mScheduleValueBuf[i][0];
								value[index][1] = mScheduleValueBuf[i][1];
								value[index][2] = mScheduleValueBuf[i][2];
								value[index][3] = mScheduleValueBuf[i][3];
								index++;
							}
						}
						sqsBean.setValue(value);
					}
					
					
					super.disMissMyDialog();
					editListView.setAdapter(null);
					Log.e("ScheduleDebug", "memedamemeda " +sqsBean.getStartNum());
					mSecurityScheduleListAdapter = new ScheduleListAdapter3(
							getContext(), sqsBean,
							isDelete);
					editListView.setAdapter(mSecurityScheduleListAdapter);
					title_tv.setText(getResources().getString(
							R.string.sensor_schedule));
					
				} else {
					// Allocated on the first non-final page and sized to the full count, so later
					// pages write into their own slots.
					if(mScheduleValueBuf == null) {
						mScheduleValueBuf = new Integer[sqscBean.getCount()][4];
					}
					
					for (int i = 0; i < sqsBean.getCount(); i++) {
						mScheduleValueBuf[sqsBean.getStartNum() + i][0] = sqsBean.getValue()[i][0];
						mScheduleValueBuf[sqsBean.getStartNum() + i][1] = sqsBean.getValue()[i][1];
						mScheduleValueBuf[sqsBean.getStartNum() + i][2] = sqsBean.getValue()[i][2];
						mScheduleValueBuf[sqsBean.getStartNum() + i][3] = sqsBean.getValue()[i][3];
					}
					// The next request always asks for a full page, even when fewer schedules
					// remain.
					mowonsdkutil.querySchedules(getContext(), 
							sqsBean.getStartNum() + DeviceSdk.pageSize, DeviceSdk.pageSize);
				}
			} else {
				super.disMissMyDialog();
			}
			// Runs after every page reply, including intermediate ones, so the timeout covers only
			// the wait for the first page.
			mPullToRefreshListView.onRefreshComplete();
			cancelTimer();
			break;
		// schedule change reply
		case 1184:
			// A successful change reloads the whole list; a failure closes the dialog and shows
			// the device's description.
			if(baseBean.isResult())
				mowonsdkutil.queryNetworkState(); 
			else {
				super.disMissMyDialog();
				ToastUtils.showToast(this,baseBean.getDescription());
			}
			break;
			
		// add schedule reply
		case 1185:
			if(baseBean.isResult()){
				mowonsdkutil.queryNetworkState(); 
			}else{
				// Both failure branches close the dialog and toast the description text.
				if(baseBean.getDescription().equals("schedule existed")){
					super.disMissMyDialog();
					ToastUtils.showToast(this,"schedule existed");
				}else{
					super.disMissMyDialog();
					ToastUtils.showToast(this,baseBean.getDescription()); 
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void getMessage(ResponseBean baseBean) {
	}
	
	/**
	 * Created on the thread that constructs the activity and uses its looper. Message 40016 only
	 * ends the refresh animation and leaves any progress dialog showing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// schedule query timed out
			case 40016:
				mPullToRefreshListView.onRefreshComplete();	
				break;
				
			default:
				break;
			}
		}
	};	
}
