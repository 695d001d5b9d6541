/*
 * Drives a hub device screen: it loads the hub's sub-devices and runs a make-pair mode, sending
 * START and STOP through HubFunc while polling the server list and the make-pair state.
 * mIsMakePair stops a second start, and a stop when none is running. Starting reports success at
 * once; list polling begins every 6000 ms when START is acknowledged, and state polling begins
 * 1000 ms after the call, then every 6000 ms. Stopping cancels state polling immediately and list
 * polling once STOP succeeds. View callbacks run on the Android main thread and are skipped while
 * the view is null.
 */
package com.velravik.video.hub.presenter;

import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.video.sdk.platform.device.hub.constant.MakePairState;
import com.velravik.sdk.iotdevice.func.hub.result.ControlMakePairStateResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainMaikPairStateResult;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.hub.model.HubDeviceModelImpl;
import com.velravik.video.hub.model.IHubDeviceModel;
import com.velravik.video.hub.view.IHubDeviceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 关于网关设备的大部分核心业务，都放在这里。
 * 轮询，添加子设备等。
 */

public class HubDevicePresenter implements IHubDevicePresenter {

    private IHubDeviceView mView;
    private IHubDeviceModel mModel;
    private Device mHubDevice;
    private HubFunc mFunc;
    private boolean mIsMakePair = false; // 是否正在添加状态中。
    /**
     * List polling started by refreshSubDevList; it is unsubscribed only when a STOP command
     * succeeds.
     */
    private Subscription mAddRefreshListSubscrip;
    /**
     * Make-pair state polling; refreshMakePairState replaces it and cancelRefreshMakePairState
     * ends it.
     */
    private Subscription mCheckMakePairState;

    public HubDevicePresenter(IHubDeviceView view, Device hubDevice) {
        this.mView = view;
        this.mHubDevice = hubDevice;
        mModel = new HubDeviceModelImpl();
        mFunc = new HubFunc();
        try {
            // An unsupported hub only prints the stack trace, and construction continues anyway.
            mFunc.install(mHubDevice);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDevice() {
        if (mHubDevice != null) {
            // The model can emit twice, cached list then server list, so the view may get
            // onLoadSubDeviceList twice. A null hub skips loading without any callback.
            mModel.obtainSubDeviceList(mHubDevice.getDeviceId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Device>>() {
                    @Override
                    public void call(List<Device> devices) {
                        if (mView != null) {
                            // obtainSubDeviceList does not sort, so each emission is sorted here
                            // before display.
                            DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
                            mView.onLoadSubDeviceList(devices);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            // On any error the view gets an empty list rather than an error, even
                            // if a cached list was already shown.
                            mView.onLoadSubDeviceList(new ArrayList<Device>());
                        }
                    }
                });
        }
    }

    @Override
    public void startAddSubDev() {
        // Returns without effect while a make-pair session is in progress, so repeated calls send
        // only one START.
        if (isMakePair()) {
            return;
        }

        if (mHubDevice != null) {
            // The flag is set before the asynchronous command, so a second call during the request
            // is ignored.
            setIsMakePair(true);
            // 就算重新启动自动添加功能服务，也每次都返回给界面那边成功。只不过失败了。则会在一会后，轮询结束的。
            // 轮询结束，肯定是自动添加还在运行中，这里就是相当于启动后，却发现本来就是正在自动添加中，启动成功。
            if (mView != null) {
                mView.onStartAddSubDevice(IHubDeviceView.Result.SUCCESS);
            }
            // START is sent after SUCCESS has been reported. State polling is started right after
            // this subscribe, without waiting for the command's result.
            mFunc.controlMakePairState(1, MakePairState.START)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ControlMakePairStateResult>() {
                    @Override
                    public void call(ControlMakePairStateResult result) {
                        // List polling starts only once START is acknowledged.
                        refreshSubDevList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure rolls back: the flag is cleared so start can be retried, the
                        // state polling started after the command is stopped, and FAILED follows
                        // the earlier SUCCESS.
                        setIsMakePair(false);
                        cancelRefreshMakePairState();
                        if (mView != null) {
                            mView.onStartAddSubDevice(IHubDeviceView.Result.FAILED);
                        }
                    }
                });

            //轮询获取添加状态
            refreshMakePairState();
        }
    }

    @Override
    public void stopAddSubDev() {
        // Ignored when no make-pair session is active.
        if (!isMakePair()) {
            return;
        }

        if (mHubDevice != null) {
            // The flag stays true until STOP succeeds, so after a failed stop the caller can call
            // stop again.
            mFunc.controlMakePairState(1, MakePairState.STOP)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ControlMakePairStateResult>() {
                    @Override
                    public void call(ControlMakePairStateResult result) {
                        setIsMakePair(false);
                        // Ends the list polling begun by startAddSubDev; state polling was already
                        // cancelled when the command was sent.
                        if (mAddRefreshListSubscrip != null && !mAddRefreshListSubscrip.isUnsubscribed()) {
                            mAddRefreshListSubscrip.unsubscribe();
                        }

                        if (mView != null) {
                            mView.onStopAddSubDevice(IHubDeviceView.Result.SUCCESS);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.onStopAddSubDevice(IHubDeviceView.Result.FAILED);
                        }
                    }
                });

            //关闭查询自动添加状态。
            cancelRefreshMakePairState();
        }
    }

