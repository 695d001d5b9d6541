/*
 * Turns a share-list response into a list of DeviceSharedUserInfo, with one entry for each body
 * element in response order. Each entry copies that element's user name, display name, photo path
 * and shared device ids. The constructor hands the response to the base class, then builds the
 * list in createBy, and getUserInfos returns it.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.List;

public class ListDeviceSharerResultV4 extends PlatformApiResult<ListDeviceSharerResponseV4> {

    /**
     * Null when the response or its body was null; otherwise it holds one entry for each body
     * element.
     */
    private List<DeviceSharedUserInfo> mUserInfos;

    public ListDeviceSharerResultV4(ListDeviceSharerResponseV4 response) {
        super(response);
        this.createBy(response);
    }

    @Override
    public void createBy(ListDeviceSharerResponseV4 response) {
        // A null response or body leaves mUserInfos null rather than empty, so callers of
        // getUserInfos must check for null.
        if (response != null && response.body != null) {
            mUserInfos = new ArrayList<>();
            List<ListDeviceSharerResponseV4.Body> bodyList = response.body;

            for (ListDeviceSharerResponseV4.Body body : bodyList) {
                DeviceSharedUserInfo userInfo = new DeviceSharedUserInfo();
                userInfo.setUserAccount(body.user_name);
                userInfo.setUserAlias(body.like_name);
                userInfo.setHeadIconUrl(body.photo_path);

                // The body's list object itself is kept, because setDeviceIdList assigns it
                // without copying.
                userInfo.setDeviceIdList(body.shared_devices);

                mUserInfos.add(userInfo);
            }
        }
    }

    public List<DeviceSharedUserInfo> getUserInfos() {
        return mUserInfos;
    }

    /**
     * Holds one user's sharing data; any field whose body value was null stays null.
     */
    public static class DeviceSharedUserInfo {
        private String userAccount;
        private String userAlias;
        private String headIconUrl;
        private List<String> deviceIdList;

        public String getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public String getUserAlias() {
            return userAlias;
        }

        public void setUserAlias(String userAlias) {
            this.userAlias = userAlias;
        }

        public String getHeadIconUrl() {
            return headIconUrl;
        }

        public void setHeadIconUrl(String headIconUrl) {
            this.headIconUrl = headIconUrl;
        }

        public List<String> getDeviceIdList() {
            return deviceIdList;
        }

        public void setDeviceIdList(List<String> deviceIdList) {
            this.deviceIdList = deviceIdList;
        }

    }

}
