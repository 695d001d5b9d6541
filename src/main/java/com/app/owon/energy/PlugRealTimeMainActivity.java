/*
 * Shows live power for one device endpoint as a rotating dial pointer, a kW readout and a line
 * chart of at most 30 recent samples. onCreate reads the device keys from the Intent, styles the
 * chart and dial, and asks the server for the last hour of active-energy readings to fill the
 * chart. It also shows the power already stored in the local device database. Pushed updates then
 * arrive through getMessage, which writes them to the database, reads power back and updates the
 * dial, text and chart. mGetingInstantaneousFlag stays true until the history request finishes,
 * either way, so pushed samples are only charted after it. mStartDegrees carries the pointer angle
 * from one animation to the next.
 */
package com.app.owon.energy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActivity;
import com.app.owon.chart.ChartMarkerView;
import com.app.owon.util.TimeUtils;
import com.symerex.response.CommandBuilder;
import com.symerex.response.ResponseParser;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import owon.sdk.database.DeviceManager2;
import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceAllInfoBean;
import owon.sdk.entity.RealtimeBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.z_ThreePhaseSmartPlugBean;
import owon.sdk.entity.z_UpdateSmartPlugPowerBean;
import owon.sdk.entity.z_UpdateSwitchgearBean;
import owon.sdk.entity.z_UpdateThreePhasePowerBean;
import owon.sdk.http.PortalHttp;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

public class PlugRealTimeMainActivity extends BaseActivity implements View.OnClickListener {

	// layout

	private TextView mFirstTabBtn;

	private TextView mSecondTabBtn;

	private LineChart mLineChart;

	private Context mContext;

	private PrefsStore mSharePreferenceUtil;

	private TextView mReallyTimeInstantaneous;

	private CommandBuilder mSocketAPI;

	private ImageView mPointView;

	// position
	private Bitmap mPointBitmap;

	/**
	 * Angle where the previous pointer animation ended; animPlay uses it as the next start. It is
	 * stored before clamping, so it may lie outside 0..180.
	 */
	private float mStartDegrees = 0;

	private RotateAnimation rotateAnimation;

	// 定义一个存放瞬时功率的缓冲区
	private List<Double> mInstantaneousBuf;

	// 是否继续获取瞬时功率值
	private boolean mGetingInstantaneousFlag = true;

	private TextView mKWTv;

	public  String mIEEE;

	// 当前页面的TAG编号
	public static final String DEVICEID = "plugrealtimemainactivity";

	public int mEP;

	public int mDeviceType;

	// 标识一行的属性值
	public int mLineFlag;

	// 时区偏移量
	public float mTimezone;

	/**
	 * Stays 0.0 unless the database row has a non-empty divisor; history samples for a flagged
	 * line are charted only when it is nonzero.
	 */
	double mDivisor = 0.0;

