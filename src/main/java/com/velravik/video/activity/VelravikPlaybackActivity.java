/*
 * Entry screen for one device's playback, with the device id taken from the "deviceid" extra. It
 * offers four entries: local screenshots, SD-card recordings, cloud recordings and alarm playback.
 * Two presenters of one class are bound to the same device, one for disk data and one for cloud
 * data. Their answers come back through the ICloudAndSdView callbacks showSDState and
 * showCloudInfo, which close the progress dialog shown at click time and then either open the
 * matching playback screen or tell the user why not.
 */
package com.velravik.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.video.cloud.model.CloudDetailState;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.bean.CloudRecordInfo;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.presenter.ICloudAndSDPresenter;
import com.velravik.video.device.presenter.impl.CloudAndSdPresenter;
import com.velravik.video.device.util.ClassCodeUtil;
import com.velravik.video.device.util.ServiceTypeUtil;
import com.velravik.video.device.view.ICloudAndSdView;
import com.evmevex.qysdk.QYSession;
import com.evmevex.qysdk.QYView;

import java.util.ArrayList;

import owon.sdk.entity.ResponseBean;
import owon.sdk.util.PrefsStore;

public class VelravikPlaybackActivity extends BaseActionBarActivity implements View.OnClickListener, ICloudAndSdView {

    private View mMainView;
    private QYView qyViewWatch;
    public static QYSession mSession;
    private Context mContext;
    private PrefsStore mSharePreferenceUtil;
    private String deviceid;
    private long mCurrentChannelNo;
    /**
     * Bound to VideoDataType.DISK; used only for the SD-card state query.
     */
    ICloudAndSDPresenter SDPresenter;
    /**
     * Bound to VideoDataType.CLOUD; used only for the cloud subscription query.
     */
    ICloudAndSDPresenter CloudPresenter;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Forwarded unchanged to both presenters and to every device-specific screen started here.
        deviceid = getIntent().getStringExtra("deviceid");
        initView();
        initEvent();
        SDPresenter = new CloudAndSdPresenter(this, VideoDataType.DISK);
        SDPresenter.setData(deviceid);
        CloudPresenter = new CloudAndSdPresenter(this, VideoDataType.CLOUD);
        CloudPresenter.setData(deviceid);
        mSharePreferenceUtil = new PrefsStore(mContext, "owon_info");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces portrait each time the screen resumes, for example when returning from a screen
        // left in landscape.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void initView() {
        findViewById(R.id.video_playback_photo).setOnClickListener(this);
        findViewById(R.id.video_playback_video).setOnClickListener(this);
        findViewById(R.id.video_playback_cloud).setOnClickListener(this);
        findViewById(R.id.video_playback_alarm).setOnClickListener(this);
    }

    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.video_playback_photo:
                // Sends an empty bundle; the local-files screen picks its folder from the login
                // user, not from this device.
                Intent intentPhoto = new Intent(mContext, VelravikLocalFilesActivity.class);
                Bundle bundle = new Bundle();
                intentPhoto.putExtras(bundle);
                startActivity(intentPhoto);
                break;
            case R.id.video_playback_cloud:
                // The progress dialog stays up until the presenter answers through showCloudInfo.
                showMyDialog();
                CloudPresenter.getCloudState();
                break;
            case R.id.video_playback_video:
                // The progress dialog stays up until the presenter answers through showSDState.
                showMyDialog();
                SDPresenter.getSDState();
                break;
            case R.id.video_playback_alarm:
                Intent intent = new Intent(mContext, VelravikAlarmPlayBackActivity.class);
                intent.putExtra("deviceid", deviceid);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View setMainContainer() {
        mMainView = LayoutInflater.from(getContext()).inflate(R.layout.velravik_playback_layout, null);
        setActionBarTitle(getString(R.string.text_video_title));
        return mMainView;
    }

    @Override
    public void showRecordList(ArrayList<CloudRecordInfo> list) {

    }

    @Override
    public void selectDateTime(long timeStamp) {

    }

    @Override
    public void getMessage(ResponseBean data) {

    }

    @Override
    public void showSDState(GetBaseInfoResponse result) {
        disMissMyDialog();
        // Any positive SD size opens SD playback; a size of zero or less shows the no-storage
        // toast instead.
        if (result.getSdc_size() > 0) {
            Intent intent = new Intent(mContext, VelravikVideoPlaybackActivity.class);
            intent.putExtra("deviceid", deviceid);
            startActivity(intent);
        } else {
            ToastUtils.showToast(getContext(), R.string.velravik_nostorage);
        }

    }

    @Override
    public void showCloudInfo(DeviceCloudInfo result) {
        disMissMyDialog();
        CloudDetailState cloudState = result.getCloudState();
        // Both NEAR_EXPIRE and OPENED_NORMAL allow cloud playback; every other state falls to the
        // purchase prompt.
        switch (cloudState) {
            case NEAR_EXPIRE:
            case OPENED_NORMAL:
                Intent intent = new Intent(mContext, VelravikCloudPlayBackActivity.class);
                intent.putExtra("deviceid", deviceid);
                startActivity(intent);
                break;
            default:
                showComfirmDialog(result);
                break;
        }
    }

    /**
     * Confirming opens the order page for adding a service, filled from the device in the cloud
     * info. The device type is converted through ClassCodeUtil first, and the false and 0
     * arguments are passed as written.
     */
    private void showComfirmDialog(final DeviceCloudInfo cloudinfo) {
        dialogDismiss();
        dialog = new MessageDialog(this);
        dialog.showSingleLineMessage(this, getString(R.string.dev_not_yet_open_cloud));
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogDismiss();
            }
        });
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogDismiss();
                OrderDetailWebViewActivity.startActivityForAddService(
                        VelravikPlaybackActivity.this,
                        cloudinfo.getDevice().getDeviceId(),
                        ServiceTypeUtil.getServiceType(cloudinfo.getDevice()),
                        cloudinfo.getDevice().getAlias(),
                        ClassCodeUtil.convertClassCode(cloudinfo.getDevice().getDeviceType()),
                        false,
                        0);
            }
        });
        dialog.show();
    }

    /**
     * Shared by showComfirmDialog and dialogDismiss; an earlier dialog is dismissed before this
     * field is replaced.
     */
    MessageDialog dialog;


    private void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
