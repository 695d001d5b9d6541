/*
 * Feeds an Android list with one row per smart-plug device, picking one of four row layouts from
 * the runtime class of each device's parameter object. getView builds a row in two passes: with no
 * recycled view it inflates the layout, fills a holder with the row's child views, tags the row
 * with that holder and calls itself again with the row, so the recycled-row branch always does the
 * final binding and attaches every click handler. Each binding reads the device bean plus
 * per-endpoint icon names and a refresh flag from DeviceInfoDao, then shows normal, edit or
 * disconnected controls from the link status and the shared editMode flag. User actions are
 * forwarded to the owning DeviceListFragment, and removal, rename and reset confirmations go
 * through one MessageDialog held in a field.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.devicelist.DeviceListFragment;
import com.app.owon.util.GbkLengthLimitWatcher;
import com.app.owon.util.ResourceUtils;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;

import java.util.List;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.z_SmartPlugBean;
import owon.sdk.entity.z_SmartPlugBean_CT;
import owon.sdk.entity.z_ThreePhaseSmartPlugBean;
import owon.sdk.entity.z_TrackPlugBean;
import owon.sdk.util.InputValidator;
import owon.sdk.util.PrefsStore;

/**
 * Rows of different layouts are never recycled into one another because getViewTypeCount and
 * getItemViewType agree on four types; that is what lets each recycled branch of getView cast the
 * row's tag straight to its own holder class.
 */
public class DeviceListAdapter2 extends BaseAdapter {

	/**
	 * The fragment's activity, used for inflating rows, reading resources and strings, getting the
	 * DeviceInfoDao singleton, opening the prefs store and building dialogs.
	 */
	private Context context;
	/**
	 * Read by position on every adapter call, so getCount, getItemViewType and getView must all
	 * see the same list contents between notifications.
	 */
	private List<DeviceInfoBean> devices;
	/**
	 * Receives every action a row can trigger: switching, schedules, identify, icon choice,
	 * real-time pages, refresh, rename, reset and removal.
	 */
	private DeviceListFragment listener;
	/**
	 * Read when a row is bound to choose which controls show, and read again at tap time by the
	 * rename, schedule, identify and reset handlers, since they use this field and not a copy; a
	 * change therefore reaches already bound handlers at once, while the visible layouts change
	 * only on the next rebind.
	 */
	private boolean editMode;
	/**
	 * The single dialog this adapter may have open; every show method dismisses it first and then
	 * replaces the reference with a new one.
	 */
	MessageDialog dialog;

	/**
	 * Fixed in the constructor from the stored login mode; only the inflate pass of getView reads
	 * it, so it decides arrow visibility for every row this adapter creates.
	 */
	private boolean arrowHidden = false;

	/**
	 * Must equal the number of distinct values getItemViewType can return, 0 to 3 here, so the
	 * list keeps a separate recycle pool for each layout.
	 */
	private static final int TYPE_COUNT = 4;
	private static final int TYPE_PLUG = 0;
	private static final int TYPE_TRACK_PLUG = 1;
	private static final int TYPE_CT = 2;
	private static final int TYPE_THREE_PHASE_PLUG = 3;

	/**
	 * Swaps only the list reference; rows change once the caller invokes notifyDataSetChanged, as
	 * with any BaseAdapter.
	 */
	public void setDevices(List<DeviceInfoBean> devices) {
		this.devices = devices;
	}

	/**
	 * Changes only the flag; visible rows switch between normal and edit controls after the caller
	 * notifies the list, although tap guards read the new value immediately.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * The fragment must already be attached, because its getActivity result becomes the context
	 * for inflating, resources, the DAO and the prefs store.
	 */
	public DeviceListAdapter2(DeviceListFragment listener,
			List<DeviceInfoBean> devices, boolean editMode) {
		super();
		this.context = listener.getActivity();
		this.devices = devices;
		this.editMode = editMode;
		this.listener = listener;

		// login mode 1 hides the detail arrows
		if (new PrefsStore(context, "owon_info").getLoginMode() == 1) {
			arrowHidden = true;
		} else {
			arrowHidden = false;
		}
	}

