/*
 * Shows a seven-day, four-slot thermostat schedule for one device and opens a settings screen to
 * edit it. The device type read at launch picks one of two paths: type 769 keeps ScheduleRowBean
 * rows, while types 49921 and 49922 keep PCT503ScheduleRowBean rows plus an 80-character
 * column-name string. Queries go out through mowonsdkutil one weekday at a time. Each reply
 * arrives in getMessage, fills the first row not yet marked sent, and triggers the query for the
 * next day, so replies are expected in request order. Redraws replace the cell children of the
 * seven TableRows, and while the screen is visible a timer repeats the query every minute for
 * types 769 and 49921.
 */
package com.app.owon.hvac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.ColumnNameComparator;
import com.app.owon.util.LevelConverter;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.PCT503QueryScheduleColumnNameBean;
import owon.sdk.entity.PCT503ScheduleBean;
import owon.sdk.entity.PCT503ScheduleReturnBean;
import owon.sdk.entity.PCT503ScheduleRowBean;
import owon.sdk.entity.Pct501ParameterBean;
import owon.sdk.entity.Pct503ParameterBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.ScheduleBean;
import owon.sdk.entity.ScheduleReturnBean;
import owon.sdk.entity.ScheduleRowBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

public class ScheduleActivity extends BaseActionBarActivity implements View.OnClickListener {
	private DeviceInfoBean mDeviceInfoBean;
	private TableRow monGroup;
	private TableRow tueGroup;
	private TableRow wedGroup;
	private TableRow thuGroup;
	private TableRow friGroup;
	private TableRow satGroup;
	private TableRow sunGroup;


	/**
	 * Request code used for both settings screens; onActivityResult applies a result only when it
	 * also carries RESULTCODE.
	 */
	public final static int REQUESTCODE = 10001;
	public final static int RESULTCODE = 10002;
	public final static String SCHEDULE_DATA = "schedule_data";
	public final static String ROWNUM = "row";
	public final static String COLUMNNUM = "column";
	/**
	 * Week numbers 1 to 7 pick the TableRow in the updates methods, and they equal a row's list
	 * position plus one.
	 */
	public final static int MON = 1;
	public final static int TUE = 2;
	public final static int WED = 3;
	public final static int THU = 4;
	public final static int FRI = 5;
	public final static int SAT = 6;
	public final static int SUN = 7;
	public final static int MORNING = 1;
	public final static int DAY = 2;
	public final static int EVENING = 3;
	public final static int NIGHT = 4;
	
