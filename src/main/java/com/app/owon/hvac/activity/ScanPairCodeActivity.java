/*
 * Drives an infrared pair-code scan for a device passed in the "divice_info" intent extra: the
 * user picks an air-conditioner brand, starts a scan with that brand's code, then stops, steps,
 * continues, or opens verification. Button clicks call mowonsdkutil, and sendScanCode records the
 * command type in codeIndex. Responses arrive through getMessage, which either updates the screen
 * directly (status tag 50002) or forwards a result code to mHandler. mHandler then picks one of
 * four screen states: showOver, showScanning, showStop or showWA201AutoStop.
 */
package com.app.owon.hvac.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.SimpleListAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.DensityUtil;
import com.app.owon.util.FontUtil;
import com.app.owon.util.TipPopup;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.database.AirConditionDao;
import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.AirConditionFactoryBean;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.SimpleBean;
import owon.sdk.entity.z_UpdateWa201ScanBean;
import owon.sdk.util.DeviceManager3;

/**
 * Each show* method sets the visibility of every control it touches, so the screen state depends
 * only on which one ran last. Tip popups in popupWindow2 replace each other rather than stacking.
 */
public class ScanPairCodeActivity extends BaseActionBarActivity {

	private ImageView mBackBtn;

	private View mMainView;

	private LinearLayout mAcBrand,mContinue;
	private LinearLayout mScan, mStop, mContinueScan;

	private LinearLayout mPrevious, mNext;
	private TextView mAcBrandContent;

	private ProgressBar mProgressBar;
	private TextView mStateContent;
	private ImageView mPauseIcon;

	private AirConditionDao dao;

	/**
	 * Brand list read once from the database. Its order matches mSimpleBeans, so a list position
	 * indexes both lists.
	 */
	private List<AirConditionFactoryBean> mFirstBeans;

	private List<SimpleBean> mSimpleBeans;
	private DeviceInfoBean mDeviceInfoBean;
	private SimpleListAdapter mFirstAdapter;
	private ListView mLVFirst;
	private ImageView mFirst, mArrowA;
	private View firstDropDownView;
	private PopupWindow mPWFirst;
	private LinearLayout mProgress;
	private MessageDialog dialog;
	private TextView mVerify;
	private LinearLayout mTry;//重试