	int power;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_plug_realtime_main_activity);
		mContext = this.getContext();
		mowonsdkutil = new DeviceManager3(this);
		// get user information
		mSharePreferenceUtil = new PrefsStore(getContext(),
				"owon_info");

		mSocketAPI = new CommandBuilder();

		// 获取前面传递过来的值
		Intent IEEEIntent = this.getIntent();
		mIEEE = IEEEIntent.getStringExtra("ieee");
		mEP = IEEEIntent.getIntExtra("ep", 0);
		// 0xffff and 0xff are the fallbacks when the caller passed no such extra; flag 0xff
		// selects the unflagged display paths below.
		mDeviceType = IEEEIntent.getIntExtra("deviceType", 0xffff);
		mLineFlag = IEEEIntent.getIntExtra("flag", 0xff);

		// get time zone
		mTimezone = ResponseParser.getTimezoneOffsetHours(mSharePreferenceUtil
				.getArea());

		// 找到相关控件
		findView();

		// 初始化曲线图
		initLineChart();

		// 初始化圆形
		initCircle();

		// 实时显示内存数据
		mInstantaneousBuf = new ArrayList<Double>();

		// The request returns through callbacks, so the stored database value below is shown first
		// and the chart fills when the response arrives.
		queryInstantaneous();

		DeviceAllInfoBean deviceAllInfo = DeviceInfoDao.getInstance(
				PlugRealTimeMainActivity.this.getContext()).getDeviceAllInfo(
				mIEEE, mEP);

		if (mLineFlag != 0xff) {

			if (deviceAllInfo != null) {
				if (!deviceAllInfo.getDivisor().equals("")) {
					mDivisor = Double.valueOf(deviceAllInfo.getDivisor());
				}
			}

			// "#.0000" always prints four decimals and drops a leading zero, so 0.25 becomes
			// ".2500" and 1.5 becomes "1.5000".
			DecimalFormat decimalFormat = new DecimalFormat("#.0000");

			// A missing database row maps to -1, so no case runs and the dial stays at rest. Flags
			// 1 to 3 pick one per-line field and divide it by mDivisor; flag 0 shows the total
			// power field as stored.
			switch (deviceAllInfo == null ? -1 : mLineFlag) {
			case 0:
				if (!deviceAllInfo.getPower().equals("")) {
					Double value = Double.valueOf(deviceAllInfo.getPower());
					mReallyTimeInstantaneous.setText(decimalFormat
							.format(value) + " kW");
					// The dial turns 7.5 degrees per kW, so 2 kW gives 15 degrees. Anything above
					// 24 kW exceeds 180 and animPlay resets it to 0.
					animPlay(mStartDegrees, (float) (value * 7.5));
				}

				break;
			case 1:
				if (!deviceAllInfo.getInspowerone().equals("")) {
					Double value = Double.valueOf(deviceAllInfo.getInspowerone())
							/ mDivisor;
					mReallyTimeInstantaneous.setText(decimalFormat
							.format(value) + " kW");
					animPlay(mStartDegrees, (float) (value * 7.5));
				}

				break;
			case 2:
				if (!deviceAllInfo.getInspowertwo().equals("")) {
					Double value = Double.valueOf(deviceAllInfo.getInspowertwo())
							/ mDivisor;
					mReallyTimeInstantaneous.setText(decimalFormat
							.format(value) + " kW");
					animPlay(mStartDegrees, (float) (value * 7.5));
				}

				break;
			case 3:
				if (!deviceAllInfo.getInspowerthree().equals("")) {
					Double value = Double.valueOf(deviceAllInfo.getInspowerthree())
							/ mDivisor;
					mReallyTimeInstantaneous.setText(decimalFormat
							.format(value) + " kW");
					animPlay(mStartDegrees, (float) (value * 7.5));
				}

				break;
			default:
				break;
			}

		} else {
			if (deviceAllInfo != null && !deviceAllInfo.getPower().equals("")) {
				Double value = Double.valueOf(deviceAllInfo.getPower());
				// This path prints the raw Double text, for example "1.2 kW", rather than the
				// fixed four-decimal format.
				mReallyTimeInstantaneous.setText(value + " kW");
				animPlay(mStartDegrees, (float) (value * 7.5));
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 找到相关控件
	 */
	private void findView() {
		this.findViewById(R.id.left_iv).setOnClickListener(this);
		mFirstTabBtn = (TextView) this.findViewById(R.id.first_tab_btn);
		mSecondTabBtn = (TextView) this.findViewById(R.id.second_tab_btn);
		mFirstTabBtn.setOnClickListener(this);
		mSecondTabBtn.setOnClickListener(this);
		mFirstTabBtn.setText(getResources().getString(R.string.realtime_btn_text));
		mSecondTabBtn.setText(getResources().getString(R.string.history_btn_text));
		mFirstTabBtn.setSelected(true);
		mReallyTimeInstantaneous = (TextView) this
				.findViewById(R.id.reallytime_instantaneous);
		mLineChart = (LineChart) this.findViewById(R.id.history_detail_view);
		mPointView = (ImageView) this.findViewById(R.id.pointer_data1);
		mKWTv = (TextView) this.findViewById(R.id.kw_tv);
	}

	/**
	 * 初始化圆形
	 */
	private void initCircle() {
		mPointBitmap = ((BitmapDrawable) this.getResources().getDrawable(
				R.drawable.point)).getBitmap();
		mPointView.setImageBitmap(mPointBitmap);

		// A zero-degree, 1 ms rotation about the image centre with fill-after, so the pointer
		// rests at the 0 position before any real value arrives.
		rotateAnimation = new RotateAnimation(0, -0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(1);
		mPointView.startAnimation(rotateAnimation);
	}

	/**
	 * 使指针转动
	 */
	public void animPlay(float startDegrees, float seekBarValue) {

		// 如果到达180度,将会在下一次的打转中复位，然后转到下一次所设定的位置
		float degrees0 = startDegrees;
		// Both angles are clamped to 0..180 below; for example, a previous end of 225 degrees
		// restarts from 0.
		float degrees1 = seekBarValue;

		// 表示本次动画最后停留的值，也是下一次转动起点
		this.mStartDegrees = seekBarValue;

		// The pointer bitmap is cleared and reloaded from the drawable before each rotation.
		mPointView.setImageBitmap(null);
		mPointBitmap = ((BitmapDrawable) this.getResources().getDrawable(
				R.drawable.point)).getBitmap();
		mPointView.setImageBitmap(mPointBitmap);

		if (degrees0 > 180 || degrees0 < 0) {
			degrees0 = 0;
		}

		if (degrees1 > 180 || degrees1 < 0) {
			degrees1 = 0;
		}

		rotateAnimation = new RotateAnimation(degrees0, degrees1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setFillAfter(true);

		// The duration is based on the absolute sweep at 360 degrees per second, so 0 to 90
		// degrees lasts 250 ms, and equal angles give a 0 ms animation.
		float degrees2 = degrees1 - degrees0;

		if (degrees2 < 0) {
			degrees2 = 0 - degrees2;
		}

		rotateAnimation.setDuration((long) (degrees2 / 360 * 1000));

		mPointView.setAnimation(rotateAnimation);
		rotateAnimation.startNow();

		rotateAnimation = null;
		mPointBitmap = null;
	}

	private void initLineChart() {
		mLineChart.setDrawGridBackground(false);// 是否显示表格颜色
		mLineChart.getDescription().setEnabled(false);
		// Touch stays on so the marker view can show a tapped point, while dragging and zooming
		// are off. The x axis is hidden because x values are just sample indexes.
		mLineChart.setTouchEnabled(true); // 设置是否可以触摸

		mLineChart.setDragEnabled(false);// 是否可以拖拽
		mLineChart.setScaleEnabled(false);// 是否可以缩放
		mLineChart.setPinchZoom(false);

		ChartMarkerView markerView = new ChartMarkerView(this,
				R.layout.custom_marker_view);
		mLineChart.setMarker(markerView);

		mLineChart.getXAxis().setEnabled(false);

		YAxis leftAxis = mLineChart.getAxisLeft();// 设置Y轴启用，以及其通用属性
		leftAxis.setDrawZeroLine(true);
		leftAxis.setZeroLineColor(Color.WHITE);
		leftAxis.setAxisLineColor(Color.WHITE);

		leftAxis.setZeroLineWidth(2f);
		leftAxis.setAxisLineWidth(2f);

		leftAxis.setDrawLabels(true);
		leftAxis.setTextSize(10f);
		leftAxis.setTextColor(Color.WHITE);

		YAxis rightAxis = mLineChart.getAxisRight();// 设置右Y轴不启用
		rightAxis.setEnabled(false);

		// 设置Y轴的动画时间
		mLineChart.animateX(2500);
		mLineChart.getLegend().setEnabled(false);
	}

	/**
	 * 从服务器查询最近一小时的瞬时功率
	 */
	private void queryInstantaneous() {
		showMyDialog();
		mKWTv.setVisibility(View.GONE);
		// 将时区转换为偏移量
		float offset = subTimezone(this.mSharePreferenceUtil.getArea());
		Calendar aCalendar = Calendar.getInstance();

		// 得到当前时间戳
		long nowtime = TimeUtils.toTimestamp(aCalendar.get(Calendar.YEAR),
				aCalendar.get(Calendar.MONTH), aCalendar.get(Calendar.DATE),
				aCalendar.get(Calendar.HOUR_OF_DAY), aCalendar.get(Calendar.MINUTE),
				aCalendar.get(Calendar.SECOND));

		// offset is in hours, so an area offset of +8 moves the timestamp back 28800 seconds. The
		// query window is the hour ending at this shifted time.
		long tempNowTime = (long) (nowtime - offset * 3600);

		String jsonN = null;

		try {

			jsonN = mSocketAPI.buildActiveEnergyLog(
					this.mSharePreferenceUtil.getSession(),
					this.mSharePreferenceUtil.getMac(), this.mIEEE, this.mEP,
					this.mTimezone, tempNowTime - 3600, tempNowTime,
					this.mLineFlag);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		PortalHttp.postJson(this.mContext, "EnergyServlet", jsonN,
				new com.loopj.android.http.JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
								  Header[] headers, JSONObject response) {
						disMissMyDialog();
						// Cleared on success and on failure, which lets pushed samples in
						// getMessage start appending to the chart.
						mGetingInstantaneousFlag = false;
						if (statusCode == 200) {

							mKWTv.setVisibility(View.VISIBLE);

							DecimalFormat decimalFormat = new DecimalFormat("#.0000");

							// 避免因为系统内的小数点不一样，导致造小数后面的数字变成小数或者出现科学技术法表示的小数
							DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols();

							// Forcing '.' keeps the formatted text parseable by Double.valueOf on
							// locales whose decimal separator is a comma.
							unusualSymbols.setDecimalSeparator('.');

							decimalFormat.setDecimalFormatSymbols(unusualSymbols);
							double[] powerBeans = resolvePowerBean(response
									.toString());

							for (int i = 0; i < powerBeans.length; i++) {
								// Flagged lines are scaled by mDivisor and skipped entirely while
								// it is 0; unflagged samples are charted as received. Each value
								// is rounded to four decimals and fed through the same 30-slot
								// window as live samples.
								if (mLineFlag != 0xff && mDivisor != 0) {
									setInstantaneousData(Double
											.valueOf(decimalFormat
													.format(powerBeans[i] / mDivisor)));
								} else if (mLineFlag == 0xff) {
									setInstantaneousData(Double
											.valueOf(decimalFormat
													.format(powerBeans[i])));
								}

							}

						}
					}

					@Override
					public void onFailure(int statusCode,
								  Header[] headers, String responseString, Throwable e) {
						disMissMyDialog();
						// Nothing is charted on failure, so the chart stays empty until pushed
						// samples arrive.
						mGetingInstantaneousFlag = false;
					}
				});
	}

	/**
	 * 用于存放瞬时功率
	 *
	 * @param powerBeans
	 */
	private void setInstantaneousData(double powerBeans) {
		// Below 30 entries the sample is appended. At 30 every entry moves one slot left, the
		// oldest drops out and index 29 takes the new value, so the window stays at 30.
		if (mInstantaneousBuf.size() >= 30) {
			for (int i = 0; i < mInstantaneousBuf.size(); i++) {
				if (i == 29) {
					mInstantaneousBuf.set(i, powerBeans);
				} else {
					mInstantaneousBuf.set(i, mInstantaneousBuf.get(i + 1));
				}
			}
		} else {
			mInstantaneousBuf.add(powerBeans);
		}

		// The whole buffer is redrawn after every sample.
		setData(mInstantaneousBuf);
	}

	private void setData(List<Double> values) {

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int i = 0; i < values.size(); i++) {
			// Each sample becomes a point whose x is its buffer index, so the newest is always at
			// the right edge.
			float val = Float.valueOf(String.valueOf(values.get(i)));
			yVals1.add(new Entry(i, val));
		}

		// After the first call the existing data set is refilled and the chart notified, which
		// keeps the styling set up in the else branch.
		if (mLineChart.getData() != null
				&& mLineChart.getData().getDataSetCount() > 0) {
			((LineDataSet) mLineChart
					.getData().getDataSetByIndex(0)).setValues(yVals1);

			mLineChart.getData().notifyDataChanged();
			mLineChart.notifyDataSetChanged();
			mLineChart.invalidate();

		} else {

			LineDataSet set1 = new LineDataSet(yVals1, "");

			set1.setDrawValues(false);

			set1.setColor(getResources().getColor(R.color.orange));
			set1.setCircleColor(getResources().getColor(R.color.orange));
			set1.setFillColor(getResources().getColor(R.color.orange));

			set1.setLineWidth(1f);
			set1.setCircleRadius(3f);

			// Circles are off, so the circle colour and radius above do not show; the line is
			// drawn with an orange fill beneath it.
			set1.setDrawCircles(false);
			set1.setDrawCircleHole(false);

			set1.setDrawFilled(true);
			set1.setHighlightEnabled(true);

			ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
			dataSets.add(set1);

			LineData data = new LineData(dataSets);

			mLineChart.setData(data);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;
		case R.id.first_tab_btn:
			// Tapping the already selected realtime tab does nothing.
			if (mFirstTabBtn.isSelected()) {
				return;
			}
			break;
		case R.id.second_tab_btn:
			if (mSecondTabBtn.isSelected()) {
				return;
			}
			// The history screen receives the same four extras this screen was started with.
			Intent historyIntent = new Intent(mContext,
					PlugHistoryMainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("ieee", mIEEE);
			bundle.putInt("ep", mEP);
			bundle.putInt("deviceType", mDeviceType);
			bundle.putInt("flag", mLineFlag);
			historyIntent.putExtras(bundle);
			this.startActivity(historyIntent);
			break;

		}
	}

	@Override
	public void getMessage(ResponseBean nodeBean) {

	}

	/**
	 * 获取信息
	 */
	@Override
	public void getMessage(int sequence, BaseBean baseBean) {
		super.getMessage(sequence, baseBean);

		// A null bean with a sequence in 40001..40999 is reported through doError, except 40006,
		// which is ignored.
		if (baseBean == null) {
			if (sequence >= 40001 && sequence <= 40999) {
				if (sequence != 40006) {
					doError(sequence);
				}
			}
		} else {
			// 功率曲线相关
			double power = 0;
			switch (sequence) {
			// 获取实时功率主动上报
			case 50008:
			// Both sequences carry a smart-plug power update. It is written to the database first,
			// then the value to show is read back with the query that matches mDeviceType.
			case 1123:
				z_UpdateSmartPlugPowerBean powerBean = (z_UpdateSmartPlugPowerBean) baseBean;
				DeviceManager2.getInstance().updateSmartPlugPower(powerBean,
						this);

				DeviceInfoDao dao = DeviceInfoDao
						.getInstance(this);
				// 从DB获取实时功率
				if (mDeviceType == 9) {
					power = dao.queryPower2(mIEEE, mEP);
				} else if (mDeviceType == 65361) {
					power = dao.queryPower(mIEEE, mEP);
				} else if (mDeviceType == 13) {
					power = dao.getPower(mIEEE, mEP);
				} else if (mDeviceType == 81) {
					// Device type 81 leaves this update undisplayed; its power comes through
					// sequence 1141 instead. Other unlisted types fall through with power 0.
					return;
				}

				Calendar aCalendar = Calendar
						.getInstance(TimeZone.getTimeZone("UTC"));

				long nowtime = TimeUtils.toTimestamp(aCalendar
								.get(Calendar.YEAR), aCalendar.get(Calendar.MONTH),
						aCalendar.get(Calendar.DATE), aCalendar
								.get(Calendar.HOUR_OF_DAY), aCalendar
								.get(Calendar.MINUTE), aCalendar
								.get(Calendar.SECOND));

				RealtimeBean realtimeBean = new RealtimeBean();
				realtimeBean.setResult(true);
				realtimeBean.setSequence(1026);
				realtimeBean.setDescription("");
				realtimeBean.setPower(power);
				realtimeBean.setTime(nowtime);

				// "%.3f" follows the default locale, so 1.5 shows as "1.500 kW" or "1,500 kW".
				mReallyTimeInstantaneous.setText(String.format("%.3f", power)
						+ " kW");
				animPlay(mStartDegrees, (float) (7.5 * power));

				// Live samples join the chart only after the history request has finished, so they
				// come after the history points in the buffer.
				if (!mGetingInstantaneousFlag) {
					setInstantaneousData(power);
				}

				break;


			case 50005:
				z_UpdateSwitchgearBean switchgearBean_new = (z_UpdateSwitchgearBean) baseBean;
				DeviceManager2.getInstance().updateSwitchgear(switchgearBean_new,
						this);

				DeviceInfoDao dao_switchgear_old_sub = DeviceInfoDao
						.getInstance(this);

				String switchStatus = "";
				if (mDeviceType == 9) {
					switchStatus = dao_switchgear_old_sub.querySwitchgear2(
							mIEEE, mEP);

				} else if (mDeviceType == 65361) {
					switchStatus = dao_switchgear_old_sub.querySwitchgear(
							mIEEE, mEP);
				} else if (mDeviceType == 13) {
					// Type 13 leaves switch updates undisplayed. Any type not listed keeps an
					// empty status, so the "off" branch is skipped.
					return;
				} else if (mDeviceType == 81) {
					switchStatus = dao_switchgear_old_sub.getSwitchgear2(
							mIEEE, mEP);
				}

				// When switched off, the readout, dial and chart all drop to 0 without waiting for
				// a power report.
				if (switchStatus.equals("off")) {
					// 直接将功率设置为0就行，那么趋势图就是直线了
					Calendar aCalendar_switchgear_old_sub = Calendar
							.getInstance(TimeZone.getTimeZone("UTC"));

					long nowTime_switchgear_old_sub = TimeUtils.toTimestamp(

					aCalendar_switchgear_old_sub.get(Calendar.YEAR),
							aCalendar_switchgear_old_sub.get(Calendar.MONTH),
							aCalendar_switchgear_old_sub.get(Calendar.DATE),

							aCalendar_switchgear_old_sub
									.get(Calendar.HOUR_OF_DAY),
							aCalendar_switchgear_old_sub.get(Calendar.MINUTE),
							aCalendar_switchgear_old_sub.get(Calendar.SECOND));

					RealtimeBean realtimeBean_switchgear_old_sub = new RealtimeBean();
					realtimeBean_switchgear_old_sub.setResult(true);
					realtimeBean_switchgear_old_sub.setSequence(1026);
					realtimeBean_switchgear_old_sub.setDescription("");
					realtimeBean_switchgear_old_sub.setPower(0);
					realtimeBean_switchgear_old_sub.setTime(nowTime_switchgear_old_sub);

					mReallyTimeInstantaneous.setText(String.valueOf(0.0) + " kW");
					animPlay(mStartDegrees, 0);

					if (!mGetingInstantaneousFlag) {
						setInstantaneousData(0);
					}
				}

				break;

			case 1141:
				// 修改DB
				z_UpdateThreePhasePowerBean ThreePhasePowerBean = (z_UpdateThreePhasePowerBean) baseBean;
				DeviceManager2.getInstance().updateThreePhasePower(
						ThreePhasePowerBean, mContext);
				DeviceInfoDao dao_e_old = DeviceInfoDao
						.getInstance(this);

				// Only type 81 computes power here; for other types the database is updated and 0
				// is displayed. The per-line fields are divided by 1000, so flag 0 with 1200, 800
				// and 500 gives 2.5 kW and an 18.75 degree dial. A flag outside 0..3 leaves power
				// at 0.
				if (mDeviceType == 81) {
					z_ThreePhaseSmartPlugBean deviceParameterBean_e_old = (z_ThreePhaseSmartPlugBean) dao_e_old
							.findThreePhaseBean(mIEEE, mEP)
							.getDeviceParameter();

					if (mLineFlag == 0) {
						power = (deviceParameterBean_e_old.getInspowerone()
								+ deviceParameterBean_e_old.getInspowertwo() + deviceParameterBean_e_old
								.getInspowerthree()) / 1000.0;
					} else if (mLineFlag == 1) {

						power = deviceParameterBean_e_old.getInspowerone() / 1000.0;

					} else if (mLineFlag == 2) {

						power = deviceParameterBean_e_old.getInspowertwo() / 1000.0;

					} else if (mLineFlag == 3) {

						power = deviceParameterBean_e_old.getInspowerthree() / 1000.0;

					}
				}

				Calendar aCalendar_e_old = Calendar
						.getInstance(TimeZone.getTimeZone("UTC"));

				long nowtime_e_old = TimeUtils.toTimestamp(

				aCalendar_e_old.get(Calendar.YEAR),
						aCalendar_e_old.get(Calendar.MONTH),
						aCalendar_e_old.get(Calendar.DATE),

						aCalendar_e_old.get(Calendar.HOUR_OF_DAY),
						aCalendar_e_old.get(Calendar.MINUTE),
						aCalendar_e_old.get(Calendar.SECOND));

				RealtimeBean realtimeBean_e_old = new RealtimeBean();
				realtimeBean_e_old.setResult(true);
				realtimeBean_e_old.setSequence(1026);
				realtimeBean_e_old.setDescription("");
				realtimeBean_e_old.setPower(power);
				realtimeBean_e_old.setTime(nowtime_e_old);

				mReallyTimeInstantaneous.setText(String.format("%.3f", power)
						+ " kW");
				animPlay(mStartDegrees, (float) (7.5 * power));

				if (!mGetingInstantaneousFlag) {
					setInstantaneousData(power);
				}

				break;


			}

		}
	}

	/**
	 *  资源经json分析，解析成对象
	 * @param property
	 * @return
	 */
	public double[] resolvePowerBean(String property) {

		// An empty array is returned for null input, a false or absent "result" flag, or a parse
		// error before the array is sized.
		double[] powerBeans = new double[0];

		if (property == null) {
			return powerBeans;
		}

		JSONTokener jsonTokener = new JSONTokener(property);

		JSONObject jsonObject;

		try {
			jsonObject = (JSONObject) jsonTokener.nextValue();
			Boolean result = jsonObject.optBoolean("result");
			if (result) {
				JSONObject response = jsonObject.getJSONObject("response");
				JSONArray energyArray = response.getJSONArray("energy");

				// The array is sized before the loop, so if entry i has no numeric "active", the
				// exception leaves entries i onward at 0.0.
				powerBeans = new double[(energyArray.length())];

				for (int i = 0; i < energyArray.length(); i++) {
					JSONObject object = energyArray.getJSONObject(i);

					double active = object.getDouble("active");

					double change = active;

					powerBeans[i] = change;
				}
			}
		} catch (JSONException e1) {

			e1.printStackTrace();
		}

		return powerBeans;
	}

	private float subTimezone(String timezoneID) {
		// TimeZone.getTimeZone falls back to GMT for an unknown ID, which yields 0 here.
		TimeZone tz = TimeZone.getTimeZone(timezoneID);
		Calendar aCalendar = Calendar.getInstance();
		int offset = tz.getOffset(aCalendar.getTimeInMillis());
		int offsetDHM = Math.abs(offset);
		// The absolute offset in milliseconds is split into whole hours and leftover minutes, then
		// the sign is added back below; for example, -3:30 becomes -3.5 and +5:45 becomes 5.75.
		int offsetHour = offsetDHM / 1000 / 60 / 60;
		int offsetMinu = offsetDHM / 1000 / 60 % 60;
		float offsetSum = 0;
		float tr;
		if (offset < 0) {
			tr = Float.valueOf("-" + String.valueOf(offsetHour) + ".0")
					.floatValue();
			offsetSum = tr - (float) (offsetMinu / 60.0);
		} else {
			tr = Float.valueOf(String.valueOf(offsetHour) + ".0").floatValue();
			offsetSum = tr + (float) (offsetMinu / 60.0);
		}
		return offsetSum;
	}

}
