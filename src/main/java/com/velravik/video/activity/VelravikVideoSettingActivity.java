/*
 * Settings screen for one camera, whose id comes from the "deviceid" extra. Row taps run restart,
 * reset or SD format through the InitDevicePresenter, open a level dialog whose pick goes to the
 * SettingSecurityPresenter, open cloud purchase or renewal pages, or start other setting screens
 * with the same id. Each resume shows the loading dialog and loads cloud state for
 * VideoFragment.deviceList. The security presenter loads the current detection levels only after
 * that load completes or fails, and the levels come back through onGetMotionDetection and
 * onGetSoundDetection. The cloud entry for this device is kept in cloudinfo and decides what the
 * cloud row opens.
 */
package com.velravik.video.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.mysmarthome.R;
import com.app.owon.adapter.ResolutionListAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.devicelist.VideoFragment;
import com.velravik.cloud.activity.CloudUndredgeActivity;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.cloud.presenter.CloudStatePresenter;
import com.velravik.video.cloud.presenter.CloudStatePresenterImpl;
import com.velravik.video.cloud.view.CloudStateView;
import com.velravik.video.device.util.ClassCodeUtil;
import com.velravik.video.device.util.ServiceTypeUtil;
import com.velravik.video.hub.view.HubDeviceActivity;
import com.velravik.video.message.view.SystemMessageActivity;
import com.velravik.video.personalcenter.view.PersonalCenterActivity;
import com.velravik.video.setting.hubsecurity.HubSecurityActivity;
import com.velravik.video.setting.msgswitch.MessagePushActivity;
import com.velravik.video.setting.powerfreq.PowerFreqActivity;
import com.velravik.video.setting.time.devicezone.DeviceTimeZoneActivity;
import com.velravik.video.share.view.AddSharerActivity;
import com.velravik.video.setting.init.InitDeviceView;
import com.velravik.video.setting.init.presenter.InitDevicePresenter;
import com.velravik.video.setting.init.presenter.InitDevicePresenterImpl;
import com.velravik.video.setting.security.SettingSecurityView;
import com.velravik.video.setting.security.model.SettingSecurityModelImpl;
import com.velravik.video.setting.security.presenter.SettingSecurityPresenter;
import com.velravik.video.setting.security.presenter.SettingSecurityPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.entity.ResponseBean;

