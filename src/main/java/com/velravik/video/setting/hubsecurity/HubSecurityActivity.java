/*
 * Wires the hub guard screen to a HubSecurityPresenterImpl. The current mode is read on start, and
 * a button tap sends arm or disarm. Once a change is confirmed, the mode is read again, so the
 * label shows the hub's answer and not the tapped choice.
 */
package com.velravik.video.setting.hubsecurity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.base.context.BaseActivity;

/**
 * The guard mode of the hub named by the "deviceid" extra: shows it and arms or disarms the hub.
 */
public class HubSecurityActivity extends BaseActivity implements HubSecurityView, View.OnClickListener {
    private HubSecurityPresenter presenter;
    private TextView modeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velravik_hub_security_layout);
        modeText = (TextView) findViewById(R.id.hub_guard_mode);
        findViewById(R.id.hub_guard_arm).setOnClickListener(this);
        findViewById(R.id.hub_guard_disarm).setOnClickListener(this);
        presenter = new HubSecurityPresenterImpl(this, DeviceCache.getInstance().getDevice(getIntent().getStringExtra("deviceid")));
        presenter.obtainGuardModel();
    }

    @Override
    public void onClick(View v) {
        // Any tap other than the arm button counts as disarm; only the two guard buttons have this
        // listener.
        presenter.controlGuardMode(v.getId() == R.id.hub_guard_arm ? GuardModel.DO_DEFENSE : GuardModel.UNDO_DEFENSE);
    }

    @Override
    public void onObtainGuardModel(GuardModel guardModel) {
        // Any mode other than DO_DEFENSE, null included, shows as disarmed.
        modeText.setText(guardModel == GuardModel.DO_DEFENSE ? R.string.text_arm : R.string.text_disarm);
    }

    @Override
    public void onControlGuardMode() {
        // Reads the mode again, so the label follows what the hub reports after the change.
        presenter.obtainGuardModel();
    }
}
