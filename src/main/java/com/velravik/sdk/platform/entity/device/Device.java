/*
 * Mutable description of one platform device as the SDK uses it: identity, ownership, sharing,
 * online state, product types, features, network setup methods, per-function control constraints
 * and audio coding. Almost all state sits in public fields whose setters store values as given,
 * without copying lists or maps and without checks. The two audio descriptors are created with the
 * object, while the command target is built lazily from the device id.
 */
package com.velravik.sdk.platform.entity.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.platform.constant.device.AssuranceServState;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.video.sdk.platform.constant.CollectionType;
import com.velravik.video.sdk.platform.constant.GetType;
import com.velravik.video.sdk.platform.constant.NetworkConfigureMethod;
import com.velravik.video.sdk.platform.constant.ShareType;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Device {
    /**
     * Each Device gets its own pair of audio descriptors, so they are non-null unless reassigned.
     * The getters hand out these same objects, which callers change in place.
     */
    public AudioExtendData audioTrackExtendData = new AudioExtendData();
    public AudioExtendData audioRecordExtendData = new AudioExtendData();
    /**
     * 0 until setFisheyeCutRadius is called.
     */
    public int fisheyeCutRadius;
    /**
     * The enum-typed fields below start null and stay so until their setters run, so callers must
     * allow for null.
     */
    public DeviceType deviceType;
    public CollectionType collectionType;
    public GetType getType;
    public OnlineType onlineType;
    public ShareType shareType;
    public String deviceId;
    /**
     * Lists, sets and maps are kept as the very object the setter receives, so later changes by
     * the caller show through here.
     */
    public List<ProductType> productTypes;
    public RomCheckEntity romInfo;
    public Set<Feature> features;
    /**
     * Keyed by function class, then by control command, giving the constraint that applies to each
     * command of that function.
     */
    public HashMap<Class<? extends BaseFunc>,HashMap<SupportControlCmd,IotDeviceConstraint>> constraintHashMap;
    public String ownerAccount;
    public String ownerAlias;
    public String alias;
    public String hubDeviceId;
    public String sn;
    public String ip;
    /**
     * 0 until setChannelNum is called.
     */
    public int channelNum;
    public String location;
    public List<NetworkConfigureMethod> supportNetworkConfigureMethods;
    public String photoUrl;
    public CmdDeviceInfo cmdDeviceInfo;
    /**
     * Set only together with password, through setAccessAuth; with no getter, readers use the
     * public field.
     */
    public String userToken;
    /**
     * May hold null when it came from AssuranceServState.getAssuranceServState with a number
     * outside 0 to 2.
     */
    public AssuranceServState servState;
    public String password;

    public AudioExtendData getAudioTrackExtendData() {
        return audioTrackExtendData;
    }

    public AudioExtendData getAudioRecordExtendData() {
        return audioRecordExtendData;
    }

    public void setFisheyeCutRadius(int fisheyeCutRadius) {
        this.fisheyeCutRadius = fisheyeCutRadius;
    }

    /** The credentials the device is opened with: the account's token and password. */
    public void setAccessAuth(String userToken, String password) {
        // Both values are replaced at once, even when either argument is null.
        this.userToken = userToken;
        this.password = password;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setCollectionType(CollectionType collectionType) {
        this.collectionType = collectionType;
    }

    public void setGetType(GetType getType) {
        this.getType = getType;
    }

    public void setOnlineType(OnlineType onlineType) {
        this.onlineType = onlineType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }

    public void setRomInfo(RomCheckEntity romInfo) {
        this.romInfo = romInfo;
    }

    public Set<Feature> getFeatures() {
        return features;
    }

    public void setConstraintHashMap(HashMap<Class<? extends BaseFunc>,HashMap<SupportControlCmd,IotDeviceConstraint>> constraintHashMap) {
        this.constraintHashMap = constraintHashMap;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public void setOwnerAlias(String ownerAlias) {
        this.ownerAlias = ownerAlias;
    }

    public HashMap<Class<? extends BaseFunc>,HashMap<SupportControlCmd,IotDeviceConstraint>> getConstraintHashMap() {
        return constraintHashMap;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getHubDeviceId() {
        return hubDeviceId;
    }

    public String getAlias() {
        return alias;
    }

    public String getSn() {
        return sn;
    }

    public CollectionType getCollectionType() {
        return collectionType;
    }

    public GetType getGetType() {
        return getType;
    }

    public String getIp() {
        return ip;
    }

    public String getOwnerAlias() {
        return ownerAlias;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public String getLocation() {
        return location;
    }

    public List<NetworkConfigureMethod> getSupportNetworkConfigureMethods() {
        return supportNetworkConfigureMethods;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Leaves cmdDeviceInfo alone, so a command target built earlier keeps the old id.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSupportNetworkConfigureMethods(List<NetworkConfigureMethod> supportNetworkConfigureMethods) {
        this.supportNetworkConfigureMethods = supportNetworkConfigureMethods;
    }

    public void setFeatures(Set<Feature> features) {
        this.features = features;
    }

    public void setHubDeviceId(String hubDeviceId) {
        this.hubDeviceId = hubDeviceId;
    }

    /** Which camera the device commands go to; made from the device id when first asked. */
    /** The same command target whichever way (talk or not) the caller sends to the device. */
    public CmdDeviceInfo getCmdDeviceInfo(boolean forTalk) {
        // The forTalk flag is not read; both overloads return the one cached object.
        return getCmdDeviceInfo();
    }

    public CmdDeviceInfo getCmdDeviceInfo() {
        // Built once, on the first call after deviceId is set; before that the method returns
        // null.
        if (cmdDeviceInfo == null && deviceId != null) {
            cmdDeviceInfo = new CmdDeviceInfo(deviceId);
        }
        return cmdDeviceInfo;
    }

    public int getFisheyeCutRadius() {
        return fisheyeCutRadius;
    }

    public void setServState(AssuranceServState servState) {
        this.servState = servState;
    }

    /** How the device's audio is coded, for playing it back or talking to it. */
    public static class AudioExtendData {
        /**
         * Null until setDataCode is called.
         */
        public DataCode dataCode;
        /**
         * Has no getter; readers use the public field, which is 0 until setSampleRate runs.
         */
        public int sampleRate;

        public DataCode getDataCode() {
            return dataCode;
        }

        public void setDataCode(DataCode dataCode) {
            this.dataCode = dataCode;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }
    }
}
