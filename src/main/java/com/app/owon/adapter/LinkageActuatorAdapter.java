/*
 * Lists every device as a selectable linkage action row. Four device types get a thermostat-style
 * row with heat, cool and off radios and a set-point stepper; all others get an on/off row. The
 * constructor builds one GeneralLinkageActuator per device, in device-list order, with a default
 * act that is overwritten from any matching entry in the caller's prior selection. getView binds
 * row i to device i and actuator i, and every widget listener writes straight into that actuator,
 * so the list from getChosenActuators carries the user's edits. Set-points are strings in
 * hundredths of a degree, so "2500" is 25.
 */
package com.app.owon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.util.LevelConverter;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.GeneralLinkageActuator;
import owon.sdk.entity.Pct501ParameterBean;
import owon.sdk.entity.Pct503ParameterBean;

public class LinkageActuatorAdapter extends BaseAdapter {
	Context context;
	/**
	 * Every device given to the constructor; positions in this list index the rows.
	 */
	List<DeviceInfoBean> devices;
	/**
	 * One actuator per device, at the same index as devices; filled by the constructor and edited
	 * in place by the row listeners.
	 */
	List<GeneralLinkageActuator> chosenActuators;
	/**
	 * Holds the caller's prior selection list as it was passed in.
	 */
	List<GeneralLinkageActuator> actuators;
	LayoutInflater inflater;

	/**
	 * Returns the entry for every device, not only the chosen ones; callers tell them apart by
	 * isChosen.
	 */
	public List<GeneralLinkageActuator> getChosenActuators() {
		return chosenActuators;
	}