public class VelravikVideoSettingActivity extends BaseActionBarActivity
		implements View.OnClickListener, CloudStateView, InitDeviceView,SettingSecurityView {

	private View mMainView;
	private String mDeviceId; // 设备id号
	/**
	 * Passed as the channel to every presenter call; nothing in this class changes it from 1.
	 */
	private int mChannelSelected = 1; // 频道号
	
	private LinearLayout setting_pir, setting_sound, setting_restart, setting_reset,setting_initsd,setting_cloud;
	private TextView tv_pir,tv_sound,tv_cloudstate;
	/**
	 * Four entries, so the level dialog lists four rows; the tapped row's position, not the stored
	 * number, goes to AlarmLevel.getAlarmLevel.
	 */
	private ArrayList<Integer> detection_list = new ArrayList<Integer>(); // 布防列表
	private InitDevicePresenter mInitPresenter;
	/** The rows that open the camera's other setting screens and the account's, each given the camera's id. */
	private static final int[] SCREEN_ROWS = {R.id.setting_powerfreq_btn, R.id.setting_timezone_btn, R.id.setting_msgpush_btn,
			R.id.setting_share_btn, R.id.setting_hub_btn, R.id.setting_hubsecurity_btn, R.id.setting_personal_btn, R.id.setting_message_btn};
	/**
	 * Paired by index with SCREEN_ROWS: the row at index i opens the screen at index i, so both
	 * arrays must keep the same length and order when a row is added or removed.
	 */
	private static final Class<?>[] SCREENS = {PowerFreqActivity.class, DeviceTimeZoneActivity.class, MessagePushActivity.class,
			AddSharerActivity.class, HubDeviceActivity.class, HubSecurityActivity.class, PersonalCenterActivity.class, SystemMessageActivity.class};
	private SettingSecurityPresenter mSecutiryPresenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before initEvent, which looks this id up in DeviceCache to decide whether
		// the hub rows show.
		mDeviceId = getIntent().getStringExtra("deviceid");
		detection_list.add(200);
		detection_list.add(201);
		detection_list.add(202);
		detection_list.add(203);
		initView();
		initEvent();
		// Presenters are built after the listeners are set, which works because clicks cannot
		// arrive until onCreate returns; cloudStatePresenter must exist before onResume uses it.
		mInitPresenter = new InitDevicePresenterImpl(this);
		mSecutiryPresenter= new SettingSecurityPresenterImpl(new SettingSecurityModelImpl(), this);
		cloudStatePresenter = new CloudStatePresenterImpl(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The loading dialog opened here is closed through hideLoading.
		showMyDialog();
		// Runs on every resume, so coming back from a purchase or renewal page refreshes the cloud
		// label; the detection levels load only after this load finishes.
		cloudStatePresenter.loadCloudState(VideoFragment.deviceList);
	}
	@Override
	public View setMainContainer() {
		mMainView = LayoutInflater.from(getContext()).inflate(R.layout.video_setting, null);
		setActionBarTitle(getString(R.string.text_setting));
		return mMainView;
	}
	public void initView() {
		setting_pir = (LinearLayout) findViewById(R.id.setting_pir_btn);
		setting_sound = (LinearLayout) findViewById(R.id.setting_sound_btn);
		setting_restart = (LinearLayout) findViewById(R.id.setting_restart_btn);
		setting_reset = (LinearLayout) findViewById(R.id.setting_reset_btn);
		setting_initsd = (LinearLayout) findViewById(R.id.setting_sd_btn);
		setting_cloud = (LinearLayout)findViewById(R.id.setting_cloud_btn);
		tv_pir = (TextView)findViewById(R.id.tv_setting_pir);
		tv_sound = (TextView)findViewById(R.id.tv_setting_sound);
		tv_cloudstate = (TextView)findViewById(R.id.tv_cloud_state);
	}

	public void initEvent() {
		setting_pir.setOnClickListener(this);
		setting_sound.setOnClickListener(this);
		setting_restart.setOnClickListener(this);
		setting_reset.setOnClickListener(this);
		setting_initsd.setOnClickListener(this);
		setting_cloud.setOnClickListener(this);
		// These rows share this activity as listener and are resolved in the default branch of
		// onClick.
		for (int row : SCREEN_ROWS) {
			findViewById(row).setOnClickListener(this);
		}
		// The hub's rows are for a device that is a hub.
		Device device = DeviceCache.getInstance().getDevice(mDeviceId);
		// An id missing from the cache, or a device with no product types, hides both hub rows,
		// the same as a device without ProductType.HUB.
		int hubRowsVisibility = device != null && device.getProductTypes() != null && device.getProductTypes().contains(ProductType.HUB) ? View.VISIBLE : View.GONE;
		findViewById(R.id.setting_hub_btn).setVisibility(hubRowsVisibility);
		findViewById(R.id.setting_hubsecurity_btn).setVisibility(hubRowsVisibility);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_cloud_btn:
			// cloudinfo stays null until onShowCloudState finds an entry for this device, so a tap
			// before then does nothing.
			if (cloudinfo!=null) {
				 
				switch (cloudinfo.getCloudState()) {    
		            case NOT_OPEN:
		            	// Only a device without cloud service opens the add-service flow; the
		            	// three other states all open the update page with the current cloud info.
		            	CloudUndredgeActivity.startActivityForAddService(this, cloudinfo.getDevice().getDeviceId(),
		            			ServiceTypeUtil.getServiceType(cloudinfo.getDevice()),
		            			cloudinfo.getDevice().getAlias(), 
		            			ClassCodeUtil.convertClassCode(cloudinfo.getDevice().getDeviceType()),false,0);
		                break;
		
		            case HAS_EXPIRED:
		            	OrderDetailWebViewActivity.startActivityForUpdateService(this,cloudinfo.getCloudInfo(),
		            			cloudinfo.getDevice().getAlias(), 
		            			ClassCodeUtil.convertClassCode(cloudinfo.getDevice().getDeviceType()),false,0);
		                break;
		
		            case NEAR_EXPIRE:
		            	OrderDetailWebViewActivity.startActivityForUpdateService(this,cloudinfo.getCloudInfo(),
		            			cloudinfo.getDevice().getAlias(), 
		            			ClassCodeUtil.convertClassCode(cloudinfo.getDevice().getDeviceType()),false,0);
		                break;
		
		            case OPENED_NORMAL:
		            	OrderDetailWebViewActivity.startActivityForUpdateService(this, cloudinfo.getCloudInfo(),
		            			cloudinfo.getDevice().getAlias(), 
		            			ClassCodeUtil.convertClassCode(cloudinfo.getDevice().getDeviceType()),false,0);
		                break;
		
		            default:
		                break;
				}
				
			}
			break;
		case R.id.setting_pir_btn :
			// Type 0 selects the motion setting and type 1 the sound setting; both use the same
			// four-row list.
			showCustomAlertDialog(detection_list, 0);
			break;
		case R.id.setting_sound_btn :
			showCustomAlertDialog(detection_list, 1);
			break;
		case R.id.setting_restart_btn:
			mInitPresenter.restartDevice(mDeviceId, mChannelSelected);
			break;
		case R.id.setting_reset_btn:
			mInitPresenter.reset(mDeviceId, mChannelSelected);
			break;
		case R.id.setting_sd_btn:
			mInitPresenter.formatSd(mDeviceId, mChannelSelected);
			break;
		default:
			// Any other id is matched against SCREEN_ROWS; the opened screen gets this camera's id
			// under the same "deviceid" key this screen reads.
			for (int i = 0; i < SCREEN_ROWS.length; i++) {
				if (v.getId() == SCREEN_ROWS[i]) {
					startActivity(new Intent(this, SCREENS[i]).putExtra("deviceid", mDeviceId));
				}
			}
			break;
		}
	}

	private ResolutionListAdapter resolutionAdapter;
	private AlertDialog customAlertDialog;
	private void showCustomAlertDialog(ArrayList<Integer> list, final int type) {
		// A new dialog is built on each tap and kept in customAlertDialog, which both the item
		// handler and the cancel handler use.
		customAlertDialog = new AlertDialog.Builder(getContext()).create();
		// The dialog is shown before its window's content is replaced with the custom layout, and
		// the list and cancel views are then found through the window.
		customAlertDialog.show();
		// Back presses do not close it; only the cancel text or picking a row does.
		customAlertDialog.setCancelable(false);
		Window window = customAlertDialog.getWindow();
		View view = LayoutInflater.from(VelravikVideoSettingActivity.this).inflate(R.layout.z_video_custom_alert_dialog_resolution, null);
		TextView textView = (TextView) view.findViewById(R.id.textView_VideoControlActivity_resolution_title);
		if(type == 0){
			textView.setText(R.string.velravik_setting_pir);
		}else{
			textView.setText(R.string.velravik_setting_sound);
		}
		window.setContentView(view);
		ListView lv = (ListView) window.findViewById(R.id.resolution_listview);
		resolutionAdapter = new ResolutionListAdapter(getContext(), list);
		lv.setAdapter(resolutionAdapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog closes first, then loading shows while the presenter applies the
				// level that the row position maps to through AlarmLevel.getAlarmLevel.
				customAlertDialog.dismiss();
				showMyDialog();
				if(type == 0){
					mSecutiryPresenter.setMotionDetectionLevel(mDeviceId,AlarmLevel.getAlarmLevel(position), mChannelSelected);
				}else{
					mSecutiryPresenter.setSoundDetectionLevel(mDeviceId,AlarmLevel.getAlarmLevel(position), mChannelSelected);
				}
			}
		});
		TextView dialogCancel = (TextView) window.findViewById(R.id.textView_VideoControlActivity_resolution_cancel);
		dialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customAlertDialog != null) {
					customAlertDialog.cancel();
				}
			}
		});
	}
	
	
	@Override
	public void showLoading() {
		showMyDialog();
	}
	@Override
	public void hideLoading() {
		disMissMyDialog();
	}
	@Override
	public void getMessage(ResponseBean bean) {
	}
	@Override
	public void showError(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onRestartSucc() {
		Toast.makeText(this, R.string.restart_device_success, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onResetSucc() {
		Toast.makeText(this, R.string.reset_device_success, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onFormatSDSucc() {
		Toast.makeText(this, R.string.format_sd_card_success, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onGetMotionDetection(AlarmLevel alarm) {
		// A null level leaves the label as it was.
		if(alarm!=null){
			tv_pir.setText(getAlarmLevelString(alarm));
		}
	}
	@Override
	public void onGetSoundDetection(AlarmLevel alarm) {
		if(alarm!=null){
			tv_sound.setText(getAlarmLevelString(alarm));
		}
	}
	private CloudStatePresenter cloudStatePresenter;
	private DeviceCloudInfo cloudinfo;
	@Override
	public void onShowCloudState(List<DeviceCloudInfo> cloudInfoList) {
		// Takes the first entry whose device id equals mDeviceId and then stops; if none matches,
		// cloudinfo keeps its earlier value and the label is unchanged.
		for (DeviceCloudInfo deviceCloudInfo : cloudInfoList) {
			if (deviceCloudInfo.getDeviceId().equals(mDeviceId)==false) {
				continue;
			}
			cloudinfo=deviceCloudInfo;
			switch (deviceCloudInfo.getCloudState()) {    
	            case NOT_OPEN:
	            	// Only a device with no service shows the purchase label; the expired,
	            	// near-expiry and normal states all show renew.
	            	tv_cloudstate.setText(R.string.velravik_cloud_purchase);
	                break;
	            case HAS_EXPIRED:
	            	tv_cloudstate.setText(R.string.velravik_cloud_renew);
	                break;
	            case NEAR_EXPIRE:
	            	tv_cloudstate.setText(R.string.velravik_cloud_renew);
	                break;
	            case OPENED_NORMAL:
	            	tv_cloudstate.setText(R.string.velravik_cloud_renew);
	                break;
	
	            default:
	                break;
			}
			break;
		}
	}
	@Override
	public void onShowCloudStateComplete() {
		// Detection levels load whether the cloud state loaded or failed, so a cloud failure does
		// not block the level labels.
		mSecutiryPresenter.loadData(mDeviceId,mChannelSelected);
	}
	@Override
	public void onLoadCloudStateFailed(String msg) {
		mSecutiryPresenter.loadData(mDeviceId,mChannelSelected);
	}
	/**
	 * Returns a string resource id, not text; any level not listed falls back to the off label.
	 */
	private int getAlarmLevelString(AlarmLevel level) {
		switch (level) {
		case Close:
			return R.string.text_off;
		case Low:
			return R.string.text_low;
		case Medium:
			return R.string.text_medium;
		case High:
			return R.string.text_high;
		default:
			return R.string.text_off;
		}
	}
	

}
