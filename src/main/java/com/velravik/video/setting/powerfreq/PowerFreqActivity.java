/*
 * Connects the power frequency screen to PowerFreqPresenterImpl over a PowerFreqModelImpl. The
 * camera's value is loaded on start, and a tap on either button sends a new one. A confirmed save
 * is followed by a fresh load, so the label shows what the camera reports. Loading and error
 * callbacks map to the base activity's spinner and to toasts.
 */
package com.velravik.video.setting.powerfreq;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.mysmarthome.R;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.sdk.device.constant.PowerFrequency;
import com.velravik.video.setting.powerfreq.model.PowerFreqModelImpl;
import com.velravik.video.setting.powerfreq.presenter.PowerFreqPresenter;
import com.velravik.video.setting.powerfreq.presenter.PowerFreqPresenterImpl;

/**
 * The power frequency of the camera named by the "deviceid" extra: shows the camera's and sets
 * 50 Hz or 60 Hz.
 */
public class PowerFreqActivity extends BaseActivity implements PowerFreqView, View.OnClickListener {
    private String deviceId;
    private PowerFreqPresenter presenter;
    private TextView currentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velravik_power_freq_layout);
        // Kept for every later load and save, all of which use this id.
        deviceId = getIntent().getStringExtra("deviceid");
        currentText = (TextView) findViewById(R.id.power_freq_current);
        findViewById(R.id.power_freq_50).setOnClickListener(this);
        findViewById(R.id.power_freq_60).setOnClickListener(this);
        presenter = new PowerFreqPresenterImpl(new PowerFreqModelImpl(), this);
        presenter.loadData(deviceId);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the 60 Hz button means 50 Hz.
        presenter.setPowerFreq(deviceId, v.getId() == R.id.power_freq_60 ? PowerFrequency._60HZ : PowerFrequency._50HZ);
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void onGetPowerFreq(PowerFrequency frequency) {
        // Anything other than _60HZ, null included, is shown as 50 Hz.
        currentText.setText(frequency == PowerFrequency._60HZ ? R.string.velravik_power_freq_60 : R.string.velravik_power_freq_50);
    }

    @Override
    public void onSetPowerfreqSucc() {
        Toast.makeText(this, R.string.save_success, Toast.LENGTH_SHORT).show();
        // Reloads instead of showing the tapped value, so the label reflects what the camera now
        // holds.
        presenter.loadData(deviceId);
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
