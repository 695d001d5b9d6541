/*
 * Shows four fixed scene tiles and either recalls a scene or opens its settings, depending on edit
 * mode. Tile n, from 1 to 4, uses n as both group and scene ID. In normal mode it shows a progress
 * dialog and calls deviceManager.setPairValue(n, n); in edit mode it starts
 * SceneSettingListActivity with those IDs. getMessage handles results by request code: recall
 * outcomes become toasts, the scene info list renames the tiles, a device list is synced and
 * followed by a log query, and null results in the 40001 to 40999 range go to handleError. A
 * one-shot timer queries the log 5 seconds after the view is created, and every resume after the
 * first queries again.
 */
package com.app.owon.devicelist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.base.BaseFragment2;
import com.app.owon.scenes.activity.SceneSettingListActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.symerex.response.CommandBuilder;

import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.SceneSceneManagerQueryAllSceneInfoBean;
import owon.sdk.entity.SceneSceneManagerRecallSceneBean;
import owon.sdk.util.DeviceManager3;

public class SceneFragment extends BaseFragment2 implements View.OnClickListener {

	private View menuButton;
	private TextView scheduleEditButton;
	private TextView scheduleCancelButton;

	private ImageView editBack;
	private ImageView editLeave;
	private ImageView editSleep;
	private ImageView editCustomize;

	private FrameLayout sceneBack;
	private FrameLayout sceneLeave;
	private FrameLayout sceneSleep;
	private FrameLayout sceneCustomize;

	private TextView sceneName1;
	private TextView sceneName2;
	private TextView sceneName3;
	private TextView sceneName4;
	private CommandBuilder sceneLoader;

