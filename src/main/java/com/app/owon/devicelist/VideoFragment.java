/*
 * Drives a four-slot camera screen: it signs into the camera cloud account, fetches that account's
 * devices, maps them onto four window slots kept in a local database, and plays the live video of
 * the current slot. Startup runs onCreateView, then loadAccount, a login, notifyloginResult and
 * mainPresenter.loadDevicesRemote, whose answer reaches showDeviceListPage, sortAndMergeDevices
 * and playDevice. The slot list windowParams, currentIndex, selectedIndex, the one MessageDialog
 * in dialog and the static handler are shared by click handlers and presenter callbacks. Account
 * creation, Wi-Fi smart add, delete and rename are chains of dialogs, and each callback opens the
 * next step.
 */
package com.app.owon.devicelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.adapter.ResolutionListAdapter;
import com.app.owon.base.BaseFragment2;
import com.app.owon.util.DensityUtil;
import com.app.owon.util.FontUtil;
import com.app.owon.util.GbkLengthLimitWatcher;
import com.app.owon.util.ToastUtils;
import com.app.owon.login.MipcaCaptureActivity;
import com.app.owon.wholeallyVideo.database.IpcDbManager;
import com.app.owon.wholeallyVideo.device.DeviceHelper2;
import com.app.owon.wholeallyVideo.model.DeviceItem;
import com.app.owon.widget.MessageDialog;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.player.SPlayer;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.GetVideoQualityRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.GetVideoQualityResponse;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.video.account.presenter.InputVerifycodePresenterImpl;
import com.velravik.video.account.presenter.LoginPresenterImpl;
import com.velravik.video.account.presenter.SetPasswordPresenterImpl;
import com.velravik.video.account.presenter.VerifyAccountPresenterImpl;
import com.velravik.video.account.view.IAccountView;
import com.velravik.video.account.view.IInputVerifycodeView;
import com.velravik.video.account.view.ILoginView;
import com.velravik.video.account.view.ISetPasswordView;
import com.velravik.video.activity.VelravikPlaybackActivity;
import com.velravik.video.activity.VelravikVideoScheduleActivity;
import com.velravik.video.activity.VelravikVideoSettingActivity;
import com.velravik.video.adapter.VelravikVideoListAdapter;
import com.velravik.video.addDevice.entity.DeviceInfoEntity;
import com.velravik.video.addDevice.entity.WifiInfoEntity;
import com.velravik.video.addDevice.presenter.AddDevicePresenterImpl;
import com.velravik.video.addDevice.presenter.IAddDevicePresenter;
import com.velravik.video.addDevice.presenter.SearchDevPresenterImpl;
import com.velravik.video.addDevice.presenter.SmartAddPresenterImpl;
import com.velravik.video.addDevice.view.AddDeviceView;
import com.velravik.video.addDevice.view.ISearchDevView;
import com.velravik.video.base.VelravikWindowParamsBean;
import com.velravik.video.broadcast.ForceLogoutBroadcastReceiver;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.presenter.IVideoPresenter;
import com.velravik.video.device.presenter.impl.VideoPresenter;
import com.velravik.video.device.view.ILivePlayView;
import com.velravik.video.main.model.MainModelImpl;
import com.velravik.video.main.presenter.MainPresenter;
import com.velravik.video.main.presenter.MainPresenterImpl;
import com.velravik.video.main.view.MainView;
import com.velravik.video.setting.model.SettingModelImpl;
import com.velravik.video.setting.presenter.SettingPresenter;
import com.velravik.video.setting.presenter.SettingPresenterImpl;
import com.velravik.video.setting.rename.RenameView;
import com.velravik.video.setting.rename.model.RenameModelImpl;
import com.velravik.video.setting.rename.presenter.RenamePresenter;
import com.velravik.video.setting.rename.presenter.RenamePresenterImpl;
import com.velravik.video.setting.time.TimeSettingView;
import com.velravik.video.setting.time.model.TimeSettingModelImpl;
import com.velravik.video.setting.time.presenter.TimeSettingPresenter;
import com.velravik.video.setting.time.presenter.TimeSettingPresenterImpl;
import com.velravik.video.setting.view.SettingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import com.symerex.response.CommandBuilder;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONObject;
import org.json.JSONTokener;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.WifiDeviceBean;
import owon.sdk.http.PortalHttp;
import owon.sdk.util.InputValidator;
import owon.sdk.util.PermissionChecker;
import owon.sdk.util.PermissionsActivity;
import owon.sdk.util.PrefsStore;
import owon.sdk.util.WifiAdmin;

/**
 * Acts as the view for many SDK presenters at once. The fragment itself is passed as the callback
 * target to the login, account, add-device, search, video, main, rename, time and setting
 * presenters, so each result arrives through one of the interface methods below.
 */
