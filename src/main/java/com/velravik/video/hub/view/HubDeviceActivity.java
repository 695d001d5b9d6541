/*
 * Builds the screen from a layout, looks the hub up in DeviceCache by the id passed as an intent
 * extra, and gives it to a HubDevicePresenter, which loads the sub-device list at once. The two
 * buttons start or stop pairing. The presenter answers through the IHubDeviceView callbacks: the
 * list callback fills the list with device ids, and the others write one state line.
 */
package com.velravik.video.hub.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.velravik.video.sdk.platform.device.hub.constant.MakePairState;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.hub.presenter.HubDevicePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A hub's sub-devices, with pairing of new ones started and stopped here.
 */
public class HubDeviceActivity extends Activity implements IHubDeviceView, View.OnClickListener {
    /**
     * Callers put the hub's device id under this key, and onCreate reads it to find the hub in the
     * cache.
     */
    public static final String EXTRA_DEVICE_ID = "deviceid";

    private HubDevicePresenter mPresenter;
    private ListView mList;
    private TextView mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hub_device);
        mList = (ListView) findViewById(R.id.hub_sub_list);
        mState = (TextView) findViewById(R.id.hub_state);
        findViewById(R.id.hub_start_add).setOnClickListener(this);
        findViewById(R.id.hub_stop_add).setOnClickListener(this);
        Device hub = DeviceCache.getInstance().getDevice(getIntent().getStringExtra(EXTRA_DEVICE_ID));
        mPresenter = new HubDevicePresenter(this, hub);
        mPresenter.loadDevice();
    }

    @Override
    protected void onDestroy() {
        // Pairing is stopped whenever the screen is destroyed, whether or not it was ever started.
        mPresenter.stopAddSubDev();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Any click other than the start button stops pairing, so only the two pairing buttons
        // should register this listener.
        if (v.getId() == R.id.hub_start_add) {
            mPresenter.startAddSubDev();
        } else {
            mPresenter.stopAddSubDev();
        }
    }

    @Override
    public void onLoadSubDeviceList(List<Device> devices) {
        List<String> items = new ArrayList<>();
        for (Device device : devices) {
            items.add(device.getDeviceId());
        }
        // Each load sets a new adapter, which replaces the whole list instead of updating it.
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }

    @Override
    public void onStartAddSubDevice(Result result) {
        // The state line shows the step and the Result name, for example "START SUCCESS" or "START
        // FAILED".
        mState.setText("START " + result);
    }

    @Override
    public void onStopAddSubDevice(Result result) {
        mState.setText("STOP " + result);
    }

    @Override
    public void onMakePairState(MakePairState state) {
        mState.setText("PAIR " + state);
    }
}
