/*
 * Builds the rows of a device list for a home screen, picking one of four row layouts per device:
 * switchable light, curtain, lock, or illumination sensor. getItemViewType sorts each device by
 * the class of its parameter object or by its numeric device type, and getView inflates or reuses
 * the matching layout and shows or hides its parts by two inputs: the device's link status and the
 * adapter-wide edit mode. Button taps go back to the owning HomeFragment, which does the actual
 * device work. Remove and rename go through a confirmation or input dialog first; only one dialog
 * field is kept, and the previous dialog is dismissed before a new one opens.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.devicelist.HomeFragment;
import com.app.owon.util.GbkLengthLimitWatcher;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;

import java.util.List;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.z_SensorIlluminationBean;
import owon.sdk.entity.z_SmartCurtainBean;
import owon.sdk.entity.z_SmartLightBean;
import owon.sdk.util.InputValidator;

/**
 * A list adapter for one device list. The caller owns the list object and must tell the adapter to
 * redraw after changing it or the mode.
 */
public class DeviceListAdapter extends BaseAdapter {

	/**
	 * Taken from the fragment's activity when the adapter is built. Used to inflate layouts, read
	 * resources and strings, open the DAO and show toasts and dialogs.
	 */
	private Context context;
	/**
	 * Row count and every row's data come from this list, read by index on each call. The list is
	 * never copied, so changes to it appear only on the next redraw.
	 */
	private List<DeviceInfoBean> devices;

	/**
	 * Read both when rows are drawn and when some click handlers fire. Because the handlers read
	 * the field rather than a copy, a mode change affects rename, schedule and identify taps at
	 * once, even before the rows redraw.
	 */
	private boolean editMode;
	/**
	 * Receives every device action from the rows and dialogs: toggle, curtain control, rename,
	 * identify, remove and others.
	 */
	HomeFragment controller;

	/**
	 * Keeps the list and mode as given. The context is the controller's activity at build time, so
	 * the fragment should be attached when the adapter is created.
	 */
	public DeviceListAdapter(HomeFragment controller, List<DeviceInfoBean> devices, boolean editMode) {
		Log.i("DeviceDBManager", "ControlListAdapter");
		this.context = controller.getActivity();
		this.devices = devices;
		this.editMode = editMode;
		this.controller = controller;
	}

	/**
	 * Swaps the backing list. It does not call notifyDataSetChanged, so the caller must do that
	 * for the list to redraw.
	 */
	public void setDevices(List<DeviceInfoBean> devices) {
		this.devices = devices;
	}

	/**
	 * Like setDevices, it only stores the flag. Rows show the new mode after the caller notifies
	 * the adapter, though click handlers see it at once.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	/**
	 * Returns the position itself, boxed as an Integer, not the DeviceInfoBean. Callers wanting
	 * the device must index their own list.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * The row id is the position, so ids are not stable when the list is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Must cover every value getItemViewType can return, 0 through 3. Otherwise the list's view
	 * recycler can hand a row a convertView of the wrong layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * Checks run in order and the first match wins. A light parameter gives 0, a curtain parameter
	 * gives 1, then the two device type values give 2 (lock layout) and 3 (illumination layout).
	 */
	@Override
	public int getItemViewType(int position) {
		// Any device matching none of the four checks keeps 0 and is drawn with the light layout.
		int lightType = 0;
		if (devices.get(position).getDeviceParameter() instanceof z_SmartLightBean) {
			lightType = 0;
		} else if (devices.get(position).getDeviceParameter() instanceof z_SmartCurtainBean) {
			lightType = 1;
		} else if (devices.get(position).getDeviceType() == 0xc451) {
			lightType = 2;
		} else if (devices.get(position).getDeviceType() == 0x0106) {
			lightType = 3;
		}
		return lightType;
	}

