/*
 * Backs a ListView of HVAC devices, turning each DeviceInfoBean into one of seven row layouts. The
 * layout is picked from the class of the device's parameter bean, or failing that from its device
 * type code. The adapter works on its own copy of the device list: getCount removes
 * humidity-sensor entries from that copy, and each temperature-sensor row fetches its humidity
 * from DeviceInfoDao instead. getView inflates and fills a new row, then calls itself so the reuse
 * branch fills it again and attaches the click listeners. Those listeners show toasts, open the
 * schedule screen, toggle a Wa201 unit on or off with the pre-off mode kept in PrefsStore, or pass
 * the device to the owning DeviceListFragment2. editMode, clickEnabled and the single dialog field
 * are shared by binding code and listeners, and are read at the moment each one runs.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.devicelist.DeviceListFragment2;
import com.app.owon.hvac.activity.ScheduleActivity;
import com.app.owon.util.GbkLengthLimitWatcher;
import com.app.owon.util.LevelConverter;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.Pct501ParameterBean;
import owon.sdk.entity.Pct503ParameterBean;
import owon.sdk.entity.Wa201ParameterBean;
import owon.sdk.entity.z_SensorHumBean;
import owon.sdk.entity.z_SensorTempBean;
import owon.sdk.util.InputValidator;
import owon.sdk.util.PrefsStore;

/**
 * ListView drives this class through getCount, getViewTypeCount, getItemViewType and getView. It
 * hands a recycled row back only for a position with the same view type, which is what lets the
 * reuse branch of getView cast the row tag to the holder class for that type.
 */
public class DeviceListAdapter3 extends BaseAdapter {

	/**
	 * The fragment's Activity, captured once in the constructor and used for inflating, resources,
	 * toasts, dialogs and starting ScheduleActivity. Fragment.getActivity() returns null when the
	 * fragment is not attached, so the adapter must be built while it is attached.
	 */
	private Context context;
	/**
	 * Adapter-owned list that getView indexes by position. After getCount has run it holds no
	 * z_SensorHumBean entries, so positions count only the rows that are actually shown.
	 */
	private List<DeviceInfoBean> devices;
	/**
	 * Gate for the Wa201 on/off switch. An accepted tap sets it to false, and inside this class
	 * only setClickEnabled can set it back to true, so the owner has to re-enable it before
	 * another toggle is accepted.
	 */
	private boolean clickEnabled = true;
	/**
	 * Read while binding to choose which row sections are visible. Listeners also read it when
	 * they are clicked, so a change through setEditMode affects existing listeners at once, even
	 * before the rows are rebound.
	 */
	private boolean editMode;

	/**
	 * The owning fragment. Identify, refresh, rename, schedule list, send command and the dialog
	 * confirmations are all delegated to it with the row's DeviceInfoBean.
	 */
	DeviceListFragment2 controller;
	/**
	 * PrefsStore on the "owon_info" file. isTempUnit chooses ℃ or ℉ for Wa201 rows, and an int
	 * preference keyed by each device's IEEE address holds the Wa201 mode code (1 to 6) that was
	 * saved when the unit was switched off.
	 */
	PrefsStore settings;

	/**
	 * The one dialog this adapter currently owns. Each method that opens a dialog first dismisses
	 * the one held here and then replaces it.
	 */
	MessageDialog dialog;

	/**
	 * Copies the caller's list element by element, so later removals in getCount change only this
	 * copy and never the caller's list. devices must not be null, because devices.size() would
	 * throw a NullPointerException.
	 */
	public DeviceListAdapter3(DeviceListFragment2 devicesListFragment, List<DeviceInfoBean> devices,
			boolean editMode) {
		this.context = devicesListFragment.getActivity();
		if (this.devices != null) {
			this.devices.clear();
			this.devices = null;
		}
		this.devices = new ArrayList<>();
		for (int i = 0; i < devices.size(); i++) {
			this.devices.add(devices.get(i));
		}
		this.editMode = editMode;
		controller = devicesListFragment;
		// Settings are opened once per adapter. The same store serves the unit flag and the
		// per-device saved mode for every row.
		this.settings = new PrefsStore(this.context, "owon_info");
	}

	/**
	 * Only updates the field. Rows show the edit or normal sections after the owner rebinds them
	 * (for example with notifyDataSetChanged), while listeners that are already attached see the
	 * new value on their next click.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * Lets the owner re-open the Wa201 switch after the switch listener has closed it, typically
	 * once a sent command has been handled.
	 */
	public void setClickEnabled(boolean clickEnabled) {
		this.clickEnabled = clickEnabled;
	}

	/**
	 * Replaces the adapter's list with a fresh copy of the argument; an empty argument leaves zero
	 * rows. The ListView is not notified, so the caller must call notifyDataSetChanged for the
	 * change to appear. Humidity entries in the new list are removed the next time getCount runs.
	 */
	public void setDevices(List<DeviceInfoBean> devices) {
		if (this.devices != null) {
			this.devices.clear();
			this.devices = null;
		}
		this.devices = new ArrayList<>();
		for (int i = 0; i < devices.size(); i++) {
			this.devices.add(devices.get(i));
		}
	}