	/**
	 * One row per weekday, with index 0 holding week 1; initData builds only the list that matches
	 * the device type, so the other list stays null.
	 */
	private ArrayList<ScheduleRowBean> mScheduleRowBeans;
	private ArrayList<PCT503ScheduleRowBean> m503ScheduleRowBeans;
	private PrefsStore mSharePreferenceUtil;
	/**
	 * A value of 0 shows values in ℃; any other value shows them through LevelConverter.toLevel
	 * with a ℉ suffix. It is read from the database in onCreate and replaced by display-mode
	 * parameter replies.
	 */
	private int mDisplayMode;
	TextView wake, leave, returnhome, sleep;
	Timer mTimer;
    /**
     * Set from the 1094 reply after its first 10-character block is moved behind the next six;
     * parseColumnname reads slot ids from it, so a 1094 reply must be handled before any 1092
     * reply.
     */
    private String columnname;
	ViewGroup mainContain;
    private static  final String DEFAULT_COLUMNNAME = "00010203FF00010203FF00010203FF00010203FF00010203FF00010203FF00010203FF00010203FF";
    /**
     * Passed unchanged to both settings screens; it is 2 when the launching intent carries no
     * value.
     */
    private  double deadband=2;
	/**
	 * Order matters here: initView looks up the rows before initData draws into them, and initData
	 * builds the row list that sendRequest then resets. Type 769 reads its display mode with a
	 * different DAO query than the other types, and the database stays open only for that call.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		mDeviceInfoBean=(DeviceInfoBean)intent.getSerializableExtra("divice_info");
        deadband=intent.getDoubleExtra("deadband",2);
		mowonsdkutil=new DeviceManager3(this);
		mSharePreferenceUtil = new PrefsStore(getContext(),"owon_info");
		setActionBarRightButton(getResources().getString(R.string.text_edit), this);
		setActionBarTitle(getResources().getString(R.string.thermostat_text_schedule));
		DeviceInfoDao dao = DeviceInfoDao.getInstance(this);
		dao.openDatabase();
		if(mDeviceInfoBean.getDeviceType()==769)
		{
			mDisplayMode = dao.getDisplayMode(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());

		}
		else
		{
			mDisplayMode = dao.queryDisplayMode(mDeviceInfoBean.getIeee(),mDeviceInfoBean.getEp());
		}
		dao.closeDatabase();
		initButton();
		initView();
		initData();
		sendRequest();
		
		setLeftImageButton(true, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void sendRequest()
	{
		// The loading dialog stays up until a reply handler dismisses it once the last weekday's
		// reply has arrived.
		super.showMyDialog(R.string.loading, 30000);
		if(mDeviceInfoBean.getDeviceType()==769)
		{
			// Clearing every send flag makes the reply handler start filling again from the first
			// row, which matches the week 1 requested below.
			for(ScheduleRowBean bean:mScheduleRowBeans)
			{
				bean.setSend(false);
			}
			mowonsdkutil.querySchedule(mDeviceInfoBean, 1);
		}
		else if(mDeviceInfoBean.getDeviceType()==49921)
		{
			// No flags are reset for the two PCT503 types here; the 1094 column-name handler
			// resets them and issues the first per-day query.
			mowonsdkutil.queryScheduleData(mDeviceInfoBean);
		}
		else if(mDeviceInfoBean.getDeviceType()==49922)
		{
			mowonsdkutil.queryScheduleData(mDeviceInfoBean);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		initTimer();
	}
	/**
	 * Runs redraws and timer re-queries on the looper it was built with, the activity's main
	 * thread, because it is created as an instance field. Message 1077 redraws the type 769 rows,
	 * 1092 redraws the PCT503 rows, and 0 comes from the timer.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1077:
				updateSchedule(mScheduleRowBeans);
				break;
			case 1092:
				update503Schedule(m503ScheduleRowBeans);
				break;
			case 0:
				// Type 49922 has no branch here, so the timer does not re-query it.
				if(mDeviceInfoBean.getDeviceType()==769)
				{
					for(ScheduleRowBean bean:mScheduleRowBeans)
					{
						bean.setSend(false);
					}
					mowonsdkutil.querySchedule(mDeviceInfoBean, 1);
				}
				else if(mDeviceInfoBean.getDeviceType()==49921)
				{
						mowonsdkutil.queryScheduleData(mDeviceInfoBean);
				}

				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * A new Timer is created on every onResume and cancelled in onStop. The first tick comes 60000
	 * ms after the start and then every 60000 ms. The task runs on the timer's own thread, so it
	 * only posts message 0 instead of touching views.
	 */
	private void initTimer() {
		mTimer = new Timer();
		mTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		}, 60000, 60000);
	}

	
	/**
	 * Builds seven empty rows with weeks 1 to 7 and draws them at once, so every cell shows its
	 * empty form before any reply arrives.
	 */
	private void initData()
	{
		if(mDeviceInfoBean.getDeviceType()==769)
		{
			mScheduleRowBeans = new ArrayList<ScheduleRowBean>();
			for (int i = 0; i < 7; i++) {
				ScheduleRowBean bean = new ScheduleRowBean();
				bean.setWeek(i + 1);
				mScheduleRowBeans.add(bean);
			}
			updateSchedule(mScheduleRowBeans);
		}
		else if(mDeviceInfoBean.getDeviceType()==49921)
		{
			m503ScheduleRowBeans = new ArrayList<PCT503ScheduleRowBean>();
			for (int i = 0; i < 7; i++) {
				PCT503ScheduleRowBean bean = new PCT503ScheduleRowBean();
				bean.setWeek(i + 1);
               m503ScheduleRowBeans.add(bean);
			}
			update503Schedule(m503ScheduleRowBeans);
		}
		else if(mDeviceInfoBean.getDeviceType()==49922)
		{
			m503ScheduleRowBeans = new ArrayList<PCT503ScheduleRowBean>();
			for (int i = 0; i < 7; i++) {
				PCT503ScheduleRowBean bean = new PCT503ScheduleRowBean();
				bean.setWeek(i + 1);
				m503ScheduleRowBeans.add(bean);
			}
			update503Schedule(m503ScheduleRowBeans);
		}
	}
	@Override
	public View setMainContainer() {
		mainContain = (ViewGroup) getLayoutInflater().inflate(R.layout.hvac_schedule_layout, null);
		return mainContain;
	}

	private void initView() {
		monGroup = (TableRow) findViewById(R.id.temperature_schedule_mon);
		tueGroup = (TableRow) findViewById(R.id.temperature_schedule_tue);
		wedGroup = (TableRow) findViewById(R.id.temperature_schedule_wed);
		thuGroup = (TableRow) findViewById(R.id.temperature_schedule_thu);
		friGroup = (TableRow) findViewById(R.id.temperature_schedule_fri);
		satGroup = (TableRow) findViewById(R.id.temperature_schedule_sat);
		sunGroup = (TableRow) findViewById(R.id.temperature_schedule_sun);
		// Only the PCT503 types relabel the four column headers with the wake, leave, return and
		// sleep strings.
		if(mDeviceInfoBean.getDeviceType()==49921)
		{
			wake = (TextView) findViewById(R.id.schedule_wake);
			leave = (TextView) findViewById(R.id.schedule_leave);
			returnhome = (TextView) findViewById(R.id.schedule_return);
			sleep = (TextView) findViewById(R.id.schedule_sleep);
			wake.setText((getResources().getString(R.string.schedule_wake)));
			leave.setText(getResources().getString(R.string.schedule_leave));
			returnhome.setText(getResources().getString(R.string.schedule_return));
			sleep.setText(getResources().getString(R.string.schedule_sleep));
		}
		if(mDeviceInfoBean.getDeviceType()==49922)
		{
			wake = (TextView) findViewById(R.id.schedule_wake);
			leave = (TextView) findViewById(R.id.schedule_leave);
			returnhome = (TextView) findViewById(R.id.schedule_return);
			sleep = (TextView) findViewById(R.id.schedule_sleep);
			wake.setText((getResources().getString(R.string.schedule_wake)));
			leave.setText(getResources().getString(R.string.schedule_leave));
			returnhome.setText(getResources().getString(R.string.schedule_return));
			sleep.setText(getResources().getString(R.string.schedule_sleep));
		}
	}

	public void initButton() {

		findViewById(R.id.right_tv).setOnClickListener(this);
	}
	/**
	 * List position i draws into weekday i + 1, so the list order, not each bean's week field,
	 * decides which row a bean lands in.
	 */
	private void updateSchedule(ArrayList<ScheduleRowBean> mScheduleRowBean){
		for (int i = 0; i < mScheduleRowBean.size(); i++)
			updatesSchedule(mScheduleRowBean.get(i), i + 1);
	}
	private void update503Schedule(ArrayList<PCT503ScheduleRowBean> mScheduleRowBean){
		for (int i = 0; i < mScheduleRowBean.size(); i++)
			updates503Schedule(mScheduleRowBean.get(i), i + 1);
	}

	/**
	 * Precondition: week must be 1 to 7, because any other value leaves mtableRow null before the
	 * child lookups.
	 */
	private void updatesSchedule(ScheduleRowBean mScheduleRowBean, int week) {
		TableRow mtableRow = null;
		switch (week) {
		case MON:
			mtableRow = monGroup;
			break;
		case TUE:
			mtableRow = tueGroup;
			break;
		case WED:
			mtableRow = wedGroup;
			break;
		case THU:
			mtableRow = thuGroup;
			break;
		case FRI:
			mtableRow = friGroup;
			break;
		case SAT:
			mtableRow = satGroup;
			break;
		case SUN:
			mtableRow = sunGroup;
			break;
		default:
			break;
		}
		// Cells are TableRow children 1 to 4, and child 0 is left alone. A row with no beans
		// blanks all four cells; otherwise bean i goes to cell i + 1 in list order, so the list
		// needs at least four entries.
		if (mScheduleRowBean.getScheduleBeans() == null) {
			for (int i = 0; i < 4; i++)
				updateSchedule((ViewGroup) mtableRow.getChildAt(i + 1), null);
		} else {
			for (int i = 0; i < 4; i++)
				updateSchedule((ViewGroup) mtableRow.getChildAt(i + 1),
						mScheduleRowBean.getScheduleBeans().get(i));
		}
	}


	private void updates503Schedule(PCT503ScheduleRowBean mScheduleRowBean, int week) {
		TableRow mtableRow = null;
		switch (week) {
			case MON:
				mtableRow = monGroup;
				break;
			case TUE:
				mtableRow = tueGroup;
				break;
			case WED:
				mtableRow = wedGroup;
				break;
			case THU:
				mtableRow = thuGroup;
				break;
			case FRI:
				mtableRow = friGroup;
				break;
			case SAT:
				mtableRow = satGroup;
				break;
			case SUN:
				mtableRow = sunGroup;
				break;
			default:
				break;
		}
		if (mScheduleRowBean.getScheduleBeans() == null) {
			for (int i = 0; i < 4; i++)
				update503Schedule((ViewGroup) mtableRow.getChildAt(i + 1), null);
		} else {
			//以下根据columnname从0-3的顺序，将同一个columnname的schedulebean进行update503Schedule
			Collections.sort(mScheduleRowBean.getScheduleBeans(), new ColumnNameComparator());
			// For each slot id m from 0 to 3, the first of the four beans whose column name equals
			// m fills cell m + 1; if none of the four match, the cell is blanked. The match test
			// runs before the n == 3 test, so a match at n = 3 still fills the cell. Example: ids
			// 1, 0xFF, 0, 2 fill cells 2, 1 and 3 and blank cell 4. The sort only decides which
			// bean wins when two beans share an id.
			for(int m=0;m<4;m++)
			{
				for(int n=0;n<4;n++)
				{
					if(mScheduleRowBean.getScheduleBeans().get(n).getColumnname()==m)
					{
						update503Schedule((ViewGroup) mtableRow.getChildAt(m + 1),
								mScheduleRowBean.getScheduleBeans().get(n));
						break;
					}
					if(n==3)
					{
						update503Schedule((ViewGroup) mtableRow.getChildAt(m + 1), null);
					}
				}
			}
		}
	}
	
	/**
	 * A slot with no bean, or with a heat or cool value of zero or less, gets the separate
	 * not-available layout; any other slot gets the filled layout. The cell's old children are
	 * removed first in both cases, so repeated redraws do not stack views.
	 */
	private void updateSchedule(ViewGroup mViewgroup, ScheduleBean mScheduleBean){
		if(mScheduleBean==null||mScheduleBean.getHeatValue()<=0||mScheduleBean.getCoolValue()<=0)
		{
			ViewGroup mTableRow = (ViewGroup) getLayoutInflater().inflate(R.layout.hvac_schedule_contain_na, null);
			mViewgroup.removeAllViews();
			mViewgroup.addView(mTableRow);
		}
		else
		{
			ViewGroup mTableRow = (ViewGroup) getLayoutInflater().inflate(R.layout.hvac_schedule_contain, null);
			TextView mtimeTextView = (TextView) mTableRow.findViewById(R.id.thermostat_schedule_contain_time);
			TextView mheatTextView = (TextView) mTableRow.findViewById(R.id.thermostat_schedule_contain_heat);
			TextView mcoolTextView = (TextView) mTableRow.findViewById(R.id.thermostat_schedule_contain_cool);
			// startTime is counted in minutes: 390 gives hours 6 and minutes 30, and the text
			// 06:30.
			int hours = mScheduleBean.getStartTime() / 60;
			int minutes = mScheduleBean.getStartTime() % 60;
			mtimeTextView.setText((hours < 10 ? "0" + hours : hours)
					+ ":"
					+ (minutes < 10 ? "0" + minutes
							: minutes));
			if (mDisplayMode == 0) {
				mheatTextView.setText(mScheduleBean.getHeatValue() + "℃");
				mcoolTextView.setText(mScheduleBean.getCoolValue() + "℃");
			} else {
				mheatTextView.setText(LevelConverter
						.toLevel(mScheduleBean.getHeatValue())
						+ "℉");
				mcoolTextView.setText(LevelConverter
						.toLevel(mScheduleBean.getCoolValue())
						+ "℉");
			}
			mViewgroup.removeAllViews();
			mViewgroup.addView(mTableRow);
		}
	}
	/**
	 * Unlike the type 769 version, an empty or non-positive slot reuses the filled layout with --
	 * in every field.
	 */
	private void update503Schedule(ViewGroup mViewgroup, PCT503ScheduleBean mScheduleBean){
		if(mScheduleBean==null||mScheduleBean.getHeatValue()<=0||mScheduleBean.getCoolValue()<=0)
		{

			ViewGroup mTableRow = (ViewGroup) getLayoutInflater().inflate(R.layout.hvac_schedule_contain, null);
			TextView mtimeTextView = (TextView) mTableRow.findViewById(R.id.thermostat_schedule_contain_time);
			TextView mheatTextView = (TextView) mTableRow.findViewById(R.id.thermostat_schedule_contain_heat);
			TextView mcoolTextView = (TextView) mTableRow.findViewById(R.id.thermostat_schedule_contain_cool);
			ImageView icon=(ImageView)mTableRow.findViewById(R.id.thermostat_schedule_contain_cool_img);
			// Type 49922 shows no cool value, so its cool text and icon are hidden in both the
			// empty form and the filled form.
			if(mDeviceInfoBean.getDeviceType()==49922)
			{
				mcoolTextView.setVisibility(View.GONE);
				icon.setVisibility(View.GONE);
			}
			mtimeTextView.setText( "--");
			mheatTextView.setText("--");
			mcoolTextView.setText("--");
			mViewgroup.removeAllViews();
			mViewgroup.addView(mTableRow);
		}
		else
		{
			ViewGroup mTableRow = (ViewGroup) getLayoutInflater().inflate(R.layout.hvac_schedule_contain, null);
			TextView mtimeTextView = (TextView) mTableRow.findViewById(R.id.thermostat_schedule_contain_time);
			TextView mheatTextView = (TextView) mTableRow.findViewById(R.id.thermostat_schedule_contain_heat);
			TextView mcoolTextView = (TextView) mTableRow.findViewById(R.id.thermostat_schedule_contain_cool);
			ImageView icon=(ImageView)mTableRow.findViewById(R.id.thermostat_schedule_contain_cool_img);
			if(mDeviceInfoBean.getDeviceType()==49922)
			{
				mcoolTextView.setVisibility(View.GONE);
				icon.setVisibility(View.GONE);
			}
			int hours = mScheduleBean.getStartTime() / 60;
			int minutes = mScheduleBean.getStartTime() % 60;
			mtimeTextView.setText((hours < 10 ? "0" + hours : hours)
					+ ":"
					+ (minutes < 10 ? "0" + minutes
					: minutes));
			if (mDisplayMode == 0) {
				// Raw values are scaled down by 100 in two steps: 2150 / 10 gives 215, and then /
				// 10.0 gives 21.5, so the text reads 21.5℃.
				mheatTextView.setText(mScheduleBean.getHeatValue()/10/10.0+"℃");
				mcoolTextView.setText(mScheduleBean.getCoolValue()/10/10.0+"℃");
			} else {
				mheatTextView.setText(LevelConverter
						.toLevel(mScheduleBean.getHeatValue()/10/10.0)
						+ "℉");
				mcoolTextView.setText(LevelConverter
						.toLevel(mScheduleBean.getCoolValue()/10/10.0)
						+ "℉");
			}
			mViewgroup.removeAllViews();
			mViewgroup.addView(mTableRow);
		}
	}

	/**
	 * The tapped view's tag holds two numbers joined by a colon. The first part is sent as ROWNUM
	 * and the second as COLUMNNUM, with STATE 1 set in both the intent and the bundle. A tag
	 * without a colon throws ArrayIndexOutOfBoundsException, and a part that is not a number
	 * throws NumberFormatException.
	 */
	public void startConfig(View view) {
		int mcolumnNum = Integer.valueOf(view.getTag().toString().split(":")[0]);
		int mrowNum = Integer.valueOf(view.getTag().toString().split(":")[1]);
		Intent intent;
		Bundle bundle = new Bundle();
		bundle.putSerializable("divice_info", mDeviceInfoBean);
        bundle.putDouble("deadband", deadband);
	    bundle.putInt("STATE", 1);
		if (mDeviceInfoBean.getDeviceType()== 769) {
			intent = new Intent(this, ScheduleSettingActivity.class);
			intent.putExtra("STATE", 1);
			intent.putExtra(ROWNUM, mcolumnNum);
			intent.putExtra(COLUMNNUM, mrowNum);
			bundle.putSerializable(SCHEDULE_DATA, mScheduleRowBeans);
		}
		else 
		{
			intent = new Intent(this, PCT503ScheduleSettingActivity.class);
			intent.putExtra("STATE", 1);
			intent.putExtra(ROWNUM, mcolumnNum);
			intent.putExtra(COLUMNNUM, mrowNum);
			intent.putExtra("columnname", columnname);
			bundle.putSerializable(SCHEDULE_DATA, m503ScheduleRowBeans);
		}
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUESTCODE);
	}


	/**
	 * The edit button opens the settings screen with STATE 0 and the whole week list. Nothing
	 * happens when neither list was built, which is the case for a device type that initData does
	 * not handle.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_tv:
			if(mDeviceInfoBean!=null&&(mScheduleRowBeans!=null||m503ScheduleRowBeans!=null)){
				Bundle bundle = new Bundle();
				bundle.putSerializable("divice_info", mDeviceInfoBean);
                bundle.putDouble("deadband", deadband);
				Intent mintent;
				if (mDeviceInfoBean.getDeviceType()== 769) {
					mintent = new Intent(this, ScheduleSettingActivity.class);
					bundle.putInt("STATE", 0);
					bundle.putSerializable(SCHEDULE_DATA, mScheduleRowBeans);
				}else {
					mintent = new Intent(this, PCT503ScheduleSettingActivity.class);
					bundle.putInt("STATE", 0);
					bundle.putSerializable(SCHEDULE_DATA, m503ScheduleRowBeans);
				}
				mintent.putExtras(bundle);
				startActivityForResult(mintent, REQUESTCODE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULTCODE result for this screen's request replaces the list. A null list, or a
		// missing column name, keeps the current value.
		if (requestCode == REQUESTCODE && resultCode == RESULTCODE) {
			if(mDeviceInfoBean.getDeviceType()== 769) {
				ArrayList<ScheduleRowBean> mScheduleRowBeans1 = (ArrayList<ScheduleRowBean>) data.getSerializableExtra(SCHEDULE_DATA);
				if (mScheduleRowBeans1 != null) {
					mScheduleRowBeans = mScheduleRowBeans1;
					updateSchedule(mScheduleRowBeans);
				}
			}
			else
			{
				ArrayList<PCT503ScheduleRowBean> mScheduleRowBeans2 = (ArrayList<PCT503ScheduleRowBean>) data.getSerializableExtra(SCHEDULE_DATA);
				if(data.getStringExtra("columnname")!=null)
					columnname=data.getStringExtra("columnname");
				if (mScheduleRowBeans2 != null) {
					m503ScheduleRowBeans = mScheduleRowBeans2;
					update503Schedule(m503ScheduleRowBeans);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void getMessage(ResponseBean mResponseBean) {

	}
	@Override
	public void getMessage(int action ,BaseBean bBean) {
		super.getMessage(action,bBean);
		if(bBean!=null){
			switch (action)
			{
				// Codes 1009 and 50006 carry a device list. After syncing it, the device is looked
				// up again with the DAO query for its type. If the device is missing or unlinked,
				// a toast is shown and every screen but the main one is closed; any type without a
				// lookup branch here counts as missing.
				case 1009:
				case 50006:
					EPListBean epListBean = (EPListBean)bBean;
					Log.e("schedule", "memeda updateeplist " + action + " size=" + epListBean.getEpList().size());
					DeviceManager2.getInstance().syncDevices(getContext(), epListBean.getEpList());
					DeviceInfoBean deviceInfoBean=null;
					if(mDeviceInfoBean.getDeviceType()==769) {

						deviceInfoBean = DeviceInfoDao.getInstance(this).findDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
					}
					else if(mDeviceInfoBean.getDeviceType()==49921)
					{
						deviceInfoBean = DeviceInfoDao.getInstance(this).queryDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
					}
					else if(mDeviceInfoBean.getDeviceType()==49922)
					{

						deviceInfoBean = DeviceInfoDao.getInstance(this).findPct502Device(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
					}


					if (deviceInfoBean == null) {
						ToastUtils.showToast(this,getString(R.string.device_deleted));
						AppManager.getInstance().finishOthersExceptMain();
					}else if(!deviceInfoBean.isLinkStatus()){
						ToastUtils.showToast(this,getString(R.string.device_disconnected));
						AppManager.getInstance().finishOthersExceptMain();
					}
					break;
				case 1076:
					Pct501ParameterBean mParameterBean=(Pct501ParameterBean)bBean;
					// Replies for another device return early. A display mode of 0xFF is ignored,
					// and only a real change posts a redraw of the type 769 rows.
					if(!mDeviceInfoBean.getIeee().equals(mParameterBean.getIeee()))return;
					if(mParameterBean.isResult()&&mParameterBean.getDisplayMode()!=0xFF)
					{
						if(mDisplayMode!=mParameterBean.getDisplayMode()){
							mDisplayMode=mParameterBean.getDisplayMode();
							mHandler.sendEmptyMessage(1077);
						}
					}
					break;
				case 50014:
					Pct503ParameterBean mParameterBean1=(Pct503ParameterBean)bBean;
					// The reply must match both ieee and endpoint; a changed mode redraws the
					// PCT503 rows directly here rather than through mHandler.
					if(mParameterBean1.isResult()&&mParameterBean1.getIeee().equals(mDeviceInfoBean.getIeee())&&mParameterBean1.getEp()==mDeviceInfoBean.getEp())
					{
						if(mParameterBean1.getDisplayMode()!=0xFF)
						if(mDisplayMode!=mParameterBean1.getDisplayMode()){
							mDisplayMode=mParameterBean1.getDisplayMode();
							update503Schedule(m503ScheduleRowBeans);
						}
					}
					break;
				case 50000:
					Pct501ParameterBean m2ParameterBean=(Pct501ParameterBean)bBean;
					if(!mDeviceInfoBean.getIeee().equals(m2ParameterBean.getIeee()))return;
					if(m2ParameterBean.isResult()&&m2ParameterBean.getDisplayMode()!=0xff)
					{
						if(mDisplayMode!=m2ParameterBean.getDisplayMode()){
							mDisplayMode=m2ParameterBean.getDisplayMode();
							mHandler.sendEmptyMessage(1077);
						}
					}
					break;
				case 1077:
					ScheduleReturnBean mScheduleReturnBean=(ScheduleReturnBean)bBean;
					// Each reply fills the first row whose send flag is clear and then sets that
					// flag, so the nth reply after sendRequest lands in weekday n. The heat and
					// cool arrays are read at the same indices as startTime, so they must be at
					// least as long as it.
					for(int i=0;i<mScheduleRowBeans.size();i++)
					{
						if(!mScheduleRowBeans.get(i).isSend())
						{
							mScheduleRowBeans.get(i).setSend(true);
							if(mScheduleReturnBean!=null){
								ArrayList<ScheduleBean> mScheduleBeans=new ArrayList<ScheduleBean>();
								for(int j=0;j<mScheduleReturnBean.getStartTime().length;j++)
								{
									ScheduleBean mScheduleBean=new ScheduleBean();
									mScheduleBean.setStartTime(mScheduleReturnBean.getStartTime()[j]);
									mScheduleBean.setHeatValue(mScheduleReturnBean.getHeatTemp()[j]);
									mScheduleBean.setCoolValue(mScheduleReturnBean.getCoolTemp()[j]);
									mScheduleBeans.add(mScheduleBean);
								}
								mScheduleRowBeans.get(i).setScheduleBeans(mScheduleBeans);
							}
							break;
						}
					}
					// The next query asks for the first row still unsent, as week number i + 1.
					// When the last row is already sent, the loading dialog is dismissed instead.
					// Example: after the second reply, rows 0 and 1 are set, so week 3 is queried.
					for(int i=0;i<mScheduleRowBeans.size();i++)
					{
						if(!mScheduleRowBeans.get(i).isSend()){
							mowonsdkutil.querySchedule(mDeviceInfoBean, i+1);
							break;
						}
						else
						{
							if(i==mScheduleRowBeans.size()-1){
								disMissMyDialog();
							}
						}
					}
					// The redraw is posted to mHandler under the same code 1077, which the handler
					// routes to updateSchedule.
					mHandler.sendEmptyMessage(1077);
					break;
				case 1092:
					PCT503ScheduleReturnBean mScheduleReturnBean1=(PCT503ScheduleReturnBean)bBean;
					// A failed reply stops the sequence and only dismisses the dialog; no row is
					// marked and no further day is queried.
					if(mScheduleReturnBean1.isResult()) {
						for (int i = 0; i < m503ScheduleRowBeans.size(); i++) {
							if (!m503ScheduleRowBeans.get(i).isSend()) {
								m503ScheduleRowBeans.get(i).setSend(true);
								if (mScheduleReturnBean1 != null) {
									ArrayList<PCT503ScheduleBean> mScheduleBeans = new ArrayList<PCT503ScheduleBean>();
									// Exactly four slots are copied, so each reply array needs at
									// least four entries.
									for (int j = 0; j < 4; j++) {
										PCT503ScheduleBean mScheduleBean = new PCT503ScheduleBean();
										mScheduleBean.setStartTime(mScheduleReturnBean1.getStartTime()[j]);
										mScheduleBean.setHeatValue(mScheduleReturnBean1.getHeatTemp()[j]);
										mScheduleBean.setCoolValue(mScheduleReturnBean1.getCoolTemp()[j]);
										// Each slot id comes from the stored column-name string at
										// row i and slot j, so columnname must already be set by a
										// 1094 reply.
										mScheduleBean.setColumnname(parseColumnname(i,j));
										mScheduleBeans.add(mScheduleBean);
									}
									m503ScheduleRowBeans.get(i).setScheduleBeans(mScheduleBeans);
								}
								break;
							}
						}
						// This is the same next-day step as the 769 path, but it uses
						// queryScheduleColumn with week i + 1.
						for (int i = 0; i < m503ScheduleRowBeans.size(); i++) {
							if (!m503ScheduleRowBeans.get(i).isSend()) {
								mowonsdkutil.queryScheduleColumn(mDeviceInfoBean, i + 1);
								break;
							} else {
								if (i == m503ScheduleRowBeans.size() - 1) {
									disMissMyDialog();
								}
							}
						}
						mHandler.sendEmptyMessage(1092);
					}
					else
					{
						disMissMyDialog();
					}
					break;
				case 1094:
					PCT503QueryScheduleColumnNameBean mpct503QueryScheduleColumnNameBean=(PCT503QueryScheduleColumnNameBean)bBean;
					columnname=mpct503QueryScheduleColumnNameBean.getColumnname();
					// Any string that is not exactly 80 characters long is replaced by
					// DEFAULT_COLUMNNAME, which keeps the substrings below and the indices in
					// parseColumnname in range.
					if(columnname.length()!=80){
						columnname=DEFAULT_COLUMNNAME;
					}
					// move the first 10-character block behind the following six blocks
					String followingSix=columnname.substring(10,70);
					String firstBlock=columnname.substring(0,10);
					String lastBlock=columnname.substring(70);
					// Example: blocks B0 to B7 become B1 B2 B3 B4 B5 B6 B0 B7, so row index 6
					// reads the reply's first block and row index 0 reads its second.
					columnname=followingSix+firstBlock+lastBlock;
					Log.e("memeda","memead length="+columnname.length()+" "+followingSix+" "+firstBlock+" "+lastBlock);
					// Resetting every send flag and asking for week 1 restarts the per-day
					// sequence that the 1092 handler then continues.
					for(PCT503ScheduleRowBean mpct503ScheduleRowBean:m503ScheduleRowBeans)
					{
						mpct503ScheduleRowBean.setSend(false);
					}
					mowonsdkutil.queryScheduleColumn(mDeviceInfoBean,1);
					break;


			}
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling stops the timer thread, so no message 0 is posted while the screen is hidden;
		// onResume then builds a fresh Timer.
		mTimer.cancel();
		mTimer=null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	//根据行数，列数，将columnname字符转换成int型的columnName
	private  int parseColumnname(int row, int column) {
		// Reads one character at index row * 10 + column * 2 + 1, which is the second character of
		// the column-th two-character pair in the row-th ten-character block. Example: row 2,
		// column 3 reads index 27.
		Log.e("memeda", "memeda column==" + columnname);
		String columnChar=columnname.substring(row*10+column*2+1,row*10+column*2+2);
		// F maps to 0xFF, which matches no slot id in updates503Schedule. Any other character is
		// parsed as a number, and a non-digit throws NumberFormatException.
		if(columnChar.equals("F"))
			return 0xFF;
		else
			return  Integer.parseInt(columnChar);
	}
}