	/**
	 * Rows are built in two passes. A new row is inflated and its holder filled, then getView runs
	 * again with that view, so the reuse branch sets the state and attaches listeners. A recycled
	 * row goes straight to the reuse branch.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listeners created below can capture the device shown in this row at
		// bind time.
		final DeviceInfoBean device = devices.get(position);
		final CurtainHolder curtainHolder;
		final LightHolder lightHolder;
		final IlluminationHolder illuminationHolder;

		// Chooses both the layout to inflate and the holder class expected in a recycled view's
		// tag. These must stay paired: types 0 and 2 use LightHolder, 1 uses CurtainHolder, and 3
		// uses IlluminationHolder.
		int type = getItemViewType(position);
		// Creation branch. It repeats the state logic of the reuse branch, so any change to
		// visibility or colours should be made in both branches. The reuse pass that follows
		// overwrites whatever is set here.
		if (convertView == null) {
			switch (type) {
			case 0:// 灯
				lightHolder = new LightHolder();

				// Inflated without a parent. The holder keeps direct references, so later binds
				// skip findViewById.
				convertView = LayoutInflater.from(context).inflate(R.layout.z_ha_content_light, null);
				lightHolder.nameText = (TextView) convertView.findViewById(R.id.temperature_device_name);
				lightHolder.onButton = (Button) convertView.findViewById(R.id.home_lightswitch_on);
				lightHolder.offButton = (Button) convertView.findViewById(R.id.home_lightswitch_off);
				lightHolder.iconText = (TextView) convertView.findViewById(R.id.ha_light_icon);
				lightHolder.scheduleText = (TextView) convertView.findViewById(R.id.ha_light_schedule);
				lightHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ha_delete);
				lightHolder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.ha_title);
				lightHolder.renameText = (TextView) convertView.findViewById(R.id.home_schedule_rename);
				lightHolder.normalLayout = (LinearLayout) convertView.findViewById(R.id.normal_modle);
				lightHolder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_modle);
				lightHolder.disconnectedLayout = (LinearLayout) convertView.findViewById(R.id.disconnection_modle);
				lightHolder.identifyText = (TextView) convertView.findViewById(R.id.ha_light_identify);
				lightHolder.bindText = (TextView) convertView.findViewById(R.id.ha_light_bind);
				lightHolder.setIconText = (TextView) convertView.findViewById(R.id.ha_light_set_icon);
				lightHolder.arrowLayout = (LinearLayout) convertView.findViewById(R.id.zll_arrow);
				lightHolder.refreshText = (TextView) convertView.findViewById(R.id.refresh_icon);
				// 状态
				if (device.isLinkStatus()) {
					// A linked light starts with the closed icon, white name and both switch
					// buttons. The icon is switched to the open image only when the stored switch
					// state is exactly "on", so any other state keeps the closed image.
					lightHolder.iconText.setBackgroundResource(R.drawable.z_ha_list_light_close);
					lightHolder.nameText.setTextColor(Color.WHITE);
					lightHolder.onButton.setVisibility(View.VISIBLE);
					lightHolder.offButton.setVisibility(View.VISIBLE);
					// 模式
					if (!editMode) {
						lightHolder.deleteLayout.setVisibility(View.GONE);
						lightHolder.editLayout.setVisibility(View.GONE);
						lightHolder.normalLayout.setVisibility(View.VISIBLE);
						lightHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						lightHolder.deleteLayout.setVisibility(View.VISIBLE);
						lightHolder.editLayout.setVisibility(View.VISIBLE);
						lightHolder.normalLayout.setVisibility(View.GONE);
						lightHolder.disconnectedLayout.setVisibility(View.GONE);
						// In edit mode, only these four device types get a visible identify
						// control. Others keep its space but hide it with INVISIBLE.
						if (device.getDeviceType() == 257 || device.getDeviceType() == 258
								|| device.getDeviceType() == 544 || device.getDeviceType() == 256) {
							lightHolder.identifyText.setVisibility(View.VISIBLE);
						} else {
							lightHolder.identifyText.setVisibility(View.INVISIBLE);
						}
					}
					// 图标
					if (((z_SmartLightBean) device.getDeviceParameter()).getSwitchgear().equals("on")) {
						lightHolder.iconText.setBackgroundResource(R.drawable.z_ha_list_light_open);
					} else if (((z_SmartLightBean) device.getDeviceParameter()).getSwitchgear().equals("off")) {
						lightHolder.iconText.setBackgroundResource(R.drawable.z_ha_list_light_close);
					}
					// 箭头
					if (device.getDeviceType() == 257 || device.getDeviceType() == 258) {
						lightHolder.arrowLayout.setVisibility(View.VISIBLE);
					} else {
						lightHolder.arrowLayout.setVisibility(View.INVISIBLE);
					}
					// 刷新按键
					if (DeviceInfoDao.getInstance(context).getRefresh(device.getIeee(), device.getEp()) == 0) { // 显示刷新按键
						// The DAO is queried per device (ieee and ep) on every bind. A stored
						// refresh value of 0 shows the refresh icon; any other value hides it.
						lightHolder.refreshText.setVisibility(View.VISIBLE);
					} else { // 不显示刷新按键
						lightHolder.refreshText.setVisibility(View.GONE);
					}
				} else {
					// An unlinked light is drawn with a grey name and the closed icon. It shows
					// the disconnected layout in both modes, and edit mode adds only the delete
					// layout.
					lightHolder.nameText.setTextColor(Color.rgb(125, 125, 125));
					lightHolder.iconText.setBackgroundResource(R.drawable.z_ha_list_light_close);
					// 模式
					if (!editMode) {
						lightHolder.deleteLayout.setVisibility(View.GONE);
						lightHolder.editLayout.setVisibility(View.GONE);
						lightHolder.normalLayout.setVisibility(View.GONE);
						lightHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					} else {
						lightHolder.deleteLayout.setVisibility(View.VISIBLE);
						lightHolder.editLayout.setVisibility(View.GONE);
						lightHolder.normalLayout.setVisibility(View.GONE);
						lightHolder.disconnectedLayout.setVisibility(View.VISIBLE);
						if (device.getDeviceType() == 257 || device.getDeviceType() == 258
								|| device.getDeviceType() == 544 || device.getDeviceType() == 256) {
							lightHolder.identifyText.setVisibility(View.VISIBLE);
						} else {
							lightHolder.identifyText.setVisibility(View.INVISIBLE);
						}
					}
					// The refresh icon is hidden for every unlinked light, whatever the DAO holds.
					lightHolder.refreshText.setVisibility(View.GONE);
				}

				lightHolder.nameText.setText(device.getName());

				// The tag is how the reuse branch finds this holder. Without it the cast in the
				// reuse branch would fail.
				convertView.setTag(lightHolder);
				break;
			case 1:// 窗帘
				curtainHolder = new CurtainHolder();

				// Curtain rows have no arrow, schedule or bind controls, so CurtainHolder leaves
				// those out.
				convertView = LayoutInflater.from(context).inflate(R.layout.z_ha_content_curtains, null);
				curtainHolder.nameText = (TextView) convertView.findViewById(R.id.ha_curtain_name);
				curtainHolder.iconText = (TextView) convertView.findViewById(R.id.ha_curtain_icon);
				curtainHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ha_delete);
				curtainHolder.renameText = (TextView) convertView.findViewById(R.id.ha_curtain_rename);
				curtainHolder.normalLayout = (LinearLayout) convertView.findViewById(R.id.normal_modle);
				curtainHolder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_modle);
				curtainHolder.disconnectedLayout = (LinearLayout) convertView.findViewById(R.id.disconnection_modle);
				curtainHolder.identifyText = (TextView) convertView.findViewById(R.id.ha_curtain_identify);
				curtainHolder.openButton = (Button) convertView.findViewById(R.id.home_curtain_open);
				curtainHolder.closeButton = (Button) convertView.findViewById(R.id.home_curtain_close);
				curtainHolder.stopButton = (Button) convertView.findViewById(R.id.home_curtain_stop);
				curtainHolder.setIconText = (TextView) convertView.findViewById(R.id.ha_curtain_set_icon);
				curtainHolder.refreshText = (TextView) convertView.findViewById(R.id.refresh_icon);
				// Curtains never show the refresh icon; the reuse branch does not touch it, so it
				// stays hidden.
				curtainHolder.refreshText.setVisibility(View.GONE);
				if (device.isLinkStatus()) {
					curtainHolder.iconText.setBackgroundResource(R.drawable.z_ha_list_window_close);
					curtainHolder.nameText.setTextColor(Color.WHITE);
					curtainHolder.openButton.setVisibility(View.VISIBLE);
					curtainHolder.closeButton.setVisibility(View.VISIBLE);
					curtainHolder.stopButton.setVisibility(View.VISIBLE);
					if (!editMode) {
						curtainHolder.deleteLayout.setVisibility(View.GONE);
						curtainHolder.editLayout.setVisibility(View.GONE);
						curtainHolder.normalLayout.setVisibility(View.VISIBLE);
						curtainHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						curtainHolder.deleteLayout.setVisibility(View.VISIBLE);
						curtainHolder.editLayout.setVisibility(View.VISIBLE);
						curtainHolder.normalLayout.setVisibility(View.GONE);
						curtainHolder.disconnectedLayout.setVisibility(View.GONE);
						curtainHolder.identifyText.setVisibility(View.VISIBLE);
					}
				} else {
					curtainHolder.nameText.setTextColor(Color.rgb(125, 125, 125));
					curtainHolder.iconText.setBackgroundResource(R.drawable.z_ha_list_window_disconnected);
					if (!editMode) {
						curtainHolder.deleteLayout.setVisibility(View.GONE);
						curtainHolder.editLayout.setVisibility(View.GONE);
						curtainHolder.normalLayout.setVisibility(View.GONE);
						curtainHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					} else {
						curtainHolder.deleteLayout.setVisibility(View.VISIBLE);
						curtainHolder.editLayout.setVisibility(View.GONE);
						curtainHolder.normalLayout.setVisibility(View.GONE);
						curtainHolder.disconnectedLayout.setVisibility(View.VISIBLE);
						curtainHolder.identifyText.setVisibility(View.VISIBLE);
					}
				}

				curtainHolder.nameText.setText(device.getName());

				convertView.setTag(curtainHolder);
				break;
			case 2:// 门锁
				// Lock rows reuse LightHolder but fill only what the lock layout has. offButton,
				// scheduleText, bindText and setIconText stay null, and the lock reuse branch
				// never touches them.
				lightHolder = new LightHolder();

				convertView = LayoutInflater.from(context).inflate(R.layout.z_ha_content_lock, null);
				lightHolder.nameText = (TextView) convertView.findViewById(R.id.temperature_device_name);
				lightHolder.onButton = (Button) convertView.findViewById(R.id.home_lightswitch_on);
				lightHolder.iconText = (TextView) convertView.findViewById(R.id.ha_light_icon);
				lightHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ha_delete);
				lightHolder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.ha_title);
				lightHolder.renameText = (TextView) convertView.findViewById(R.id.home_schedule_rename);
				lightHolder.normalLayout = (LinearLayout) convertView.findViewById(R.id.normal_modle);
				lightHolder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_modle);
				lightHolder.disconnectedLayout = (LinearLayout) convertView.findViewById(R.id.disconnection_modle);
				lightHolder.identifyText = (TextView) convertView.findViewById(R.id.ha_light_identify);
				lightHolder.arrowLayout = (LinearLayout) convertView.findViewById(R.id.zll_arrow);
				lightHolder.refreshText = (TextView) convertView.findViewById(R.id.refresh_icon);

				// Lock rows never show the refresh icon.
				lightHolder.refreshText.setVisibility(View.GONE);
				// 状态
				if (device.isLinkStatus()) {
					lightHolder.iconText.setBackgroundResource(R.drawable.lock_normal);
					lightHolder.nameText.setTextColor(Color.WHITE);
					lightHolder.onButton.setVisibility(View.VISIBLE);
					// 模式
					if (!editMode) {
						lightHolder.deleteLayout.setVisibility(View.GONE);
						lightHolder.editLayout.setVisibility(View.GONE);
						lightHolder.normalLayout.setVisibility(View.VISIBLE);
						lightHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						lightHolder.deleteLayout.setVisibility(View.VISIBLE);
						lightHolder.editLayout.setVisibility(View.VISIBLE);
						lightHolder.normalLayout.setVisibility(View.GONE);
						lightHolder.disconnectedLayout.setVisibility(View.GONE);
						lightHolder.identifyText.setVisibility(View.VISIBLE);
					}
					// 箭头
					lightHolder.arrowLayout.setVisibility(View.INVISIBLE);
				} else {
					lightHolder.nameText.setTextColor(Color.rgb(125, 125, 125));
					lightHolder.iconText.setBackgroundResource(R.drawable.lock_disconnected);
					// 模式
					if (!editMode) {
						lightHolder.deleteLayout.setVisibility(View.GONE);
						lightHolder.editLayout.setVisibility(View.GONE);
						lightHolder.normalLayout.setVisibility(View.GONE);
						lightHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					} else {
						lightHolder.deleteLayout.setVisibility(View.VISIBLE);
						lightHolder.editLayout.setVisibility(View.GONE);
						lightHolder.normalLayout.setVisibility(View.GONE);
						lightHolder.disconnectedLayout.setVisibility(View.VISIBLE);
						lightHolder.identifyText.setVisibility(View.VISIBLE);
					}
				}
				lightHolder.nameText.setText(device.getName());
				convertView.setTag(lightHolder);
				break;
			case 3: // 光照传感器
				illuminationHolder = new IlluminationHolder();
				// Illumination rows set edit/normal/disconnected visibility after the link-status
				// block, unlike the other types, which nest mode inside link status.
				convertView = LayoutInflater.from(context).inflate(R.layout.z_ha_content_illumination, null);
				illuminationHolder.nameText = (TextView) convertView.findViewById(R.id.temperature_device_name);
				illuminationHolder.valueText = (TextView) convertView.findViewById(R.id.temperature_current_value);
				illuminationHolder.humidityText = (TextView) convertView.findViewById(R.id.temperature_humidity_value);
				illuminationHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ha_delete);
				illuminationHolder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_modle);
				illuminationHolder.normalLayout = (LinearLayout) convertView.findViewById(R.id.normal_modle);
				illuminationHolder.disconnectedLayout = (LinearLayout) convertView.findViewById(R.id.disconnection_modle);
				illuminationHolder.renameText = (TextView) convertView.findViewById(R.id.temperature_rename);
				illuminationHolder.iconText = (TextView) convertView.findViewById(R.id.thermostat_icon);
				illuminationHolder.setIconText = (TextView) convertView.findViewById(R.id.temperature_set_icon);
				illuminationHolder.refreshText = (TextView) convertView.findViewById(R.id.refresh_icon);

				// 状态
				if (device.isLinkStatus()) {
					illuminationHolder.iconText.setBackgroundResource(R.drawable.illu_normal);
					illuminationHolder.nameText.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					illuminationHolder.valueText.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					illuminationHolder.humidityText.setTextColor(context.getResources().getColor(R.color.temperature_text_white));

					// 刷新按键
					if (DeviceInfoDao.getInstance(context).getRefresh(device.getIeee(), device.getEp()) == 0) { // 显示刷新按键
						illuminationHolder.refreshText.setVisibility(View.VISIBLE);
					} else { // 不显示刷新按键
						illuminationHolder.refreshText.setVisibility(View.GONE);
					}
				} else {
					illuminationHolder.iconText.setBackgroundResource(R.drawable.illu_disconnected);
					illuminationHolder.nameText.setTextColor(Color.rgb(125, 125, 125));
					illuminationHolder.valueText.setTextColor(Color.rgb(125, 125, 125));
					illuminationHolder.humidityText.setTextColor(Color.rgb(125, 125, 125));
					// Dashes mark missing readings while the sensor is unlinked. The value text is
					// set again further down from the stored reading, whatever the link state, so
					// only humidityText is sure to keep them.
					illuminationHolder.valueText.setText("--");
					illuminationHolder.humidityText.setText("--");
					illuminationHolder.refreshText.setVisibility(View.GONE);
				}

				// Edit mode always shows delete and hides the normal layout. Link status then
				// picks between the edit layout and the disconnected layout.
				if (editMode) {
					illuminationHolder.deleteLayout.setVisibility(View.VISIBLE);
					illuminationHolder.normalLayout.setVisibility(View.GONE);
					// A clickable row view handles touches itself, so the list's own item clicks
					// do not fire for it in edit mode. Outside edit mode it is reset to
					// non-clickable so they reach the list again.
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						illuminationHolder.editLayout.setVisibility(View.VISIBLE);
						illuminationHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						illuminationHolder.editLayout.setVisibility(View.GONE);
						illuminationHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}

				} else {
					illuminationHolder.deleteLayout.setVisibility(View.GONE);
					illuminationHolder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						illuminationHolder.normalLayout.setVisibility(View.VISIBLE);
						illuminationHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						illuminationHolder.normalLayout.setVisibility(View.GONE);
						illuminationHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}
				illuminationHolder.nameText.setText(device.getName());
				// Cast without a check. A device reaches type 3 through its device type alone, so
				// its parameter must be a z_SensorIlluminationBean.
				z_SensorIlluminationBean parameter = (z_SensorIlluminationBean) device.getDeviceParameter();
                // Zero gets its own "0 Lux" text. The formula below would give 10^(-1/10000),
                // about 1.00, instead of 0.
                if (parameter.getIllumination() == 0) {
                	illuminationHolder.valueText.setText("0 Lux");
                } else if (parameter.getIllumination() == 0xffff) { // 无效测量值
                	illuminationHolder.valueText.setText("--");
                } else {
                    // 测量值换算为 Lux: 10^((值-1)/10000)
                    double noTransformValue = Math.pow(10, (parameter.getIllumination()-1)/10000.0);
                    // Two decimals, for example a reading of 10001 gives 10^((10001-1)/10000) =
                    // 10^1, shown as "10.00 Lux", and 20001 gives "100.00 Lux".
                    illuminationHolder.valueText.setText(String.format("%.2f", noTransformValue) + " Lux");
                }

				convertView.setTag(illuminationHolder);
				break;
			}
			// Binds the click listeners through the reuse path.
			return getView(position, convertView, parent);
		} else {
			// Reuse branch. It runs for recycled rows and for the second pass of new rows. It
			// re-applies all state and replaces every listener, so a recycled view never keeps the
			// previous device's handlers.
			switch (type) {
			case 0:// 灯
				// The cast relies on type 0 views always carrying a LightHolder tag, which holds
				// because the recycler returns views of the same view type.
				lightHolder = (LightHolder) convertView.getTag();

				// 状态
				if (device.isLinkStatus()) {
					lightHolder.iconText.setBackgroundResource(R.drawable.z_ha_list_light_close);
					lightHolder.nameText.setTextColor(Color.WHITE);
					lightHolder.onButton.setVisibility(View.VISIBLE);
					lightHolder.offButton.setVisibility(View.VISIBLE);
					// 模式
					if (!editMode) {
						lightHolder.deleteLayout.setVisibility(View.GONE);
						lightHolder.editLayout.setVisibility(View.GONE);
						lightHolder.normalLayout.setVisibility(View.VISIBLE);
						lightHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						lightHolder.deleteLayout.setVisibility(View.VISIBLE);
						lightHolder.editLayout.setVisibility(View.VISIBLE);
						lightHolder.normalLayout.setVisibility(View.GONE);
						lightHolder.disconnectedLayout.setVisibility(View.GONE);
						if (device.getDeviceType() == 257 || device.getDeviceType() == 258
								|| device.getDeviceType() == 544 || device.getDeviceType() == 256) {
							lightHolder.identifyText.setVisibility(View.VISIBLE);
						} else {
							lightHolder.identifyText.setVisibility(View.INVISIBLE);
						}
					}
					// 图标
					if (((z_SmartLightBean) device.getDeviceParameter()).getSwitchgear().equals("on")) {
						lightHolder.iconText.setBackgroundResource(R.drawable.z_ha_list_light_open);
					} else if (((z_SmartLightBean) device.getDeviceParameter()).getSwitchgear().equals("off")) {
						lightHolder.iconText.setBackgroundResource(R.drawable.z_ha_list_light_close);
					}

					if (device.getDeviceType() == 257 || device.getDeviceType() == 258) {
						lightHolder.arrowLayout.setVisibility(View.VISIBLE);
					} else {
						lightHolder.arrowLayout.setVisibility(View.INVISIBLE);
					}
					// 刷新按键
					if (DeviceInfoDao.getInstance(context).getRefresh(device.getIeee(), device.getEp()) == 0) { // 显示刷新按键
						lightHolder.refreshText.setVisibility(View.VISIBLE);
					} else { // 不显示刷新按键
						lightHolder.refreshText.setVisibility(View.GONE);
					}
				} else {
					lightHolder.nameText.setTextColor(Color.rgb(125, 125, 125));
					lightHolder.iconText.setBackgroundResource(R.drawable.z_ha_list_light_close);
					// 模式
					if (!editMode) {
						lightHolder.deleteLayout.setVisibility(View.GONE);
						lightHolder.editLayout.setVisibility(View.GONE);
						lightHolder.normalLayout.setVisibility(View.GONE);
						lightHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					} else {
						lightHolder.deleteLayout.setVisibility(View.VISIBLE);
						lightHolder.editLayout.setVisibility(View.GONE);
						lightHolder.normalLayout.setVisibility(View.GONE);
						lightHolder.disconnectedLayout.setVisibility(View.VISIBLE);
						if (device.getDeviceType() == 257 || device.getDeviceType() == 258
								|| device.getDeviceType() == 544 || device.getDeviceType() == 256) {
							lightHolder.identifyText.setVisibility(View.VISIBLE);
						} else {
							lightHolder.identifyText.setVisibility(View.INVISIBLE);
						}
					}
					lightHolder.refreshText.setVisibility(View.GONE);
				}

				lightHolder.nameText.setText(device.getName());

				// 事件
				lightHolder.onButton.setOnClickListener(new  OnClickListener() { //Light开按扭

					@Override
					public void onClick(View v) {
						// Sends an on request for this device without checking edit mode or link
						// status.
						controller.toggleDevice(device, true);
					}
				});
				lightHolder.offButton.setOnClickListener(new OnClickListener() { //Light关按扭
					@Override
					public void onClick(View v) {
						// When the stored switch state is "error", off is sent only if the icon
						// currently shows the open image. The drawables are compared through their
						// constant state because each getDrawable call returns a new object. For
						// any other state, off is always sent.
						if (((z_SmartLightBean) device.getDeviceParameter()).getSwitchgear().equals("error")){
							if (lightHolder.iconText.getBackground().getConstantState()==context.getResources().getDrawable(R.drawable.z_ha_list_light_open).getConstantState()) // On状态关灯
								controller.toggleDevice(device, false);
						} else
							controller.toggleDevice(device, false);
					}
				});

				// Opens the detail screen. The arrow is visible only for device types 257 and 258,
				// but the listener is attached for every light row.
				lightHolder.arrowLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						controller.openDeviceDetail(device);
					}

				});

				// Removal goes through the confirmation dialog; the controller is told only after
				// the user confirms.
				lightHolder.deleteLayout.setOnClickListener(new OnClickListener() { //移除设备按扭

					@Override
					public void onClick(View v) {
						confirmRemove(device);
					}
				});

				lightHolder.renameText.setOnClickListener(new OnClickListener() { //改设备Name按扭
					@Override
					public void onClick(View v) {
						// The edit-mode and link check runs at tap time, so the rename dialog
						// opens only for a linked device while the adapter is in edit mode.
						if (editMode && device.isLinkStatus()) {
							showRenameDialog(device, device.getName());
						}
					}
				});

				lightHolder.scheduleText.setOnClickListener(new OnClickListener() { //日程表按扭
					@Override
					public void onClick(View v) {
						if (editMode && device.isLinkStatus()) {
							// The string tag passed here is given to the controller as is.
							controller.openScheduleList("ControlLightList", device);
						}
					}
				});

				lightHolder.identifyText.setOnClickListener(new OnClickListener() { //识别设备按扭
					@Override
					public void onClick(View v) {
						if (editMode && device.isLinkStatus()) {
							controller.startIdentify(device);
						}
					}
				});
				// No mode or link check; the tap is passed straight to the controller.
				lightHolder.bindText.setOnClickListener(new OnClickListener() { // 绑定设备按扭
					@Override
					public void onClick(View v) {
						controller.openBindPir("divice_info", device);
					}
				});
				lightHolder.setIconText.setOnClickListener(new OnClickListener() { //更换icon按扭
					@Override
					public void onClick(View v) {
						// Shows a fixed toast and nothing more.
						ToastUtils.showToast(context, "set icon");
					}
				});

				// The refresh icon's tap calls the controller's removeDevice for this device.
				lightHolder.refreshText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						controller.removeDevice(device);
					}
				});
				break;
			case 1:// 窗帘
				// Curtain binding follows the light rules, except identify is shown in edit mode
				// for every curtain, whatever the device type.
				curtainHolder = (CurtainHolder) convertView.getTag();
				if (device.isLinkStatus()) {
					curtainHolder.iconText.setBackgroundResource(R.drawable.z_ha_list_window_close);
					curtainHolder.nameText.setTextColor(Color.WHITE);
					curtainHolder.openButton.setVisibility(View.VISIBLE);
					curtainHolder.closeButton.setVisibility(View.VISIBLE);
					curtainHolder.stopButton.setVisibility(View.VISIBLE);
					if (!editMode) {
						curtainHolder.deleteLayout.setVisibility(View.GONE);
						curtainHolder.editLayout.setVisibility(View.GONE);
						curtainHolder.normalLayout.setVisibility(View.VISIBLE);
						curtainHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						curtainHolder.deleteLayout.setVisibility(View.VISIBLE);
						curtainHolder.editLayout.setVisibility(View.VISIBLE);
						curtainHolder.normalLayout.setVisibility(View.GONE);
						curtainHolder.disconnectedLayout.setVisibility(View.GONE);
						curtainHolder.identifyText.setVisibility(View.VISIBLE);
					}
				} else {
					curtainHolder.nameText.setTextColor(Color.rgb(125, 125, 125));
					curtainHolder.iconText.setBackgroundResource(R.drawable.z_ha_list_window_disconnected);
					if (!editMode) {
						curtainHolder.deleteLayout.setVisibility(View.GONE);
						curtainHolder.editLayout.setVisibility(View.GONE);
						curtainHolder.normalLayout.setVisibility(View.GONE);
						curtainHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					} else {
						curtainHolder.deleteLayout.setVisibility(View.VISIBLE);
						curtainHolder.editLayout.setVisibility(View.GONE);
						curtainHolder.normalLayout.setVisibility(View.GONE);
						curtainHolder.disconnectedLayout.setVisibility(View.VISIBLE);
						curtainHolder.identifyText.setVisibility(View.VISIBLE);
					}
				}

				curtainHolder.nameText.setText(device.getName());

				curtainHolder.openButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Curtain commands are passed as codes: open sends 0, close sends 1
						// (below), and stop sends 2.
						controller.controlDevice(device, 0);
					}
				});

				curtainHolder.closeButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						controller.controlDevice(device, 1);
					}
				});
				curtainHolder.stopButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						controller.controlDevice(device, 2);
					}
				});
				// Unlike light and lock rows, curtain rename and identify taps are not gated on
				// edit mode or link status.
				curtainHolder.renameText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showRenameDialog(device, device.getName());
					}
				});
				curtainHolder.identifyText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						controller.startIdentify(device);
					}

				});
				curtainHolder.setIconText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtils.showToast(context, "set icon");
					}
				});
				curtainHolder.deleteLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmRemove(device);
					}
				});
				break;
			case 2:// 门锁
				// Lock binding uses only the holder fields the lock layout filled. The arrow stays
				// INVISIBLE for linked locks.
				lightHolder = (LightHolder) convertView.getTag();

				// 状态
				if (device.isLinkStatus()) {
					lightHolder.iconText.setBackgroundResource(R.drawable.lock_normal);
					lightHolder.nameText.setTextColor(Color.WHITE);
					lightHolder.onButton.setVisibility(View.VISIBLE);
					// 模式
					if (!editMode) {
						lightHolder.deleteLayout.setVisibility(View.GONE);
						lightHolder.editLayout.setVisibility(View.GONE);
						lightHolder.normalLayout.setVisibility(View.VISIBLE);
						lightHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						lightHolder.deleteLayout.setVisibility(View.VISIBLE);
						lightHolder.editLayout.setVisibility(View.VISIBLE);
						lightHolder.normalLayout.setVisibility(View.GONE);
						lightHolder.disconnectedLayout.setVisibility(View.GONE);
						lightHolder.identifyText.setVisibility(View.VISIBLE);
					}
					// 箭头
					lightHolder.arrowLayout.setVisibility(View.INVISIBLE);
				} else {
					lightHolder.nameText.setTextColor(Color.rgb(125, 125, 125));
					lightHolder.iconText.setBackgroundResource(R.drawable.lock_disconnected);
					// 模式
					if (!editMode) {
						lightHolder.deleteLayout.setVisibility(View.GONE);
						lightHolder.editLayout.setVisibility(View.GONE);
						lightHolder.normalLayout.setVisibility(View.GONE);
						lightHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					} else {
						lightHolder.deleteLayout.setVisibility(View.VISIBLE);
						lightHolder.editLayout.setVisibility(View.GONE);
						lightHolder.normalLayout.setVisibility(View.GONE);
						lightHolder.disconnectedLayout.setVisibility(View.VISIBLE);
						lightHolder.identifyText.setVisibility(View.VISIBLE);
					}
				}

				lightHolder.nameText.setText(device.getName());

				// 事件
				lightHolder.onButton.setOnClickListener(new  OnClickListener() { //Light开按扭

					@Override
					public void onClick(View v) {
						// Locks have only an on button, which sends an on request through the same
						// toggle call lights use.
						controller.toggleDevice(device, true);
					}
				});
				lightHolder.deleteLayout.setOnClickListener(new OnClickListener() { //移除设备按扭
					@Override
					public void onClick(View v) {
						confirmRemove(device);
					}
				});

				lightHolder.renameText.setOnClickListener(new OnClickListener() { //改设备Name按扭
					@Override
					public void onClick(View v) {
						// Rename and identify on lock rows check edit mode and link status at tap
						// time, the same as light rows.
						if (editMode&&device.isLinkStatus()){
							showRenameDialog(device, device.getName());
						}
					}
				});

				lightHolder.identifyText.setOnClickListener(new OnClickListener() { //识别设备按扭
					@Override
					public void onClick(View v) {
						if (editMode&&device.isLinkStatus()){
							controller.startIdentify(device);
						}
					}
				});
				break;
			case 3: // 光照传感器
				// Mirrors the creation branch for type 3; keep the two in step when changing
				// display rules.
				illuminationHolder = (IlluminationHolder) convertView.getTag();
				// 状态
				if (device.isLinkStatus()) {
					illuminationHolder.iconText.setBackgroundResource(R.drawable.illu_normal);
					illuminationHolder.nameText.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					illuminationHolder.valueText.setTextColor(context.getResources().getColor(R.color.temperature_text_white));
					illuminationHolder.humidityText.setTextColor(context.getResources().getColor(R.color.temperature_text_white));

					// 刷新按键
					if (DeviceInfoDao.getInstance(context).getRefresh(device.getIeee(), device.getEp()) == 0) { // 显示刷新按键
						illuminationHolder.refreshText.setVisibility(View.VISIBLE);
					} else { // 不显示刷新按键
						illuminationHolder.refreshText.setVisibility(View.GONE);
					}
				} else {
					illuminationHolder.iconText.setBackgroundResource(R.drawable.illu_disconnected);
					illuminationHolder.nameText.setTextColor(Color.rgb(125, 125, 125));
					illuminationHolder.valueText.setTextColor(Color.rgb(125, 125, 125));
					illuminationHolder.humidityText.setTextColor(Color.rgb(125, 125, 125));
					illuminationHolder.valueText.setText("--");
					illuminationHolder.humidityText.setText("--");
					illuminationHolder.refreshText.setVisibility(View.GONE);
				}

				if (editMode) {
					illuminationHolder.deleteLayout.setVisibility(View.VISIBLE);
					illuminationHolder.normalLayout.setVisibility(View.GONE);
					convertView.setClickable(true);
					if (device.isLinkStatus()) {
						illuminationHolder.editLayout.setVisibility(View.VISIBLE);
						illuminationHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						illuminationHolder.editLayout.setVisibility(View.GONE);
						illuminationHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}

				} else {
					illuminationHolder.deleteLayout.setVisibility(View.GONE);
					illuminationHolder.editLayout.setVisibility(View.GONE);
					convertView.setClickable(false);
					if (device.isLinkStatus()) {
						illuminationHolder.normalLayout.setVisibility(View.VISIBLE);
						illuminationHolder.disconnectedLayout.setVisibility(View.GONE);
					} else {
						illuminationHolder.normalLayout.setVisibility(View.GONE);
						illuminationHolder.disconnectedLayout.setVisibility(View.VISIBLE);
					}
				}

				illuminationHolder.nameText.setText(device.getName());
				// The reading is converted the same way as in the creation branch: 0 shows "0
				// Lux", 0xffff shows "--", and any other value is mapped through
				// 10^((value-1)/10000).
				z_SensorIlluminationBean parameter = (z_SensorIlluminationBean) device.getDeviceParameter();
				if (parameter.getIllumination() == 0) {
					illuminationHolder.valueText.setText("0 Lux");
				} else if (parameter.getIllumination() == 0xffff) { // 无效测量值
					illuminationHolder.valueText.setText("--");
				} else {
					// 测量值换算为 Lux: 10^((值-1)/10000)
					double noTransformValue = Math.pow(10, (parameter.getIllumination()-1)/10000.0);
					illuminationHolder.valueText.setText(String.format("%.2f", noTransformValue) + " Lux");
				}
				illuminationHolder.deleteLayout.setOnClickListener(new OnClickListener() {// 移除设备

					@Override
					public void onClick(View v) {
						confirmRemove(device);
					}
				});
				illuminationHolder.renameText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (editMode && device.isLinkStatus()) {
							showRenameDialog(device, device.getName());
						}
					}
				});
				// Attached with an empty body, so taps on this control do nothing.
				illuminationHolder.setIconText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}

				});
				// As for lights, the refresh icon's tap calls removeDevice on the controller.
				illuminationHolder.refreshText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						controller.removeDevice(device);
					}
				});
				convertView.setTag(illuminationHolder);
				break;
			}
		}

		// Reached only from the reuse branch. The creation branch always returns through the
		// second getView call.
		return convertView;
	}

	/**
	 * Shared by the remove and rename dialogs. Each new dialog replaces the reference, so only the
	 * latest can be dismissed through it.
	 */
	MessageDialog dialog;

