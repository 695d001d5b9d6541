/*
 * Lets the user type a numeric pairing code for the device passed in under "divice_info" and send
 * it for verification. A text watcher turns the Verify view on or off as the code changes.
 * Clicking Verify marks a verification as pending, sends the code through mowonsdkutil and shows a
 * dialog. Replies arrive in getMessage: a 1103 reply closes the dialog and, if a verification is
 * pending, goes through mHandler to open VerifyingActivity or show a failure toast. The 1009 and
 * 50006 device-list updates end the flow when the device is gone or offline.
 */
package com.app.owon.hvac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;

public class EnterPairCodeActivity extends BaseActionBarActivity {
    private View mMainView;
    private DeviceInfoBean mDeviceInfoBean;
    private EditText mCode;
    private TextView mVerify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is spelled "divice_info" and must match what PairingListActivity puts; if the
        // extra is absent the bean is null and the Verify click does nothing.
        mDeviceInfoBean = (DeviceInfoBean) getIntent().getSerializableExtra("divice_info");
        mowonsdkutil = new DeviceManager3(this);
    }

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
        mMainView = LayoutInflater.from(getContext()).inflate(R.layout.hvac_enter_pair_code_layout, null);
        setActionBarTitle(getString(R.string.enter_pairing_code));

        initView();
        return mMainView;
    }

    private void initView() {
        mCode = mMainView.findViewById(R.id.code);
        mVerify = mMainView.findViewById(R.id.verify);
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Verify is enabled only for a number from 0 to 830 inclusive. For
                // example, "830" enables it, and "831", letters or an empty field disable it.
                if (s.toString().matches("\\d{1,9}")) {
                    // The 1-to-9-digit check also keeps parseInt from throwing: the largest match,
                    // 999999999, fits in an int, while ten digits could overflow.
                    int num = Integer.parseInt(s.toString());
                    if (num >= 0 && num <= 830) {
                        mVerify.setEnabled(true);
                    } else {
                        mVerify.setEnabled(false);
                    }
                } else {
                    mVerify.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeviceInfoBean != null) {
                    // The flag is set before the request goes out so that the 1103 reply in
                    // getMessage is taken as the answer to this click; the dialog stays up until
                    // that reply dismisses it.
                    isVerify = true;
                    // The parse expects the field to hold digits, which is the case in which the
                    // watcher enables Verify.
                    mowonsdkutil.verifyPairCode(mDeviceInfoBean,Integer.parseInt(mCode.getText().toString()));
                    showMyDialog();
                }
            }
        });
    }

    /**
     * 接收返回信息
     */
    @Override
    public void getMessage(int methodid, BaseBean br) {
        super.getMessage(methodid, br);
        if (br != null) {
            switch (methodid) {
                case 1009:
                case 50006: {
                    EPListBean epListBean = (EPListBean) br;
                    Log.e("alden", "memeda updateeplist " + methodid + " size=" + epListBean.getEpList().size());
                    // The updated endpoint list is stored first, so the lookup below sees the
                    // fresh state of this device, matched by its ieee and ep.
                    DeviceManager2.getInstance().syncDevices(getContext(), epListBean.getEpList());
                    DeviceInfoBean deviceInfoBean = DeviceInfoDao.getInstance(this).findWa201Device(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
                    if (deviceInfoBean == null) {
                        ToastUtils.showToast(this, getString(R.string.device_deleted));
                        // A removed or unlinked device ends the pairing flow through
                        // finishOthersExceptMain, with a toast that tells the two cases apart.
                        AppManager.getInstance().finishOthersExceptMain();
                    } else if (!deviceInfoBean.isLinkStatus()) {
                        ToastUtils.showToast(this, getString(R.string.device_disconnected));
                        AppManager.getInstance().finishOthersExceptMain();
                    }
                }
                break;
                case 1103: {
                    disMissMyDialog();
                    // Clearing the flag means a later 1103 that no click here caused only
                    // dismisses the dialog and starts no navigation or toast.
                    if (isVerify) {
                        isVerify = false;
                        if (br.isResult()) {
                            mHandler.sendEmptyMessage(1103);
                        } else {
                            mHandler.sendEmptyMessage(10064);
                        }
                    }
                }
                break;

            }
        }
    }

    @Override
    public void getMessage(ResponseBean br) {

    }

    private boolean isVerify = false;

    /**
     * The Handler is built during activity construction, so it uses the main thread's looper and
     * its cases run on the UI thread. A 1103 message opens VerifyingActivity with verify_type 1
     * and the same device bean, and a 10064 message shows the setup failure toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1103:
                    Intent intent = new Intent(getContext(), VerifyingActivity.class);
                    intent.putExtra("verify_type", 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("divice_info", mDeviceInfoBean);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    break;
                case 10064:
                    ToastUtils.showToast(getContext(), R.string.setup_fail);
                    break;
                default:
                    break;
            }
        }
    };
}