public class VideoFragment extends BaseFragment2 implements OnClickListener, IAccountView, IInputVerifycodeView,
ILoginView, ISetPasswordView, AddDeviceView, ISearchDevView, ILivePlayView,
MainView, RenameView, TimeSettingView, SettingView {

	/**
	 * Empty Handler subtype; onCreateView subclasses it anonymously to supply handleMessage.
	 */
	class RefreshHandler extends Handler {
	}

	/**
	 * Main-thread handler shared with the record Timer thread and the SDK callbacks. Codes: 0
	 * redraws thumbnails, 1 restarts video, 40000 resets the record clock, 40001 is one 500 ms
	 * record tick.
	 */
	private static Handler handler;
	private View rootView;

	private Context context;
	public boolean fullscreen = false;

	/**
	 * Set to the tapped slot by addChannel; 255 is its starting value.
	 */
	private int pendingSlot = 255;

	/**
	 * Mirrors onHiddenChanged. While true, onResume skips the device reload and the edit, rename,
	 * Wi-Fi and search dialogs are built but not shown.
	 */
	private boolean hidden = false;

	private boolean addFlow = true;

	/**
	 * Checked in onCreateView on Android 6.0 and later and handed to PermissionsActivity when any
	 * of them is denied.
	 */
	private String[] permissions = { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION" };

	/**
	 * True while the landscape title and control bars are visible; the landscape screen button
	 * flips it.
	 */
	boolean controlsVisible = true;
	/**
	 * Slot (0 to 3) whose device is playing. It is restored from settingsStore at startup, saved
	 * when video reaches RUNNING, and used to pick the controls and the thumbnail file name.
	 */
	int currentIndex = 0;
	/**
	 * Three list entries for the quality dialog. Only the tapped position is used, never these
	 * values: position * 50 becomes the quality sent to the device.
	 */
	private ArrayList<Integer> qualityOptions = new ArrayList<Integer>();
	private boolean spareFlag = false;
	private boolean reserveFlag = false;
	/**
	 * Set once login succeeds; onResume reloads the device list only after that.
	 */
	Boolean loggedIn = false;

	/**
	 * Slot targeted by the last delete, rename or add button. The asynchronous callbacks
	 * onDeviceDeleted, onRenameSucc and onAddDevSuccess read it, so it must be set before the
	 * request is sent.
	 */
	private int selectedIndex = 0;
	/**
	 * Name written into a slot by onRenameSucc and onAddDevSuccess; showRenameDialog replaces it
	 * with the typed text.
	 */
	private String pendingName = "Camera";

	/**
	 * Whether the next record-stopped state shows the success toast. releaseVideo stores its
	 * argument here, so releasing with false keeps the stop caused by the release silent; that
	 * stop then sets it back to true.
	 */
	private boolean recordNotify = true;

	/**
	 * Tracks orientation from onConfigurationChanged; restoreNormalLayout does nothing while it is
	 * false.
	 */
	boolean portrait = true;

	private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

		}
	};

	private Timer timer;

	/**
	 * Registered with LocalBroadcastManager in onCreateView and unregistered in onDestroyView; the
	 * two calls must stay paired.
	 */
	private ForceLogoutBroadcastReceiver forceLogoutReceiver;

	/**
	 * Filled asynchronously by noyifyCurrentCountryCode and passed to the verify-code and
	 * create-account requests.
	 */
	private CountryCode countryCode = new CountryCode();
	private boolean recording = false;
	/**
	 * Toggled on each 500 ms tick so the record marker blinks: visible on one tick, gone on the
	 * next.
	 */
	boolean recordingFlag = false;
	/**
	 * Selects the password-reset path over registration in the code and password dialogs. Only the
	 * forgot-password button sets it, and nothing in this class sets it back to false.
	 */
	private boolean forgotPasswordFlow = false;

	/**
	 * Wi-Fi scan results as DeviceItem rows: serial holds the SSID, status the signal level, and
	 * channel is 1 for a secured network and 0 for an open one.
	 */
	private List<DeviceItem> wifiItems = new ArrayList<DeviceItem>();

	private VelravikVideoListAdapter searchAdapter = null;
	/**
	 * LAN search results that have no owner account; startSmartAdd clears it and
	 * onSearchDeviceInfoResultBack refills it.
	 */
	private List<DeviceInfoEntity> searchResults = new ArrayList<DeviceInfoEntity>();

	private CommandBuilder progressHelper;

	private PermissionChecker permissionHelper;

	private TextView titleText, addText, refreshText, deleteText;
	private View menuButton;
	private ImageView channel1Pic, channel2Pic, channel3Pic, channel4Pic;
	private LinearLayout mainLayout, mainLayout3;
	private LinearLayout thumbnailLayout, controlLayout;
	private TextView streamText;
	TextView recordText;
	private TextView realtimeText;
	private RadioButton screenshotBtn, volBtn, recordBtn, muteBtn, playbackBtn, flipBtn, definitionBtn;
	RelativeLayout actionBarLayout, mainLayout1;

	private LinearLayout ch1ScheduleLayout;

	private LinearLayout ch2ScheduleLayout, ch3ScheduleLayout, ch4ScheduleLayout, ch1SettingLayout, ch2SettingLayout,
			ch3SettingLayout, ch4SettingLayout, ch1DeleteLayout, ch2DeleteLayout, ch3DeleteLayout, ch4DeleteLayout,
			ch1RenameLayout, ch2RenameLayout, ch3RenameLayout, ch4RenameLayout;

	private ImageButton ch1DeleteBtn, ch2DeleteBtn, ch3DeleteBtn, ch4DeleteBtn, ch1RenameBtn, ch2RenameBtn, ch3RenameBtn,
			ch4RenameBtn, ch1ScheduleBtn, ch2ScheduleBtn, ch3ScheduleBtn, ch4ScheduleBtn, ch1SettingBtn, ch2SettingBtn,
			ch3SettingBtn, ch4SettingBtn, ch1AddBtn, ch2AddBtn, ch3AddBtn, ch4AddBtn;

	private com.handmark.pulltorefresh.library.PullToRefreshScrollView pullRefreshView;

	private Button fullscreenBtn;

	/* 截图，录像调节view */
	private Button muteBtnFs, volBtnFs, playbackBtnFs, screenshotBtnFs, recordBtnFs, definitionBtnFs, flipBtnFs;

	private LinearLayout loadingLayout1, loadingLayout2, loadingLayout3, loadingLayout4;

	/**
	 * Surface handed to every VideoPresenter that playDevice creates.
	 */
	private SPlayer playerView;

	/**
	 * The window slots, one bean per slot with index, device id, name, empty and online flags.
	 * Code here reads indexes 0 to 3 directly, so the list needs at least four entries.
	 */
	List<VelravikWindowParamsBean> windowParams;

	private TextView editText, videoTitleText;

	WifiAdmin wifiHelper;

	/**
	 * Device most recently passed to playDevice; showEmptyPage clears it. Flip and quality
	 * requests return early while it is null.
	 */
	private Device currentDevice;

	/**
	 * The one MessageDialog on screen. Each dialog builder calls dismissDialog2 first, which
	 * closes and drops the previous one.
	 */
	private MessageDialog dialog;

	private com.app.owon.adapter.WifiListAdapter wifiListAdapter = null;

	private VerifyAccountPresenterImpl verifyAccountPresenter;

	private InputVerifycodePresenterImpl inputVerifyPresenter;

	private SetPasswordPresenterImpl setPasswordPresenter;

	/**
	 * Account, password and verify code carried across the account dialogs and into login and
	 * saveRemoteAccount.
	 */
	private String account;
	private String password;
	private String verifyCode;

	/**
	 * Fires the 40001 ticks while recording; startRecordTimer and stopRecordTimer own it.
	 */
	private Timer recordTimer;
	private TimerTask recordTimerTask;

	private String pendingPassword;

	private ListView wifiListView, searchListView;

	private ResolutionListAdapter resolutionAdapter;

	/**
	 * Input created by showAddCameraDialog; onActivityResult with request 11 writes the scanned
	 * text into it.
	 */
	private EditText deviceIdInput;

	private RenamePresenter renamePresenter;
	private SettingPresenter settingPresenter;
	private TimeSettingPresenter timeSettingPresenter;
	private IAddDevicePresenter addDevicePresenter;

	/**
	 * Device id accepted by onDeviceCanAdd and written into the slot by onAddDevSuccess.
	 */
	private String pendingDeviceId;
	private SmartAddPresenterImpl smartAddPresenter;
	private SearchDevPresenterImpl searchPresenter;

	private LoginPresenterImpl loginPresenter;
	private MainPresenter mainPresenter;

	// 截图，录像放大view
	private LinearLayout titleLayout;
	private LinearLayout controlLayoutFs;
	Button screenButton;

	private ImageView leftIcon;

	/**
	 * Static list from the last showDeviceListPage; switchDevice searches it to find the device
	 * behind a tapped slot.
	 */
	public static List<Device> deviceList;
	/**
	 * Presenter for the device now playing; playDevice releases and replaces it, and every media
	 * control does nothing while it is null.
	 */
	IVideoPresenter videoPresenter;

	/**
	 * Preferences holding the saved slot, the stored camera account per app user, the app login
	 * user and the area used for the time zone.
	 */
	static PrefsStore settingsStore;

	/**
	 * Flip state last read from the device by requestFlip.
	 */
	FlipType flipType;

	/**
	 * Holders shown in edit mode only for online slots.
	 */
	private LinearLayout btnHolder1;
	private LinearLayout btnHolder2;
	private LinearLayout btnHolder3;
	private LinearLayout btnHolder4;
	private TextView deviceNameText;

	/**
	 * Builds the screen once per view creation: binds views, loads the slots, creates the handler
	 * and presenters, then either requests permissions or starts loadAccount.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.danalevideo_layout, null);
		context = getActivity();
		// Lets a force-logout broadcast reach this screen while its view exists.
		forceLogoutReceiver = new ForceLogoutBroadcastReceiver(getActivity());
		LocalBroadcastManager.getInstance(context).registerReceiver(forceLogoutReceiver,
				new IntentFilter(ForceLogoutBroadcastReceiver.ACTION_FORCE_LOGOUT));

		FontUtil.applyFont((ViewGroup) rootView, getActivity(), "fonts/Kelson Sans Regular.ttf");

		// bindViews must run before bindListeners, because the listeners are attached to the
		// fields it fills.
		bindViews(rootView);

		bindListeners(rootView);

		progressHelper = new CommandBuilder();

		// Must exist before the saved slot is read below and before loadAccount.
		settingsStore = new PrefsStore(context, "owon_info");

		qualityOptions.add(100);
		qualityOptions.add(101);
		qualityOptions.add(102);
		wifiHelper = new WifiAdmin(getActivity());

		// Loads the saved slots. On first run the database has none, so four empty beans with
		// indexes 0 to 3 are created; they are only saved once saveWindowParams runs.
		IpcDbManager dbManager = IpcDbManager.getInstance(getActivity());
		dbManager.openDatabase();
		windowParams = dbManager.queryAllVelravikInfo();
		if (windowParams == null) windowParams = new ArrayList<VelravikWindowParamsBean>();
		if (windowParams.size() == 0) {
			for (int i = 0; i < 4; i++) {
				VelravikWindowParamsBean paramsBean = new VelravikWindowParamsBean();
				clearWindowParams(paramsBean);
				paramsBean.setIndex(i);
				windowParams.add(paramsBean);
			}
		}
		dbManager.closeDatabase();

		// Counts record ticks. With ticks every 500 ms the shown time is timeCount / 2 seconds:
		// after 7 ticks (long) 7 / 2 gives 3 seconds.
		handler = new RefreshHandler() {
			private int timeCount = 0;

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 40000:
					timeCount = 0;
					break;
				case 40001:
					timeCount++;
					realtimeText.setText(com.app.owon.util.DateUtils.formatDuration((long) timeCount / 2));
					// Alternates the record marker on each tick, so it blinks once per second.
					if (recordingFlag) {
						recordText.setVisibility(View.VISIBLE);
						recordingFlag = false;
					} else {
						recordText.setVisibility(View.GONE);
						recordingFlag = true;
					}
					break;

				// Posted 2 s after a slot thumbnail has been captured, so the new image is shown.
				case 0:
					refreshThumbnails();
					break;
				// Posted 1 s after a flip is set, restarting the stream with the new orientation.
				case 1:
					if (videoPresenter != null)
						videoPresenter.startVideo();
					break;
				default:
					break;
				}
			}
		};
		// Everything stays hidden until the device list or the empty page arrives.
		hideAllViews();

		currentIndex = settingsStore.getWindow();

		// 255 from the store means no slot has been saved, and it is mapped to slot 0.
		currentIndex = (currentIndex == 255) ? 0 : currentIndex;

		permissionHelper = new PermissionChecker(context);

		smartAddPresenter = new SmartAddPresenterImpl();
		searchPresenter = new SearchDevPresenterImpl(this);

		addDevicePresenter = new AddDevicePresenterImpl(this);
		loginPresenter = new LoginPresenterImpl(this);
		mainPresenter = new MainPresenterImpl(this, new MainModelImpl());

		// From Android 6.0 runtime permissions apply. If any listed permission is denied,
		// PermissionsActivity runs and onActivityResult (request 10) continues; otherwise the
		// account loads at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (permissionHelper.hasDeniedPermission(permissions)) {
				requestPermissions();
			} else {

				dismissDialog();

				loadAccount();

			}
		} else {

			dismissDialog();


			loadAccount();

		}
		return rootView;
	}

	/**
	 * Looks up every view from the inflated layout and sets the starting state: the muted icon
	 * shown, the sound-on icon hidden, and the landscape overlays hidden.
	 */
	private void bindViews(View layout) {

		menuButton = layout.findViewById(R.id.menu_btn);

		playerView = (SPlayer) layout.findViewById(R.id.surface_video_view);
		editText = (TextView) layout.findViewById(R.id.video_edit);
		videoTitleText = (TextView) layout.findViewById(R.id.video_cancel);
		addText = (TextView) layout.findViewById(R.id.video_add);
		refreshText = (TextView) layout.findViewById(R.id.video_refresh);
		deleteText = (TextView) layout.findViewById(R.id.video_del);
		titleText = (TextView) layout.findViewById(R.id.video_title);
		fullscreenBtn = (Button) layout.findViewById(R.id.fullscreen_btn);

		channel1Pic = (ImageView) layout.findViewById(R.id.channel1_pic);
		channel2Pic = (ImageView) layout.findViewById(R.id.channel2_pic);
		channel3Pic = (ImageView) layout.findViewById(R.id.channel3_pic);
		channel4Pic = (ImageView) layout.findViewById(R.id.channel4_pic);
		mainLayout = (LinearLayout) layout.findViewById(R.id.video_main);
		thumbnailLayout = (LinearLayout) layout.findViewById(R.id.thumbnail_linearlayout);

		streamText = (TextView) layout.findViewById(R.id.evmevex_stream);
		realtimeText = (TextView) layout.findViewById(R.id.evmevex_realtime);
		screenshotBtn = (RadioButton) layout.findViewById(R.id.screenshot_btn);
		volBtn = (RadioButton) layout.findViewById(R.id.vol_btn);
		recordBtn = (RadioButton) layout.findViewById(R.id.record_btn);
		muteBtn = (RadioButton) layout.findViewById(R.id.mute_btn);
		playbackBtn = (RadioButton) layout.findViewById(R.id.playback_btn);
		definitionBtn = (RadioButton) layout.findViewById(R.id.definition_btn);
		controlLayout = (LinearLayout) layout.findViewById(R.id.ctrl_layout);
		recordText = (TextView) layout.findViewById(R.id.evmevex_record);

		flipBtn = (RadioButton) layout.findViewById(R.id.flip_btn);

		ch1DeleteLayout = (LinearLayout) layout.findViewById(R.id.channel1_delete);
		ch2DeleteLayout = (LinearLayout) layout.findViewById(R.id.channel2_delete);
		ch3DeleteLayout = (LinearLayout) layout.findViewById(R.id.channel3_delete);
		ch4DeleteLayout = (LinearLayout) layout.findViewById(R.id.channel4_delete);
		ch1RenameLayout = (LinearLayout) layout.findViewById(R.id.channel1_rename);
		ch2RenameLayout = (LinearLayout) layout.findViewById(R.id.channel2_rename);
		ch3RenameLayout = (LinearLayout) layout.findViewById(R.id.channel3_rename);
		ch4RenameLayout = (LinearLayout) layout.findViewById(R.id.channel4_rename);
		ch1ScheduleLayout = (LinearLayout) layout.findViewById(R.id.channel1_schedule);
		ch2ScheduleLayout = (LinearLayout) layout.findViewById(R.id.channel2_schedule);
		ch3ScheduleLayout = (LinearLayout) layout.findViewById(R.id.channel3_schedule);
		ch4ScheduleLayout = (LinearLayout) layout.findViewById(R.id.channel4_schedule);
		ch1SettingLayout = (LinearLayout) layout.findViewById(R.id.channel1_setting);
		ch2SettingLayout = (LinearLayout) layout.findViewById(R.id.channel2_setting);
		ch3SettingLayout = (LinearLayout) layout.findViewById(R.id.channel3_setting);
		ch4SettingLayout = (LinearLayout) layout.findViewById(R.id.channel4_setting);

		ch1DeleteBtn = (ImageButton) layout.findViewById(R.id.channel1_delete_btn);
		ch2DeleteBtn = (ImageButton) layout.findViewById(R.id.channel2_delete_btn);
		ch3DeleteBtn = (ImageButton) layout.findViewById(R.id.channel3_delete_btn);
		ch4DeleteBtn = (ImageButton) layout.findViewById(R.id.channel4_delete_btn);
		ch1RenameBtn = (ImageButton) layout.findViewById(R.id.channel1_rename_btn);
		ch2RenameBtn = (ImageButton) layout.findViewById(R.id.channel2_rename_btn);
		ch3RenameBtn = (ImageButton) layout.findViewById(R.id.channel3_rename_btn);
		ch4RenameBtn = (ImageButton) layout.findViewById(R.id.channel4_rename_btn);
		ch1ScheduleBtn = (ImageButton) layout.findViewById(R.id.channel1_schedule_btn);
		ch2ScheduleBtn = (ImageButton) layout.findViewById(R.id.channel2_schedule_btn);
		ch3ScheduleBtn = (ImageButton) layout.findViewById(R.id.channel3_schedule_btn);
		ch4ScheduleBtn = (ImageButton) layout.findViewById(R.id.channel4_schedule_btn);
		ch1SettingBtn = (ImageButton) layout.findViewById(R.id.channel1_setting_btn);
		ch2SettingBtn = (ImageButton) layout.findViewById(R.id.channel2_setting_btn);
		ch3SettingBtn = (ImageButton) layout.findViewById(R.id.channel3_setting_btn);
		ch4SettingBtn = (ImageButton) layout.findViewById(R.id.channel4_setting_btn);
		ch1AddBtn = (ImageButton) layout.findViewById(R.id.channel1_add_btn);
		ch2AddBtn = (ImageButton) layout.findViewById(R.id.channel2_add_btn);
		ch3AddBtn = (ImageButton) layout.findViewById(R.id.channel3_add_btn);
		ch4AddBtn = (ImageButton) layout.findViewById(R.id.channel4_add_btn);

		pullRefreshView = (com.handmark.pulltorefresh.library.PullToRefreshScrollView) layout.findViewById(R.id.video_show);

		loadingLayout1 = (LinearLayout) layout.findViewById(R.id.loading_layout1);
		loadingLayout2 = (LinearLayout) layout.findViewById(R.id.loading_layout2);
		loadingLayout3 = (LinearLayout) layout.findViewById(R.id.loading_layout3);
		loadingLayout4 = (LinearLayout) layout.findViewById(R.id.loading_layout4);
		mainLayout3 = (LinearLayout) layout.findViewById(R.id.video_main3);

		// Audio starts off, so the mute icon shows; showAudioState swaps the pair when the audio
		// state changes.
		muteBtn.setVisibility(View.VISIBLE);
		volBtn.setVisibility(View.GONE);

		actionBarLayout = (RelativeLayout) layout.findViewById(R.id.action_bar_layout);
		mainLayout1 = (RelativeLayout) layout.findViewById(R.id.video_main1);
		leftIcon = (ImageView) layout.findViewById(R.id.left_iv);
		controlLayoutFs = (LinearLayout) layout.findViewById(R.id.ctrl_layout_fs);
		titleLayout = (LinearLayout) layout.findViewById(R.id.title_layout);
		definitionBtnFs = (Button) layout.findViewById(R.id.definition_btn_fs);
		playbackBtnFs = (Button) layout.findViewById(R.id.playback_btn_fs);
		screenshotBtnFs = (Button) layout.findViewById(R.id.screenshot_btn_fs);
		volBtnFs = (Button) layout.findViewById(R.id.vol_btn_fs);
		recordBtnFs = (Button) layout.findViewById(R.id.record_btn_fs);
		muteBtnFs = (Button) layout.findViewById(R.id.mute_btn_fs);
		flipBtnFs = (Button) layout.findViewById(R.id.flip_btn_fs);
		deviceNameText = (TextView) layout.findViewById(R.id.device_name);

		muteBtnFs.setVisibility(View.VISIBLE);
		volBtnFs.setVisibility(View.GONE);

		screenButton = (Button)layout.findViewById(R.id.danalevideo_screenbtn);

		muteBtnFs.setVisibility(View.VISIBLE);
		volBtnFs.setVisibility(View.GONE);

		// These overlays belong to landscape only; onConfigurationChanged shows them when the
		// screen turns.
		controlLayoutFs.setVisibility(View.GONE);
		titleLayout.setVisibility(View.GONE);
		screenButton.setVisibility(View.GONE);

		btnHolder1 = (LinearLayout) layout.findViewById(R.id.btn_holder1);
		btnHolder2 = (LinearLayout) layout.findViewById(R.id.btn_holder2);
		btnHolder3 = (LinearLayout) layout.findViewById(R.id.btn_holder3);
		btnHolder4 = (LinearLayout) layout.findViewById(R.id.btn_holder4);
	}

	/**
	 * Routes every button to onClick, which dispatches on the view id, and wires pull-to-refresh.
	 */
	private void bindListeners(View view) {

		menuButton.setOnClickListener(this);
		editText.setOnClickListener(this);
		videoTitleText.setOnClickListener(this);
		addText.setOnClickListener(this);
		refreshText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		fullscreenBtn.setOnClickListener(this);

		playerView.setOnClickListener(this);

		channel1Pic.setOnClickListener(this);
		channel2Pic.setOnClickListener(this);
		channel3Pic.setOnClickListener(this);
		channel4Pic.setOnClickListener(this);

		screenshotBtn.setOnClickListener(this);
		volBtn.setOnClickListener(this);
		recordBtn.setOnClickListener(this);
		muteBtn.setOnClickListener(this);
		definitionBtn.setOnClickListener(this);
		playbackBtn.setOnClickListener(this);

		flipBtn.setOnClickListener(this);

		ch1DeleteBtn.setOnClickListener(this);
		ch2DeleteBtn.setOnClickListener(this);
		ch3DeleteBtn.setOnClickListener(this);
		ch4DeleteBtn.setOnClickListener(this);

		ch1RenameBtn.setOnClickListener(this);
		ch2RenameBtn.setOnClickListener(this);
		ch3RenameBtn.setOnClickListener(this);
		ch4RenameBtn.setOnClickListener(this);

		ch1ScheduleBtn.setOnClickListener(this);
		ch2ScheduleBtn.setOnClickListener(this);
		ch3ScheduleBtn.setOnClickListener(this);
		ch4ScheduleBtn.setOnClickListener(this);

		ch1SettingBtn.setOnClickListener(this);
		ch2SettingBtn.setOnClickListener(this);
		ch3SettingBtn.setOnClickListener(this);
		ch4SettingBtn.setOnClickListener(this);

		ch1AddBtn.setOnClickListener(this);
		ch2AddBtn.setOnClickListener(this);
		ch3AddBtn.setOnClickListener(this);
		ch4AddBtn.setOnClickListener(this);

		pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// fullscreen is true while edit mode is open; a pull then only ends the spinner.
				// Otherwise it reruns the whole account load, login and device fetch.
				if (!fullscreen) {
					loadAccount();

				} else {
					pullRefreshView.onRefreshComplete();
				}

			}
		});

		leftIcon.setOnClickListener(this);

		definitionBtnFs.setOnClickListener(this);
		playbackBtnFs.setOnClickListener(this);
		screenshotBtnFs.setOnClickListener(this);
		volBtnFs.setOnClickListener(this);
		muteBtnFs.setOnClickListener(this);
		recordBtnFs.setOnClickListener(this);
		flipBtnFs.setOnClickListener(this);

		screenButton.setOnClickListener(this);

	}

	/**
	 * Hides the video, thumbnails and title buttons; the add button is shown by showEmptyPage.
	 */
	private void hideAllViews() {
		mainLayout.setVisibility(View.GONE);
		thumbnailLayout.setVisibility(View.GONE);
		addText.setVisibility(View.GONE);
		refreshText.setVisibility(View.GONE);
		videoTitleText.setVisibility(View.GONE);
		editText.setVisibility(View.GONE);
	}


	/**
	 * 恢复到未点击编辑之前的布局显示
	 */
	public void restoreNormalLayout(){

		if(!portrait){
			return;
		}

		fullscreen = false;
		editText.setVisibility(View.VISIBLE);
		videoTitleText.setVisibility(View.GONE);
		refreshText.setVisibility(View.GONE);
		addText.setVisibility(View.GONE);


		mainLayout.setVisibility(View.VISIBLE);
		thumbnailLayout.setVisibility(View.VISIBLE);

		// The control bar and fullscreen button appear only when the current slot is online;
		// currentIndex must index an existing slot.
		if(!windowParams.get(currentIndex).isOnline()){
			controlLayout.setVisibility(View.GONE);
			fullscreenBtn.setVisibility(View.GONE);
		}else{
			controlLayout.setVisibility(View.VISIBLE);
			fullscreenBtn.setVisibility(View.VISIBLE);
		}

		ch1DeleteLayout.setVisibility(View.GONE);
		ch2DeleteLayout.setVisibility(View.GONE);
		ch3DeleteLayout.setVisibility(View.GONE);
		ch4DeleteLayout.setVisibility(View.GONE);
		ch1RenameLayout.setVisibility(View.GONE);
		ch2RenameLayout.setVisibility(View.GONE);
		ch3RenameLayout.setVisibility(View.GONE);
		ch4RenameLayout.setVisibility(View.GONE);
		ch1ScheduleLayout.setVisibility(View.GONE);
		ch2ScheduleLayout.setVisibility(View.GONE);
		ch3ScheduleLayout.setVisibility(View.GONE);
		ch4ScheduleLayout.setVisibility(View.GONE);
		ch1SettingLayout.setVisibility(View.GONE);
		ch2SettingLayout.setVisibility(View.GONE);
		ch3SettingLayout.setVisibility(View.GONE);
		ch4SettingLayout.setVisibility(View.GONE);
		ch1AddBtn.setVisibility(View.GONE);
		ch2AddBtn.setVisibility(View.GONE);
		ch3AddBtn.setVisibility(View.GONE);
		ch4AddBtn.setVisibility(View.GONE);

	}


	/**
	 * 点击编辑时候布局的显示
	 */
	private void showEditLayout(){


		editText.setVisibility(View.GONE);
		videoTitleText.setVisibility(View.VISIBLE);
		refreshText.setVisibility(View.GONE);
		addText.setVisibility(View.GONE);
		controlLayout.setVisibility(View.GONE);
		fullscreenBtn.setVisibility(View.GONE);

		// 0: empty slot, -1: offline, 1: online
		long status;
		for(int i =0;i<4;i++){

			if(windowParams.get(i).isEmpty()){
				status = 0;
			}else{
				if(!windowParams.get(i).isOnline()){
					status = -1;
				}else{
					status = 1;
				}
			}

			switch (i) {
			case 0:
				if(status==-1){
					btnHolder1.setVisibility(View.GONE);//offline
					ch1DeleteLayout.setVisibility(View.VISIBLE);
					ch1RenameLayout.setVisibility(View.VISIBLE);
					ch1SettingLayout.setVisibility(View.GONE);
					ch1ScheduleLayout.setVisibility(View.GONE);
					ch1AddBtn.setVisibility(View.GONE);
				}else if(status ==0){
					btnHolder1.setVisibility(View.GONE); //add
					ch1DeleteLayout.setVisibility(View.GONE);
					ch1RenameLayout.setVisibility(View.GONE);
					ch1SettingLayout.setVisibility(View.GONE);
					ch1ScheduleLayout.setVisibility(View.GONE);
					ch1AddBtn.setVisibility(View.VISIBLE);
				}else{
					btnHolder1.setVisibility(View.VISIBLE);  //online
					ch1DeleteLayout.setVisibility(View.VISIBLE);
					ch1RenameLayout.setVisibility(View.VISIBLE);
					ch1ScheduleLayout.setVisibility(View.VISIBLE);
					ch1SettingLayout.setVisibility(View.VISIBLE);
					ch1AddBtn.setVisibility(View.GONE);
				}
				break;
			case 1:
				if(status==-1){//offline
					btnHolder2.setVisibility(View.GONE);
					ch2DeleteLayout.setVisibility(View.VISIBLE);
					ch2RenameLayout.setVisibility(View.VISIBLE);
					ch2SettingLayout.setVisibility(View.GONE);
					ch2ScheduleLayout.setVisibility(View.GONE);
					ch2AddBtn.setVisibility(View.GONE);
				}else if(status==0){
					btnHolder2.setVisibility(View.GONE);  //addLayout
					ch2DeleteLayout.setVisibility(View.GONE);
					ch2RenameLayout.setVisibility(View.GONE);
					ch2ScheduleLayout.setVisibility(View.GONE);
					ch2SettingLayout.setVisibility(View.GONE);
					ch2AddBtn.setVisibility(View.VISIBLE);
				}else{//online
					btnHolder2.setVisibility(View.VISIBLE);
					ch2DeleteLayout.setVisibility(View.VISIBLE);
					ch2RenameLayout.setVisibility(View.VISIBLE);
					ch2ScheduleLayout.setVisibility(View.VISIBLE);
					ch2SettingLayout.setVisibility(View.VISIBLE);
					ch2AddBtn.setVisibility(View.GONE);
				}
				break;
			case 2:
				if(status==-1){//offline
					btnHolder3.setVisibility(View.GONE);
					ch3DeleteLayout.setVisibility(View.VISIBLE);
					ch3RenameLayout.setVisibility(View.VISIBLE);
					ch3SettingLayout.setVisibility(View.GONE);
					ch3ScheduleLayout.setVisibility(View.GONE);
					ch3AddBtn.setVisibility(View.GONE);
				}else if(status==0){     //addLayout
					btnHolder3.setVisibility(View.GONE);
					ch3DeleteLayout.setVisibility(View.GONE);
					ch3RenameLayout.setVisibility(View.GONE);
					ch3ScheduleLayout.setVisibility(View.GONE);
					ch3SettingLayout.setVisibility(View.GONE);
					ch3AddBtn.setVisibility(View.VISIBLE);
				}else{    //online
					btnHolder3.setVisibility(View.VISIBLE);
					ch3DeleteLayout.setVisibility(View.VISIBLE);
					ch3RenameLayout.setVisibility(View.VISIBLE);
					ch3ScheduleLayout.setVisibility(View.VISIBLE);
					ch3SettingLayout.setVisibility(View.VISIBLE);
					ch3AddBtn.setVisibility(View.GONE);
				}
				break;
			case 3:
				if(status==-1){//offline
					btnHolder4.setVisibility(View.GONE);
					ch4DeleteLayout.setVisibility(View.VISIBLE);
					ch4RenameLayout.setVisibility(View.VISIBLE);
					ch4SettingLayout.setVisibility(View.GONE);
					ch4ScheduleLayout.setVisibility(View.GONE);
					ch4AddBtn.setVisibility(View.GONE);
				}else if(status==0){//addLayout
					btnHolder4.setVisibility(View.GONE);
					ch4DeleteLayout.setVisibility(View.GONE);
					ch4RenameLayout.setVisibility(View.GONE);
					ch4ScheduleLayout.setVisibility(View.GONE);
					ch4SettingLayout.setVisibility(View.GONE);
					ch4AddBtn.setVisibility(View.VISIBLE);
				}else{ //online
					btnHolder4.setVisibility(View.VISIBLE);
					ch4DeleteLayout.setVisibility(View.VISIBLE);
					ch4RenameLayout.setVisibility(View.VISIBLE);
					ch4ScheduleLayout.setVisibility(View.VISIBLE);
					ch4SettingLayout.setVisibility(View.VISIBLE);
					ch4AddBtn.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}



	/**
	 * 设置静音和开启声音
	 */
	public void toggleAudio() {
		if (videoPresenter != null) {
			videoPresenter.clickAudio();
			showLoadingDialog();
		}
	}


	/**
	 * 录像或者停止录像
	 */
	public void toggleRecord() {
		if (videoPresenter != null) {
			videoPresenter.clickRecord();
			showLoadingDialog();
		}
	}


	/**
	 * 截图
	 */
	public void captureSnapshot() {
		if (videoPresenter != null) {
			videoPresenter.capture();
			showLoadingDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_btn:
			((MainActivity) getActivity()).onBackMenu();
			break;
		case R.id.video_edit:
			// Setting fullscreen here makes pull-to-refresh only end its spinner while edit mode
			// is open.
			fullscreen = true;
			showEditLayout();
			break;
		case R.id.video_cancel:
			fullscreen = false;
			restoreNormalLayout();
			break;
		case R.id.video_add:
			addFlow = true;
			showWifiList();
			break;
		case R.id.screenshot_btn:
		case R.id.screenshot_btn_fs:
			captureSnapshot();
			break;
		case R.id.vol_btn:
		case R.id.vol_btn_fs:
			toggleAudio();
			break;
		case R.id.record_btn:
		case R.id.record_btn_fs:
			toggleRecord();
			break;
		// Mute and sound-on icons both toggle audio; which one is visible reflects the current
		// state.
		case R.id.mute_btn:
		case R.id.mute_btn_fs:
			toggleAudio();
			break;
		case R.id.definition_btn:
		case R.id.definition_btn_fs:
			showResolutionDialog(qualityOptions);
			break;
		// Stops the record timer before leaving and opens playback for the current slot's device
		// id.
		case R.id.playback_btn:
		case R.id.playback_btn_fs:
			fullscreen = false;
			stopRecordTimer();
			cancelRecordTimer();
				Intent intent = new Intent(context, VelravikPlaybackActivity.class);
				Bundle extras = new Bundle();
				intent.putExtras(extras);
				intent.putExtra("deviceid", windowParams.get(currentIndex).getDeviceId());
				startActivity(intent);
			break;
		// Only asks for landscape; the layout change itself happens in onConfigurationChanged.
		case R.id.fullscreen_btn:
			fullscreen = false;
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case R.id.flip_btn:
		case R.id.flip_btn_fs:
			// The loading dialog opened here is closed by the flip callbacks on every path.
			showLoadingDialog();
			requestFlip();
			break;

		// Thumbnail taps switch the played slot; switchDevice ignores empty, offline or already
		// current slots.
		case R.id.channel1_pic:
			switchDevice(0);
			break;
		case R.id.channel2_pic:
			switchDevice(1);
			break;
		case R.id.channel3_pic:
			switchDevice(2);

			break;
		case R.id.channel4_pic:
			switchDevice(3);
			break;

		case R.id.channel1_delete_btn:
			showDeleteDialog(0);
			break;
		case R.id.channel2_delete_btn:
			showDeleteDialog(1);
			break;
		case R.id.channel3_delete_btn:
			showDeleteDialog(2);
			break;
		case R.id.channel4_delete_btn:
			showDeleteDialog(3);
			break;

		case R.id.channel1_rename_btn:
			showRenameDialog(0);
			break;
		case R.id.channel2_rename_btn:
			showRenameDialog(1);
			break;
		case R.id.channel3_rename_btn:
			showRenameDialog(2);
			break;
		case R.id.channel4_rename_btn:
			showRenameDialog(3);
			break;

		case R.id.channel1_schedule_btn:
			openSchedule(0);
			break;
		case R.id.channel2_schedule_btn:
			openSchedule(1);
			break;
		case R.id.channel3_schedule_btn:
			openSchedule(2);
			break;
		case R.id.channel4_schedule_btn:
			openSchedule(3);
			break;

		case R.id.channel1_setting_btn:
			openSettings(0);
			break;
		case R.id.channel2_setting_btn:
			openSettings(1);
			break;
		case R.id.channel3_setting_btn:
			openSettings(2);
			break;
		case R.id.channel4_setting_btn:
			openSettings(3);
			break;

		case R.id.channel1_add_btn:
			addChannel(0);
			break;
		case R.id.channel2_add_btn:
			addChannel(1);
			break;
		case R.id.channel3_add_btn:
			addChannel(2);
			break;
		case R.id.channel4_add_btn:
			addChannel(3);
			break;


		// Back arrow in landscape returns to portrait, which onConfigurationChanged lays out
		// again.
		case R.id.left_iv:
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		// Hides or shows the landscape overlays. INVISIBLE keeps their space, so the player does
		// not shift.
		case R.id.danalevideo_screenbtn:

			if (controlsVisible) {
				controlsVisible = false;
				titleLayout.setVisibility(View.INVISIBLE);
				controlLayoutFs.setVisibility(View.INVISIBLE);

			} else {
				controlsVisible = true;
				titleLayout.setVisibility(View.VISIBLE);
				controlLayoutFs.setVisibility(View.VISIBLE);
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 请求权限
	 */
	private void onPermissionsDenied() {
		ToastUtils.showToast(context, R.string.permisson_deny);
	}

	/**
	 * Request code 10 is matched in onActivityResult.
	 */
	public void requestPermissions() {
		Intent intent = new Intent(context, PermissionsActivity.class);
		intent.putExtra(PermissionsActivity.EXTRA_PERMISSIONS, permissions);
		startActivityForResult(intent, 10);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 10:// 请求权限的回调
			if (resultCode == 1) {
				dismissDialog();
				onPermissionsDenied();
			} else {
				loadAccount();
			}
			break;

		// 扫码结果的回调
		case 11:

			Activity mActivity = this.getActivity();
			if (resultCode == mActivity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				String result = bundle.getString("result");
				deviceIdInput.setText(result);

			}
			break;
		default:
			break;
		}

	}

	@Override
	public void getMessage(int message, BaseBean bean) {
		super.getMessage(message, bean);
		if (bean == null) {

			if (message >= 40001 && message <= 40999) {

				if (message != 40006)
				handleError(message);
				return;
			}
		}

	}

	@Override
	public void handleError(int message) {
		super.handleError(message);
	}

	@Override
	public void onResume() {

		super.onResume();

		if (hidden) return;

		if (loggedIn && mainPresenter != null) mainPresenter.loadDevicesRemote();

	}

	@Override
	public void onStop() {
		super.onStop();
		stopRecordTimer();
		cancelRecordTimer();
		releaseVideo(false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(forceLogoutReceiver);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			this.hidden = true;

			Log.i("rowan uuuuu", "hide");

		} else {
			this.hidden = false;
			Log.i("rowan uuuuu", "show");
		}
	}


	public void cancelRecordTimer() {
		if (timer != null) {
            timer.cancel();
            timer = null;
        }
	}

	private AlertDialog resolutionDialog;

	/**
	 * Builds the quality picker. The tapped position becomes the quality, position * 50: positions
	 * 0, 1 and 2 send 0, 50 and 100, which loadVideoQuality later labels low, medium and high.
	 */
	private void showResolutionDialog(ArrayList<Integer> listStr) {

		OnItemClickListener itemLis;

		resolutionDialog = new AlertDialog.Builder(context).create();
		resolutionDialog.show();
		// Not cancelable, so only a list item or the cancel text closes it.
		resolutionDialog.setCancelable(false);
		Window w = resolutionDialog.getWindow();
		w.setContentView(R.layout.z_video_custom_alert_dialog_resolution);
		ListView lv = (ListView) w.findViewById(R.id.resolution_listview);
		resolutionAdapter = new ResolutionListAdapter(context, listStr);
		lv.setAdapter(resolutionAdapter);

		itemLis = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				resolutionDialog.dismiss();
				showLoadingDialog();
				int quality = position * 50;
				setVideoQuality(quality);

			}
		};

		lv.setOnItemClickListener(itemLis);

		TextView cancelText = (TextView) w.findViewById(R.id.textView_VideoControlActivity_resolution_cancel);
		cancelText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (resolutionDialog != null)
					resolutionDialog.cancel();
			}
		});
	}

	/**
	 * Asks before deleting the device in a slot. selectedIndex is stored first because
	 * onDeviceDeleted reads it when the delete result arrives; the settings presenter is created
	 * on first use.
	 */
	private void showDeleteDialog(final int index) {

		selectedIndex = index;

		if (settingPresenter == null) settingPresenter = new SettingPresenterImpl(new SettingModelImpl(), this);

		dismissDialog2();

		dialog = new MessageDialog(context);

		dialog.showCommonMessage(context, context.getString(R.string.text_del));
		dialog.setCancelClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog2();
			}
		});
		dialog.setDefineClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog2();
				showLoadingDialog();
				// Sends the slot's device id together with the core code from MetaDataUtil.
				settingPresenter.deleteDevice(
						windowParams.get(index).getDeviceId(),
						MetaDataUtil.getCoreCode(getActivity()));
			}
		});
		if (!hidden) {
			dialog.show();
		}
	}


	/**
	 * Remembers the slot an add button belongs to, so onAddDevSuccess writes the new device there,
	 * and opens the Wi-Fi list.
	 */
	private void addChannel(int index){
		pendingSlot = index;
		addFlow = true;
		selectedIndex = index;
		showWifiList();
	}


	/**
	 * Plays the device in a tapped slot when it is in deviceList and online; a tap on the current
	 * slot, or on an empty or offline slot, changes nothing.
	 */
	private void switchDevice(int index){
		if (index == currentIndex) return;
		for (Device each : deviceList) {
			if (each.getDeviceId().equals(windowParams.get(index).getDeviceId())
					&& each.getOnlineType() == OnlineType.ONLINE) {
				showLoadingDialog();
				currentIndex = windowParams.get(index).getIndex();
				playDevice(each);
			}
		}
	}

	/**
	 * Opens the schedule screen for the slot's device id.
	 */
	private void openSchedule(int index){
		Intent intent = new Intent(getActivity(), VelravikVideoScheduleActivity.class);
		intent.putExtra("deviceid", windowParams.get(index).getDeviceId());
		startActivity(intent);
	}


	private void openSettings(int index){
		Intent intent = new Intent(getActivity(), VelravikVideoSettingActivity.class);
		intent.putExtra("deviceid", windowParams.get(index).getDeviceId());
		startActivity(intent);
	}


	/**
	 * Asks for a new slot name, using a hint from DeviceHelper2 and a GbkLengthLimitWatcher limit
	 * of 24. An empty name after trimming is refused with a toast and the dialog stays open.
	 */
	private void showRenameDialog(final int index)
	{
		dismissDialog2();

		selectedIndex = index;

		dialog = new MessageDialog(context);
		dialog.clearContent();

		if (renamePresenter == null) renamePresenter = new RenamePresenterImpl(new RenameModelImpl(), this);

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_no_title_content, null);
		TextView textView = (TextView) view.findViewById(R.id.password_text);
		textView.setText(context.getString(R.string.enter_name));
		final EditText textInput = (EditText) view.findViewById(R.id.wifi_input_password);
		textInput.setHint(DeviceHelper2.getDeviceName(context, index));
		textInput.addTextChangedListener(new GbkLengthLimitWatcher(24, textInput));

		dialog.setCustomContent(view);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = textInput.getText().toString().trim();
				if (str.equals("")) {
					ToastUtils.showToast(context, R.string.video_id_cannot_be_null);
					return;
				}


				// Stored before the request because onRenameSucc applies this name when the answer
				// arrives.
				pendingName = str;
				renamePresenter.reName(windowParams.get(index).getDeviceId(), str);
				dismissDialog2();
				showLoadingDialog();
			}
		});
		if (!hidden) {
			dialog.show();
		}
	}

	@Override
	public void notifyloginResult(String result) {
		dismissDialog();
		pullRefreshView.onRefreshComplete();
		if (result.equals("SUCCESS")) {
			loggedIn = true;
			mainPresenter.loadDevicesRemote();
			saveRemoteAccount(account, password);
			settingsStore.setVelravikAccount(settingsStore.getLoginUser(), account);
			settingsStore.setVelravikPassword(settingsStore.getLoginUser(), password);

			showLoadingDialog();
		} else {
			ToastUtils.showToast(getActivity(), result);
			showLoginPasswordDialog();
		}
	}

	@Override
	public void noyifyCurrentCountryCode(CountryCode countryCode) {
		this.countryCode = countryCode;
	}

	@Override
	public void showEmptyPage() {

		currentDevice = null;
		showAddCameraDialog();
		hideAllViews();
		addText.setVisibility(View.VISIBLE);
	}

	@Override
	public void showDeviceListPage(List<Device> deviceList) {
		this.deviceList = deviceList;
		dismissDialog();

		/* Sort the devices */
		sortAndMergeDevices(deviceList);
		restoreNormalLayout();

		for (Device each : this.deviceList) {
			if (each.getDeviceId().equals(windowParams.get(currentIndex).getDeviceId())
					&& each.getOnlineType() == OnlineType.ONLINE) {
				showLoadingDialog();
				playDevice(each);
				currentIndex = windowParams.get(currentIndex).getIndex();
				break;
			}
		}
	}

	@Override
	public void showVideoState(String id, MediaState state) {
		Log.e("memeda", "memeda state video " + state);
		switch (state) {
		case RUNNING:
			if (timeSettingPresenter == null)
				timeSettingPresenter = new TimeSettingPresenterImpl(new TimeSettingModelImpl(), this);
			timeSettingPresenter.loadData(currentDevice.getDeviceId());
			timeSettingPresenter.setTime(currentDevice.getDeviceId(), System.currentTimeMillis() / 1000, getTimeZoneOffset());

			settingsStore.setWindow(currentIndex);

			dismissDialog();
			streamText.setVisibility(View.GONE);

			loadVideoQuality();

			String thumbnailPath = Environment.getExternalStorageDirectory() + File.separator + "com.smartowon.www" + File.separator
					+ settingsStore.getLoginUser() + File.separator + "danalethumbnail" + File.separator+currentIndex+".png";

					// The capture's IDLE state in showCaptureState posts a thumbnail redraw two
					// seconds later.
					if(videoPresenter!=null){
						DeviceHelper2.loadBitmap(thumbnailPath);
						videoPresenter.capture(thumbnailPath);

					}

			break;

		default:
			break;
		}
	}

	@Override
	public void showAudioState(MediaState state) {
		Log.e("memeda", "memeda state audio " + state);
		dismissDialog();
		switch (state) {
		case STARTED:
			muteBtn.setVisibility(View.GONE);
			volBtn.setVisibility(View.VISIBLE);

			muteBtnFs.setVisibility(View.GONE);
			volBtnFs.setVisibility(View.VISIBLE);
			break;

		default:
			muteBtn.setVisibility(View.VISIBLE);
			volBtn.setVisibility(View.GONE);

			muteBtnFs.setVisibility(View.VISIBLE);
			volBtnFs.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void showRecordState(MediaState state, String recordPath, String describe) {
		Log.e("memeda", "memeda state record " + state + " " + describe);
		if(!isAdded()){
			return;
		}

		dismissDialog();
		// the record states are matched by their enum ordinal
		switch (state.ordinal()) {
		case 3:
			recording = true;
			recordBtn.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.z_video_recording), null, null);
			recordBtnFs.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.z_video_recording), null, null);
			startRecordTimer();
			break;
		case 0:
			dismissDialog();
			recording = false;
			recordText.setVisibility(View.GONE);
			recordBtn.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.z_video_record), null, null);
			recordBtnFs.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.z_video_record), null, null);
			stopRecordTimer();

			// A release with notify false suppresses this one toast and re-arms it for the next
			// stop.
			if (recordNotify)
				ToastUtils.showToast(getActivity(), R.string.velravik_recordsucceed);
			else
				recordNotify = true;
			break;
		case 8:
			dismissDialog();
			ToastUtils.showToast(getActivity(), R.string.velravik_recordfailed);
			break;
		case 9:
			dismissDialog();
			ToastUtils.showToast(getActivity(), R.string.velravik_recordfailed);
			break;
		default:
			break;
		}
	}

	@Override
	public void showCaptureState(MediaState state, String captureFilePath) {

		if(!isAdded()){
			return;
		}
		Log.e("memeda", "memeda state capture " + state + " " + captureFilePath);

		switch (state) {
		case STARTED:
			DeviceHelper2.loadBitmap(captureFilePath);
			break;
		case START_FAIL:
			dismissDialog();
			ToastUtils.showToast(getActivity(), R.string.velravik_capturefailed);
			break;
		case IDLE:
			dismissDialog();
			DeviceHelper2.loadBitmap(captureFilePath);
			if (captureFilePath.contains("danalethumbnail")) {
				DeviceHelper2.loadBitmap(captureFilePath);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						handler.sendEmptyMessage(0);
					}
				}, 2000);
			} else if (captureFilePath.contains("videothumb")) {
				return;
			} else
				ToastUtils.showToast(getActivity(), R.string.velravik_capturesucceed);

			break;
		default:
			break;
		}
	}


	/**
	 * Starts live video for one device. A null device only closes the loading dialog. Any older
	 * presenter is released silently and replaced by a new one bound to the player at the screen
	 * width with a 16:9 ratio.
	 */
	private void playDevice(Device device) {

		if(device==null){
			dismissDialog();
			return;
		}
		currentDevice = device;

		titleText.setText(device.getAlias());
		deviceNameText.setText(device.getAlias());

		DisplayMetrics outMetrics = getDisplayMetrics();

		if (videoPresenter != null) {
			releaseVideo(false);
			videoPresenter = null;
		}

		videoPresenter = new VideoPresenter(this, VideoDataType.ONLINE_IPC, this.playerView);
		videoPresenter.initPlay(outMetrics.widthPixels, 16f / 9f, ScreenType.One);
		videoPresenter.setData(device.getDeviceId());
			dismissDialog();
			restoreNormalLayout();

			// Only devices not marked offline are prepared; startVideo follows 200 ms after
			// prepare.
			if(device.getOnlineType()!=OnlineType.OFFLINE){
				videoPresenter.prepare();

				new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							videoPresenter.startVideo();
						}
					}, 200);
			}
	}

	/**
	 * Stores notify first so the record-stop state that release may cause knows whether to toast.
	 */
	void releaseVideo(boolean notify) {
		if (videoPresenter != null) {
			recordNotify = notify;
			videoPresenter.release();
		}
	}

	protected DisplayMetrics getDisplayMetrics() {
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * Cancels any earlier timer and task, resets the count through 40000, then posts 40001 every
	 * 500 ms starting at once. The task runs on the Timer thread, so it only posts messages and
	 * the handler changes the views.
	 */
	public void startRecordTimer() {
		if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        if (recordTimerTask != null) {
            recordTimerTask.cancel();
            recordTimerTask = null;
        }
        handler.sendEmptyMessage(40000);
        recordTimer = new Timer();
        recordTimerTask = new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(40001);
            }
        };
        recordTimer.schedule(recordTimerTask, 0, 500);
	}

	/**
	 * Cancelling the Timer also ends its scheduled task; the record marker is hidden so it does
	 * not stay lit between blinks.
	 */
	public void stopRecordTimer() {
		if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
            recordText.setVisibility(View.GONE);
        }

	}

	/**
	 * Reads the current flip of channel 1 and sets the other one: UPRIGHT becomes VERTICAL and
	 * VERTICAL becomes UPRIGHT. Any other flip type, and any error, just closes the loading
	 * dialog. The request runs on the io scheduler and the result comes back on the main thread.
	 */
	private void requestFlip() {
		if (currentDevice == null) return;
		if (currentDevice.getOnlineType() == OnlineType.OFFLINE) return;
		GetFlipRequest getFlipRequest = new GetFlipRequest();
        getFlipRequest.setCh_no(1);

        Velravik.get()
                .getDeviceSdk()
                .command().getFlip(currentDevice.getCmdDeviceInfo(), getFlipRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object baseCmdResponse) {
                        onFlipResponse((GetFlipResponse) baseCmdResponse);

                    }

                    public void onFlipResponse(GetFlipResponse response) {

                    	flipType = response.getFlip_type();

                    	switch (flipType) {
						case UPRIGHT:
							setFlip2(FlipType.VERTICAL);
							break;
						case VERTICAL:
							setFlip2(FlipType.UPRIGHT);
							break;

						default:
							dismissDialog();
							break;
						}

                	}
                }, new rx.functions.Action1() {

                    @Override
                    public void call(Object throwable) {

                        onFlipError((Throwable) throwable);

                    }

                    public void onFlipError(Throwable throwable) {
                        String errMsg = throwable.getLocalizedMessage();
                        dismissDialog();
                    }
                });
	}



	/**
	 * Sends the new flip for channel 1. On success it closes the loading dialog and, if a
	 * presenter exists, restarts video after one second through handler message 1.
	 */
	public void setFlip2(FlipType flipType) {
		if (currentDevice == null) return;
		SetFlipRequest setFlipRequest = new SetFlipRequest();
		setFlipRequest.setCh_no(1);
		setFlipRequest.setFlip_type(flipType);

		Velravik.get()
	       .getDeviceSdk()
	       .command().setFlip(currentDevice.getCmdDeviceInfo(), setFlipRequest)
	       .subscribeOn(rx.schedulers.Schedulers.io())
	       .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
	       .subscribe(new rx.functions.Action1() {
	           @Override
	           public void call(Object baseCmdResponse) {

	               onFlipSet((BaseCmdResponse) baseCmdResponse);

	           }

	           public void onFlipSet(BaseCmdResponse response) {

	        	   dismissDialog();
	        	   if (videoPresenter != null)
               			handler.sendEmptyMessageDelayed(1, 1000);

	           }
	       }, new rx.functions.Action1() {

	           @Override
	           public void call(Object throwable) {

	               onFlipError((Throwable) throwable);

	           }

	           public void onFlipError(Throwable throwable) {
	               dismissDialog();
	           }
	       });
}

	/**
	 * 设置设备视频质量
	 */
	public void setVideoQuality(int quality) {
		if (currentDevice == null) return;
		final SetVideoRequest request = new SetVideoRequest();
		request.setCh_no(1);
		request.setVideo_quality(quality);

		Velravik.get().getDeviceSdk().command().setVideo(currentDevice.getCmdDeviceInfo(), request).subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<SetVideoResponse>() {
					@Override
					public void call(SetVideoResponse response) {
						dismissDialog();
						ToastUtils.showToast(getActivity(), R.string.velravik_setquality);
						loadVideoQuality();
					}
				}, new rx.functions.Action1<Throwable>() {

					@Override
					public void call(Throwable throwable) {
						dismissDialog();
					}
				});
	}

	/**
	 * Calls dismissDialog, then dismisses and drops the current MessageDialog so a new one can
	 * take its place.
	 */
	public void dismissDialog2() {
		dismissDialog();
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * First step of account creation: asks for a phone number, with GbkLengthLimitWatcher set to
	 * 32. The country code is requested at the same time and arrives in noyifyCurrentCountryCode;
	 * confirming asks for a registration code, answered by sendVerifycodeResult or
	 * notifyIllegalAccount.
	 */
	public void showAddDeviceDialog() {

		pullRefreshView.onRefreshComplete();
		if (verifyAccountPresenter == null) {
			verifyAccountPresenter = new VerifyAccountPresenterImpl(this);
		}
		verifyAccountPresenter.getCurrentCountryCode();

		dismissDialog2();

		dialog = new MessageDialog(context, R.layout.dialog_video_add_device, getString(R.string.text_cancel),
				getString(R.string.video_text_next));
		dialog.clearContent();

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_no_title_content, null);
		TextView textView = (TextView) view.findViewById(R.id.password_text);
		textView.setText(context.getResources().getString(R.string.velravik_inputphonenum));
		final EditText phoneInput = (EditText) view.findViewById(R.id.wifi_input_password);
		phoneInput.addTextChangedListener(new GbkLengthLimitWatcher(32, phoneInput));

		dialog.setCustomContent(view);

		dialog.setDefineClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
				dismissDialog2();
				account = phoneInput.getText().toString();
				verifyAccountPresenter.verifyAccountLegal(account, VerifyAccountPresenterImpl.REGIST_SEND_CODE, countryCode,
						MetaDataUtil.getCoreCode(getActivity()));
				showLoadingDialog();
			}
		});
		dialog.setCancelClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
				dismissDialog2();
			}
		});
		dialog.show();
	}

	/**
	 * Second step: the typed code is checked as a reset code in the forgot-password flow and as a
	 * registration code otherwise; notifyCheckVerifyCodeResult handles the answer.
	 */
	public void showVerifyCodeDialog() {
		if (inputVerifyPresenter == null) {
			inputVerifyPresenter = new InputVerifycodePresenterImpl(this);
		}
		dismissDialog2();
		dialog = new MessageDialog(context, R.layout.dialog_video_add_device, getString(R.string.text_cancel),
				getString(R.string.video_text_next));
		dialog.clearContent();

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_no_title_content, null);
		TextView textView = (TextView) view.findViewById(R.id.password_text);
		textView.setText(context.getResources().getString(R.string.velravik_inputvercode));
		final EditText codeInput = (EditText) view.findViewById(R.id.wifi_input_password);
		codeInput.addTextChangedListener(new GbkLengthLimitWatcher(32, codeInput));

		dialog.setCustomContent(view);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
				dismissDialog2();
				verifyCode = codeInput.getText().toString();
				if (forgotPasswordFlow) {
					inputVerifyPresenter.checkVerifyCode(account, countryCode.getPhoneCode(), VerifyType.USER_FIND_PWD_VERIFY,
							verifyCode);
				} else {
					inputVerifyPresenter.checkVerifyCode(account, countryCode.getPhoneCode(), VerifyType.USER_REGIST_VERIFY,
							verifyCode);
				}
				showLoadingDialog();
			}
		});
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
				dismissDialog2();
			}
		});
		dialog.show();
	}

	/**
	 * Third step: a password of 6 to 20 characters. Example: a blank or five-character entry gets
	 * the too-short toast, and 21 or more (the watcher allows up to 32) gets the too-long toast;
	 * both keep the dialog open. The last createAccount argument is 999 for a reset and -1 for a
	 * new account.
	 */
	public void showPasswordDialog() {
		if (setPasswordPresenter == null) {
			setPasswordPresenter = new SetPasswordPresenterImpl(this);
		}

		dismissDialog2();
		dialog = new MessageDialog(context, R.layout.dialog_video_add_device, getString(R.string.text_cancel),
				getString(R.string.video_text_next));
		dialog.clearContent();

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_no_title_content, null);
		TextView textView = (TextView) view.findViewById(R.id.password_text);
		if (forgotPasswordFlow) {
			textView.setText(context.getResources().getString(R.string.velravik_resetpsw));
		} else {
			textView.setText(context.getResources().getString(R.string.velravik_inputpsw));
		}
		final EditText passwordInput = (EditText) view.findViewById(R.id.wifi_input_password);
		passwordInput.addTextChangedListener(new GbkLengthLimitWatcher(32, passwordInput));

		dialog.setCustomContent(view);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();

				password = passwordInput.getText().toString();
				if (InputValidator.isBlank(password) || password.length() < 6) {
					ToastUtils.showToast(getActivity(), R.string.password_login_error_tips_less6);

					return;
				}

				if (password.length() > 20) {
					ToastUtils.showToast(getActivity(), R.string.password_login_error_tips_more20);

					return;
				}

				dismissDialog2();
				if (forgotPasswordFlow) {
					setPasswordPresenter.createAccount(account, verifyCode, password, countryCode, 999);
				} else {
					setPasswordPresenter.createAccount(account, verifyCode, password, countryCode, -1);
				}
				showLoadingDialog();
			}
		});
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
				dismissDialog2();
			}
		});
		dialog.show();
	}

	@Override
	public void hideIllegalLayout() {

	}

	@Override
	public void notifyIllegalAccount(VerifyAccountPresenterImpl.IllegalType tp) {
		dismissDialog();
		switch (tp) {
		case ACC_EXIST:
			ToastUtils.showToast(getActivity(), R.string.velravik_accountexist);
			break;
		case ACC_ILLEGAL:
			ToastUtils.showToast(getActivity(), R.string.velravik_illaccount);
			break;

		default:
			break;
		}

		dismissDialog2();
		showAddDeviceDialog();
	}

	@Override
	public void showCountryCode() {

	}

	@Override
	public void showCountryFlag() {

	}

	@Override
	public void hideCountry() {

	}

	@Override
	public void hideSendVerifycodeProgressBar() {

	}

	@Override
	public void showSendVerifycodeProgressBar() {
	}

	@Override
	public void sendVerifycodeResult(String result, int errorcode) {
		dismissDialog();
		if (result.equals("SUCCESS")) {
			showVerifyCodeDialog();
		} else{
			if(errorcode==2105)
				showLoginPasswordDialog();
			else
				ToastUtils.showToast(getActivity(), result);
		}
	}

	/**
	 * Asks the password of an existing account, with the same 6 to 20 rule as showPasswordDialog.
	 * The forgot button belongs to the dialog's own layout, so it is looked up through dialog, not
	 * through the inflated content.
	 */
	public void showLoginPasswordDialog() {
		dismissDialog2();
		dialog = new MessageDialog(context, R.layout.dialog_video_add_device, getString(R.string.text_cancel),
				getString(R.string.video_text_next));
		dialog.clearContent();

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_no_title_content, null);
		TextView textView = (TextView) view.findViewById(R.id.password_text);
		if (forgotPasswordFlow) {
			textView.setText(
				context.getResources().getString(R.string.velravik_accountexist) + context.getResources().getString(R.string.velravik_inputpsw));
		} else {
			textView.setText(context.getResources().getString(R.string.velravik_inputpsw));
		}

		final EditText passwordInput = (EditText) view.findViewById(R.id.wifi_input_password);
		passwordInput.addTextChangedListener(new GbkLengthLimitWatcher(32, passwordInput));
		final Button button = (Button) dialog.findViewById(R.id.btn_forgetpsw);

		button.setVisibility(View.VISIBLE);
		dialog.setCustomContent(view);

		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();

				password = passwordInput.getText().toString();
				if (InputValidator.isBlank(password) || password.length() < 6) {
					ToastUtils.showToast(getActivity(), R.string.password_login_error_tips_less6);

					return;
				}

				if (password.length() > 20) {
					ToastUtils.showToast(getActivity(), R.string.password_login_error_tips_more20);

					return;
				}

				loginPresenter.login(account, password);
				dismissDialog2();
				showLoadingDialog();
			}
		});
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
				dismissDialog2();
			}
		});

		// Switches to the forgot-password flow and requests a reset code for the same account,
		// which goes back through sendVerifycodeResult.
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dismissDialog();
				dismissDialog2();
				forgotPasswordFlow = true;
				if (verifyAccountPresenter == null) {
					verifyAccountPresenter = new VerifyAccountPresenterImpl(VideoFragment.this);
				}
				verifyAccountPresenter.verifyAccountLegal(account, VerifyAccountPresenterImpl.FORGOT_SEND_CODE, countryCode,
						MetaDataUtil.getCoreCode(getActivity()));
				showLoadingDialog();
			}
		});
		dialog.show();
	}

	@Override
	public void notifyResendVerifyCodeState(int state) {

	}

	/**
	 * On "SUCCESS" moves on to the password step; otherwise shows the message and asks for the
	 * code again.
	 */
	@Override
	public void notifyCheckVerifyCodeResult(String result) {
		dismissDialog();
		if (result.equals("SUCCESS")) {
			showPasswordDialog();
		} else {
			ToastUtils.showToast(getActivity(), result);
			showVerifyCodeDialog();
		}
	}

	/**
	 * A created or reset account logs in at once with the stored credentials.
	 */
	@Override
	public void notifyCreateAccountResult(String result) {
		dismissDialog();
		if (result.equals("SUCCESS")) {
			loginPresenter.login(account, password);
		} else {
			ToastUtils.showToast(getActivity(), result);
			showPasswordDialog();
		}
	}

	/**
	 * Shown when the account has no cameras; Next opens the Wi-Fi list. The device-id input and QR
	 * button are hidden, and a scan started from that button returns through request 11.
	 */
	private void showAddCameraDialog() {
		pullRefreshView.onRefreshComplete();

		dismissDialog2();

		dialog = new MessageDialog(context, R.layout.dialog_video_add_device, getString(R.string.text_cancel),
				getString(R.string.video_text_next));
		dialog.clearContent();

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_no_title_content, null);
		TextView textView = (TextView) view.findViewById(R.id.password_text);
		textView.setVisibility(View.VISIBLE);
		textView.setText(R.string.velravik_addcamera);
		ImageButton imageButton = (ImageButton) view.findViewById(R.id.qr_code);
		imageButton.setVisibility(View.GONE);
		deviceIdInput = (EditText) view.findViewById(R.id.wifi_input_password);
		deviceIdInput.setHint(context.getResources().getString(R.string.text_video_print_id));
		deviceIdInput.addTextChangedListener(new GbkLengthLimitWatcher(32, deviceIdInput));
		deviceIdInput.setVisibility(View.GONE);
		dialog.setCustomContent(view);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog2();
				dismissDialog();
				showWifiList();
			}
		});
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog2();
				dismissDialog();
			}
		});

		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				Intent openCameraIntent = new Intent();
				openCameraIntent.setClass(getActivity(), MipcaCaptureActivity.class);
				openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle = new Bundle();
				bundle.putInt("textview", 2);
				openCameraIntent.putExtras(bundle);
				startActivityForResult(openCameraIntent, 11);
			}
		});
		dialog.show();
	}

	/**
	 * Lists nearby Wi-Fi for smart add and stops with a toast when Wi-Fi is off. Refresh calls
	 * this method again, which rescans and replaces the dialog.
	 */
	private void showWifiList() {
		dismissDialog2();

		if (!wifiHelper.isWifiEnabled()) {
			ToastUtils.showToast(getActivity(), R.string.open_wifi);
			return;
		}

		dialog = new MessageDialog(context, R.layout.dialog_video_add_device, getString(R.string.text_cancel),
				getString(R.string.text_video_refresh), getString(R.string.video_wifi_title));
		dialog.clearContent();

		View view = LayoutInflater.from(context).inflate(R.layout.velravik_video_wifilist_layout, null);
		wifiListView = (ListView) view.findViewById(R.id.list_view);
		Vector<WifiDeviceBean> wifiList = wifiHelper.scanWifiList(false);
		wifiItems.clear();
		for (WifiDeviceBean each : wifiList) {
			DeviceItem item = new DeviceItem();
			item.setSerial(each.getSsid());
			item.setStatus(each.getLevel());
			// A network is open (channel 0) when removing one of the four capability strings
			// leaves nothing. Example: "[ESS]" is open; "[WPA2-PSK-CCMP][ESS]" still holds
			// "[WPA2-PSK-CCMP]" after each removal, so it is secured (channel 1).
			if (!each.getCapabilities().replace("[ESS]", "").equals("")
					&& !each.getCapabilities().replace("[ESS][BLE]", "").equals("")
					&& !"".equals(each.getCapabilities().replace("[WPS][ESS]", ""))
					&& !"".equals(each.getCapabilities().replace("[WPS][ESS][BLE]", ""))) {
				item.setChannel(1);
			} else {
				item.setChannel(0);
			}
			wifiItems.add(item);
		}

		if (wifiItems.size() != 0 && wifiItems != null) {
			wifiListAdapter = new com.app.owon.adapter.WifiListAdapter(getActivity(), wifiItems);
			wifiListView.setAdapter(wifiListAdapter);
		}
		wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Secured networks ask for a password first; open ones start smart add with an
				// empty password.
				if (wifiItems.get(position).getChannel() != 0) {
					showWifiPassword(wifiItems.get(position));
				} else {
					startSmartAdd(wifiItems.get(position).getSerial(), "");
				}
			}
		});

		dialog.setCustomContent(view);
		dialog.setDefineClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog2();
				showLoadingDialog();
				showWifiList();
			}
		});
		dialog.setCancelClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
				dismissDialog2();
			}
		});

		if (!hidden) {
			dialog.show();
		}
	}

	/**
	 * Asks the password of the chosen network: blank input, or input under 8 characters, is
	 * refused with a toast and the dialog stays open.
	 */
	private void showWifiPassword(final DeviceItem item) {
		dismissDialog2();
		dialog = new MessageDialog(context, R.layout.dialog_video_add_device, getString(R.string.video_back),
				getString(R.string.video_text_next));
		dialog.clearContent();

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_no_title_content, null);
		TextView textView = (TextView) view.findViewById(R.id.password_text);
		textView.setText(getString(R.string.text_password));

		dialog.setCustomContent(view);
		dialog.setDefineClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read through dialog because the content view was placed inside it.
				EditText editText = (EditText) dialog.findViewById(R.id.wifi_input_password);
				String password = editText.getText().toString();
				if (InputValidator.isBlank(password)) {
					ToastUtils.showToast(getActivity(), R.string.value_is_not_reasonable);
					return;
				}
				if (password.length() < 8) {
					ToastUtils.showToast(getActivity(), R.string.length_too_short);
					return;
				}
				dialog.dismiss();
				startSmartAdd(item.getSerial(), editText.getText().toString());
				pendingPassword = password;
			}
		});
		dialog.setCancelClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
				dismissDialog2();
			}
		});

		if (!hidden) {
			dialog.show();
		}
	}

	@Override
	public void onStartSearchingDevice() {

	}

	@Override
	public void onStopSearchingDevice() {

	}

	@Override
	public void onSearchDeviceInfoResultBack(List<DeviceInfoEntity> deviceList) {
		dismissDialog();
		searchResults.clear();

		for (DeviceInfoEntity each : deviceList) {
			if (each.getOwnerAccount() == null || each.getOwnerAccount().equals("")) searchResults.add(each);
		}

		searchAdapter = new VelravikVideoListAdapter(getActivity(), searchResults);
		searchListView.setAdapter(searchAdapter);
	}

	@Override
	public void onAddDevSuccess() {
		/* Update db */

		dismissDialog();
		dismissDialog2();
		deleteFile(thumbnailPath(selectedIndex));

		Toast.makeText(getActivity(), R.string.velravik_addsucceed, Toast.LENGTH_LONG).show();

		VelravikWindowParamsBean paramsBean = windowParams.get(selectedIndex);
		paramsBean.setDeviceId(pendingDeviceId);
		paramsBean.setEmpty(false);
		paramsBean.setOnline(true);
		paramsBean.setName(pendingName);

		saveWindowParams();

		showLoadingDialog();
		mainPresenter.loadDevicesRemote();
	}

	@Override
	public void onAddDevFailed(String msg) {
		dismissDialog();
		Toast.makeText(getActivity(), R.string.velravik_addfailed, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onDeviceAddedByOther(String deviceId, String message) {
		dismissDialog();
		Toast.makeText(getActivity(), R.string.dev_is_add_by_other, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onDeviceAddedByMyself() {
		dismissDialog();
		Toast.makeText(getActivity(), R.string.dev_is_add_by_yourself, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onDeviceOffline(String msg) {
		dismissDialog();
		Toast.makeText(getActivity(), R.string.dev_is_offline, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onDeviceCanAdd(String deviceId) {
		pendingDeviceId = deviceId;
		addDevicePresenter.addDevice(deviceId, "Camera-" + deviceId.substring(deviceId.length() - 6));
	}

	@Override
	public void onDeviceIdIllegal(String msg) {
		dismissDialog();
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onDeviceStatusCheckFailed(String msg) {
		dismissDialog();
		Toast.makeText(getActivity(), "add failed: " + msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Sends the Wi-Fi credentials through smart add and starts a LAN search together, then shows
	 * an empty result list that onSearchDeviceInfoResultBack fills. Tapping a result checks its
	 * status, which leads to onDeviceCanAdd or one of the failure callbacks.
	 */
	private void startSmartAdd(final String ssid, final String password) {
		WifiInfoEntity wifiInfo = new WifiInfoEntity();
		wifiInfo.setSsid(ssid);
		wifiInfo.setPassword(password);
		smartAddPresenter.startSmartAdd(wifiInfo);
		searchPresenter.startSearchDevice();

		dismissDialog2();
		dialog = new MessageDialog(context, R.layout.dialog_video_add_device, getString(R.string.text_cancel),
				getString(R.string.text_video_refresh), getString(R.string.velravik_searchcamera));
		dialog.clearContent();

		View view = LayoutInflater.from(context).inflate(R.layout.velravik_video_wifilist_layout, null);
		searchListView = (ListView) view.findViewById(R.id.list_view);

		searchResults.clear();
		searchAdapter = new VelravikVideoListAdapter(getActivity(), searchResults);
		searchListView.setAdapter(searchAdapter);
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showLoadingDialog();
				addDevicePresenter.checkDevStatus(searchResults.get(position).getDeviceId());
			}
		});

		dialog.setCustomContent(view);
		// Refresh stops both processes before restarting with the same SSID and password; cancel
		// only stops them.
		dialog.setDefineClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog2();
				showLoadingDialog();
				smartAddPresenter.stopSmartAdd();
				searchPresenter.stopSearchDevice();
				startSmartAdd(ssid, password);
			}
		});
		dialog.setCancelClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
				dismissDialog2();
				smartAddPresenter.stopSmartAdd();
				searchPresenter.stopSearchDevice();
			}
		});

		if (!hidden) {
			dialog.show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			portrait = false;
			pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
			adjustPlayerHeight(true);

			mainLayout.setVisibility(View.VISIBLE);
			thumbnailLayout.setVisibility(View.GONE);
			addText.setVisibility(View.GONE);
			refreshText.setVisibility(View.GONE);
			videoTitleText.setVisibility(View.GONE);
			editText.setVisibility(View.GONE);
			actionBarLayout.setVisibility(View.GONE);
			mainLayout1.setVisibility(View.GONE);
			controlLayoutFs.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.VISIBLE);
			screenButton.setVisibility(View.VISIBLE);

			if (videoPresenter != null) {
				videoPresenter.resize(getDisplayMetrics().widthPixels, 16f / 9f);
			}

		} else {
			portrait = true;
			restoreNormalLayout();

			pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			adjustPlayerHeight(false);
			controlLayoutFs.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
			screenButton.setVisibility(View.GONE);
			actionBarLayout.setVisibility(View.VISIBLE);
			mainLayout1.setVisibility(View.VISIBLE);

			if (videoPresenter != null) {
				videoPresenter.resize(getDisplayMetrics().widthPixels, 16f / 9f);
			}

		}
	}

	/**
	 * true collapses the strip to 0 height; false restores it to 40 dp converted with DensityUtil.
	 */
	public void adjustPlayerHeight(boolean close) {
		ViewGroup.LayoutParams videoLayoutParams = mainLayout3.getLayoutParams();
		if (close) {
			videoLayoutParams.height = 0;
			mainLayout3.setLayoutParams(videoLayoutParams);
		} else {
			videoLayoutParams.height = DensityUtil.dip2px(getActivity(), 40f);
			mainLayout3.setLayoutParams(videoLayoutParams);
		}
	}


	/**
	 * Posts the camera account and password, keyed by the app login user, to the server with
	 * command save_account and a fixed encode value. The response is ignored and any exception is
	 * swallowed.
	 */
	public void saveRemoteAccount(String cAccount, String cPassword) {

		try {
			JSONObject object = new JSONObject();
			object.put("type", "server");
			object.put("command", "save_account");
			object.put("encode", "ODcyOGFmNGM4ZDRhNGUyYWFiODQ3OGQyM2E3N2QwNzU0YWY4OTQxMTk0ZDY0ZWUzYTY3Y2U2YTAzYjA0NmNmZmY5ZDE3ZjNhNDJjZTRkOWZhNWU3YjdjY2Y5OGZlZjllNzRmZDllN2FlODI5NDUzMmExZTFiNGM0MDA5YWQxZDIzYWMyZjA5MTY5ZmY0MmE4OTdlOWRmM2Q2NTExMTIzNA");
			JSONObject argument = new JSONObject();
			argument.put("oAccount", settingsStore.getLoginUser());
			argument.put("cAccount", cAccount);
			argument.put("cPassword", cPassword);

			object.put("argument", argument);
			String post = object.toString();

			PortalHttp.postJson(getActivity(), "OwonCamareMapperServlet", post, new JsonHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
				}

			});

		} catch (Exception e) {

		}

	}

	/**
	 * Asks the server for the camera account linked to the app user. A 200 reply with result true
	 * logs in with the returned cAccount and cPassword. A false result, another status, a parse
	 * error, a failed request or a build error all open the account creation dialog.
	 */
	public void fetchRemoteAccount() {

		try {
			JSONObject object = new JSONObject();
			object.put("type", "server");
			object.put("command", "get_account");
			object.put("encode", "ODcyOGFmNGM4ZDRhNGUyYWFiODQ3OGQyM2E3N2QwNzU0YWY4OTQxMTk0ZDY0ZWUzYTY3Y2U2YTAzYjA0NmNmZmY5ZDE3ZjNhNDJjZTRkOWZhNWU3YjdjY2Y5OGZlZjllNzRmZDllN2FlODI5NDUzMmExZTFiNGM0MDA5YWQxZDIzYWMyZjA5MTY5ZmY0MmE4OTdlOWRmM2Q2NTExMTIzNA");

			JSONObject argument = new JSONObject();
			argument.put("oAccount", settingsStore.getLoginUser());
			object.put("argument", argument);
			String post = object.toString();
			PortalHttp.postJson(getActivity(), "OwonCamareMapperServlet", post, new JsonHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);

					if (statusCode == 200) {
						JSONTokener jsonParser = new JSONTokener(response.toString());
						try {
							JSONObject jo = null;
							jo = (JSONObject) jsonParser.nextValue();
							if (jo.optBoolean("result") == true) {
								JSONObject jsonAccount = jo.optJSONObject("response");
								account = jsonAccount.optString("cAccount");
								password = jsonAccount.optString("cPassword");
								loginPresenter.login(account, password);
							} else {
								showAddDeviceDialog();
							}
						} catch (Exception e) {
							e.printStackTrace();
							showAddDeviceDialog();
						}
					} else {
						showAddDeviceDialog();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					showAddDeviceDialog();
				}

			});

		} catch (Exception e) {
			showAddDeviceDialog();
		}
	}

	/**
	 * 获取账户信息
	 */
	void loadAccount() {
		showLoadingDialog();

		if (settingsStore.getVelravikAccount(settingsStore.getLoginUser()) == null || settingsStore.getVelravikAccount(settingsStore.getLoginUser()).equals("")) {
			fetchRemoteAccount();
		} else {
			account = settingsStore.getVelravikAccount(settingsStore.getLoginUser());
			password = settingsStore.getVelravikPassword(settingsStore.getLoginUser());
			loginPresenter.login(account, password);
		}
	}

	/**
	 * Sorts slots by index, then updates each slot from the device with the same id and clears
	 * slots whose device is gone; with an empty list the inner loop never runs and no slot is
	 * cleared. Devices not yet in any slot fill the first empty one; any beyond four are not
	 * placed. Example: slots [A, -, B, -] with devices [B, C] become [C, -, B, -].
	 */
	public void sortAndMergeDevices(List<Device> devices) {

		/* Sort the beans first */
		Collections.sort(windowParams, new Comparator() {
			@Override
			public int compare(Object first, Object second) {
				return compareBeans((VelravikWindowParamsBean) first, (VelravikWindowParamsBean) second);
			}

			public int compareBeans(VelravikWindowParamsBean bean1, VelravikWindowParamsBean bean2) {
				if (bean1.getIndex() > bean2.getIndex()) {
					return 1;
				} else if (bean1.getIndex() == bean2.getIndex()) {
					return 0;
				} else {
					return -1;
				}
			}
		});

		for (int i = 0; i < windowParams.size(); i++) {
			VelravikWindowParamsBean paramsBean = windowParams.get(i);
			boolean find = true;
			for (int j = 0; j < devices.size(); j++) {
				Device each = devices.get(j);
				if (each.getDeviceId().equals(paramsBean.getDeviceId())) {
					paramsBean.setDeviceId(each.getDeviceId());
					paramsBean.setName(each.getAlias());
					paramsBean.setEmpty(false);
					if (each.getOnlineType() == OnlineType.OFFLINE) {
						paramsBean.setOnline(false);
					} else {
						paramsBean.setOnline(true);
					}
					find = true;
					break;
				}
				// A slot is cleared only when the scan reaches the last device without a match.
				if (j == devices.size() - 1) {
					/* We have not found a suitable device, so... */
					find = false;
				} else {
					find = true;
				}
			}
			if (!find) {
				/* We should clear parameters */
				clearWindowParams(paramsBean);
			}
		}

		for (int i = 0; i < devices.size(); i++) {
			/* For each device in devices, check whether it exist in DB */
			boolean find = false;
			Device device = devices.get(i);
			for (int j = 0; j < windowParams.size(); j++) {
				VelravikWindowParamsBean paramsBean = windowParams.get(j);
				if (device.getDeviceId().equals(paramsBean.getDeviceId())) {
					find = true;
					break;
				}
				if (j == windowParams.size() - 1) {
					find = false;
				}
			}

			if (!find) {
				/*
					* Search for first empty
					* slot in DB, if such slot
					* exists, we can use it
					*/
				for (int k = 0; k < windowParams.size(); k++) {
					VelravikWindowParamsBean paramsBean = windowParams.get(k);
					if (paramsBean.isEmpty()) {
						paramsBean.setDeviceId(device.getDeviceId());
						paramsBean.setName(device.getAlias());
						paramsBean.setEmpty(false);
						if (device.getOnlineType() == OnlineType.OFFLINE) {
							paramsBean.setOnline(false);
						} else {
							paramsBean.setOnline(true);
						}
						break;
					}
				}
			}
		}

		// Saves the merged slots and redraws every thumbnail.
		saveWindowParams();
		refreshThumbnails();
	}

	/**
	 * Decodes a drawable from its raw stream and closes the stream even if decoding fails; a
	 * failed close is ignored.
	 */
	private Bitmap decodeRawResource(int resId) {
		InputStream is = getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * An empty slot has a blank name and device id and is offline.
	 */
	public void clearWindowParams(VelravikWindowParamsBean paramsBean) {
		paramsBean.setName("");
		paramsBean.setEmpty(true);
		paramsBean.setDeviceId("");
		paramsBean.setOnline(false);
	}

	/**
	 * Redraws all four thumbnails and returns when the fragment is detached. Empty slots show the
	 * no-device image, offline slots the disconnected image, and online slots their saved png.
	 * When that file is missing the default connect image is shown and also written there, so
	 * later redraws find it.
	 */
	public void refreshThumbnails() {
		if(!isAdded()){
			return;
		}
		String thumbnailPath = Environment.getExternalStorageDirectory() + File.separator + "com.smartowon.www" + File.separator
				+ settingsStore.getLoginUser() + File.separator + "danalethumbnail" + File.separator;
		File file = new File(thumbnailPath);
		if (!file.exists()) file.mkdirs();

		for (int i = 0; i < 4; i++) {
			VelravikWindowParamsBean paramsBean = windowParams.get(i);
			Bitmap bitmap = null;
			long status;
			if(paramsBean.isEmpty()){
				status = 0;
			}else{
				if(!paramsBean.isOnline()){
					status = -1;
				}else{
					status = 1;
				}
			}
			if (status == 0) {
				bitmap = decodeRawResource(R.drawable.z_video_no_device);
			} else if (status == -1) {
				bitmap = decodeRawResource(R.drawable.z_video_disconnetion);
			} else {
				bitmap = DeviceHelper2.loadBitmap(thumbnailPath + i + ".png");
				if (bitmap == null) {
					bitmap = decodeRawResource(R.drawable.z_video_connect);
					Bitmap bitmap2 = decodeRawResource(R.drawable.z_video_connect);
					DeviceHelper2.saveBitmap(bitmap2, new File(thumbnailPath + i + ".png"));
				}
			}
			switch (i) {
				case 0:
					channel1Pic.setBackgroundDrawable(new BitmapDrawable(bitmap));
					break;
				case 1:
					channel2Pic.setBackgroundDrawable(new BitmapDrawable(bitmap));
					break;
				case 2:
					channel3Pic.setBackgroundDrawable(new BitmapDrawable(bitmap));
					break;
				case 3:
					channel4Pic.setBackgroundDrawable(new BitmapDrawable(bitmap));
					break;
				default:
					break;
			}
		}
	}

	/**
	 * These view callbacks take no action on this screen.
	 */
	@Override
	public void showErrorPage() {

	}

	public void updateView() {

	}

	@Override
	public void showloading() {

	}

	@Override
	public void hideloading() {

	}

	@Override
	public void showError(String msg) {
	}

	@Override
	public void notifyLogoutState(String result) {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinish() {
	}

	@Override
	public void onGetAlias(String alias) {
		Log.e("memeda", "memeda state alias= " + alias);

	}

	@Override
	public void onRenameSucc() {
		dismissDialog();
		ToastUtils.showToast(getContext(), R.string.rename_success);
		windowParams.get(selectedIndex).setName(pendingName);

		if (selectedIndex == currentIndex){
			titleText.setText(pendingName);
			deviceNameText.setText(pendingName);
		}
	}

	@Override
	public void onRenameFail() {
		dismissDialog();
		ToastUtils.showToast(getContext(), R.string.rename_fail);
	}

	@Override
	public void onDeviceDeleted() {
		dismissDialog();
		ToastUtils.showToast(getActivity(), R.string.delete_success);

		deleteFile(thumbnailPath(selectedIndex));
		clearWindowParams(windowParams.get(selectedIndex));
		saveWindowParams();

		releaseVideo(false);

		currentIndex = 0;
		for (VelravikWindowParamsBean each : windowParams) {
			if (each.isOnline()) {
				currentIndex = each.getIndex();
			}
		}
		mainPresenter.loadDevicesRemote();
		showLoadingDialog();
	}

	@Override
	public void onDeviceDeletedFail() {
		dismissDialog();
		ToastUtils.showToast(getActivity(), R.string.delete_fail);
	}

	@Override
	public void onGetTime(long time) {}

	@Override
	public void onGetTimeZone(String timeZone) {}

	@Override
	public void onSetTimeSucc() {

	}

	/**
	 * Builds "GMT+H:MM" from the area's offset at this moment, daylight saving included. Example:
	 * -16200000 ms becomes "GMT-4:30". An id TimeZone does not know falls back to GMT and gives
	 * "GMT+0:00".
	 */
	public String getTimeZoneOffset() {
		TimeZone timeZone = TimeZone.getTimeZone(settingsStore.getArea());
		int offset = timeZone.getOffset(Calendar.getInstance().getTimeInMillis());

		StringBuilder sb = new StringBuilder();
		sb.append("GMT");

		if (offset < 0) {
			sb.append('-');
		} else {
			sb.append('+');
		}

		offset = Math.abs(offset);
		sb.append((offset / (1000 * 3600)));
		sb.append(':');

		int min = (offset / (1000 * 60)) % 60;
		if (min < 10) {
			sb.append('0');
		}
		sb.append(min);

		return sb.toString();
	}

	/**
	 * Reads the quality of channel 1 and labels it: under 50 is low, under 100 is medium, anything
	 * else is high.
	 */
	public void loadVideoQuality() {
		if (currentDevice == null) return;
		GetVideoQualityRequest request = new GetVideoQualityRequest();
		request.setCh_no(1);

		Velravik.get().getDeviceSdk().command().getVideoQuality(currentDevice.getCmdDeviceInfo(), request).subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<GetVideoQualityResponse>() {
					@Override
					public void call(GetVideoQualityResponse response) {
						dismissDialog();
						streamText.setVisibility(View.VISIBLE);
						String stream = getString(R.string.velravik_quality);
						String quality = (response.getVideo_quality() < 50) ? getString(R.string.text_low)
								: ((response.getVideo_quality() < 100) ? getString(R.string.text_medium)
										: getString(R.string.text_high));
						streamText.setText(stream + " " + quality);
					}
				}, new rx.functions.Action1<Throwable>() {

					@Override
					public void call(Throwable throwable) {
						dismissDialog();
					}
				});
	}

	/**
	 * Writes every slot bean in one open-close cycle of the database.
	 */
	public void saveWindowParams() {
		IpcDbManager dbManager = IpcDbManager.getInstance(getActivity());
		dbManager.openDatabase();
		for (VelravikWindowParamsBean each : windowParams) {
			dbManager.saveVelravikInfo(each);
		}
		dbManager.closeDatabase();
	}

	/**
	 * Deletes only a regular file that exists; returns false otherwise.
	 */
	private boolean deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.isFile() && file.exists()) {
			return file.delete();
		}
		return false;
	}

	/**
	 * Same path that showVideoState captures to and refreshThumbnails reads; all three must stay
	 * in step.
	 */
	private String thumbnailPath(int index) {
		return Environment.getExternalStorageDirectory() + File.separator + "com.smartowon.www" + File.separator + settingsStore.getLoginUser()
				+ File.separator + "danalethumbnail" + File.separator + index + ".png";
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void onGetDeviceId(String deviceId, String status) {

	}

	@Override
	public void onGetProductType(String productType) {
	}

	@Override
	public void onGetProducer(String producer) {

	}

	@Override
	public void onGetOwner(String owner) {

	}

	@Override
	public void onGetDeviceFirmwaveVersion(String version, String deviceId, boolean isConn) {

	}

	@Override
	public void onGetUpdateFirmwaveInfo(String version, String url, String log) {

	}

	@Override
	public void onFirmwaveInfo(DevFirmwaveInfo currentVersionInfo, DevFirmwaveInfo latestVersionInfo) {

	}

	@Override
	public void showTalkState(MediaState state) {

	}

	}