	/**
	 * 移除设备
	 */
	private void confirmRemove(final DeviceInfoBean device) {
		// Closes any earlier dialog first, so a second tap does not leave an older dialog open
		// with no reference to it.
		dismissDialog();
		dialog = new MessageDialog(context);
		dialog.showSingleLineMessage(context, context.getString(R.string.text_remove_confirm));

		dialog.setCancelClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		// On confirm, the device is handed to selectDevice before the dialog closes; cancel only
		// closes it.
		dialog.setDefineClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.selectDevice(device);
				dismissDialog();
			}
		});
		dialog.show();
	}

	/**
	 * 更换设备名称
	 */
	private void showRenameDialog(final DeviceInfoBean device, String name) {
		// Same one-dialog rule as confirmRemove.
		dismissDialog();
		dialog = new MessageDialog(context);
		dialog.clearContent();
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_no_title_content, null);
		TextView contentTxt = (TextView) view.findViewById(R.id.password_text);
		contentTxt.setText(context.getString(R.string.enter_name));
		final EditText input = (EditText) view.findViewById(R.id.wifi_input_password);
		// The current name appears as a hint only; the field starts empty, so the user must type
		// the whole new name.
		input.setHint(name);
		// The watcher is given a limit of 24 and the field it guards, and checks length as the
		// user types.
		input.addTextChangedListener(new GbkLengthLimitWatcher(24, input));
		dialog.setCustomContent(view);
		dialog.setDefineClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed text is checked. All-blank input shows a toast and keeps the dialog open
				// for another try.
				if (input.getText().toString().trim().equals("")) {
					ToastUtils.showToast(context, R.string.msg_name_cannot_be_null);
					return;
				}
				// Trimmed input must also pass the file-name validator, or a toast is shown and
				// the dialog stays open.
				if(!InputValidator.isValidFileName(input.getText().toString().trim())){
					ToastUtils.showToast(context, R.string.device_regex_string);
					return;
				}
				// Only input that passed both checks reaches the controller, already trimmed; the
				// dialog closes after the call.
				controller.renameDevice(device, input.getText().toString().trim());
				dismissDialog();
			}
		});
		dialog.show();
	}

	/**
	 * Tolerates no dialog having been shown yet. The field is not cleared, so later calls dismiss
	 * the same dialog again.
	 */
	private void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Holder for both light and lock rows. Light rows fill every field; lock rows leave offButton,
	 * scheduleText, bindText and setIconText null.
	 */
	class LightHolder {
		TextView nameText;
		TextView scheduleText;
		TextView iconText;
		TextView renameText;
		TextView identifyText;
		TextView setIconText;
		LinearLayout deleteLayout;
		RelativeLayout titleLayout;
		LinearLayout normalLayout;
		LinearLayout editLayout;
		LinearLayout disconnectedLayout;
		Button onButton;
		Button offButton;
		TextView bindText;
		LinearLayout arrowLayout;
		TextView refreshText;
	}

	/**
	 * Holder for curtain rows, filled once at inflation and read back from the view's tag on each
	 * reuse.
	 */
	class CurtainHolder {
		TextView nameText;
		TextView iconText;
		TextView renameText;
		TextView identifyText;
		TextView setIconText;
		LinearLayout deleteLayout;
		LinearLayout normalLayout;
		LinearLayout editLayout;
		LinearLayout disconnectedLayout;

		Button openButton;
		Button closeButton, stopButton;
		TextView refreshText;
	}

	/**
	 * Holder for illumination rows; humidityText is only recoloured and dashed, and is never given
	 * a reading.
	 */
	class IlluminationHolder {
		TextView nameText;
		TextView valueText, humidityText;
		LinearLayout deleteLayout, normalLayout, editLayout, disconnectedLayout;
		TextView renameText, iconText, setIconText, refreshText;
	}
}
