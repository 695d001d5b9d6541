/*
 * Reads and changes a hub device's guard mode on behalf of a view. The constructor binds a HubFunc
 * to the given device. Both request methods then issue an asynchronous call through that shared
 * HubFunc, switch to the Android main thread and hand the outcome to HubSecurityView. Failures
 * never reach the view; they appear as a short toast built from the error message.
 */
package com.velravik.video.setting.hubsecurity;

import android.widget.Toast;

import com.app.owon.widget.AppManager;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.result.ControlGuardModelResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainGuardModelResult;
import com.velravik.sdk.platform.entity.device.Device;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HubSecurityPresenterImpl implements HubSecurityPresenter{

    /**
     * Receives results on the main thread; each success callback checks it for null before use.
     */
    private HubSecurityView hubSecurityView;
    private Device mHubDevice;
    /**
     * Created and installed once in the constructor, then shared by both request methods.
     */
    private HubFunc mFunc;
    public HubSecurityPresenterImpl(HubSecurityView hubSecurityView, Device mHubDevice) {
        this.hubSecurityView = hubSecurityView;
        this.mHubDevice = mHubDevice;
        /** 创建基站功能对象并安装到该设备 */
        mFunc = new HubFunc();
        // The install failure is caught here, so the constructor still completes and returns a
        // presenter for a device that rejects the function.
        try {
            mFunc.install(mHubDevice);
        } catch (NotSupportFuncException e) {
            /** 捕获异常，表示该设备不支持该功能 */
            e.printStackTrace();
        }
    }

    @Override
    public void obtainGuardModel() {
        // The fixed argument 1 is passed as given. observeOn moves the callbacks to the main
        // thread, which the view update and the toast below need.
        mFunc.obtainGuardModel(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainGuardModelResult>() {
                               @Override
                               public void call(ObtainGuardModelResult obtainGuardModelResult) {
                                   if (hubSecurityView != null){
                                       hubSecurityView.onObtainGuardModel(obtainGuardModelResult.getGuardModel());
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The application context from AppManager is used because the
                                // presenter holds no Context of its own; the toast text is the
                                // prefix followed by the error message.
                                Toast.makeText(
                                        AppManager.getInstance().getApplicationContext(),
                                        "失败 " + throwable.getMessage(),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        }
                );
    }

    @Override
    public void controlGuardMode(GuardModel guardModel) {
        mFunc.controlGuardMode(1,guardModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ControlGuardModelResult>() {
                               @Override
                               public void call(ControlGuardModelResult controlGuardModelResult) {
                                   if (hubSecurityView != null){
                                       // Success carries no data to the view, so it learns only
                                       // that the command finished without error.
                                       hubSecurityView.onControlGuardMode();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Toast.makeText(
                                        AppManager.getInstance().getApplicationContext(),
                                        "失败 " + throwable.getMessage(),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        }
                );
    }
}
