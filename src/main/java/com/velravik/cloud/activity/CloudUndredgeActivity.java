package com.velravik.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velravik.cloud.activity.base.BaseActivity;
import com.velravik.cloud.fragment.CloudUndredgeFragment;
import com.velravik.sdk.platform.constant.cloud.ServiceType;

/**
 * Shows the "cloud storage not opened" page for a device whose cloud service is not open; the plan
 * offer it leads to gets the device's order extras, so that buying orders for this device.
 */
public class CloudUndredgeActivity extends BaseActivity {

    public static void startActivityForAddService(Context context, String deviceId, ServiceType serviceType,
                                                  String alias, String classCode, boolean forResult, int requestCode) {
        context.startActivity(OrderDetailWebViewActivity.addServiceIntent(context, deviceId, serviceType, alias, classCode)
                .setClass(context, CloudUndredgeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CloudUndredgeFragment()).commit();
        }
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        super.startActivityFromFragment(fragment, intent.putExtras(getIntent()), requestCode, options);
    }
}
