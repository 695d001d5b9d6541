package com.velravik.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velravik.cloud.R;
import com.velravik.cloud.activity.base.BaseActivity;
import com.velravik.cloud.ui.widget.VelravikCloudTitleBar;
import com.velravik.sdk.platform.constant.cloud.ServiceType;

/**
 * The cloud plan offer: buy the plan (the device's, when the not-opened page of a device opened it; else the
 * personal cloud storage plan), or look at the purchase records.
 */
public class MainNewActivity extends BaseActivity implements View.OnClickListener,
        VelravikCloudTitleBar.OnTitleViewClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velravik_cloud_main_new);
        ((VelravikCloudTitleBar) findViewById(R.id.velravik_cloud_titlebar)).setOnTitleViewClickListener(this);
        ((TextView) findViewById(R.id.information_tv)).setText(R.string.velravik_cloud_not_opened);
        findViewById(R.id.velravik_cloud_buy_btn).setOnClickListener(this);
        findViewById(R.id.velravik_cloud_records_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_cloud_buy_btn && getIntent().hasExtra("device_id")) {
            // Opened from a device's not-opened page: the plan is ordered for that device.
            startActivity(new Intent(getIntent()).setClass(this, OrderDetailWebViewActivity.class));
        } else if (v.getId() == R.id.velravik_cloud_buy_btn) {
            OrderDetailWebViewActivity.startActivityForAddService(this, "", ServiceType.PERSONAL_CLOUD_STORAGE,
                    getString(R.string.velravik_cloud_stroage_service), "", false, 0);
        } else if (v.getId() == R.id.velravik_cloud_records_btn) {
            startActivity(new Intent(this, ConsumeRecordActivity.class));
        }
    }

    @Override
    public void onTitleBarClick(VelravikCloudTitleBar.TitleBarView view) {
        if (VelravikCloudTitleBar.TitleBarView.LEFT_IMAGE_VIEW.equals(view)) {
            finish();
        }
    }
}