	public LinkageActuatorAdapter(Context context,
			List<DeviceInfoBean> allDevices,
			List<GeneralLinkageActuator> chosenActuators) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.devices = allDevices;
		this.actuators = chosenActuators;
		this.chosenActuators = new ArrayList<GeneralLinkageActuator>();
		// Builds exactly one actuator per device even when the prior selection is empty, so
		// getView can index both lists with the same position.
		for (int i = 0; i < allDevices.size(); i++) {
			DeviceInfoBean device = allDevices.get(i);
			GeneralLinkageActuator actuator = new GeneralLinkageActuator();
			actuator.setIeee(device.getIeee());
			actuator.setEp(device.getEp());
			actuator.setName(device.getName());
			actuator.setLinkStatus(device.isLinkStatus());
			// Types 769, 49921, 49922 and 49665 start at act heat with argument 2500, which the
			// rows read as 25 after dividing by 100; every other type starts at turn-on with an
			// empty argument.
			switch (device.getDeviceType()) {
			case 769:
				// The cast assumes a type 769 device carries a Pct501ParameterBean; any other
				// parameter class throws ClassCastException here.
				Pct501ParameterBean thermostat = (Pct501ParameterBean) device
						.getDeviceParameter();
				// "heat","cool","off"
				actuator.setAct("heat");
				actuator.setActArg("2500");
				actuator.setDisplayMode(thermostat.getDisplayMode());
				break;
			case 49921: {
				Pct503ParameterBean pct503 = (Pct503ParameterBean) device
						.getDeviceParameter();
				actuator.setAct("heat");
				actuator.setActArg("2500");
				actuator.setDisplayMode(pct503.getDisplayMode());
				break;
			}
			case 49922: {
				Pct503ParameterBean pct503 = (Pct503ParameterBean) device
						.getDeviceParameter();
				actuator.setAct("heat");
				actuator.setActArg("2500");
				actuator.setDisplayMode(pct503.getDisplayMode());
				break;
			}
			// Type 49665 takes no display mode from its parameters, and getView's first rendering
			// shows it in ℃ whatever its mode.
			case 49665:
				actuator.setAct("heat");
				actuator.setActArg("2500");
				break;
			default:
				// "turn-on" or "turn-off"
				actuator.setAct("turn-on");
				actuator.setActArg("");
				break;
			}
			// Starts unchosen; the loop below marks it chosen and copies act and argument from the
			// first prior entry with the same ieee and ep, keeping the device's display mode. For
			// example, a prior entry with act cool and argument 1800 yields a chosen row set to
			// cool at 18.
			actuator.setChosen(false);
			for (int j = 0; j < chosenActuators.size(); j++) {
				GeneralLinkageActuator chosenActuator = chosenActuators.get(j);
				// Both sides of & are evaluated, so the ieee comparison and the ep comparison each
				// run for every candidate.
				if (device.getIeee().equals(chosenActuator.getIeee())
						& device.getEp() == chosenActuator.getEp()) {
					actuator.setChosen(true);
					actuator.setAct(chosenActuator.getAct());
					actuator.setActArg(chosenActuator.getActArg());
					break;
				}
			}
			this.chosenActuators.add(actuator);
		}
	}

	@Override
	public int getCount() {
		// Row count follows devices; chosenActuators has the same size because the constructor
		// adds one entry per device.
		return devices.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int index, View itemView, ViewGroup parent) {
		final DeviceInfoBean device = this.devices.get(index);
		final GeneralLinkageActuator actuator = chosenActuators.get(index);
		final LinkageItemHolder itemHolder;
		// Only a new row inflates and caches its views; a recycled row reuses the holder from its
		// tag, so every widget below must be fully reset for the current position.
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.generallinkage_addact_item,
					parent, false);
			itemHolder = new LinkageItemHolder();
			itemHolder.lightLayout = (LinearLayout) itemView
					.findViewById(R.id.addact_light);
			itemHolder.lightName = (TextView) itemView
					.findViewById(R.id.schdevice_name_light);
			itemHolder.lightIcon = (ImageView) itemView
					.findViewById(R.id.schdevice_icon_light);
			itemHolder.coolRadio = (RadioButton) itemView
					.findViewById(R.id.addact_radio_cool);
			itemHolder.heatRadio = (RadioButton) itemView
					.findViewById(R.id.addact_radio_heat);
			itemHolder.offRadio = (RadioButton) itemView
					.findViewById(R.id.addact_radio_off);
			itemHolder.lightCheck = (CheckBox) itemView
					.findViewById(R.id.schdevice_chechbox_light);
			itemHolder.thermostatLayout = (LinearLayout) itemView
					.findViewById(R.id.addact_ther);
			itemHolder.tempUp = (Button) itemView.findViewById(R.id.btn_temp_up);
			itemHolder.tempDown = (Button) itemView.findViewById(R.id.btn_temp_down);
			itemHolder.tempText = (TextView) itemView.findViewById(R.id.tv_temp);
			itemHolder.setToText = (TextView) itemView.findViewById(R.id.tv_setto);
			itemHolder.thermostatName = (TextView) itemView
					.findViewById(R.id.schdevice_name_ther);
			itemHolder.thermostatIcon = (ImageView) itemView
					.findViewById(R.id.schdevice_icon_ther);
			itemHolder.stateText = (TextView) itemView
					.findViewById(R.id.schdevice_state);
			itemHolder.thermostatCheck = (CheckBox) itemView
					.findViewById(R.id.schdevice_chechbox_ther);
			itemView.setTag(itemHolder);
		} else {
			itemHolder = (LinkageItemHolder) itemView.getTag();
		}
		// These four types show the thermostat layout and hide the light layout, and the other
		// branch does the reverse, since each row inflates both.
		if (device.getDeviceType() == 769
				|| device.getDeviceType() == 49922
				|| device.getDeviceType() == 49921
				|| device.getDeviceType() == 49665) {
			itemHolder.thermostatLayout.setVisibility(View.VISIBLE);
			itemHolder.lightLayout.setVisibility(View.GONE);
			itemHolder.thermostatName.setText(device.getName());
			// Types 769, 49922 and 49921 use the linkage_thermostat icon and type 49665 the
			// linkage_ac icon, each in a normal or disconnected variant chosen by link status.
			if (device.getDeviceType() == 769
					|| device.getDeviceType() == 49922
					|| device.getDeviceType() == 49921)
				if (device.isLinkStatus())
					itemHolder.thermostatIcon
							.setImageResource(R.drawable.linkage_thermostat_normal);
				else
					itemHolder.thermostatIcon
							.setImageResource(R.drawable.linkage_thermostat_disconnected);
			else if (device.isLinkStatus())
				itemHolder.thermostatIcon
						.setImageResource(R.drawable.linkage_ac_normal);
			else
				itemHolder.thermostatIcon
						.setImageResource(R.drawable.linkage_ac_disconnected);
			// The argument must parse as an integer, or parseInt throws NumberFormatException.
			// With 2500 this gives 25, shown as 25℃ in mode 0 or for type 49665, and otherwise as
			// LevelConverter.toLevel(25.0) with the ℉ sign.
			int temperature = Integer.parseInt(actuator.getActArg()) / 100;
			if (device.getDeviceType() == 49665
					|| actuator.getDisplayMode() == 0) {
				itemHolder.tempText.setText(temperature+"\u2103");
			} else {
				itemHolder.tempText.setText(LevelConverter
						.toLevel(Integer.parseInt(actuator.getActArg()) / 100.0) + "\u2109");
			}
			
			// Steps up only while below the limit for the current mode: 3200 in cool or for type
			// 49665, 3000 in heat, and never while off. In ℃ each step adds 100, so from 3100 in
			// cool one press reaches 3200 and the next press is ignored.
			itemHolder.tempUp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (itemHolder.coolRadio.isChecked() || device.getDeviceType()== 49665) {
						if (Integer.parseInt(actuator.getActArg()) < 3200)
							stepTemperature(itemHolder.tempText, actuator,true);
					} else if (itemHolder.heatRadio.isChecked())
					{
						if (Integer.parseInt(actuator.getActArg()) < 3000)
							stepTemperature(itemHolder.tempText, actuator, true);
					}
				}			
			});
			
			// Lower limits mirror the up button: above 700 in cool or for type 49665, above 500 in
			// heat; off blocks stepping.
			itemHolder.tempDown.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					if (itemHolder.coolRadio.isChecked() || device.getDeviceType()== 49665) {
						if (Integer.parseInt(actuator.getActArg()) > 700)
							stepTemperature(itemHolder.tempText, actuator,false);
					} else if (itemHolder.heatRadio.isChecked())
					{
						if (Integer.parseInt(actuator.getActArg()) > 500)
							stepTemperature(itemHolder.tempText, actuator, false);
					}
					
				}
			});

			// a recycled row still carries the previous item's listeners
			itemHolder.heatRadio.setOnCheckedChangeListener(null);
			itemHolder.coolRadio.setOnCheckedChangeListener(null);
			itemHolder.offRadio.setOnCheckedChangeListener(null);
			// Restores the radios from the stored act; any act other than heat or cool shows as
			// off with grey text.
			if (actuator.getAct().equals("heat")) {
				itemHolder.heatRadio.setChecked(true);
				itemHolder.coolRadio.setChecked(false);
				itemHolder.offRadio.setChecked(false);
				itemHolder.tempText.setTextColor(Color.WHITE);
				itemHolder.setToText.setTextColor(Color.WHITE);
			} else if (actuator.getAct().equals("cool")) {
				itemHolder.heatRadio.setChecked(false);
				itemHolder.coolRadio.setChecked(true);
				itemHolder.offRadio.setChecked(false);
				itemHolder.tempText.setTextColor(Color.WHITE);
				itemHolder.setToText.setTextColor(Color.WHITE);
			} else {
				itemHolder.heatRadio.setChecked(false);
				itemHolder.coolRadio.setChecked(false);
				itemHolder.offRadio.setChecked(true);
				itemHolder.tempText.setTextColor(Color.rgb(125, 125, 125));
				itemHolder.setToText.setTextColor(Color.rgb(125, 125, 125));
			}

			// Type 49922 has no cool option, so its cool radio is hidden.
			if (device.getDeviceType() == 49922)
				itemHolder.coolRadio.setVisibility(View.GONE);
			else
				itemHolder.coolRadio.setVisibility(View.VISIBLE);

			// Listeners are attached only after the checked state is restored, so the restore
			// above does not write into any actuator.
			itemHolder.heatRadio
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Unchecking the other radios calls their listeners with false, which
							// do nothing, so the mutual unchecking below does not loop.
							if (isChecked) {
								actuator.setAct("heat");
								itemHolder.heatRadio.setChecked(true);
								itemHolder.coolRadio.setChecked(false);
								itemHolder.offRadio.setChecked(false);
								itemHolder.tempText.setTextColor(Color.WHITE);
								itemHolder.setToText.setTextColor(Color.WHITE);
								// Switching to heat clamps a set-point above 3000 down to 3000,
								// the heat upper limit, and redraws it; e.g. 3200 left over from
								// cool becomes 3000, shown as 30 in mode 0.
								if (Integer.parseInt(actuator.getActArg()) > 3000) {
									actuator.setActArg("3000");
									showTemperature(itemHolder.tempText,
											actuator);
								}
								
							}
						}
					});

			itemHolder.coolRadio
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								actuator.setAct("cool");
								itemHolder.heatRadio.setChecked(false);
								itemHolder.coolRadio.setChecked(true);
								itemHolder.offRadio.setChecked(false);
								itemHolder.tempText.setTextColor(Color.WHITE);
								itemHolder.setToText.setTextColor(Color.WHITE);
								// Switching to cool raises a set-point below 700 to 700, the cool
								// lower limit; e.g. 500 left over from heat becomes 700, shown as
								// 7.
								if (Integer.parseInt(actuator.getActArg()) < 700) {
									actuator.setActArg("700");
									showTemperature(itemHolder.tempText,
											actuator);
								}
							}
						}
					});

			itemHolder.offRadio
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								// Off leaves the argument unchanged and only greys the text; the
								// step buttons ignore presses while off.
								actuator.setAct("off");
								itemHolder.heatRadio.setChecked(false);
								itemHolder.coolRadio.setChecked(false);
								itemHolder.offRadio.setChecked(true);
								itemHolder.tempText.setTextColor(Color.rgb(125, 125, 125));
								itemHolder.setToText.setTextColor(Color.rgb(125, 125, 125));
							}
						}
					});

			// The listener is replaced before setChecked below, so restoring the check reaches
			// only this row's actuator, with the value it already holds.
			itemHolder.thermostatCheck
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							actuator.setChosen(isChecked);
						}
					});

			if (actuator.isChosen())
				itemHolder.thermostatCheck.setChecked(true);
			else
				itemHolder.thermostatCheck.setChecked(false);
		} else {
			itemHolder.thermostatLayout.setVisibility(View.GONE);
			itemHolder.lightLayout.setVisibility(View.VISIBLE);
			itemHolder.lightName.setText(device.getName());
			// Types 9 and 81 use the plug icon, type 50194 the curtain icon and every other type
			// the light icon, each picked by link status.
			if (device.getDeviceType() == 9
					|| device.getDeviceType() == 81)
				if (device.isLinkStatus())
					itemHolder.lightIcon
							.setImageResource(R.drawable.linkage_plug_normal);
				else
					itemHolder.lightIcon
							.setImageResource(R.drawable.linkage_plug_disconnected);
			else if (device.getDeviceType() == 50194) {
				if (device.isLinkStatus()) {
					itemHolder.lightIcon
							.setImageResource(R.drawable.linkage_curtain_normal);
				} else {
					itemHolder.lightIcon
							.setImageResource(R.drawable.linkage_curtain_disconnected);
				}
			} else if (device.isLinkStatus())
				itemHolder.lightIcon
						.setImageResource(R.drawable.linkage_light_normal);
			else
				itemHolder.lightIcon
						.setImageResource(R.drawable.linkage_light_disconnected);
			// Selected means turn-on; any other act shows as unselected.
			if (actuator.getAct().equals("turn-on"))
				itemHolder.stateText.setSelected(true);
			else
				itemHolder.stateText.setSelected(false);
			
			// Each click flips both the selected state and the act between turn-on and turn-off.
			itemHolder.stateText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (itemHolder.stateText.isSelected()) {
						itemHolder.stateText.setSelected(false);
						actuator.setAct("turn-off");
					} else {
						itemHolder.stateText.setSelected(true);
						actuator.setAct("turn-on");
					}

				}
			});

			// Same order as the thermostat checkbox: the listener is set first, then the restored
			// check writes the same chosen value back.
			itemHolder.lightCheck
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							actuator.setChosen(isChecked);
						}
					});

			if (actuator.isChosen())
				itemHolder.lightCheck.setChecked(true);
			else
				itemHolder.lightCheck.setChecked(false);
		}
		return itemView;
	}

	/**
	 * Reads the shown number by dropping the last character, the unit sign, and steps it by one
	 * display unit. In ℉ mode, the (int) cast applies after *100, so if toValue returns 25.6 the
	 * argument becomes 2560.
	 */
	void stepTemperature(TextView textView, GeneralLinkageActuator actuator,boolean tempUp) {
		// The shown text is the only source of the current number, so it must hold an integer
		// followed by one sign; in ℃ mode, 25℃ stepped up becomes 26℃ with argument 2600.
		int currentValue = Integer.parseInt(textView.getText().toString()
				.substring(0, textView.getText().toString().length() - 1));
		// Mode 0 stores the shown number times 100 directly; any other mode stores
		// LevelConverter.toValue of it, times 100.
		if (actuator.getDisplayMode() == 0) {
			if (tempUp) {
				currentValue++;
				textView.setText(currentValue + "\u2103");
				actuator.setActArg("" + currentValue * 100);
			} else {
				currentValue--;
				textView.setText(currentValue + "\u2103");
				actuator.setActArg("" + currentValue * 100);
			}
		} else {
			if (tempUp) {
				currentValue++;
				textView.setText(currentValue + "\u2109");
				actuator.setActArg(""
						+ (int) (LevelConverter.toValue(currentValue) * 100));
			} else {
				currentValue--;
				textView.setText(currentValue + "\u2109");
				actuator.setActArg(""
						+ (int) (LevelConverter.toValue(currentValue) * 100));
			}

		}

	}
	
	void showTemperature(TextView textView, GeneralLinkageActuator actuator) {
		// In mode 0 this shows the argument divided by 100. In the other branch the integer
		// division runs before the cast to double, so 2550 and 2500 both reach toLevel as 25.0.
		if (actuator.getDisplayMode() == 0)
			textView.setText(Integer.parseInt(actuator.getActArg()) / 100 + "\u2103");
		else
			textView.setText(LevelConverter.toLevel((double) (Integer.parseInt(actuator.getActArg()) / 100)) + "\u2109");
	}

	/**
	 * Caches the widgets of both layouts for one row; every row holds both, and getView hides
	 * whichever does not fit the device type.
	 */
	class LinkageItemHolder {
		TextView lightName;
		ImageView lightIcon;
		TextView thermostatName;
		ImageView thermostatIcon;
		Button tempUp;
		Button tempDown;
		TextView stateText;
		TextView tempText;
		TextView setToText;
		RadioButton heatRadio;
		RadioButton coolRadio;
		RadioButton offRadio;
		CheckBox lightCheck;
		CheckBox thermostatCheck;
		LinearLayout lightLayout;
		LinearLayout thermostatLayout;
	}
}
