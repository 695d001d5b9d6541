/*
 * Shows the learned remote-control groups of an air-conditioner device and lets the user test each
 * one. Opening the screen reloads the device from the database by ieee and ep. Each resume
 * rebuilds a three-entry group list from the device's parameter bean and asks the device for group
 * names one reply at a time, filling the list as replies arrive. Replies arrive through
 * getMessage, which posts result codes to a Handler, and the Handler updates the group buttons and
 * shows toasts. A settings button opens StudyRemoteControllerActivity with the device and the
 * list, and a matching result replaces the list. Renaming happens when the title field loses
 * focus, with a flag allowing one pending rename at a time.
 */
package com.app.owon.hvac.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.LogUtils;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.StudyRemoteControllerBean;
import owon.sdk.entity.WA201QueryStudyPairNameBean;
import owon.sdk.entity.Wa201ParameterBean;
import owon.sdk.util.DeviceManager3;

public class AirConditionStudyActivity extends BaseActionBarActivity implements
        View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Group entries in display order, one per button in tvs. Each holds an id, a name, a learned
     * flag, and a send flag marking that its name query has been answered.
     */
    private ArrayList<StudyRemoteControllerBean> mAirConditionStudyBeans;
    private DeviceInfoBean mDeviceInfoBean;
    private TextView mModel1;
    private TextView mModel2;
    private TextView mModel3;
    private TextView mModel4;
    private View mMainView;

    /**
     * Only three groups are built and shown, so the group-4 case in init and the fourth button
     * stay unused unless this is raised.
     */
    private int mStudyCount = 3;// 学习的组数，默认为3组

    private List<TextView> tvs;

    /**
     * Request code used to open StudyRemoteControllerActivity. A result is accepted only if it
     * comes back with RESUST_CODE.
     */
    public static final int REQUEST_CODE = 100001;
    public static final int RESUST_CODE = 100002;
    /**
     * Extra key for the group list, used both when sending it out and when reading it back.
     */
    public static final String STUDY_INFO = "study_info";
    /**
     * Parameter part of the device bean. Its per-group learned flags decide which buttons are
     * enabled.
     */
    private Wa201ParameterBean mWa201ParameterBean;

    private TextView mTitleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mowonsdkutil = new DeviceManager3(this);
        Intent intent = getIntent();
        // The intent bean only supplies ieee and ep. It is replaced by the database record, which
        // must exist and carry a Wa201ParameterBean for the cast below.
        mDeviceInfoBean = (DeviceInfoBean) intent
                .getSerializableExtra("divice_info");
        mAirConditionStudyBeans = (ArrayList<StudyRemoteControllerBean>) intent
                .getSerializableExtra(STUDY_INFO);
        DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance(this);
        deviceInfoDao.openDatabase();
        mDeviceInfoBean = deviceInfoDao.findWa201Device(
                mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
        mWa201ParameterBean = (Wa201ParameterBean) mDeviceInfoBean
                .getDeviceParameter();
        deviceInfoDao.closeDatabase();
        mTitleTextView = (TextView) findViewById(R.id.title_tv);
        mTitleTextView.setText(mDeviceInfoBean.getName());
    }

    @Override
    public View setMainContainer() {
        mMainView = LayoutInflater.from(getContext()).inflate(
                R.layout.hvac_air_condition_study_layout, null);
        setActionBarTitle(getString(R.string.air_condition));
        // The right action-bar button passes type 2, the device and the current group list, and
        // expects the edited list back in onActivityResult.
        setActionBarRightButton(R.drawable.setting_icon_another,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), StudyRemoteControllerActivity.class);
                        intent.putExtra("type", 2);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("divice_info", mDeviceInfoBean);
                        bundle.putSerializable(STUDY_INFO, mAirConditionStudyBeans);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
        initView();
        return mMainView;
    }

    @Override
    protected void onResume() {
        // init runs on every resume, so returning from another screen resends the name queries and
        // rebuilds the list.
        init();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Android calls this before onResume. The returned list is shown here, then init replaces
        // it and the screen refreshes again when the new queries finish.
        if (requestCode == REQUEST_CODE && resultCode == RESUST_CODE) {
            mAirConditionStudyBeans = (ArrayList<StudyRemoteControllerBean>) data
                    .getSerializableExtra(STUDY_INFO);
            setData();
        }
    }

    private void init() {
        // Only group 1 is queried here; the reply handler for 1113 asks for the next groups one by
        // one. The list built below must exist before that reply arrives, since the handler walks
        // it.
        mowonsdkutil.queryStudyPairName(mDeviceInfoBean, 1);
        super.showMyDialog();
        setActionBarTitle(mDeviceInfoBean.getName(), true);
        mAirConditionStudyBeans = new ArrayList<StudyRemoteControllerBean>();
        // Builds entries with ids 1 to mStudyCount. All start unsent with an empty name, and each
        // is marked learned if its group flag is set.
        for (int i = 0; i < mStudyCount; i++) {
            StudyRemoteControllerBean studyRemoteControllerBean = new StudyRemoteControllerBean();
            studyRemoteControllerBean.setId(i + 1);
            studyRemoteControllerBean.setName("");
            studyRemoteControllerBean.setStudy(false);
            switch (i) {
                case 0:
                    if (mWa201ParameterBean.isGroup1isStudy()) {
                        studyRemoteControllerBean.setStudy(true);
                    }
                    break;
                case 1:
                    if (mWa201ParameterBean.isGroup2isStudy()) {
                        studyRemoteControllerBean.setStudy(true);
                    }
                    break;
                case 2:
                    if (mWa201ParameterBean.isGroup3isStudy()) {
                        studyRemoteControllerBean.setStudy(true);
                    }
                    break;
                case 3:
                    if (mWa201ParameterBean.isGroup4isStudy()) {
                        studyRemoteControllerBean.setStudy(true);
                    }
                    break;
                default:
                    break;
            }
            studyRemoteControllerBean.setSend(false);
            mAirConditionStudyBeans.add(studyRemoteControllerBean);
        }
    }

    private void initView() {
        mModel1 = (TextView) mMainView.findViewById(R.id.model_1);
        mModel2 = (TextView) mMainView.findViewById(R.id.model_2);
        mModel3 = (TextView) mMainView.findViewById(R.id.model_3);
        mModel4 = (TextView) mMainView.findViewById(R.id.model_4);
        mModel1.setOnClickListener(this);
        mModel2.setOnClickListener(this);
        mModel3.setOnClickListener(this);
        mModel4.setOnClickListener(this);
        // The fourth button is hidden and left out of tvs, so setData touches only three buttons.
        // The group list must therefore hold at least three entries.
        mModel4.setVisibility(View.GONE);
        tvs = new ArrayList<TextView>();
        tvs.add(mModel1);
        tvs.add(mModel2);
        tvs.add(mModel3);
    }

    /**
     * Writes each entry's name into its button, using the na text for an empty name. It enables a
     * button only when its group has been learned.
     */
    private void setData() {
        for (int i = 0; i < tvs.size(); i++) {
            String name = mAirConditionStudyBeans.get(i).getName();
            if ("".equals(name)) {
                tvs.get(i).setText(R.string.na);
            } else {
                tvs.get(i).setText(name);
            }
            if (!mAirConditionStudyBeans.get(i).isStudy()) {
                tvs.get(i).setEnabled(false);
            } else {
                tvs.get(i).setEnabled(true);
            }
        }
    }

    /**
     * Each button asks the device to verify its group number. The dialog closes when reply 1108
     * arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.model_1:
                super.showMyDialog();
                mowonsdkutil.verifyStudyPair(mDeviceInfoBean, 1);
                break;
            case R.id.model_2:
                super.showMyDialog();
                mowonsdkutil.verifyStudyPair(mDeviceInfoBean, 2);
                break;
            case R.id.model_3:
                super.showMyDialog();
                mowonsdkutil.verifyStudyPair(mDeviceInfoBean, 3);
                break;
            case R.id.model_4:
                super.showMyDialog();
                mowonsdkutil.verifyStudyPair(mDeviceInfoBean, 4);
                break;

            default:
                break;
        }
    }

    /**
     * Created in a field initializer, so it is bound to the activity's main-thread looper and its
     * UI updates run there. Codes 1113 and 1012 mean success; codes 10060, 10062 and 10066 are the
     * failure forms posted by getMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10062:
                    // Shows whatever names were gathered before the failed query.
                    setData();
                    ToastUtils.showToast(getContext(), R.string.query_fail);
                    break;
                case 1113:
                    setData();
                    break;
                case 10060:
                    ToastUtils.showToast(getContext(), R.string.verify_fail);
                    break;
                case 1012:
                    ToastUtils.showToast(getContext(), R.string.edit_success);
                    break;
                case 10066:
                    ToastUtils.showToast(getContext(), R.string.edit_fail);
                    break;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch on the screen's background takes focus away from the title field and hides the
        // soft keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getTitleText().clearFocus();
            getTitleText().setFocusable(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getTitleText().getWindowToken(), 0);
            LogUtils.logValue(this, imm.isActive());
        }
        return super.onTouchEvent(event);
    }

    /**
     * Set when a rename is sent and cleared by reply 1012. While it is set, no second rename is
     * sent and the hint is not reset.
     */
    private boolean isUpdate = false;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.title_tv:
                // Gaining focus, or leaving with the name unchanged, only shows the current name
                // as a hint.
                if (hasFocus || mTitleTextView.getText().toString().equals(mDeviceInfoBean.getName())) {
                    if (!isUpdate) {
                        mTitleTextView.setHint(mDeviceInfoBean.getName());
                    }
                } else {
                    // A blank entry puts the old name back and sends nothing.
                    if (mTitleTextView.getText().toString().trim().equals("")) {
                        mTitleTextView.setText(mDeviceInfoBean.getName());
                        return;
                    }
                    if (!isUpdate) {
                        isUpdate = true;
                        mowonsdkutil.setDeviceName(mDeviceInfoBean,mTitleTextView.getText().toString());
                    }
                }
                break;
        }
    }

    @Override
    public void getMessage(int queryId, BaseBean baseBean) {
        super.getMessage(queryId, baseBean);
        // A null reply is dropped before any case runs, so the dialog is not dismissed for it.
        if (baseBean == null) {
            return;
        }
        switch (queryId) {
            case 1009:
            case 50006: {
                EPListBean epListBean = (EPListBean) baseBean;
                Log.e("stevne","memeda updateeplist "+queryId+" size="+epListBean.getEpList().size());
                // Syncs the device list reply into the database and then looks this device up
                // again.
                DeviceManager2.getInstance().syncDevices(getContext(),epListBean.getEpList());
                DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance(this);
                DeviceInfoBean deviceInfoBean = deviceInfoDao.findWa201Device(mDeviceInfoBean.getIeee(),mDeviceInfoBean.getEp());
                // The device is gone: leave every screen but the main one and keep the old bean.
                if (deviceInfoBean == null) {
                    ToastUtils.showToast(this,getString(R.string.device_deleted));
                    AppManager.getInstance().finishOthersExceptMain();
                    break;
                } else if (!deviceInfoBean.isLinkStatus()) {
                    ToastUtils.showToast(this,getString(R.string.device_disconnected));
                    AppManager.getInstance().finishOthersExceptMain();
                }
                mDeviceInfoBean = deviceInfoBean;
                mWa201ParameterBean = (Wa201ParameterBean) mDeviceInfoBean.getDeviceParameter();
                setActionBarTitle(deviceInfoBean.getName(), true);
                break;
            }
            case 1108:
                super.disMissMyDialog();
                if (baseBean.isResult()) {
                    mHandler.sendEmptyMessage(1108);
                } else {
                    mHandler.sendEmptyMessage(10060);
                }
                break;
            case 1113:
                // Handles one name reply in the chain started by init. The first unsent entry
                // takes the reply's name, if non-empty, and its group id. Then the first
                // still-unsent entry is queried. With ids 1, 2, 3: the reply for 1 triggers the
                // query for 2, the reply for 2 triggers 3, and after the reply for 3 the count
                // reaches 3, closing the dialog and posting 1113.
                WA201QueryStudyPairNameBean wa201QueryStudyPairNameBean = (WA201QueryStudyPairNameBean) baseBean;
                if (wa201QueryStudyPairNameBean.isResult()) {
                    for (StudyRemoteControllerBean obj : mAirConditionStudyBeans) {
                        System.out.println("studyissend-->" + obj.isSend());
                        if (!obj.isSend()) {
                            obj.setSend(true);
                            if (!"".equals(wa201QueryStudyPairNameBean
                                    .getName())) {
                                obj.setName(wa201QueryStudyPairNameBean.getName());
                            }
                            obj.setId(wa201QueryStudyPairNameBean.getGroup());
                            break;
                        }
                    }
                    int count = 0;
                    for (StudyRemoteControllerBean obj : mAirConditionStudyBeans) {
                        if (!obj.isSend()) {
                            mowonsdkutil.queryStudyPairName(mDeviceInfoBean, obj.getId());
                            break;
                        }
                        count++;
                        // The counter reaches the list size only when every entry has been
                        // answered, which ends the chain.
                        if (count == mAirConditionStudyBeans.size()) {
                            super.disMissMyDialog();
                            for (StudyRemoteControllerBean obj1 : mAirConditionStudyBeans) {
                            }
                            mHandler.sendEmptyMessage(1113);
                        }
                    }
                } else {
                    // Any failed reply stops the chain; the names so far are still shown by the
                    // 10062 handler.
                    super.disMissMyDialog();
                    mHandler.sendEmptyMessage(10062);
                }
                break;
            case 1012:
                // The rename reply clears the pending flag whether it succeeded or not.
                isUpdate = false;
                if (baseBean.isResult()) {
                    mHandler.sendEmptyMessage(1012);
                } else {
                    mHandler.sendEmptyMessage(10066);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void getMessage(ResponseBean mresponseBean) {

    }
}
