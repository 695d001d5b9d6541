/*
 * Waiting screen of the WPS wizard. It shows a loading animation, starts WPS for the MAC passed in
 * the intent after 3 s, and gives up after 70 s with a retry dialog. Both delays run on Timer
 * threads that only post to mHandler, so the WPS call and the dialog happen on the main thread. A
 * successful login reply (1017) cancels both timers, clears cached data if the gateway changed and
 * moves to WPSStep2Activity. Back or cancel returns to Step1Activity.
 */
package com.app.owon.login;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.mysmarthome.R;
import com.app.owon.base.WizardActionBarActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.widget.MessageDialog;
import com.symerex.response.CommandBuilder;

import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

public class WPSStep1Activity extends WizardActionBarActivity {
	private AnimationDrawable _animaition;
	private MessageDialog dialog;
	private String mMac;
	private CommandBuilder mSocketAPI;
	private PrefsStore util;
	
	private Timer mUDPServerTimer;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FontUtil.applyFont((ViewGroup) getWindow().getDecorView(), this, "fonts/Kelson Sans Regular.ttf");
		util = new PrefsStore(this, "owon_info");
		mMac = (String) getIntent().getSerializableExtra("mac");
		ImageView _loading = (ImageView) findViewById(R.id.dialog_capion_loading);
		_loading.setBackgroundResource(R.drawable.loading_animal);
		_animaition = (AnimationDrawable) _loading.getBackground();
		_animaition.start();

		mUDPServerTimer = new Timer();
        // After 3000 ms the task posts 1234 and cancels its own Timer. Cancelling from inside a
        // running task lets that task finish.
        mUDPServerTimer.schedule(new  TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1234);
				cancleUDPServerTimer();
			}
		}, 3000);
		
		
		
		// The 70 s timeout starts at the same moment, so WPS itself gets about 67 s before the
		// retry dialog appears.
		timeOut();
		mowonsdkutil = new DeviceManager3(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Cancels both timers so no message reaches mHandler after destruction.
		cancleTimer();
		cancleUDPServerTimer();
		super.onDestroy();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 1234 starts WPS; any other code, in practice 0 from the timeout, shows the retry
			// dialog.
			if (msg.what == 1234) {
				mowonsdkutil.startWps(getContext(), mMac);
			} else {
				int[] error = { R.string.wps_timeout };
				showRetryDialog(error);
			}
		}
	};
	
	/**
	 * Synchronized because it is called both from the timer thread and from the main thread.
	 * Nulling the field turns repeated calls into no-ops.
	 */
	public synchronized void cancleUDPServerTimer() {
		if (mUDPServerTimer != null) {
			mUDPServerTimer.cancel();
			mUDPServerTimer = null;
		}
	}

	Timer m_Timer; 
	TimerTask m_Task;
	/**
	 * Cancels any earlier timer and task before scheduling, so a retry restarts a full 70000 ms
	 * window instead of adding a second one.
	 */
	public void timeOut() {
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
			public void run() {
				mHandler.sendEmptyMessage(0);
				cancleTimer();
			}
		};
		m_Timer.schedule(m_Task, 70000);
	}

	public void cancleTimer() {
		if (m_Timer != null) {
			m_Timer.cancel();
			m_Timer = null;
		}
	}

	@Override
	public void doError(int supCode) {

	}

	@Override
	public View setMainContainer() {
		View view = getLayoutInflater().inflate(R.layout.config_step_4_layout, null);
		setActionBarTitle(R.string.text_wizard);
		// The left action-bar button mirrors the back key: it cancels both timers and returns to
		// Step1Activity.
		setLeftImageButton(false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleTimer();
				cancleUDPServerTimer();
				Intent intent = new Intent(getContext(), Step1Activity.class);
				startActivity(intent);
				finish();
			}
		});
		return view;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancleTimer();
			cancleUDPServerTimer();
			Intent intent = new Intent(getContext(), Step1Activity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

	/**
	 * Chooses the showCommonMessage overload by array length, 1 to 3. Any other length still shows
	 * the dialog, but without a message.
	 */
	private void showRetryDialog(int[] errors) {
		_animaition.stop();
		dialog = new MessageDialog(getContext());
		if (errors.length == 1) {
			dialog.showCommonMessage(getContext(), getString(errors[0]));
		} else if (errors.length == 2) {
			dialog.showCommonMessage(getContext(), getString(errors[0]), getString(errors[1]));
		} else if (errors.length == 3) {
			dialog.showCommonMessage(getContext(), getString(errors[0]), getString(errors[1]), getString(errors[2]));
		}
		dialog.setDefineText(R.string.text_retry);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				_animaition.start();
				// Retry calls startWps at once, without the 3 s delay, and then restarts the
				// timeout.
				mowonsdkutil.startWps(getContext(), mMac);
				timeOut();
			}
		});
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mowonsdkutil.disableDebugFlags();
				Intent intent = new Intent(getContext(), Step1Activity.class);
				startActivity(intent);
				finish();
				_animaition.stop();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void getMessage(int sequence, BaseBean content) {
		super.getMessage(sequence, content);
		// Only a successful 1017 acts; a failed result leaves the timeout running, so the retry
		// dialog appears later. A different stored MAC wipes devices and logs, a different version
		// wipes devices, and a null stored value wipes nothing.
		if (sequence == 1017) {
			LoginBean loginBean = (LoginBean) content;
			if (loginBean.isResult()) {
				cancleTimer();
				cancleUDPServerTimer();
				DeviceInfoDao manager = DeviceInfoDao.getInstance(this);
				manager.openDatabase();
				if (util.getMac() != null && !loginBean.getMac().equals(util.getMac())) {
					manager.deleteAllDevices();
					manager.deleteAllLogs();
				}
				if (util.getVersion() != null && !loginBean.getVersion().equals(util.getVersion())) {
					manager.deleteAllDevices();
				}
				manager.closeDatabase();
				Intent intent = new Intent(getContext(), WPSStep2Activity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public void getMessage(ResponseBean content) {
		
		
	}
}
