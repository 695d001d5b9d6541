/*
 * Shows the recording plans of one device in a pull-to-refresh list and lets the user open, add or
 * switch off plans in a settings screen. Each resume and each pull asks the presenter for the
 * device's plans; the presenter calls back onGetRecordPlans or onGetEmpty, which refill mplanList
 * and the shared adapter through notifyDataSetChanged. The action-bar button toggles isDelete,
 * which the adapter receives and which gates row clicks. Switching a plan off goes through
 * onDelete and then onModifyPlanSucc, which reloads the list.
 */
package com.velravik.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.wholeallyVideo.model.MediaFile;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.video.adapter.VelravikVideoScheduleListAdapter;
import com.velravik.video.setting.sd_manage.SdManageView;
import com.velravik.video.setting.sd_manage.model.SdManageModelImpl;
import com.velravik.video.setting.sd_manage.presenter.SdManagePresenter;
import com.velravik.video.setting.sd_manage.presenter.SdManagePresenterImpl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.PrefsStore;

public class VelravikVideoScheduleActivity extends BaseActionBarActivity implements
		View.OnClickListener,SdManageView {
	public final static String DEVICEID = "VideoScheduleList";
	private PrefsStore mSharePreferenceUtil;
	private Context mContext;
	private TextView mEdit;

	private ArrayList<MediaFile> mVideoScheduleList;
	SdManagePresenter mPresenter;
	/**
	 * True is the normal mode, where tapping a row opens it for editing; false is the delete mode
	 * set by the action-bar button, where row clicks are ignored.
	 */
	private boolean isDelete = true;
	public ListView editListView;
	private PullToRefreshListView mPullToRefreshListView;

	private long mCurrentChannelNo;

	private TextView title_tv;
	private String deviceid;
	View plusView;

	/**
	 * Filled in place and never replaced, so the adapter, which is handed this same list, and the
	 * settings extras see the latest plans.
	 */
	ArrayList<RecordPlan> mplanList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(getResources().getString(R.string.edit_x3_list), false);
		setActionBarRightButton(getResources().getString(R.string.text_delete), this);
		deviceid = getIntent().getStringExtra("deviceid");
		mVideoScheduleList = new ArrayList<MediaFile>();
		mplanList = new ArrayList<RecordPlan>();
		mContext = getContext();
		mSharePreferenceUtil = new PrefsStore(mContext, "owon_info");
		mPresenter = new SdManagePresenterImpl(new SdManageModelImpl(), this);
		findView();
		initView();
		// Opens the progress dialog before the first load; the presenter callbacks close it.
		showMyDialog();
	}

	@Override
	protected void onResume() {
		// Loading here rather than in onCreate also refreshes the list on return from the settings
		// screen, since onActivityResult does nothing beyond the base class.
		getChannelScheduleList();
		super.onResume();
	}

	private void findView() {
		mEdit = (TextView) findViewById(R.id.right_tv);
		mEdit.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);

		plusView = LayoutInflater.from(VelravikVideoScheduleActivity.this).inflate(R.layout.plus_layout, null);
		plusView.setVisibility(View.GONE);
		plusView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VelravikVideoScheduleActivity.this,
						VelravikVideoScheduleSettingActivity.class);
				// Flag 0 opens the settings screen with no position, the footer's add action; row
				// clicks use flag 1 with a position.
				intent.putExtra("flag", 0);
				intent.putExtra("deviceid", deviceid);
				Bundle bundle = new Bundle();
				bundle.putSerializable("planList", mVideoScheduleList);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});



		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		mPullToRefreshListView.setSystemUiVisibility(View.VISIBLE);
		mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				getChannelScheduleList();
			}
		});
		editListView = mPullToRefreshListView.getRefreshableView();
		// The footer is added before any adapter is set, and it stays hidden until onGetEmpty
		// shows it.
		editListView.addFooterView(plusView);
		editListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (isDelete) {
					Intent intent = new Intent(
							VelravikVideoScheduleActivity.this,
							VelravikVideoScheduleSettingActivity.class);
					intent.putExtra("flag", 1);
					// Subtracting one assumes a single header row ahead of the plans, so the first
					// plan row, at list position 1, is sent as index 0 of mplanList.
					intent.putExtra("position", position-1);
					intent.putExtra("deviceid", deviceid);
					Bundle bundle = new Bundle();
					bundle.putSerializable("planList", mplanList);
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				}
			}
		});
	}

	private void initView() {
		editListView.setAdapter(null);
		title_tv.setText(getResources().getString(R.string.video_schedule));
	}

	@Override
	public View setMainContainer() {
		return getLayoutInflater().inflate(R.layout.z_video_schedule_list_layout_content, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.right_tv :
				if (isDelete) {
					isDelete = false;
					mEdit.setText(R.string.text_cancel);
				} else {
					isDelete = true;
					mEdit.setText(R.string.text_delete);
				}
				// 0xaa equals 170, so the handler rebuilds or updates the adapter with the new
				// isDelete value and the rows redraw in the chosen mode.
				mHandler.sendEmptyMessage(0xaa);
				break;
		}
	}

	// Converts "HH:mm" into an HHmm integer.
	private int timeStringToInt(String str) {
		int colon = str.indexOf(":");
		return Integer.valueOf(str.substring(0, colon)) * 100
				+ Integer.valueOf(str.substring(colon + 1, str.length()));
	}

	private void getChannelScheduleList() {
		// Results arrive asynchronously through onGetRecordPlans or onGetEmpty, not as a return
		// value.
		mPresenter.loadPlans(this.deviceid, 1);
	}

	/**
	 * The plan is switched off rather than removed, and the list reloads only once
	 * onModifyPlanSucc runs.
	 */
	public void onDelete(int i, ArrayList<RecordPlan> planList) {
		RecordPlan plan = planList.get(i);
		plan.setStatus_open(false);
		mPresenter.modifyPlan(this.deviceid,plan,1);
		this.showMyDialog();
	}

	/**
	 * Created during field set-up on the UI thread, so its messages run on the UI thread and may
	 * touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 170:
					disMissMyDialog();
					if (mVideoScheduleListAdapter == null) {
						mVideoScheduleListAdapter = new VelravikVideoScheduleListAdapter(
								getContext(), mplanList, isDelete);
						editListView.setAdapter(mVideoScheduleListAdapter);
					} else {
						mVideoScheduleListAdapter.setDelete(isDelete);
						mVideoScheduleListAdapter.setmVideoPlanList(mplanList);
						mVideoScheduleListAdapter.notifyDataSetChanged();
					}
					break;
				// Only ends the pull-to-refresh animation and leaves the list data unchanged.
				case 40016:
					mPullToRefreshListView.onRefreshComplete();
					break;
				}
		}
	};
	private int deletePosition = -1;
	@Override
	public void getMessage(int cmd, BaseBean req) {
		super.getMessage(cmd, req);
	}

	@Override
	public void onGetRecordPlans(List<RecordPlan> planList) {
		disMissMyDialog();
		mPullToRefreshListView.onRefreshComplete();
		mplanList.clear();
		// Copying into the existing list instead of assigning planList keeps the same object that
		// the adapter and the item-click extras already hold.
		mplanList.addAll(planList);
		notifyDataSetChanged();
		// The footer for adding a plan is hidden whenever plans exist and shown only on an empty
		// result.
		plusView.setVisibility(View.GONE);
	}

	@Override
	public void onModifyPlanSucc() {
		disMissMyDialog();
		// The plans are reloaded here so the list shows the ones that remain.
		getChannelScheduleList();
	}

	/**
	 * Progress is shown with showMyDialog and disMissMyDialog elsewhere in this class, so these
	 * view hooks do nothing.
	 */
	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showError(String error) {

	}

	@Override
	public void getMessage(ResponseBean req) {

	}

	@Override
	public void onGetEmpty(){
		mPullToRefreshListView.onRefreshComplete();
		disMissMyDialog();
		// The footer shows only through an adapter, which initView leaves unset.
		mplanList.clear();
		notifyDataSetChanged();
		plusView.setVisibility(View.VISIBLE);
	}

	/**
	 * Creates the adapter on the first call and after that only pushes the current mode and list
	 * into it, so the ListView keeps a single adapter.
	 */
	public void notifyDataSetChanged() {
		if (mVideoScheduleListAdapter == null) {
			mVideoScheduleListAdapter = new VelravikVideoScheduleListAdapter(
					getContext(), mplanList, isDelete);
			editListView.setAdapter(mVideoScheduleListAdapter);
		} else {
			mVideoScheduleListAdapter.setDelete(isDelete);
			mVideoScheduleListAdapter.setmVideoPlanList(mplanList);
			mVideoScheduleListAdapter.notifyDataSetChanged();
		}
	}

	// True when every bit of currentNum is set in the weeks mask.
	private boolean compareWeekIsExist(int weeks ,int currentNum){
		return (weeks & currentNum) == currentNum;
	}


	/**
	 * Stays null until the first load result or mode toggle, which is why both update paths check
	 * for null before using it.
	 */
	private VelravikVideoScheduleListAdapter mVideoScheduleListAdapter;

}
