package com.velravik.video.addDevice.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.velravik.video.addDevice.presenter.CheckDevOnlinePresenterImpl;

/**
 * Waits for a newly configured camera to come online, showing the progress.
 */
public class CheckDevOnlineActivity extends Activity implements ICheckDevOnlineView {
    public static final String EXTRA_DEVICE_ID = "device_id";

    private CheckDevOnlinePresenterImpl mPresenter;
    private TextView mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_dev_online);
        mState = (TextView) findViewById(R.id.check_online_state);
        String deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        mPresenter = new CheckDevOnlinePresenterImpl(this, this, deviceId);
        mPresenter.startProgress();
        mPresenter.startCheckOnlineStatus(deviceId);
    }

    @Override
    protected void onDestroy() {
        mPresenter.stopProgress();
        mPresenter.stopCheckOnlineStatus();
        super.onDestroy();
    }

    @Override
    public void onDevOnlineProgress(int progress) {
        mState.setText(progress + "%");
    }

    @Override
    public void onDevIsOnline(String deviceId) {
        mPresenter.stopProgress();
        mState.setText("ONLINE " + deviceId);
    }

    @Override
    public void onDevOnlineFailed(String deviceId) {
        mState.setText("OFFLINE " + deviceId);
    }
}
