package com.app.owon.hvac.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.ToastUtils;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;

/**
 * Away setting of a PCT501 thermostat (the device under "divice_info"): puts it in away mode.
 */
public class AwaySettingActivity extends BaseActionBarActivity {

    /** The hold mode value that ThermostatActivity sends for away. */
    static final int MODE_AWAY = 3;

    private DeviceInfoBean mDeviceInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDeviceInfoBean = (DeviceInfoBean) getIntent().getSerializableExtra("divice_info");
        super.onCreate(savedInstanceState);
        mowonsdkutil = new DeviceManager3(this);
    }

    @Override
    public View setMainContainer() {
        View view = LayoutInflater.from(this).inflate(R.layout.hvac_away_setting_layout, null);
        setActionBarTitle(getString(R.string.text_away_setting));
        ((TextView) view.findViewById(R.id.away_setting_device)).setText(mDeviceInfoBean == null ? "" : mDeviceInfoBean.getName());
        ((Button) view.findViewById(R.id.away_setting_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeviceInfoBean == null) return;
                mowonsdkutil.setupThermostatMode(mDeviceInfoBean, MODE_AWAY);
                showMyDialog();
            }
        });
        return view;
    }

    @Override
    public void getMessage(int methodid, BaseBean br) {
        super.getMessage(methodid, br);
        if (methodid == 1073 && br != null) {
            disMissMyDialog();
            ToastUtils.showToast(this, br.isResult() ? R.string.edit_success : R.string.edit_fail);
            if (br.isResult()) finish();
        }
    }

    @Override
    public void getMessage(ResponseBean br) {
    }
}
