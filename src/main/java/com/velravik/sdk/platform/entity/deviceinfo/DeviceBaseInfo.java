/*
 * Product description of one device: id, photo path, product mode, factory name, factory web, mall
 * and logo addresses, product types, supported network setup methods and a media flag. Setters
 * store values as given, lists included by reference. Factory sites, logo path, network set and
 * media have setters but no getters, so readers use the public fields.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.sdk.platform.constant.NetworkConfigureMethod;
import java.util.List;

public class DeviceBaseInfo {
    /**
     * False until setMedia runs.
     */
    public boolean media;
    public String deviceId;
    public String photoPath;
    public String productMode;
    public String factoryName;
    public List<ProductType> productTypes;
    public String factoryWebsite;
    public String factoryMallSite;
    public String factoryLogoPath;
    /**
     * The same kind of list as Device.supportNetworkConfigureMethods; nothing in this class copies
     * one into the other.
     */
    public List<NetworkConfigureMethod> supportedNetSet;

    public void setMedia(boolean media) {
        this.media = media;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getProductMode() {
        return productMode;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setProductMode(String productMode) {
        this.productMode = productMode;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setFactoryWebsite(String factoryWebsite) {
        this.factoryWebsite = factoryWebsite;
    }

    public void setFactoryMallSite(String factoryMallSite) {
        this.factoryMallSite = factoryMallSite;
    }

    public void setFactoryLogoPath(String factoryLogoPath) {
        this.factoryLogoPath = factoryLogoPath;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }

    public void setSupportedNetSet(List<NetworkConfigureMethod> supportedNetSet) {
        this.supportedNetSet = supportedNetSet;
    }
}