	/**
	 * The one-shot timer from startRefresh is cancelled by stopRefresh, which runs on a device
	 * list reply (1009) and in onDestroy.
	 */
	private Timer refreshTimer;
	private TimerTask refreshTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.z_scenes_layout, null);

		FontUtil.applyFont((ViewGroup) root, getActivity(),
				"fonts/Kelson Sans Regular.ttf");
		// bindViews must run before bindClicks, which uses the fields it sets. deviceManager must
		// exist before startRefresh, because the timer task calls it.
		bindViews(root);
		bindClicks();
		sceneLoader = new CommandBuilder();
		deviceManager = new DeviceManager3(SceneFragment.this);
		startRefresh();

		return root;
	}

	/**
	 * Lets the first resume skip the log query, which the timer started in onCreateView already
	 * covers.
	 */
	private boolean firstResume = true;

	@Override
	public void onResume() {
		// The dialog appears on every resume, including when getMessage calls onResume after a
		// login reply.
		showDialog5s();
		if (firstResume) {
			firstResume = false;
		} else {
			// Later resumes query at once instead of waiting for the timer.
			deviceManager.queryLog();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		stopRefresh();
		super.onDestroy();
	}

	private void bindClicks() {
		menuButton.setOnClickListener(this);
		scheduleEditButton.setOnClickListener(this);
		scheduleCancelButton.setOnClickListener(this);
		sceneBack.setOnClickListener(this);
		sceneLeave.setOnClickListener(this);
		sceneSleep.setOnClickListener(this);
		sceneCustomize.setOnClickListener(this);

	}

	private void bindViews(View root) {
		menuButton = root.findViewById(R.id.menu_btn);
		scheduleEditButton = (TextView) root
				.findViewById(R.id.home_schedule_edit);
		scheduleCancelButton = (TextView) root
				.findViewById(R.id.home_schedule_cancel);
		editBack = (ImageView) root.findViewById(R.id.edit_back);
		editLeave = (ImageView) root.findViewById(R.id.edit_leave);
		editSleep = (ImageView) root.findViewById(R.id.edit_sleep);
		editCustomize = (ImageView) root.findViewById(R.id.edit_customize);

		editBack.setVisibility(View.GONE);
		editLeave.setVisibility(View.GONE);
		editSleep.setVisibility(View.GONE);
		editCustomize.setVisibility(View.GONE);

		sceneBack = (FrameLayout) root.findViewById(R.id.scene_back);
		sceneLeave = (FrameLayout) root.findViewById(R.id.scene_leave);
		sceneSleep = (FrameLayout) root.findViewById(R.id.scene_sleep);
		sceneCustomize = (FrameLayout) root.findViewById(R.id.scene_customize);
		sceneName1 = (TextView) root.findViewById(R.id.scene_name1);
		sceneName2 = (TextView) root.findViewById(R.id.scene_name2);
		sceneName3 = (TextView) root.findViewById(R.id.scene_name3);
		sceneName4 = (TextView) root.findViewById(R.id.scene_name4);

	}

	/**
	 * Cancels any earlier timer and task so that repeated calls leave only one pending run, then
	 * schedules a single queryLog 5000 ms later. java.util.Timer runs the task on its own
	 * background thread, not the UI thread.
	 */
	public void startRefresh() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
		refreshTimer = new Timer();
		refreshTask = new TimerTask() {

			@Override
			public void run() {

				deviceManager.queryLog();
			}
		};
		refreshTimer.schedule(refreshTask, 5000);
	}

	/**
	 * Timer.cancel also drops the pending task; refreshTask stays set until the next startRefresh
	 * cancels it.
	 */
	public void stopRefresh() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	/**
	 * Edit and cancel switch edit mode and the four edit icons. In edit mode a tile opens
	 * SceneSettingListActivity with groupID and sceneID equal to its number and its default name
	 * string, then leaves edit mode. Otherwise the tile shows the dialog and calls setPairValue
	 * with that number twice.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_schedule_cancel:
			editMode = false;
			scheduleEditButton.setVisibility(View.VISIBLE);
			scheduleCancelButton.setVisibility(View.GONE);
			editBack.setVisibility(View.GONE);
			editLeave.setVisibility(View.GONE);
			editSleep.setVisibility(View.GONE);
			editCustomize.setVisibility(View.GONE);

			break;
		case R.id.home_schedule_edit:
			editMode = true;
			scheduleEditButton.setVisibility(View.GONE);
			scheduleCancelButton.setVisibility(View.VISIBLE);
			editBack.setVisibility(View.VISIBLE);
			editLeave.setVisibility(View.VISIBLE);
			editSleep.setVisibility(View.VISIBLE);
			editCustomize.setVisibility(View.VISIBLE);
			break;

		case R.id.scene_back:
			if (editMode) {
				Intent intent = new Intent(getContext(),
						SceneSettingListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("groupID", 1);
				bundle.putInt("sceneID", 1);
				bundle.putString("sceneName", getString(R.string.scenes_name1));
				intent.putExtras(bundle);
				startActivity(intent);
				resetEditMode();
			} else {
				showDialog5s();
				deviceManager.setPairValue(1, 1);
			}
			break;
		case R.id.scene_leave:
			if (editMode) {
				Intent intent = new Intent(getContext(),
						SceneSettingListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("groupID", 2);
				bundle.putInt("sceneID", 2);
				bundle.putString("sceneName", getString(R.string.scenes_name2));
				intent.putExtras(bundle);
				startActivity(intent);
				resetEditMode();
			} else {

				showDialog5s();
				deviceManager.setPairValue(2, 2);
			}
			break;
		case R.id.scene_sleep:
			if (editMode) {
				Intent intent = new Intent(getContext(),
						SceneSettingListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("groupID", 3);
				bundle.putInt("sceneID", 3);
				bundle.putString("sceneName", getString(R.string.scenes_name3));
				intent.putExtras(bundle);
				startActivity(intent);
				resetEditMode();
			} else {
				showDialog5s();
				deviceManager.setPairValue(3, 3);
			}
			break;
		case R.id.scene_customize:
			if (editMode) {
				Intent intent = new Intent(getContext(),
						SceneSettingListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("groupID", 4);
				bundle.putInt("sceneID", 4);
				bundle.putString("sceneName", getString(R.string.scenes_name4));
				intent.putExtras(bundle);
				startActivity(intent);
				resetEditMode();
			} else {
				showDialog5s();
				deviceManager.setPairValue(4, 4);
			}
			break;
		case R.id.menu_btn:
			MainActivity activity = (MainActivity) getActivity();
			// Hands control to MainActivity.onBackMenu, then leaves edit mode the same way cancel
			// does; the cast throws if the host is not MainActivity.
			activity.onBackMenu();
			editMode = false;
			scheduleEditButton.setVisibility(View.VISIBLE);
			scheduleCancelButton.setVisibility(View.GONE);
			editBack.setVisibility(View.GONE);
			editLeave.setVisibility(View.GONE);
			editSleep.setVisibility(View.GONE);
			editCustomize.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment; message
	 * 40016 shows the auto_config_err6 toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 40016:
				ToastUtils
						.showToast(getActivity(), R.string.auto_config_err6);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * super.getMessage runs first for every reply. A null result is an error report, and codes
	 * 40001 to 40999 go to handleError except 40006. So 40016 is handled, while 40006 or 50006
	 * with a null result are dropped. Non-null results are dispatched by request code, and
	 * unlisted codes are ignored.
	 */
	@Override
	public void getMessage(int requestCode, BaseBean result) {
		super.getMessage(requestCode, result);
		if (result == null) {
			// error codes, except 40006 which is not reported here
			if (requestCode >= 40001 && requestCode <= 40999
					&& requestCode != 40006) {
				handleError(requestCode);
			}
		} else {
			switch (requestCode) {
			case 50006:
				dismissDialog();
				AppManager.getInstance().setForeground(true);
				break;
			case 1210:
				dismissDialog();
				// When isResult is true, status 0 gives the success toast and any other status the
				// failure toast. When isResult is false, only the description "command error"
				// produces feedback.
				SceneSceneManagerRecallSceneBean bean = (SceneSceneManagerRecallSceneBean) result;
				if (bean.isResult()) {
					if (bean.getStatus() == 0) {
						ToastUtils.showToast(getContext(),
								getString(R.string.scenes_recall_success));
					} else {
						ToastUtils.showToast(getContext(),
								getString(R.string.scenes_recall_fail));
					}
				} else {
					if (bean.getDescription().equals("command error")) {
						ToastUtils.showToast(getContext(),
								R.string.scenes_nonsupport);
						dismissDialog();
					}
				}
				break;
			case 1211:
				dismissDialog();
				SceneSceneManagerQueryAllSceneInfoBean queryAllSceneInfoBean = (SceneSceneManagerQueryAllSceneInfoBean) result;
				if (queryAllSceneInfoBean.isResult()) {
					// The reply holds parallel arrays indexed by i. Only entries whose group and
					// scene IDs are the same number from 1 to 4 rename a tile. For example,
					// groupID 3 with sceneID 3 and name "Night" sets sceneName3, while groupID 2
					// with sceneID 5 is skipped. A null name keeps the current label.
					for (int i = 0; i < queryAllSceneInfoBean.getGroupID().length; i++) {
						if (queryAllSceneInfoBean.getGroupID()[i] == 1
								&& queryAllSceneInfoBean.getSceneID()[i] == 1) {
							if (queryAllSceneInfoBean.getSceneName()[i] != null) {
								String scenename1 = queryAllSceneInfoBean
										.getSceneName()[i];
								sceneName1.setText(scenename1);
							}
						} else if (queryAllSceneInfoBean.getGroupID()[i] == 2
								&& queryAllSceneInfoBean.getSceneID()[i] == 2) {
							if (queryAllSceneInfoBean.getSceneName()[i] != null) {
								String scenename2 = queryAllSceneInfoBean
										.getSceneName()[i];
								sceneName2.setText(scenename2);
							}
						} else if (queryAllSceneInfoBean.getGroupID()[i] == 3
								&& queryAllSceneInfoBean.getSceneID()[i] == 3) {
							if (queryAllSceneInfoBean.getSceneName()[i] != null) {
								String scenename3 = queryAllSceneInfoBean
										.getSceneName()[i];
								sceneName3.setText(scenename3);
							}
						} else if (queryAllSceneInfoBean.getGroupID()[i] == 4
								&& queryAllSceneInfoBean.getSceneID()[i] == 4) {
							if (queryAllSceneInfoBean.getSceneName()[i] != null) {
								String scenename4 = queryAllSceneInfoBean
										.getSceneName()[i];
								sceneName4.setText(scenename4);
							}
						}
					}
				} else {
					if (queryAllSceneInfoBean.getDescription().equals(
							"command error")) {
						ToastUtils.showToast(getContext(),
								R.string.scenes_nonsupport);
						dismissDialog();
						// With the edit button disabled, edit mode can no longer be entered from
						// this screen.
						scheduleEditButton.setEnabled(false);
					}
				}

				break;
			case 1009:
				dismissDialog();
				AppManager.getInstance().setForeground(true);
				// A device list reply cancels the pending timer run, stores the list through
				// DeviceManager2.syncDevices, and then queries the log directly.
				stopRefresh();
				EPListBean eplisBean = (EPListBean) result;
				if (eplisBean.isResult()) {
					DeviceManager2.getInstance().syncDevices(getActivity(),
							eplisBean.getEpList());
					deviceManager.queryLog();
				}
				break;
			case 1017:
				LoginBean loginbean = (LoginBean) result;
				if (loginbean.isResult()) {
					// Calls onResume outside the lifecycle, which shows the dialog, calls
					// super.onResume and, once the first resume has passed, queries the log
					// immediately.
					onResume();
				}
			default:
				break;
			}
		}
	}

	/**
	 * True while the edit icons are shown; each tile click reads it to choose between editing and
	 * recalling.
	 */
	public boolean editMode = false;

	/**
	 * Same reset as the cancel button; called after starting the settings activity so the page is
	 * in normal mode when it is seen again.
	 */
	public void resetEditMode() {
		scheduleEditButton.setVisibility(View.VISIBLE);
		scheduleCancelButton.setVisibility(View.GONE);
		editMode = false;
		editBack.setVisibility(View.GONE);
		editLeave.setVisibility(View.GONE);
		editSleep.setVisibility(View.GONE);
		editCustomize.setVisibility(View.GONE);
	}

	/**
	 * deviceManager is set in onCreateView, so before the view exists this does nothing;
	 * LeftMenuFragment calls it when it shows this page again.
	 */
	public void refreshSceneData() {
		if (deviceManager != null) {
			deviceManager.registerListeners();
		}

	}
}
