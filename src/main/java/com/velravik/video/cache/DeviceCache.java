/*
 * Holds the logged-in user's devices in memory as one process-wide map from device id to Device.
 * The updateDevice overloads merge platform responses or Device objects into an existing entry and
 * refresh its access credentials from UserCache. For list and Device input they also derive the
 * DeviceType from product types and features, then trim shared IPCs to a single product type.
 * Readers filter or look up entries by id, product type, device type or hub, and
 * removeDeleteDevice prunes ids absent from a fresh list. release clears the map and drops the
 * singleton, so the next getInstance starts empty.
 */
package com.velravik.video.cache;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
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
    private volatile static DeviceCache mInstance;

    /**
     * Keyed by device id; ConcurrentHashMap lets the unsynchronized readers iterate while updates
     * run. It becomes null after release, and the update methods recreate it.
     */
    private ConcurrentHashMap<String, Device> mDeviceCacheMap;

    private DeviceCache() {
        mDeviceCacheMap = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking with the volatile field; after release() nulls mInstance, this builds
     * a fresh, empty cache.
     */
    public static DeviceCache getInstance() {
        if (mInstance == null) {
            synchronized (DeviceCache.class) {
                if (mInstance == null) {
                    mInstance = new DeviceCache();
                }
            }
        }

        return mInstance;
    }


    /**
     * Merges one entry of the user device list. An existing Device for the id is updated in place,
     * so fields this method never sets, such as ROM info and the IoT constraint map, survive a
     * refresh. Returns true for any non-null input.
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

        // Credentials come from the current user on every update, not from the response.
        User user = UserCache.getCache().getUser();
        
        device.setAccessAuth(user.getUserToken(), user.getPassword());

        device.setAlias(deviceInfo.like_name);
        // Default type. setDeviceType below may replace it, and leaves it as IPC when no rule
        // matches, e.g. a product list with NVR but null features.
        device.setDeviceType(DeviceType.IPC);
        device.setSn(deviceInfo.sn);

        device.setCollectionType(CollectionType.getCollectionType(deviceInfo.is_like));
        device.setGetType(GetType.getGetType(deviceInfo.get_type));
        device.setIp(deviceInfo.ipaddr);
        device.setOnlineType(OnlineType.getOnlineType(deviceInfo.online));
        device.setOwnerAccount(deviceInfo.owner_name);
        device.setOwnerAlias(deviceInfo.owner_like_name);
        device.setShareType(ShareType.getShareType(deviceInfo.share_type));
        device.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));
        device.setChannelNum(deviceInfo.channel_num);
        device.setLocation(deviceInfo.location);
        device.setSupportNetworkConfigureMethods(NetworkConfigureMethod.handleDeviceNetworkConfigure(deviceInfo.sup_netset));
        device.setFeatures(Feature.handlerDeviceFeatures(deviceInfo.device_feature));
        // The type is derived first from the full product list; only then may setProductType cut a
        // shared IPC's list down to IPC alone.
        setDeviceType(device);
        setProductType(device);

        device.setHubDeviceId(deviceInfo.hub_id);
        mDeviceCacheMap.put(device.getDeviceId(), device);

        return true;
    }

    /**
     * Copies the fields of a Device from elsewhere into the cached entry for its id. The cached
     * object identity is kept, along with any fields not copied here.
     */
    public synchronized boolean updateDevice(Device device) {

        if (device == null) {
            return false;
        }

        if (mDeviceCacheMap == null) {
            mDeviceCacheMap = new ConcurrentHashMap<>();
        }

        Device oldDevice = mDeviceCacheMap.get(device.getDeviceId());

        if (oldDevice == null) {
            oldDevice =  new Device();
            oldDevice.setDeviceId(device.getDeviceId());
        }

        User user = UserCache.getCache().getUser();
        oldDevice.setAccessAuth(user.getUserToken(), user.getPassword());

        oldDevice.setAlias(device.getAlias());
        oldDevice.setDeviceType(DeviceType.IPC);
        oldDevice.setSn(device.getSn());
        oldDevice.setCollectionType(device.getCollectionType());
        oldDevice.setGetType(device.getGetType());
        oldDevice.setIp(device.getIp());
        oldDevice.setOnlineType(device.getOnlineType());
        oldDevice.setOwnerAccount(device.getOwnerAccount());
        oldDevice.setOwnerAlias(device.getOwnerAlias());
        oldDevice.setShareType(device.getShareType());
        oldDevice.setProductTypes(device.getProductTypes());
        oldDevice.setChannelNum(device.getChannelNum());
        oldDevice.setLocation(device.getLocation());
        oldDevice.setSupportNetworkConfigureMethods(device.getSupportNetworkConfigureMethods());
        oldDevice.setFeatures(device.getFeatures());
        setDeviceType(oldDevice);
        // A device the platform SDK's cache takes for a fisheye (by its id) stays one.
        if (device.getDeviceType() == DeviceType.FISH_EYE_IPC) {
            oldDevice.setDeviceType(DeviceType.FISH_EYE_IPC);
        }
        setProductType(oldDevice);

        oldDevice.setHubDeviceId(device.getHubDeviceId());
        mDeviceCacheMap.put(oldDevice.getDeviceId(), oldDevice);

        return true;
    }

    /**
     * 共享的IPC设备只保留IPC产品类型
     */
    private void setProductType(Device device) {
        // Example: a shared device with [IPC, HUB] becomes [IPC]; an owned one keeps both, and a
        // shared NVR without IPC is left unchanged.
        if (device.getProductTypes().contains(ProductType.IPC)) {
            if (!DeviceHelper.isMyDevice(device)) {  //共享设备
                List<ProductType> productTypes = new ArrayList<>();
                productTypes.add(ProductType.IPC);
                device.setProductTypes(productTypes);
            }
        }
    }


    /**
     * Reconciles the cache with a fresh device list. A null list clears everything; otherwise
     * every cached id missing from the list is removed, and ids in the list but not cached are not
     * added. Example: cache {A, B, C} with list [A, C, D] removes only B.
     */
    public void removeDeleteDevice(List<UserDeviceListResponse.DeviceInfo> remainDeviceList) {
        if (mDeviceCacheMap != null) {
            if(remainDeviceList == null) {
                mDeviceCacheMap.clear();
                return;
            }

            // A copy is required, since removing from the live keySet would delete map entries.
            // The copy starts with all ids, each one still in the list is struck off, and the ids
            // left over are deleted.
            List<String> curKeys = new ArrayList<>(mDeviceCacheMap.keySet());
            for (UserDeviceListResponse.DeviceInfo deviceInfo : remainDeviceList) {
                if (mDeviceCacheMap.containsKey(deviceInfo.device_id)) {
                    curKeys.remove(deviceInfo.device_id);
                }
            }

            for (String deleteKey : curKeys) {
                mDeviceCacheMap.remove(deleteKey);
            }

        }
    }

    /**
     * Attaches each ROM check result to the cached device it names; a null list does nothing.
     */
    public void updateRomState(List<RomCheckEntity> entities) {
        if(entities == null) {
            return;
        }
        for (RomCheckEntity entity : entities) {
            // Entities whose deviceId is not cached are skipped; getDevice returns null for unknown
            // ids.
            Device device = getDevice(entity.deviceId);
            if (device != null) {
                device.setRomInfo(entity);
            }
        }
    }

    /**
     * Rules in order, first match wins. IPC plus HUB on an owned device gives IPC_HUB, and IPC
     * with the FISH_EYE feature gives FISH_EYE_IPC. A list with no IPC at all falls into the NVR,
     * DVR, doorbell, garage door and DV checks, and anything else holding IPC becomes IPC. A
     * device that matches none of these keeps its current type.
     */
    private void setDeviceType(Device device) {
        if (device != null && device.getProductTypes() != null) {
            if(device.getProductTypes().contains(ProductType.IPC) && device.getProductTypes().contains(ProductType.HUB) && DeviceHelper.isMyDevice(device)) {
                device.setDeviceType(DeviceType.IPC_HUB);
            }
            else if(device.getProductTypes().contains(ProductType.IPC) && device.getFeatures().contains(Feature.FISH_EYE)) {
                device.setDeviceType(DeviceType.FISH_EYE_IPC);
            }
            else if (!device.getProductTypes().contains(ProductType.IPC) && (!device.getProductTypes().contains(ProductType.IPC) || !device.getProductTypes().contains(ProductType.HUB) || DeviceHelper.isMyDevice(device))) {
                // For NVR and DVR the feature checks run in a fixed order: multi-channel, then
                // no-multi-channel, then split. A device listing several of these features takes
                // the first match, and with null features the type is left unchanged.
                if (device.getProductTypes().contains(ProductType.NVR)) {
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
                    device.setDeviceType(DeviceType.RING);
                } else if (device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
                    device.setDeviceType(DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA);
                } else if (device.getProductTypes().contains(ProductType.DV)) {
                    device.setDeviceType(DeviceType.DV);
                }
            } else {
                device.setDeviceType(DeviceType.IPC);
            }
        }
    }

    /**
     * Merges a hub sub-device entry. Unlike the list overload, it sets no get type and calls
     * neither setDeviceType nor setProductType, so the type stays IPC and the product list stays
     * as parsed.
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

        device.setAlias(deviceInfo.like_name);
        device.setDeviceType(DeviceType.IPC);
        device.setSn(deviceInfo.sn);

        device.setCollectionType(CollectionType.getCollectionType(deviceInfo.is_like));
        device.setIp(deviceInfo.ipaddr);
        device.setOnlineType(OnlineType.getOnlineType(deviceInfo.online));
        device.setOwnerAccount(deviceInfo.owner_name);
        device.setOwnerAlias(deviceInfo.owner_like_name);
        device.setShareType(ShareType.getShareType(deviceInfo.share_type));
        device.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));
        device.setChannelNum(deviceInfo.channel_num);
        device.setLocation(deviceInfo.location);
        device.setSupportNetworkConfigureMethods(NetworkConfigureMethod.handleDeviceNetworkConfigure(deviceInfo.sup_netset));
        device.setFeatures(Feature.handlerDeviceFeatures(deviceInfo.device_feature));

        // The hub id links this entry to its hub for getSubDeviceList.
        device.setHubDeviceId(deviceInfo.hub_id);
        mDeviceCacheMap.put(device.getDeviceId(), device);

        return true;
    }

    /**
     * Replaces the IoT constraint map of a cached device; unknown or null ids are ignored.
     */
    public synchronized void updateIotDeviceConstraint(String deviceId, HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> hashMap) {
        if (containDevice(deviceId)) {
            getDevice(deviceId).setConstraintHashMap(hashMap);
        }
    }


    /**
     * Sets the owner alias on every cached device whose owner account equals the given account.
     */
    public synchronized void updateDeviceAccountAlias(String account, String alias) {
        if(mDeviceCacheMap != null && mDeviceCacheMap.values() != null) {
            for(Device device : mDeviceCacheMap.values()) {
                if(device.getOwnerAccount().equals(account)) {
                    device.setOwnerAlias(alias);
                }
            }
        }
    }

    /**
     * Returns null when the device is not cached or has no constraint map.
     */
    public synchronized HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstraintMap(String deviceId) {
        if (containDevice(deviceId)) {
            return getDevice(deviceId).getConstraintHashMap();
        }
        return null;
    }

    /**
     * 获取IOT设备的能力函数
     */
    public synchronized HashMap<SupportControlCmd, IotDeviceConstraint> getIotDeviceConstraint(String deviceId, Class<? extends BaseFunc> func) {
        // Two-level lookup, first by device id and then by function class. Returns null if the
        // device is unknown, has no map, or has no entry for func.
        if (containDevice(deviceId)) {
            HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> hashMapHashMap = getDevice(deviceId).getConstraintHashMap();
            if (hashMapHashMap != null) {
                return hashMapHashMap.get(func);
            }
        }
        return null;
    }

    /**
     * Returns true only when an entry for the id was actually removed; a null map after release
     * gives false.
     */
    public boolean removeDevice(String deviceId) {

        if (mDeviceCacheMap != null) {
            Device device = mDeviceCacheMap.remove(deviceId);
            return device != null;
        }

        return false;
    }

    public boolean containDevice(String deviceId) {
        // ConcurrentHashMap rejects null keys with NullPointerException, so a null id is answered
        // false before any lookup.
        if(deviceId == null) {
            return false;
        }

        if (mDeviceCacheMap != null && mDeviceCacheMap.containsKey(deviceId)) {
            return true;
        }

        return false;
    }

    /**
     * Returns the cached object itself, so changes made through it change the cache.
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
     * Returns a new list snapshot: adding to or removing from it leaves the map alone, though the
     * Device objects are shared.
     */
    public List<Device> getAllDevices() {
        if (mDeviceCacheMap != null) {
            return new ArrayList<>(mDeviceCacheMap.values());
        }

        return new ArrayList<>();
    }

    /**
     * Shorthand with onlineOnly and singleProduct both false.
     */
    public List<Device> getDeviceByProductType(ProductType productType, boolean myDeviceOnly) {
        return getDeviceByProductType(productType, myDeviceOnly, false);
    }

    /**
     * singleProduct defaults to false.
     */
    public List<Device> getDeviceByProductType(ProductType productType, boolean myDeviceOnly, boolean onlineOnly) {
        return getDeviceByProductType(productType, myDeviceOnly, onlineOnly, false);
    }


    /**
     * Filters run in order: ownership, online state, single product type, then membership.
     * Example: with singleProduct true, a device typed [IPC, HUB] is skipped even when asking for
     * IPC.
     */
    public List<Device> getDeviceByProductType(ProductType productType, boolean myDeviceOnly, boolean onlineOnly, boolean singleProduct) {
        List<Device> result = new ArrayList<>();

        if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null) {
            for (Device device : mDeviceCacheMap.values()) {
                if (myDeviceOnly && !DeviceHelper.isMyDevice(device)) {
                    continue;
                }

                if (onlineOnly && device.getOnlineType() != OnlineType.ONLINE) {
                    continue;
                }

                List<ProductType> productTypes = device.getProductTypes();

                if (singleProduct && productTypes.size() > 1) {
                    continue;
                }

                if (productTypes != null && productTypes.contains(productType)) {
                    result.add(device);
                }
            }
        }

        return result;
    }

    /**
     * Matches the derived DeviceType exactly, so asking for IPC leaves out FISH_EYE_IPC and
     * IPC_HUB devices.
     */
    public List<Device> getDeviceByDeviceType(DeviceType deviceType, boolean myDeviceOnly, boolean onlineOnly) {
        List<Device> result = new ArrayList<>();
        if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null) {
            for (Device device : mDeviceCacheMap.values()) {
                if (myDeviceOnly && !DeviceHelper.isMyDevice(device)) {
                    continue;
                }

                if (onlineOnly && device.getOnlineType() != OnlineType.ONLINE) {
                    continue;
                }

                if (deviceType == device.getDeviceType()) {
                    result.add(device);
                }

            }
        }

        return result;
    }

    /**
     * Hub ids compare case-insensitively, and the hub itself is excluded. Example: for hub ab12, a
     * device with hub id AB12 and id cd34 is included, but one whose own id is AB12 is not.
     */
    public List<Device> getSubDeviceList(String hubDeviceId) {
        List<Device> result = new ArrayList<>();
        if (hubDeviceId != null && mDeviceCacheMap != null && mDeviceCacheMap.values() != null && !mDeviceCacheMap.isEmpty()) {
            for (Device device: mDeviceCacheMap.values()) {
                if (hubDeviceId.equalsIgnoreCase(device.getHubDeviceId()) && !hubDeviceId.equalsIgnoreCase(device.getDeviceId())) {
                    result.add(device);
                }
            }
        }
        return result;
    }

    public boolean isEmpty(){
        return mDeviceCacheMap.isEmpty();
    }

    /**
     * After this, getInstance builds a new cache. A caller still holding the old instance finds a
     * null map, which the update methods recreate and most readers treat as empty.
     */
    public synchronized void release() {
        mDeviceCacheMap.clear();
        mDeviceCacheMap = null;
        mInstance = null;
    }
}
