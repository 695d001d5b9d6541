/*
 * Reads and writes a device channel's alarm detection settings and pushes the results to a
 * SettingSecurityView. loadData fetches the full settings and caches them in alarmInfo. Both
 * setters go through the private setAlarm, which changes one level but resends every detection
 * field. It therefore starts from the cached settings or, when none exist yet, fetches them first.
 * The cache takes a new level only after the device accepts the change, and view callbacks run on
 * the Android main thread.
 */
package com.velravik.video.setting.security.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.setting.security.SettingSecurityView;
import com.velravik.video.setting.security.model.SettingSecurityModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class SettingSecurityPresenterImpl implements SettingSecurityPresenter {

    SettingSecurityModel model;

    SettingSecurityView view;

    /**
     * Last alarm settings read or confirmed, or null before either happens. It is not keyed by
     * device or channel, and it is the base that each later set resends.
     */
    GetAlarmResponse alarmInfo;

    public SettingSecurityPresenterImpl(SettingSecurityModel model, SettingSecurityView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadData(String deviceId, int chanNo) {
        // An unknown device returns without touching the view.
        Device device = model.getCacheDevice(deviceId);
        if (device == null) {
            return;
        }
        view.showLoading();

        GetAlarmRequest request = new GetAlarmRequest();
        request.setCh_no(chanNo);
        // Sends the request directly through the SDK rather than through model.getAlarm, with
        // callbacks moved to the main thread.
        Velravik.get().getDeviceSdk()
                .command()
                .getAlarm(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetAlarmResponse>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(GetAlarmResponse response) {
                        // The response is cached only while a view is attached, because the
                        // assignment sits inside this null check. It then feeds the motion and
                        // sound levels to the view.
                        if (view != null) {
                            alarmInfo = response;
                            view.hideLoading();
                            AlarmLevel level = response.getMotion_detection();
                            view.onGetMotionDetection(level);
                            view.onGetSoundDetection(response.getOpensound_detection());
                        }
                    }
                });
    }

    @Override
    public void setMotionDetectionLevel(String deviceId, AlarmLevel level, int chanNo) {
        setAlarm(deviceId, level, 0, chanNo);
    }

    @Override
    public void setSoundDetectionLevel(String deviceId, AlarmLevel level, int chanNo) {
        setAlarm(deviceId, level, 1, chanNo);
    }

    /**
     * @param type 0 为 motion detection; 1 为 sound detection
     */
    private void setAlarm(String deviceId, final AlarmLevel alarmLevel, final int type,final int chanNo) {
        // Nothing is sent when the device is unknown or the level is null, and the view is left
        // untouched in both cases.
        final Device device = model.getCacheDevice(deviceId);
        if (device == null) {
            return;
        }
        if (alarmLevel == null) {
            return;
        }
        view.showLoading();
        // Without cached settings, the current ones are fetched first so the request can resend
        // the other detection fields unchanged.
        if (alarmInfo == null) {
            model.getAlarm(deviceId, chanNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetAlarmResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed fetch hides loading and shows the error, and no set is attempted.
                    if (view != null) {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }
                }

                @Override
                public void onNext(final GetAlarmResponse alarmResponse) {
                    // The fetched response is changed in place and sent as the full set. For
                    // example, with motion A and sound B fetched, setting sound to C sends motion
                    // A and sound C.
                    if (type == 0) {
                        alarmResponse.setMotion_detection(alarmLevel);
                    } else if (type == 1) {
                        alarmResponse.setOpensound_detection(alarmLevel);
                    }
                    // The helper already observes on the main thread, so no observeOn is added
                    // here.
                    setAlarm(device, alarmResponse, chanNo).subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {
                            if (view != null) {
                                view.hideLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.hideLoading();
                                view.showError(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(BaseCmdResponse response) {
                            if (view != null) {
                                view.hideLoading();
                                // no cached alarm info yet: keep the freshly fetched one
                                if (alarmInfo == null) {
                                    alarmInfo = alarmResponse;
                                }
                                // When alarmInfo was already non-null, this step brings it up to
                                // date with the new level; otherwise it repeats the value set
                                // above. The level is then echoed to the view.
                                if (type == 0) {
                                    alarmInfo.setMotion_detection(alarmLevel);
                                    view.onGetMotionDetection(alarmLevel);
                                } else if (type == 1) {
                                    alarmInfo.setOpensound_detection(alarmLevel);
                                    view.onGetSoundDetection(alarmLevel);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            // The cache is copied so alarmInfo keeps the confirmed values until the set succeeds,
            // and a failure leaves it unchanged.
            GetAlarmResponse setAlarmInfo = copyAlarmInfo(alarmInfo);
            if (type == 0) {
                setAlarmInfo.setMotion_detection(alarmLevel);
            } else if (type == 1) {
                setAlarmInfo.setOpensound_detection(alarmLevel);
            }
            view.showLoading();
            setAlarm(device, setAlarmInfo, chanNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseCmdResponse>() {
                @Override
                public void onCompleted() {
                    if (view != null) {
                        view.hideLoading();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }
                }

                @Override
                public void onNext(BaseCmdResponse response) {
                    if (view != null) {
                        view.hideLoading();
                        // Only after success is the single changed level written into alarmInfo,
                        // whose other fields already match what was sent.
                        if (type == 0) {
                            alarmInfo.setMotion_detection(alarmLevel);
                            view.onGetMotionDetection(alarmLevel);
                        } else if (type == 1) {
                            alarmInfo.setOpensound_detection(alarmLevel);
                            view.onGetSoundDetection(alarmLevel);
                        }
                    }
                }
            });
        }
    }

    /**
     * Copies the six detection fields that setAlarm sends into a new response, so edits to the
     * copy leave the source unchanged.
     */
    private GetAlarmResponse copyAlarmInfo(GetAlarmResponse src) {
        GetAlarmResponse res = new GetAlarmResponse();
        res.setOpensound_detection(src.getOpensound_detection());
        res.setMotion_detection(src.getMotion_detection());
        res.setOpeni2o_detection(src.getOpeni2o_detection());
        res.setShadow_detection(src.getShadow_detection());
        res.setSmoke_detection(src.getSmoke_detection());
        res.setOther_detection(src.getOther_detection());
        return res;
    }

    /**
     * Builds a SetAlarmRequest from all six detection fields of the given settings plus the
     * channel, and returns the SDK call observed on the main thread.
     */
    private Observable<BaseCmdResponse> setAlarm(Device device, GetAlarmResponse alarmInfo,int chanNo) {
        SetAlarmRequest request = new SetAlarmRequest();
        request.setMotion_detection(alarmInfo.getMotion_detection());
        request.setCh_no(chanNo);
        request.setOpeni2o_detection(alarmInfo.getOpeni2o_detection());
        request.setOpensound_detection(alarmInfo.getOpensound_detection());
        request.setShadow_detection(alarmInfo.getShadow_detection());
        request.setSmoke_detection(alarmInfo.getSmoke_detection());
        request.setOther_detection(alarmInfo.getOther_detection());
        return Velravik.get().getDeviceSdk().command()
                .setAlarm(device.getCmdDeviceInfo(), request).observeOn(AndroidSchedulers.mainThread());
    }
}
