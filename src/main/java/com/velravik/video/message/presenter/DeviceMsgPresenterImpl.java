/*
 * Loads a device's warning-message list for a view and marks each message with whether the
 * device's cloud storage is open. checkCloudInfo is the usual entry point. For video devices it
 * decides the hasOpenedCloud flag from the server, and for other devices it sets it to false. It
 * then calls loadWarningMessage, whose mapping copies that flag into every message it builds.
 * Results and failures go back to the view through a weak reference, and a view that has been
 * collected is skipped silently. Calling loadWarningMessage on its own reuses whatever flag the
 * last check left, which is false before any check.
 */
package com.velravik.video.message.presenter;

import android.content.Context;

import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResultV4;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.model.CloudDetailState;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.constant.AchieveType;
import com.velravik.video.message.model.WarningMessage;
import com.velravik.video.message.model.WarningMessageManager;
import com.velravik.video.message.view.DeviceMsgView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class DeviceMsgPresenterImpl implements DeviceMsgPresenter {
    /**
     * Weak, so a pending request does not keep a closed screen alive; every callback re-reads it
     * and skips null.
     */
    private WeakReference<DeviceMsgView> viewInterface;
    private WarningMessageManager dataManager;
    private Context context;
    /**
     * Set only by checkCloudInfo and read while each message is built, so it must be decided
     * before the list is loaded.
     */
    private boolean hasOpenedCloud;

    public DeviceMsgPresenterImpl(DeviceMsgView viewInterface, Context context) {
        this.viewInterface = new WeakReference<>(viewInterface);
        dataManager = WarningMessageManager.getInstance();
        this.context = context;
    }

    /**
     * Fetches one page starting at start with at most count items, drops visitor messages, sorts
     * the rest by WarningMessage's natural order and hands the list to the view. A null result or
     * null message list gives the view an empty list, not an error.
     */
    @Override
    public void loadWarningMessage(String deviceId, long start, int count) {
        dataManager.getMessageListFromApi(71, deviceId, start, count)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<GetPushMsgListResultV4, List<WarningMessage>>() {
                    @Override
                    public List<WarningMessage> call(GetPushMsgListResultV4 result) {
                        List<WarningMessage> warningMessages = new ArrayList<>();
                        if (result != null && result.getMsgs() != null) {
                            for (PushMsg pushMsg : result.getMsgs()) {
                                // Visitor messages never reach the view's list.
                                if (pushMsg.getMsgType() == PushMsgType.VISITOR) {
                                    continue;
                                }
                                warningMessages.add(buildWarningMessage(pushMsg));
                            }
                        }
                        Collections.sort(warningMessages);
                        return warningMessages;
                    }
                }).subscribe(new Action1<List<WarningMessage>>() {
            @Override
            public void call(List<WarningMessage> warningMessages) {
                if (viewInterface.get() != null) {
                    viewInterface.get().onLoadWarningMessage(warningMessages);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (viewInterface.get() != null) {
                    // The view receives the throwable's message as is, which may be null.
                    viewInterface.get().onHandleFailed(throwable.getMessage());
                }
            }
        });
    }

    /**
     * Copies id, creation time and device id from the push message, and takes the hasOpenedCloud
     * value current at the moment of mapping.
     */
    private WarningMessage buildWarningMessage(PushMsg pushMsg) {
        WarningMessage warningMessage = new WarningMessage();
        // 1. 设置报警信息
        warningMessage.setPushMsg(pushMsg);
        // 2. 设置报警ID
        warningMessage.setId(pushMsg.getPushId());
        // 3. 设置报警消息的时间
        warningMessage.setUtcTime(pushMsg.getCreateTime());
        // 4. 设置报警消息设备ID
        warningMessage.setDeviceId(pushMsg.getDeviceId());
        // 5. 设置报警消息信息
        warningMessage.setMsgTitle(getWarnMsgDesc(pushMsg));
        // 6. 设置是否开通了云存储
        warningMessage.setCloudOpened(hasOpenedCloud);

        return warningMessage;
    }

    public static String getWarnMsgDesc(PushMsg msg) {
        return "";
    }

    /**
     * Pairs the cloud info with whether the free-service state result equals 0; the zip below
     * builds one per combined emission.
     */
    public static class WrapDeviceCloudInfo {
        public DeviceCloudInfo deviceCloudInfo;
        public boolean freeCloudServiceAvailable;

        public WrapDeviceCloudInfo(DeviceCloudInfo deviceCloudInfo, boolean freeCloudServiceAvailable) {
            this.deviceCloudInfo = deviceCloudInfo;
            this.freeCloudServiceAvailable = freeCloudServiceAvailable;
        }
    }

    @Override
    public void checkCloudInfo(final String device_id) {
        final Device device = DeviceCache.getInstance().getDevice(device_id);
        if (DeviceHelper.isVideoDevice(device)) {
            // zip waits for both the cloud info and the free-service state; an error from either
            // source goes to the error action instead.
            Observable.zip(CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY),
                    CloudService.getInstance().getFreeServiceState(333),
                    new Func2<DeviceCloudInfo, GetFreeServiceStateResult, WrapDeviceCloudInfo>() {
                        @Override
                        public WrapDeviceCloudInfo call(DeviceCloudInfo deviceCloudInfo, GetFreeServiceStateResult getFreeServiceStateResult) {
                            return new WrapDeviceCloudInfo(deviceCloudInfo, getFreeServiceStateResult.getState() == 0);
                        }
                    }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<WrapDeviceCloudInfo>() {
                        @Override
                        public void call(WrapDeviceCloudInfo info) {
                            // True only for OPENED_NORMAL or NEAR_EXPIRE; every other cloud state
                            // gives false.
                            hasOpenedCloud = Arrays.asList(CloudDetailState.OPENED_NORMAL, CloudDetailState.NEAR_EXPIRE).contains(info.deviceCloudInfo.getCloudState());
                            // Start is ten minutes past now: with now at 1,000,000 ms, start is
                            // 1,600,000 ms. At most 30 messages are requested.
                            loadWarningMessage(device_id, System.currentTimeMillis() + 10 * 60 * 1000, 30);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed check still loads the list, with every message marked as
                            // cloud not opened.
                            hasOpenedCloud = false;
                            loadWarningMessage(device_id, System.currentTimeMillis() + 10 * 60 * 1000, 30);
                        }
                    });
        } else {
            // Devices that are not video devices skip the server check and load at once with the
            // flag false.
            hasOpenedCloud = false;
            loadWarningMessage(device_id, System.currentTimeMillis() + 10 * 60 * 1000, 30);
        }

    }
}
