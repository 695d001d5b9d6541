/*
 * Connects the rename screen to device data. loadData reads the device through the model and
 * passes its alias to the view. reName sends the new alias to the platform device service and
 * reports success or failure back to the view. reName results are delivered on the Android main
 * thread, while loadData results arrive on whatever thread the model's Observable emits on.
 */
package com.velravik.video.setting.rename.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.SetDeviceAliasResult;
import com.velravik.video.setting.rename.RenameView;
import com.velravik.video.setting.rename.model.RenameModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RenamePresenterImpl implements RenamePresenter {
    RenameModel model;
    RenameView view;

    public RenamePresenterImpl(RenameModel model, RenameView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadData(String deviceId) {
        model.getDevice(deviceId).subscribe(new Subscriber<Device>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Device device) {
                // The null check drops the result when no view is attached.
                if (view != null) {
                    view.onGetAlias(device.getAlias());
                }
            }
        });
    }

    @Override
    public void reName(String deviceId, String alias) {
        Velravik.get().getPlatformDeviceService().setDeviceAlias(8912, deviceId, alias)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SetDeviceAliasResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any error in the request is shown to the view as a failed rename, with no
                // message passed on.
                if (view != null) {
                    view.onRenameFail();
                }
            }

            @Override
            public void onNext(SetDeviceAliasResult result) {
                if (view != null) {
                    // A reply that arrives but reports failure is handled the same way as an error
                    // in the stream.
                    if (result.success()) {
                        view.onRenameSucc();
                    } else {
                        view.onRenameFail();
                    }
                }
            }
        });
    }
}
