/*
 * Offers four ways to pair the device passed in under "divice_info": entering a code, searching,
 * scanning, or learning from a remote. Each button opens its own activity and forwards the same
 * device bean under the same key, and the learning screen is also given type 1. Shortly after the
 * layout is built, a tip popup is shown pointing at the learning button. Like
 * EnterPairCodeActivity, it listens for 1009 and 50006 device-list updates and leaves the flow
 * when the device is deleted or no longer linked.
 */
package com.app.owon.hvac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.DensityUtil;
import com.app.owon.util.TipPopup;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.BeanCallback;
import owon.sdk.util.DeviceManager3;

public class PairingListActivity extends BaseActionBarActivity implements View.OnClickListener, BeanCallback {
    private View mMainView;
    private DeviceInfoBean mDeviceInfoBean;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public View setMainContainer() {
        mMainView = LayoutInflater.from(getContext()).inflate(R.layout.hvac_pairing_list_layout, null);
        setActionBarTitle(R.string.pairing);
        mMainView.findViewById(R.id.enter).setOnClickListener(this);
        mMainView.findViewById(R.id.search).setOnClickListener(this);
        mMainView.findViewById(R.id.scan).setOnClickListener(this);
        mMainView.findViewById(R.id.study).setOnClickListener(this);

        // The tip is posted with a 10 ms delay so that it runs after this method has returned the
        // view. It is anchored to the study button, with an offset of 20 and the screen width in
        // pixels.
        mMainView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String message = getString(R.string.dialog_pairing);
                TipPopup.showTipCentered(getContext(), message, TipPopup.ArrowPosition.UP_MIDDLE, true, mMainView.findViewById(R.id.study), 20, DensityUtil.getDisplayMetrics(PairingListActivity.this).widthPixels, false);


            }
        }, 10);
        // The bean is read here rather than in onCreate; getMessage dereferences it, and every
        // button passes it on unchanged.
        mDeviceInfoBean = (DeviceInfoBean) getIntent().getSerializableExtra("divice_info");
        mowonsdkutil = new DeviceManager3(this);
        return mMainView;
    }

    @Override
    public void onClick(View v) {
        // Each case wraps the device in its own Bundle; a click from any other view id falls
        // through the switch and does nothing.
        switch (v.getId()) {
            case R.id.enter: {
                Intent intent1 = new Intent(getContext(), EnterPairCodeActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("divice_info", mDeviceInfoBean);
                intent1.putExtras(bundle1);
                getContext().startActivity(intent1);
            }
            break;
            case R.id.search: {
                Intent intent2 = new Intent(getContext(), SearchPairCodeActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("divice_info", mDeviceInfoBean);
                intent2.putExtras(bundle2);
                getContext().startActivity(intent2);
            }
            break;
            case R.id.scan: {
                Intent intent3 = new Intent(getContext(), ScanPairCodeActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("divice_info", mDeviceInfoBean);
                intent3.putExtras(bundle3);
                getContext().startActivity(intent3);
            }
            break;
            case R.id.study: {
                Intent intent = new Intent(getContext(), StudyRemoteControllerActivity.class);
                // Only the learning screen gets an extra type value, 1, alongside the device.
                intent.putExtra("type", 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("divice_info", mDeviceInfoBean);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
            break;
        }
    }

    /**
     * 接收返回信息
     */
    @Override
    public void getMessage(int methodid, BaseBean br) {
        if (br != null) {
            switch (methodid) {
                case 1009:
                case 50006: {
                    // The cast assumes both method ids carry an EPListBean. The synced list is
                    // saved before the device is looked up by ieee and ep, so the check sees the
                    // new state.
                    EPListBean epListBean = (EPListBean) br;
                    Log.e("alden", "memeda updateeplist " + methodid + " size=" + epListBean.getEpList().size());
                    DeviceManager2.getInstance().syncDevices(getContext(), epListBean.getEpList());
                    DeviceInfoBean deviceInfoBean = DeviceInfoDao.getInstance(this).findWa201Device(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                    // Deleted and disconnected devices get different toasts but the same exit
                    // through finishOthersExceptMain.
                    if (deviceInfoBean == null) {
                        ToastUtils.showToast(this, getString(R.string.device_deleted));
                        AppManager.getInstance().finishOthersExceptMain();
                    } else if (!deviceInfoBean.isLinkStatus()) {
                        ToastUtils.showToast(this, getString(R.string.device_disconnected));
                        AppManager.getInstance().finishOthersExceptMain();
                    }
                }
                break;
            }
        }
    }

    /**
     * ResponseBean replies are not acted on by this screen.
     */
    @Override
    public void getMessage(ResponseBean br) {

    }

}
