/*
 * Builds the device list from a user device list response by passing every entry through the
 * shared DeviceCache, so the returned list holds whatever the cache returns for each id. It
 * reconciles the cache with the whole response first, then updates and collects each listed
 * device. Last, it requests product configuration for the collected ids. On success, feature flags
 * choose the audio codecs, and each JSON product config sets fisheye radius and sample rates on
 * the cached devices. On failure the devices keep their current settings.
 */
package com.velravik.sdk.platform.result.device;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetProductConfigResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetDeviceListResult extends PlatformApiResult<UserDeviceListResponse> {

    private int total;
    private List<Device> mDeviceList;

    public GetDeviceListResult(UserDeviceListResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserDeviceListResponse response) {
        // body must be non-null here; an empty body gives an empty device list and an empty id
        // list for the config request.
        total = response.body.size();
        mDeviceList = new ArrayList(total);
        List<String> deviceIdList = new ArrayList<String>();
        // Runs before the update loop so the cache is reconciled against the full response body
        // before any single entry is written.
        DeviceCache.getInstance().removeDeleteDevice(response.body);

        for (UserDeviceListResponse.DeviceInfo deviceInfo : response.body) {
            DeviceCache.getInstance().updateDevice(deviceInfo);
            // The device is read back from the cache after updateDevice, the same lookup the
            // config callback later uses to change codecs and sample rates.
            mDeviceList.add(DeviceCache.getInstance().getDevice(deviceInfo.device_id));
            deviceIdList.add(deviceInfo.device_id);
        }

        // 111 is passed through unchanged along with every id from this response; the callback
        // only acts on ids that still resolve in the cache.
        Velravik.get().getPlatformDeviceInfoService().getProductConfig(111, deviceIdList).subscribe(getProductConfigResult -> {
            Map<String, List<Feature>> featuresMap = getProductConfigResult.getFeatures();
            Set<String> deviceIdSet = featuresMap.keySet();
            // Ids that have no cached device or a null feature list are skipped, so those devices
            // keep their existing codecs.
            for (String deviceId : deviceIdSet) {
                Device device = DeviceCache.getInstance().getDevice(deviceId);
                if (device == null) {
                    continue;
                }
                List<Feature> features = featuresMap.get(deviceId);
                if (features == null) {
                    continue;
                }
                // G711A wins over PCM when both are listed, and with neither the data code is left
                // as it was; for example, features {AUDIO_CODE_PCM, TALK_CODE_G711A} give playback
                // PCM and talkback G711A.
                if (features.contains(Feature.AUDIO_CODE_G711A)) {
                    device.getAudioTrackExtendData().setDataCode(DataCode.G711A);
                } else if (features.contains(Feature.AUDIO_CODE_PCM)) {
                    device.getAudioTrackExtendData().setDataCode(DataCode.PCM);
                }
                if (features.contains(Feature.TALK_CODE_G711A)) {
                    device.getAudioRecordExtendData().setDataCode(DataCode.G711A);
                } else if (features.contains(Feature.TALK_CODE_PCM)) {
                    // Talkback PCM maps to PCM_NOT_CONVERT_G711A, not to the plain PCM used on the
                    // playback side.
                    device.getAudioRecordExtendData().setDataCode(DataCode.PCM_NOT_CONVERT_G711A);
                }
            }

            // Product config strings are applied after the codec step, one call per returned
            // device id.
            for (GetProductConfigResult.ProductConfig ele : getProductConfigResult.getProductConfigs()) {
                String deviceId = ele.device_id;
                String product_config_str = ele.product_config;

                fillProductConfig(deviceId, product_config_str);
            }

        }, throwable -> {
            // 获取失败时保持设备的默认配置
        });

    }

    /**
     * 从getProductConfig返回值中填写ProductConfig的数据
     */
    private void fillProductConfig(String deviceId, String productConfig) {
        // A null or empty config string leaves the device untouched.
        if (TextUtils.isEmpty(productConfig)) {
            return;
        }
        // The string must parse to a JSON object, and each top-level value must itself be an
        // object, or getAsJsonObject throws.
        Set<Map.Entry<String, JsonElement>> entrySet = new JsonParser().parse(productConfig)
                .getAsJsonObject().entrySet();
        if (entrySet == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> ele : entrySet) {

            JsonObject jsonObject = ele.getValue().getAsJsonObject();

            // Defaults apply per missing key: for {"a":{"monitor_sampling_frequency":16000}}
            // playback becomes 16000, talkback stays 8000 and the radius 0.
            int fisheye_radius = 0;
            int audio_sampling_frequency = 8000;
            int micro_phone_sampling_frequency = 8000;
            JsonElement fisheye_radius_element = jsonObject.get("fisheye_radius");
            if (fisheye_radius_element != null) {
                fisheye_radius = fisheye_radius_element.getAsInt();
            }
            JsonElement monitor_sampling_frequency = jsonObject.get("monitor_sampling_frequency");
            if (monitor_sampling_frequency != null) {
                audio_sampling_frequency = monitor_sampling_frequency.getAsInt();
            }
            JsonElement talkback_sampling_frequency = jsonObject.get("talkback_sampling_frequency");
            if (talkback_sampling_frequency != null) {
                micro_phone_sampling_frequency = talkback_sampling_frequency.getAsInt();
            }

            // Every entry writes to the same device, so with several top-level entries the last
            // one's values remain.
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if (device != null) {
                device.setFisheyeCutRadius(fisheye_radius);
                device.getAudioTrackExtendData().setSampleRate(audio_sampling_frequency);
                device.getAudioRecordExtendData().setSampleRate(micro_phone_sampling_frequency);
            }

        }
    }

    /**
     * Replaces the list built in createBy.
     */
    public void setDeviceList(List<Device> deviceList) {
        mDeviceList = deviceList;
    }

    /**
     * Returns the list built in createBy, or the one passed to setDeviceList.
     */
    public List<Device> getDeviceList() {
        return mDeviceList;
    }
}
