package com.app.owon.hvac.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.LevelConverter;
import com.app.owon.util.ToastUtils;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.PCT503QueryAwayTempBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;

/**
 * Away settings of a thermostat (the device under "divice_info"): shows the away heat and cool set
 * points the gateway holds (1085) and saves new ones (1087). They show in the thermostat's unit
 * ("dispalyMode" 0 Celsius, else Fahrenheit); the cool set point stays at least "deadband" degrees
 * above the heat one.
 */
public class AwaySettingActivity extends BaseActionBarActivity {

    private DeviceInfoBean mDeviceInfoBean;
    private int mDisplayMode;
    private double mDeadband;
    private EditText mHeat, mCool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDeviceInfoBean = (DeviceInfoBean) getIntent().getSerializableExtra("divice_info");
        mDisplayMode = getIntent().getIntExtra("dispalyMode", 0);
        mDeadband = getIntent().getDoubleExtra("deadband", 0);
        super.onCreate(savedInstanceState);
        mowonsdkutil = new DeviceManager3(this);
        if (mDeviceInfoBean != null) {
            showMyDialog();
            mowonsdkutil.queryAwayTemp(mDeviceInfoBean);
        }
    }

    @Override
    public View setMainContainer() {
        View view = LayoutInflater.from(this).inflate(R.layout.hvac_away_setting_layout, null);
        setActionBarTitle(getString(R.string.text_away_setting));
        ((TextView) view.findViewById(R.id.away_setting_device)).setText(mDeviceInfoBean == null ? "" : mDeviceInfoBean.getName());
        mHeat = (EditText) view.findViewById(R.id.away_setting_heat);
        mCool = (EditText) view.findViewById(R.id.away_setting_cool);
        String unit = mDisplayMode == 0 ? "\u2103" : "\u2109";
        ((TextView) view.findViewById(R.id.away_setting_heat_unit)).setText(unit);
        ((TextView) view.findViewById(R.id.away_setting_cool_unit)).setText(unit);
        ((Button) view.findViewById(R.id.away_setting_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeviceInfoBean == null) return;
                double heat, cool;
                try {
                    heat = toCelsius(Double.parseDouble(mHeat.getText().toString().trim()));
                    cool = toCelsius(Double.parseDouble(mCool.getText().toString().trim()));
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(AwaySettingActivity.this, R.string.value_is_not_reasonable);
                    return;
                }
                if (cool - heat < mDeadband) {
                    ToastUtils.showToast(AwaySettingActivity.this, R.string.value_is_not_reasonable);
                    return;
                }
                showMyDialog();
                // the gateway keeps the set points in hundredths of a degree Celsius
                mowonsdkutil.setAwayTemp(mDeviceInfoBean, (int) Math.round(heat * 100), (int) Math.round(cool * 100));
            }
        });
        return view;
    }

    /** A set point the user typed, in the thermostat's unit, in degrees Celsius. */
    private double toCelsius(double value) {
        return mDisplayMode == 0 ? value : LevelConverter.toValue(value);
    }

    /** A set point in hundredths of a degree Celsius as the thermostat shows it. */
    private String shown(int hundredths) {
        return mDisplayMode == 0 ? String.valueOf(hundredths / 100.0) : String.valueOf(LevelConverter.toLevel(hundredths / 100.0));
    }

    @Override
    public void getMessage(int methodid, BaseBean br) {
        super.getMessage(methodid, br);
        if (methodid == 1085 && br != null) {
            disMissMyDialog();
            if (br.isResult()) {
                PCT503QueryAwayTempBean away = (PCT503QueryAwayTempBean) br;
                mHeat.setText(shown(away.getAwayHeat()));
                mCool.setText(shown(away.getAwayCool()));
            }
        } else if (methodid == 1087 && br != null) {
            disMissMyDialog();
            ToastUtils.showToast(this, br.isResult() ? R.string.edit_success : R.string.edit_fail);
            if (br.isResult()) finish();
        }
    }

    @Override
    public void getMessage(ResponseBean br) {
    }
}