	/**
	 * Selected brand, or null until one is picked. Every startScan call reads its code, and the
	 * scan button stays disabled while it is null.
	 */
	private AirConditionFactoryBean airConditionFactoryBean;
	private PopupWindow popupWindow2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake for as long as this activity is in front, so the screen does not
		// sleep during a long scan.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mDeviceInfoBean = (DeviceInfoBean) getIntent().getSerializableExtra("divice_info");
		mowonsdkutil = new DeviceManager3(this);
		mBackBtn = (ImageView) findViewById(R.id.left_iv);
		// The toolbar back arrow behaves like the hardware Back key handled in onKeyDown.
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mDeviceInfoBean != null) {
					sendScanCode(6);
				} else {
					finish();
				}
			}
		});

		// Relies on the views already bound by initView through setMainContainer; it starts the
		// screen in the idle state.
		showOver();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Closes the dialog and both popups so no window stays attached after the activity is
		// gone.
		dialogDismiss();
		if (popupWindow2 != null) {
			popupWindow2.dismiss();
		}
		if (mPWFirst != null) {
			mPWFirst.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public View setMainContainer() {
		mMainView = LayoutInflater.from(getContext()).inflate(R.layout.hvac_scan_pair_code_layout, null);
		setActionBarTitle(getString(R.string.scan_pair_code3));
		initData();
		initView();
		return mMainView;
	}

	private void initData() {
		dao = new AirConditionDao(getContext());
		mFirstBeans = dao.getAllFactories();
		mSimpleBeans = new ArrayList<>();
		// Wraps each factory name in a SimpleBean so SimpleListAdapter can show it.
		for (AirConditionFactoryBean conditionFactoryBean : mFirstBeans) {
			SimpleBean simpleBean = new SimpleBean();
			simpleBean.setContent(conditionFactoryBean.getFactoryName());
			mSimpleBeans.add(simpleBean);
		}
		// The DAO is closed once the list is read; later code uses only the in-memory lists.
		dao.close();
	}

	private void showFirstPopWindow() {
		firstDropDownView = View.inflate(getContext(), R.layout.drop_down_list_view, null);
		mArrowA = (ImageView) firstDropDownView.findViewById(R.id.arrow);

		mLVFirst = (ListView) firstDropDownView.findViewById(R.id.list_view);
		mFirstAdapter = new SimpleListAdapter(getContext(), mSimpleBeans);
		mLVFirst.setAdapter(mFirstAdapter);
		mLVFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selection is stored only when brands exist and a device is known, so a click
				// without device info leaves airConditionFactoryBean unchanged.
				if (mFirstBeans.size() > 0 && mDeviceInfoBean != null) {
					airConditionFactoryBean = mFirstBeans.get(position);
					mAcBrandContent.setText(airConditionFactoryBean.getFactoryName());
				}

				if (mPWFirst.isShowing()) {
					mPWFirst.dismiss();
				}
				// The stop button is visible only while a scan runs, so choosing a brand mid-scan
				// restarts the scan with the new brand's code.
				if (mStop.getVisibility() == View.VISIBLE) {
					showMyDialog();
					mowonsdkutil.startScan(mDeviceInfoBean,airConditionFactoryBean.getCode());
				}
				// Resets the controls to idle. The scanning layout returns only when the 1106
				// response reaches mHandler.
				showOver();
			}
		});
		FontUtil.applyFont((ViewGroup) firstDropDownView, this, "fonts/Kelson Sans Regular.ttf");
		// With eight or more brands the popup height is capped at 400dp and the list scrolls; with
		// fewer it wraps its content.
		if (mFirstBeans.size() >= 8) {
			mPWFirst = new PopupWindow(firstDropDownView, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 400.0F));
		} else {
			mPWFirst = new PopupWindow(firstDropDownView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		mPWFirst.setOutsideTouchable(true);
		mPWFirst.setFocusable(true);
		mPWFirst.setBackgroundDrawable(new BitmapDrawable(getResources()));
		// When the popup closes, the scan button is enabled only if a brand has been chosen.
		mPWFirst.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mAcBrand.setEnabled(true);
				if (airConditionFactoryBean != null) {
					mScan.setEnabled(true);
				} else {
					mScan.setEnabled(false);
				}
			}
		});
		mPWFirst.showAsDropDown(mFirst);

		// Posted with no delay so it runs after the popup is laid out and its width and the arrow
		// size are known.
		mFirst.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Moves the popup so its arrow points at the middle of mFirst. For example, a
				// popup 300px wide, 5dp = 10px, an icon 40px wide and an arrow 20px wide give an x
				// offset of -300 + 10 + 20 + 10 = -260. The y offset is the arrow height.
				mPWFirst.update(mFirst, -firstDropDownView.getWidth() + DensityUtil.dip2px(getContext(), 5.0F) + mFirst.getWidth() / 2 + mArrowA.getWidth() / 2, mArrowA.getHeight(), firstDropDownView.getWidth(), firstDropDownView.getHeight());
				if (airConditionFactoryBean != null) {
					mScan.setEnabled(true);
				} else {
					mScan.setEnabled(false);
				}
			}

		}, 0);

	}

	private void initView() {

		mAcBrand = (LinearLayout) mMainView.findViewById(R.id.ac_brand);
		mScan = (LinearLayout) mMainView.findViewById(R.id.search);
		mStop = (LinearLayout) mMainView.findViewById(R.id.stop);
		mScan.setEnabled(false);
		mContinueScan = (LinearLayout) mMainView.findViewById(R.id.continue_scan);
		mNext = (LinearLayout) mMainView.findViewById(R.id.next);
		mPrevious = (LinearLayout) mMainView.findViewById(R.id.previous);
		mContinue = (LinearLayout) mMainView.findViewById(R.id.continueBtn);
		mTry = (LinearLayout) mMainView.findViewById(R.id.tryBtn);
		mVerify = (TextView) mMainView.findViewById(R.id.verify);

		mFirst = (ImageView) mMainView.findViewById(R.id.first);
		mAcBrandContent = (TextView) mMainView.findViewById(R.id.ac_brand_content);
		mProgressBar = (ProgressBar) mMainView.findViewById(R.id.progressBar);
		mStateContent = (TextView) mMainView.findViewById(R.id.state_content);
		mPauseIcon = (ImageView) mMainView.findViewById(R.id.pause_icon);
		mProgress = (LinearLayout) mMainView.findViewById(R.id.progress);

		mAcBrand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFirstBeans.size() > 0) {
					showFirstPopWindow();
				} else {
					ToastUtils.showToast(getContext(), R.string.no_data);
				}

			}
		});
		// airConditionFactoryBean is still null at this point, so the scan button starts disabled.
		if (airConditionFactoryBean != null) {
			mScan.setEnabled(true);
		} else {
			mScan.setEnabled(false);
		}
		mScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (airConditionFactoryBean != null) {
					showMyDialog();
					mowonsdkutil.startScan(mDeviceInfoBean,airConditionFactoryBean.getCode());
				} else {
					ToastUtils.showToast(getContext(), R.string.job_is_not_finished);
				}
			}
		});
		// The stop, previous, continue and next buttons send command types 1, 2, 3 and 4. On an
		// acknowledgement, mHandler reacts only to types 1 and 3.
		mStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendScanCode(1);
			}
		});

		mNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendScanCode(4);
			}
		});

		mPrevious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendScanCode(2);
			}
		});

		mContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View w) {
				sendScanCode(3);
			}
		});

		mVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goVerify();
			}
		});

		// Retry, shown only in the auto-stopped state, restarts the scan with the brand already
		// chosen.
		mTry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (airConditionFactoryBean != null){
					showMyDialog();
					mowonsdkutil.startScan(mDeviceInfoBean,airConditionFactoryBean.getCode());
				}else {
					ToastUtils.showToast(getContext(), R.string.job_is_not_finished);
				}
			}
		});


		// Delayed 10ms so mVerify is attached and measured before the tip is anchored below it.
		mVerify.postDelayed(new Runnable() {
			@Override
			public void run() {
				String msg = getString(R.string.dialog_scan_pair_code_choose);

				popupWindow2 = TipPopup.showTipCentered(getContext(), msg, TipPopup.ArrowPosition.UP_MIDDLE,
						true, mVerify, 20,DensityUtil.getDisplayMetrics(ScanPairCodeActivity.this).widthPixels,false);
			}
		}, 10);

	}

	/**
	 * Idle state: only the scan button is shown, and mProgress is INVISIBLE rather than GONE so
	 * the layout keeps its space. Verify stays disabled until a scan pauses or ends.
	 */
	private void showOver() {
		mScan.setVisibility(View.VISIBLE);
		mStop.setVisibility(View.GONE);
		mContinueScan.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
		mStateContent.setText(R.string.scanning);
		mPauseIcon.setVisibility(View.GONE);
		mProgress.setVisibility(View.INVISIBLE);
		mVerify.setEnabled(false);
	}

	/**
	 * Running state. It swaps the earlier tip for one about stopping, and so expects popupWindow2
	 * to have been created already.
	 */
	private void showScanning() {
		mScan.setVisibility(View.GONE);
		mStop.setVisibility(View.VISIBLE);
		mContinueScan.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		mPauseIcon.setVisibility(View.GONE);
		mStateContent.setText(R.string.scanning);
		mVerify.setEnabled(false);

		popupWindow2.dismiss();
		String msg = getString(R.string.dialog_scan_pair_code_stop);
		popupWindow2 = TipPopup.showTipCentered(getContext(), msg, TipPopup.ArrowPosition.UP_MIDDLE,
				true, mVerify, 20,DensityUtil.getDisplayMetrics(this).widthPixels,false);

	}

	/**
	 * 进入验证的页面
	 */
	private void goVerify() {
		// codeIndex is cleared so a 1105 acknowledgement arriving later matches no case in
		// mHandler and triggers no further action.
		mowonsdkutil.setVerifyType(mDeviceInfoBean,3);
		codeIndex = 0;
		Intent intent = new Intent(getContext(), VerifyingActivity.class);
		intent.putExtra("verify_type", 3);
		Bundle bundle = new Bundle();
		bundle.putSerializable("divice_info", mDeviceInfoBean);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Paused state: the previous, continue and next controls appear, and verification becomes
	 * available.
	 */
	private void showStop() {
		mScan.setVisibility(View.GONE);
		mStop.setVisibility(View.GONE);
		mContinueScan.setVisibility(View.VISIBLE);
		mPrevious.setVisibility(View.VISIBLE);
		mContinue.setVisibility(View.VISIBLE);
		mNext.setVisibility(View.VISIBLE);
		mTry.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		mPauseIcon.setVisibility(View.VISIBLE);
		mStateContent.setText(R.string.pause);
		mVerify.setEnabled(true);
		popupWindow2.dismiss();
	}

	/**
	 * Ended state: only retry and verify remain, and the label shows the end text instead of
	 * pause.
	 */
	private void showWA201AutoStop() {
		mScan.setVisibility(View.GONE);
		mStop.setVisibility(View.GONE);
		mContinueScan.setVisibility(View.VISIBLE);
		mPrevious.setVisibility(View.GONE);
		mContinue.setVisibility(View.GONE);
		mNext.setVisibility(View.GONE);
		mTry.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		mPauseIcon.setVisibility(View.VISIBLE);
		mStateContent.setText(getResources().getString(R.string.text_end));
		mVerify.setEnabled(true);
		popupWindow2.dismiss();
	}

	private void showLoadDialog() {
		// Sends the start-scan command before the loading dialog is built, so the request goes out
		// even while the dialog is being shown.
		mowonsdkutil.startScan(mDeviceInfoBean,airConditionFactoryBean.getCode());
		dialogDismiss();
		dialog = new MessageDialog(this);
		dialog.showLoginMessage(this,getString(R.string.loading));
		dialog.showSingleCancelButton();
		// Cancelling the loading dialog sends exit command 6. Its acknowledgement closes the
		// activity through the codeIndex 6 case.
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendScanCode(6);
			}
		});
		dialog.show();
	}

	/**
	 * Shown when a start-scan response reports failure. Retry goes back through showLoadDialog and
	 * sends the start command again.
	 */
	private void showLoadFaildDialog() {
		dialogDismiss();
		dialog = new MessageDialog(this);
		dialog.showSingleLineMessage(this, getString(R.string.load_fail));
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismiss();
			}
		});
		dialog.setDefineText(R.string.text_retry);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadDialog();
			}
		});
		dialog.show();
	}

	private void dialogDismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Type of the last command sent, read by mHandler when the 1105 acknowledgement arrives to
	 * decide the next screen. Value 0 means no pending action.
	 */
	private int codeIndex = 0;

	/**
	 * 发送扫码操作
	 */
	private void sendScanCode(int type) {
		super.showMyDialog();
		// Stored before the command is sent so the acknowledgement is matched to this type. The
		// progress dialog is shown even when no command goes out.
		codeIndex = type;
		if (mDeviceInfoBean != null) {
			mowonsdkutil.sendScanCommand(mDeviceInfoBean,type);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With device info, Back sends exit command 6 and the activity finishes only after the 1105
		// acknowledgement arrives with codeIndex 6; without it, the screen closes at once.
		if (keyCode == event.KEYCODE_BACK) {
			if (mDeviceInfoBean != null) {
				sendScanCode(6);
			} else {
				finish();
			}
		}
		return false;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so the
	 * UI changes posted here run on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 10063:
					showOver();
					ToastUtils.showToast(getContext(), R.string.scan_fail);                         //错误
					break;
				case 1105:
					// Types 2 and 4 (previous and next) have no case here, so their
					// acknowledgement changes nothing on screen.
					switch (codeIndex) {
						case 1:
							showStop();
							break;
						case 3:
							showScanning();
							break;
						case 5:
							goVerify();
							break;
						case 6:
							finish();
							break;
					}
					break;
				// A successful start-scan response closes any loading dialog and shows the running
				// layout.
				case 1106:
					dialogDismiss();
					showScanning();
					break;
				case 10058:
					showLoadFaildDialog();
					break;
			}
		}
	};

	@Override
	public void getMessage(ResponseBean responseBean) {

	}

	@Override
	public void getMessage(int msgTag, BaseBean baseBean) {
		super.getMessage(msgTag, baseBean);
		// A null bean is ignored for every tag, after the superclass has handled it.
		if (baseBean != null) {
			switch (msgTag) {
				case 1009:
				case 50006:
					EPListBean epListBean = (EPListBean) baseBean;
					Log.e("marlo", "memeda updateeplist " + msgTag + " size=" + epListBean.getEpList().size());
					DeviceManager2.getInstance().syncDevices(getContext(), epListBean.getEpList());
					// The check is skipped when mDeviceInfoBean is null. If the device has vanished
					// from the synced list or is offline, every activity except the main one is
					// closed.
					if (mDeviceInfoBean == null) {
						break;
					}
					DeviceInfoBean deviceInfoBean = DeviceInfoDao.getInstance(this).findWa201Device(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
					if (deviceInfoBean == null) {
						ToastUtils.showToast(this, getString(R.string.device_deleted));
						AppManager.getInstance().finishOthersExceptMain();
					} else {
						if (!deviceInfoBean.isLinkStatus()) {
							ToastUtils.showToast(this, getString(R.string.device_disconnected));
							AppManager.getInstance().finishOthersExceptMain();
						}
					}
					break;
				// Start-scan response: success is routed to 1106, and failure to the load-failed
				// dialog with its retry option.
				case 1106:
					disMissMyDialog();
					if (baseBean.isResult()) {
						mHandler.sendEmptyMessage(1106);
					} else {
						mHandler.sendEmptyMessage(10058);
					}
					break;
				case 1105:
					super.disMissMyDialog();
					if (baseBean.isResult()) {
						mHandler.sendEmptyMessage(1105);
					} else {
						mHandler.sendEmptyMessage(10063);
					}
					break;
				// Handled exactly like 1105: success replays the acknowledgement for codeIndex,
				// and failure resets to idle with a toast.
				case 1103:
					super.disMissMyDialog();
					if (baseBean.isResult()) {
						mHandler.sendEmptyMessage(1105);
					} else {
						mHandler.sendEmptyMessage(10063);
					}
					break;
				case 50002:
					z_UpdateWa201ScanBean bean = (z_UpdateWa201ScanBean) baseBean;
					super.disMissMyDialog();
					if (bean.isResult()) {
						//更新扫码的状态
						int status = bean.getStatus();
						// Status values seen here map to screens: 0 to idle, 2 and 5 to running, 3
						// and 6 to paused, and 35 and 38 to ended. Any other value leaves the
						// screen unchanged.
						switch (status){
							case 0:
								showOver();
								break;
							case 2:
								showScanning();
								break;
							case 3:
								showStop();
								break;
							case 35:
								showWA201AutoStop();
								break;
							case 38:
								showWA201AutoStop();
								break;
							case 5:
								showScanning();
								break;
							case 6:
								showStop();
								break;
						}
					}
					break;
			}
		}
	}


}
