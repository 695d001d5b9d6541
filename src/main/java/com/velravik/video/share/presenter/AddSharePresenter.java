package com.velravik.video.share.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

import java.util.List;

/**
 * 添加共享者页面的逻辑处理
 */

public interface AddSharePresenter extends IBasePresenter {

    /**
     * 检查用户
     */
    void checkUser(String newSharer, List<String> sharerList);

    /**
     * 分享设备
     */
    void shareDevice(String device_id, String user_name);

}
