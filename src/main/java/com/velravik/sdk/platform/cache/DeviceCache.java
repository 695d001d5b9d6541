/*
 * Keeps a process-wide, in-memory map from device id to Device, filled from user and sub-device
 * list responses and read through lookup and filter methods. Both updateDevice overloads reuse any
 * Device already cached under the id and overwrite its fields, so references handed out earlier
 * see the new values. The user-list overload also derives the device type and may narrow the
 * product types. removeDeleteDevice prunes ids missing from a fresh list, while other methods
 * attach ROM info, IoT constraints and aliases to cached entries. Access credentials come from
 * UserCache's current user, and release discards the map and the singleton.
 */
package com.velravik.sdk.platform.cache;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.video.sdk.platform.constant.CollectionType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.video.sdk.platform.constant.GetType;
import com.velravik.video.sdk.platform.constant.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.sdk.platform.constant.ShareType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCache {
    /**
     * Read into a local in getInstance and written only under the class lock; volatile makes a
     * fully built instance visible to threads that skip the lock.
     */
    private static volatile DeviceCache mInstance;
    //Cache device.{Device}
    private ConcurrentHashMap<String, Device> mDeviceCacheMap;

    private DeviceCache() {
        mDeviceCacheMap = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking. The unlocked read avoids synchronizing once the instance exists, and
     * the second read inside the lock stops two threads that both saw null from creating two
     * caches. After release nulls the field, the next call builds a fresh cache.
     */
    public static DeviceCache getInstance() {
        DeviceCache tmpInstance = mInstance;
        if (tmpInstance == null) {
            synchronized (DeviceCache.class) {
                tmpInstance = mInstance;
                if (tmpInstance == null) {
                    mInstance = tmpInstance = new DeviceCache();
                }
            }
        }
        return tmpInstance;
    }

    /**
     * Returns false only for null input; otherwise the device is created or refreshed, stored, and
     * true is returned.
     */
    public synchronized boolean updateDevice(UserDeviceListResponse.DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }

        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<>();
        }

        Device device = mDeviceCacheMap.get(deviceInfo.device_id);
        if (device == null) {
            device = new Device();
            device.setDeviceId(deviceInfo.device_id);
        }
        // UserCache.getUser creates an empty User when none is cached, so user is never null here.
        // Before any saveUser, the credentials copied come from that blank User.
        User user = UserCache.getCache().getUser();
        device.setAccessAuth(user.getUserToken(), user.getPassword());
        device.setAlias(deviceInfo.like_name);
        // IPC is a default. setDeviceType below may replace it, and it stays IPC when no rule
        // there matches.
        device.setDeviceType(DeviceType.IPC);
        device.setSn(deviceInfo.sn);
        CollectionType collectionType = CollectionType.getCollectionType(deviceInfo.is_like);
        device.setCollectionType(collectionType);
        GetType getType = GetType.getGetType(deviceInfo.get_type);
        device.setGetType(getType);
        device.setIp(deviceInfo.ipaddr);
        OnlineType onlineType = OnlineType.getOnlineType(deviceInfo.online);
        device.setOnlineType(onlineType);
        device.setOwnerAccount(deviceInfo.owner_name);
        device.setOwnerAlias(deviceInfo.owner_like_name);
        ShareType shareType = ShareType.getShareType(deviceInfo.share_type);
        device.setShareType(shareType);
        device.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));
        device.setChannelNum(deviceInfo.channel_num);
        device.setLocation(deviceInfo.location);
        device.setSupportNetworkConfigureMethods(NetworkConfigureMethod.handleDeviceNetworkConfigure(deviceInfo.sup_netset));
        device.setFeatures(Feature.handlerDeviceFeatures(deviceInfo.device_feature));
        // Must run after product types and features are set, since it reads both, and before
        // setProductType narrows the list, so the type is decided from the full product list.
        setDeviceType(device);
        //Devices with these ids are always treated as fish-eye cameras
        if (device.getDeviceId().contains("4d85e074e8a") || device.getDeviceId().contains("7f5ce8f8b")) {
            // Placed after setDeviceType, so it overrides whatever type that chose, including
            // IPC_HUB or an NVR or DVR type.
            device.setDeviceType(DeviceType.FISH_EYE_IPC);
        }
        // Example: a device with product types [IPC, HUB] that isn't the user's gets type IPC from
        // setDeviceType (unless it has a fish-eye feature), then has its product list cut to [IPC]
        // here.
        setProductType(device);

        device.setHubDeviceId(deviceInfo.hub_id);
        // For a known id this puts back the same object; for a new id it adds the entry.
        mDeviceCacheMap.put(device.getDeviceId(), device);
        return true;
    }

    /**
     * Restricts the product types of an IPC that is not the user's own to IPC only
     */
    private void setProductType(Device device) {
        if (device.getProductTypes().contains(ProductType.IPC) && !DeviceHelper.isMyDevice(device)) {
            List<ProductType> productList = new ArrayList<>();

            productList.add(ProductType.IPC);
            device.setProductTypes(productList);
        }
    }

    /**
     * A null list clears the whole cache, and an empty list removes every entry too. Otherwise
     * each cached id absent from the list is removed: cache {a, b, c} with list {b, d} removes a
     * and c. Here d is not added, since only updateDevice inserts entries.
     */
    public void removeDeleteDevice(List<UserDeviceListResponse.DeviceInfo> userDeviceList) {
        if (mDeviceCacheMap != null) {
            if (userDeviceList == null) {
                mDeviceCacheMap.clear();
                return;
            }
            // A copy is needed because removing an id from the map's own key set view would delete
            // that entry from the map. Here a removal marks the id as kept.
            List<String> deleteDeviceIdList = new ArrayList<>(mDeviceCacheMap.keySet());

            for (UserDeviceListResponse.DeviceInfo deviceInfo : userDeviceList) {
                if (mDeviceCacheMap.containsKey(deviceInfo.device_id)) {
                    deleteDeviceIdList.remove(deviceInfo.device_id);
                }
            }

            for (String deviceId : deleteDeviceIdList) {
                mDeviceCacheMap.remove(deviceId);
            }
        }
    }

    /**
     * Matches each ROM check entry to a cached device by id. Entries for ids not in the cache are
     * skipped, and a null list does nothing.
     */
    public void updateRomState(List<RomCheckEntity> romCheckList) {
        if (romCheckList != null) {
            for (RomCheckEntity romInfo : romCheckList) {
                Device device = getDevice(romInfo.deviceId);
                if (device != null) {
                    device.setRomInfo(romInfo);
                }
            }
        }
    }

    /**
     * Set device type by product types and features
     */
    private void setDeviceType(Device device) {
        // With no product list the type is left as the caller set it.
        if (device == null || device.getProductTypes() == null) {
            return;
        }

        // An IPC that is also a HUB becomes IPC_HUB only when it is the user's own device; a
        // shared one falls through to the later branches.
        if (device.getProductTypes().contains(ProductType.IPC) && device.getProductTypes().contains(ProductType.HUB) &&
                DeviceHelper.isMyDevice(device)) {
            device.setDeviceType(DeviceType.IPC_HUB);
        } else if (device.getProductTypes().contains(ProductType.IPC) && (device.getFeatures().contains(Feature.FISH_EYE) ||
                device.getFeatures().contains(Feature.FISH_EYE_EXTERNAL) || device.getFeatures().contains(Feature.EAPIL_720_FISH_EYE))) {//支持鱼眼特性
            device.setDeviceType(DeviceType.FISH_EYE_IPC);
        } else if (!device.getProductTypes().contains(ProductType.IPC) && (!device.getProductTypes().contains(ProductType.IPC) ||
                !device.getProductTypes().contains(ProductType.HUB) || DeviceHelper.isMyDevice(device))) {
            // Reached only when the product list has no IPC, since with IPC present the first
            // conjunct of the condition fails. NVR is tested before DVR, so a device listing both
            // gets an NVR type.
            if (device.getProductTypes().contains(ProductType.NVR)) {
                // With no feature list, the NVR and DVR branches leave the type unchanged.
                // Otherwise the first match wins, in the order multi-channel, no-multi-channel,
                // split, then plain.
                if (device.getFeatures() != null) {
                    if (device.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_MULTI_CHAN)) {
                        device.setDeviceType(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
                    } else if (device.getFeatures().contains(Feature.DVR_OR_NVR_NO_MULTI_CHAN)) {
                        device.setDeviceType(DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL);
                    } else if (device.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_SPLIT)) {
                        device.setDeviceType(DeviceType.NVR_SPLIT);
                    } else {
                        device.setDeviceType(DeviceType.NVR);
                    }
                }
            } else if (device.getProductTypes().contains(ProductType.DVR)) {
                if (device.getFeatures() != null) {
                    if (device.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_MULTI_CHAN)) {
                        device.setDeviceType(DeviceType.DVR_NO_MIX_MULTI_CHANNEL);
                    } else if (device.getFeatures().contains(Feature.DVR_OR_NVR_NO_MULTI_CHAN)) {
                        device.setDeviceType(DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL);
                    } else if (device.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_SPLIT)) {
                        device.setDeviceType(DeviceType.DVR_SPLIT);
                    } else {
                        device.setDeviceType(DeviceType.DVR);
                    }
                }
            } else if (device.getProductTypes().contains(ProductType.DOORBELL)) {
                // Doorbell, visual garage door and DV are checked in this order. A non-IPC device
                // matching none of them keeps its previous type, which is IPC when called from
                // updateDevice.
                device.setDeviceType(DeviceType.RING);
            } else if (device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
                device.setDeviceType(DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA);
            } else if (device.getProductTypes().contains(ProductType.DV)) {
                device.setDeviceType(DeviceType.DV);
            }
        } else {
            // Reached by any device with IPC that is neither an owned IPC hub nor fish-eye, such
            // as a shared [IPC, HUB] device.
            device.setDeviceType(DeviceType.IPC);
        }
    }

    /**
     * Sub-device variant. It fills the same fields except get type, always sets type IPC, and
     * skips setDeviceType, the fish-eye id check and product narrowing. A device first stored by
     * the other overload is therefore reset to IPC here.
     */
    public synchronized boolean updateDevice(SubDeviceListResponse.SubDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }

        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<>();
        }

        Device device = mDeviceCacheMap.get(deviceInfo.device_id);
        if (device == null) {
            device = new Device();
            device.setDeviceId(deviceInfo.device_id);
        }
        User user = UserCache.getCache().getUser();
        device.setAccessAuth(user.getUserToken(), user.getPassword());
        device.setDeviceType(DeviceType.IPC);
        device.setSn(deviceInfo.sn);
        CollectionType collectionType = CollectionType.getCollectionType(deviceInfo.is_like);
        device.setCollectionType(collectionType);
        device.setIp(deviceInfo.ipaddr);
        OnlineType onlineType = OnlineType.getOnlineType(deviceInfo.online);
        device.setOnlineType(onlineType);
        device.setOwnerAccount(deviceInfo.owner_name);
        device.setOwnerAlias(deviceInfo.owner_like_name);

        ShareType shareType = ShareType.getShareType(deviceInfo.share_type);
        device.setShareType(shareType);
        device.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));
        device.setAlias(deviceInfo.like_name);
        device.setChannelNum(deviceInfo.channel_num);
        device.setLocation(deviceInfo.location);
        device.setSupportNetworkConfigureMethods(NetworkConfigureMethod.handleDeviceNetworkConfigure(deviceInfo.sup_netset));
        device.setFeatures(Feature.handlerDeviceFeatures(deviceInfo.device_feature));
        device.setHubDeviceId(deviceInfo.hub_id);
        mDeviceCacheMap.put(device.getDeviceId(), device);
        return true;
    }

    /**
     * The map is stored only for a device already cached, replacing any earlier map; for an
     * unknown id the call has no effect.
     */
    public synchronized void updateIotDeviceConstraint(String deviceId, HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> constraintHashMap) {
        if(containDevice(deviceId)){
            Device device = getDevice(deviceId);
            device.setConstraintHashMap(constraintHashMap);
        }
    }

    /**
     * Every cached device whose owner account equals account, ignoring case by lowering both
     * sides, gets the new owner alias; a null account does nothing.
     */
    public synchronized void updateDeviceAccountAlias(String account,String alias) {
        if(mDeviceCacheMap != null && mDeviceCacheMap.values() != null && account != null) {
            for(Device device : mDeviceCacheMap.values()) {
                if(device.getOwnerAccount().toLowerCase().equals(account.toLowerCase())){
                    device.setOwnerAlias(alias);
                }
            }
        }
    }

    /**
     * Returns the map held by the cached Device, or null when the id is unknown or no map was
     * stored.
     */
    public synchronized HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstraintMap(String deviceId) {
        if(containDevice(deviceId)){
            return getDevice(deviceId).getConstraintHashMap();
        }
        return null;
    }

    /**
     * Two-level lookup, by device id and then by function class. Returns null when the device, its
     * constraint map or the class entry is missing.
     */
    public synchronized HashMap<SupportControlCmd, IotDeviceConstraint> getIotDeviceConstraint(String deviceId,Class<? extends BaseFunc> funcClass) {
        if(containDevice(deviceId)){
            HashMap<Class<? extends BaseFunc>,HashMap<SupportControlCmd,IotDeviceConstraint>> constraintMap = getDevice(deviceId).getConstraintHashMap();
            if(constraintMap != null){
                return constraintMap.get(funcClass);
            }
        }
        return null;
    }

    /**
     * True only when an entry was actually removed, so an unknown id gives false.
     */
    public boolean removeDevice(String deviceId) {
        if (mDeviceCacheMap != null && mDeviceCacheMap.remove(deviceId) != null) {
            return true;
        }
        return false;
    }

    public boolean containDevice(String deviceId) {
        // Needed because ConcurrentHashMap rejects null keys and containsKey would throw on null.
        if (deviceId == null) {
            return false;
        }
        if (mDeviceCacheMap.containsKey(deviceId)) {
            return true;
        }

        return false;
    }

    /**
     * Returns the cached instance itself, so changes made through it change the cache.
     */
    public synchronized Device getDevice(String deviceId) {
        if (containDevice(deviceId)) {
            return mDeviceCacheMap.get(deviceId);
        }

        return null;
    }

    public synchronized void updateDeviceAlias(String deviceId, String alias) {
        Device device = getDevice(deviceId);
        if (device != null) {
            device.setAlias(alias);
        }
    }

    /**
     * A new list on each call, so callers may change the list without touching the map, though the
     * Device objects in it are shared.
     */
    public List<Device> getAllDevices() {
        if (mDeviceCacheMap != null) {
            return new ArrayList<>(mDeviceCacheMap.values());
        }

        return new ArrayList<>();
    }

    /**
     * Defaults to any online state and any number of product types.
     */
    public List<Device> getDeviceByProductType(ProductType productType, boolean isOwner) {
        return getDeviceByProductType(productType, isOwner, false);
    }

    public List<Device> getDeviceByProductType(ProductType productType, boolean isOwner, boolean isOnline) {
        return getDeviceByProductType(productType, isOwner, isOnline, false);
    }

    public List<Device> getDeviceByProductType(ProductType productType, boolean isOwner, boolean isOnline, boolean isSingleProductType) {
        List<Device> deviceList = new ArrayList<>();

        if (mDeviceCacheMap == null || mDeviceCacheMap.values() == null) {
            return deviceList;
        }

        for (Device device : mDeviceCacheMap.values()) {
            // isOnline drops only devices marked OFFLINE, whereas getDeviceByDeviceType keeps only
            // ONLINE ones.
            if ((isOwner && !DeviceHelper.isMyDevice(device)) || (isOnline && device.getOnlineType() == OnlineType.OFFLINE)) {
                continue;
            }

            List<ProductType> productTypeList = device.getProductTypes();
            // isSingleProductType drops devices with more than one product type, so an [IPC, HUB]
            // device is left out when asking for IPC.
            if (productTypeList == null || (isSingleProductType && productTypeList.size() > 1) || !productTypeList.contains
                    (productType)) {
                continue;
            }

            deviceList.add(device);
        }

        return deviceList;
    }

    public List<Device> getDeviceByDeviceType(DeviceType deviceType, boolean isOwner, boolean isOnline) {
        List<Device> deviceList = new ArrayList<>();

        if (mDeviceCacheMap == null || mDeviceCacheMap.values() == null) {
            return deviceList;
        }

        for (Device device : mDeviceCacheMap.values()) {
            if ((isOwner && !DeviceHelper.isMyDevice(device)) || (isOnline && device.getOnlineType() != OnlineType.ONLINE)) {
                continue;
            }

            // Exact match, so a FISH_EYE_IPC or IPC_HUB device isn't returned for DeviceType.IPC.
            if (deviceType != device.getDeviceType()) {
                continue;
            }

            deviceList.add(device);
        }

        return deviceList;
    }

    public List<Device> getSubDeviceList(String hubDeviceId) {
        List<Device> deviceList = new ArrayList<>();

        if (hubDeviceId == null || mDeviceCacheMap == null || mDeviceCacheMap.values() == null || mDeviceCacheMap.isEmpty()) {
            return deviceList;
        }

        for (Device device : mDeviceCacheMap.values()) {
            // Both comparisons ignore case; the second keeps the hub's own entry out when its hub
            // id names itself.
            if (hubDeviceId.equalsIgnoreCase(device.getHubDeviceId()) && !hubDeviceId.equalsIgnoreCase(device.getDeviceId())) {
                deviceList.add(device);
            }
        }

        return deviceList;
    }

    public boolean isEmpty() {
        return mDeviceCacheMap.isEmpty();
    }

    /**
     * Clears and replaces the map, then nulls the singleton so the next getInstance builds a new
     * cache. An instance still held elsewhere keeps working on the new, empty map.
     */
    public synchronized void release() {
        mDeviceCacheMap.clear();
        mDeviceCacheMap = new ConcurrentHashMap<>();
        mInstance = null;
    }
}
