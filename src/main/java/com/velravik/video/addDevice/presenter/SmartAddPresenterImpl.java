package com.velravik.video.addDevice.presenter;

import com.velravik.video.addDevice.entity.WifiInfoEntity;
import com.velravik.video.addDevice.model.ISmartAddModel;
import com.velravik.video.addDevice.model.SmarAddModelImpl;
import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Smart Wi-Fi configuration: hands the Wi-Fi name and password to the smart add model, which
 * sends them to the camera and broadcasts the check code.
 */
public class SmartAddPresenterImpl implements IBasePresenter {

    private ISmartAddModel mModel = new SmarAddModelImpl();

    public void startSmartAdd(WifiInfoEntity entity) {
        mModel.startSmartAdd(entity);
    }

    public void stopSmartAdd() {
        mModel.stopSmartAdd();
    }
}
