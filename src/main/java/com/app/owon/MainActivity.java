/*
 * Hosts the main screen: a sliding left menu whose fragment switches content pages, with the
 * selected page index kept in shared preferences. onCreate builds the menu and reads the saved
 * device type. It then either routes a launch intent with extras through pushEvent or calls
 * initView, which normalizes the stored page index, shows that page, starts the SDK command sender
 * and, for a nonzero device type, calls openSevice to set up push delivery. Push setup chooses
 * between posting a Firebase token to the portal and starting the SDK's own push service, and
 * mHandler relays each outcome as a message code. The class also handles the back-key exit, the
 * gateway upgrade timeout and retry dialogs, logout, and status bar visibility on rotation.
 */
package com.app.owon;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseFragmentActivity;
import com.app.owon.devicelist.LeftMenuFragment;
import com.app.owon.login.AutoLoginActivity;
import com.app.owon.update.UpdateManager;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.MessageDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.symerex.response.CommandBuilder;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import owon.sdk.core.DeviceSdk;
import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.X3VersionInfoBean;
import owon.sdk.http.PortalHttp;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

public class MainActivity extends BaseFragmentActivity {
	/**
	 * Copy of the stored device type, forced to 3 in onCreate after a push login; initView calls
	 * openSevice only while this is nonzero.
	 */
	private int deviceType;

	private LeftMenuFragment mLeftFragment;

	private DeviceManager3 mowonsdkutil;

	public SlidingMenu mSlidingMenu;

	/**
	 * Set by pushEvent for a notification launch. While it is true, the next menu open jumps
	 * straight to the security button and clears it, and a menu close restores full-screen
	 * swiping.
	 */
	private boolean pushFlag = false;
	UpdateManager mX3Manager;
	/**
	 * One dialog reference shared by the upgrade alert and the retry dialog; each of them replaces
	 * it.
	 */
	private MessageDialog dialog;
	/**
	 * One-shot 30-second timer armed by updateSoft; it is cancelled and set to null by
	 * cancelUpdateSoftTimer.
	 */
	private Timer mUpdateSoftTimer;

	private TimerTask mUpdateSoftTask;
	/**
	 * True for two seconds after the first back press; a second press inside that window closes
	 * the activity.
	 */
	private boolean isQuit = false;


	/**
	 * Static, so all instances share it. The HTTP check in openSevice sets it, and message 90001
	 * reads it to choose between a token upload and the SDK push service.
	 */
	private static boolean pingCommandStartFlag = false;

	private static boolean pingValueFlag = false;

	/**
	 * Firebase token read by openSevice and sent later by the 90000 handler case; it stays empty
	 * until openSevice reaches the token lookup.
	 */
	private String mTokenValue = "";

	/**
	 * Runs the back-press reset task; onDestroy cancels it so no reset fires after the activity
	 * ends.
	 */
	Timer timer = new Timer();