	@Override
	public int getCount() {
		// Row count comes straight from the list, so the list must not be null once the adapter is
		// attached.
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the device bean; code that needs
		// the bean indexes the devices list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Starts at TYPE_PLUG so a parameter of any other class, or a null parameter, for which
		// instanceof is false, still gets the plain plug row. The tests run in the order plug,
		// track, CT, three-phase, and the first match wins.
		int type = TYPE_PLUG;
		if (devices.get(position).getDeviceParameter() instanceof z_SmartPlugBean) {
			type = TYPE_PLUG;
		} else if (devices.get(position).getDeviceParameter() instanceof z_TrackPlugBean) {
			type = TYPE_TRACK_PLUG;
		} else if (devices.get(position).getDeviceParameter() instanceof z_SmartPlugBean_CT) {
			type = TYPE_CT;
		} else if (devices.get(position).getDeviceParameter() instanceof z_ThreePhaseSmartPlugBean) {
			type = TYPE_THREE_PHASE_PLUG;
		}

		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Four pools, one per layout, matching the four values returned above.
		return TYPE_COUNT;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Assigned only in the inflate branch; the bind branch ends by returning convertView
		// through it.
		View v;

		// Final so the click handlers created in the bind branch capture this row's bean; a
		// recycled row gets fresh handlers for its new device on every bind.
		final DeviceInfoBean device = devices.get(position);
		// The type picks both the layout to inflate and the holder class to cast the tag to, so
		// both branches below switch on it.
		int type = getItemViewType(position);

		// Two-pass build: a null convertView means a fresh row, which is inflated, partly
		// populated, tagged with its holder and handed back to getView as convertView. That second
		// call takes the else branch, which repopulates every field and attaches the click
		// handlers, so anything this first pass writes to a field is overwritten by the bind pass.
		if (convertView == null) {
			switch (type) {
			case TYPE_THREE_PHASE_PLUG:
				{
				final ThreePhaseHolder holder3 = new ThreePhaseHolder();
				// Inflating with a null root leaves the layout's root without generated layout
				// params; the list gives the row its own params when it adds it.
				v = LayoutInflater.from(context).inflate(
						R.layout.z_ha_content_plug_threephase, null);

				holder3.nameText = (TextView) v.findViewById(R.id.temperature_device_name);
				holder3.iconView = (TextView) v.findViewById(R.id.ha_plug_icon);

				holder3.totalPowerText = (TextView) v.findViewById(R.id.inspower_totle);
				holder3.totalSumPowerText = (TextView) v.findViewById(R.id.sumpower_totle);

				holder3.powerOneText = (TextView) v.findViewById(R.id.inspower_one);
				holder3.powerTwoText = (TextView) v.findViewById(R.id.inspower_two);
				holder3.powerThreeText = (TextView) v.findViewById(R.id.inspower_three);

				holder3.sumPowerOneText = (TextView) v.findViewById(R.id.sumpower_one);
				holder3.sumPowerTwoText = (TextView) v.findViewById(R.id.sumpower_two);
				holder3.sumPowerThreeText = (TextView) v.findViewById(R.id.sumpower_three);

				holder3.powerTotalLayout = (LinearLayout) v.findViewById(R.id.power_total);
				holder3.powerOneLayout = (LinearLayout) v.findViewById(R.id.power_one);
				holder3.powerTwoLayout = (LinearLayout) v.findViewById(R.id.power_two);
				holder3.powerThreeLayout = (LinearLayout) v.findViewById(R.id.power_three);

				holder3.powerDataTotalLayout = (LinearLayout) v
						.findViewById(R.id.powerdata_total);
				holder3.powerDataTotalHolderLayout = (LinearLayout) v
						.findViewById(R.id.powerdata_total_holder);

				holder3.deleteLayout = (LinearLayout) v.findViewById(R.id.ha_delete);
				holder3.renameText = (TextView) v.findViewById(R.id.home_schedule_rename);

				holder3.normalLayout = (LinearLayout) v.findViewById(R.id.normal_modle);
				holder3.editLayout = (LinearLayout) v.findViewById(R.id.edit_modle);
				holder3.disconnectionLayout = (LinearLayout) v.findViewById(R.id.disconnection_modle);

				holder3.identifyText = (TextView) v.findViewById(R.id.ha_plug_identify);
				holder3.setIconText = (TextView) v.findViewById(R.id.ha_smartplug_set_icon);

				/** 开关按钮 */
				holder3.onButton = (Button) v.findViewById(R.id.home_plugswitch_on);
				holder3.offButton = (Button) v.findViewById(R.id.home_plugswitch_off);

				/** 该设备的计划内容 */
				holder3.scheduleText = (TextView) v.findViewById(R.id.ha_smartplug_schedule);

				holder3.refreshText = (TextView) v.findViewById(R.id.refresh_icon);

				// Hides the total arrow and the three per-phase arrows once at inflate time; the
				// bind pass never touches them, so a row keeps this state while it is recycled.
				if (arrowHidden == true) {
					v.findViewById(R.id.arrow_total).setVisibility(8);
					v.findViewById(R.id.arrow_line1).setVisibility(8);
					v.findViewById(R.id.arrow_line2).setVisibility(8);
					v.findViewById(R.id.arrow_line3).setVisibility(8);
				}

				// Icon names are looked up per IEEE address and endpoint; throughout this adapter
				// entry 0 is used for the on state, entry 1 for off and entry 2 for disconnected,
				// and a null entry or an empty list falls back to the built-in plug drawables.
				DeviceInfoDao instance = DeviceInfoDao.getInstance(context);
				List<String> iconNames0 = instance.getIconNames(device.getIeee(),
						device.getEp());
				if (device.isLinkStatus()) {

					{
						holder3.powerDataTotalLayout.setVisibility(View.VISIBLE);
						holder3.powerDataTotalHolderLayout.setVisibility(View.VISIBLE);

						// Starts from the on icon; the switch state check below then picks entry 0
						// for "on" or entry 1 for "off", and any other state keeps this on icon
						// until the bind pass replaces it.
						if (iconNames0.size() > 0) {
							if (iconNames0.get(0) != null) {
								holder3.iconView.setBackgroundResource(ResourceUtils
										.getDrawableId(context, iconNames0.get(0)));
							} else {
								holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_open);
							}
						} else {
							holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_open);
						}

						// A second DAO lookup of the same icon names for the same device; its
						// result feeds the switch-state icon choice and the refresh check below.
						final DeviceInfoDao instance3;
						instance3 = DeviceInfoDao.getInstance(context);
						List<String> iconNames3 = instance3.getIconNames(device.getIeee(),
								device.getEp());

						if (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
								.getSwitchgear().equals("on")) {
							if (iconNames3.size() > 0) {
								if (iconNames3.get(0) != null) {
									holder3.iconView.setBackgroundResource(ResourceUtils
											.getDrawableId(context, iconNames3.get(0)));
								} else {
									holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_open);
								}
							} else {
								holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_open);
							}
						} else {
							if (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
									.getSwitchgear().equals("off")) {
								if (iconNames3.size() > 0) {
									if (iconNames3.get(1) != null) {
										holder3.iconView.setBackgroundResource(ResourceUtils
												.getDrawableId(context, iconNames3.get(1)));
									} else {
										holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
									}
								} else {
									holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
								}
							}
						}

						// Linked rows use white text for the name and both totals; disconnected
						// rows use grey 125,125,125 instead.
						holder3.nameText.setTextColor(Color.WHITE);
						holder3.totalPowerText.setTextColor(Color.WHITE);
						holder3.totalSumPowerText.setTextColor(Color.WHITE);
						// Linked rows show exactly one of normal or edit controls, plus the delete
						// control only in edit mode, and always hide the disconnection layout.
						if (editMode == false) {
							holder3.deleteLayout.setVisibility(View.GONE);
							holder3.editLayout.setVisibility(View.GONE);
							holder3.normalLayout.setVisibility(View.VISIBLE);
							holder3.disconnectionLayout.setVisibility(View.GONE);
						} else {
							holder3.deleteLayout.setVisibility(View.VISIBLE);
							holder3.normalLayout.setVisibility(View.GONE);
							holder3.editLayout.setVisibility(View.VISIBLE);
							holder3.disconnectionLayout.setVisibility(View.GONE);
						}
						// Instantaneous phase readings are divided by the device's divisor while
						// the cumulative sums are shown as read. For example inspowerone 1500,
						// inspowertwo 0 and inspowerthree 250 with divisor 1000 give 1.500, 0.000
						// and 0.250 kW and a total of 1.750 kW. A divisor of 0 zeroes all six
						// values, cumulative ones included, instead of dividing.
						double devideNum = 0;
						devideNum = ((z_ThreePhaseSmartPlugBean) device.getDeviceParameter()).getDivisor();

						double a1, b1, c1, a, b, c;

						if (devideNum != 0) {
							a = (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
									.getInspowerone() / devideNum);
							b = (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
									.getInspowertwo() / devideNum);
							c = (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
									.getInspowerthree() / devideNum);

							a1 = (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
									.getSumpowerone());
							b1 = (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
									.getSumpowertwo());
							c1 = (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
									.getSumpowerthree());

						} else {
							a = 0;
							b = 0;
							c = 0;

							a1 = 0;
							b1 = 0;
							c1 = 0;
						}
						// Negative readings are clamped to zero before summing, so a phase
						// reporting -0.2 adds nothing to the total instead of lowering it; the
						// cumulative values get the same clamp.
						if (a < 0) {
							a = 0;
						}
						if (b < 0) {
							b = 0;
						}
						if (c < 0) {
							c = 0;
						}
						if (a1 < 0) {
							a1 = 0;
						}
						if (b1 < 0) {
							b1 = 0;
						}
						if (c1 < 0) {
							c1 = 0;
						}
						// Totals are summed from the already scaled and clamped values, so the
						// total line always equals the sum of the three phase lines before
						// rounding.
						double totle = a + b + c;
						double totle1 = a1 + b1 + c1;

						// String.format without a locale uses the default locale, so the decimal
						// separator follows the phone's settings; three decimals are kept and the
						// unit is appended after.
						holder3.powerOneText.setText(String.format("%.3f", a) + " kW");
						holder3.powerTwoText.setText(String.format("%.3f", b) + " kW");
						holder3.powerThreeText.setText(String.format("%.3f", c) + " kW");

						holder3.sumPowerOneText.setText(String.format("%.3f", a1) + " kWh");
						holder3.sumPowerTwoText.setText(String.format("%.3f", b1) + " kWh");
						holder3.sumPowerThreeText.setText(String.format("%.3f", c1) + " kWh");

						holder3.totalPowerText.setText(String.format("%.3f", totle) + " kW");
						holder3.totalSumPowerText
								.setText(String.format("%.3f", totle1) + " kWh");

						// The refresh icon shows only when the DAO's refresh value for this
						// endpoint is 0; every other value hides it, and disconnected rows always
						// hide it.
						if (instance3.getRefresh(device.getIeee(), device.getEp()) == 0) {
							holder3.refreshText.setVisibility(View.VISIBLE);
						} else {
							holder3.refreshText.setVisibility(View.GONE);
						}
					}
				} else {

								// Disconnected rows hide the per-phase data block, grey the text
								// and show the disconnection layout in place of the normal one; in
								// edit mode the delete control still shows but the edit layout
								// stays hidden, so removal is the only edit action left.
								holder3.powerDataTotalLayout.setVisibility(View.GONE);
								holder3.powerDataTotalHolderLayout.setVisibility(View.GONE);

								// Disconnected rows use entry 2 of the icon names, or the close
								// drawable when it is null or the list is empty.
								if (iconNames0.size() > 0) {
									if (iconNames0.get(2) != null) {
										holder3.iconView.setBackgroundResource(ResourceUtils
												.getDrawableId(context, iconNames0.get(2)));
									} else {
										holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
									}
								} else {
									holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
								}
								holder3.nameText.setTextColor(Color.rgb(125, 125, 125));
								holder3.totalPowerText.setTextColor(Color.rgb(125, 125, 125));
								holder3.totalSumPowerText.setTextColor(Color.rgb(125, 125, 125));
								if (editMode == false) {
									holder3.deleteLayout.setVisibility(View.GONE);
									holder3.editLayout.setVisibility(View.GONE);
									holder3.normalLayout.setVisibility(View.GONE);
									holder3.disconnectionLayout.setVisibility(View.VISIBLE);
								} else {
									holder3.deleteLayout.setVisibility(View.VISIBLE);
									holder3.normalLayout.setVisibility(View.GONE);
									holder3.editLayout.setVisibility(View.GONE);
									holder3.disconnectionLayout.setVisibility(View.VISIBLE);
								}

								holder3.refreshText.setVisibility(View.GONE);
					
				}
				holder3.nameText.setText(device.getName());
				// The holder must be tagged before the recursive call, because the bind branch
				// reads it back from the tag and casts it to the holder class for this type.
				v.setTag(holder3);
				// The recursive call binds the row, attaches handlers and returns this same view.
				return getView(position, v, parent);
				}
			case TYPE_CT:
				{
				// CT rows have no switch buttons, schedule or reset, so their holder and handlers
				// cover only rename, identify, icon choice, delete and refresh.
				final CtPlugHolder holder = new CtPlugHolder();
				v = LayoutInflater.from(context).inflate(R.layout.z_ha_content_plug_ct, null);

				holder.nameText = (TextView) v.findViewById(R.id.temperature_device_name);
				holder.iconView = (TextView) v.findViewById(R.id.ha_plug_icon);

				holder.powerText = (TextView) v.findViewById(R.id.ha_plug_power);
				holder.sumPowerText = (TextView) v.findViewById(R.id.ha_plug_power1);

				holder.deleteLayout = (LinearLayout) v.findViewById(R.id.ha_delete);
				holder.renameText = (TextView) v.findViewById(R.id.home_schedule_rename);

				holder.normalLayout = (LinearLayout) v.findViewById(R.id.normal_modle);
				holder.editLayout = (LinearLayout) v.findViewById(R.id.edit_modle);
				holder.disconnectionLayout = (LinearLayout) v.findViewById(R.id.disconnection_modle);

				holder.identifyText = (TextView) v.findViewById(R.id.ha_plug_identify);
				holder.setIconText = (TextView) v.findViewById(R.id.home_schedule_set_icon);

				holder.refreshText = (TextView) v.findViewById(R.id.refresh_icon);

				// CT, track and plain plug layouts each have a single arrow, hidden here under the
				// same login-mode rule as the three-phase arrows.
				if (arrowHidden == true) {
					v.findViewById(R.id.zll_arrow).setVisibility(8);
				}

				DeviceInfoDao instance = DeviceInfoDao.getInstance(context);
				List<String> iconNames1 = instance.getIconNames(device.getIeee(),
						device.getEp());
				// CT icons never follow a switch state: linked rows use entry 0 or the CT
				// drawable, disconnected rows entry 2 or the disconnected CT drawable.
				if (device.isLinkStatus()) {

							if (iconNames1.size() > 0) {
								if (iconNames1.get(0) != null) {
									holder.iconView.setBackgroundResource(ResourceUtils
											.getDrawableId(context, iconNames1.get(0)));
								} else {
									holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_ct);
								}
							} else {
								holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_ct);
							}
							holder.nameText.setTextColor(Color.WHITE);
							holder.powerText.setTextColor(Color.WHITE);
							holder.sumPowerText.setTextColor(Color.WHITE);
							if (editMode == false) {
								holder.deleteLayout.setVisibility(View.GONE);
								holder.editLayout.setVisibility(View.GONE);
								holder.normalLayout.setVisibility(View.VISIBLE);
								holder.disconnectionLayout.setVisibility(View.GONE);
							} else {
								holder.deleteLayout.setVisibility(View.VISIBLE);
								holder.normalLayout.setVisibility(View.GONE);
								holder.editLayout.setVisibility(View.VISIBLE);
								holder.disconnectionLayout.setVisibility(View.GONE);
							}

							// CT power and cumulative energy are shown as read, with no divisor
							// and no clamping, so a negative reading is displayed as negative.
							double power = 0;
							double sumpower = 0;

							power = ((z_SmartPlugBean_CT) device.getDeviceParameter())
									.getPower();
							sumpower = ((z_SmartPlugBean_CT) device.getDeviceParameter())
									.getSumPower();
							holder.powerText.setText(String.format("%.3f", power) + " kW");
							holder.sumPowerText.setText(String.format("%.3f", sumpower) + " kWh");

							if (instance.getRefresh(device.getIeee(), device.getEp()) == 0) {
								holder.refreshText.setVisibility(View.VISIBLE);
							} else {
								holder.refreshText.setVisibility(View.GONE);
							}
						} else {

							if (iconNames1.size() > 0) {
								if (iconNames1.get(2) != null) {
									holder.iconView.setBackgroundResource(ResourceUtils
											.getDrawableId(context, iconNames1.get(2)));
								} else {
									holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_ct_disconnected);
								}
							} else {
								holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_ct_disconnected);
							}
							holder.nameText.setTextColor(Color.rgb(125, 125, 125));
							holder.powerText.setTextColor(Color.rgb(125, 125, 125));
							holder.sumPowerText.setTextColor(Color.rgb(125, 125, 125));
							if (editMode == false) {
								holder.deleteLayout.setVisibility(View.GONE);
								holder.editLayout.setVisibility(View.GONE);
								holder.normalLayout.setVisibility(View.GONE);
								holder.disconnectionLayout.setVisibility(View.VISIBLE);
							} else {
								holder.deleteLayout.setVisibility(View.VISIBLE);
								holder.normalLayout.setVisibility(View.GONE);
								holder.editLayout.setVisibility(View.GONE);
								holder.disconnectionLayout.setVisibility(View.VISIBLE);
							}

							holder.refreshText.setVisibility(View.GONE);
						}
						holder.nameText.setText(device.getName());
				v.setTag(holder);
				return getView(position, v, parent);
				}
			case TYPE_TRACK_PLUG:
				{
				// Track plug rows share the plain plug controls, including on and off buttons,
				// schedule and reset, but use their own layout and bean class.
				final TrackPlugHolder holder1 = new TrackPlugHolder();
				v = LayoutInflater.from(context).inflate(
						R.layout.z_ha_content_trackplug, null);
				holder1.nameText = (TextView) v.findViewById(R.id.temperature_device_name);
				holder1.iconView = (TextView) v.findViewById(R.id.ha_plug_icon);
				holder1.powerText = (TextView) v.findViewById(R.id.ha_plug_power);
				holder1.sumPowerText = (TextView) v.findViewById(R.id.ha_plug_power1);

				holder1.deleteLayout = (LinearLayout) v.findViewById(R.id.ha_delete);

				holder1.renameText = (TextView) v.findViewById(R.id.home_schedule_rename);
				holder1.resetText = (TextView) v.findViewById(R.id.ha_smartplug_reset);

				holder1.normalLayout = (LinearLayout) v.findViewById(R.id.normal_modle);
				holder1.editLayout = (LinearLayout) v.findViewById(R.id.edit_modle);
				holder1.disconnectionLayout = (LinearLayout) v.findViewById(R.id.disconnection_modle);

				holder1.identifyText = (TextView) v.findViewById(R.id.ha_plug_identify);
				holder1.setIconText = (TextView) v.findViewById(R.id.ha_smartplug_set_icon);

				/** 开关按钮 */
				holder1.onButton = (Button) v.findViewById(R.id.home_plugswitch_on);
				holder1.offButton = (Button) v.findViewById(R.id.home_plugswitch_off);

				/** 该设备的计划内容 */
				holder1.scheduleText = (TextView) v.findViewById(R.id.ha_smartplug_schedule);

				holder1.refreshText = (TextView) v.findViewById(R.id.refresh_icon);

				if (arrowHidden == true) {
					v.findViewById(R.id.zll_arrow).setVisibility(8);
				}

				// Fetched once per inflate; the icon entries and the refresh flag below both come
				// from this DAO instance.
				DeviceInfoDao instance = DeviceInfoDao.getInstance(context);
				List<String> iconNames0 = instance.getIconNames(device.getIeee(),
						device.getEp());
				if (device.isLinkStatus()) {

							/** 图标 */
							{
								if (iconNames0.size() > 0) {
									if (iconNames0.get(1) != null) {
										holder1.iconView.setBackgroundResource(ResourceUtils
												.getDrawableId(context, iconNames0.get(1)));
									} else {
										holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
									}
								} else {
									holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
								}

								holder1.nameText.setTextColor(Color.WHITE);
								holder1.powerText.setTextColor(Color.WHITE);
								holder1.sumPowerText.setTextColor(Color.WHITE);
								if (editMode == false) {
									holder1.deleteLayout.setVisibility(View.GONE);
									holder1.editLayout.setVisibility(View.GONE);
									holder1.normalLayout.setVisibility(View.VISIBLE);
									holder1.disconnectionLayout.setVisibility(View.GONE);
								} else {
									holder1.deleteLayout.setVisibility(View.VISIBLE);
									holder1.normalLayout.setVisibility(View.GONE);
									holder1.editLayout.setVisibility(View.VISIBLE);
									holder1.disconnectionLayout.setVisibility(View.GONE);
								}

								double power = 0;
								double sumpower = 0;
								power = ((z_TrackPlugBean) device.getDeviceParameter())
										.getPower();
								sumpower = ((z_TrackPlugBean) device.getDeviceParameter())
										.getSumPower();
								holder1.powerText.setText(String.format("%.3f", power) + " kW");
								holder1.sumPowerText.setText(String.format("%.3f", sumpower)
										+ " kWh");
								// After the off icon is set, "on" and "off" pick the fixed open
								// and close drawables and ignore custom icon names; any other
								// state falls back to the last switch state the DAO holds for this
								// IEEE address, and if that is neither value the off icon stays.
								// The bind pass later overwrites the icon with its own rules.
								if (((z_TrackPlugBean) device.getDeviceParameter())
										.getSwitchgear().equals("on")) {
									holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_open);
								} else if (((z_TrackPlugBean) device.getDeviceParameter())
										.getSwitchgear().equals("off")) {
									holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
								} else {
									// This stored state is keyed by IEEE address only, not by
									// endpoint, unlike the icon names and refresh flag.
									String switchgearBuf = instance.getSwitchgearBuf(device
											.getIeee());
									if (switchgearBuf.equals("on")) {
										holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_open);
									} else if (switchgearBuf.equals("off")) {
										holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
									}
								}

								if (instance.getRefresh(device.getIeee(), device.getEp()) == 0) {
									holder1.refreshText.setVisibility(View.VISIBLE);
								} else {
									holder1.refreshText.setVisibility(View.GONE);
								}

							}
						} else {

							if (iconNames0.size() > 0) {
								if (iconNames0.get(2) != null) {
									holder1.iconView.setBackgroundResource(ResourceUtils
											.getDrawableId(context, iconNames0.get(2)));
								} else {
									holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
								}
							} else {
								holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
							}
							holder1.nameText.setTextColor(Color.rgb(125, 125, 125));
							holder1.powerText.setTextColor(Color.rgb(125, 125, 125));
							holder1.sumPowerText.setTextColor(Color.rgb(125, 125, 125));
							if (editMode == false) {
								holder1.deleteLayout.setVisibility(View.GONE);
								holder1.editLayout.setVisibility(View.GONE);
								holder1.normalLayout.setVisibility(View.GONE);
								holder1.disconnectionLayout.setVisibility(View.VISIBLE);
							} else {
								holder1.deleteLayout.setVisibility(View.VISIBLE);
								holder1.normalLayout.setVisibility(View.GONE);
								holder1.editLayout.setVisibility(View.GONE);
								holder1.disconnectionLayout.setVisibility(View.VISIBLE);
							}

							holder1.refreshText.setVisibility(View.GONE);
						}
						// The name is set in both branches, so it stays right even though the bind
						// pass runs again.
						holder1.nameText.setText(device.getName());
				v.setTag(holder1);
				return getView(position, v, parent);
				}
			case TYPE_PLUG:
				{
				final PlugHolder holder = new PlugHolder();
				// Plain plug rows take every device whose parameter matched no other type, as well
				// as real smart-plug beans.
				v = LayoutInflater.from(context).inflate(R.layout.z_ha_content_plug, null);
				holder.nameText = (TextView) v.findViewById(R.id.temperature_device_name);
				holder.iconView = (TextView) v.findViewById(R.id.ha_plug_icon);
				holder.powerText = (TextView) v.findViewById(R.id.ha_plug_power);
				holder.sumPowerText = (TextView) v.findViewById(R.id.ha_plug_power1);

				holder.deleteLayout = (LinearLayout) v.findViewById(R.id.ha_delete);

				holder.renameText = (TextView) v.findViewById(R.id.home_schedule_rename);
				holder.resetText = (TextView) v.findViewById(R.id.ha_smartplug_reset);

				holder.normalLayout = (LinearLayout) v.findViewById(R.id.normal_modle);
				holder.editLayout = (LinearLayout) v.findViewById(R.id.edit_modle);
				holder.disconnectionLayout = (LinearLayout) v.findViewById(R.id.disconnection_modle);

				holder.identifyText = (TextView) v.findViewById(R.id.ha_plug_identify);
				holder.setIconText = (TextView) v.findViewById(R.id.ha_smartplug_set_icon);

				holder.onButton = (Button) v.findViewById(R.id.home_plugswitch_on);
				holder.offButton = (Button) v.findViewById(R.id.home_plugswitch_off);

				holder.scheduleText = (TextView) v.findViewById(R.id.ha_smartplug_schedule);

				holder.refreshText = (TextView) v.findViewById(R.id.refresh_icon);

				if (arrowHidden == true) {
					v.findViewById(R.id.zll_arrow).setVisibility(8);
				}

				DeviceInfoDao instance = DeviceInfoDao.getInstance(context);
				List<String> iconNames = instance.getIconNames(device.getIeee(),
						device.getEp());
				// Linked plug rows start from the off icon and then overwrite it by switch state:
				// entry 0 or the open drawable for "on", entry 1 or the close drawable for "off";
				// any other state leaves the off icon.
				if (device.isLinkStatus()) {

							if (iconNames.size() > 0) {
								if (iconNames.get(1) != null) {
									holder.iconView.setBackgroundResource(ResourceUtils
											.getDrawableId(context, iconNames.get(1)));
								} else {
									holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
								}
							} else {
								holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
							}

							holder.nameText.setTextColor(Color.WHITE);
							holder.powerText.setTextColor(Color.WHITE);
							holder.sumPowerText.setTextColor(Color.WHITE);
							if (editMode == false) {
								holder.deleteLayout.setVisibility(View.GONE);
								holder.editLayout.setVisibility(View.GONE);
								holder.normalLayout.setVisibility(View.VISIBLE);
								holder.disconnectionLayout.setVisibility(View.GONE);
							} else {
								holder.deleteLayout.setVisibility(View.VISIBLE);
								holder.normalLayout.setVisibility(View.GONE);
								holder.editLayout.setVisibility(View.VISIBLE);
								holder.disconnectionLayout.setVisibility(View.GONE);
							}

							// Plain plug power and energy come from the bean unscaled and
							// unclamped, formatted with three decimals like every other reading
							// here.
							double power = 0;
							double sumpower = 0;
							power = ((z_SmartPlugBean) device.getDeviceParameter()).getPower();
							sumpower = ((z_SmartPlugBean) device.getDeviceParameter())
									.getSumPower();
							holder.powerText.setText(String.format("%.3f", power) + " kW");
							holder.sumPowerText.setText(String.format("%.3f", sumpower) + " kWh");
							if (((z_SmartPlugBean) device.getDeviceParameter()).getSwitchgear()
									.equals("on")) {
								{
									if (iconNames.size() > 0) {
										if (iconNames.get(0) != null) {
											holder.iconView.setBackgroundResource(ResourceUtils
													.getDrawableId(context, iconNames.get(0)));
										} else {
											holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_open);
										}
									} else {
										holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_open);
									}
								}

							} else {
								if (((z_SmartPlugBean) device.getDeviceParameter())
										.getSwitchgear().equals("off")) {
									{
										if (iconNames.size() > 0) {
											if (iconNames.get(1) != null) {
												holder.iconView.setBackgroundResource(ResourceUtils
														.getDrawableId(context, iconNames.get(1)));
											} else {
												holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
											}
										} else {
											holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
										}
									}
								}
							}
							if (instance.getRefresh(device.getIeee(), device.getEp()) == 0) {
								holder.refreshText.setVisibility(View.VISIBLE);
							} else {
								holder.refreshText.setVisibility(View.GONE);
							}
						} else {

							if (iconNames.size() > 0) {
								if (iconNames.get(2) != null) {
									holder.iconView.setBackgroundResource(ResourceUtils
											.getDrawableId(context, iconNames.get(2)));
								} else {
									holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
								}
							} else {
								holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
							}
							holder.nameText.setTextColor(Color.rgb(125, 125, 125));
							holder.powerText.setTextColor(Color.rgb(125, 125, 125));
							holder.sumPowerText.setTextColor(Color.rgb(125, 125, 125));
							if (editMode == false) {
								holder.deleteLayout.setVisibility(View.GONE);
								holder.editLayout.setVisibility(View.GONE);
								holder.normalLayout.setVisibility(View.GONE);
								holder.disconnectionLayout.setVisibility(View.VISIBLE);
							} else {
								holder.deleteLayout.setVisibility(View.VISIBLE);
								holder.normalLayout.setVisibility(View.GONE);
								holder.editLayout.setVisibility(View.GONE);
								holder.disconnectionLayout.setVisibility(View.VISIBLE);
							}

							holder.refreshText.setVisibility(View.GONE);
						}
						holder.nameText.setText(device.getName());
				v.setTag(holder);
				return getView(position, v, parent);
				}
			default:
				break;
			}
		} else {
			// Bind pass, reached both for rows the list recycles and for the recursive call right
			// after inflation; it repopulates every field and attaches all click handlers for the
			// current device.
			switch (type) {
			case TYPE_THREE_PHASE_PLUG:
				// The cast relies on type matching the holder class tagged in the inflate branch,
				// which holds because the list hands back rows only within the same view type.
				final ThreePhaseHolder holder3 = (ThreePhaseHolder) convertView.getTag();
				final DeviceInfoDao instance3;
				instance3 = DeviceInfoDao.getInstance(context);
				List<String> iconNames3 = instance3.getIconNames(device.getIeee(),
						device.getEp());

				if (device.isLinkStatus()) {

					// The data block is shown or hidden on every bind, so a recycled row that was
					// disconnected gets it back once the new device is linked.
					holder3.powerDataTotalLayout.setVisibility(View.VISIBLE);
					holder3.powerDataTotalHolderLayout.setVisibility(View.VISIBLE);

							// Starts from the off icon, entry 1 or the close drawable, and lets
							// the switch state below replace it; this is the icon that remains for
							// states such as "error".
							if (iconNames3.size() > 0) {
								if (iconNames3.get(1) != null) {
									holder3.iconView.setBackgroundResource(ResourceUtils
											.getDrawableId(context, iconNames3.get(1)));
								} else {
									holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
								}
							} else {
								holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
							}
							holder3.nameText.setTextColor(Color.WHITE);
							holder3.totalPowerText.setTextColor(Color.WHITE);
							holder3.totalSumPowerText.setTextColor(Color.WHITE);
							if (editMode == false) {
								holder3.deleteLayout.setVisibility(View.GONE);
								holder3.editLayout.setVisibility(View.GONE);
								holder3.normalLayout.setVisibility(View.VISIBLE);
								holder3.disconnectionLayout.setVisibility(View.GONE);
							} else {
								holder3.deleteLayout.setVisibility(View.VISIBLE);
								holder3.normalLayout.setVisibility(View.GONE);
								holder3.editLayout.setVisibility(View.VISIBLE);
								holder3.disconnectionLayout.setVisibility(View.GONE);
							}
							// Same scaling as the inflate pass: instantaneous values divided by
							// the divisor, cumulative values raw, everything zero when the divisor
							// is 0 and negatives clamped to zero.
							double devideNum = 0;
							devideNum = ((z_ThreePhaseSmartPlugBean) device
									.getDeviceParameter()).getDivisor();

							double a1, b1, c1, a, b, c;

							if (devideNum != 0) {
								a = (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
										.getInspowerone() / devideNum);
								b = (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
										.getInspowertwo() / devideNum);
								c = (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
										.getInspowerthree() / devideNum);

								a1 = (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
										.getSumpowerone());
								b1 = (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
										.getSumpowertwo());
								c1 = (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
										.getSumpowerthree());

							} else {
								a = 0;
								b = 0;
								c = 0;

								a1 = 0;
								b1 = 0;
								c1 = 0;
							}
							if (a < 0) {
								a = 0;
							}
							if (b < 0) {
								b = 0;
							}
							if (c < 0) {
								c = 0;
							}
							if (a1 < 0) {
								a1 = 0;
							}
							if (b1 < 0) {
								b1 = 0;
							}
							if (c1 < 0) {
								c1 = 0;
							}
							double totle = a + b + c;
							double totle1 = a1 + b1 + c1;

							holder3.powerOneText.setText(String.format("%.3f", a) + " kW");
							holder3.powerTwoText.setText(String.format("%.3f", b) + " kW");
							holder3.powerThreeText.setText(String.format("%.3f", c) + " kW");

							holder3.sumPowerOneText.setText(String.format("%.3f", a1) + " kWh");
							holder3.sumPowerTwoText.setText(String.format("%.3f", b1) + " kWh");
							holder3.sumPowerThreeText.setText(String.format("%.3f", c1) + " kWh");

							holder3.totalPowerText
									.setText(String.format("%.3f", totle) + " kW");
							holder3.totalSumPowerText.setText(String.format("%.3f", totle1)
									+ " kWh");

							if (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
									.getSwitchgear().equals("on")) {
								if (iconNames3.size() > 0) {
									if (iconNames3.get(0) != null) {
										holder3.iconView.setBackgroundResource(ResourceUtils
												.getDrawableId(context, iconNames3.get(0)));
									} else {
										holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_open);
									}
								} else {
									holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_open);
								}
							} else {
								if (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
										.getSwitchgear().equals("off")) {
									if (iconNames3.size() > 0) {
										if (iconNames3.get(1) != null) {
											holder3.iconView.setBackgroundResource(ResourceUtils
													.getDrawableId(context, iconNames3.get(1)));
										} else {
											holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
										}
									} else {
										holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
									}
								}
							}
							// Evaluated on every bind, so a row recycled from a device that needed
							// a refresh hides the icon again when the new device's flag is not 0.
							if (instance3.getRefresh(device.getIeee(), device.getEp()) == 0) {
								holder3.refreshText.setVisibility(View.VISIBLE);
							} else {
								holder3.refreshText.setVisibility(View.GONE);
							}
				} else {

					holder3.powerDataTotalLayout.setVisibility(View.GONE);
					holder3.powerDataTotalHolderLayout.setVisibility(View.GONE);

							if (iconNames3.size() > 0) {
								if (iconNames3.get(2) != null) {
									holder3.iconView.setBackgroundResource(ResourceUtils
											.getDrawableId(context, iconNames3.get(2)));
								} else {
									holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
								}
							} else {
								holder3.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
							}
							holder3.nameText.setTextColor(Color.rgb(125, 125, 125));
							holder3.totalPowerText.setTextColor(Color.rgb(125, 125, 125));
							holder3.totalSumPowerText.setTextColor(Color.rgb(125, 125, 125));
							if (editMode == false) {
								holder3.deleteLayout.setVisibility(View.GONE);
								holder3.editLayout.setVisibility(View.GONE);
								holder3.normalLayout.setVisibility(View.GONE);
								holder3.disconnectionLayout.setVisibility(View.VISIBLE);
							} else {
								holder3.deleteLayout.setVisibility(View.VISIBLE);
								holder3.normalLayout.setVisibility(View.GONE);
								holder3.editLayout.setVisibility(View.GONE);
								holder3.disconnectionLayout.setVisibility(View.VISIBLE);
							}

							holder3.refreshText.setVisibility(View.GONE);
				}
				holder3.nameText.setText(device.getName());
				// When the reported state is "error", the on command goes out only if the icon
				// shows exactly the built-in close drawable, checked by comparing drawable
				// constant states; a custom icon from the icon names never matches, so the tap
				// then does nothing. Any other state sends the command unconditionally.
				holder3.onButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
								.getSwitchgear().equals("error")) {
							if (holder3.iconView.getBackground().getConstantState() == context
									.getResources().getDrawable(R.drawable.z_ha_list_plug_close).getConstantState()) {
								listener.setDeviceOnAlt(device, true);
							}
						} else {
							listener.setDeviceOnAlt(device, true);
						}
					}
				});
				// Mirror of the on handler: in the "error" state the off command is sent only
				// while the icon shows exactly the built-in open drawable.
				holder3.offButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((z_ThreePhaseSmartPlugBean) device.getDeviceParameter())
								.getSwitchgear().equals("error")) {
							if (holder3.iconView.getBackground().getConstantState() == context
									.getResources().getDrawable(R.drawable.z_ha_list_plug_open).getConstantState()) {
								listener.setDeviceOnAlt(device, false);
							}
						} else {
							listener.setDeviceOnAlt(device, false);
						}

					}
				});

				// The handler itself accepts the tap in any mode; only deleteLayout's visibility,
				// shown in edit mode, limits when removal can be started.
				holder3.deleteLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showRemoveDialog(device);
					}
				});

				holder3.renameText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Rename needs edit mode and a live link at tap time; taps on a
						// disconnected row or outside edit mode are ignored.
						if (editMode == false || device.isLinkStatus() == false) {
							return;
						}
						showRenameDialog(device, device.getName());
					}
				});

				holder3.scheduleText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (editMode == false || device.isLinkStatus() == false) {
							return;
						}
						// The schedule list opens with the fixed key "ControlLightList", the same
						// key the plain and track plug rows pass.
						listener.openScheduleList("ControlLightList", device);
					}
				});

				holder3.identifyText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (editMode == false || device.isLinkStatus() == false) {
							return;
						}
						listener.startIdentify(device);
					}
				});

				// The icon choices come from the plug_icon string array on each tap, with no mode
				// or link check; the fragment shows the picker and handles the choice.
				holder3.setIconText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String[] icons = context.getResources().getStringArray(
								R.array.plug_icon);
						listener.showIconPicker(icons, device);
					}
				});

				// Tapping the total block or a phase line opens the real-time page with channel 0
				// for the total and 1 to 3 for the three phases, without any mode or link check.
				holder3.powerTotalLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.openRealTimePage(device, 0);
					}
				});

				holder3.powerOneLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.openRealTimePage(device, 1);
					}
				});

				holder3.powerTwoLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.openRealTimePage(device, 2);
					}
				});

				holder3.powerThreeLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.openRealTimePage(device, 3);
					}
				});

				// Refresh taps go to handleDeviceType for this device; the icon is only visible
				// when the DAO flag is 0 on a linked row.
				holder3.refreshText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.handleDeviceType(device);
					}
				});
				break;
			case TYPE_CT:
				// CT rows get no switch, schedule or reset handlers, matching their holder, which
				// has no such views.
				final CtPlugHolder tag = (CtPlugHolder) convertView.getTag();
				final DeviceInfoDao instance1;
				instance1 = DeviceInfoDao.getInstance(context);

				List<String> iconNames1 = instance1.getIconNames(device.getIeee(),
						device.getEp());
				// Same CT icon rules as the inflate pass: entry 0 or the CT drawable when linked,
				// entry 2 or the disconnected CT drawable otherwise.
				if (device.isLinkStatus()) {
							if (iconNames1.size() > 0) {
								if (iconNames1.get(0) != null) {
									tag.iconView.setBackgroundResource(ResourceUtils.getDrawableId(
											context, iconNames1.get(0)));
								} else {
									tag.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_ct);
								}
							} else {
								tag.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_ct);
							}

							tag.nameText.setTextColor(Color.WHITE);
							tag.powerText.setTextColor(Color.WHITE);
							tag.sumPowerText.setTextColor(Color.WHITE);
							if (editMode == false) {
								tag.deleteLayout.setVisibility(View.GONE);
								tag.editLayout.setVisibility(View.GONE);
								tag.normalLayout.setVisibility(View.VISIBLE);
								tag.disconnectionLayout.setVisibility(View.GONE);
							} else {
								tag.deleteLayout.setVisibility(View.VISIBLE);
								tag.normalLayout.setVisibility(View.GONE);
								tag.editLayout.setVisibility(View.VISIBLE);
								tag.disconnectionLayout.setVisibility(View.GONE);
							}

							double power2 = 0;
							double sumpower2 = 0;
							power2 = ((z_SmartPlugBean_CT) device.getDeviceParameter()).getPower();
							sumpower2 = ((z_SmartPlugBean_CT) device.getDeviceParameter())
									.getSumPower();
							tag.powerText.setText(String.format("%.3f", power2) + " kW");
							tag.sumPowerText.setText(String.format("%.3f", sumpower2) + " kWh");
							if (instance1.getRefresh(device.getIeee(), device.getEp()) == 0) {
								tag.refreshText.setVisibility(View.VISIBLE);
							} else {
								tag.refreshText.setVisibility(View.GONE);
							}
						} else {

							if (iconNames1.size() > 0) {
								if (iconNames1.get(2) != null) {
									tag.iconView.setBackgroundResource(ResourceUtils.getDrawableId(
											context, iconNames1.get(2)));
								} else {
									tag.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_ct_disconnected);
								}
							} else {
								tag.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_ct_disconnected);
							}
							tag.nameText.setTextColor(Color.rgb(125, 125, 125));
							tag.powerText.setTextColor(Color.rgb(125, 125, 125));
							tag.sumPowerText.setTextColor(Color.rgb(125, 125, 125));
							if (editMode == false) {
								tag.deleteLayout.setVisibility(View.GONE);
								tag.editLayout.setVisibility(View.GONE);
								tag.normalLayout.setVisibility(View.GONE);
								tag.disconnectionLayout.setVisibility(View.VISIBLE);
							} else {
								tag.deleteLayout.setVisibility(View.VISIBLE);
								tag.normalLayout.setVisibility(View.GONE);
								tag.editLayout.setVisibility(View.GONE);
								tag.disconnectionLayout.setVisibility(View.VISIBLE);
							}

							tag.refreshText.setVisibility(View.GONE);
						}
						tag.nameText.setText(device.getName());
				tag.deleteLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showRemoveDialog(device);
					}
				});

				tag.renameText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (editMode == false || device.isLinkStatus() == false) {
							return;
						}
						showRenameDialog(device, device.getName());
					}
				});

				tag.identifyText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (editMode == false || device.isLinkStatus() == false) {
							return;
						}
						listener.startIdentify(device);
					}
				});
				tag.setIconText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String[] icons = context.getResources().getStringArray(
								R.array.plug_icon);
						listener.showIconPicker(icons, device);
					}
				});
				tag.refreshText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.handleDeviceType(device);
					}
				});
				break;
			case TYPE_TRACK_PLUG:
				// Unlike the inflate pass, the bind pass takes "on" to entry 0 or the open
				// drawable and "off" to entry 1 or the close drawable, and an unknown state keeps
				// the starting off icon with no stored-state fallback; these are the icons that
				// stay.
				final TrackPlugHolder holder1 = (TrackPlugHolder) convertView.getTag();
				final DeviceInfoDao instance0;
				instance0 = DeviceInfoDao.getInstance(context);

				List<String> iconNames0 = instance0.getIconNames(device.getIeee(),
						device.getEp());
				if (device.isLinkStatus()) {

					/** 图标 */
					{

						if (iconNames0.size() > 0) {
							if (iconNames0.get(1) != null) {
								holder1.iconView.setBackgroundResource(ResourceUtils.getDrawableId(
										context, iconNames0.get(1)));
							} else {
								holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
							}
						} else {
							holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
						}

						holder1.nameText.setTextColor(Color.WHITE);
						holder1.powerText.setTextColor(Color.WHITE);
						holder1.sumPowerText.setTextColor(Color.WHITE);
						if (editMode == false) {
							holder1.deleteLayout.setVisibility(View.GONE);
							holder1.editLayout.setVisibility(View.GONE);
							holder1.normalLayout.setVisibility(View.VISIBLE);
							holder1.disconnectionLayout.setVisibility(View.GONE);
						} else {
							holder1.deleteLayout.setVisibility(View.VISIBLE);
							holder1.normalLayout.setVisibility(View.GONE);
							holder1.editLayout.setVisibility(View.VISIBLE);
							holder1.disconnectionLayout.setVisibility(View.GONE);
						}

						double power = 0;
						double sumpower = 0;
						power = ((z_TrackPlugBean) device.getDeviceParameter()).getPower();
						sumpower = ((z_TrackPlugBean) device.getDeviceParameter()).getSumPower();
						holder1.powerText.setText(String.format("%.3f", power) + " kW");
						holder1.sumPowerText.setText(String.format("%.3f", sumpower) + " kWh");
						if (((z_TrackPlugBean) device.getDeviceParameter()).getSwitchgear()
								.equals("on")) {
							{
								if (iconNames0.size() > 0) {
									if (iconNames0.get(0) != null) {
										holder1.iconView.setBackgroundResource(ResourceUtils
												.getDrawableId(context, iconNames0.get(0)));
									} else {
										holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_open);
									}
								} else {
									holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_open);
								}
							}
						} else {
							if (((z_TrackPlugBean) device.getDeviceParameter()).getSwitchgear()
									.equals("off")) {
								{
									if (iconNames0.size() > 0) {
										if (iconNames0.get(1) != null) {
											holder1.iconView.setBackgroundResource(ResourceUtils
													.getDrawableId(context, iconNames0.get(1)));
										} else {
											holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
										}
									} else {
										holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
									}
								}
							}
						}
						if (instance0.getRefresh(device.getIeee(), device.getEp()) == 0) {
							holder1.refreshText.setVisibility(View.VISIBLE);
						} else {
							holder1.refreshText.setVisibility(View.GONE);
						}
					}
				} else {

					if (iconNames0.size() > 0) {
						if (iconNames0.get(2) != null) {
							holder1.iconView.setBackgroundResource(ResourceUtils.getDrawableId(
									context, iconNames0.get(2)));
						} else {
							holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
						}
					} else {
						holder1.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
					}
					holder1.nameText.setTextColor(Color.rgb(125, 125, 125));
					holder1.powerText.setTextColor(Color.rgb(125, 125, 125));
					holder1.sumPowerText.setTextColor(Color.rgb(125, 125, 125));
					if (editMode == false) {
						holder1.deleteLayout.setVisibility(View.GONE);
						holder1.editLayout.setVisibility(View.GONE);
						holder1.normalLayout.setVisibility(View.GONE);
						holder1.disconnectionLayout.setVisibility(View.VISIBLE);
					} else {
						holder1.deleteLayout.setVisibility(View.VISIBLE);
						holder1.normalLayout.setVisibility(View.GONE);
						holder1.editLayout.setVisibility(View.GONE);
						holder1.disconnectionLayout.setVisibility(View.VISIBLE);
					}

					holder1.refreshText.setVisibility(View.GONE);
				}
				holder1.nameText.setText(device.getName());
				/** 开关事件处理 */
				holder1.onButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Track plugs switch through setDeviceOnAlt, guarded in the "error" state
						// by the same exact close-drawable check as the three-phase rows.
						if (((z_TrackPlugBean) device.getDeviceParameter()).getSwitchgear()
								.equals("error")) {
							if (holder1.iconView.getBackground().getConstantState() == context.getResources()
									.getDrawable(R.drawable.z_ha_list_plug_close).getConstantState()) {
								listener.setDeviceOnAlt(device, true);
							}
						} else {
							listener.setDeviceOnAlt(device, true);
						}
					}
				});
				holder1.offButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((z_TrackPlugBean) device.getDeviceParameter()).getSwitchgear()
								.equals("error")) {
							if (holder1.iconView.getBackground().getConstantState() == context.getResources()
									.getDrawable(R.drawable.z_ha_list_plug_open).getConstantState()) {
								listener.setDeviceOnAlt(device, false);
							}
						} else {
							listener.setDeviceOnAlt(device, false);
						}

					}
				});
				/** 删除事件 */
				holder1.deleteLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showRemoveDialog(device);
					}
				});

				holder1.renameText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (editMode == false || device.isLinkStatus() == false) {
							return;
						}
						showRenameDialog(device, device.getName());
					}
				});

				holder1.scheduleText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (editMode == false || device.isLinkStatus() == false) {
							return;
						}
						listener.openScheduleList("ControlLightList", device);
					}
				});
				holder1.identifyText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (editMode == false || device.isLinkStatus() == false) {
							return;
						}
						listener.startIdentify(device);
					}
				});
				// Track plugs open the energy reset dialog and plain plugs the power reset dialog;
				// both confirmations end in resetDevice, and both need edit mode and a live link.
				holder1.resetText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (editMode == false || device.isLinkStatus() == false) {
							return;
						}
						showResetEnergyDialog(device);
					}
				});

				holder1.setIconText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String[] icons = context.getResources().getStringArray(
								R.array.plug_icon);
						listener.showIconPicker(icons, device);
					}
				});

				holder1.refreshText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.handleDeviceType(device);
					}
				});
				break;
			case TYPE_PLUG:
				// Plain plug bind: the only row type that switches through setDeviceOn rather than
				// setDeviceOnAlt.
				final PlugHolder holder = (PlugHolder) convertView.getTag();
				final DeviceInfoDao instance;
				instance = DeviceInfoDao.getInstance(context);

				List<String> iconNames = instance.getIconNames(device.getIeee(),
						device.getEp());
				// Icon rules match the inflate pass for plain plugs, so the first and second pass
				// agree on this row type.
				if (device.isLinkStatus()) {

					if (iconNames.size() > 0) {
						if (iconNames.get(1) != null) {
							holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId(
									context, iconNames.get(1)));
						} else {
							holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
						}
					} else {
						holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
					}

					holder.nameText.setTextColor(Color.WHITE);
					holder.powerText.setTextColor(Color.WHITE);
					holder.sumPowerText.setTextColor(Color.WHITE);
					if (editMode == false) {
						holder.deleteLayout.setVisibility(View.GONE);
						holder.editLayout.setVisibility(View.GONE);
						holder.normalLayout.setVisibility(View.VISIBLE);
						holder.disconnectionLayout.setVisibility(View.GONE);
					} else {
						holder.deleteLayout.setVisibility(View.VISIBLE);
						holder.normalLayout.setVisibility(View.GONE);
						holder.editLayout.setVisibility(View.VISIBLE);
						holder.disconnectionLayout.setVisibility(View.GONE);
					}

					double power = 0;
					double sumpower = 0;
					power = ((z_SmartPlugBean) device.getDeviceParameter()).getPower();
					sumpower = ((z_SmartPlugBean) device.getDeviceParameter()).getSumPower();
					holder.powerText.setText(String.format("%.3f", power) + " kW");
					holder.sumPowerText.setText(String.format("%.3f", sumpower) + " kWh");
					if (((z_SmartPlugBean) device.getDeviceParameter()).getSwitchgear().equals(
							"on")) {
						{
							if (iconNames.size() > 0) {
								if (iconNames.get(0) != null) {
									holder.iconView.setBackgroundResource(ResourceUtils
											.getDrawableId(context, iconNames.get(0)));
								} else {
									holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_open);
								}
							} else {
								holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_open);
							}
						}

					} else {
						if (((z_SmartPlugBean) device.getDeviceParameter()).getSwitchgear()
								.equals("off")) {
							{
								if (iconNames.size() > 0) {
									if (iconNames.get(1) != null) {
										holder.iconView.setBackgroundResource(ResourceUtils
												.getDrawableId(context, iconNames.get(1)));
									} else {
										holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
									}
								} else {
									holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
								}
							}
						}
					}
					if (instance.getRefresh(device.getIeee(), device.getEp()) == 0) {
						holder.refreshText.setVisibility(View.VISIBLE);
					} else {
						holder.refreshText.setVisibility(View.GONE);
					}
				} else {

					if (iconNames.size() > 0) {
						if (iconNames.get(2) != null) {
							holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId(
									context, iconNames.get(2)));
						} else {
							holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
						}
					} else {
						holder.iconView.setBackgroundResource(R.drawable.z_ha_list_plug_close);
					}
					holder.nameText.setTextColor(Color.rgb(125, 125, 125));
					holder.powerText.setTextColor(Color.rgb(125, 125, 125));
					holder.sumPowerText.setTextColor(Color.rgb(125, 125, 125));
					if (editMode == false) {
						holder.deleteLayout.setVisibility(View.GONE);
						holder.editLayout.setVisibility(View.GONE);
						holder.normalLayout.setVisibility(View.GONE);
						holder.disconnectionLayout.setVisibility(View.VISIBLE);
					} else {
						holder.deleteLayout.setVisibility(View.VISIBLE);
						holder.normalLayout.setVisibility(View.GONE);
						holder.editLayout.setVisibility(View.GONE);
						holder.disconnectionLayout.setVisibility(View.VISIBLE);
					}

					holder.refreshText.setVisibility(View.GONE);
				}
				holder.nameText.setText(device.getName());
				// The "error" guard compares constant states against the built-in close drawable,
				// so a row showing a custom icon ignores on taps while its state is "error".
				holder.onButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((z_SmartPlugBean) device.getDeviceParameter()).getSwitchgear()
								.equals("error")) {
							if (holder.iconView.getBackground().getConstantState() == context.getResources()
									.getDrawable(R.drawable.z_ha_list_plug_close).getConstantState()) {
								listener.setDeviceOn(device, true);
							}
						} else {
							listener.setDeviceOn(device, true);
						}
					}
				});
				holder.offButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((z_SmartPlugBean) device.getDeviceParameter()).getSwitchgear()
								.equals("error")) {
							if (holder.iconView.getBackground().getConstantState() == context.getResources()
									.getDrawable(R.drawable.z_ha_list_plug_open).getConstantState()) {
								listener.setDeviceOn(device, false);
							}
						} else {
							listener.setDeviceOn(device, false);
						}

					}
				});
				holder.deleteLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showRemoveDialog(device);
					}
				});

				holder.renameText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (editMode == false || device.isLinkStatus() == false) {
							return;
						}
						showRenameDialog(device, device.getName());
					}
				});

				holder.scheduleText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (editMode == false || device.isLinkStatus() == false) {
							return;
						}
						listener.openScheduleList("ControlLightList", device);
					}
				});
				holder.identifyText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (editMode == false || device.isLinkStatus() == false) {
							return;
						}
						listener.startIdentify(device);
					}
				});
				// Reset is guarded like rename and identify, reading editMode and the link status
				// when tapped.
				holder.resetText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (editMode == false || device.isLinkStatus() == false) {
							return;
						}
						showResetPowerDialog(device);
					}
				});

				holder.setIconText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String[] icons = context.getResources().getStringArray(
								R.array.plug_icon);
						listener.showIconPicker(icons, device);
					}
				});

				holder.refreshText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.handleDeviceType(device);
					}
				});
				break;
			default:
				break;
			}
		}
		// Every inflate case returns earlier, so this returns the recycled row that was just
		// rebound, which is also what the recursive call hands back to the inflate branch.
		v = convertView;
		return v;
	}

	/**
	 * Confirms removal: the confirm button hands the device to the fragment's selectDevice and
	 * then closes the dialog, while cancel only closes it.
	 */
	private void showRemoveDialog(final DeviceInfoBean device) {
		// Closing any open dialog first keeps at most one dialog from this adapter on screen.
		dismissDialog();
		dialog = new MessageDialog(context);
		dialog.showSingleLineMessage(context, context.getString(R.string.text_remove_confirm));
		dialog.setCancelClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		dialog.setDefineClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.selectDevice(device);
				dismissDialog();
			}
		});
		dialog.show();
	}

	/**
	 * Shows the current name only as a hint, so an untouched field reads as empty and is refused.
	 * The entry is trimmed before each check and before it is passed on: an empty result or one
	 * failing InputValidator.isValidFileName shows a toast and keeps the dialog open, and only a
	 * valid name reaches renameDevice and closes it. No cancel handler is set here.
	 */
	private void showRenameDialog(final DeviceInfoBean device, String oldName) {
		dismissDialog();
		dialog = new MessageDialog(context);
		// The default message content is cleared before the custom edit view is added as content.
		dialog.clearContent();
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_edit_no_title_content, null);
		TextView tv = (TextView) view.findViewById(R.id.password_text);
		tv.setText(context.getString(R.string.enter_name));
		final EditText editText = (EditText) view.findViewById(R.id.wifi_input_password);
		editText.setHint(oldName);
		// The watcher caps what can be typed, using its own length measure with a limit of 24.
		editText.addTextChangedListener(new GbkLengthLimitWatcher(24, editText));
		dialog.setCustomContent(view);
		dialog.setDefineClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A name of only spaces trims to empty and is refused with the same toast as an
				// empty field.
				if ("".equals(editText.getText().toString().trim())) {
					ToastUtils.showToast(context, R.string.msg_name_cannot_be_null);
					
				} else {
					if (!InputValidator.isValidFileName(editText.getText().toString().trim())) {
						ToastUtils.showToast(context, R.string.device_regex_string);
					} else{
						listener.renameDevice(device, editText.getText().toString().trim());
						dismissDialog();
					}
				}
			}
		});
		dialog.show();
	}

	/**
	 * Used by plain plug rows; confirming calls resetDevice and closes the dialog, cancelling only
	 * closes it.
	 */
	private void showResetPowerDialog(final DeviceInfoBean device) {
		dismissDialog();
		dialog = new MessageDialog(context);
		dialog.showSingleLineMessage(context, context.getString(
				R.string.text_reset_plug_power));
		dialog.setCancelClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		dialog.setDefineClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.resetDevice(device);
				dismissDialog();
			}
		});
		dialog.show();
	}

	/**
	 * Shows the same message and calls the same resetDevice as the power reset dialog; the only
	 * difference is that track plug rows open this one.
	 */
	private void showResetEnergyDialog(final DeviceInfoBean device) {
		dismissDialog();
		dialog = new MessageDialog(context);
		dialog.showSingleLineMessage(context, context.getString(
				R.string.text_reset_plug_power));
		dialog.setCancelClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		dialog.setDefineClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.resetDevice(device);
				dismissDialog();
			}
		});
		dialog.show();
	}

	/**
	 * Dismisses the last dialog if there is one; the field is not cleared, so later calls dismiss
	 * that same instance again before it is replaced.
	 */
	private void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Caches one plain plug row's child views after the single lookup pass in the inflate branch,
	 * so rebinding a recycled row needs no view searches.
	 */
	class PlugHolder {
		TextView iconView;
		TextView nameText;
		TextView sumPowerText;
		TextView powerText;
		TextView scheduleText;
		TextView renameText;
		TextView resetText;
		TextView identifyText;
		TextView setIconText;
		LinearLayout deleteLayout;
		LinearLayout normalLayout;
		LinearLayout editLayout;
		LinearLayout disconnectionLayout;
		Button onButton;
		Button offButton;
		TextView refreshText;
	}

	/**
	 * Same fields as PlugHolder, filled from the track plug layout; kept as its own class so the
	 * tag cast in the bind branch matches the row type.
	 */
	class TrackPlugHolder {
		TextView iconView;
		TextView nameText;
		TextView sumPowerText;
		TextView powerText;
		TextView scheduleText;
		TextView renameText;
		TextView resetText;
		TextView identifyText;
		TextView setIconText;
		LinearLayout deleteLayout;
		LinearLayout normalLayout;
		LinearLayout editLayout;
		LinearLayout disconnectionLayout;
		Button onButton;
		Button offButton;
		TextView refreshText;
	}

	/**
	 * Smaller holder for CT rows, without switch buttons, schedule or reset views, since those
	 * rows offer none of these actions.
	 */
	class CtPlugHolder {
		TextView iconView;
		TextView nameText;
		TextView sumPowerText;
		TextView powerText;
		TextView renameText;
		TextView identifyText;
		TextView setIconText;
		LinearLayout deleteLayout;
		LinearLayout normalLayout;
		LinearLayout editLayout;
		LinearLayout disconnectionLayout;
		TextView refreshText;
	}

	/**
	 * Holder for three-phase rows: a total line and three phase lines, each with instantaneous and
	 * cumulative text, plus the tappable layouts that open the real-time page for each channel and
	 * the data block that is hidden while the device is disconnected.
	 */
	class ThreePhaseHolder {
		TextView iconView;
		TextView nameText;
		TextView totalSumPowerText;
		TextView totalPowerText;
		TextView powerOneText;
		TextView powerTwoText;
		TextView powerThreeText;
		TextView sumPowerOneText;
		TextView sumPowerTwoText;
		TextView sumPowerThreeText;
		TextView renameText;
		TextView identifyText;
		TextView setIconText;
		LinearLayout deleteLayout;
		LinearLayout normalLayout;
		LinearLayout editLayout;
		LinearLayout disconnectionLayout;
		LinearLayout powerTotalLayout;
		LinearLayout powerOneLayout;
		LinearLayout powerTwoLayout;
		LinearLayout powerThreeLayout;
		LinearLayout powerDataTotalLayout;
		LinearLayout powerDataTotalHolderLayout;
		Button onButton;
		Button offButton;
		TextView scheduleText;
		TextView refreshText;
	}
}
