/*
 * Builds the rows of a scene-editing list, one row per SceneSettingDeviceInfoBean, and picks the
 * layout from the bean's device type: heat/cool/off thermostat rows with a stepped setpoint, a
 * heat-only row, light rows with on/off, brightness and a colour or colour temperature bar, on/off
 * plug rows, open/close curtain rows and an arm/disarm row. getItemViewType maps each bean to one
 * of fourteen row codes. getView either inflates a new row and stores a holder in its tag, or
 * takes the holder from a recycled row and binds it to the current bean. Every control writes
 * straight into the bean inside the devices list, which is the same list the owning
 * SceneSettingListActivity receives. Light, plug and delete handlers then pass the list back
 * through setSSDIBeanList, raise the changed flag and usually call updateSceneDeviceList;
 * thermostat, curtain and arm handlers only change the bean.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.scenes.activity.SceneSettingListActivity;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.LightControlSeekBar;
import com.app.owon.widget.ValueListener;
import com.app.owon.widget.wheelview.ColorChangeListener;

import java.util.ArrayList;

import owon.sdk.entity.SceneSettingDeviceInfoBean;
import owon.sdk.util.ColorConverter;

public class SceneSettingAdapter extends BaseAdapter {

	/**
	 * Row codes returned by getItemViewType. They are fourteen distinct values from 0 to 13, which
	 * is why getViewTypeCount returns 14. TYPE_UNKNOWN rows use the same thermostat layout and
	 * ThermostatFloatHolder as a half-degree thermostat. Some codes share one switch case, such as
	 * TYPE_PLUG_256 and TYPE_PLUG_544, and so share a layout and holder class.
	 */
	private final int TYPE_UNKNOWN = 0;
	private final int TYPE_PCT502 = 13;
	private final int TYPE_THERMOSTAT_FLOAT = 1;
	private final int TYPE_THERMOSTAT_INT = 2;
	private final int TYPE_DIMMER = 3;
	private final int TYPE_LIGHT_COLORTEMP = 4;
	private final int TYPE_PLUG_256 = 5;
	private final int TYPE_PLUG_544 = 6;
	private final int TYPE_RGB = 12;
	private final int TYPE_PLUG_7 = 7;
	private final int TYPE_PLUG_65361 = 8;
	private final int TYPE_CURTAIN_512 = 9;
	private final int TYPE_CURTAIN_50194 = 10;
	private final int TYPE_SECURITY = 11;
	
	/**
	 * Alpha applied to a row's deviceLayout. It is 0.3 while editMode is on, so the row body looks
	 * inactive beside its visible delete button, and 1.0 otherwise.
	 */
	private final float DISABLED_ALPHA = 0.3f;
	private final float ENABLED_ALPHA = 1.0f;

	/**
	 * Fallback setpoints in whole degrees for the TYPE_UNKNOWN and whole-degree thermostat rows.
	 * They are multiplied by 100 when written. A bean whose relevant setpoint is below 100 (under
	 * one degree) therefore gets 2400 and 2600, which the rows show as 24 and 26 degrees.
	 */
	private int defaultHeatSetpoint = 24;
	private int defaultCoolSetpoint = 26;
	/**
	 * Float fallbacks used by the 1.5-degree-gap thermostat and the heat-only rows. They are
	 * written as (int)defaultHeatTemp * 100, and the cast binds before the multiplication: 24f
	 * becomes 24 and then 2400. A fractional default such as 24.5f would lose its half degree and
	 * still give 2400.
	 */
	private float defaultHeatTemp = 24f;
	private float defaultCoolTemp = 26f;

	private Context context;
	/**
	 * The beans being drawn, held by reference. Row handlers change these beans and remove entries
	 * from this list in place, then hand the same object to the activity. After any removal, every
	 * later bean moves down one position.
	 */
	private ArrayList<SceneSettingDeviceInfoBean> devices;
	/**
	 * When true, every row is dimmed and shows its delete button. Recycled thermostat, curtain and
	 * arm rows also disable their radio buttons.
	 */
	private boolean editMode;
	/**
	 * The context cast to the owning activity. Handlers use it to pass the edited list back, mark
	 * the scene as changed, ask for a list refresh and ask whether a device may be removed.
	 */
	private SceneSettingListActivity activity;
	
	/**
	 * The context must be a SceneSettingListActivity, because it is cast here, and any other
	 * context type throws ClassCastException while the adapter is being constructed. The list is
	 * kept by reference, so the adapter and the caller see each other's edits.
	 */
	public SceneSettingAdapter(Context context,
			ArrayList<SceneSettingDeviceInfoBean> devices, boolean editMode) {
		this.context = context;
		this.devices = devices;
		this.editMode = editMode;
		activity = (SceneSettingListActivity) context;
	}
	
	/**
	 * Only replaces the list reference. No notifyDataSetChanged is issued here, so the visible
	 * rows keep showing the old beans until the caller triggers a redraw.
	 */
	public void setDevices(ArrayList<SceneSettingDeviceInfoBean> devices) {
		this.devices = devices;
	}
	
	/**
	 * Only stores the flag. Rows apply it when getView next binds them, so dimming and delete
	 * buttons change only after a redraw.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * The row count is the size of the current bean list, so an empty list shows no rows.
	 */
	@Override
	public int getCount() {
		return devices.size();
	}

	/**
	 * Returns the position rather than the bean, so code that needs the data must index devices
	 * itself.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * Ids are plain positions, so an id stays with its slot, not with a bean, once earlier beans
	 * are removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Maps the bean's numeric device type to a row code through a fixed switch, and any type not
	 * listed falls to TYPE_UNKNOWN. The result picks the layout in getView and also tells the list
	 * which recycled views can be reused. Two device types that map to the same code must
	 * therefore be able to share a holder class.
	 */
	@Override
	public int getItemViewType(int position) {

		int type = TYPE_RGB;

		// The device type is read from the bean at the same position getView is drawing, so after
		// removals the code follows the bean now in that slot.
		int id = devices.get(position).getDeviceType();
		switch (id) {
		case 9:
			type = TYPE_PLUG_7;
			break;
		case 256:
			type = TYPE_PLUG_256;
			break;
		case 257:
			type = TYPE_DIMMER;
			break;
		case 258:
			// colour capability decides between the RGB and the colour temperature row
			int mode = devices.get(position).getColorCapability() & 0x18;
			// With both capability bits 0x08 and 0x10 set, CTorRGBMode decides the row. A value of
			// 2 gives the RGB row, and any other value falls through to the colour temperature
			// row. Example: capability 0x1F masks to 0x18, so mode 2 gives RGB and mode 1 gives
			// colour temperature.
			if (mode == 0x18) {
				int rgb = devices.get(position).getCTorRGBMode();
				if (rgb == 2) {
					type = TYPE_RGB;
					break;
				}
			} else if(mode == 0x8) {
				// With only bit 0x08 set, the row is RGB straight away. With only 0x10 set or
				// neither bit set, control reaches the colour temperature assignment below; for
				// example, capability 0x10 yields TYPE_LIGHT_COLORTEMP.
				type = TYPE_RGB;
				break;
			}
			// Reached by every 258 bean that did not break out as RGB above.
			type = TYPE_LIGHT_COLORTEMP;
			break;
		case 512:
			type = TYPE_CURTAIN_512;
			break;
		case 544:
			type = TYPE_PLUG_544;
			break;
		case 1026:
			type = TYPE_SECURITY;
			break;
		case 49665:
			type = TYPE_THERMOSTAT_INT;
			break;
		case 49921:
			type = TYPE_THERMOSTAT_FLOAT;
			break;
		case 49922:
			type = TYPE_PCT502;
			break;
		case 50194:
			type = TYPE_CURTAIN_50194;
			break;
		case 65361:
			type = TYPE_PLUG_65361;
			break;
		// Unlisted device types are drawn by the TYPE_UNKNOWN branch, which builds a heat/cool/off
		// thermostat row. The bean therefore needs the system mode and setpoint objects that row
		// reads.
		default:
			type = TYPE_UNKNOWN;
			break;
		}

		return type;
	}

	/**
	 * The list requires every getItemViewType result to lie between 0 and this count minus one.
	 * The codes run from 0 to 13, so this must stay 14 and must grow if a higher code is added.
	 */
	@Override
	public int getViewTypeCount() {
		return 14;
	}
	
	/**
	 * Builds or rebinds the row for this position. With no convertView, it inflates the layout for
	 * the row type, fills a new holder, shows the bean's state, attaches listeners and stores the
	 * holder in the view's tag. With a convertView, it reads that holder back and rebinds it,
	 * creating new listeners that capture the new position. Both paths overwrite out-of-range
	 * setpoints with defaults, so drawing a row can change the bean.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View item;
		int type = getItemViewType(position);
		ThermostatFloatHolder holder;
		ThermostatFloatWideHolder wideHolder;
		ThermostatIntHolder intHolder;
		DimmerLightHolder dimmerHolder;
		ColorTempLightHolder lightHolder;
		PlugHolder plugHolder;
		CurtainHolder curtainHolder;
		SecurityHolder securityHolder;
		RgbLightHolder rgbHolder;
		PctSetpointHolder pctSetpointHolder;
		// Fresh-row path. Here listeners are attached after the initial setChecked and setValue
		// calls, so showing the starting state does not trigger them.
		if (convertView == null) {
			switch (type) {
			// Unknown device types reuse the thermostat layout and ThermostatFloatHolder. This row
			// steps in half degrees and keeps heat and cool setpoints at least two degrees apart.
			case TYPE_UNKNOWN:
				holder = new ThermostatFloatHolder();
				item = LayoutInflater.from(context).inflate(R.layout.z_scene_pct503_item, null);
				holder.deviceName = (TextView) item.findViewById(R.id.device_name);
				
				holder.modeGroup = (RadioGroup)item.findViewById(R.id.scene_pct503_radiogroup);
				holder.heatRadio = (RadioButton) item.findViewById(R.id.scene_pct503_heat);
				holder.coolRadio = (RadioButton) item.findViewById(R.id.scene_pct503_cool);
				holder.offRadio = (RadioButton) item.findViewById(R.id.scene_pct503_off);
				holder.deviceLayout = (RelativeLayout) item.findViewById(R.id.device_layout);
				holder.deleteButton = (LinearLayout) item.findViewById(R.id.device_delete);
				holder.upIcon = (ImageView) item.findViewById(R.id.scene_pct503_up);
				holder.downIcon = (ImageView) item.findViewById(R.id.scene_pct503_down);
				holder.setpointText = (TextView) item.findViewById(R.id.scene_pct503_setto_value);
				holder.normalModeLayout = (RelativeLayout)item.findViewById(R.id.scene_pct503_normal_mode);
				holder.disconnectModeLayout = (RelativeLayout)item.findViewById(R.id.scene_pct503_disconnect_mode);
				
				holder.deviceName.setTextColor(Color.WHITE);
				
				// The code below calls getValue on the system mode and on both setpoints. The bean
				// must already hold non-null objects for all three when this row is built.
				if (devices.get(position).getSystemMode() == null) {
					devices.get(position).setSystemMode(null);
				}
				if (devices.get(position).getHeatSetpoint() == null) {
					devices.get(position).setHeatSetpoint(null);
				}
				if (devices.get(position).getCoolSetpoint() == null) {
					devices.get(position).setCoolSetpoint(null);
				}
				
				// A linked device shows the normal controls. Otherwise the disconnect layout
				// replaces them.
				if (devices.get(position).isLinkStatus()) {
					holder.normalModeLayout.setVisibility(View.VISIBLE);
					holder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					holder.normalModeLayout.setVisibility(View.GONE);
					holder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				// Edit mode dims the row body and shows the delete button. Leaving edit mode
				// restores full opacity and hides the button.
				if (editMode) {
					holder.deviceLayout.setAlpha(DISABLED_ALPHA);
					holder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					holder.deviceLayout.setAlpha(ENABLED_ALPHA);
					holder.deleteButton.setVisibility(View.GONE);
				}
				holder.deviceName.setText(devices.get(position).getDeviceName());
				// System mode 4 checks heat and shows the heat setpoint; 3 checks cool and shows
				// the cool setpoint; 0 checks off and blanks the text. Any other value leaves the
				// radios and text as the layout inflated them.
				if (devices.get(position).getSystemMode().getValue() == 4) {
					holder.heatRadio.setChecked(true);
					holder.coolRadio.setChecked(false);
					holder.offRadio.setChecked(false);
					// A setpoint below 100 hundredths counts as unset, and both setpoints are
					// reset together so the pair stays consistent. For example, heat 0 becomes
					// 2400 and cool becomes 2600.
					if (devices.get(position).getHeatSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue(defaultHeatSetpoint * 100);
						devices.get(position).getCoolSetpoint().setValue(defaultCoolSetpoint * 100);
					}
					// Setpoints are stored in hundredths of a degree, and dividing by 100.0 gives
					// a decimal string: 2450 shows as 24.5 and 2400 as 24.0. The up and down
					// handlers parse this text back, so its format must stay readable by
					// Float.valueOf.
					holder.setpointText.setText(""+(devices.get(position).getHeatSetpoint().getValue()/100.0));
				} else if (devices.get(position).getSystemMode().getValue() == 3) {
					holder.heatRadio.setChecked(false);
					holder.coolRadio.setChecked(true);
					holder.offRadio.setChecked(false);
					if (devices.get(position).getCoolSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue(defaultHeatSetpoint * 100);
						devices.get(position).getCoolSetpoint().setValue(defaultCoolSetpoint * 100);
					}
					holder.setpointText.setText(""+(devices.get(position).getCoolSetpoint().getValue()/100.0));
				} else if (devices.get(position).getSystemMode().getValue() == 0) {
					holder.heatRadio.setChecked(false);
					holder.coolRadio.setChecked(false);
					holder.offRadio.setChecked(true);
					holder.setpointText.setText("");
					// In off mode the text is blank, but both setpoints are still reset if either
					// is below 100. Switching back to heat or cool later then shows a usable
					// value.
					if (devices.get(position).getHeatSetpoint().getValue() < 100
							|| devices.get(position).getCoolSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue(defaultHeatSetpoint * 100);
						devices.get(position).getCoolSetpoint().setValue(defaultCoolSetpoint * 100);
					}
				}
				
				// Raises the shown setpoint by half a degree for whichever of heat or cool is
				// checked and writes it to the bean. It then moves the other setpoint if needed to
				// keep the two at least 200 hundredths apart. With off checked, neither case
				// matches and nothing changes.
				holder.upIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Off mode leaves the text empty, so there is nothing to step and parsing
						// would fail. The click is ignored.
						if (holder.setpointText.getText().length() == 0) {
							return;
						}
						// The step starts from the shown text, not from the bean, so text and bean
						// must stay in step; for example, 24.5 becomes 25.0.
						float temperature = Float.valueOf(holder.setpointText.getText().toString()) + 0.5f;
						int checkId = holder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						// Cooling is capped at 32.0 and stored in hundredths, so 25.0 is stored as
						// 2500.
						case R.id.scene_pct503_cool:
							if(temperature > 32.0f) {
								temperature = 32.0f;
							}
							holder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100 ));
							// If cooling would sit less than 200 above heating, heating is pushed
							// down to cool minus 200. Example: heat 2400 with cool stepped to 2500
							// leaves a gap of 100, so heat becomes 2300.
							float gapAboveHeat = temperature * 100 - devices.get(position).getHeatSetpoint().getValue();
							if (gapAboveHeat < 200.0f ) {
								devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 - 200));
							}
							break;
						case R.id.scene_pct503_heat:
							// Heating is capped at 30.0, two degrees below the cool cap. The gap
							// rule can therefore raise cooling to at most 3200.
							if(temperature > 30.0f) {
								temperature = 30.0f;
							}
							holder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 ));
							// If cooling is less than 200 above the new heat value, cooling is
							// raised to heat plus 200. For example, heat stepped to 25.0 with cool
							// 2600 leaves a gap of 100, so cool becomes 2700.
							float gapBelowCool = devices.get(position).getCoolSetpoint().getValue() - temperature * 100;
							if (gapBelowCool < 200.0f ) {
								devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100 + 200));
							}
							break;
						}
					}
				});
				
				// Mirrors the up handler: it lowers the checked setpoint by half a degree, uses
				// floors instead of caps, and applies the same 200-hundredth gap rule to the other
				// setpoint.
				holder.downIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (holder.setpointText.getText().length() == 0) {
							return;
						}
						float temperature = Float.valueOf(holder.setpointText.getText().toString()) - 0.5f;
						int checkId = holder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							// Cooling has a floor of 18.0. Lowering cool to within two degrees of
							// heat drags heat down, so at the floor heat can fall to 1600.
							if(temperature < 18.0f) {
								temperature = 18.0f;
							}
							holder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100 ));
							float gapAboveHeat = temperature * 100 - devices.get(position).getHeatSetpoint().getValue();
							if (gapAboveHeat < 200.0f ) {
								devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 - 200));
							}
							break;
						case R.id.scene_pct503_heat:
							// Heating has a floor of 7.0. Lowering heat only widens its gap to
							// cool, so the check below fires only when the two were already closer
							// than 200.
							if(temperature < 7.0f) {
								temperature = 7.0f;
							}
							holder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 ));
							float gapBelowCool = devices.get(position).getCoolSetpoint().getValue() - temperature * 100;
							if (gapBelowCool < 200.0f ) {
								devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100 + 200));
							}
							break;
						}
					}
				});
				
				// Keeps the bean's system mode matched to the radios: cool writes 3, heat writes 4
				// and off writes 0. The text then switches to the matching setpoint or goes blank,
				// so the step buttons act on the right value.
				holder.modeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The checked id is read back from the group instead of taken from
						// checkedId. The setChecked calls then set the single selection again.
						int checkId = group.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							holder.heatRadio.setChecked(false);
							holder.coolRadio.setChecked(true);
							holder.offRadio.setChecked(false);
							devices.get(position).getSystemMode().setValue(3);
							holder.setpointText.setText(""+(devices.get(position).getCoolSetpoint().getValue()/100.0));
							break;
						case R.id.scene_pct503_heat:
							holder.heatRadio.setChecked(true);
							holder.coolRadio.setChecked(false);
							holder.offRadio.setChecked(false);
							devices.get(position).getSystemMode().setValue(4);
							holder.setpointText.setText(""+(devices.get(position).getHeatSetpoint().getValue()/100.0));
							break;
						case R.id.scene_pct503_off:
							holder.heatRadio.setChecked(false);
							holder.coolRadio.setChecked(false);
							holder.offRadio.setChecked(true);
							devices.get(position).getSystemMode().setValue(0);
							holder.setpointText.setText("");
							break;
						}
					}
				});
				
				// The holder is stored in the view's tag so the recycled branch can reach these
				// child views without looking them up again.
				item.setTag(holder);
				break;
			// Whole-degree thermostat. It uses the same layout, limits and 200-hundredth gap as
			// the TYPE_UNKNOWN row, but its setpoint is shown and stepped in whole degrees and its
			// icon is replaced.
			case TYPE_THERMOSTAT_INT:
				intHolder = new ThermostatIntHolder();
				item = LayoutInflater.from(context).inflate(R.layout.z_scene_pct503_item, null);
				intHolder.deviceName = (TextView) item.findViewById(R.id.device_name);
				// This row type is the only one that swaps this icon's background. The icon is a
				// local view, not kept in the holder, so rebinding a recycled row leaves it as set
				// here.
				View deviceIcon = item.findViewById(R.id.device_icon);
				deviceIcon.setBackgroundResource(R.drawable.myhome_scenes_main_aircondition_icon);

				intHolder.modeGroup = (RadioGroup)item.findViewById(R.id.scene_pct503_radiogroup);
				intHolder.heatRadio = (RadioButton) item.findViewById(R.id.scene_pct503_heat);
				intHolder.coolRadio = (RadioButton) item.findViewById(R.id.scene_pct503_cool);
				intHolder.offRadio = (RadioButton) item.findViewById(R.id.scene_pct503_off);
				intHolder.deviceLayout = (RelativeLayout) item.findViewById(R.id.device_layout);
				intHolder.deleteButton = (LinearLayout) item.findViewById(R.id.device_delete);
				intHolder.upIcon = (ImageView) item.findViewById(R.id.scene_pct503_up);
				intHolder.downIcon = (ImageView) item.findViewById(R.id.scene_pct503_down);
				intHolder.setpointText = (TextView) item.findViewById(R.id.scene_pct503_setto_value);
				intHolder.normalModeLayout = (RelativeLayout)item.findViewById(R.id.scene_pct503_normal_mode);
				intHolder.disconnectModeLayout = (RelativeLayout)item.findViewById(R.id.scene_pct503_disconnect_mode);
				
				intHolder.deviceName.setTextColor(Color.WHITE);
				
				if (devices.get(position).getSystemMode() == null) {
					devices.get(position).setSystemMode(null);
				}
				if (devices.get(position).getHeatSetpoint() == null) {
					devices.get(position).setHeatSetpoint(null);
				}
				if (devices.get(position).getCoolSetpoint() == null) {
					devices.get(position).setCoolSetpoint(null);
				}
				
				if (devices.get(position).isLinkStatus()) {
					intHolder.normalModeLayout.setVisibility(View.VISIBLE);
					intHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					intHolder.normalModeLayout.setVisibility(View.GONE);
					intHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					intHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					intHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					intHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					intHolder.deleteButton.setVisibility(View.GONE);
				}
				
				intHolder.deviceName.setText(devices.get(position).getDeviceName());
				if (devices.get(position).getSystemMode().getValue() == 4) {
					intHolder.heatRadio.setChecked(true);
					intHolder.coolRadio.setChecked(false);
					intHolder.offRadio.setChecked(false);
					if (devices.get(position).getHeatSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue(defaultHeatSetpoint * 100);
						devices.get(position).getCoolSetpoint().setValue(defaultCoolSetpoint * 100);
					}
					// Integer division drops the fraction, so 2450 shows as 24. The step handlers
					// parse this text with Integer.valueOf, which would throw on a decimal string.
					intHolder.setpointText.setText(""+(devices.get(position).getHeatSetpoint().getValue()/100));
				} else if (devices.get(position).getSystemMode().getValue() == 3) {
					intHolder.heatRadio.setChecked(false);
					intHolder.coolRadio.setChecked(true);
					intHolder.offRadio.setChecked(false);
					if (devices.get(position).getCoolSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue(defaultHeatSetpoint * 100);
						devices.get(position).getCoolSetpoint().setValue(defaultCoolSetpoint * 100);
					}
					intHolder.setpointText.setText(""+(devices.get(position).getCoolSetpoint().getValue()/100));
				} else if (devices.get(position).getSystemMode().getValue() == 0) {
					intHolder.heatRadio.setChecked(false);
					intHolder.coolRadio.setChecked(false);
					intHolder.offRadio.setChecked(true);
					intHolder.setpointText.setText("");
					if (devices.get(position).getCoolSetpoint().getValue() < 100
							|| devices.get(position).getHeatSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue(defaultHeatSetpoint * 100);
						devices.get(position).getCoolSetpoint().setValue(defaultCoolSetpoint * 100);
					}
				}
				
				intHolder.upIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (intHolder.setpointText.getText().length() == 0) {
							return;
						}
						// One-degree step with the same caps, floors and gap as the half-degree
						// row. For example, 24 becomes 25 and is stored as 2500, and a heat
						// setpoint of 2400 is pushed down to 2300.
						int temperature = Integer.valueOf(intHolder.setpointText.getText().toString()) + 1;
						int checkId = intHolder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							if(temperature > 32) {
								temperature = 32;
							}
							intHolder.setpointText.setText(String.valueOf(temperature));
							
							devices.get(position).getCoolSetpoint().setValue(temperature * 100);
							// Everything here is int arithmetic, so no rounding occurs between the
							// shown whole degree and the stored hundredths.
							int gapAboveHeat = temperature * 100 - devices.get(position).getHeatSetpoint().getValue();
							if (gapAboveHeat < 200 ) {
								devices.get(position).getHeatSetpoint().setValue(temperature * 100 - 200);
							}
							break;
						case R.id.scene_pct503_heat:
							if(temperature > 30) {
								temperature = 30;
							}
							intHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue(temperature * 100);
							int gapBelowCool = devices.get(position).getCoolSetpoint().getValue() - temperature * 100;
							if (gapBelowCool < 200 ) {
								devices.get(position).getCoolSetpoint().setValue(temperature * 100 + 200);
							}
							break;
						}
					}
				});
				
				intHolder.downIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (intHolder.setpointText.getText().length() == 0) {
							return;
						}
						int temperature = Integer.valueOf(intHolder.setpointText.getText().toString()) - 1;
						int checkId = intHolder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							if(temperature < 18) {
								temperature = 18;
							}
							intHolder.setpointText.setText(String.valueOf(temperature));
							
							devices.get(position).getCoolSetpoint().setValue(temperature * 100);
							int gapAboveHeat = temperature * 100 - devices.get(position).getHeatSetpoint().getValue();
							if (gapAboveHeat < 200  ) {
								devices.get(position).getHeatSetpoint().setValue(temperature * 100 - 200);
							}
							break;
						case R.id.scene_pct503_heat:
							if(temperature < 7) {
								temperature = 7;
							}
							intHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue(temperature * 100);
							int gapBelowCool = devices.get(position).getCoolSetpoint().getValue() - temperature * 100;
							if (gapBelowCool < 200 ) {
								devices.get(position).getCoolSetpoint().setValue(temperature * 100 + 200);
							}
							break;
						}
					}
				});
				
				// Same mode mapping as the half-degree row, but the setpoint text uses integer
				// division so it stays readable as an int by the step handlers.
				intHolder.modeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int checkId = group.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							intHolder.heatRadio.setChecked(false);
							intHolder.coolRadio.setChecked(true);
							intHolder.offRadio.setChecked(false);
							devices.get(position).getSystemMode().setValue(3);
							intHolder.setpointText.setText(String.valueOf(devices.get(position).getCoolSetpoint().getValue()/100));
							break;
						case R.id.scene_pct503_heat:
							intHolder.heatRadio.setChecked(true);
							intHolder.coolRadio.setChecked(false);
							intHolder.offRadio.setChecked(false);
							intHolder.setpointText.setText(String.valueOf(devices.get(position).getHeatSetpoint().getValue()/100));
							devices.get(position).getSystemMode().setValue(4);
							break;
						case R.id.scene_pct503_off:
							intHolder.heatRadio.setChecked(false);
							intHolder.coolRadio.setChecked(false);
							intHolder.offRadio.setChecked(true);
							devices.get(position).getSystemMode().setValue(0);
							intHolder.setpointText.setText("");
							break;
						}
					}
				});
				
				item.setTag(intHolder);
				break;
			// Half-degree thermostat with a narrower gap. It steps like the TYPE_UNKNOWN row but
			// keeps heat and cool only 1.5 degrees apart, and it resets low setpoints from the
			// float defaults.
			case TYPE_THERMOSTAT_FLOAT:
				wideHolder = new ThermostatFloatWideHolder();
				item = LayoutInflater.from(context).inflate(R.layout.z_scene_pct503_item, null);
				wideHolder.deviceName = (TextView) item.findViewById(R.id.device_name);
				
				wideHolder.modeGroup = (RadioGroup)item.findViewById(R.id.scene_pct503_radiogroup);
				wideHolder.heatRadio = (RadioButton) item.findViewById(R.id.scene_pct503_heat);
				wideHolder.coolRadio = (RadioButton) item.findViewById(R.id.scene_pct503_cool);
				wideHolder.offRadio = (RadioButton) item.findViewById(R.id.scene_pct503_off);
				wideHolder.deviceLayout = (RelativeLayout) item.findViewById(R.id.device_layout);
				wideHolder.deleteButton = (LinearLayout) item.findViewById(R.id.device_delete);
				wideHolder.upIcon = (ImageView) item.findViewById(R.id.scene_pct503_up);
				wideHolder.downIcon = (ImageView) item.findViewById(R.id.scene_pct503_down);
				wideHolder.setpointText = (TextView) item.findViewById(R.id.scene_pct503_setto_value);
				wideHolder.normalModeLayout = (RelativeLayout)item.findViewById(R.id.scene_pct503_normal_mode);
				wideHolder.disconnectModeLayout = (RelativeLayout)item.findViewById(R.id.scene_pct503_disconnect_mode);
				
				wideHolder.deviceName.setTextColor(Color.WHITE);
				
				if (devices.get(position).getSystemMode() == null) {
					devices.get(position).setSystemMode(null);
				}
				if (devices.get(position).getHeatSetpoint() == null) {
					devices.get(position).setHeatSetpoint(null);
				}
				if (devices.get(position).getCoolSetpoint() == null) {
					devices.get(position).setCoolSetpoint(null);
				}
				
				if (devices.get(position).isLinkStatus()) {
					wideHolder.normalModeLayout.setVisibility(View.VISIBLE);
					wideHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					wideHolder.normalModeLayout.setVisibility(View.GONE);
					wideHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					wideHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					wideHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					wideHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					wideHolder.deleteButton.setVisibility(View.GONE);
				}
				
				wideHolder.deviceName.setText(devices.get(position).getDeviceName());
				if (devices.get(position).getSystemMode().getValue() == 4) {
					wideHolder.heatRadio.setChecked(true);
					wideHolder.coolRadio.setChecked(false);
					wideHolder.offRadio.setChecked(false);
					if (devices.get(position).getHeatSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue((int)defaultHeatTemp * 100);
						devices.get(position).getCoolSetpoint().setValue((int)defaultCoolTemp * 100);
					}
					wideHolder.setpointText.setText(""+(devices.get(position).getHeatSetpoint().getValue()/100.0));
				} else if (devices.get(position).getSystemMode().getValue() == 3) {
					wideHolder.heatRadio.setChecked(false);
					wideHolder.coolRadio.setChecked(true);
					wideHolder.offRadio.setChecked(false);
					if (devices.get(position).getCoolSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue((int)defaultHeatTemp * 100);
						devices.get(position).getCoolSetpoint().setValue((int)defaultCoolTemp * 100);
					}
					wideHolder.setpointText.setText(""+(devices.get(position).getCoolSetpoint().getValue()/100.0));
				} else if (devices.get(position).getSystemMode().getValue() == 0) {
					wideHolder.heatRadio.setChecked(false);
					wideHolder.coolRadio.setChecked(false);
					wideHolder.offRadio.setChecked(true);
					wideHolder.setpointText.setText("");
					if (devices.get(position).getHeatSetpoint().getValue() < 100
							|| devices.get(position).getCoolSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue((int)defaultHeatTemp * 100);
						devices.get(position).getCoolSetpoint().setValue((int)defaultCoolTemp * 100);
					}
				}
				
				wideHolder.upIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (wideHolder.setpointText.getText().length() == 0) {
							return;
						}
						// Half-degree step, as in the other half-degree row; for example, 22.0
						// becomes 22.5.
						float temperature = Float.valueOf(wideHolder.setpointText.getText().toString()) + 0.5f;
						int checkId = wideHolder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							if(temperature > 32.0f) {
								temperature = 32.0f;
							}
							wideHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100 ));
							// The gap is measured in degrees as cool minus heat/100.0. If it is
							// under 1.5, heat becomes cool in hundredths minus 150. Example: heat
							// 2400 with cool stepped to 25.0 gives 1.0, so heat becomes 2350.
							double gapAboveHeat = temperature - devices.get(position).getHeatSetpoint().getValue() / 100.0;
							if (gapAboveHeat < 1.5 ) {
								devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100) - 150);
							}
							break;
						case R.id.scene_pct503_heat:
							if(temperature > 30.0f) {
								temperature = 30.0f;
							}
							wideHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 ));
							double gapBelowCool = devices.get(position).getCoolSetpoint().getValue() / 100.0 - temperature;
							if (gapBelowCool < 1.5 ) {
								// Example: heat stepped to 25.0 with cool 2600 leaves a gap of 1.0
								// degree, so cool becomes 2500 + 150 = 2650.
								devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100) + 150);
							}
							break;
						}
					}
				});
				
				wideHolder.downIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (wideHolder.setpointText.getText().length() == 0) {
							return;
						}
						float temperature = Float.valueOf(wideHolder.setpointText.getText().toString()) - 0.5f;
						int checkId = wideHolder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							if(temperature < 18.0f) {
								temperature = 18.0f;
							}
							wideHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100 ));
							double gapAboveHeat = temperature - devices.get(position).getHeatSetpoint().getValue() / 100.0;
							if (gapAboveHeat < 1.5 ) {
								// At the cooling floor of 18.0, this rule can push heat down to
								// 1650.
								devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100) - 150);
							}
							break;
						case R.id.scene_pct503_heat:
							if(temperature < 7.0f) {
								temperature = 7.0f;
							}
							wideHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 ));
							double gapBelowCool = devices.get(position).getCoolSetpoint().getValue() / 100.0 - temperature;
							if (gapBelowCool < 1.5 ) {
								devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100) + 150);
							}
							break;
						}
					}
				});
				
				wideHolder.modeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int checkId = group.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							wideHolder.heatRadio.setChecked(false);
							wideHolder.coolRadio.setChecked(true);
							wideHolder.offRadio.setChecked(false);
							devices.get(position).getSystemMode().setValue(3);
							wideHolder.setpointText.setText(""+(devices.get(position).getCoolSetpoint().getValue()/100.0));
							break;
						case R.id.scene_pct503_heat:
							wideHolder.heatRadio.setChecked(true);
							wideHolder.coolRadio.setChecked(false);
							wideHolder.offRadio.setChecked(false);
							devices.get(position).getSystemMode().setValue(4);
							wideHolder.setpointText.setText(""+(devices.get(position).getHeatSetpoint().getValue()/100.0));
							break;
						case R.id.scene_pct503_off:
							wideHolder.heatRadio.setChecked(false);
							wideHolder.coolRadio.setChecked(false);
							wideHolder.offRadio.setChecked(true);
							wideHolder.setpointText.setText("");
							devices.get(position).getSystemMode().setValue(0);
							break;
						}
					}
				});
				
				item.setTag(wideHolder);
				break;
			// Dimmable light row with an on/off icon and a brightness bar. Each change is passed
			// to the activity straight away.
			case TYPE_DIMMER:
				dimmerHolder = new DimmerLightHolder();
				item = LayoutInflater.from(context).inflate(R.layout.z_scene_light_brightness_onoff, null);
				dimmerHolder.deviceName = (TextView) item.findViewById(R.id.device_name);
				dimmerHolder.deviceIcon = (TextView) item.findViewById(R.id.device_icon);
				dimmerHolder.switchIcon = (ImageView) item.findViewById(R.id.device_switchgear);
				dimmerHolder.deviceLayout = (RelativeLayout) item.findViewById(R.id.device_layout);
				dimmerHolder.deleteButton = (LinearLayout) item.findViewById(R.id.device_delete);
				
				dimmerHolder.deviceIcon.setBackgroundResource(R.drawable.myhome_scenes_main_light_icon);
				dimmerHolder.brightnessBar = (LightControlSeekBar) item.findViewById(R.id.light_sb_brightness);
				dimmerHolder.normalModeLayout = (RelativeLayout)item.findViewById(R.id.scene_light_brightness_onoff_normal_mode);
				dimmerHolder.disconnectModeLayout = (RelativeLayout)item.findViewById(R.id.scene_light_brightness_onoff_disconnect_mode);
				
				dimmerHolder.deviceName.setTextColor(Color.WHITE);
				
				dimmerHolder.deviceName.setText(devices.get(position).getDeviceName());
				// The brightness bar spans 21 to 254. Values go into the bean's level unchanged,
				// so the bean holds the bar's raw value.
				dimmerHolder.brightnessBar.setMin(21);
				dimmerHolder.brightnessBar.setMax(254);
				
				if (devices.get(position).getSwitchStatus() == null) {
					devices.get(position).setSwitchStatus(null);
				}
				if (devices.get(position).getLevelStatus() == null) {
					devices.get(position).setLevelStatus(null);
				}
				// The bar is positioned before its listener is attached, so the starting value is
				// neither written back nor reported.
				dimmerHolder.brightnessBar.setValue(devices.get(position).getLevelStatus().getValue());
				
				if (devices.get(position).isLinkStatus()) {
					dimmerHolder.normalModeLayout.setVisibility(View.VISIBLE);
					dimmerHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					dimmerHolder.normalModeLayout.setVisibility(View.GONE);
					dimmerHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				
				if (editMode) {
					dimmerHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					dimmerHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					dimmerHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					dimmerHolder.deleteButton.setVisibility(View.GONE);
				}
				
				// The icon is chosen only when a switch status object exists: value 0 shows the
				// off icon and any other value the on icon.
				if(devices.get(position).getSwitchStatus() != null) {
					if (devices.get(position).getSwitchStatus().getValue() == 0) {
						dimmerHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
					} else {
						dimmerHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
					}
				}

				// Toggles the stored switch status between 0 and 1. Any non-zero value counts as
				// on, so 5 becomes 0. The icon is swapped to match.
				dimmerHolder.switchIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (devices.get(position).getSwitchStatus().getValue() == 0) {
							devices.get(position).getSwitchStatus().setValue(1);
							dimmerHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
						} else {
							devices.get(position).getSwitchStatus().setValue(0);
							dimmerHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
						}
						// Passes the whole list back, marks the scene as changed and asks the
						// activity to rebuild the list, in that order.
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				// Stores the bar value as the bean's level and reports the change in the same
				// three steps as the switch.
				dimmerHolder.brightnessBar.setOnSeekBarValueChangeListener(new ValueListener() {
					
					@Override
					public void onValueChanged(int value) {
						
						devices.get(position).getLevelStatus().setValue(value);
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				item.setTag(dimmerHolder);
				break;
			// Tunable-white light row with on/off, brightness and a colour temperature bar, which
			// is converted to and from the bean's x and y attributes.
			case TYPE_LIGHT_COLORTEMP:
				lightHolder = new ColorTempLightHolder();
				item = LayoutInflater.from(context).inflate(R.layout.z_scene_light_brightness_colortemp_onoff, null);
				lightHolder.deviceName = (TextView) item.findViewById(R.id.device_name);
				lightHolder.deviceIcon = (TextView) item.findViewById(R.id.device_icon);
				lightHolder.switchIcon = (ImageView) item.findViewById(R.id.device_switchgear);
				lightHolder.deviceLayout = (RelativeLayout) item.findViewById(R.id.device_layout);
				lightHolder.deleteButton = (LinearLayout) item.findViewById(R.id.device_delete);
				
				lightHolder.deviceIcon.setBackgroundResource(R.drawable.myhome_scenes_main_light_icon);
				lightHolder.brightnessBar = (LightControlSeekBar) item.findViewById(R.id.light_sb_brightness);
				lightHolder.colorTempBar = (LightControlSeekBar) item.findViewById(R.id.light_sb_colortemp);
				lightHolder.normalModeLayout = (RelativeLayout)item.findViewById(R.id.scene_light_brightness_colortemp_onoff_normal_mode);
				lightHolder.disconnectModeLayout = (RelativeLayout)item.findViewById(R.id.scene_light_brightness_colortemp_onoff_disconnect_mode);
				
				lightHolder.deviceName.setTextColor(Color.WHITE);
				
				lightHolder.deviceName.setText(devices.get(position).getDeviceName());
				lightHolder.brightnessBar.setMin(21);
				lightHolder.brightnessBar.setMax(254);
				// The colour temperature bar runs from 41 to 250.
				lightHolder.colorTempBar.setMin(41);
				lightHolder.colorTempBar.setMax(250);
				
				if (devices.get(position).getSwitchStatus() == null) {
					devices.get(position).setSwitchStatus(null);
				}
				if (devices.get(position).getLevelStatus() == null) {
					devices.get(position).setLevelStatus(null);
				}
				lightHolder.brightnessBar.setValue(devices.get(position).getLevelStatus().getValue());
				// With both x and y present, the converter turns level, x and y into a bar
				// position. Without them the bar starts at 41.
				if (devices.get(position).getLightXAttribute() != null && devices.get(position).getLightYAttribute() != null) {
					int colorTemp = new ColorConverter().getColorTemperature(devices.get(position).getLevelStatus().getValue(), devices.get(position).getLightXAttribute().getValue(), devices.get(position).getLightYAttribute().getValue());
					// Results below 41 show 41, and results at or above 250 show 249, so the bar
					// never opens at its top value.
					if (colorTemp < 41) {
						lightHolder.colorTempBar.setValue(41);
					} else if (colorTemp >= 250) {
						lightHolder.colorTempBar.setValue(249);
					} else {
						lightHolder.colorTempBar.setValue(colorTemp);
					}
				} else {
					// If either coordinate is missing, both are set to null on the bean. The
					// colour temperature listener writes into both attribute objects, so it relies
					// on the bean holding them when the bar moves.
					lightHolder.colorTempBar.setValue(41);
					devices.get(position).setLightXAttribute(null);
					devices.get(position).setLightYAttribute(null);
				}
				if (devices.get(position).isLinkStatus()) {
					lightHolder.normalModeLayout.setVisibility(View.VISIBLE);
					lightHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					lightHolder.normalModeLayout.setVisibility(View.GONE);
					lightHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					lightHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					lightHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					lightHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					lightHolder.deleteButton.setVisibility(View.GONE);
				}
				
				// Switch status 0 shows the off icon and any other value the on icon. The status
				// is read directly here, so the bean must carry one.
				if (devices.get(position).getSwitchStatus().getValue() == 0) {
					lightHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
				} else {
					lightHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
				}

				lightHolder.switchIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (devices.get(position).getSwitchStatus().getValue() == 0) {
							devices.get(position).getSwitchStatus().setValue(1);
							lightHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
						} else {
							devices.get(position).getSwitchStatus().setValue(0);
							lightHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
						}
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				lightHolder.brightnessBar.setOnSeekBarValueChangeListener(new ValueListener() {
					
					@Override
					public void onValueChanged(int value) {
						
						devices.get(position).getLevelStatus().setValue(value);
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				// Converts the chosen bar value to x and y through the converter and stores both
				// on the bean before reporting the change.
				lightHolder.colorTempBar.setOnSeekBarValueChangeListener(new ValueListener() {
					
					@Override
					public void onValueChanged(int value) {
						
						devices.get(position).getLightXAttribute().setValue(new ColorConverter().getTemperatureX(value));
						devices.get(position).getLightYAttribute().setValue(new ColorConverter().getTemperatureY(value));
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				item.setTag(lightHolder);
				break;
			// Colour light row with on/off, brightness and a hue bar from 0 to 100, whose position
			// is converted to and from the bean's x and y attributes.
			case TYPE_RGB:
				rgbHolder = new RgbLightHolder();
				item = LayoutInflater.from(context).inflate(R.layout.z_scene_light_brightness_rgb_onoff, null);
				rgbHolder.deviceName = (TextView) item.findViewById(R.id.device_name);
				rgbHolder.deviceIcon = (TextView) item.findViewById(R.id.device_icon);
				rgbHolder.switchIcon = (ImageView) item.findViewById(R.id.device_switchgear);
				rgbHolder.deviceLayout = (RelativeLayout) item.findViewById(R.id.device_layout);
				rgbHolder.deleteButton = (LinearLayout) item.findViewById(R.id.device_delete);
				
				rgbHolder.deviceIcon.setBackgroundResource(R.drawable.myhome_scenes_main_light_icon);
				rgbHolder.brightnessBar = (LightControlSeekBar) item.findViewById(R.id.light_sb_brightness);
				rgbHolder.colorBar = (LightControlSeekBar) item.findViewById(R.id.light_sb_rgb);
				rgbHolder.normalModeLayout = (RelativeLayout)item.findViewById(R.id.scene_light_brightness_rgb_onoff_normal_mode);
				rgbHolder.disconnectModeLayout = (RelativeLayout)item.findViewById(R.id.scene_light_brightness_rgb_onoff_disconnect_mode);
				
				rgbHolder.deviceName.setTextColor(Color.WHITE);
				
				rgbHolder.deviceName.setText(devices.get(position).getDeviceName());
				rgbHolder.brightnessBar.setMin(21);
				rgbHolder.brightnessBar.setMax(254);
				rgbHolder.colorBar.setMin(0);
				rgbHolder.colorBar.setMax(100);
				
				if (devices.get(position).getSwitchStatus() == null) {
					devices.get(position).setSwitchStatus(null);
				}
				if (devices.get(position).getLevelStatus() == null) {
					devices.get(position).setLevelStatus(null);
				}
				rgbHolder.brightnessBar.setValue(devices.get(position).getLevelStatus().getValue());
				if (devices.get(position).getLightXAttribute() != null && devices.get(position).getLightYAttribute() != null) {
					// This exact x,y pair is shown as bar position 0 and is not passed to the
					// converter.
					if (devices.get(position).getLightXAttribute().getValue() == 41947 && devices.get(position).getLightYAttribute().getValue() == 21624) {
						rgbHolder.colorBar.setValue(0);
					} else {
						// Coordinates are stored as integers over 65536, and dividing gives the
						// fraction the converter expects; for example, 32768 becomes 0.5.
						double x = ((double)devices.get(position).getLightXAttribute().getValue())/65536.0;
						double y = ((double)devices.get(position).getLightYAttribute().getValue())/65536.0;
						// xyToHue combines the level and both fractions into the bar position.
						int color = new ColorConverter().xyToHue(devices.get(position).getLevelStatus().getValue(), x, y);
						rgbHolder.colorBar.setValue(color);
					}
				} else {
					// Missing coordinates show position 0, and both attributes are set to null on
					// the bean.
					rgbHolder.colorBar.setValue(0);
					devices.get(position).setLightYAttribute(null);
					devices.get(position).setLightXAttribute(null);
				}
				if (devices.get(position).isLinkStatus()) {
					rgbHolder.normalModeLayout.setVisibility(View.VISIBLE);
					rgbHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					rgbHolder.normalModeLayout.setVisibility(View.GONE);
					rgbHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					rgbHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					rgbHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					rgbHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					rgbHolder.deleteButton.setVisibility(View.GONE);
				}
				
				if (devices.get(position).getSwitchStatus().getValue() == 0) {
					rgbHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
				} else {
					rgbHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
				}

				rgbHolder.switchIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (devices.get(position).getSwitchStatus().getValue() == 0) {
							devices.get(position).getSwitchStatus().setValue(1);
							rgbHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
						} else {
							devices.get(position).getSwitchStatus().setValue(0);
							rgbHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
						}
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				// The RGB brightness bar stores the level and flags the change but, unlike the
				// other light rows, does not call updateSceneDeviceList.
				rgbHolder.brightnessBar.setOnSeekBarValueChangeListener(new ValueListener() {
					
					@Override
					public void onValueChanged(int value) {
						
						devices.get(position).getLevelStatus().setValue(value);
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
					}
				});
				
				// Converts the picked colour to integer x and y through the converter and writes
				// both into the bean's attribute objects. Like the brightness bar here, it flags
				// the change without asking for a list refresh.
				rgbHolder.colorBar.setOnSeekBarColorChangeListener(new ColorChangeListener() {
					
					@Override
					public void onColorChanged(int color) {
						ColorConverter cc = new ColorConverter();
						int x = cc.getX(color);
						int y = cc.getY(color);
						devices.get(position).getLightXAttribute().setValue(x);
						devices.get(position).getLightYAttribute().setValue(y);
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
					}
				});
				
				item.setTag(rgbHolder);
				break;
			// Two plug codes share this on/off row with the light icon. Every toggle is passed to
			// the activity.
			case TYPE_PLUG_256:
			case TYPE_PLUG_544:
				plugHolder = new PlugHolder();
				item = LayoutInflater.from(context).inflate(R.layout.z_scene_light_plug_onoff, null);
				plugHolder.deviceName = (TextView) item.findViewById(R.id.device_name);
				plugHolder.deviceIcon = (TextView) item.findViewById(R.id.device_icon);
				plugHolder.switchIcon = (ImageView) item.findViewById(R.id.device_switchgear);
				plugHolder.deviceLayout = (RelativeLayout) item.findViewById(R.id.device_layout);
				plugHolder.deleteButton = (LinearLayout) item.findViewById(R.id.device_delete);
				plugHolder.normalModeLayout = (RelativeLayout)item.findViewById(R.id.scene_light_plug_onoff_normal_mode);
				plugHolder.disconnectModeLayout = (RelativeLayout)item.findViewById(R.id.scene_light_plug_onoff_disconnect_mode);
				
				plugHolder.deviceIcon.setBackgroundResource(R.drawable.myhome_scenes_main_light_icon);
				
				plugHolder.deviceName.setTextColor(Color.WHITE);
				
				plugHolder.deviceName.setText(devices.get(position).getDeviceName());
				
				if (devices.get(position).getSwitchStatus() == null) {
					devices.get(position).setSwitchStatus(null);
				}
				
				if (devices.get(position).isLinkStatus()) {
					plugHolder.normalModeLayout.setVisibility(View.VISIBLE);
					plugHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					plugHolder.normalModeLayout.setVisibility(View.GONE);
					plugHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					plugHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					plugHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					plugHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					plugHolder.deleteButton.setVisibility(View.GONE);
				}
				
				// Status 0 shows the off icon, and any other value the on icon.
				if (devices.get(position).getSwitchStatus().getValue() == 0) {
					plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
				} else {
					plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
				}

				plugHolder.switchIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (devices.get(position).getSwitchStatus().getValue() == 0) {
							devices.get(position).getSwitchStatus().setValue(1);
							plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
						} else {
							devices.get(position).getSwitchStatus().setValue(0);
							plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
						}
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				item.setTag(plugHolder);
				break;
			// Same on/off row as the other plug codes, but with the plug icon.
			case TYPE_PLUG_7:
				plugHolder = new PlugHolder();
				item = LayoutInflater.from(context).inflate(R.layout.z_scene_light_plug_onoff, null);
				plugHolder.deviceName = (TextView) item.findViewById(R.id.device_name);
				plugHolder.deviceIcon = (TextView) item.findViewById(R.id.device_icon);
				plugHolder.switchIcon = (ImageView) item.findViewById(R.id.device_switchgear);
				plugHolder.deviceLayout = (RelativeLayout) item.findViewById(R.id.device_layout);
				plugHolder.deleteButton = (LinearLayout) item.findViewById(R.id.device_delete);
				
				plugHolder.deviceIcon.setBackgroundResource(R.drawable.myhome_scenes_main_plug_icon);
				plugHolder.normalModeLayout = (RelativeLayout)item.findViewById(R.id.scene_light_plug_onoff_normal_mode);
				plugHolder.disconnectModeLayout = (RelativeLayout)item.findViewById(R.id.scene_light_plug_onoff_disconnect_mode);
				
				plugHolder.deviceName.setTextColor(Color.WHITE);
				
				plugHolder.deviceName.setText(devices.get(position).getDeviceName());
				
				if (devices.get(position).getSwitchStatus() == null) {
					devices.get(position).setSwitchStatus(null);
				}
				
				if (devices.get(position).isLinkStatus()) {
					plugHolder.normalModeLayout.setVisibility(View.VISIBLE);
					plugHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					plugHolder.normalModeLayout.setVisibility(View.GONE);
					plugHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					plugHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					plugHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					plugHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					plugHolder.deleteButton.setVisibility(View.GONE);
				}
				
				if (devices.get(position).getSwitchStatus().getValue() == 0) {
					plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
				} else {
					plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
				}

				plugHolder.switchIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (devices.get(position).getSwitchStatus().getValue() == 0) {
							devices.get(position).getSwitchStatus().setValue(1);
							plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
						} else {
							devices.get(position).getSwitchStatus().setValue(0);
							plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
						}
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				item.setTag(plugHolder);
				break;
			// Same on/off row with the plug icon, kept under its own row code.
			case TYPE_PLUG_65361:
				plugHolder = new PlugHolder();
				item = LayoutInflater.from(context).inflate(R.layout.z_scene_light_plug_onoff, null);
				plugHolder.deviceName = (TextView) item.findViewById(R.id.device_name);
				plugHolder.deviceIcon = (TextView) item.findViewById(R.id.device_icon);
				plugHolder.switchIcon = (ImageView) item.findViewById(R.id.device_switchgear);
				plugHolder.deviceLayout = (RelativeLayout) item.findViewById(R.id.device_layout);
				plugHolder.deleteButton = (LinearLayout) item.findViewById(R.id.device_delete);
				
				plugHolder.normalModeLayout = (RelativeLayout)item.findViewById(R.id.scene_light_plug_onoff_normal_mode);
				plugHolder.disconnectModeLayout = (RelativeLayout)item.findViewById(R.id.scene_light_plug_onoff_disconnect_mode);
				
				plugHolder.deviceIcon.setBackgroundResource(R.drawable.myhome_scenes_main_plug_icon);
				
				plugHolder.deviceName.setTextColor(Color.WHITE);
				
				plugHolder.deviceName.setText(devices.get(position).getDeviceName());
				
				if (devices.get(position).getSwitchStatus() == null) {
					devices.get(position).setSwitchStatus(null);
				}
				
				if (devices.get(position).isLinkStatus()) {
					plugHolder.normalModeLayout.setVisibility(View.VISIBLE);
					plugHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					plugHolder.normalModeLayout.setVisibility(View.GONE);
					plugHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					plugHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					plugHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					plugHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					plugHolder.deleteButton.setVisibility(View.GONE);
				}
				
				if (devices.get(position).getSwitchStatus().getValue() == 0) {
					plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
				} else {
					plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
				}

				plugHolder.switchIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (devices.get(position).getSwitchStatus().getValue() == 0) {
							devices.get(position).getSwitchStatus().setValue(1);
							plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
						} else {
							devices.get(position).getSwitchStatus().setValue(0);
							plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
						}
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				item.setTag(plugHolder);
				break;
			// Curtain row for two device types. The open and close radios are backed by the bean's
			// switch status: 1 for open, 0 for close.
			case TYPE_CURTAIN_512:
			case TYPE_CURTAIN_50194:
				curtainHolder = new CurtainHolder();
				item = LayoutInflater.from(context).inflate(R.layout.z_scene_curtains_item, null);
				curtainHolder.deviceName = (TextView) item.findViewById(R.id.device_name);
				curtainHolder.deviceIcon = (TextView) item.findViewById(R.id.device_icon);
				
				curtainHolder.curtainGroup = (RadioGroup)item.findViewById(R.id.scene_curtains_radiogroup);
				curtainHolder.openRadio = (RadioButton) item.findViewById(R.id.scene_curtains_open);
				curtainHolder.closeRadio = (RadioButton) item.findViewById(R.id.scene_curtains_close);
				curtainHolder.deviceLayout = (RelativeLayout) item.findViewById(R.id.device_layout);
				curtainHolder.deleteButton = (LinearLayout) item.findViewById(R.id.device_delete);

				curtainHolder.normalModeLayout = (RelativeLayout)item.findViewById(R.id.scene_curtains_normal_mode);
				curtainHolder.disconnectModeLayout = (RelativeLayout)item.findViewById(R.id.scene_curtains_disconnect_mode);
				
				curtainHolder.deviceName.setTextColor(Color.WHITE);
				
				// The radios below read the switch status value directly, so the bean must already
				// hold a status object when the row is built.
				if (devices.get(position).getSwitchStatus() == null) {
					devices.get(position).setSwitchStatus(null);
				}
				
				if (devices.get(position).isLinkStatus()) {
					curtainHolder.normalModeLayout.setVisibility(View.VISIBLE);
					curtainHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					curtainHolder.normalModeLayout.setVisibility(View.GONE);
					curtainHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					curtainHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					curtainHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					curtainHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					curtainHolder.deleteButton.setVisibility(View.GONE);
				}
				
				curtainHolder.deviceName.setText(devices.get(position).getDeviceName());
				// Status 0 checks close, and any other value checks open.
				if (devices.get(position).getSwitchStatus().getValue() == 0) {
					curtainHolder.openRadio.setChecked(false);
					curtainHolder.closeRadio.setChecked(true);
				} else {
					curtainHolder.openRadio.setChecked(true);
					curtainHolder.closeRadio.setChecked(false);
				}
				// Writes 0 or 1 into the switch status as the user picks close or open. Nothing is
				// reported to the activity from this handler.
				curtainHolder.curtainGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int checkId = group.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_curtains_close:
							curtainHolder.openRadio.setChecked(false);
							curtainHolder.closeRadio.setChecked(true);
							devices.get(position).getSwitchStatus().setValue(0);
							break;
						case R.id.scene_curtains_open:
							curtainHolder.openRadio.setChecked(true);
							curtainHolder.closeRadio.setChecked(false);
							devices.get(position).getSwitchStatus().setValue(1);
							break;
						}
					}
				});
				item.setTag(curtainHolder);
				break;
			// Arm/disarm row. It has no link layouts, shows a fixed label and uses a security mode
			// of 0 for disarm and 1 for arm.
			case TYPE_SECURITY:
				securityHolder = new SecurityHolder();
				item = LayoutInflater.from(context).inflate(R.layout.z_scene_security_arm_disarm, null);
				securityHolder.deviceName = (TextView) item.findViewById(R.id.device_name);
				securityHolder.deviceLayout = (RelativeLayout) item.findViewById(R.id.device_layout);
				securityHolder.deleteButton = (LinearLayout) item.findViewById(R.id.device_delete);
				
				securityHolder.armGroup = (RadioGroup)item.findViewById(R.id.device_arm_disarm);
				securityHolder.armRadio = (RadioButton) item.findViewById(R.id.device_arm);
				securityHolder.disarmRadio = (RadioButton) item.findViewById(R.id.device_disarm);
				
				securityHolder.deviceName.setTextColor(Color.WHITE);
				// The label comes from a string resource, not from the bean's name, and the
				// recycled branch never resets it.
				securityHolder.deviceName.setText(R.string.scenes_arm_disarm);

				// The radios below read the security mode value directly, so the bean must hold a
				// mode object when this row is built.
				if (devices.get(position).getSecurityMode() == null) {
					devices.get(position).setSecurityMode(null);
				}
				
				if (editMode) {
					securityHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					securityHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					securityHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					securityHolder.deleteButton.setVisibility(View.GONE);
				}
				
				// Mode 0 checks disarm, and any other value checks arm.
				if (devices.get(position).getSecurityMode().getValue() == 0) {
					securityHolder.disarmRadio.setChecked(true);
					securityHolder.armRadio.setChecked(false);
				} else {
					securityHolder.disarmRadio.setChecked(false);
					securityHolder.armRadio.setChecked(true);
				}
				
				// Picking disarm stores 0 and picking arm stores 1 in the bean's security mode.
				securityHolder.armGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int checkId = group.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.device_disarm:
							securityHolder.disarmRadio.setChecked(true);
							securityHolder.armRadio.setChecked(false);
							devices.get(position).getSecurityMode().setValue(0);
							break;
						case R.id.device_arm:
							securityHolder.disarmRadio.setChecked(false);
							securityHolder.armRadio.setChecked(true);
							devices.get(position).getSecurityMode().setValue(1);
							break;
						}
					}
				});
				item.setTag(securityHolder);
				break;
			// Heat-only thermostat with its own layout. It has heat and off radios and a
			// half-degree heat setpoint from 7 to 30; in this fresh row the cool setpoint is never
			// read.
			case TYPE_PCT502:
				pctSetpointHolder = new PctSetpointHolder();
				item = LayoutInflater.from(context).inflate(R.layout.z_scene_pct502_item, null);
				pctSetpointHolder.deviceName = (TextView) item.findViewById(R.id.device_name);
				
				pctSetpointHolder.modeGroup = (RadioGroup)item.findViewById(R.id.scene_pct503_radiogroup);
				pctSetpointHolder.heatRadio = (RadioButton) item.findViewById(R.id.scene_pct503_heat);
				pctSetpointHolder.offRadio = (RadioButton) item.findViewById(R.id.scene_pct503_off);
				pctSetpointHolder.deviceLayout = (RelativeLayout) item.findViewById(R.id.device_layout);
				pctSetpointHolder.deleteButton = (LinearLayout) item.findViewById(R.id.device_delete);
				pctSetpointHolder.upIcon = (ImageView) item.findViewById(R.id.scene_pct503_up);
				pctSetpointHolder.downIcon = (ImageView) item.findViewById(R.id.scene_pct503_down);
				pctSetpointHolder.setpointText = (TextView) item.findViewById(R.id.scene_pct503_setto_value);
				pctSetpointHolder.normalModeLayout = (RelativeLayout)item.findViewById(R.id.scene_pct503_normal_mode);
				pctSetpointHolder.disconnectModeLayout = (RelativeLayout)item.findViewById(R.id.scene_pct503_disconnect_mode);
				
				pctSetpointHolder.deviceName.setTextColor(Color.WHITE);
				
				if (devices.get(position).getSystemMode() == null) {
					devices.get(position).setSystemMode(null);
				}
				if (devices.get(position).getHeatSetpoint() == null) {
					devices.get(position).setHeatSetpoint(null);
				}
				
				if (devices.get(position).isLinkStatus()) {
					pctSetpointHolder.normalModeLayout.setVisibility(View.VISIBLE);
					pctSetpointHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					pctSetpointHolder.normalModeLayout.setVisibility(View.GONE);
					pctSetpointHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				
				if (editMode) {
					pctSetpointHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					pctSetpointHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					pctSetpointHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					pctSetpointHolder.deleteButton.setVisibility(View.GONE);
				}
				
				pctSetpointHolder.deviceName.setText(devices.get(position).getDeviceName());
				// Mode 4 shows the heat setpoint, and mode 0 blanks the text. Both reset a heat
				// setpoint under 100 to 2400, and any other mode leaves the inflated state.
				if (devices.get(position).getSystemMode().getValue() == 4) {
					pctSetpointHolder.heatRadio.setChecked(true);
					pctSetpointHolder.offRadio.setChecked(false);
					
					if (devices.get(position).getHeatSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue((int)defaultHeatTemp * 100);
					}
					pctSetpointHolder.setpointText.setText(""+(devices.get(position).getHeatSetpoint().getValue()/100.0));
				} else if (devices.get(position).getSystemMode().getValue() == 0) {
					pctSetpointHolder.heatRadio.setChecked(false);
					pctSetpointHolder.offRadio.setChecked(true);
					pctSetpointHolder.setpointText.setText("");
					if (devices.get(position).getHeatSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue((int)defaultHeatTemp * 100);
					}
				}
				
				// Steps only while heat is checked, with a cap of 30.0. For example, 29.5 becomes
				// 30.0 and is stored as 3000, and a further click stays at 3000.
				pctSetpointHolder.upIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (pctSetpointHolder.setpointText.getText().length() == 0) {
							return;
						}
						float temperature = Float.valueOf(pctSetpointHolder.setpointText.getText().toString()) + 0.5f;
						int checkId = pctSetpointHolder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_heat:
							if(temperature > 30.0f) {
								temperature = 30.0f;
							}
							pctSetpointHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 ));
							break;
						}
					}
				});
				
				pctSetpointHolder.downIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (pctSetpointHolder.setpointText.getText().length() == 0) {
							return;
						}
						// Half-degree step down with a floor of 7.0, stored in hundredths, so 7.5
						// becomes 700.
						float temperature = Float.valueOf(pctSetpointHolder.setpointText.getText().toString()) - 0.5f;
						int checkId = pctSetpointHolder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_heat:
							if(temperature < 7.0f) {
								temperature = 7.0f;
							}
							pctSetpointHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 ));
							break;
						}
					}
				});
				
				// Heat stores mode 4 and shows the setpoint again. Off stores 0 and blanks the
				// text, so the step buttons do nothing.
				pctSetpointHolder.modeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int checkId = group.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_heat:
							pctSetpointHolder.heatRadio.setChecked(true);
							pctSetpointHolder.offRadio.setChecked(false);
							devices.get(position).getSystemMode().setValue(4);
							pctSetpointHolder.setpointText.setText(""+(devices.get(position).getHeatSetpoint().getValue()/100.0));
							break;
						case R.id.scene_pct503_off:
							pctSetpointHolder.heatRadio.setChecked(false);
							pctSetpointHolder.offRadio.setChecked(true);
							pctSetpointHolder.setpointText.setText("");
							devices.get(position).getSystemMode().setValue(0);
							break;
						}
					}
				});
				item.setTag(pctSetpointHolder);
				break;
			// getViewTypeCount and getItemViewType allow only the fourteen codes handled above, so
			// this branch is never taken.
			default:
				item = convertView;
				break;
			}
			// Fresh rows get the same delete handling as recycled ones.
			item.findViewById(R.id.device_delete).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Arm/disarm rows are removed at once. Any other row is removed only when the
					// activity's queryDeviceIsDisconnect returns true for the bean's ieee and ep;
					// otherwise a toast is shown and the list stays as it is.
					if (type == TYPE_SECURITY || activity.queryDeviceIsDisconnect(devices.get(position).getIeee(), devices.get(position).getEp())) {
						// Removing shifts later beans down one place. The list is passed back and
						// refreshed straight away so that rows and their captured positions line
						// up again.
						devices.remove(position);
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					} else {
						ToastUtils.showToast(context, R.string.scenes_diconnect_delete_fail);
					}
				}
			});
		} else {
			// Recycled-row path. The tag's holder class matches because the list passes back only
			// views of the same row type. Each case rebinds the text and state and sets up its
			// listeners again so they capture the current position.
			switch (type) {
			case TYPE_UNKNOWN:
				holder = (ThermostatFloatHolder)convertView.getTag();
				
				if (devices.get(position).isLinkStatus()) {
					holder.normalModeLayout.setVisibility(View.VISIBLE);
					holder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					holder.normalModeLayout.setVisibility(View.GONE);
					holder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				// In edit mode the recycled thermostat row also disables its three radios, and
				// leaving edit mode enables them again.
				if (editMode) {
					holder.deviceLayout.setAlpha(DISABLED_ALPHA);
					holder.heatRadio.setEnabled(false);
					holder.coolRadio.setEnabled(false);
					holder.offRadio.setEnabled(false);
					holder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					holder.deviceLayout.setAlpha(ENABLED_ALPHA);
					holder.heatRadio.setEnabled(true);
					holder.coolRadio.setEnabled(true);
					holder.offRadio.setEnabled(true);
					holder.deleteButton.setVisibility(View.GONE);
				}
				holder.deviceName.setText(devices.get(position).getDeviceName());
				// The old listener is detached first. Otherwise the setChecked calls below would
				// fire it and write the mode into the bean this view showed before.
				holder.modeGroup.setOnCheckedChangeListener(null);
				if (devices.get(position).getSystemMode().getValue() == 4) {
					holder.heatRadio.setChecked(true);
					holder.coolRadio.setChecked(false);
					holder.offRadio.setChecked(false);
					if (devices.get(position).getHeatSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue(defaultHeatSetpoint * 100);
						devices.get(position).getCoolSetpoint().setValue(defaultCoolSetpoint * 100);
					}
					holder.setpointText.setText(""+(devices.get(position).getHeatSetpoint().getValue()/100.0));
				} else if (devices.get(position).getSystemMode().getValue() == 3) {
					holder.heatRadio.setChecked(false);
					holder.coolRadio.setChecked(true);
					holder.offRadio.setChecked(false);
					if (devices.get(position).getCoolSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue(defaultHeatSetpoint * 100);
						devices.get(position).getCoolSetpoint().setValue(defaultCoolSetpoint * 100);
					}
					holder.setpointText.setText(""+(devices.get(position).getCoolSetpoint().getValue()/100.0));
				} else if (devices.get(position).getSystemMode().getValue() == 0) {
					holder.heatRadio.setChecked(false);
					holder.coolRadio.setChecked(false);
					holder.offRadio.setChecked(true);
					holder.setpointText.setText("");
					if (devices.get(position).getHeatSetpoint().getValue() < 100
							|| devices.get(position).getCoolSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue(defaultHeatSetpoint * 100);
						devices.get(position).getCoolSetpoint().setValue(defaultCoolSetpoint * 100);
					}
				}
				// New up, down and mode listeners are created on every bind so each one refers to
				// the current position.
				holder.upIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (holder.setpointText.getText().length() == 0) {
							return;
						}
						float temperature = Float.valueOf(holder.setpointText.getText().toString()) + 0.5f;
						int checkId = holder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							if(temperature > 32.0f) {
								temperature = 32.0f;
							}
							holder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100 ));
							float gapAboveHeat = temperature * 100 - devices.get(position).getHeatSetpoint().getValue();
							if (gapAboveHeat < 200.0f ) {
								devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 - 200));
							}
							break;
						case R.id.scene_pct503_heat:
							if(temperature > 30.0f) {
								temperature = 30.0f;
							}
							holder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 ));
							float gapBelowCool = devices.get(position).getCoolSetpoint().getValue() - temperature * 100;
							if (gapBelowCool < 200.0f ) {
								devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100 + 200));
							}
							break;
						}
					}
				});
				
				holder.downIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (holder.setpointText.getText().length() == 0) {
							return;
						}
						float temperature = Float.valueOf(holder.setpointText.getText().toString()) - 0.5f;
						int checkId = holder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							if(temperature < 18.0f) {
								temperature = 18.0f;
							}
							holder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100 ));
							float gapAboveHeat = temperature * 100 - devices.get(position).getHeatSetpoint().getValue();
							if (gapAboveHeat < 200.0f ) {
								devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 - 200));
							}
							break;
						case R.id.scene_pct503_heat:
							if(temperature < 7.0f) {
								temperature = 7.0f;
							}
							holder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 ));
							float gapBelowCool = devices.get(position).getCoolSetpoint().getValue() - temperature * 100;
							if (gapBelowCool < 200.0f ) {
								devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100 + 200));
							}
							break;
						}
					}
				});
				
				holder.modeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int checkId = group.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							holder.heatRadio.setChecked(false);
							holder.coolRadio.setChecked(true);
							holder.offRadio.setChecked(false);
							devices.get(position).getSystemMode().setValue(3);
							holder.setpointText.setText(""+(devices.get(position).getCoolSetpoint().getValue()/100.0));
							break;
						case R.id.scene_pct503_heat:
							holder.heatRadio.setChecked(true);
							holder.coolRadio.setChecked(false);
							holder.offRadio.setChecked(false);
							devices.get(position).getSystemMode().setValue(4);
							holder.setpointText.setText(""+(devices.get(position).getHeatSetpoint().getValue()/100.0));
							break;
						case R.id.scene_pct503_off:
							holder.heatRadio.setChecked(false);
							holder.coolRadio.setChecked(false);
							holder.offRadio.setChecked(true);
							devices.get(position).getSystemMode().setValue(0);
							holder.setpointText.setText("");
							break;
						}
					}
				});
				
				// The recycled delete button for this row type always asks
				// queryDeviceIsDisconnect, and it replaces the handler set when the row was first
				// built.
				holder.deleteButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (activity.queryDeviceIsDisconnect(devices.get(position).getIeee(), devices.get(position).getEp())) {
							devices.remove(position);
							activity.setSSDIBeanList(devices);
							activity.setmIsChangedFlag(true);
							activity.updateSceneDeviceList();
						} else {
							ToastUtils.showToast(context, R.string.scenes_diconnect_delete_fail);
						}
					}
				});
				break;
			// Recycled 1.5-degree-gap thermostat. The binding repeats the fresh branch.
			case TYPE_THERMOSTAT_FLOAT:
				wideHolder = (ThermostatFloatWideHolder)convertView.getTag();
				
				if (devices.get(position).isLinkStatus()) {
					wideHolder.normalModeLayout.setVisibility(View.VISIBLE);
					wideHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					wideHolder.normalModeLayout.setVisibility(View.GONE);
					wideHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					wideHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					wideHolder.heatRadio.setEnabled(false);
					wideHolder.coolRadio.setEnabled(false);
					wideHolder.offRadio.setEnabled(false);
					wideHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					wideHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					wideHolder.heatRadio.setEnabled(true);
					wideHolder.coolRadio.setEnabled(true);
					wideHolder.offRadio.setEnabled(true);
					wideHolder.deleteButton.setVisibility(View.GONE);
				}
				wideHolder.deviceName.setText(devices.get(position).getDeviceName());
				// The mode listener is detached before the radios are checked again, for the same
				// reason as in the other recycled thermostat rows.
				wideHolder.modeGroup.setOnCheckedChangeListener(null);
				if (devices.get(position).getSystemMode().getValue() == 4) {
					wideHolder.heatRadio.setChecked(true);
					wideHolder.coolRadio.setChecked(false);
					wideHolder.offRadio.setChecked(false);
					if (devices.get(position).getHeatSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue((int)defaultHeatTemp * 100);
						devices.get(position).getCoolSetpoint().setValue((int)defaultCoolTemp * 100);
					}
					wideHolder.setpointText.setText(""+(devices.get(position).getHeatSetpoint().getValue()/100.0));
				} else if (devices.get(position).getSystemMode().getValue() == 3) {
					wideHolder.heatRadio.setChecked(false);
					wideHolder.coolRadio.setChecked(true);
					wideHolder.offRadio.setChecked(false);
					if (devices.get(position).getCoolSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue((int)defaultHeatTemp * 100);
						devices.get(position).getCoolSetpoint().setValue((int)defaultCoolTemp * 100);
					}
					wideHolder.setpointText.setText(""+(devices.get(position).getCoolSetpoint().getValue()/100.0));
					
				} else if (devices.get(position).getSystemMode().getValue() == 0) {
					wideHolder.heatRadio.setChecked(false);
					wideHolder.coolRadio.setChecked(false);
					wideHolder.offRadio.setChecked(true);
					wideHolder.setpointText.setText("");
					if (devices.get(position).getHeatSetpoint().getValue() < 100
							|| devices.get(position).getCoolSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue((int)defaultHeatTemp * 100);
						devices.get(position).getCoolSetpoint().setValue((int)defaultCoolTemp * 100);
					}
				}
				wideHolder.upIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (wideHolder.setpointText.getText().length() == 0) {
							return;
						}
						float temperature = Float.valueOf(wideHolder.setpointText.getText().toString()) + 0.5f;
						int checkId = wideHolder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							if(temperature > 32.0f) {
								temperature = 32.0f;
							}
							wideHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100 ));
							// Same degree-based 1.5 gap as when the row was built; for example,
							// heat 2400 with cool stepped to 25.0 moves heat to 2350.
							double gapAboveHeat = temperature - devices.get(position).getHeatSetpoint().getValue() / 100.0;
							if (gapAboveHeat < 1.5 ) {
								devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100) - 150);
							}
							break;
						case R.id.scene_pct503_heat:
							if(temperature > 30.0f) {
								temperature = 30.0f;
							}
							wideHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 ));
							double gapBelowCool = devices.get(position).getCoolSetpoint().getValue() / 100.0 - temperature;
							if (gapBelowCool < 1.5 ) {
								devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100) + 150);
							}
							break;
						}
					}
				});
				
				wideHolder.downIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (wideHolder.setpointText.getText().length() == 0) {
							return;
						}
						float temperature = Float.valueOf(wideHolder.setpointText.getText().toString()) - 0.5f;
						int checkId = wideHolder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							if(temperature < 18.0f) {
								temperature = 18.0f;
							}
							wideHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100 ));
							double gapAboveHeat = temperature - devices.get(position).getHeatSetpoint().getValue() / 100.0;
							if (gapAboveHeat < 1.5 ) {
								devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100) - 150);
							}
							break;
						case R.id.scene_pct503_heat:
							if(temperature < 7.0f) {
								temperature = 7.0f;
							}
							wideHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 ));
							double gapBelowCool = devices.get(position).getCoolSetpoint().getValue() / 100.0 - temperature;
							if (gapBelowCool < 1.5 ) {
								devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100) + 150);
							}
							break;
						}
					}
				});
				
				wideHolder.modeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int checkId = group.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							wideHolder.heatRadio.setChecked(false);
							wideHolder.coolRadio.setChecked(true);
							wideHolder.offRadio.setChecked(false);
							devices.get(position).getSystemMode().setValue(3);
							wideHolder.setpointText.setText(""+(devices.get(position).getCoolSetpoint().getValue()/100.0));
							break;
						case R.id.scene_pct503_heat:
							wideHolder.heatRadio.setChecked(true);
							wideHolder.coolRadio.setChecked(false);
							wideHolder.offRadio.setChecked(false);
							devices.get(position).getSystemMode().setValue(4);
							wideHolder.setpointText.setText(""+(devices.get(position).getHeatSetpoint().getValue()/100.0));
							break;
						case R.id.scene_pct503_off:
							wideHolder.heatRadio.setChecked(false);
							wideHolder.coolRadio.setChecked(false);
							wideHolder.offRadio.setChecked(true);
							devices.get(position).getSystemMode().setValue(0);
							wideHolder.setpointText.setText("");
							break;
						}
					}
				});
				// Delete is bound again to the current position, with the same disconnect check.
				wideHolder.deleteButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {					
						
						if (activity.queryDeviceIsDisconnect(devices.get(position).getIeee(), devices.get(position).getEp())) {
							devices.remove(position);
							activity.setSSDIBeanList(devices);
							activity.setmIsChangedFlag(true);
							activity.updateSceneDeviceList();
						} else {
							ToastUtils.showToast(context, R.string.scenes_diconnect_delete_fail);
						}
					}
				});
				break;
			// Recycled whole-degree thermostat. Its setpoint text uses integer division and steps
			// by one degree.
			case TYPE_THERMOSTAT_INT:
				intHolder = (ThermostatIntHolder)convertView.getTag();
				if (devices.get(position).isLinkStatus()) {
					intHolder.normalModeLayout.setVisibility(View.VISIBLE);
					intHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					intHolder.normalModeLayout.setVisibility(View.GONE);
					intHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					intHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					intHolder.heatRadio.setEnabled(false);
					intHolder.coolRadio.setEnabled(false);
					intHolder.offRadio.setEnabled(false);
					intHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					intHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					intHolder.heatRadio.setEnabled(true);
					intHolder.coolRadio.setEnabled(true);
					intHolder.offRadio.setEnabled(true);
					intHolder.deleteButton.setVisibility(View.GONE);
				}
				intHolder.deviceName.setText(devices.get(position).getDeviceName());
				// Detaching the mode listener keeps the setChecked calls below from writing into
				// another bean.
				intHolder.modeGroup.setOnCheckedChangeListener(null);
				if (devices.get(position).getSystemMode().getValue() == 4) {
					intHolder.heatRadio.setChecked(true);
					intHolder.coolRadio.setChecked(false);
					intHolder.offRadio.setChecked(false);
					if (devices.get(position).getHeatSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue(defaultHeatSetpoint * 100);
						devices.get(position).getCoolSetpoint().setValue(defaultCoolSetpoint * 100);
					}
					intHolder.setpointText.setText(""+(devices.get(position).getHeatSetpoint().getValue()/100));
				} else if (devices.get(position).getSystemMode().getValue() == 3) {
					intHolder.heatRadio.setChecked(false);
					intHolder.coolRadio.setChecked(true);
					intHolder.offRadio.setChecked(false);
					if (devices.get(position).getCoolSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue(defaultHeatSetpoint * 100);
						devices.get(position).getCoolSetpoint().setValue(defaultCoolSetpoint * 100);
					}
					intHolder.setpointText.setText(""+(devices.get(position).getCoolSetpoint().getValue()/100));
					
				} else if (devices.get(position).getSystemMode().getValue() == 0) {
					intHolder.heatRadio.setChecked(false);
					intHolder.coolRadio.setChecked(false);
					intHolder.offRadio.setChecked(true);
					intHolder.setpointText.setText("");
					if (devices.get(position).getCoolSetpoint().getValue() < 100
							|| devices.get(position).getHeatSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue(defaultHeatSetpoint * 100);
						devices.get(position).getCoolSetpoint().setValue(defaultCoolSetpoint * 100);
					}
				}
				intHolder.upIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (intHolder.setpointText.getText().length() == 0) {
							return;
						}
						// Parsed with Integer.valueOf, so the text must be a whole number. The
						// bound text comes from integer division, and these handlers only write
						// integers.
						int temperature = Integer.valueOf(intHolder.setpointText.getText().toString()) + 1;
						int checkId = intHolder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							if(temperature > 32) {
								temperature = 32;
							}
							intHolder.setpointText.setText(String.valueOf(temperature));
							
							devices.get(position).getCoolSetpoint().setValue(temperature * 100);
							int gapAboveHeat = temperature * 100 - devices.get(position).getHeatSetpoint().getValue();
							if (gapAboveHeat < 200 ) {
								devices.get(position).getHeatSetpoint().setValue(temperature * 100 - 200);
							}
							break;
						case R.id.scene_pct503_heat:
							if(temperature > 30) {
								temperature = 30;
							}
							intHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue(temperature * 100);
							int gapBelowCool = devices.get(position).getCoolSetpoint().getValue() - temperature * 100;
							if (gapBelowCool < 200 ) {
								devices.get(position).getCoolSetpoint().setValue(temperature * 100 + 200);
							}
							break;
						}
					}
				});
				
				intHolder.downIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (intHolder.setpointText.getText().length() == 0) {
							return;
						}
						int temperature = Integer.valueOf(intHolder.setpointText.getText().toString()) - 1;
						int checkId = intHolder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							if(temperature < 18) {
								temperature = 18;
							}
							intHolder.setpointText.setText(String.valueOf(temperature));
							
							devices.get(position).getCoolSetpoint().setValue(temperature * 100);
							// Example: cool stepped down to 19 with heat 1800 leaves a gap of 100,
							// so heat becomes 1700.
							int gapAboveHeat = temperature * 100 - devices.get(position).getHeatSetpoint().getValue();
							if (gapAboveHeat < 200) {
								devices.get(position).getHeatSetpoint().setValue(temperature * 100 - 200);
							}
							break;
						case R.id.scene_pct503_heat:
							if(temperature < 7) {
								temperature = 7;
							}
							intHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue(temperature * 100);
							int gapBelowCool = devices.get(position).getCoolSetpoint().getValue() - temperature * 100;
							if (gapBelowCool < 200 ) {
								devices.get(position).getCoolSetpoint().setValue(temperature * 100 + 200);
							}
							break;
						}
					}
				});
				
				intHolder.modeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int checkId = group.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_cool:
							intHolder.heatRadio.setChecked(false);
							intHolder.coolRadio.setChecked(true);
							intHolder.offRadio.setChecked(false);
							devices.get(position).getSystemMode().setValue(3);
							intHolder.setpointText.setText(String.valueOf(devices.get(position).getCoolSetpoint().getValue()/100));
							break;
						case R.id.scene_pct503_heat:
							intHolder.heatRadio.setChecked(true);
							intHolder.coolRadio.setChecked(false);
							intHolder.offRadio.setChecked(false);
							devices.get(position).getSystemMode().setValue(4);
							intHolder.setpointText.setText(String.valueOf(devices.get(position).getHeatSetpoint().getValue()/100));
							break;
						case R.id.scene_pct503_off:
							intHolder.heatRadio.setChecked(false);
							intHolder.coolRadio.setChecked(false);
							intHolder.offRadio.setChecked(true);
							devices.get(position).getSystemMode().setValue(0);
							intHolder.setpointText.setText("");
							break;
						}
					}
				});
				
				intHolder.deleteButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if (activity.queryDeviceIsDisconnect(devices.get(position).getIeee(), devices.get(position).getEp())) {
							devices.remove(position);
							activity.setSSDIBeanList(devices);
							activity.setmIsChangedFlag(true);
							activity.updateSceneDeviceList();
						} else {
							ToastUtils.showToast(context, R.string.scenes_diconnect_delete_fail);
						}
					}
				});
				break;
			// Recycled dimmer row. It rebinds the name, brightness, link layout and edit state,
			// then chooses the switch icon from the status value.
			case TYPE_DIMMER:
				dimmerHolder = (DimmerLightHolder)convertView.getTag();
				dimmerHolder.deviceName.setText(devices.get(position).getDeviceName());
				dimmerHolder.brightnessBar.setValue(devices.get(position).getLevelStatus().getValue());
				if (devices.get(position).isLinkStatus()) {
					dimmerHolder.normalModeLayout.setVisibility(View.VISIBLE);
					dimmerHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					dimmerHolder.normalModeLayout.setVisibility(View.GONE);
					dimmerHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				
				if (editMode) {
					dimmerHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					dimmerHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					dimmerHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					dimmerHolder.deleteButton.setVisibility(View.GONE);
				}
				
				// The status value is read directly here, so a recycled dimmer bean must carry a
				// switch status object.
				if (devices.get(position).getSwitchStatus().getValue() == 0) {
					dimmerHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
				} else {
					dimmerHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
				}

				dimmerHolder.switchIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (devices.get(position).getSwitchStatus().getValue() == 0) {
							devices.get(position).getSwitchStatus().setValue(1);
							dimmerHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
						} else {
							devices.get(position).getSwitchStatus().setValue(0);
							dimmerHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
						}
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				dimmerHolder.brightnessBar.setOnSeekBarValueChangeListener(new ValueListener() {
					
					@Override
					public void onValueChanged(int value) {
						
						devices.get(position).getLevelStatus().setValue(value);
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				dimmerHolder.deleteButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if (activity.queryDeviceIsDisconnect(devices.get(position).getIeee(), devices.get(position).getEp())) {
							devices.remove(position);
							activity.setSSDIBeanList(devices);
							activity.setmIsChangedFlag(true);
							activity.updateSceneDeviceList();
						} else {
							ToastUtils.showToast(context, R.string.scenes_diconnect_delete_fail);
						}
					}
				});
				break;
			// Recycled tunable-white row. The colour temperature bar is computed again from level,
			// x and y.
			case TYPE_LIGHT_COLORTEMP:
				lightHolder = (ColorTempLightHolder)convertView.getTag();
				lightHolder.deviceName.setText(devices.get(position).getDeviceName());
				lightHolder.brightnessBar.setValue(devices.get(position).getLevelStatus().getValue());
				if (devices.get(position).getLightXAttribute() != null && devices.get(position).getLightYAttribute() != null) {
					int colorTemp = new ColorConverter().getColorTemperature(devices.get(position).getLevelStatus().getValue(), devices.get(position).getLightXAttribute().getValue(), devices.get(position).getLightYAttribute().getValue());
					// Results below 40 show 41, results at or above 250 show 249, and a result of
					// exactly 40 goes to the bar unchanged.
					if (colorTemp < 40) {
						lightHolder.colorTempBar.setValue(41);
					} else if (colorTemp >= 250) {
						lightHolder.colorTempBar.setValue(249);
					} else {
						lightHolder.colorTempBar.setValue(colorTemp);
					}
				} else {
					// Missing coordinates put the bar at 41, and the bean is left as it is.
					lightHolder.colorTempBar.setValue(41);
				}
				if (devices.get(position).isLinkStatus()) {
					lightHolder.normalModeLayout.setVisibility(View.VISIBLE);
					lightHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					lightHolder.normalModeLayout.setVisibility(View.GONE);
					lightHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					lightHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					lightHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					lightHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					lightHolder.deleteButton.setVisibility(View.GONE);
				}
				
				if (devices.get(position).getSwitchStatus().getValue() == 0) {
					lightHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
				} else {
					lightHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
				}

				lightHolder.switchIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (devices.get(position).getSwitchStatus().getValue() == 0) {
							devices.get(position).getSwitchStatus().setValue(1);
							lightHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
						} else {
							devices.get(position).getSwitchStatus().setValue(0);
							lightHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
						}
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				lightHolder.brightnessBar.setOnSeekBarValueChangeListener(new ValueListener() {
					
					@Override
					public void onValueChanged(int value) {
						// Every brightness change is logged at error level before it is stored.
						Log.e("我执行了brightness",value+"");
						devices.get(position).getLevelStatus().setValue(value);
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				lightHolder.colorTempBar.setOnSeekBarValueChangeListener(new ValueListener() {
					
					@Override
					public void onValueChanged(int value) {
						
						// Same conversion as when the row was built: the bar value becomes x and y
						// through the converter, written into the existing attribute objects.
						devices.get(position).getLightXAttribute().setValue(new ColorConverter().getTemperatureX(value));
						devices.get(position).getLightYAttribute().setValue(new ColorConverter().getTemperatureY(value));
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				lightHolder.deleteButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (activity.queryDeviceIsDisconnect(devices.get(position).getIeee(), devices.get(position).getEp())) {
							devices.remove(position);
							activity.setSSDIBeanList(devices);
							activity.setmIsChangedFlag(true);
							activity.updateSceneDeviceList();
						} else {
							ToastUtils.showToast(context, R.string.scenes_diconnect_delete_fail);
						}
					}
				});
				break;
			// Recycled curtain row. It sets the white name colour again and, in edit mode, also
			// disables the open and close radios.
			case TYPE_CURTAIN_512:
			case TYPE_CURTAIN_50194:
				curtainHolder = (CurtainHolder)convertView.getTag();
				
				curtainHolder.deviceName.setTextColor(Color.WHITE);
				if (devices.get(position).isLinkStatus()) {
					curtainHolder.normalModeLayout.setVisibility(View.VISIBLE);
					curtainHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					curtainHolder.normalModeLayout.setVisibility(View.GONE);
					curtainHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					curtainHolder.openRadio.setEnabled(false);
					curtainHolder.closeRadio.setEnabled(false);
					curtainHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					curtainHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					curtainHolder.openRadio.setEnabled(true);
					curtainHolder.closeRadio.setEnabled(true);
					curtainHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					curtainHolder.deleteButton.setVisibility(View.GONE);
				}
				
				curtainHolder.deviceName.setText(devices.get(position).getDeviceName());
				// Detached so that the setChecked calls below do not write 0 or 1 into the bean
				// this view showed before.
				curtainHolder.curtainGroup.setOnCheckedChangeListener(null);
				if (devices.get(position).getSwitchStatus().getValue() == 0) {
					curtainHolder.openRadio.setChecked(false);
					curtainHolder.closeRadio.setChecked(true);
				} else {
					curtainHolder.openRadio.setChecked(true);
					curtainHolder.closeRadio.setChecked(false);
				}
				curtainHolder.curtainGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int checkId = group.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_curtains_close:
							curtainHolder.openRadio.setChecked(false);
							curtainHolder.closeRadio.setChecked(true);
							devices.get(position).getSwitchStatus().setValue(0);
							break;
						case R.id.scene_curtains_open:
							curtainHolder.openRadio.setChecked(true);
							curtainHolder.closeRadio.setChecked(false);
							devices.get(position).getSwitchStatus().setValue(1);
							break;
						}
					}
				});
				
				curtainHolder.deleteButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if (activity.queryDeviceIsDisconnect(devices.get(position).getIeee(), devices.get(position).getEp())) {
							devices.remove(position);
							activity.setSSDIBeanList(devices);
							activity.setmIsChangedFlag(true);
							activity.updateSceneDeviceList();
						} else {
							ToastUtils.showToast(context, R.string.scenes_diconnect_delete_fail);
						}
					}
				});
				break;
			// Recycled plug rows rebind the name, link and edit state and the on/off icon, then
			// set up the toggle and delete handlers again for the current position.
			case TYPE_PLUG_256:
			case TYPE_PLUG_544:
				plugHolder = (PlugHolder)convertView.getTag();
				plugHolder.deviceName.setText(devices.get(position).getDeviceName());
				if (devices.get(position).isLinkStatus()) {
					plugHolder.normalModeLayout.setVisibility(View.VISIBLE);
					plugHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					plugHolder.normalModeLayout.setVisibility(View.GONE);
					plugHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					plugHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					plugHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					plugHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					plugHolder.deleteButton.setVisibility(View.GONE);
				}
				
				if (devices.get(position).getSwitchStatus().getValue() == 0) {
					plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
				} else {
					plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
				}

				plugHolder.switchIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (devices.get(position).getSwitchStatus().getValue() == 0) {
							devices.get(position).getSwitchStatus().setValue(1);
							plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
						} else {
							devices.get(position).getSwitchStatus().setValue(0);
							plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
						}
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				plugHolder.deleteButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if (activity.queryDeviceIsDisconnect(devices.get(position).getIeee(), devices.get(position).getEp())) {
							devices.remove(position);
							activity.setSSDIBeanList(devices);
							activity.setmIsChangedFlag(true);
							activity.updateSceneDeviceList();
						} else {
							ToastUtils.showToast(context, R.string.scenes_diconnect_delete_fail);
						}
					}
				});
				break;
			// Same rebinding as the other plug rows. The plug icon set when the view was built
			// stays in place.
			case TYPE_PLUG_7:
				plugHolder = (PlugHolder)convertView.getTag();
				plugHolder.deviceName.setText(devices.get(position).getDeviceName());
				if (devices.get(position).isLinkStatus()) {
					plugHolder.normalModeLayout.setVisibility(View.VISIBLE);
					plugHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					plugHolder.normalModeLayout.setVisibility(View.GONE);
					plugHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					plugHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					plugHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					plugHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					plugHolder.deleteButton.setVisibility(View.GONE);
				}
				
				if (devices.get(position).getSwitchStatus().getValue() == 0) {
					plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
				} else {
					plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
				}
				
				plugHolder.switchIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (devices.get(position).getSwitchStatus().getValue() == 0) {
							devices.get(position).getSwitchStatus().setValue(1);
							plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
						} else {
							devices.get(position).getSwitchStatus().setValue(0);
							plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
						}
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				plugHolder.deleteButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if (activity.queryDeviceIsDisconnect(devices.get(position).getIeee(), devices.get(position).getEp())) {
							devices.remove(position);
							activity.setSSDIBeanList(devices);
							activity.setmIsChangedFlag(true);
							activity.updateSceneDeviceList();
						} else {
							ToastUtils.showToast(context, R.string.scenes_diconnect_delete_fail);
						}
					}
				});
				break;
			// Same rebinding as the other recycled plug rows.
			case TYPE_PLUG_65361:
				plugHolder = (PlugHolder)convertView.getTag();
				plugHolder.deviceName.setText(devices.get(position).getDeviceName());
				if (devices.get(position).isLinkStatus()) {
					plugHolder.normalModeLayout.setVisibility(View.VISIBLE);
					plugHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					plugHolder.normalModeLayout.setVisibility(View.GONE);
					plugHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					plugHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					plugHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					plugHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					plugHolder.deleteButton.setVisibility(View.GONE);
				}
				
				if (devices.get(position).getSwitchStatus().getValue() == 0) {
					plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
				} else {
					plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
				}

				plugHolder.switchIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (devices.get(position).getSwitchStatus().getValue() == 0) {
							devices.get(position).getSwitchStatus().setValue(1);
							plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
						} else {
							devices.get(position).getSwitchStatus().setValue(0);
							plugHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
						}
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				plugHolder.deleteButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if (activity.queryDeviceIsDisconnect(devices.get(position).getIeee(), devices.get(position).getEp())) {
							devices.remove(position);
							activity.setSSDIBeanList(devices);
							activity.setmIsChangedFlag(true);
							activity.updateSceneDeviceList();
						} else {
							ToastUtils.showToast(context, R.string.scenes_diconnect_delete_fail);
						}
					}
				});
				break;
			// Recycled RGB row. Brightness and hue are computed again from the bean, and missing
			// coordinates show position 0 without changing the bean.
			case TYPE_RGB:
				rgbHolder = (RgbLightHolder)convertView.getTag();
				rgbHolder.deviceName.setText(devices.get(position).getDeviceName());
				rgbHolder.brightnessBar.setValue(devices.get(position).getLevelStatus().getValue());
				if (devices.get(position).getLightXAttribute() != null && devices.get(position).getLightYAttribute() != null) {
					if (devices.get(position).getLightXAttribute().getValue() == 41947 && devices.get(position).getLightYAttribute().getValue() == 21624) {
						rgbHolder.colorBar.setValue(0);
					} else {
						double x = ((double)devices.get(position).getLightXAttribute().getValue())/65536.0;
						double y = ((double)devices.get(position).getLightYAttribute().getValue())/65536.0;
						int color = new ColorConverter().xyToHue(devices.get(position).getLevelStatus().getValue(), x, y);
						rgbHolder.colorBar.setValue(color);
					}
				} else {
					rgbHolder.colorBar.setValue(0);
				}
				
				if (devices.get(position).isLinkStatus()) {
					rgbHolder.normalModeLayout.setVisibility(View.VISIBLE);
					rgbHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					rgbHolder.normalModeLayout.setVisibility(View.GONE);
					rgbHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					rgbHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					rgbHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					rgbHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					rgbHolder.deleteButton.setVisibility(View.GONE);
				}
				
				if (devices.get(position).getSwitchStatus().getValue() == 0) {
					rgbHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
				} else {
					rgbHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
				}

				rgbHolder.switchIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (devices.get(position).getSwitchStatus().getValue() == 0) {
							devices.get(position).getSwitchStatus().setValue(1);
							rgbHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_on_icon);
						} else {
							devices.get(position).getSwitchStatus().setValue(0);
							rgbHolder.switchIcon.setBackgroundResource(R.drawable.myhome_scenes_main_off_icon);
						}
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				
				// As in the fresh RGB row, brightness and colour changes flag the scene but do not
				// ask for a list refresh.
				rgbHolder.brightnessBar.setOnSeekBarValueChangeListener(new ValueListener() {
					
					@Override
					public void onValueChanged(int value) {
						
						devices.get(position).getLevelStatus().setValue(value);
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
					}
				});
				
				rgbHolder.colorBar.setOnSeekBarColorChangeListener(new ColorChangeListener() {
					
					@Override
					public void onColorChanged(int color) {
						ColorConverter cc = new ColorConverter();
						int x = cc.getX(color);
						int y = cc.getY(color);
						devices.get(position).getLightXAttribute().setValue(x);
						devices.get(position).getLightYAttribute().setValue(y);
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
					}
				});
				
				rgbHolder.deleteButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (activity.queryDeviceIsDisconnect(devices.get(position).getIeee(), devices.get(position).getEp())) {
							devices.remove(position);
							activity.setSSDIBeanList(devices);
							activity.setmIsChangedFlag(true);
							activity.updateSceneDeviceList();
						} else {
							ToastUtils.showToast(context, R.string.scenes_diconnect_delete_fail);
						}
					}
				});
				break;
			// Recycled arm/disarm row. Only the edit state and the mode radios are bound again;
			// the label is left untouched.
			case TYPE_SECURITY:
				securityHolder = (SecurityHolder)convertView.getTag();
				if (editMode) {
					securityHolder.disarmRadio.setEnabled(false);
					securityHolder.armRadio.setEnabled(false);
					securityHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					securityHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					securityHolder.disarmRadio.setEnabled(true);
					securityHolder.armRadio.setEnabled(true);
					securityHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					securityHolder.deleteButton.setVisibility(View.GONE);
				}
				
				// Detached first so that checking the radios again does not write into another
				// bean's security mode.
				securityHolder.armGroup.setOnCheckedChangeListener(null);
				if (devices.get(position).getSecurityMode().getValue() == 0) {
					securityHolder.disarmRadio.setChecked(true);
					securityHolder.armRadio.setChecked(false);
				} else {
					securityHolder.disarmRadio.setChecked(false);
					securityHolder.armRadio.setChecked(true);
				}
				securityHolder.armGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int checkId = group.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.device_disarm:
							securityHolder.disarmRadio.setChecked(true);
							securityHolder.armRadio.setChecked(false);
							devices.get(position).getSecurityMode().setValue(0);
							break;
						case R.id.device_arm:
							securityHolder.disarmRadio.setChecked(false);
							securityHolder.armRadio.setChecked(true);
							devices.get(position).getSecurityMode().setValue(1);
							break;
						}
					}
				});
				
				// Arm/disarm rows are removed without the disconnect check, matching the delete
				// handler attached when the row was built.
				securityHolder.deleteButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						devices.remove(position);
						activity.setSSDIBeanList(devices);
						activity.setmIsChangedFlag(true);
						activity.updateSceneDeviceList();
					}
				});
				break;
			// Recycled heat-only row. Unlike the fresh one, its up handler also reads the cool
			// setpoint and may raise it.
			case TYPE_PCT502:
				pctSetpointHolder = (PctSetpointHolder)convertView.getTag();
				if (devices.get(position).isLinkStatus()) {
					pctSetpointHolder.normalModeLayout.setVisibility(View.VISIBLE);
					pctSetpointHolder.disconnectModeLayout.setVisibility(View.GONE);
				} else {
					pctSetpointHolder.normalModeLayout.setVisibility(View.GONE);
					pctSetpointHolder.disconnectModeLayout.setVisibility(View.VISIBLE);
				}
				if (editMode) {
					pctSetpointHolder.deviceLayout.setAlpha(DISABLED_ALPHA);
					pctSetpointHolder.deleteButton.setVisibility(View.VISIBLE);
				} else {
					pctSetpointHolder.deviceLayout.setAlpha(ENABLED_ALPHA);
					pctSetpointHolder.deleteButton.setVisibility(View.GONE);
				}
				pctSetpointHolder.deviceName.setText(devices.get(position).getDeviceName());
				pctSetpointHolder.modeGroup.setOnCheckedChangeListener(null);
				if (devices.get(position).getSystemMode().getValue() == 4) {
					pctSetpointHolder.heatRadio.setChecked(true);
					pctSetpointHolder.offRadio.setChecked(false);
					if (devices.get(position).getHeatSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue((int)defaultHeatTemp * 100);
					}
					pctSetpointHolder.setpointText.setText("" + (devices
							.get(position).getHeatSetpoint().getValue() / 100.0));
				} else if (devices.get(position).getSystemMode().getValue() == 0) {
					pctSetpointHolder.heatRadio.setChecked(false);
					pctSetpointHolder.offRadio.setChecked(true);
					pctSetpointHolder.setpointText.setText("");
					if (devices.get(position).getHeatSetpoint().getValue() < 100) {
						devices.get(position).getHeatSetpoint().setValue((int) defaultHeatTemp * 100);
					}
				}
				// Steps heat up by half a degree to at most 30.0, then raises cool to heat plus
				// 150 if cool is less than 1.5 degrees above. For example, heat 25.0 with cool
				// 2600 leaves 1.0, so cool becomes 2650. This reads getCoolSetpoint, so the bean
				// must hold one.
				pctSetpointHolder.upIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (pctSetpointHolder.setpointText.getText().length() == 0) {
							return;
						}
						float temperature = Float.valueOf(pctSetpointHolder.setpointText.getText().toString()) + 0.5f;
						int checkId = pctSetpointHolder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_heat:
							if(temperature > 30.0f) {
								temperature = 30.0f;
							}
							pctSetpointHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 ));
							double gapBelowCool = devices.get(position).getCoolSetpoint().getValue() / 100.0 - temperature;
							if (gapBelowCool < 1.5 ) {
								devices.get(position).getCoolSetpoint().setValue((int)(temperature * 100) + 150);
							}
							break;
						}
					}
				});
				
				// Lowering heat only widens any gap, so the down handler leaves cool alone.
				pctSetpointHolder.downIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (pctSetpointHolder.setpointText.getText().length() == 0) {
							return;
						}
						float temperature = Float.valueOf(pctSetpointHolder.setpointText.getText().toString()) - 0.5f;
						int checkId = pctSetpointHolder.modeGroup.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_heat:
							if(temperature < 7.0f) {
								temperature = 7.0f;
							}
							pctSetpointHolder.setpointText.setText(String.valueOf(temperature));
							devices.get(position).getHeatSetpoint().setValue((int)(temperature * 100 ));
							break;
						}
					}
				});
				
				pctSetpointHolder.modeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int checkId = group.getCheckedRadioButtonId();
						switch (checkId) {
						case R.id.scene_pct503_heat:
							pctSetpointHolder.heatRadio.setChecked(true);
							pctSetpointHolder.offRadio.setChecked(false);
							devices.get(position).getSystemMode().setValue(4);
							pctSetpointHolder.setpointText.setText(""+(devices.get(position).getHeatSetpoint().getValue()/100.0));
							break;
						case R.id.scene_pct503_off:
							pctSetpointHolder.heatRadio.setChecked(false);
							pctSetpointHolder.offRadio.setChecked(true);
							devices.get(position).getSystemMode().setValue(0);
							pctSetpointHolder.setpointText.setText("");
							break;
						}
					}
				});
				
				pctSetpointHolder.deleteButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if (activity.queryDeviceIsDisconnect(devices.get(position).getIeee(), devices.get(position).getEp())) {
							devices.remove(position);
							activity.setSSDIBeanList(devices);
							activity.setmIsChangedFlag(true);
							activity.updateSceneDeviceList();
						} else {
							ToastUtils.showToast(context, R.string.scenes_diconnect_delete_fail);
						}
					}
				});
				break;
			default:
				break;
			}
			// The recycled view is returned, now bound to the current bean through its holder.
			item = convertView;
		}
		return item;
	}
	
	/**
	 * Holder for TYPE_UNKNOWN rows, stored in the row's tag. It keeps the mode group and radios,
	 * the step icons and setpoint text, and the layouts switched by link status and edit mode.
	 */
	class ThermostatFloatHolder {
		TextView deviceName;
		RadioGroup modeGroup;
		RadioButton heatRadio;
		RadioButton coolRadio;
		RadioButton offRadio;
		ImageView upIcon;
		ImageView downIcon;
		TextView setpointText;
		RelativeLayout deviceLayout;
		LinearLayout deleteButton;
		RelativeLayout normalModeLayout;
		RelativeLayout disconnectModeLayout;
	}
	
	/**
	 * Same fields as ThermostatFloatHolder, kept as its own class for TYPE_THERMOSTAT_FLOAT rows.
	 * The recycled branch casts the tag to this class, so it must match the class stored when the
	 * row was built.
	 */
	class ThermostatFloatWideHolder {
		TextView deviceName;
		RadioGroup modeGroup;
		RadioButton heatRadio;
		RadioButton coolRadio;
		RadioButton offRadio;
		ImageView upIcon;
		ImageView downIcon;
		TextView setpointText;
		RelativeLayout deviceLayout;
		LinearLayout deleteButton;
		RelativeLayout normalModeLayout;
		RelativeLayout disconnectModeLayout;
	}
	
	/**
	 * Holder for whole-degree thermostat rows. The icon view is not kept because it is set once at
	 * build time.
	 */
	class ThermostatIntHolder {
		TextView deviceName;
		RadioGroup modeGroup;
		RadioButton heatRadio;
		RadioButton coolRadio;
		RadioButton offRadio;
		ImageView upIcon;
		ImageView downIcon;
		TextView setpointText;
		RelativeLayout deviceLayout;
		LinearLayout deleteButton;
		RelativeLayout normalModeLayout;
		RelativeLayout disconnectModeLayout;
	}
	
	/**
	 * Holder for dimmer rows: the switch icon, the brightness bar and the layouts shared by every
	 * row.
	 */
	class DimmerLightHolder {
		TextView deviceName;
		TextView deviceIcon;
		ImageView switchIcon;
		RelativeLayout deviceLayout;
		LinearLayout deleteButton;
		LightControlSeekBar brightnessBar;
		RelativeLayout normalModeLayout;
		RelativeLayout disconnectModeLayout;
	}
	
	/**
	 * Dimmer fields plus the colour temperature bar.
	 */
	class ColorTempLightHolder {
		TextView deviceName;
		TextView deviceIcon;
		ImageView switchIcon;
		RelativeLayout deviceLayout;
		LinearLayout deleteButton;
		LightControlSeekBar brightnessBar;
		LightControlSeekBar colorTempBar;
		RelativeLayout normalModeLayout;
		RelativeLayout disconnectModeLayout;
	}
	
	/**
	 * Dimmer fields plus the hue bar.
	 */
	class RgbLightHolder {
		TextView deviceName;
		TextView deviceIcon;
		ImageView switchIcon;
		RelativeLayout deviceLayout;
		LinearLayout deleteButton;
		LightControlSeekBar brightnessBar;
		LightControlSeekBar colorBar;
		RelativeLayout normalModeLayout;
		RelativeLayout disconnectModeLayout;
	}
	
	/**
	 * Shared by all four plug row codes. Only the icon set at build time differs between them.
	 */
	class PlugHolder {
		TextView deviceName;
		TextView deviceIcon;
		ImageView switchIcon;
		RelativeLayout deviceLayout;
		LinearLayout deleteButton;
		RelativeLayout normalModeLayout;
		RelativeLayout disconnectModeLayout;
	}
	
	/**
	 * Holder for curtain rows, with the open and close radios in one group.
	 */
	class CurtainHolder {
		TextView deviceName;
		TextView deviceIcon;
		RadioGroup curtainGroup;
		RadioButton openRadio;
		RadioButton closeRadio;
		RelativeLayout deviceLayout;
		LinearLayout deleteButton;
		RelativeLayout normalModeLayout;
		RelativeLayout disconnectModeLayout;
	}
	
	/**
	 * Holder for arm/disarm rows. It has no link layouts, so link status never changes this row.
	 */
	class SecurityHolder {
		TextView deviceName;
		RelativeLayout deviceLayout;
		LinearLayout deleteButton;
		RadioGroup armGroup;
		RadioButton armRadio;
		RadioButton disarmRadio;
	}
	
	/**
	 * Holder for heat-only rows. There is no cool radio, so the mode listeners handle only heat
	 * and off.
	 */
	class PctSetpointHolder {
		TextView deviceName;
		RadioGroup modeGroup;
		RadioButton heatRadio;
		RadioButton offRadio;
		ImageView upIcon;
		ImageView downIcon;
		TextView setpointText;
		RelativeLayout deviceLayout;
		LinearLayout deleteButton;
		RelativeLayout normalModeLayout;
		RelativeLayout disconnectModeLayout;
	}
}