    /**
     * Polls the server right away and then every 6000 ms. A failed server request is skipped until
     * the next tick; any other error resubscribes through this method and overwrites the stored
     * subscription.
     */
    private void refreshSubDevList() {
        mAddRefreshListSubscrip = Observable.interval(0, 6000, TimeUnit.MILLISECONDS)
            .flatMap(new Func1<Long, Observable<List<Device>>>() {
                @Override
                public Observable<List<Device>> call(Long aLong) {
                    // Ticks at 0, 6000 and 12000 ms each start one server request. Because of
                    // flatMap, responses can overlap if a request takes longer than 6000 ms.
                    return mModel.obtainSubDeviceListFromServer(mHubDevice.getDeviceId())
                        .onErrorResumeNext(Observable.<List<Device>>empty());
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<Device>>() {
                @Override
                public void call(List<Device> devices) {
                    if (mView != null) {
                        // Server lists arrive already sorted by the model, so they go to the view
                        // unchanged.
                        mView.onLoadSubDeviceList(devices);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    refreshSubDevList();
                }
            });
    }

    private void refreshMakePairState() {
        // Unsubscribing the previous poll first keeps at most one state poll alive, including on
        // the error restart below.
        if (mCheckMakePairState != null && !mCheckMakePairState.isUnsubscribed()) {
            mCheckMakePairState.unsubscribe();
        }
        // The first query runs at 1000 ms, then every 6000 ms: 1000, 7000, 13000 ms after
        // subscribing.
        mCheckMakePairState = Observable.interval(1000, 6000, TimeUnit.MILLISECONDS)
            .flatMap(new Func1<Long, Observable<ObtainMaikPairStateResult>>() {
                @Override
                public Observable<ObtainMaikPairStateResult> call(Long aLong) {
                    // Unlike list polling, a failed query is not swallowed here; the error reaches
                    // the subscriber and ends this interval.
                    return mFunc.obtainMaikPairState(1);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<ObtainMaikPairStateResult>() {
                @Override
                public void call(ObtainMaikPairStateResult result) {
                    if (mView != null) {
                        mView.onMakePairState(result.getMakePairState());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Restarts polling from scratch, so after an error the next query comes 1000
                    // ms later.
                    refreshMakePairState();
                }
            });
    }

    private void cancelRefreshMakePairState() {
        // Does nothing when polling never started or was already cancelled.
        if (mCheckMakePairState != null && !mCheckMakePairState.isUnsubscribed()) {
            mCheckMakePairState.unsubscribe();
        }
    }

    /**
     * Public so callers can read or set the make-pair flag. The presenter sets it on start and
     * clears it on start failure or stop success.
     */
    public boolean isMakePair() {
        return mIsMakePair;
    }

    public void setIsMakePair(boolean isMakePair) {
        this.mIsMakePair = isMakePair;
    }
}
