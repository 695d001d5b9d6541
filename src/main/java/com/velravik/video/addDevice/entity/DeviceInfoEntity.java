/*
 * Holds the merged description of one device: its id, model, company, owner account, added state,
 * online type, product type and photo URL, each as a plain field with a getter and setter. The
 * copy constructor and update both copy every field from another instance. This lets a fresh query
 * result be poured into an object that other code already holds.
 */
package com.velravik.video.addDevice.entity;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;

public class DeviceInfoEntity {

    private String deviceId;
    private String model;
    private String company;
    private String ownerAccount;
    private AddedState addedState;
    private OnlineType onlineType;
    private ProductType productType;
    private String photoUrl;

    /**
     * Leaves every field null; QueryDevModelImpl builds entities this way and fills them field by
     * field.
     */
    public DeviceInfoEntity() {

    }

    /**
     * The source must not be null; fields are copied as references, so no deep copy is made.
     */
    public DeviceInfoEntity(DeviceInfoEntity deviceInfoEntity) {
        deviceId = deviceInfoEntity.getDeviceId();
        model = deviceInfoEntity.getModel();
        company = deviceInfoEntity.getCompany();
        ownerAccount = deviceInfoEntity.getOwnerAccount();
        addedState = deviceInfoEntity.getAddedState();
        onlineType = deviceInfoEntity.getOnlineType();
        productType = deviceInfoEntity.getProductType();
        photoUrl = deviceInfoEntity.getPhotoUrl();
    }

    /**
     * Overwrites all eight fields, including the id and any field the source leaves null, so this
     * is a full replacement rather than a merge.
     */
    public void update(DeviceInfoEntity deviceInfoEntity) {
        deviceId = deviceInfoEntity.getDeviceId();
        model = deviceInfoEntity.getModel();
        company = deviceInfoEntity.getCompany();
        ownerAccount = deviceInfoEntity.getOwnerAccount();
        addedState = deviceInfoEntity.getAddedState();
        onlineType = deviceInfoEntity.getOnlineType();
        productType = deviceInfoEntity.getProductType();
        photoUrl = deviceInfoEntity.getPhotoUrl();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public AddedState getAddedState() {
        return addedState;
    }

    public void setAddedState(AddedState addedState) {
        this.addedState = addedState;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(OnlineType onlineType) {
        this.onlineType = onlineType;
    }

    public ProductType getProductType() {
        return productType;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
