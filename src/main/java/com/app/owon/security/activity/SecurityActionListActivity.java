/*
 * Shows a paged list of security action log entries in a pull-to-refresh list. The filters are
 * loaded from preferences at start: time range, time flag and operator status. Picker dialogs
 * change them and write them back. Every filter change resets paging through clearBuf, shows a
 * wait dialog and calls queryActionList with the current page. Replies arrive in getMessage as
 * request 20013, which stores the paging counters and copies entries into mActionInfo. It clears
 * the list on page 1 and either creates the adapter or notifies it. Pull-up works out the total
 * page count from the record count and page size before it asks for the next page.
 */
package com.app.owon.security.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.ActionLogAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.PickerDialogs;
import com.app.owon.util.TimeUtils;
import com.app.owon.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import owon.sdk.entity.ActionInfoBean;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.SecurityActionListBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

public class SecurityActionListActivity extends BaseActionBarActivity implements
		View.OnClickListener {

	public static final String DEVICEID = "SecurityActionList";
	private ActionLogAdapter securityActionListAdapter;
	/**
	 * Pull-to-refresh wrapper around editListView, also used to end the refresh spinner.
	 */
	PullToRefreshListView temperatureContent;
	public ListView editListView;

	private TextView mTimeSelectButton;
	private TextView mModeSelectButton;
	SecurityActionListBean securityactionlistbean;
	private List<ActionInfoBean> mActionInfo;
	private PrefsStore mSharePreferenceUtil;

	/**
	 * A value of 0 in mSUTC or mEUTC marks an unbounded time range.
	 */
	private static final int ALL = 0;
	int mQueryActionTimeFlag=0;
	int mQueryActionMode=0;
	int mQueryActionStatus=1;
	private int mRpage;
	/**
	 * Total record count reported by the last reply.
	 */
	private int mRcount;
	/**
	 * Entries per page from the last reply; 0 before any reply or after clearBuf, which makes
	 * pull-up stop at once.
	 */
	private int mRpagecount;
	private int mRpageTotal;
	
	/**
	 * 1-based page to request next; clearBuf resets it to 1 and pull-up increments it.
	 */
	private int mPage;

	private String mUser;
	private String mPass;
	private long mSUTC;// 查询起始时刻
	private long mEUTC;// 查询结束时刻
	private int mAStatus;// 操作人掩码安防专用
	private int mActive;

	private static final int ACTION_LIST=40016;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(
				getResources().getString(R.string.history_action), false);
		setActionBarRightButton(R.drawable.drop_down_list_more,
				SecurityActionListActivity.this);
		setLeftImageButton(false, SecurityActionListActivity.this);
		mSharePreferenceUtil = new PrefsStore(this, "owon_info");
		// Must be assigned before initData, which issues the first query through it.
		mowonsdkutil = new DeviceManager3(this);
		// Views must exist before initData, because the reply handler updates temperatureContent
		// and editListView.
		findView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void findView() {
		temperatureContent = (PullToRefreshListView) findViewById(R.id.security_record_list);
		editListView = temperatureContent.getRefreshableView();
		// Pull-down reloads from page 1; pull-up fetches the next page.
		temperatureContent.setMode(PullToRefreshBase.Mode.BOTH);
		// The labels apply to the end (pull-up) loading layout only.
		temperatureContent.getLoadingLayoutProxy(false, true)
				.setPullLabel(
						getString(R.string.temperature_refresh_pull_to_refresh));
		temperatureContent.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.loading));
		temperatureContent.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.temperature_refresh_release_to_refresh));

		temperatureContent
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resets the page to 1 and drops the adapter, so the reply replaces the
						// list and a new adapter is built.
						clearBuf();
						mowonsdkutil.queryActionList(getContext(), mPage);					
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// With no page size known yet, the spinner is ended and no request is
						// made, which also avoids dividing by zero below.
						if(mRpagecount==0){  
							temperatureContent.onRefreshComplete();
							return;
						}
						// Ceiling division: 23 records at 10 per page gives 23/10 = 2, and 2*10 <
						// 23, so there are 3 pages.
						mRpageTotal =  mRcount/mRpagecount;
						if(mRpageTotal*mRpagecount < mRcount)
							mRpageTotal +=1;
						mPage +=1;
						// Asking for page 4 of 3 ends here with a toast. Ending the refresh is
						// posted, so it runs after this listener returns.
						if(mPage>mRpageTotal){
							editListView.post(new Runnable(){   
							    @Override  
							    public void run() {  
							    	temperatureContent.onRefreshComplete();
							    }   
							});  
							ToastUtils.showToast(getContext(), "This is the bottom of the list.");
							return;
						}
						mowonsdkutil.queryActionList(getContext(), mPage);
					}
				});		

		mTimeSelectButton = (TextView) findViewById(R.id.time_select);
		mModeSelectButton = (TextView) findViewById(R.id.mode_select);
		mTimeSelectButton.setOnClickListener(this);
		mModeSelectButton.setOnClickListener(this);
	}

	private void initData() {
		mUser=mSharePreferenceUtil.getUserName();
		mPass=mSharePreferenceUtil.getPasswd();
		// The last chosen filters persist in preferences across launches.
		mSUTC = mSharePreferenceUtil.getQueryStartUtc();// 查询起始时刻
		mEUTC = mSharePreferenceUtil.getQueryEndUtc();// 查询结束时刻
        mAStatus=mSharePreferenceUtil.getQueryActionStatus();// 操作人掩码安防专用

		mActive=-1;
		mPage=1;
		mQueryActionTimeFlag=mSharePreferenceUtil.getQueryTimeFlag();
		// The wait dialog is dismissed in getMessage when the reply arrives.
		showMyDialog5s();
		mowonsdkutil.queryActionList(getContext(), mPage);
	}

	@Override
	public View setMainContainer() {
		return getLayoutInflater().inflate(
				R.layout.z_security_action_list_layout_content, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Makes the next reply replace the list: page 1, zero page counts and a null adapter.
	 * mActionInfo is cleared later by getMessage, because the page is 1.
	 */
	private void clearBuf(){
		mPage=1;
		List<ActionInfoBean> actionInfo = mActionInfo;
		mRpageTotal=0;
		mRpagecount=0;
		securityActionListAdapter=null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_iv:
			showDropDownList(v);
			break;
		case R.id.left_iv:
			this.finish();
			break;
		case R.id.mode_select:
			// The radio dialog opens preset to the current operator status.
			Dialog dialogModeSelect = PickerDialogs.showLogRadioDialog(SecurityActionListActivity.this, v, mAStatus, new PickerDialogs.RadioPickedCallback(){
				@Override
				public void onRadioPicked(View v, int radioId) {
					// Picking the same value does nothing; otherwise paging is reset, the choice
					// is saved and the list reloads.
					if(mAStatus!=radioId){
						clearBuf();
						mAStatus=radioId;
						mSharePreferenceUtil.setQueryActionStatus(mAStatus);
						showMyDialog5s();
						mowonsdkutil.queryActionList(getContext(), mPage);
					}
				}
			});
			
			dialogModeSelect.show();
			break;
		case R.id.time_select:
			long sUTC = mSharePreferenceUtil.getQueryStartUtc();
			long eUTC = mSharePreferenceUtil.getQueryEndUtc();
			// The area's current offset in seconds, for example 5.5 hours becomes 19800.
			float tmzone=subTimezone(mSharePreferenceUtil.getArea())*3600;
			// Stored UTC bounds are shifted to local time for the picker, and the end is moved
			// back 86400 seconds before it is shown.
			sUTC = (long)(sUTC + tmzone);
			eUTC = (long)(eUTC + tmzone) - 86400L;
			Time stimet = TimeUtils.toTime(sUTC);
			Time etimet = TimeUtils.toTime(eUTC);
			Dialog dialogTimeSelect = PickerDialogs.showLogDatePicker(SecurityActionListActivity.this, v,
					mQueryActionTimeFlag,
					stimet.year,
					stimet.month,
					stimet.monthDay,
					etimet.year,
					etimet.month,
					etimet.monthDay,
					new PickerDialogs.LogFilterCallback(){

						@Override
						public void onLogFiltered(View dateview, int dateyearStart,
								int datemonthStart, int datedayStart, int dateyearEnd,
								int datemonthEnd, int datedayEnd, boolean all) {
							if(all){
								// If either bound is already 0, no reload happens; otherwise both
								// bounds become 0, the flag becomes 0, and the values are saved
								// and reloaded.
								if((mSUTC == ALL) || (mEUTC == ALL)) return;
								clearBuf();
								mSUTC = ALL;// 查询起始时刻
								mEUTC = ALL;// 查询结束时刻
								mQueryActionTimeFlag = 0;
								mSharePreferenceUtil.setQueryStartUtc(mSUTC);
								mSharePreferenceUtil.setQueryEndUtc(mEUTC);
								mSharePreferenceUtil.setQueryTimeFlag(mQueryActionTimeFlag);
								showMyDialog5s();
								mowonsdkutil.queryActionList(getContext(), mPage);
							}
							else{
								// The start uses 00:00:00 and the end 23:59:59, both with day+1
								// passed to TimeUtils. The local offset is then subtracted to get
								// UTC, the reverse of the shift in the time_select case; with a +2
								// h area, 7200 seconds are subtracted.
								long stimet = TimeUtils.toTimestamp(dateyearStart, datemonthStart, datedayStart+1, 0, 0, 0);
								long etimet = TimeUtils.toTimestamp(dateyearEnd, datemonthEnd, datedayEnd+1, 23, 59, 59);
								float tmzone=subTimezone(mSharePreferenceUtil.getArea() )*3600;
								stimet =  (long)(stimet - tmzone);
								etimet =  (long)(etimet - tmzone);
								// An identical range skips the reload.
								if((mSUTC == stimet) && (mEUTC == etimet)) return;
								clearBuf();
								mSUTC = stimet;// 查询起始时刻
								mEUTC = etimet;// 查询结束时刻
								mQueryActionTimeFlag = 1;
								mSharePreferenceUtil.setQueryStartUtc(mSUTC);
								mSharePreferenceUtil.setQueryEndUtc(mEUTC);
								mSharePreferenceUtil.setQueryTimeFlag(mQueryActionTimeFlag);
								showMyDialog5s();
								mowonsdkutil.queryActionList(getContext(), mPage);
							}
						}			
					});

			dialogTimeSelect.show();
			break;
		}
	}
	/**
	 * Returns the zone's current offset in hours, daylight saving included. For -9000000 ms: the
	 * hours are 2, the minutes are 150 % 60 = 30, so the result is -2.0 - 0.5 = -2.5. An unknown
	 * zone ID resolves to GMT, giving 0.
	 */
	private float subTimezone(String timezones){
		int timeOffset=0;
		TimeZone timeZone = TimeZone.getTimeZone(timezones);  //获得时区 timeZone
		timeOffset = timeZone.getOffset(Calendar.getInstance().getTimeInMillis());   //获得偏移数值
		int dstOffset = Math.abs(timeOffset);
		int offsetHour = dstOffset   /3600000;
		int offsetMin = dstOffset/60000 %60;
		if(timeOffset <0)
			return Float.valueOf("-"+String.valueOf(offsetHour) +".0") - (float)(offsetMin/60.0);
		else
			return Float.valueOf(String.valueOf(offsetHour) +".0") + (float)(offsetMin/60.0);
	}

	private PopupWindow mDropDownPopWindow;
	/**
	 * Builds the popup once and reuses it. Each call shows it under the anchor if it is hidden and
	 * dismisses it otherwise. The record button finishes this screen and opens
	 * SecurityRecordListActivity, and the action button only dismisses the popup.
	 */
	private void showDropDownList(View view) {
		if (mDropDownPopWindow == null) {
			View contentView = View.inflate(getContext(),
					R.layout.drop_down_list_history, null);
			FontUtil.applyFont((ViewGroup) contentView,
					(Activity) getContext(),
					"fonts/Kelson Sans Regular.ttf");
			mDropDownPopWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mDropDownPopWindow.setOutsideTouchable(true);
			mDropDownPopWindow.setFocusable(true);
			// On older platform versions, a background drawable is needed for outside touches to
			// dismiss the popup.
			mDropDownPopWindow.setBackgroundDrawable(new BitmapDrawable(
					getResources()));
			View dialog_create_area = contentView.findViewById(R.id.record_btn);
			dialog_create_area.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mDropDownPopWindow != null
							&& mDropDownPopWindow.isShowing()) {
						mDropDownPopWindow.dismiss();
					}
					finish();
					Intent i=new Intent(SecurityActionListActivity.this.getApplicationContext(),SecurityRecordListActivity.class);
					startActivity(i);
				}
			});

			final View dialog_edit_area = contentView.findViewById(R.id.action_btn);
			dialog_edit_area.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mDropDownPopWindow != null
							&& mDropDownPopWindow.isShowing()) {
						mDropDownPopWindow.dismiss();		
					}
				}
			});
		}
		mDropDownPopWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						beginPopWindowDismiss =System.currentTimeMillis();
					}
				});
		mDropDownPopWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves touches to the popup's normal handling.
				return false;
			}
		});
		if (!mDropDownPopWindow.isShowing()) {
			mDropDownPopWindow.showAsDropDown(view,0,0);
		} else {
			mDropDownPopWindow.dismiss();
		}
	}
	long endPopWindowDismiss;
	long beginPopWindowDismiss = System.currentTimeMillis();
	
	
	@Override
	public void getMessage(int req, BaseBean msg) {
		super.getMessage(req, msg);
		if(msg== null ) return; 
		// Only request 20013 is handled, and its message is cast to SecurityActionListBean.
		if (req == 20013) {
			securityactionlistbean = (SecurityActionListBean) msg;
			disMissMyDialog();
			// Ends the spinner when the reply answers a pull.
			if(temperatureContent.isRefreshing())
				temperatureContent.onRefreshComplete();
			// These counters drive the page total computed on pull-up.
			mRpage=securityactionlistbean.getRpage();
			mRpagecount=securityactionlistbean.getRpagecount();
			mRcount= securityactionlistbean.getRcount();
			List<ActionInfoBean>	receivedActions = securityactionlistbean.getActionInfo();
			if(mActionInfo==null) 
				mActionInfo= new ArrayList<ActionInfoBean>();
			// An empty reply shows a toast but still clears the list when on page 1.
			if(receivedActions.size()==0)
				ToastUtils.showToast(this.getContext(), "No data!");
			// Page 1 replaces the list; later pages append to it.
			if(mPage==1) 
				mActionInfo.clear();
			for(int i=0;i<receivedActions.size();i++) {
			// Only utc, active and astatus are copied into each new bean.
			ActionInfoBean item = new ActionInfoBean();
			item.setUtc(receivedActions.get(i).getUtc());
			item.setActive(receivedActions.get(i).getActive());
			item.setAstatus(receivedActions.get(i).getAstatus());
			mActionInfo.add(item);
			}
			// The adapter wraps mActionInfo itself, so later appends only need a notify, until
			// clearBuf nulls it.
			if(securityActionListAdapter ==null){
				securityActionListAdapter= new ActionLogAdapter(this, mActionInfo);
				editListView.setAdapter(securityActionListAdapter);
			}
			else
				securityActionListAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void getMessage(ResponseBean msg) {
	}
	/**
	 * Message 2 shows a sync-failed toast, and ACTION_LIST ends the refresh spinner.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				ToastUtils.showToast(getApplicationContext(),
						R.string.synchronized_failed);
				break;
			case ACTION_LIST:
				temperatureContent.onRefreshComplete();
				break;
			}
		}
	};
}
