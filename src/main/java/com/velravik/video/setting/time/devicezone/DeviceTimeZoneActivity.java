/*
 * Drives the time zone screen with two presenters, both reporting back to this activity, which
 * implements both view interfaces. timePresenter loads the camera's time settings and saves new
 * ones. A second presenter, not kept, loads the list of zones to pick from. A pick sends the
 * phone's current time together with the zone, and a confirmed save triggers a reload of the
 * camera's setting.
 */
package com.velravik.video.setting.time.devicezone;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.mysmarthome.R;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.setting.time.TimeSettingView;
import com.velravik.video.setting.time.devicezone.model.DeviceTimeZoneModelImpl;
import com.velravik.video.setting.time.devicezone.presenter.DeviceTimeZonePresenterImpl;
import com.velravik.video.setting.time.model.TimeSettingModelImpl;
import com.velravik.video.setting.time.presenter.TimeSettingPresenter;
import com.velravik.video.setting.time.presenter.TimeSettingPresenterImpl;

import java.util.List;

/**
 * The time zone of the camera named by the "deviceid" extra: shows the camera's and sets the one
 * picked from the list, with the phone's time.
 */
public class DeviceTimeZoneActivity extends BaseActivity implements DeviceTimeZoneView, TimeSettingView {
    private String deviceId;
    private TimeSettingPresenter timePresenter;
    private TextView currentText;
    private ListView zoneList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velravik_time_zone_layout);
        deviceId = getIntent().getStringExtra("deviceid");
        currentText = (TextView) findViewById(R.id.time_zone_current);
        zoneList = (ListView) findViewById(R.id.time_zone_list);
        zoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The phone's clock goes in seconds, so 12345 ms becomes 12. The cast holds
                // because the adapter is built from a List<String>.
                timePresenter.setTime(deviceId, System.currentTimeMillis() / 1000, (String) parent.getItemAtPosition(position));
            }
        });
        // Set up before any item can be clicked, so the listener above finds it.
        timePresenter = new TimeSettingPresenterImpl(new TimeSettingModelImpl(), this);
        timePresenter.loadData(deviceId);
        // Not kept in a field; it is used only for this one load of the zone list.
        new DeviceTimeZonePresenterImpl(new DeviceTimeZoneModelImpl(), this).loadData(deviceId);
    }

    @Override
    public void onGetTimeZones(List<String> timeZone) {
        zoneList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, timeZone));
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
    public void onGetTime(long nowTime) {
    }

    @Override
    public void onGetTimeZone(String timeZone) {
        // Shows the zone as text, exactly as reported.
        currentText.setText(timeZone);
    }

    @Override
    public void onSetTimeSucc() {
        Toast.makeText(this, R.string.save_success, Toast.LENGTH_SHORT).show();
        // Reloads, so the label shows the zone the camera now reports.
        timePresenter.loadData(deviceId);
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