	/**
	 * Backed by the "owon_info" preferences. It supplies the device type, selected page index,
	 * login mode and credentials used throughout this class.
	 */
	private PrefsStore mSharePreferenceUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_center);

		// Must exist before initFragment, because the menu listeners and pushEvent read and write
		// it.
		mSharePreferenceUtil = new PrefsStore(this, "owon_info");

		mowonsdkutil = new DeviceManager3(this);

		// set Menu
		mLeftFragment = new LeftMenuFragment();
		// Runs before pushEvent, which clicks buttons on mLeftFragment and sets pushFlag for the
		// listeners installed here.
		initFragment();
		deviceType = mSharePreferenceUtil.getDeviceType();
		
		// The push-login flag is one-shot. It is consumed and cleared here, and forcing deviceType
		// to 3 makes initView call openSevice.
		if(mSharePreferenceUtil.isPushLogin()) {
			deviceType = 3;
			mSharePreferenceUtil.setPushLogin(false);
		}

		// set show page
		
		// push notification is handled in pushEvent()
		if(!pushEvent()) {
			// pushEvent returns true for any intent that carries an extras bundle, so initView
			// runs here only when the launch intent has no extras at all.
			initView();
		}

	}

	private void initFragment() {
		// configure the SlidingMenu
		mSlidingMenu = getSlidingMenu();

		// The behind view must be in place before the fragment transaction targets R.id.fl_left
		// inside it.
		setBehindContentView(R.layout.frame_left);
		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		t.replace(R.id.fl_left, mLeftFragment);
		t.commit();
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        // isPad treats a diagonal of 6 inches or more as a tablet, which picks the wider pad
        // offset resource.
        boolean isTablet= isPad();
		if (isTablet) {
			mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset_pad);	
		} else {
			mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		}
		

		// 设置渐显效果
		mSlidingMenu.setFadeEnabled(true);
		mSlidingMenu.setFadeDegree(0.5f);

		// set the Behind View
		mSlidingMenu.setMenu(R.layout.frame_left);

		// set  setOnOpenListener
		mSlidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {

			// Reopens the stored page by simulating a click. It inflates a fresh fragment_left
			// layout that is never attached and passes the matching button to
			// mLeftFragment.onClick as the clicked view.
			@Override
			public void onOpen() {
				if(pushFlag) {
					mLeftFragment.setCloseMenuOnSelect(false);
					View securityView = LayoutInflater.from(getApplication())
							.inflate(R.layout.fragment_left,null);
					View securityBtn = securityView.findViewById(R.id.security_btn);
					mLeftFragment.onClick(securityBtn);
					pushFlag = false;
				} else {
				
				mSlidingMenu.showMenu();
				// Index to button mapping: 0 cad, 1 energy, 2 temperature, 3 control, 4 security,
				// 5 setting, 6 video or myhome, 7 myhome. Indices 0 and 1 set TOUCHMODE_NONE while
				// open, and any other index does nothing.
				switch (mSharePreferenceUtil.getFragmentSelect()) {
				case 0:
					mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
					mLeftFragment.setCloseMenuOnSelect(false);
					View cadView = LayoutInflater.from(getApplication())
							.inflate(R.layout.fragment_left, null);
					View cadBtn = cadView
							.findViewById(R.id.cad_btn);
					mLeftFragment.onClick(cadBtn);
					break;
				case 1:
					mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
					mLeftFragment.setCloseMenuOnSelect(false);
					View energyView = LayoutInflater.from(getApplication())
							.inflate(R.layout.fragment_left, null);
					View energyBtn = energyView
							.findViewById(R.id.energy_btn);
					mLeftFragment.onClick(energyBtn);
					break;
				case 2:
					mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					mLeftFragment.setCloseMenuOnSelect(false);
					View temperView = LayoutInflater.from(getApplication())
							.inflate(R.layout.fragment_left, null);
					View tempertureBtn = temperView
							.findViewById(R.id.temperture_btn);
					mLeftFragment.onClick(tempertureBtn);
					break;
				case 3:
					mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					mLeftFragment.setCloseMenuOnSelect(false);
					View controlView = LayoutInflater.from(getApplication())
							.inflate(R.layout.fragment_left, null);
					View controlBtn = controlView
							.findViewById(R.id.control_btn);
					mLeftFragment.onClick(controlBtn);
					break;
				case 4:
					mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					mLeftFragment.setCloseMenuOnSelect(false);
					View securityView = LayoutInflater.from(getApplication())
							.inflate(R.layout.fragment_left, null);
					View securityBtn = securityView
							.findViewById(R.id.security_btn);
					mLeftFragment.onClick(securityBtn);
					break;
				case 5:
					mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					mLeftFragment.setCloseMenuOnSelect(false);
					View settingView = LayoutInflater.from(getApplication())
							.inflate(R.layout.fragment_left, null);
					View settingBtn = settingView
							.findViewById(R.id.setting_btn);
					mLeftFragment.onClick(settingBtn);
					break;
				case 6:
					mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					mLeftFragment.setCloseMenuOnSelect(false);
					// Login mode 1 sends page 6 to the myhome button, the same target as page 7.
					// That mode also makes openSevice and ping skip their network work.
					if (mSharePreferenceUtil.getLoginMode() != 1) {
						View videoView = LayoutInflater
								.from(getApplication()).inflate(
										R.layout.fragment_left, null);
						View videoBtn = videoView
								.findViewById(R.id.video_btn);
						mLeftFragment.onClick(videoBtn);
					} else {
						View myhomeView = LayoutInflater.from(getApplication())
								.inflate(R.layout.fragment_left, null);
						View myhomeBtn = myhomeView
								.findViewById(R.id.myhome_btn);
						mLeftFragment.onClick(myhomeBtn);
					}
					break;
				case 7:
					mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					mLeftFragment.setCloseMenuOnSelect(false);
					View myhomeView = LayoutInflater.from(
							getApplication()).inflate(
							R.layout.fragment_left, null);
					View myhomeBtn = myhomeView.findViewById(R.id.myhome_btn);
					mLeftFragment.onClick(myhomeBtn);
					break;
				default:
					break;
				}
				}
			}
		});

		// After a close, only page 0 keeps swiping disabled. Pages 1 to 7 and the push case
		// restore full-screen swiping, and any other index leaves the touch mode as it was.
		mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			@Override
			public void onClosed() {
				if(pushFlag) {
					mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				} else {
				switch (mSharePreferenceUtil.getFragmentSelect()) {
				case 0:
					mSlidingMenu
							.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
					break;
				case 1:
					mSlidingMenu
							.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					break;
				case 2:
					mSlidingMenu
							.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					break;
				case 3:
					mSlidingMenu
							.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					break;
				case 4:
					mSlidingMenu
							.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					break;
				case 5:
					mSlidingMenu
							.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					break;
				case 6:
					mSlidingMenu
							.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					break;
				case 7:
					mSlidingMenu
					.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					break;
				default:
					break;
				}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listener registration happens on every resume and is undone only in onDestroy.
		mowonsdkutil.registerListeners();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		disMissMyDialog();
		// Clears the stored login and service-running flags so preferences stop reporting an
		// active session once this activity is destroyed.
		mSharePreferenceUtil.setLoginFlag(false);
		mSharePreferenceUtil.setServiceRunning(false);
		if(mowonsdkutil != null) {
			mowonsdkutil.unregisterListeners();
		}
		timer.cancel();
		cancelUpdateSoftTimer();
		super.onDestroy();
	}

	/**
	 * Normalizes the page index before showing it. A nonzero stored device type cannot use page 0,
	 * and device type 0 is forced to page 0. For example, type 2 with stored page 0 becomes page
	 * 1, and type 0 with stored page 5 becomes page 0.
	 */
	public void initView() {
		if (mSharePreferenceUtil.getDeviceType() != 0) {
			if (mSharePreferenceUtil.getFragmentSelect() == 0) {
				mSharePreferenceUtil.setFragmentSelect(1);
			}
		} else if (mSharePreferenceUtil.getFragmentSelect() != 0) {
			mSharePreferenceUtil.setFragmentSelect(0);
		}

		// Pages 1 to 7 call openSevice when the deviceType field is nonzero; page 0 never does.
		// The field can differ from the stored type after a push login.
		switch (mSharePreferenceUtil.getFragmentSelect()) {
		case 0:
			mLeftFragment.showPage(0);
			break;
		case 1:
			mLeftFragment.showPage(1);
			if (deviceType == 0) {
			} else {
				openSevice();
			}
			break;
		case 2:
			mLeftFragment.showPage(2);
			if (deviceType == 0) {
			} else {
				openSevice();
			}
			break;
		case 3:
			mLeftFragment.showPage(3);
			if (deviceType == 0) {
			} else {
				openSevice();
			}
			break;
		case 4:
			mLeftFragment.showPage(4);
			if (deviceType == 0) {
			} else {
				openSevice();
			}
			break;
		case 5:
			mLeftFragment.showPage(5);
			if (deviceType == 0) {
			} else {
				openSevice();
			}
			break;
		case 6:
			mLeftFragment.showPage(6);
			if (deviceType == 0) {
			} else {
				openSevice();
			}
			break;
		case 7:
			mLeftFragment.showPage(7);
			if (deviceType == 0) {
			} else {
				openSevice();
			}
			break;
		default:
			break;
		}
		AppManager.getInstance().setForeground(false);
		// Starts only after the page is chosen and resumed: the page's fragment registers for the
		// device list reply in its onResume. Push login runs through openSevice at a different point.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mowonsdkutil.startCommandSender();
			}
		});
	}

	/**
	 * Returns true whenever the intent has an extras bundle. Only a non-null "content" string
	 * triggers push handling. Either branch leads to the security page: a direct click, or page 4
	 * stored for the relaunch.
	 */
	public boolean pushEvent() {
    		Bundle extras = getIntent().getExtras();
    		if(extras != null) {
    			if(extras.getString("content") != null) {
    				// Checks the SDK's device type, not the preference value used elsewhere. Type
    				// 2 opens the security page in place without logging in again.
    				if(DeviceSdk.DeviceConfig.getDeviceType() == 2) {
						pushFlag = true;

    					mLeftFragment.setCloseMenuOnSelect(false);
    					View securityView = LayoutInflater.from(getApplication())
    							.inflate(R.layout.fragment_left,null);
    					View securityBtn = securityView.findViewById(R.id.security_btn);
    					mLeftFragment.onClick(securityBtn);
    				} else {
						DeviceInfoDao.getInstance(this).openDatabase();

						pushFlag = true;
						// Stores page 4, which maps to the security button, and sets the
						// push-login flag read and cleared in onCreate. AutoLoginActivity then
						// performs the login.
						mSharePreferenceUtil.setFragmentSelect(4);
						mSharePreferenceUtil.setPushLogin(true);
						startActivity(new Intent(this, AutoLoginActivity.class));
    				}
    			}
    			return true;
    		}
    		return false;
    }

	@Override
	public void doError(int error) {
		super.doError(error);
		// Error 40020 replaces any progress dialog with the reconnect message, except while page 6
		// is selected, where the dialog is only dismissed.
		if (error == 40020) {

			disMissMyDialog();
			if(mSharePreferenceUtil.getFragmentSelect() != 6)
				showMyDialog(R.string.msg_reconnect);
		}
	}

	/**
	 * Chooses how push messages will arrive. With the services framework present and a non-empty
	 * token, it runs an HTTP reachability check whose result goes through message 90001. Otherwise
	 * it starts the SDK push service directly.
	 */
	public void openSevice() {
		if (mSharePreferenceUtil.getLoginMode() == 1) {
			return;
		}

		// check whether it supports google push or not.
		mTokenValue = FirebaseInstanceId.getInstance().getToken();
			
		if(this.checkDevice()) {
			if(mTokenValue != null && !mTokenValue.isEmpty()) {
				PortalHttp.get("https://www.google.com", new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
                                          byte[] binaryData) {
						// Only status 200 counts as reachable. Any other status sent to onSuccess
						// clears the flag, and 90001 then falls back to the SDK push service.
						if (statusCode == HttpURLConnection.HTTP_OK) {
							pingCommandStartFlag = true;
							// Success and failure both report through 90001, so the choice between
							// a token upload and the SDK push service is made in one place.
							mHandler.sendEmptyMessage(90001);
						} else {
							pingCommandStartFlag = false;
							mHandler.sendEmptyMessage(90001);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
                                          byte[] binaryData, Throwable error) {
						
						pingCommandStartFlag = false;
						mHandler.sendEmptyMessage(90001);
					}
					
				});
			} else {
				mowonsdkutil.startPushService(getContext(),MainActivity.class,
						R.drawable.app_icon,"HomeLink");
			}
		} else {
			mowonsdkutil.startPushService(getContext(),MainActivity.class,
					R.drawable.app_icon,"HomeLink");
		} 
	}

	/* check whether the device has the google services framework or not. */
	public boolean checkDevice() {
		boolean flag = false;

		// API levels below 8 return false without querying the package manager.
		if (android.os.Build.VERSION.SDK_INT < 8) {  
			return false;  
		} 

		PackageManager pm = getContext().getPackageManager();

		try {
			// A NameNotFoundException means the framework package is absent, so the result stays
			// false.
			pm.getPackageInfo("com.google.android.gsf", 0);
			flag = true;
		} catch (PackageManager.NameNotFoundException e) {
			flag = false;
		}

		return flag;
	}
	
	/**
	 * Login mode 1 posts 90001 immediately. Otherwise a one-packet ping with a one-second deadline
	 * runs on a background thread. Every path clears pingCommandStartFlag, so the 90001 that
	 * follows starts the SDK push service; only pingValueFlag records the ping result.
	 */
	public void ping() {
		if (mSharePreferenceUtil.getLoginMode() == 1) {
			pingCommandStartFlag = false;
			pingValueFlag = false;

			mHandler.sendEmptyMessage(90001);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Process p = null;
	
					try {
						String pingCommand = "ping -c 1 -w 1 " + "https://www.google.com.hk/";
	
						p = Runtime.getRuntime().exec(pingCommand);
	
						// waitFor blocks this worker thread, not the UI. Exit status 0 counts as
						// success.
						if(p.waitFor() == 0) {
							pingCommandStartFlag = false;
							pingValueFlag = true;
						} else {
							pingCommandStartFlag = false;
							pingValueFlag = false;
						}
					} catch (IOException e) {
						pingCommandStartFlag = false;
						pingValueFlag = false;
					} catch (InterruptedException e) {
						pingCommandStartFlag = false;
						pingValueFlag = false;
					} finally {
						if (p != null) {
							p.destroy();
						}
						p = null;
	
						// Sent from finally, so 90001 arrives even when exec or waitFor throws.
						mHandler.sendEmptyMessage(90001);
					}
				}
			}).start();
		}
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there,
	 * including for messages sent from the ping thread and the upgrade timer thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			String pushCommand = null;

			switch (msg.what) {
			case 90001:
				// Flag true means the reachability check passed, so the Firebase token is uploaded
				// through 90000; otherwise the SDK push service is used instead.
				if(pingCommandStartFlag) {
					mHandler.sendEmptyMessage(90000);
				} else {
					mowonsdkutil.startPushService(getContext(), MainActivity.class,
							R.drawable.app_icon, "HomeLink");
				}
				break;
			case 90000:
				try {
					// The push-login body combines the stored user name and password with the
					// token read by openSevice.
					pushCommand = new CommandBuilder().buildPushLogin(mSharePreferenceUtil.getUserName(), 
							mSharePreferenceUtil.getPasswd(), mTokenValue);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				PortalHttp.postJson(getContext(), "GooglePushTokenServlet",
						pushCommand, new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
                                                  Header[] headers, JSONObject response) {
								// Any status outside 2xx posts 90000 again. The request repeats, with
								// no delay or count, until it gets a 2xx status.
								if (statusCode < HttpURLConnection.HTTP_OK
										|| statusCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
									mHandler.sendEmptyMessage(90000);
								}
							}
						});
				break;
			case 1109:
				// gateway upgrade timed out
				mX3Manager.dismissDialog();
				// Code 255 selects the timeout message, and pressing OK on that dialog logs out.
				showRetryDialog(255);
				break;
			}
		}
	};

	/**
	 * Toggles the menu: if it is showing, the content is shown, otherwise the menu opens.
	 */
	public void onBackMenu() {
		if (mSlidingMenu.isMenuShowing()) {
			mSlidingMenu.showContent();
		} else {
			mSlidingMenu.showMenu();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key first lets the current page leave an edit, delete or fullscreen mode,
			// and that press is consumed. Page 8 is handled here although the menu listeners and
			// initView stop at 7.
			switch (mSharePreferenceUtil.getFragmentSelect()) {
			
			case 3:
				if (mLeftFragment.controlFragment != null
						&& mLeftFragment.controlFragment.editMode) {
					mLeftFragment.controlFragment.resetEditMode();
					return false;
				}
				break;
			case 7:
				if (mLeftFragment.sceneFragment != null
						&& mLeftFragment.sceneFragment.editMode) {
					mLeftFragment.sceneFragment.resetEditMode();
					return false;
				}
				break;
			case 6:
				if (mLeftFragment.videoFragment != null
						&& mLeftFragment.videoFragment.fullscreen) {
					mLeftFragment.videoFragment.restoreNormalLayout();
					return false;
				}
				break;
			case 8:
				if (mLeftFragment.evmevexVideoFragment != null
						&& mLeftFragment.evmevexVideoFragment.inEditMode) {
					mLeftFragment.evmevexVideoFragment.exitEditMode();
					return false;
				}
				break;
			case 4:
				if (mLeftFragment.securityFragment != null
						&& mLeftFragment.securityFragment.editMode) {
					mLeftFragment.securityFragment.exitEditMode();
					return false;
				}
				break;
			case 1:
				if (mLeftFragment.energyFragment != null
						&& mLeftFragment.energyFragment.editMode) {
					mLeftFragment.energyFragment.resetEditMode();
					return false;
				}
				break;
			case 2:
				if (mLeftFragment.temperatureFragment != null
						&& mLeftFragment.temperatureFragment.deleteMode) {
					mLeftFragment.temperatureFragment.exitDeleteMode();
					return false;
				}
				break;
			}
			// Double-press exit: the first press shows a toast and schedules a reset; a second
			// press before the reset calls close().
			if (!isQuit) {
				isQuit = true;
				ToastUtils.showToast(this,
						getString(R.string.msg_exit_notice));
				TimerTask task = null;
				task = new TimerTask() {

					@Override
					public void run() {
						isQuit = false;
					}
				};
				// 2 * 1000 ms gives a two-second window for the second press.
				timer.schedule(task, 2 * 1000);
			} else {
				close();
			}
		}
		// Returns false on every path, for back and for every other key.
		return false;
	}

	@Override
	public void getMessage(ResponseBean res) {
		
	}

	/**
	 * Response 11050 arrives with a null bean. It stores the installed version code, dismisses the
	 * dialog and reruns initView.
	 */
	@Override
	public void getMessage(int response, BaseBean bean) {
		super.getMessage(response, bean);
		if (bean == null) {
			if (response == 11050) {
				mSharePreferenceUtil.setVersionCode(getVersionCode());
				disMissMyDialog();
				initView();
			}
		} else {
			switch (response) {
			case 1017:
				disMissMyDialog();
				// The 1017 bean must be a LoginBean or the cast throws. A false result shows the
				// configuration error toast.
				if (!((LoginBean) bean).isResult()) {
					ToastUtils.showToast(getContext(),
							R.string.auto_config_err2);
				}
				break;
			}
		}
	}


	/**
	 * Returns 0 when the package lookup fails.
	 */
	public int getVersionCode() {
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(),
					0).versionCode;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public void startUpgradeGateway() {
		// Shows the wait dialog with a 480000 ms (8-minute) argument. versionbean must hold the
		// target version before this call.
		showMyDialog(R.string.about_x3upgrade_downwait, 480000);
		mowonsdkutil.upgradeX3(versionbean);
	}

	X3VersionInfoBean versionbean;

	/*
	 * 安装完成后进行提示,再次回到登录界面
	 */
	private void showUpgradeAlert() {
		disMissMyDialog();
		String content = getString(R.string.about_x3upgrade_upgradewait_content);
		dialog = new MessageDialog(getContext());
		dialog.setTitleVisibility(View.VISIBLE);
		dialog.setTitleText(getString(R.string.about_x3upgrade_upgradewait_title));
		dialog.showCommonMessage(getContext(), content);
		dialog.setDefineText(R.string.text_ok);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doLogout();
				dialog.dismiss();
			}
		});
		dialog.showSingleDefineButton();
		dialog.show();
	}

	/**
	 * Clears the SDK session and the stored login flag, finishes every other activity, and starts
	 * AutoLoginActivity with auto=0 before finishing itself.
	 */
	public void doLogout() {
		DeviceSdk.DeviceConfig.setLoggedIn(false);
		if (DeviceSdk.DeviceConfig != null)
			DeviceSdk.DeviceConfig.clearSession();
		if (mSharePreferenceUtil != null) {
			mSharePreferenceUtil.setLoginFlag(false);
		}
		AppManager.getInstance().finishOtherActivities(this);
		Intent loginIntent = new Intent(this, AutoLoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("auto", 0);
		loginIntent.putExtras(bundle);
		startActivity(loginIntent);
		finish();
	}

	public void updateSoft() {
		// Cancelling first keeps only one timeout pending, so calling updateSoft again restarts
		// the full 30 seconds.
		cancelUpdateSoftTimer();
		mUpdateSoftTimer = new Timer();
		mUpdateSoftTask = new TimerTask() {
			@Override
			public void run() {
				// Message 1109 goes to the main thread, and the timer then cancels itself because
				// it is one-shot.
				mHandler.sendEmptyMessage(1109);
				cancelUpdateSoftTimer();
			}
		};
		mUpdateSoftTimer.schedule(mUpdateSoftTask, 30 * 1000);
	}

	public void cancelUpdateSoftTimer() {
		if (mUpdateSoftTimer != null) {
			mUpdateSoftTimer.cancel();
			mUpdateSoftTimer = null;
		}
	}

	private void showRetryDialog(final int code) {
		String msgClose = "";
		// Codes -1, -2, -3 and 255 each get their own message; any other code shows the network
		// error text.
		if (code == -1) {
			msgClose = getString(R.string.about_upgrade_msg1);
		} else if (code == -2) {
			msgClose = getString(R.string.about_upgrade_msg2);
		} else if (code == -3) {
			msgClose = getString(R.string.about_upgrade_msg3);
		} else if (code == 255) {
			msgClose = getString(R.string.about_x3update_timeout);
		} else {
			msgClose = getString(R.string.network_error);
		}

		// Closes the previous dialog and the download UI before building the new one.
		dialogDismiss();
		dialog = new MessageDialog(getContext());
		dialog.setTitle(R.string.about_upgradefail);
		dialog.showCommonMessage(getContext(), msgClose);
		dialog.setDefineText(R.string.text_ok);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismiss();
				// A timeout (255) logs out. Other failures dismiss the progress dialog and return
				// to the normal page through initView.
				if (code == 255) {
					doLogout();
				} else {
					disMissMyDialog();
					initView();
				}
			}
		});
		dialog.showSingleDefineButton();
		dialog.show();
	}

	/**
	 * The download UI is cancelled only when a dialog has already been created.
	 */
	private void dialogDismiss() {
		if (dialog != null) {
			dialog.dismiss();
			cancelDown();
		}
	}

	public void cancelDown() {
		mX3Manager.dismissDialog();
		disMissMyDialog();
	}
	
	private boolean isPad() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		
		// Diagonal in inches is sqrt((w/xdpi)^2 + (h/ydpi)^2). For example, 1200x1920 at 240 dpi
		// gives 5 and 8 inches, about 9.4, so it is a tablet. 720x1280 at 320 dpi gives 2.25 and
		// 4, about 4.6, so it is a phone.
		double diagonalInches = Math.sqrt(Math.pow((dm.widthPixels/dm.xdpi),2) +
				Math.pow((dm.heightPixels/dm.ydpi),2));
		if(diagonalInches >= 6.0d) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the status bar; any other orientation shows it.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			setStatusBarVisibility(false);
		} else{
			setStatusBarVisibility(true);
		}
	}
	
	private void setStatusBarVisibility(boolean isVisible) {
	    WindowManager.LayoutParams params = getWindow().getAttributes();
	    if (isVisible) {
	        // FLAG_FORCE_NOT_FULLSCREEN keeps the status bar visible; clearing it lets the window
	        // go full screen.
	        params.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
	    } else {
	        params.flags &= ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
	    }
	    getWindow().setAttributes(params);
	    // Runs in both cases, so FLAG_LAYOUT_NO_LIMITS stays cleared and the window layout stays
	    // within the screen bounds.
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
}