	/**
	 * Removes entries from the adapter's copy every time it is called, using Iterator.remove so
	 * the list is not modified behind the iterator. Example: [thermostat, temperature sensor,
	 * humidity sensor] becomes [thermostat, temperature sensor] and the count is 2. Because
	 * ListView asks for the count before requesting rows, positions passed to getView already
	 * refer to the filtered list.
	 */
	@Override
	public int getCount() {
		// humidity sensors are shown on the row of their temperature sensor
		Iterator<DeviceInfoBean> iterator = devices.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().getDeviceParameter() instanceof z_SensorHumBean) {
				iterator.remove();
			}
		}
		// The size after filtering; with no devices this is 0 and no rows are requested.
		return devices.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the DeviceInfoBean. Code that needs the device
	 * for a position has to read it from its own list.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * Ids are just positions, so they are not stable across list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Must be one more than the highest value getItemViewType returns (6). ListView keeps a
	 * separate recycle pool for each type and sizes those pools from this number.
	 */
	@Override
	public int getViewTypeCount() {
		return 7;
	}

	/**
	 * Checks run in a fixed order, and the first match wins. A Pct501 parameter gives 0 even if
	 * the device type is 49921. A Wa201 parameter is split by status. A temperature-sensor
	 * parameter gives 4. Only after those are the device type codes 49921 and 49922 consulted.
	 */
	@Override
	public int getItemViewType(int position) {

		if (devices.get(position).getDeviceParameter() instanceof Pct501ParameterBean) {
			return 0;
		}
		// Example: a Wa201 bean with status 1 gets type 2 (Wa201Holder row), status 2 gets type 3
		// (StudyModelHolder row), and any other status gets type 1 (AirConditionHolder row).
		if (devices.get(position).getDeviceParameter() instanceof Wa201ParameterBean) {
			Wa201ParameterBean wa201ParameterBean = (Wa201ParameterBean) devices.get(position).getDeviceParameter();
			switch (wa201ParameterBean.getStatus()) {
			case 1: {
				return 2;
			}
			case 2: {
				return 3;
			}
			default: {
				return 1;
			}
			}

		}
		if (devices.get(position).getDeviceParameter() instanceof z_SensorTempBean) {
			return 4;
		}

		// Device type codes are compared as plain numbers. Rows chosen here are later cast to
		// Pct503ParameterBean, so devices with this code must carry that parameter class.
		if (devices.get(position).getDeviceType() == 49921) {
			return 5;
		}

		if (devices.get(position).getDeviceType() == 49922) {
			return 6;
		}

		// The fallback sends every other device to the thermostat layout. That binding casts the
		// parameter to Pct501ParameterBean, so the fallback binds cleanly only for devices that
		// carry that class.
		return 0;
	}

	/**
	 * View lookups for the hvac_content_thermostat layout used by view type 0. A holder is stored
	 * as the row's tag, so the reuse branch can skip the findViewById calls.
	 */
	class ThermostatHolder {
		TextView deviceName;
		TextView currentTemp;
		TextView setTemp;
		TextView humidity;
		LinearLayout deleteButton;
		LinearLayout normalLayout;
		LinearLayout editLayout;
		LinearLayout disconnectedLayout;
		TextView scheduleButton;
		TextView renameButton;
		TextView iconView;
		TextView identifyButton;
		TextView setIconButton;
		TextView refreshIcon;
	}

	/**
	 * Lookups for the hvac_content_temp_hum layout (view type 4). It has two reading fields,
	 * temperature and humidity, and no schedule or identify button.
	 */
	class TempHumHolder {
		TextView deviceName;
		TextView tempValue;
		TextView humValue;
		LinearLayout deleteButton;
		LinearLayout editLayout;
		LinearLayout normalLayout;
		LinearLayout disconnectedLayout;
		TextView renameButton;
		TextView iconView;
		TextView setIconButton;
		TextView refreshIcon;
	}

	/**
	 * Same fields and the same hvac_content_thermostat layout as ThermostatHolder, but used for
	 * view type 5. The separate class keeps the tag cast in the case 5 reuse branch tied to rows
	 * that were built in case 5.
	 */
	class Pct503Holder {
		TextView deviceName;
		TextView currentTemp;
		TextView setTemp;
		TextView humidity;
		LinearLayout deleteButton;
		LinearLayout normalLayout;
		LinearLayout editLayout;
		LinearLayout disconnectedLayout;
		TextView scheduleButton;
		TextView renameButton;
		TextView iconView;
		TextView identifyButton;
		TextView setIconButton;
		TextView refreshIcon;
	}

	/**
	 * Identical in shape to Pct503Holder and used for view type 6. Rows of type 5 and type 6 are
	 * kept in separate recycle pools.
	 */
	class Pct503AltHolder {
		TextView deviceName;
		TextView currentTemp;
		TextView setTemp;
		TextView humidity;
		LinearLayout deleteButton;
		LinearLayout normalLayout;
		LinearLayout editLayout;
		LinearLayout disconnectedLayout;
		TextView scheduleButton;
		TextView renameButton;
		TextView iconView;
		TextView identifyButton;
		TextView setIconButton;
		TextView refreshIcon;
	}

	/**
	 * Lookups for the hvac_content_aircondition layout (view type 2). Only this holder has the
	 * on/off switchButton, and it also carries repair and schedule buttons.
	 */
	class Wa201Holder {
		TextView deviceName;
		TextView switchButton;
		TextView currentValue;
		TextView setValue;
		LinearLayout deleteButton;
		LinearLayout normalLayout;
		LinearLayout editLayout;
		LinearLayout disconnectedLayout;
		TextView renameButton;
		TextView repairButton;
		TextView scheduleButton;
		TextView iconView;
		TextView identifyButton;
		TextView setIconButton;
		TextView refreshIcon;
	}

	/**
	 * Lookups for the hvac_content_ac layout (view type 1). It shows only the name and icon: there
	 * are no reading fields and no refresh icon.
	 */
	class AirConditionHolder {
		TextView deviceName;
		LinearLayout deleteButton;
		LinearLayout normalLayout;
		LinearLayout editLayout;
		LinearLayout disconnectedLayout;
		TextView renameButton;
		TextView iconView;
		TextView identifyButton;
		TextView setIconButton;
	}

	/**
	 * Lookups for the hvac_content_studymodel layout (view type 3). Like AirConditionHolder it has
	 * no readings, but it adds a repair button.
	 */
	class StudyModelHolder {
		TextView deviceName;
		LinearLayout deleteButton;
		LinearLayout normalLayout;
		LinearLayout editLayout;
		LinearLayout disconnectedLayout;
		TextView renameButton;
		TextView repairButton;
		TextView iconView;
		TextView identifyButton;
		TextView setIconButton;
	}

	/**
	 * With no convertView, the method builds a row, fills its display and tags it with the holder,
	 * then calls itself. That second call takes the reuse branch, fills the display again and
	 * attaches the listeners. So a brand-new row is filled twice, and every row returned has
	 * listeners bound to the device at this position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// One local per holder type; only the one matching viewType is assigned on a given call.
		ThermostatHolder thermostatHolder;
		Wa201Holder wa201Holder;
		AirConditionHolder airConditionHolder;
		StudyModelHolder studyModelHolder;
		TempHumHolder tempHumHolder;
		Pct503Holder pct503Holder;
		Pct503AltHolder pct503AltHolder;

		// Final so the anonymous listeners can capture it. setOnClickListener replaces the
		// previous listener, so when a row is reused for another position its buttons act on the
		// new device.
		final DeviceInfoBean device = devices.get(position);

		int viewType = getItemViewType(position);

		// A null convertView means ListView has no recycled row of this type to offer.
		if (convertView == null) {
			switch (viewType) {
			// thermostat
			case 0:
				thermostatHolder = new ThermostatHolder();
				// Inflating with a null parent means the layout's root layout_ parameters are not
				// applied; the row is sized by the ListView.
				convertView = LayoutInflater.from(context).inflate(R.layout.hvac_content_thermostat, null);
				thermostatHolder.deviceName = (TextView) convertView.findViewById(R.id.temperature_device_name);
				thermostatHolder.currentTemp = (TextView) convertView.findViewById(R.id.temperature_current_value);
				thermostatHolder.setTemp = (TextView) convertView.findViewById(R.id.temperature_set_value);
				thermostatHolder.humidity = (TextView) convertView.findViewById(R.id.temperature_humidity_value);
				thermostatHolder.deleteButton = (LinearLayout) convertView.findViewById(R.id.ha_delete);
				thermostatHolder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_modle);
				thermostatHolder.normalLayout = (LinearLayout) convertView.findViewById(R.id.normal_modle);
				thermostatHolder.disconnectedLayout = (LinearLayout) convertView.findViewById(R.id.disconnection_modle);
				thermostatHolder.renameButton = (TextView) convertView.findViewById(R.id.temperature_rename);
				thermostatHolder.scheduleButton = (TextView) convertView.findViewById(R.id.temperature_schedule);
				thermostatHolder.iconView = (TextView) convertView.findViewById(R.id.thermostat_icon);
				thermostatHolder.identifyButton = (TextView) convertView.findViewById(R.id.temperature_identify);
				thermostatHolder.setIconButton = (TextView) convertView.findViewById(R.id.temperature_set_icon);
				thermostatHolder.refreshIcon = (TextView) convertView.findViewById(R.id.refresh_icon);

				// Linked rows get the normal icon and white text. They show the refresh icon only
				// when DeviceInfoDao reports 0 from getRefresh for this device's IEEE address and
				// endpoint.
				if (device.isLinkStatus()) {
					thermostatHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_thermostat);
					thermostatHolder.deviceName.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					thermostatHolder.currentTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					thermostatHolder.humidity.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					if (DeviceInfoDao.getInstance(context).getRefresh(device.getIeee(), device.getEp()) == 0) {
						thermostatHolder.refreshIcon.setVisibility(View.VISIBLE);
					} else {
						thermostatHolder.refreshIcon.setVisibility(View.GONE);
					}
				} else {
					// Disconnected rows use the greyed icon and grey text, put "--" in every
					// reading, and never offer refresh.
					thermostatHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_thermostat_disconection);
					thermostatHolder.deviceName.setTextColor(Color.rgb(125, 125, 125));
					thermostatHolder.currentTemp.setTextColor(Color.rgb(125, 125, 125));
					thermostatHolder.humidity.setTextColor(Color.rgb(125, 125, 125));
					thermostatHolder.setTemp.setTextColor(Color.rgb(125, 125, 125));
					thermostatHolder.currentTemp.setText("--");
					thermostatHolder.humidity.setText("--");
					thermostatHolder.setTemp.setText("--");
					thermostatHolder.refreshIcon.setVisibility(View.GONE);
				}

				// Four layouts follow from two flags. Edit plus linked shows delete and edit
				// sections; edit plus unlinked shows delete and the disconnected section; normal
				// plus linked shows the normal section; normal plus unlinked shows the
				// disconnected section only.
				if (editMode) {
					thermostatHolder.deleteButton.setVisibility(View.VISIBLE);
					thermostatHolder.normalLayout.setVisibility(View.GONE);
					// A clickable row consumes touches on its body itself, so in edit mode taps on
					// the row are not passed on to the list's item-click handling; in normal mode
					// they are.
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						thermostatHolder.editLayout.setVisibility(View.VISIBLE);
						thermostatHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						thermostatHolder.editLayout.setVisibility(View.GONE);
						thermostatHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					thermostatHolder.deleteButton.setVisibility(View.GONE);
					thermostatHolder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						thermostatHolder.normalLayout.setVisibility(View.VISIBLE);
						thermostatHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						thermostatHolder.normalLayout.setVisibility(View.GONE);
						thermostatHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}
				thermostatHolder.deviceName.setText(device.getName());
				// The cast depends on getItemViewType having returned 0 only for this parameter
				// class, or on the fallback 0 being used only by devices that carry it.
				Pct501ParameterBean bPct501 = (Pct501ParameterBean) device.getDeviceParameter();
				// Humidity is shown exactly as the bean returns it, with a percent sign added.
				thermostatHolder.humidity.setText(String.valueOf(bPct501.getHumidity()) + "%");

				// displayMode 0 shows the reading as ℃ exactly as stored. Any other value passes
				// it through LevelConverter.toLevel and adds ℉.
				if (bPct501.getDisplayMode() == 0) {
					thermostatHolder.currentTemp.setText(bPct501.getCurrentTemper() + "℃");
				} else {
					thermostatHolder.currentTemp.setText(LevelConverter.toLevel(bPct501.getCurrentTemper()) + "℉");
				}

				if ("heat".equals(bPct501.getSystem())) {
					thermostatHolder.setTemp.setVisibility(View.VISIBLE);
					if (bPct501.getDisplayMode() == 0) {
						// Checks whether the first decimal digit is 0 or 5. Example: 22.5 gives
						// 225, and 225 % 10 = 5, so the text is 225 / 10.0 cast to float, "22.5℃".
						// 21.0 gives 210 and prints "21.0℃".
						if ((int) (bPct501.getHeatTemper() * 10.0) % 10 == 0 || (int) (bPct501.getHeatTemper() * 10.0) % 10 == 5) {
							int temp = (int) (bPct501.getHeatTemper() * 10.0);
							thermostatHolder.setTemp.setText((float) (temp / 10.0) + "℃");
						} else {
							// Set points whose tenths digit is neither 0 nor 5, such as 22.3 (223
							// % 10 = 3), are passed through LevelConverter.toLevel twice before
							// "℃" is added.
							double temp = LevelConverter.toLevel(LevelConverter.toLevel(bPct501.getHeatTemper()));
							thermostatHolder.setTemp.setText(temp + "℃");
						}
					} else {
						thermostatHolder.setTemp.setText(LevelConverter.toLevel(bPct501.getHeatTemper()) + "℉");
					}
				} else if ("cool".equals(bPct501.getSystem())) {
					thermostatHolder.setTemp.setVisibility(View.VISIBLE);
					if (bPct501.getDisplayMode() == 0) {
						if ((int) (bPct501.getCoolTemper() * 10.0) % 10 == 0 || (int) (bPct501.getCoolTemper() * 10.0) % 10 == 5) {
							int temp = (int) (bPct501.getCoolTemper() * 10.0);
							thermostatHolder.setTemp.setText((float) (temp / 10.0) + "℃");
						} else {
							double temp = LevelConverter.toLevel(LevelConverter.toLevel(bPct501.getCoolTemper()));
							thermostatHolder.setTemp.setText(temp + "℃");
						}
					} else {
						thermostatHolder.setTemp.setText(LevelConverter.toLevel(bPct501.getCoolTemper()) + "℉");
					}
				} else if ("off".equals(bPct501.getSystem())) {
					// INVISIBLE rather than GONE, so the row keeps its shape while the set point
					// is hidden. System values other than heat, cool and off leave the visibility
					// as it was.
					thermostatHolder.setTemp.setVisibility(View.INVISIBLE);
				}
				// The colour follows the running state, not the chosen system. "free" and unknown
				// values use the white colour state list, heat and heat2nd use red, and cool and
				// cool2nd use blue.
				if ("free".equals(bPct501.getWorking())) {
					ColorStateList csl = context.getResources().getColorStateList(R.color.tempperatur_text_white);
					thermostatHolder.setTemp.setTextColor(csl);
				} else if ("heat".equals(bPct501.getWorking()) || "heat2nd".equals(bPct501.getWorking())) {
					thermostatHolder.setTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_red));
				} else if ("cool".equals(bPct501.getWorking()) || "cool2nd".equals(bPct501.getWorking())) {
					thermostatHolder.setTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_blue));
				} else {
					ColorStateList csl = context.getResources().getColorStateList(R.color.tempperatur_text_white);
					thermostatHolder.setTemp.setTextColor(csl);
				}
				// The holder is stored as the tag so the reuse branch, which runs straight after,
				// and later recycles can retrieve the views without looking them up again.
				convertView.setTag(thermostatHolder);
				break;

			// aircondition
			case 1:
				// Air-condition rows show only name and icon. Their edit, normal and disconnected
				// sections follow the same four-way rule as the thermostat row.
				airConditionHolder = new AirConditionHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.hvac_content_ac, null);
				airConditionHolder.deviceName = (TextView) convertView.findViewById(R.id.temperature_device_name);
				airConditionHolder.deleteButton = (LinearLayout) convertView.findViewById(R.id.ha_delete);
				airConditionHolder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_modle);
				airConditionHolder.normalLayout = (LinearLayout) convertView.findViewById(R.id.normal_modle);
				airConditionHolder.disconnectedLayout = (LinearLayout) convertView.findViewById(R.id.disconnection_modle);
				airConditionHolder.renameButton = (TextView) convertView.findViewById(R.id.aircondition_rename);
				airConditionHolder.iconView = (TextView) convertView.findViewById(R.id.aircondition_icon);
				airConditionHolder.identifyButton = (TextView) convertView.findViewById(R.id.aircondition_identify);
				airConditionHolder.setIconButton = (TextView) convertView.findViewById(R.id.aircondition_set_icon);
				if (device.isLinkStatus()) {
					airConditionHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_aircondition);
					airConditionHolder.deviceName.setTextColor(Color.WHITE);
				} else {
					airConditionHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_aircondition_disconection);
					airConditionHolder.deviceName.setTextColor(Color.rgb(125, 125, 125));
				}

				if (editMode) {
					airConditionHolder.deleteButton.setVisibility(View.VISIBLE);
					airConditionHolder.normalLayout.setVisibility(View.GONE);
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						airConditionHolder.editLayout.setVisibility(View.VISIBLE);
						airConditionHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						airConditionHolder.editLayout.setVisibility(View.GONE);
						airConditionHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					airConditionHolder.deleteButton.setVisibility(View.GONE);
					airConditionHolder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						airConditionHolder.normalLayout.setVisibility(View.VISIBLE);
						airConditionHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						airConditionHolder.normalLayout.setVisibility(View.GONE);
						airConditionHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}
				airConditionHolder.deviceName.setText(device.getName());
				convertView.setTag(airConditionHolder);
				break;

			case 2:
				wa201Holder = new Wa201Holder();
				// Type 2 uses hvac_content_aircondition while type 1 uses hvac_content_ac; the
				// holder field names depend on which layout is inflated.
				convertView = LayoutInflater.from(context).inflate(R.layout.hvac_content_aircondition, null);
				wa201Holder.deviceName = (TextView) convertView.findViewById(R.id.temperature_device_name);
				wa201Holder.currentValue = (TextView) convertView.findViewById(R.id.temperature_current_value);
				wa201Holder.setValue = (TextView) convertView.findViewById(R.id.temperature_set_value);
				wa201Holder.switchButton = (TextView) convertView.findViewById(R.id.temperature_aircondition_switch);
				wa201Holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.ha_delete);
				wa201Holder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_modle);
				wa201Holder.normalLayout = (LinearLayout) convertView.findViewById(R.id.normal_modle);
				wa201Holder.disconnectedLayout = (LinearLayout) convertView.findViewById(R.id.disconnection_modle);
				wa201Holder.renameButton = (TextView) convertView.findViewById(R.id.aircondition_rename);
				wa201Holder.repairButton = (TextView) convertView.findViewById(R.id.aircondition_repair);
				wa201Holder.scheduleButton = (TextView) convertView.findViewById(R.id.aircondition_schedule);
				wa201Holder.iconView = (TextView) convertView.findViewById(R.id.aircondition_icon);
				wa201Holder.identifyButton = (TextView) convertView.findViewById(R.id.aircondition_identify);
				wa201Holder.setIconButton = (TextView) convertView.findViewById(R.id.aircondition_set_icon);
				wa201Holder.refreshIcon = (TextView) convertView.findViewById(R.id.refresh_icon);

				// When linked, the on/off switch is shown and the name and both readings are
				// white. When disconnected the switch becomes INVISIBLE, so it cannot be tapped
				// but keeps its space.
				if (device.isLinkStatus()) {
					wa201Holder.iconView.setBackgroundResource(R.drawable.z_ha_list_aircondition);
					wa201Holder.switchButton.setVisibility(View.VISIBLE);
					wa201Holder.deviceName.setTextColor(Color.WHITE);
					wa201Holder.currentValue.setTextColor(Color.WHITE);
					wa201Holder.setValue.setTextColor(Color.WHITE);
					if (DeviceInfoDao.getInstance(context).getRefresh(device.getIeee(), device.getEp()) == 0) {
						wa201Holder.refreshIcon.setVisibility(View.VISIBLE);
					} else {
						wa201Holder.refreshIcon.setVisibility(View.GONE);
					}
				} else {
					wa201Holder.iconView.setBackgroundResource(R.drawable.z_ha_list_aircondition_disconection);
					wa201Holder.switchButton.setVisibility(View.INVISIBLE);
					wa201Holder.deviceName.setTextColor(Color.rgb(125, 125, 125));
					wa201Holder.currentValue.setTextColor(Color.rgb(125, 125, 125));
					wa201Holder.setValue.setTextColor(Color.rgb(125, 125, 125));
					wa201Holder.currentValue.setText("--");
					wa201Holder.setValue.setText("--");
					wa201Holder.refreshIcon.setVisibility(View.GONE);
				}

				if (editMode) {
					wa201Holder.deleteButton.setVisibility(View.VISIBLE);
					wa201Holder.normalLayout.setVisibility(View.GONE);
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						wa201Holder.editLayout.setVisibility(View.VISIBLE);
						wa201Holder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						wa201Holder.editLayout.setVisibility(View.GONE);
						wa201Holder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					wa201Holder.deleteButton.setVisibility(View.GONE);
					wa201Holder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						wa201Holder.normalLayout.setVisibility(View.VISIBLE);
						wa201Holder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						wa201Holder.normalLayout.setVisibility(View.GONE);
						wa201Holder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}
				wa201Holder.deviceName.setText(device.getName());
				// Safe cast only because view type 2 is returned just for Wa201ParameterBean with
				// status 1.
				Wa201ParameterBean bWa201 = (Wa201ParameterBean) device.getDeviceParameter();

				// Unit choice for Wa201 rows comes from the app-wide isTempUnit setting, not from
				// a per-device display mode. DecimalFormat("0") rounds half-even, so 23.5 becomes
				// "24", 22.5 becomes "22", and 22.4 becomes "22"; the text is parsed back to int
				// before "℃" is added.
				if (settings.isTempUnit()) {
					DecimalFormat df = new DecimalFormat("0");
					int number = Integer.parseInt(df.format(bWa201.getCurrentTemper()));
					wa201Holder.currentValue.setText(number + "℃");
				} else {
					wa201Holder.currentValue.setText(LevelConverter.toLevel(bWa201.getCurrentTemper()) + "℉");
				}
				if ("heat".equals(bWa201.getSystem())) {
					wa201Holder.setValue.setVisibility(View.VISIBLE);
					if (settings.isTempUnit()) {
						// Unlike the thermostat row, whole or half-degree set points are cut to an
						// int here. Example: 22.5 gives 225 % 10 = 5, so the row prints (int)
						// 22.5, "22℃".
						if ((int) (bWa201.getHeatTemper() * 10.0) % 10 == 0 || (int) (bWa201.getHeatTemper() * 10.0) % 10 == 5) {
							wa201Holder.setValue.setText(((int) (bWa201.getHeatTemper())) + "℃");
						} else {
							double temp = LevelConverter.toLevel(LevelConverter.toLevel(bWa201.getHeatTemper()));
							wa201Holder.setValue.setText(temp + "℃");
						}
					} else {
						wa201Holder.setValue.setText(LevelConverter.toLevel(bWa201.getHeatTemper()) + "℉");
					}
				} else if ("cool".equals(bWa201.getSystem())) {
					wa201Holder.setValue.setVisibility(View.VISIBLE);
					if (settings.isTempUnit()) {
						if ((int) (bWa201.getCoolTemper() * 10.0) % 10 == 0 || (int) (bWa201.getCoolTemper() * 10.0) % 10 == 5) {
							wa201Holder.setValue.setText(((int) (bWa201.getCoolTemper())) + "℃");
						} else {
							double temp = LevelConverter.toLevel(LevelConverter.toLevel(bWa201.getCoolTemper()));
							wa201Holder.setValue.setText(temp + "℃");
						}
					} else {
						wa201Holder.setValue.setText(LevelConverter.toLevel(bWa201.getCoolTemper()) + "℉");
					}
				} else {
					// Any system other than heat or cool, including auto, dry and fanOnly, hides
					// the set value while keeping its space.
					wa201Holder.setValue.setVisibility(View.INVISIBLE);
				}
				// The selected state stands for "on": "off" clears it and every other value except
				// "default" sets it. "default" leaves the selection as it was, which the switch
				// listener then reads to decide which way to toggle.
				if ("off".equals(bWa201.getSystem())) {
					wa201Holder.switchButton.setSelected(false);
				} else if (!"default".equals(bWa201.getSystem())) {
					wa201Holder.switchButton.setSelected(true);
				}

				convertView.setTag(wa201Holder);
				break;

			case 3:
				// studyModel
				studyModelHolder = new StudyModelHolder();
				// Study-model rows (Wa201 status 2) show only name and icon, like the
				// air-condition row, but their layout also has a repair button.
				convertView = LayoutInflater.from(context).inflate(R.layout.hvac_content_studymodel, null);
				studyModelHolder.deleteButton = (LinearLayout) convertView.findViewById(R.id.ha_delete);
				studyModelHolder.deviceName = (TextView) convertView.findViewById(R.id.temperature_device_name);
				studyModelHolder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_modle);
				studyModelHolder.normalLayout = (LinearLayout) convertView.findViewById(R.id.normal_modle);
				studyModelHolder.disconnectedLayout = (LinearLayout) convertView.findViewById(R.id.disconnection_modle);
				studyModelHolder.renameButton = (TextView) convertView.findViewById(R.id.aircondition_rename);
				studyModelHolder.repairButton = (TextView) convertView.findViewById(R.id.aircondition_repair);
				studyModelHolder.iconView = (TextView) convertView.findViewById(R.id.aircondition_icon);
				studyModelHolder.identifyButton = (TextView) convertView.findViewById(R.id.aircondition_identify);
				studyModelHolder.setIconButton = (TextView) convertView.findViewById(R.id.aircondition_set_icon);
				if (device.isLinkStatus()) {
					studyModelHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_aircondition);
					studyModelHolder.deviceName.setTextColor(Color.WHITE);
				} else {
					studyModelHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_aircondition_disconection);
					studyModelHolder.deviceName.setTextColor(Color.rgb(125, 125, 125));
				}
				// Same four-way section rule as the other rows. Here the clickable flag is set
				// after the sections instead of before, which has no effect on the result.
				if (editMode) {
					studyModelHolder.deleteButton.setVisibility(View.VISIBLE);
					studyModelHolder.normalLayout.setVisibility(View.GONE);
					if (device.isLinkStatus()) {
						studyModelHolder.editLayout.setVisibility(View.VISIBLE);
						studyModelHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						studyModelHolder.editLayout.setVisibility(View.GONE);
						studyModelHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
					convertView.setClickable(true);

				} else {
					studyModelHolder.deleteButton.setVisibility(View.GONE);
					studyModelHolder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						studyModelHolder.normalLayout.setVisibility(View.VISIBLE);
						studyModelHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						studyModelHolder.normalLayout.setVisibility(View.GONE);
						studyModelHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}

				}
				studyModelHolder.deviceName.setText(device.getName());
				convertView.setTag(studyModelHolder);
				break;
			case 4:
				tempHumHolder = new TempHumHolder();
				// Temperature-sensor rows also show humidity, which comes from a separate humidity
				// device found through DeviceInfoDao rather than from this bean.
				convertView = LayoutInflater.from(context).inflate(R.layout.hvac_content_temp_hum, null);
				tempHumHolder.deviceName = (TextView) convertView.findViewById(R.id.temperature_device_name);
				tempHumHolder.tempValue = (TextView) convertView.findViewById(R.id.temperature_current_value);
				tempHumHolder.humValue = (TextView) convertView.findViewById(R.id.temperature_humidity_value);
				tempHumHolder.deleteButton = (LinearLayout) convertView.findViewById(R.id.ha_delete);
				tempHumHolder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_modle);
				tempHumHolder.normalLayout = (LinearLayout) convertView.findViewById(R.id.normal_modle);
				tempHumHolder.disconnectedLayout = (LinearLayout) convertView.findViewById(R.id.disconnection_modle);
				tempHumHolder.renameButton = (TextView) convertView.findViewById(R.id.temperature_rename);
				tempHumHolder.iconView = (TextView) convertView.findViewById(R.id.thermostat_icon);
				tempHumHolder.setIconButton = (TextView) convertView.findViewById(R.id.temperature_set_icon);
				tempHumHolder.refreshIcon = (TextView) convertView.findViewById(R.id.refresh_icon);

				if (device.isLinkStatus()) {
					tempHumHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_temp_hum);
					tempHumHolder.deviceName.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					tempHumHolder.tempValue.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					tempHumHolder.humValue.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					if (DeviceInfoDao.getInstance(context).getRefresh(device.getIeee(), device.getEp()) == 0) {
						tempHumHolder.refreshIcon.setVisibility(View.VISIBLE);
					} else {
						tempHumHolder.refreshIcon.setVisibility(View.GONE);
					}
				} else {
					tempHumHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_temp_hum_disconection);
					tempHumHolder.deviceName.setTextColor(Color.rgb(125, 125, 125));
					tempHumHolder.tempValue.setTextColor(Color.rgb(125, 125, 125));
					tempHumHolder.humValue.setTextColor(Color.rgb(125, 125, 125));
					tempHumHolder.tempValue.setText("--");
					tempHumHolder.humValue.setText("--");
					tempHumHolder.refreshIcon.setVisibility(View.GONE);
				}
				if (editMode) {
					tempHumHolder.deleteButton.setVisibility(View.VISIBLE);
					tempHumHolder.normalLayout.setVisibility(View.GONE);
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						tempHumHolder.editLayout.setVisibility(View.VISIBLE);
						tempHumHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						tempHumHolder.editLayout.setVisibility(View.GONE);
						tempHumHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					tempHumHolder.deleteButton.setVisibility(View.GONE);
					tempHumHolder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						tempHumHolder.normalLayout.setVisibility(View.VISIBLE);
						tempHumHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						tempHumHolder.normalLayout.setVisibility(View.GONE);
						tempHumHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}
				tempHumHolder.deviceName.setText(device.getName());
				z_SensorTempBean bTemp = (z_SensorTempBean) device.getDeviceParameter();
				// These two raw readings are treated as "no value" and shown as "--" instead of
				// being scaled.
				if (bTemp.getTemp() == 0xffff || bTemp.getTemp() == 0x8000) {
					tempHumHolder.tempValue.setText("--");
				} else {
					// Raw readings are hundredths of a degree here. Example: 2345 / 100.0 gives
					// 23.45, shown as "23.45℃".
					tempHumHolder.tempValue.setText((float) (bTemp.getTemp() / 100.0) + "℃");
				}

				// Looks up the humidity device by the temperature bean's own IEEE address and
				// endpoint. This is the partner of the entries getCount removed, and when it is
				// not found the humidity shows "--".
				DeviceInfoBean infoBean = DeviceInfoDao.getInstance(context).findHumDevice(bTemp.getIeee(), bTemp.getEp());
				if (infoBean != null) {
					z_SensorHumBean bHum = (z_SensorHumBean) infoBean.getDeviceParameter();
					// Only 0xffff is treated as "no value" for humidity. Example: 4550 / 100.0 is
					// shown as "45.5%".
					if (bHum.getHum() == 0xffff) {
						tempHumHolder.humValue.setText("--");
					} else {
						tempHumHolder.humValue.setText((float) (bHum.getHum() / 100.0) + "%");
					}
				} else {
					tempHumHolder.humValue.setText("--");
				}

				convertView.setTag(tempHumHolder);
				break;
			case 5:
				pct503Holder = new Pct503Holder();
				// Type 5 reuses the thermostat layout, but its readings come from
				// Pct503ParameterBean, whose values are scaled by 100 instead of being stored as
				// plain degrees.
				convertView = LayoutInflater.from(context).inflate(R.layout.hvac_content_thermostat, null);
				pct503Holder.deviceName = (TextView) convertView.findViewById(R.id.temperature_device_name);
				pct503Holder.currentTemp = (TextView) convertView.findViewById(R.id.temperature_current_value);
				pct503Holder.setTemp = (TextView) convertView.findViewById(R.id.temperature_set_value);
				pct503Holder.humidity = (TextView) convertView.findViewById(R.id.temperature_humidity_value);
				pct503Holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.ha_delete);
				pct503Holder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_modle);
				pct503Holder.normalLayout = (LinearLayout) convertView.findViewById(R.id.normal_modle);
				pct503Holder.disconnectedLayout = (LinearLayout) convertView.findViewById(R.id.disconnection_modle);
				pct503Holder.renameButton = (TextView) convertView.findViewById(R.id.temperature_rename);
				pct503Holder.scheduleButton = (TextView) convertView.findViewById(R.id.temperature_schedule);
				pct503Holder.iconView = (TextView) convertView.findViewById(R.id.thermostat_icon);
				pct503Holder.identifyButton = (TextView) convertView.findViewById(R.id.temperature_identify);
				pct503Holder.setIconButton = (TextView) convertView.findViewById(R.id.temperature_set_icon);
				pct503Holder.refreshIcon = (TextView) convertView.findViewById(R.id.refresh_icon);

				if (device.isLinkStatus()) {
					pct503Holder.iconView.setBackgroundResource(R.drawable.z_ha_list_thermostat);
					pct503Holder.deviceName.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					pct503Holder.currentTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					pct503Holder.humidity.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					if (DeviceInfoDao.getInstance(context).getRefresh(device.getIeee(), device.getEp()) == 0) {
						pct503Holder.refreshIcon.setVisibility(View.VISIBLE);
					} else {
						pct503Holder.refreshIcon.setVisibility(View.GONE);
					}
				} else {
					pct503Holder.iconView.setBackgroundResource(R.drawable.z_ha_list_thermostat_disconection);
					pct503Holder.deviceName.setTextColor(Color.rgb(125, 125, 125));
					pct503Holder.currentTemp.setTextColor(Color.rgb(125, 125, 125));
					pct503Holder.humidity.setTextColor(Color.rgb(125, 125, 125));
					pct503Holder.setTemp.setTextColor(Color.rgb(125, 125, 125));
					pct503Holder.currentTemp.setText("--");
					pct503Holder.humidity.setText("--");
					pct503Holder.setTemp.setText("--");
					pct503Holder.refreshIcon.setVisibility(View.GONE);
				}

				if (editMode) {
					pct503Holder.deleteButton.setVisibility(View.VISIBLE);
					pct503Holder.normalLayout.setVisibility(View.GONE);
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						pct503Holder.editLayout.setVisibility(View.VISIBLE);
						pct503Holder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						pct503Holder.editLayout.setVisibility(View.GONE);
						pct503Holder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					pct503Holder.deleteButton.setVisibility(View.GONE);
					pct503Holder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						pct503Holder.normalLayout.setVisibility(View.VISIBLE);
						pct503Holder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						pct503Holder.normalLayout.setVisibility(View.GONE);
						pct503Holder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}
				pct503Holder.deviceName.setText(device.getName());
				Pct503ParameterBean bPct503 = (Pct503ParameterBean) device.getDeviceParameter();
				// If the bean returns an integer in hundredths, adding 50 before the integer
				// division rounds to the nearest percent. Example: (4550 + 50) / 100 = 46, shown
				// as "46%"; 4549 gives 45.
				pct503Holder.humidity.setText(String.valueOf((bPct503.getHumidity() + 50) / 100) + "%");

				if (bPct503.getDisplayMode() == 0) {
					// With an integer reading in hundredths, dividing by 10 drops the last digit
					// before dividing by 10.0. Example: 2156 / 10 = 215, then 215 / 10.0 = 21.5,
					// shown as "21.5℃".
					pct503Holder.currentTemp.setText((bPct503.getLocalTemp() / 10) / 10.0 + "℃");
				} else {
					// The ℉ path scales by 100.0 first, keeping both decimals, and then passes the
					// value through LevelConverter.toLevel.
					pct503Holder.currentTemp.setText(LevelConverter.toLevel((bPct503.getLocalTemp() / 100.0)) + "℉");
				}
				// Visibility is reset before the mode checks so a row that was hidden by mode 0 in
				// an earlier bind shows its set point again.
				pct503Holder.setTemp.setVisibility(View.VISIBLE);
				// Mode 4 shows the heat set point and mode 3 the cool set point, both scaled the
				// same way as the local reading. Mode 0 hides the value, while modes 1 and 5
				// replace it with the text_auto or text_emrgency_heat string.
				if (bPct503.getMode() == 4) {
					pct503Holder.setTemp.setVisibility(View.VISIBLE);
					if (bPct503.getDisplayMode() == 0) {
						pct503Holder.setTemp.setText((bPct503.getHeatTemper() / 10) / 10.0 + "℃");
					} else {
						pct503Holder.setTemp.setText(LevelConverter.toLevel((bPct503.getHeatTemper() / 100.0)) + "℉");
					}
				} else if (bPct503.getMode() == 3) {
					pct503Holder.setTemp.setVisibility(View.VISIBLE);
					if (bPct503.getDisplayMode() == 0) {
						pct503Holder.setTemp.setText((bPct503.getCoolTemper() / 10) / 10.0 + "℃");
					} else {
						pct503Holder.setTemp.setText(LevelConverter.toLevel((bPct503.getCoolTemper() / 100.0)) + "℉");
					}
				} else if (bPct503.getMode() == 0) {
					pct503Holder.setTemp.setVisibility(View.INVISIBLE);
				} else if (bPct503.getMode() == 1) {
					pct503Holder.setTemp.setText(context.getString(R.string.text_auto));
				} else if (bPct503.getMode() == 5) {
					pct503Holder.setTemp.setText(context.getString(R.string.text_emrgency_heat));
				}

				// Runs after the mode checks, so occupancy 0 overwrites any set point or mode text
				// with text_away. In mode 0 the text changes but the view stays invisible.
				if (bPct503.getOccupancy() == 0) {
					pct503Holder.setTemp.setText(context.getString(R.string.text_away));
				}

				// Bits are tested in order, heat (1 or 8) before cool (2 or 16). Example: running
				// 9 is red, 18 is blue, 3 is red because the heat test matches first, and 4 or 0
				// is white.
				if (bPct503.getRunning() == 0) {
					ColorStateList csl = context.getResources().getColorStateList(R.color.tempperatur_text_white);
					pct503Holder.setTemp.setTextColor(csl);
				} else if (((bPct503.getRunning() & 1) == 1) || ((bPct503.getRunning() & 8) == 8)) {
					pct503Holder.setTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_red));
				} else if (((bPct503.getRunning() & 2) == 2) || ((bPct503.getRunning() & 16) == 16)) {
					pct503Holder.setTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_blue));
				} else {
					ColorStateList csl = context.getResources().getColorStateList(R.color.tempperatur_text_white);
					pct503Holder.setTemp.setTextColor(csl);
				}
				convertView.setTag(pct503Holder);
				break;

			case 6:
				pct503AltHolder = new Pct503AltHolder();
				// View type 6 binds exactly like type 5, using the same layout and
				// Pct503ParameterBean, but keeps its own holder class and recycle pool.
				convertView = LayoutInflater.from(context).inflate(R.layout.hvac_content_thermostat, null);
				pct503AltHolder.deviceName = (TextView) convertView.findViewById(R.id.temperature_device_name);
				pct503AltHolder.currentTemp = (TextView) convertView.findViewById(R.id.temperature_current_value);
				pct503AltHolder.setTemp = (TextView) convertView.findViewById(R.id.temperature_set_value);
				pct503AltHolder.humidity = (TextView) convertView.findViewById(R.id.temperature_humidity_value);
				pct503AltHolder.deleteButton = (LinearLayout) convertView.findViewById(R.id.ha_delete);
				pct503AltHolder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_modle);
				pct503AltHolder.normalLayout = (LinearLayout) convertView.findViewById(R.id.normal_modle);
				pct503AltHolder.disconnectedLayout = (LinearLayout) convertView.findViewById(R.id.disconnection_modle);
				pct503AltHolder.renameButton = (TextView) convertView.findViewById(R.id.temperature_rename);
				pct503AltHolder.scheduleButton = (TextView) convertView.findViewById(R.id.temperature_schedule);
				pct503AltHolder.iconView = (TextView) convertView.findViewById(R.id.thermostat_icon);
				pct503AltHolder.identifyButton = (TextView) convertView.findViewById(R.id.temperature_identify);
				pct503AltHolder.setIconButton = (TextView) convertView.findViewById(R.id.temperature_set_icon);
				pct503AltHolder.refreshIcon = (TextView) convertView.findViewById(R.id.refresh_icon);

				if (device.isLinkStatus()) {
					pct503AltHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_thermostat);
					pct503AltHolder.deviceName.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					pct503AltHolder.currentTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					pct503AltHolder.humidity.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					if (DeviceInfoDao.getInstance(context).getRefresh(device.getIeee(), device.getEp()) == 0) {
						pct503AltHolder.refreshIcon.setVisibility(View.VISIBLE);
					} else {
						pct503AltHolder.refreshIcon.setVisibility(View.GONE);
					}
				} else {
					pct503AltHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_thermostat_disconection);
					pct503AltHolder.deviceName.setTextColor(Color.rgb(125, 125, 125));
					pct503AltHolder.currentTemp.setTextColor(Color.rgb(125, 125, 125));
					pct503AltHolder.humidity.setTextColor(Color.rgb(125, 125, 125));
					pct503AltHolder.setTemp.setTextColor(Color.rgb(125, 125, 125));
					pct503AltHolder.currentTemp.setText("--");
					pct503AltHolder.humidity.setText("--");
					pct503AltHolder.setTemp.setText("--");
					pct503AltHolder.refreshIcon.setVisibility(View.GONE);
				}

				if (editMode) {
					pct503AltHolder.deleteButton.setVisibility(View.VISIBLE);
					pct503AltHolder.normalLayout.setVisibility(View.GONE);
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						pct503AltHolder.editLayout.setVisibility(View.VISIBLE);
						pct503AltHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						pct503AltHolder.editLayout.setVisibility(View.GONE);
						pct503AltHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					pct503AltHolder.deleteButton.setVisibility(View.GONE);
					pct503AltHolder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						pct503AltHolder.normalLayout.setVisibility(View.VISIBLE);
						pct503AltHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						pct503AltHolder.normalLayout.setVisibility(View.GONE);
						pct503AltHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}
				pct503AltHolder.deviceName.setText(device.getName());
				// Pct503 scaling applies here too: hundredths for humidity and temperatures, with
				// humidity rounded to the nearest percent.
				Pct503ParameterBean bPct503A = (Pct503ParameterBean) device.getDeviceParameter();
				pct503AltHolder.humidity.setText(String.valueOf((bPct503A.getHumidity() + 50) / 100) + "%");

				if (bPct503A.getDisplayMode() == 0) {
					pct503AltHolder.currentTemp.setText((bPct503A.getLocalTemp() / 10) / 10.0 + "℃");
				} else {
					pct503AltHolder.currentTemp.setText(LevelConverter.toLevel((bPct503A.getLocalTemp() / 100.0)) + "℉");
				}
				pct503AltHolder.setTemp.setVisibility(View.VISIBLE);
				if (bPct503A.getMode() == 4) {
					pct503AltHolder.setTemp.setVisibility(View.VISIBLE);
					if (bPct503A.getDisplayMode() == 0) {
						pct503AltHolder.setTemp.setText((bPct503A.getHeatTemper() / 10) / 10.0 + "℃");
					} else {
						pct503AltHolder.setTemp.setText(LevelConverter.toLevel((bPct503A.getHeatTemper() / 100.0)) + "℉");
					}
				} else if (bPct503A.getMode() == 3) {
					pct503AltHolder.setTemp.setVisibility(View.VISIBLE);
					if (bPct503A.getDisplayMode() == 0) {
						pct503AltHolder.setTemp.setText((bPct503A.getCoolTemper() / 10) / 10.0 + "℃");
					} else {
						pct503AltHolder.setTemp.setText(LevelConverter.toLevel((bPct503A.getCoolTemper() / 100.0)) + "℉");
					}
				} else if (bPct503A.getMode() == 0) {
					pct503AltHolder.setTemp.setVisibility(View.INVISIBLE);
				} else if (bPct503A.getMode() == 1) {
					pct503AltHolder.setTemp.setText(context.getString(R.string.text_auto));
				} else if (bPct503A.getMode() == 5) {
					pct503AltHolder.setTemp.setText(context.getString(R.string.text_emrgency_heat));
				}

				if (bPct503A.getOccupancy() == 0) {
					pct503AltHolder.setTemp.setText(context.getString(R.string.text_away));
				}

				if (bPct503A.getRunning() == 0) {
					ColorStateList csl = context.getResources().getColorStateList(R.color.tempperatur_text_white);
					pct503AltHolder.setTemp.setTextColor(csl);
				} else if (((bPct503A.getRunning() & 1) == 1) || ((bPct503A.getRunning() & 8) == 8)) {
					pct503AltHolder.setTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_red));
				} else if (((bPct503A.getRunning() & 2) == 2) || ((bPct503A.getRunning() & 16) == 16)) {
					pct503AltHolder.setTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_blue));
				} else {
					ColorStateList csl = context.getResources().getColorStateList(R.color.tempperatur_text_white);
					pct503AltHolder.setTemp.setTextColor(csl);
				}
				convertView.setTag(pct503AltHolder);
				break;
			// getItemViewType only returns 0 to 6, so no row reaches this case.
			default:
				break;

			}
			// Bind again through the reuse branch so this row gets its listeners.
			return getView(position, convertView, parent);
		} else {
			// Runs for recycled rows and for the second pass over a newly built row. Every case
			// repeats the display binding and then attaches the listeners for its row type.
			switch (viewType) {
			case 0:
				// The recycled row's view type matches the position's, so its tag holds the holder
				// built for this case.
				thermostatHolder = (ThermostatHolder) convertView.getTag();
				if (device.isLinkStatus()) {
					thermostatHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_thermostat);
					thermostatHolder.deviceName.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					thermostatHolder.currentTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					thermostatHolder.humidity.setTextColor(context.getResources().getColor(R.color.temperature_text_white));

					if (DeviceInfoDao.getInstance(context).getRefresh(device.getIeee(), device.getEp()) == 0) {
						thermostatHolder.refreshIcon.setVisibility(View.VISIBLE);
					} else {
						thermostatHolder.refreshIcon.setVisibility(View.GONE);
					}
				} else {
					thermostatHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_thermostat_disconection);
					thermostatHolder.deviceName.setTextColor(Color.rgb(125, 125, 125));
					thermostatHolder.currentTemp.setTextColor(Color.rgb(125, 125, 125));
					thermostatHolder.humidity.setTextColor(Color.rgb(125, 125, 125));
					thermostatHolder.setTemp.setTextColor(Color.rgb(125, 125, 125));
					thermostatHolder.currentTemp.setText("--");
					thermostatHolder.humidity.setText("--");
					thermostatHolder.setTemp.setText("--");
					thermostatHolder.refreshIcon.setVisibility(View.GONE);
				}

				if (editMode) {
					thermostatHolder.deleteButton.setVisibility(View.VISIBLE);
					thermostatHolder.normalLayout.setVisibility(View.GONE);
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						thermostatHolder.editLayout.setVisibility(View.VISIBLE);
						thermostatHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						thermostatHolder.editLayout.setVisibility(View.GONE);
						thermostatHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					thermostatHolder.deleteButton.setVisibility(View.GONE);
					thermostatHolder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						thermostatHolder.normalLayout.setVisibility(View.VISIBLE);
						thermostatHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						thermostatHolder.normalLayout.setVisibility(View.GONE);
						thermostatHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}
				thermostatHolder.deviceName.setText(device.getName());
				Pct501ParameterBean bPct501 = (Pct501ParameterBean) device.getDeviceParameter();
				thermostatHolder.humidity.setText(String.valueOf(bPct501.getHumidity()) + "%");

				if (bPct501.getDisplayMode() == 0) {
					thermostatHolder.currentTemp.setText(bPct501.getCurrentTemper() + "℃");
				} else {
					thermostatHolder.currentTemp.setText(LevelConverter.toLevel(bPct501.getCurrentTemper()) + "℉");
				}

				if ("heat".equals(bPct501.getSystem())) {
					thermostatHolder.setTemp.setVisibility(View.VISIBLE);
					if (bPct501.getDisplayMode() == 0) {
						if ((int) (bPct501.getHeatTemper() * 10.0) % 10 == 0 || (int) (bPct501.getHeatTemper() * 10.0) % 10 == 5) {
							int temp = (int) (bPct501.getHeatTemper() * 10.0);
							thermostatHolder.setTemp.setText((float) (temp / 10.0) + "℃");
						} else {
							double temp = LevelConverter.toLevel(LevelConverter.toLevel(bPct501.getHeatTemper()));
							thermostatHolder.setTemp.setText(temp + "℃");
						}
					} else {
						thermostatHolder.setTemp.setText(LevelConverter.toLevel(bPct501.getHeatTemper()) + "℉");
					}
				} else if ("cool".equals(bPct501.getSystem())) {
					thermostatHolder.setTemp.setVisibility(View.VISIBLE);
					if (bPct501.getDisplayMode() == 0) {
						if ((int) (bPct501.getCoolTemper() * 10.0) % 10 == 0 || (int) (bPct501.getCoolTemper() * 10.0) % 10 == 5) {
							int temp = (int) (bPct501.getCoolTemper() * 10.0);
							thermostatHolder.setTemp.setText((float) (temp / 10.0) + "℃");
						} else {
							double temp = LevelConverter.toLevel(LevelConverter.toLevel(bPct501.getCoolTemper()));
							thermostatHolder.setTemp.setText(temp + "℃");
						}
					} else {
						thermostatHolder.setTemp.setText(LevelConverter.toLevel(bPct501.getCoolTemper()) + "℉");
					}
				} else if ("off".equals(bPct501.getSystem())) {
					thermostatHolder.setTemp.setVisibility(View.INVISIBLE);
				}

				if ("free".equals(bPct501.getWorking())) {
					ColorStateList csl = context.getResources().getColorStateList(R.color.tempperatur_text_white);
					thermostatHolder.setTemp.setTextColor(csl);
				} else if ("heat".equals(bPct501.getWorking()) || "heat2nd".equals(bPct501.getWorking())) {
					thermostatHolder.setTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_red));
				} else if ("cool".equals(bPct501.getWorking()) || "cool2nd".equals(bPct501.getWorking())) {
					thermostatHolder.setTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_blue));
				} else {
					ColorStateList csl = context.getResources().getColorStateList(R.color.tempperatur_text_white);
					thermostatHolder.setTemp.setTextColor(csl);
				}

				// The schedule screen opens only for linked devices, whether or not edit mode is
				// on. The device travels as a Serializable under the key "divice_info", and any
				// reader must use that exact spelling.
				thermostatHolder.scheduleButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (device.isLinkStatus()) {
							Intent intent = new Intent(context, ScheduleActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("divice_info", device);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}
				});

				// There is no link or editMode check here, because the delete button is visible
				// only in edit mode. The action goes through confirmRemove's dialog rather than
				// happening at once.
				thermostatHolder.deleteButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						confirmRemove(device);
					}
				});

				// Thermostat rows (types 0, 5 and 6) allow renaming whenever the device is linked.
				// The air-condition, Wa201, study-model and temperature rows also require edit
				// mode.
				thermostatHolder.renameButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						if (device.isLinkStatus()) {
							showRenameDialog(device, device.getName());
						}
					}
				});

				// Both flags are read at click time, so this listener does nothing once the owner
				// has turned edit mode off, even if the row was not rebound.
				thermostatHolder.identifyButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (editMode && device.isLinkStatus()) {
							controller.startIdentify(device);
						}
					}
				});

				// The set-icon buttons on every row type only show this toast.
				thermostatHolder.setIconButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ToastUtils.showToast(context, "set icon");
					}
				});

				// Asks the fragment to refresh this device. The icon is shown only for linked
				// devices whose getRefresh value is 0, as set during binding.
				thermostatHolder.refreshIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						controller.refreshDeviceState(device);
					}
				});

				break;
			case 1:
				// Air-condition rows get delete, rename, identify and set-icon listeners, but no
				// refresh or schedule listener, because their holder has no such views.
				airConditionHolder = (AirConditionHolder) convertView.getTag();
				if (device.isLinkStatus()) {
					airConditionHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_aircondition);
					airConditionHolder.deviceName.setTextColor(Color.WHITE);
				} else {
					airConditionHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_aircondition_disconection);
					airConditionHolder.deviceName.setTextColor(Color.rgb(125, 125, 125));
				}
				if (editMode) {
					airConditionHolder.deleteButton.setVisibility(View.VISIBLE);
					airConditionHolder.normalLayout.setVisibility(View.GONE);
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						airConditionHolder.editLayout.setVisibility(View.VISIBLE);
						airConditionHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						airConditionHolder.editLayout.setVisibility(View.GONE);
						airConditionHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					airConditionHolder.deleteButton.setVisibility(View.GONE);
					airConditionHolder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						airConditionHolder.normalLayout.setVisibility(View.VISIBLE);
						airConditionHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						airConditionHolder.normalLayout.setVisibility(View.GONE);
						airConditionHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}
				airConditionHolder.deviceName.setText(device.getName());

				airConditionHolder.deleteButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						confirmRemove(device);
					}
				});

				airConditionHolder.renameButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						if (editMode && device.isLinkStatus()) {
							showRenameDialog(device, device.getName());
						}
					}
				});

				airConditionHolder.identifyButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (editMode && device.isLinkStatus()) {
							controller.startIdentify(device);
						}
					}
				});

				airConditionHolder.setIconButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ToastUtils.showToast(context, "set icon");
					}
				});

				break;
			case 2:
				// Wa201 rows get the most listeners: the on/off switch, delete, rename, repair,
				// identify, schedule, set icon and refresh.
				wa201Holder = (Wa201Holder) convertView.getTag();
				if (device.isLinkStatus()) {
					wa201Holder.iconView.setBackgroundResource(R.drawable.z_ha_list_aircondition);
					wa201Holder.switchButton.setVisibility(View.VISIBLE);
					wa201Holder.deviceName.setTextColor(Color.WHITE);
					wa201Holder.currentValue.setTextColor(Color.WHITE);
					wa201Holder.setValue.setTextColor(Color.WHITE);
					if (DeviceInfoDao.getInstance(context).getRefresh(device.getIeee(), device.getEp()) == 0) {
						wa201Holder.refreshIcon.setVisibility(View.VISIBLE);
					} else {
						wa201Holder.refreshIcon.setVisibility(View.GONE);
					}
				} else {
					wa201Holder.iconView.setBackgroundResource(R.drawable.z_ha_list_aircondition_disconection);
					wa201Holder.switchButton.setVisibility(View.INVISIBLE);
					wa201Holder.deviceName.setTextColor(Color.rgb(125, 125, 125));
					wa201Holder.currentValue.setTextColor(Color.rgb(125, 125, 125));
					wa201Holder.setValue.setTextColor(Color.rgb(125, 125, 125));
					wa201Holder.currentValue.setText("--");
					wa201Holder.setValue.setText("--");
					wa201Holder.refreshIcon.setVisibility(View.GONE);
				}

				if (editMode) {
					wa201Holder.deleteButton.setVisibility(View.VISIBLE);
					wa201Holder.normalLayout.setVisibility(View.GONE);
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						wa201Holder.editLayout.setVisibility(View.VISIBLE);
						wa201Holder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						wa201Holder.editLayout.setVisibility(View.GONE);
						wa201Holder.disconnectedLayout.setVisibility(View.VISIBLE);
					}

				} else {
					wa201Holder.deleteButton.setVisibility(View.GONE);
					wa201Holder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						wa201Holder.normalLayout.setVisibility(View.VISIBLE);
						wa201Holder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						wa201Holder.normalLayout.setVisibility(View.GONE);
						wa201Holder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}
				wa201Holder.deviceName.setText(device.getName());
				Wa201ParameterBean bWa201 = (Wa201ParameterBean) device.getDeviceParameter();

				// Same half-even rounding as the first pass. The value is bound twice on a new
				// row, so the result depends only on the bean and isTempUnit.
				if (settings.isTempUnit()) {
					DecimalFormat df = new DecimalFormat("0");
					int number = Integer.parseInt(df.format(bWa201.getCurrentTemper()));
					wa201Holder.currentValue.setText(number + "℃");
				} else {
					wa201Holder.currentValue.setText(LevelConverter.toLevel(bWa201.getCurrentTemper()) + "℉");
				}

				if ("heat".equals(bWa201.getSystem())) {
					wa201Holder.setValue.setVisibility(View.VISIBLE);
					if (settings.isTempUnit()) {
						if ((int) (bWa201.getHeatTemper() * 10.0) % 10 == 0 || (int) (bWa201.getHeatTemper() * 10.0) % 10 == 5) {
							wa201Holder.setValue.setText(((int) (bWa201.getHeatTemper())) + "℃");
						} else {
							double temp = LevelConverter.toLevel(LevelConverter.toLevel(bWa201.getHeatTemper()));
							wa201Holder.setValue.setText(temp + "℃");
						}
					} else {
						wa201Holder.setValue.setText(LevelConverter.toLevel(bWa201.getHeatTemper()) + "℉");
					}
				} else if ("cool".equals(bWa201.getSystem())) {
					wa201Holder.setValue.setVisibility(View.VISIBLE);
					if (settings.isTempUnit()) {
						if ((int) (bWa201.getCoolTemper() * 10.0) % 10 == 0 || (int) (bWa201.getCoolTemper() * 10.0) % 10 == 5) {
							wa201Holder.setValue.setText(((int) (bWa201.getCoolTemper())) + "℃");
						} else {
							double temp = LevelConverter.toLevel(LevelConverter.toLevel(bWa201.getCoolTemper()));
							wa201Holder.setValue.setText(temp + "℃");
						}
					} else {
						wa201Holder.setValue.setText(LevelConverter.toLevel(bWa201.getCoolTemper()) + "℉");
					}
				} else {
					wa201Holder.setValue.setVisibility(View.INVISIBLE);
				}
				if ("off".equals(bWa201.getSystem())) {
					wa201Holder.switchButton.setSelected(false);
				} else if (!"default".equals(bWa201.getSystem())) {
					wa201Holder.switchButton.setSelected(true);
				}

				// The toggle direction comes from the switch's selected state as set during
				// binding. Turning off saves a mode code; turning on reads it back, applies it to
				// the bean and sends it through the fragment.
				wa201Holder.switchButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A disconnected device gets a toast and clickEnabled is left untouched,
						// so the next tap after reconnecting is still accepted.
						if (!device.isLinkStatus()) {
							ToastUtils.showToast(context, R.string.equipment_is_not_connected);
							return;
						}
						// clickEnabled is set to false before anything is sent, so further taps
						// are ignored until the owner calls setClickEnabled(true).
						if (clickEnabled) {
							clickEnabled = false;
							// Not selected means the unit is shown as off, so this path turns it
							// back on using the mode code stored for this device's IEEE address.
							if (!wa201Holder.switchButton.isSelected()) {
								// restore the mode saved when the unit was switched off
								switch (settings.getIntPref(device.getIeee())) {
								case 1: {
									Wa201ParameterBean bWa201 = (Wa201ParameterBean) device.getDeviceParameter();
									bWa201.setSystem("heat");
									break;
								}
								case 2: {
									Wa201ParameterBean bWa201 = (Wa201ParameterBean) device.getDeviceParameter();
									bWa201.setSystem("cool");
									break;
								}
								case 3: {
									Wa201ParameterBean bWa201 = (Wa201ParameterBean) device.getDeviceParameter();
									bWa201.setSystem("auto");
									break;
								}
								case 4: {
									Wa201ParameterBean bWa201 = (Wa201ParameterBean) device.getDeviceParameter();
									bWa201.setSystem("dry");
									break;
								}
								case 5: {
									Wa201ParameterBean bWa201 = (Wa201ParameterBean) device.getDeviceParameter();
									bWa201.setSystem("off");
									break;
								}
								case 6: {
									Wa201ParameterBean bWa201 = (Wa201ParameterBean) device.getDeviceParameter();
									bWa201.setSystem("fanOnly");
									break;
								}
								default:
									break;
								}
								// The same stored code is passed to sendCommand, so the command
								// number and the bean's system string always come from the same
								// preference value.
								controller.sendCommand(device, settings.getIntPref(device.getIeee()));
							} else {
								// Starts at 3 (auto), which is also what any unrecognised system
								// string maps to in the final else.
								int stat = 3;
								// Turns the current system string into the same 1 to 6 code used
								// when restoring. Example: "cool" is stored as 2, and the next
								// switch-on sets "cool" again and sends 2.
								if ("heat".equals(((Wa201ParameterBean) device.getDeviceParameter()).getSystem())) {

									stat = 1;
								} else if ("cool".equals(((Wa201ParameterBean) device.getDeviceParameter()).getSystem())) {

									stat = 2;
								} else if ("auto".equals(((Wa201ParameterBean) device.getDeviceParameter()).getSystem())) {

									stat = 3;
								} else if ("dry".equals(((Wa201ParameterBean) device.getDeviceParameter()).getSystem())) {

									stat = 4;
								} else if ("off".equals(((Wa201ParameterBean) device.getDeviceParameter()).getSystem())) {

									stat = 5;
								} else if ("fanOnly".equals(((Wa201ParameterBean) device.getDeviceParameter()).getSystem())) {

									stat = 6;
								} else {

									stat = 3;
								}

								((Wa201ParameterBean) device.getDeviceParameter()).setSystem("off");
								// The code is saved before the off command is sent, so the next
								// switch-on can restore it even if the bean is rebound with "off"
								// in the meantime.
								settings.setIntPref(device.getIeee(), stat);
								// Code 5 is the one that maps to "off" in the restore table,
								// matching the system string set on the bean just above.
								controller.sendCommand(device, 5);
							}
						}
					}
				});

				wa201Holder.deleteButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						confirmRemove(device);
					}
				});

				wa201Holder.renameButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						if (editMode && device.isLinkStatus()) {
							showRenameDialog(device, device.getName());
						}
					}
				});

				// Wa201 repair asks for confirmation first through confirmRepair. The study-model
				// row calls configureReporting directly.
				wa201Holder.repairButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						if (editMode && device.isLinkStatus()) {
							confirmRepair(device);
						}
					}
				});

				wa201Holder.identifyButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (editMode && device.isLinkStatus()) {
							controller.startIdentify(device);
						}
					}
				});

				// Unlike the thermostat rows, which start ScheduleActivity themselves, Wa201 rows
				// ask the fragment to open its schedule list. This requires edit mode and a link.
				wa201Holder.scheduleButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (editMode && device.isLinkStatus()) {
							controller.openScheduleList("divice_info", device);
						}
					}
				});

				wa201Holder.setIconButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ToastUtils.showToast(context, "set icon");
					}
				});

				wa201Holder.refreshIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						controller.refreshDeviceState(device);
					}
				});

				break;
			case 3:
				// Study-model rows get delete, rename, repair, identify and set-icon listeners;
				// their layout has no switch, schedule or refresh views.
				studyModelHolder = (StudyModelHolder) convertView.getTag();
				if (device.isLinkStatus()) {
					studyModelHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_aircondition);
					studyModelHolder.deviceName.setTextColor(Color.WHITE);
				} else {
					studyModelHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_aircondition_disconection);
					studyModelHolder.deviceName.setTextColor(Color.rgb(125, 125, 125));
				}
				if (editMode) {
					studyModelHolder.deleteButton.setVisibility(View.VISIBLE);
					studyModelHolder.normalLayout.setVisibility(View.GONE);
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						studyModelHolder.editLayout.setVisibility(View.VISIBLE);
						studyModelHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						studyModelHolder.editLayout.setVisibility(View.GONE);
						studyModelHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					studyModelHolder.deleteButton.setVisibility(View.GONE);
					studyModelHolder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						studyModelHolder.normalLayout.setVisibility(View.VISIBLE);
						studyModelHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						studyModelHolder.normalLayout.setVisibility(View.GONE);
						studyModelHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}
				studyModelHolder.deviceName.setText(device.getName());

				studyModelHolder.deleteButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						confirmRemove(device);
					}
				});

				studyModelHolder.renameButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						if (editMode && device.isLinkStatus()) {
							showRenameDialog(device, device.getName());
						}
					}
				});

				// No confirmation dialog here: with edit mode on and the device linked, one tap
				// calls configureReporting on the fragment.
				studyModelHolder.repairButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						if (editMode && device.isLinkStatus()) {
							controller.configureReporting(device);
						}
					}
				});

				studyModelHolder.identifyButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (editMode && device.isLinkStatus()) {
							controller.startIdentify(device);
						}
					}
				});

				studyModelHolder.setIconButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ToastUtils.showToast(context, "set icon");
					}
				});

				break;
			case 4:
				// Temperature-sensor rows get delete, rename, set-icon and refresh listeners;
				// their holder has no identify or schedule button.
				tempHumHolder = (TempHumHolder) convertView.getTag();
				if (device.isLinkStatus()) {
					tempHumHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_temp_hum);
					tempHumHolder.deviceName.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					tempHumHolder.tempValue.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					tempHumHolder.humValue.setTextColor(context.getResources().getColor(R.color.temperature_text_white));

					if (DeviceInfoDao.getInstance(context).getRefresh(device.getIeee(), device.getEp()) == 0) {
						tempHumHolder.refreshIcon.setVisibility(View.VISIBLE);
					} else {
						tempHumHolder.refreshIcon.setVisibility(View.GONE);
					}
				} else {
					tempHumHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_temp_hum_disconection);
					tempHumHolder.deviceName.setTextColor(Color.rgb(125, 125, 125));
					tempHumHolder.tempValue.setTextColor(Color.rgb(125, 125, 125));
					tempHumHolder.humValue.setTextColor(Color.rgb(125, 125, 125));
					tempHumHolder.tempValue.setText("--");
					tempHumHolder.humValue.setText("--");
					tempHumHolder.refreshIcon.setVisibility(View.GONE);
				}
				if (editMode) {
					tempHumHolder.deleteButton.setVisibility(View.VISIBLE);
					tempHumHolder.normalLayout.setVisibility(View.GONE);
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						tempHumHolder.editLayout.setVisibility(View.VISIBLE);
						tempHumHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						tempHumHolder.editLayout.setVisibility(View.GONE);
						tempHumHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					tempHumHolder.deleteButton.setVisibility(View.GONE);
					tempHumHolder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						tempHumHolder.normalLayout.setVisibility(View.VISIBLE);
						tempHumHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						tempHumHolder.normalLayout.setVisibility(View.GONE);
						tempHumHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}
				tempHumHolder.deviceName.setText(device.getName());
				z_SensorTempBean bTempHum = (z_SensorTempBean) device.getDeviceParameter();
				if (bTempHum.getTemp() == 0xffff || bTempHum.getTemp() == 0x8000) {
					tempHumHolder.tempValue.setText("--");
				} else {
					tempHumHolder.tempValue.setText((float) (bTempHum.getTemp() / 100.0) + "℃");
				}

				// The humidity partner is looked up again on every bind, so a new humidity reading
				// in DeviceInfoDao shows up the next time the row is bound.
				DeviceInfoBean humDevice = DeviceInfoDao.getInstance(context).findHumDevice(bTempHum.getIeee(), bTempHum.getEp());
				if (humDevice != null) {
					z_SensorHumBean bHum = (z_SensorHumBean) humDevice.getDeviceParameter();
					if (bHum.getHum() == 0xffff) {
						tempHumHolder.humValue.setText("--");
					} else {
						tempHumHolder.humValue.setText((float) (bHum.getHum() / 100.0) + "%");
					}
				} else {
					tempHumHolder.humValue.setText("--");
				}

				tempHumHolder.deleteButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmRemove(device);
					}
				});

				tempHumHolder.renameButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						if (editMode && device.isLinkStatus()) {
							showRenameDialog(device, device.getName());
						}
					}
				});

				tempHumHolder.setIconButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ToastUtils.showToast(context, "set icon");
					}
				});

				tempHumHolder.refreshIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						controller.refreshDeviceState(device);
					}
				});

				break;

			case 5:
				// Pct503 rows bind the same way as the first pass and get the same listener set as
				// the thermostat row, including a schedule button that starts ScheduleActivity
				// directly.
				pct503Holder = (Pct503Holder) convertView.getTag();
				if (device.isLinkStatus()) {
					pct503Holder.iconView.setBackgroundResource(R.drawable.z_ha_list_thermostat);
					pct503Holder.deviceName.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					pct503Holder.currentTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					pct503Holder.humidity.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					if (DeviceInfoDao.getInstance(context).getRefresh(device.getIeee(), device.getEp()) == 0) {
						pct503Holder.refreshIcon.setVisibility(View.VISIBLE);
					} else {
						pct503Holder.refreshIcon.setVisibility(View.GONE);
					}
				} else {
					pct503Holder.iconView.setBackgroundResource(R.drawable.z_ha_list_thermostat_disconection);
					pct503Holder.deviceName.setTextColor(Color.rgb(125, 125, 125));
					pct503Holder.currentTemp.setTextColor(Color.rgb(125, 125, 125));
					pct503Holder.humidity.setTextColor(Color.rgb(125, 125, 125));
					pct503Holder.setTemp.setTextColor(Color.rgb(125, 125, 125));
					pct503Holder.currentTemp.setText("--");
					pct503Holder.humidity.setText("--");
					pct503Holder.setTemp.setText("--");
					pct503Holder.refreshIcon.setVisibility(View.GONE);
				}

				if (editMode) {
					pct503Holder.deleteButton.setVisibility(View.VISIBLE);
					pct503Holder.normalLayout.setVisibility(View.GONE);
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						pct503Holder.editLayout.setVisibility(View.VISIBLE);
						pct503Holder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						pct503Holder.editLayout.setVisibility(View.GONE);
						pct503Holder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					pct503Holder.deleteButton.setVisibility(View.GONE);
					pct503Holder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						pct503Holder.normalLayout.setVisibility(View.VISIBLE);
						pct503Holder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						pct503Holder.normalLayout.setVisibility(View.GONE);
						pct503Holder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}
				pct503Holder.deviceName.setText(device.getName());
				Pct503ParameterBean bPct503 = (Pct503ParameterBean) device.getDeviceParameter();
				pct503Holder.humidity.setText(String.valueOf((bPct503.getHumidity() + 50) / 100) + "%");

				if (bPct503.getDisplayMode() == 0) {
					pct503Holder.currentTemp.setText((bPct503.getLocalTemp() / 10) / 10.0 + "℃");
				} else {
					pct503Holder.currentTemp.setText(LevelConverter.toLevel((bPct503.getLocalTemp() / 100.0)) + "℉");
				}
				// Same visibility reset as in the first pass. It matters most here, because a
				// recycled row may have been hidden by mode 0 for another device.
				pct503Holder.setTemp.setVisibility(View.VISIBLE);
				if (bPct503.getMode() == 4) {
					pct503Holder.setTemp.setVisibility(View.VISIBLE);
					if (bPct503.getDisplayMode() == 0) {
						pct503Holder.setTemp.setText((bPct503.getHeatTemper() / 10) / 10.0 + "℃");
					} else {
						pct503Holder.setTemp.setText(LevelConverter.toLevel((bPct503.getHeatTemper() / 100.0)) + "℉");
					}
				} else if (bPct503.getMode() == 3) {
					pct503Holder.setTemp.setVisibility(View.VISIBLE);
					if (bPct503.getDisplayMode() == 0) {
						pct503Holder.setTemp.setText((bPct503.getCoolTemper() / 10) / 10.0 + "℃");
					} else {
						pct503Holder.setTemp.setText(LevelConverter.toLevel((bPct503.getCoolTemper() / 100.0)) + "℉");
					}
				} else if (bPct503.getMode() == 0) {
					pct503Holder.setTemp.setVisibility(View.INVISIBLE);
				} else if (bPct503.getMode() == 1) {
					pct503Holder.setTemp.setText(context.getString(R.string.text_auto));
				} else if (bPct503.getMode() == 5) {
					pct503Holder.setTemp.setText(context.getString(R.string.text_emrgency_heat));
				}

				if (bPct503.getOccupancy() == 0) {
					pct503Holder.setTemp.setText(context.getString(R.string.text_away));
				}

				// Same colour rule as the first pass. A running value with no heat or cool bit,
				// such as 4, falls through to white.
				if (bPct503.getRunning() == 0) {
					ColorStateList csl = context.getResources().getColorStateList(R.color.tempperatur_text_white);
					pct503Holder.setTemp.setTextColor(csl);
				} else if (((bPct503.getRunning() & 1) == 1) || ((bPct503.getRunning() & 8) == 8)) {
					pct503Holder.setTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_red));
				} else if (((bPct503.getRunning() & 2) == 2) || ((bPct503.getRunning() & 16) == 16)) {
					pct503Holder.setTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_blue));
				} else {
					ColorStateList csl = context.getResources().getColorStateList(R.color.tempperatur_text_white);
					pct503Holder.setTemp.setTextColor(csl);
				}
				pct503Holder.scheduleButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (device.isLinkStatus()) {
							Intent intent = new Intent(context, ScheduleActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("divice_info", device);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}
				});

				pct503Holder.deleteButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						confirmRemove(device);
					}
				});

				pct503Holder.renameButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						if (device.isLinkStatus()) {
							showRenameDialog(device, device.getName());
						}
					}
				});

				pct503Holder.identifyButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (editMode && device.isLinkStatus()) {
							controller.startIdentify(device);
						}
					}
				});

				pct503Holder.setIconButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ToastUtils.showToast(context, "set icon");
					}
				});

				pct503Holder.refreshIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						controller.refreshDeviceState(device);
					}
				});
				break;
			case 6:
				// View type 6 rows rebind and attach the same listeners as type 5.
				pct503AltHolder = (Pct503AltHolder) convertView.getTag();
				if (device.isLinkStatus()) {
					pct503AltHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_thermostat);
					pct503AltHolder.deviceName.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					pct503AltHolder.currentTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					pct503AltHolder.humidity.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					if (DeviceInfoDao.getInstance(context).getRefresh(device.getIeee(), device.getEp()) == 0) {
						pct503AltHolder.refreshIcon.setVisibility(View.VISIBLE);
					} else {
						pct503AltHolder.refreshIcon.setVisibility(View.GONE);
					}
				} else {
					pct503AltHolder.iconView.setBackgroundResource(R.drawable.z_ha_list_thermostat_disconection);
					pct503AltHolder.deviceName.setTextColor(Color.rgb(125, 125, 125));
					pct503AltHolder.currentTemp.setTextColor(Color.rgb(125, 125, 125));
					pct503AltHolder.humidity.setTextColor(Color.rgb(125, 125, 125));
					pct503AltHolder.setTemp.setTextColor(Color.rgb(125, 125, 125));
					pct503AltHolder.currentTemp.setText("--");
					pct503AltHolder.humidity.setText("--");
					pct503AltHolder.setTemp.setText("--");
					pct503AltHolder.refreshIcon.setVisibility(View.GONE);
				}

				if (editMode) {
					pct503AltHolder.deleteButton.setVisibility(View.VISIBLE);
					pct503AltHolder.normalLayout.setVisibility(View.GONE);
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						pct503AltHolder.editLayout.setVisibility(View.VISIBLE);
						pct503AltHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						pct503AltHolder.editLayout.setVisibility(View.GONE);
						pct503AltHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				} else {
					pct503AltHolder.deleteButton.setVisibility(View.GONE);
					pct503AltHolder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						pct503AltHolder.normalLayout.setVisibility(View.VISIBLE);
						pct503AltHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						pct503AltHolder.normalLayout.setVisibility(View.GONE);
						pct503AltHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}
				pct503AltHolder.deviceName.setText(device.getName());
				Pct503ParameterBean bPct503A = (Pct503ParameterBean) device.getDeviceParameter();
				pct503AltHolder.humidity.setText(String.valueOf((bPct503A.getHumidity() + 50) / 100) + "%");

				if (bPct503A.getDisplayMode() == 0) {
					pct503AltHolder.currentTemp.setText((bPct503A.getLocalTemp() / 10) / 10.0 + "℃");
				} else {
					pct503AltHolder.currentTemp.setText(LevelConverter.toLevel((bPct503A.getLocalTemp() / 100.0)) + "℉");
				}
				pct503AltHolder.setTemp.setVisibility(View.VISIBLE);
				if (bPct503A.getMode() == 4) {
					pct503AltHolder.setTemp.setVisibility(View.VISIBLE);
					if (bPct503A.getDisplayMode() == 0) {
						pct503AltHolder.setTemp.setText((bPct503A.getHeatTemper() / 10) / 10.0 + "℃");
					} else {
						pct503AltHolder.setTemp.setText(LevelConverter.toLevel((bPct503A.getHeatTemper() / 100.0)) + "℉");
					}
				} else if (bPct503A.getMode() == 3) {
					pct503AltHolder.setTemp.setVisibility(View.VISIBLE);
					if (bPct503A.getDisplayMode() == 0) {
						pct503AltHolder.setTemp.setText((bPct503A.getCoolTemper() / 10) / 10.0 + "℃");
					} else {
						pct503AltHolder.setTemp.setText(LevelConverter.toLevel((bPct503A.getCoolTemper() / 100.0)) + "℉");
					}
				} else if (bPct503A.getMode() == 0) {
					pct503AltHolder.setTemp.setVisibility(View.INVISIBLE);
				} else if (bPct503A.getMode() == 1) {
					pct503AltHolder.setTemp.setText(context.getString(R.string.text_auto));
				} else if (bPct503A.getMode() == 5) {
					pct503AltHolder.setTemp.setText(context.getString(R.string.text_emrgency_heat));
				}

				if (bPct503A.getOccupancy() == 0) {
					pct503AltHolder.setTemp.setText(context.getString(R.string.text_away));
				}

				if (bPct503A.getRunning() == 0) {
					ColorStateList csl = context.getResources().getColorStateList(R.color.tempperatur_text_white);
					pct503AltHolder.setTemp.setTextColor(csl);
				} else if (((bPct503A.getRunning() & 1) == 1) || ((bPct503A.getRunning() & 8) == 8)) {
					pct503AltHolder.setTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_red));
				} else if (((bPct503A.getRunning() & 2) == 2) || ((bPct503A.getRunning() & 16) == 16)) {
					pct503AltHolder.setTemp.setTextColor(context.getResources().getColor(R.color.temperature_text_blue));
				} else {
					ColorStateList csl = context.getResources().getColorStateList(R.color.tempperatur_text_white);
					pct503AltHolder.setTemp.setTextColor(csl);
				}
				pct503AltHolder.scheduleButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (device.isLinkStatus()) {
							Intent intent = new Intent(context, ScheduleActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("divice_info", device);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}
				});

				pct503AltHolder.deleteButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						confirmRemove(device);
					}
				});

				pct503AltHolder.renameButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						if (device.isLinkStatus()) {
							showRenameDialog(device, device.getName());
						}
					}
				});

				pct503AltHolder.identifyButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (editMode && device.isLinkStatus()) {
							controller.startIdentify(device);
						}
					}
				});

				pct503AltHolder.setIconButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ToastUtils.showToast(context, "set icon");
					}
				});

				pct503AltHolder.refreshIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						controller.refreshDeviceState(device);
					}
				});
				break;
			default:
				break;
			}
		}

		// Only the reuse branch reaches this return, because the first branch returns the result
		// of its own recursive call.
		return convertView;
	}

	/**
	 * Asks for confirmation with text_remove_confirm. The confirm button passes the device to the
	 * fragment's renameDeviceAndSave, and both buttons dismiss the dialog.
	 */
	private void confirmRemove(final DeviceInfoBean device) {
		// Closes any dialog this adapter still has open, so only the newest one stays on screen.
		dismissDialog();
		dialog = new MessageDialog(context);
		dialog.showSingleLineMessage(context, context.getString(R.string.text_remove_confirm));
		dialog.setCancelClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDialog();
			}
		});
		dialog.setDefineClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				controller.renameDeviceAndSave(device);
				dismissDialog();
			}
		});
		dialog.show();
	}

	/**
	 * Asks for confirmation with text_repair. Only the confirm button triggers configureReporting,
	 * and both buttons close the dialog.
	 */
	private void confirmRepair(final DeviceInfoBean device) {
		dismissDialog();
		dialog = new MessageDialog(context);
		dialog.showSingleLineMessage(context, context.getString(R.string.text_repair));
		dialog.setCancelClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDialog();
			}
		});
		dialog.setDefineClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				controller.configureReporting(device);
				dismissDialog();
			}
		});
		dialog.show();
	}

	/**
	 * Builds a dialog around the dialog_edit_no_title_content layout with one text field. The
	 * dialog stays open until a name passes both checks, and then the trimmed name goes to the
	 * fragment's renameDevice.
	 */
	private void showRenameDialog(final DeviceInfoBean device, String current) {
		dismissDialog();
		dialog = new MessageDialog(context);
		// Clears the dialog's default message area before the custom view is inserted.
		dialog.clearContent();
		View customview = LayoutInflater.from(context).inflate(R.layout.dialog_edit_no_title_content, null);
		TextView name = (TextView) customview.findViewById(R.id.password_text);
		name.setText(context.getString(R.string.enter_name));
		final EditText nameInput = (EditText) customview.findViewById(R.id.wifi_input_password);
		// The current name is only a hint, so the field starts empty; confirming without typing
		// triggers the empty-name toast.
		nameInput.setHint(current);
		// Length is limited as the user types through GbkLengthLimitWatcher with a limit of 24.
		nameInput.addTextChangedListener(new GbkLengthLimitWatcher(24, nameInput));
		dialog.setCustomContent(customview);
		dialog.setDefineClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is checked after trimming, so a name of only spaces counts as empty.
				// Returning early keeps the dialog open for another try.
				if (nameInput.getText().toString().trim().equals("")) {
					ToastUtils.showToast(context, R.string.msg_name_cannot_be_null);
					return;
				}
				// The trimmed name must pass InputValidator.isValidFileName; otherwise a toast
				// shows device_regex_string and the dialog stays open.
				if (!InputValidator.isValidFileName(nameInput.getText().toString().trim())) {
					ToastUtils.showToast(context, R.string.device_regex_string);
					return;
				}
				// The trimmed name is sent, so leading and trailing spaces never reach the
				// fragment.
				controller.renameDevice(device, nameInput.getText().toString().trim());
				dismissDialog();
			}
		});
		dialog.show();
	}

	/**
	 * Does nothing before the first dialog exists. The field is not cleared afterwards, so later
	 * calls dismiss the same instance again until a new dialog replaces it.
	 */
	private void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
