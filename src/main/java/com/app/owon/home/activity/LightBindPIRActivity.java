/*
 * Screen that links one light, passed in as the "divice_info" extra, to a motion sensor through a
 * linkage schedule managed by the SDK helper mowonsdkutil. Requests go out through that helper,
 * and answers come back asynchronously in getMessage, keyed by numeric tags. First a schedule
 * count arrives, then pages of schedules are gathered into scheduleList, after which initdata
 * decides whether to show the existing binding or the list of free sensors. Successful results for
 * tags 1160 and 1161 restart that query. A duration change is a delete followed by a re-add,
 * coordinated through the editable and durationvalue fields, while a progress dialog covers each
 * pending request.
 */
package com.app.owon.home.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.PirBindAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.widget.CountdownDialog;
import com.app.owon.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.LinkageScheduleBean;
import owon.sdk.entity.LinkageScheduleCountBean;
import owon.sdk.entity.LinkageScheduleListBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.z_SmartLightBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

public class LightBindPIRActivity extends BaseActionBarActivity implements
		DeviceBindCallback {
	Button btn_identify;// 指示灯按钮
	private CountdownDialog mdialog;
	DeviceInfoBean mDeviceInfoBean;
	DeviceInfoDao mDbManager;
	PirBindAdapter mbindpirlistadapter;
	List<DeviceInfoBean> mAllMotionList;
	PrefsStore mSharePreferenceUtil;
	TextView light_name, pir_name;
	TextView light_state;
	TextView switcher_enable;
	ListView pir_list;
	Button pir_unbind, scheduleset, durationset;
	RelativeLayout layout_binded;

	private MessageDialog dialog;
	/**
	 * The schedule binding this light to a sensor, found by initdata, or null when there is none;
	 * the unbind, time window, switch and duration actions all act on it.
	 */
	LinkageScheduleBean mschedulebean;
	boolean enable = false, enabletrigger = false;
	/**
	 * Duration picked in the drop-down, held until the delete result arrives; 65535 is the value
	 * the screen labels forever and 0 the value it labels never.
	 */
	int durationvalue = 65535;
	/**
	 * Set only by changeduration, so that the next successful tag 1161 result re-adds
	 * mschedulebean instead of re-querying.
	 */
	boolean editable = false;
	long beginPopWindowDismiss = System.currentTimeMillis();
	long endPopWindowDismiss;
	private ImageView mDropDownToogle;
	TextView validtime_forever, validtime_never, validtime_onemin,
			validtime_tenmin, validtime_thirmin;
	private PopupWindow mDropDownPopWindow;
	/**
	 * Total schedule count from tag 1158; paging in tag 1159 stops once start plus count reaches
	 * it.
	 */
	int schedulenum;
	/**
	 * Holds schedules for all devices, not just this light, rebuilt page by page; initdata scans
	 * it both to find this light's binding and to hide sensors already used elsewhere.
	 */
	List<LinkageScheduleBean> scheduleList;

	@Override
	public View setMainContainer() {
		return getLayoutInflater().inflate(R.layout.light_bindpir, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(getResources().getString(R.string.activity_bind),
				false);
		mowonsdkutil = new DeviceManager3(this);
		// The extra must be a DeviceInfoBean whose device parameter is a z_SmartLightBean, since
		// initview casts it without checking.
		mDeviceInfoBean = (DeviceInfoBean) getIntent().getSerializableExtra(
				"divice_info");
		scheduleList = new ArrayList<LinkageScheduleBean>();
		mSharePreferenceUtil = new PrefsStore(getContext(), "owon_info");
		initview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are registered here and removed in onStop, so responses reach getMessage only
		// while the screen is active; the query restarts the count-then-pages flow each time the
		// screen returns, for example after editing the time window in LinkageScheduleActivity.
		mowonsdkutil.registerListeners();
		mowonsdkutil.queryDeviceSettings();
		showMyDialog();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mowonsdkutil != null) {
			mowonsdkutil.unregisterListeners();
		}
	}

	private void initview() {
		light_state = (TextView) findViewById(R.id.light_bindpir_icon);
		// A switchgear value other than on or off leaves the icon background as the layout sets
		// it.
		if (((z_SmartLightBean) mDeviceInfoBean.getDeviceParameter())
				.getSwitchgear().equals("on")) {
			light_state.setBackgroundResource(R.drawable.z_ha_list_light_open);
		} else if (((z_SmartLightBean) mDeviceInfoBean.getDeviceParameter())
				.getSwitchgear().equals("off")) {
			light_state.setBackgroundResource(R.drawable.z_ha_list_light_close);
		}

		light_name = (TextView) findViewById(R.id.light_bindpir_name);
		light_name.setText(mDeviceInfoBean.getName());
		btn_identify = (Button) findViewById(R.id.light_bindpir_identify);
		btn_identify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showIdentifyActivity(mDeviceInfoBean);

			}
		});

		switcher_enable = (TextView) findViewById(R.id.light_binder_switcher);

		switcher_enable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enabletrigger = true;
				// Both branches record the intended state in enable, delete the current schedule
				// and wait behind the progress dialog for the result.
				if (switcher_enable.isSelected()) {
					enable = false;
					mowonsdkutil.deleteLinkageSchedule(mschedulebean);

				} else {
					enable = true;
					mowonsdkutil.deleteLinkageSchedule(mschedulebean);
				}
				showMyDialog();
			}
		});
		layout_binded = (RelativeLayout) findViewById(R.id.layout_binded);
		pir_unbind = (Button) findViewById(R.id.light_bindpir_unbind);
		pir_unbind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A single string id selects the one-message form of showConfirmDialog.
				int ids[] = { R.string.delete_schedule_confirm };
				showConfirmDialog(ids);
			}
		});
		pir_name = (TextView) findViewById(R.id.light_bindpir_pirname);
		scheduleset = (Button) findViewById(R.id.light_bindpir_timeselect);
		scheduleset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),
						LinkageScheduleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("divice_info", mschedulebean);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		durationset = (Button) findViewById(R.id.light_bindpir_duration);
		durationset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDropDownList(durationset);
				durationset
						.setBackgroundResource(R.drawable.light_duration_selected);

			}
		});
		pir_list = (ListView) findViewById(R.id.light_bindpri_lv);
		mDbManager = DeviceInfoDao.getInstance(this);
		mDbManager.openDatabase();
		if (mAllMotionList == null) {
			mAllMotionList = new ArrayList<DeviceInfoBean>();
		}
		// From here on mAllMotionList is changed in place with clear, addAll and iterator removal
		// rather than reassigned, followed by notifyDataSetChanged on the adapter built from it.
		mAllMotionList = mDbManager.listMotionDevices();
		mbindpirlistadapter = new PirBindAdapter(getContext(), mAllMotionList,
				this);
		pir_list.setAdapter(mbindpirlistadapter);
		// Until schedules have loaded, the screen shows the sensor list and hides the bound layout
		// and the unbind button.
		pir_list.setVisibility(View.VISIBLE);
		layout_binded.setVisibility(View.GONE);
		pir_unbind.setVisibility(View.GONE);
		switcher_enable.setVisibility(View.INVISIBLE);
	}

	private void initdata() {
		int startTime, endTime;
		String time;
		// Reset so that a binding removed since the last pass is not kept.
		mschedulebean = null;
		for (LinkageScheduleBean Bean : scheduleList) {
			Log.e("memeda", "memeda coop light" + this + " "
					+ Bean.getActuator().getIeee() + " "
					+ mDeviceInfoBean.getIeee());
			// A schedule belongs to this light when both the IEEE address and the endpoint match;
			// only its first trigger is compared with the motion sensors, and that trigger's
			// display name is copied from the local device list.
			if (Bean.getActuator().getIeee().equals(mDeviceInfoBean.getIeee())
					&& Bean.getActuator().getEp() == mDeviceInfoBean.getEp()) {
				for (DeviceInfoBean allmotionBean : mAllMotionList) {
					Log.e("memeda",
							"memeda coop pir"
									+ Bean.getTrigger().get(0).getIeee()
									+ " " + allmotionBean.getIeee());
					if (allmotionBean.getIeee().equals(
							Bean.getTrigger().get(0).getIeee())) {
						Bean.getTrigger().get(0)
								.setName(allmotionBean.getName());
						mschedulebean = Bean;
					}
				}
			}
			// The outer loop stops at the first schedule that matched both this light and a known
			// sensor; a schedule for this light whose trigger is not in mAllMotionList is skipped
			// and the search goes on.
			if (mschedulebean != null) {
				break;
			}
		}
		if (mschedulebean != null) {
			pir_list.setVisibility(View.GONE);
			layout_binded.setVisibility(View.VISIBLE);
			pir_unbind.setVisibility(View.VISIBLE);
			switcher_enable.setVisibility(View.INVISIBLE);
			switcher_enable.setSelected(mschedulebean.isEnable());
			pir_name.setText(mschedulebean.getTrigger().get(0).getName());
			startTime = mschedulebean.getStartTime();
			endTime = mschedulebean.getEndTime();
			// shift the stored minutes of the day by the timezone offset
			float zoneMinutes = mSharePreferenceUtil.getTimezone();
			zoneMinutes = zoneMinutes * 60;
			// Example with the preference at 8: zoneMinutes is 480. A stored start of -480 equals
			// -zoneMinutes, so it is not wrapped and becomes 0. A stored start of -120 is wrapped
			// to 1320, shifted to 1800, then folded back to 360, shown as 06:00.
			if (startTime < 0 && startTime != -zoneMinutes) {
				startTime = startTime + 24 * 60;
			}
			startTime = (int) (startTime + zoneMinutes);
			endTime = (int) (endTime + zoneMinutes);
			if (startTime < 0) {
				startTime = startTime + 24 * 60;
			}
			// Only values above 1440 are folded back, so an end of exactly 1440 is kept and can
			// pass the all-day test below.
			if (startTime > 24 * 60) {
				startTime = startTime - 24 * 60;
			}
			if (endTime < 0) {
				endTime = endTime + 24 * 60;
			}
			if (endTime > 24 * 60) {
				endTime = endTime - 24 * 60;
			}
			// Start 0 with end 1440, or equal start and end, both show the all-time label instead
			// of a range.
			if ((startTime == 0 && endTime == 24 * 60)
					|| startTime == endTime) {
				time = getResources().getString(R.string.all_time);
			} else {
				time = String.format("%02d:%02d~%02d:%02d", startTime / 60,
						startTime % 60, endTime / 60, endTime % 60);
			}
			scheduleset.setText(time);
			int duration = mschedulebean.getDuration();
			// Durations other than the five listed leave the button text unchanged.
			switch (duration) {
			case 0:

				durationset.setText(R.string.time_never);

				break;
			case 1:

				durationset.setText(R.string.time_one_minute);

				break;
			case 10:

				durationset.setText(R.string.time_ten_minutes);

				break;
			case 30:

				durationset.setText(R.string.time_thirty_minutes);

				break;
			case 65535:

				durationset.setText(R.string.time_forever);

				break;
			default:
				break;
			}
		} else {// mschedulebean == null, drop motion devices already used as triggers
			// Every trigger of every schedule is checked, so a sensor bound to any device, other
			// lights included, is left out of the list offered for binding; removing through the
			// iterator keeps the traversal valid.
			for (LinkageScheduleBean Bean : scheduleList) {
				Iterator<DeviceInfoBean> iterator = mAllMotionList.iterator();
				while (iterator.hasNext()) {
					DeviceInfoBean allmotionBean = iterator.next();
					for (DeviceInfoBean triggerBean : Bean.getTrigger()) {
						if (allmotionBean.getIeee().equals(
								triggerBean.getIeee())) {
							iterator.remove();
						}
					}
				}
			}

			pir_list.setVisibility(View.VISIBLE);
			layout_binded.setVisibility(View.GONE);
			pir_unbind.setVisibility(View.GONE);
			switcher_enable.setVisibility(View.INVISIBLE);
			Log.e("memeda", "memeda remove 0 " + mAllMotionList.size());
			mbindpirlistadapter.notifyDataSetChanged();

		}
	}

	// let the device identify itself for 60 seconds
	public void showIdentifyActivity(DeviceInfoBean infoBean) {
		mowonsdkutil.identifyDevice(infoBean, 60);
		showAddNetworkDialog();
	}

	/**
	 * Countdown matches the 60-second identify period; its cancel button sends an identify request
	 * with time 0 and clears mdialog.
	 */
	private void showAddNetworkDialog() {
		disMissMyDialog();
		// While a countdown dialog is open no second one is created; only the cancel handler
		// clears the field.
		if (mdialog != null) {
			return;
		}
		mdialog = new CountdownDialog(this);
		mdialog.setDialogTitle(getResources().getString(R.string.text_identify));
		mdialog.setCountdownButton(
				getResources().getString(R.string.text_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mowonsdkutil.identifyDevice(mDeviceInfoBean, 0);
						mdialog.dismissAlert();
						mdialog = null;
						disMissMyDialog();
					}
				}, 60);
		mdialog.show();
		mdialog.startCountdown(-1, 60, true);
	}

	@Override
	public void onBind(DeviceInfoBean deviceBaseInfo) {
		// A new binding covers the whole day, 0 to 1440, is enabled, uses action turn-on and
		// duration 65535, which the screen labels forever; these times are sent without the zone
		// shift that the tag 1161 re-add applies.
		LinkageScheduleBean oScheduleBean = new LinkageScheduleBean();
		oScheduleBean.setActuator(mDeviceInfoBean);
		List<DeviceInfoBean> mList = new ArrayList<DeviceInfoBean>();
		mList.add(deviceBaseInfo);
		oScheduleBean.setTrigger(mList);
		oScheduleBean.setStartTime(0);
		oScheduleBean.setEndTime(24 * 60);
		oScheduleBean.setEnable(true);
		oScheduleBean.setAction("turn-on");
		oScheduleBean.setDuration(65535);

		mowonsdkutil.addLinkageSchedule(LightBindPIRActivity.this, oScheduleBean);

		showMyDialog();
	}

	@Override
	public void getMessage(ResponseBean tagBean) {

	}

	@Override
	public void getMessage(int tag, BaseBean baseBean) {
		super.getMessage(tag, baseBean);
		switch (tag) {
		// A successful result restarts the count query, so the screen redraws from the schedules
		// the server now reports.
		case 1160:
			if (baseBean.isResult()) {
				mowonsdkutil.queryDeviceSettings();
			}

			break;
		case 1158:
			schedulenum = ((LinkageScheduleCountBean) baseBean).getCount();
			// With no schedules, the cached list is cleared and the view redrawn at once, which
			// offers every motion sensor as free.
			if (schedulenum == 0) {
				scheduleList.clear();
				initdata();
				disMissMyDialog();
				break;
			} else if (schedulenum > 5) {
				mowonsdkutil.queryLinkageSchedules(0, 0 + 4);
			} else {
				mowonsdkutil.queryLinkageSchedules(0, 0 + schedulenum);
			}
			showMyDialog();

			break;

		case 1159:
			LinkageScheduleListBean mScheduleListBean = ((LinkageScheduleListBean) baseBean);
			if (mScheduleListBean.isResult()) {
				// Only the first page clears the list, so later pages append to it; a failed page
				// adds nothing, but paging still advances from its start and count.
				if (mScheduleListBean.getStrat() == 0) {
					scheduleList.clear();
				}
				scheduleList.addAll(mScheduleListBean.getSchedule());
			}
			// Example with 12 schedules: a page with start 0 and count 4 gives 4, which is below
			// 12, so the next request is 4 to 8. Once start plus count reaches 12, the dialog
			// closes and initdata runs.
			if (mScheduleListBean.getStrat() + mScheduleListBean.getCnt() < schedulenum) {
				mowonsdkutil.queryLinkageSchedules(
						mScheduleListBean.getStrat() + mScheduleListBean.getCnt(),
						mScheduleListBean.getStrat() + mScheduleListBean.getCnt()
								+ 4);
			} else {
				disMissMyDialog();
				initdata();
			}

			break;

		case 1161:
			if (baseBean.isResult()) {
				if (editable) {
					// re-add the removed schedule with the new duration
					editable = false;
					// Duration 0 also disables the schedule; any other value enables it.
					mschedulebean.setDuration(durationvalue);
					if (durationvalue == 0) {
						mschedulebean.setEnable(false);
					} else {
						mschedulebean.setEnable(true);
					}

					// The stored times get the same zone shift and wrapping as in initdata, and
					// the shifted values are written back into mschedulebean before the re-add.
					int startTime = mschedulebean.getStartTime();
					int endTime = mschedulebean.getEndTime();
					float zoneMinutes = mSharePreferenceUtil.getTimezone();
					zoneMinutes = zoneMinutes * 60;
					if (startTime < 0 && startTime != -zoneMinutes) {
						startTime = startTime + 24 * 60;
					}
					startTime = (int) (startTime + zoneMinutes);
					endTime = (int) (endTime + zoneMinutes);
					if (startTime < 0) {
						startTime = startTime + 24 * 60;
					}
					if (startTime > 24 * 60) {
						startTime = startTime - 24 * 60;
					}
					if (endTime < 0) {
						endTime = endTime + 24 * 60;
					}
					if (endTime > 24 * 60) {
						endTime = endTime - 24 * 60;
					}
					mschedulebean.setStartTime(startTime);
					mschedulebean.setEndTime(endTime);
					mowonsdkutil.addLinkageSchedule(LightBindPIRActivity.this, mschedulebean);
				} else {
					// Without a pending duration change, as after unbind or the enable switch, the
					// result triggers a fresh query.
					mowonsdkutil.queryDeviceSettings();
				}

			}

			break;
		case 1009:
		case 50006:
			// Both tags carry an endpoint list. The devices are synced into storage, the motion
			// list is reloaded from the database, and the view is rebuilt from the schedules
			// already cached.
			EPListBean mBean = (EPListBean) baseBean;
			Log.e("stevne", "memeda updateeplist" + " " + tag + " " + "size="
					+ mBean.getEpList().size());
			DeviceManager2.getInstance().syncDevices(LightBindPIRActivity.this,
					mBean.getEpList());
			if (mDbManager != null) {
				mAllMotionList.clear();
				mAllMotionList.addAll(mDbManager.listMotionDevices());
			}

			initdata();
			break;

		default:
			break;
		}

	}

	/**
	 * Builds a message dialog from one to three string ids; for any other length no
	 * showCommonMessage call is made before the buttons are set.
	 */
	private void showConfirmDialog(int[] resId) {
		dialog = new MessageDialog(getContext());
		if (resId.length == 1) {
			dialog.showCommonMessage(getContext(), getString(resId[0]));
		} else if (resId.length == 2) {
			dialog.showCommonMessage(getContext(), getString(resId[0]),
					getString(resId[1]));
		} else if (resId.length == 3) {
			dialog.showCommonMessage(getContext(), getString(resId[0]),
					getString(resId[1]), getString(resId[2]));
		}
		dialog.setDefineText(R.string.text_done);
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm deletes the bound schedule while editable stays false, so its result
				// leads to a re-query rather than a re-add.
				mowonsdkutil.deleteLinkageSchedule(mschedulebean);
				dialogDismiss(true);
				showMyDialog();
			}
		});
		dialog.setCancelText(R.string.text_cancel);
		dialog.setCancelClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDismiss(true);
			}
		});
		dialog.show();
	}

	private void dialogDismiss(boolean ischange) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private void showDropDownList(final View funcLayout) {
		// The popup and its option views are built once and reused; the click listeners read
		// mschedulebean at click time, so they act on whatever binding is current then.
		if (mDropDownPopWindow == null) {
			View contentView = View.inflate(getContext(),
					R.layout.drop_dowon_list_validtime, null);
			FontUtil.applyFont((ViewGroup) contentView, (Activity) getContext(),
					"fonts/Kelson Sans Regular.ttf");
			mDropDownPopWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			mDropDownPopWindow.setOutsideTouchable(true);
			mDropDownPopWindow.setBackgroundDrawable(new BitmapDrawable(
					getResources()));

			validtime_forever = (TextView) contentView
					.findViewById(R.id.validtime_forever);
			validtime_forever.setBackgroundResource(R.drawable.pop_item_bg);
			validtime_never = (TextView) contentView
					.findViewById(R.id.validtime_never);
			validtime_never.setBackgroundResource(R.drawable.pop_item_bg);
			validtime_onemin = (TextView) contentView
					.findViewById(R.id.validtime_onemin);
			validtime_onemin.setBackgroundResource(R.drawable.pop_item_bg);
			validtime_tenmin = (TextView) contentView
					.findViewById(R.id.validtime_tenmin);
			validtime_tenmin.setBackgroundResource(R.drawable.pop_item_bg);
			validtime_thirmin = (TextView) contentView
					.findViewById(R.id.validtime_thirtymin);
			validtime_thirmin.setBackgroundResource(R.drawable.pop_item_bg);

			validtime_forever.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Picking the current duration just closes the popup; a different one goes
					// through changeduration.
					if (mschedulebean.getDuration() != 65535) {
						changeduration(65535);
					} else {
						mDropDownPopWindow.dismiss();
					}
				}
			});
			validtime_never.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mschedulebean.getDuration() != 0) {
						changeduration(0);
					} else {
						mDropDownPopWindow.dismiss();
					}
				}
			});
			validtime_onemin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mschedulebean.getDuration() != 1) {
						changeduration(1);
					} else {
						mDropDownPopWindow.dismiss();
					}

				}
			});
			validtime_tenmin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mschedulebean.getDuration() != 10) {
						changeduration(10);
					} else {
						mDropDownPopWindow.dismiss();
					}

				}
			});
			validtime_thirmin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mschedulebean.getDuration() != 30) {
						changeduration(30);
					} else {
						mDropDownPopWindow.dismiss();
					}

				}
			});

		}
		// Each time the popup opens, the current duration's row is highlighted and the others
		// cleared; an unlisted duration leaves the previous highlights as they were.
		int duration = mschedulebean.getDuration();
		switch (duration) {
		case 0:
			validtime_never
					.setBackgroundResource(R.drawable.pop_item_selected);
			validtime_onemin.setBackgroundResource(R.drawable.transparent_bg);
			validtime_tenmin.setBackgroundResource(R.drawable.transparent_bg);
			validtime_thirmin.setBackgroundResource(R.drawable.transparent_bg);
			validtime_forever.setBackgroundResource(R.drawable.transparent_bg);
			break;
		case 1:
			validtime_never.setBackgroundResource(R.drawable.transparent_bg);
			validtime_onemin
					.setBackgroundResource(R.drawable.pop_item_selected);
			validtime_tenmin.setBackgroundResource(R.drawable.transparent_bg);
			validtime_thirmin.setBackgroundResource(R.drawable.transparent_bg);
			validtime_forever.setBackgroundResource(R.drawable.transparent_bg);
			break;
		case 10:
			validtime_never.setBackgroundResource(R.drawable.transparent_bg);
			validtime_onemin.setBackgroundResource(R.drawable.transparent_bg);
			validtime_tenmin
					.setBackgroundResource(R.drawable.pop_item_selected);
			validtime_thirmin.setBackgroundResource(R.drawable.transparent_bg);
			validtime_forever.setBackgroundResource(R.drawable.transparent_bg);
			break;
		case 30:
			validtime_never.setBackgroundResource(R.drawable.transparent_bg);
			validtime_onemin.setBackgroundResource(R.drawable.transparent_bg);
			validtime_tenmin.setBackgroundResource(R.drawable.transparent_bg);
			validtime_thirmin
					.setBackgroundResource(R.drawable.pop_item_selected);
			validtime_forever.setBackgroundResource(R.drawable.transparent_bg);
			break;
		case 65535:
			validtime_never.setBackgroundResource(R.drawable.transparent_bg);
			validtime_onemin.setBackgroundResource(R.drawable.transparent_bg);
			validtime_tenmin.setBackgroundResource(R.drawable.transparent_bg);
			validtime_thirmin.setBackgroundResource(R.drawable.transparent_bg);
			validtime_forever
					.setBackgroundResource(R.drawable.pop_item_selected);
			break;
		default:
			break;
		}

		// Restores the duration button's normal background, which the click handler switched to
		// the selected look, and records when the popup closed.
		mDropDownPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				beginPopWindowDismiss = System.currentTimeMillis();
				durationset.setBackgroundResource(R.drawable.light_duration_btn);
			}
		});

		mDropDownPopWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets touches reach the popup normally; because the popup is
				// outside-touchable and has a background set, touches outside it dismiss it.
				return false;
			}
		});
		// A second tap on the button while the popup is open closes it.
		if (!mDropDownPopWindow.isShowing()) {
			mDropDownPopWindow.showAsDropDown(funcLayout, 0, 0);
		} else {
			mDropDownPopWindow.dismiss();
		}

	}

	// remove the schedule first; it is added again with the new duration once removed
	void changeduration(int value) {
		// Setting editable makes the next successful tag 1161 result re-add the schedule with
		// durationvalue instead of re-querying.
		mDropDownPopWindow.dismiss();
		editable = true;
		durationvalue = value;
		mowonsdkutil.deleteLinkageSchedule(mschedulebean);
		showMyDialog();
	}

}
