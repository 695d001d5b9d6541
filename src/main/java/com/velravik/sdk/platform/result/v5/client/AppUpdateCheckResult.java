/*
 * Exposes app update check data by serializing the response body to JSON with Gson and reading it
 * back as an untyped map; each getter then casts one map value by its key. map and json are only
 * set in createBy, so the getters depend on it having run.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.AppUpdateCheckResponse;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 获取APP版本升级信息的响应结果
 */
public class AppUpdateCheckResult extends PlatformApiResult<AppUpdateCheckResponse> {

    /** 是否有新版本: 1 表示有新版本, 0 表示没有新版本 */
    public boolean hasNew() {
        // Gson stores JSON numbers in an untyped Map as Double, hence the cast to Number: 1.0
        // gives intValue 1 and so true. A missing key throws NullPointerException.
        return ((Number) map.get("has_new")).intValue() == 1;
    }

    /** 最新版本的版本名称 */
    public String getNewVersionName() {
        return (String) map.get("new_version_name");
    }

    /** 最新版本的版本码 */
    public int getNewVersionCode() {
        return ((Number) map.get("new_version_code")).intValue();
    }

    /** 客户端标识 */
    public String getClientId() {
        return (String) map.get("client_id");
    }

    /** 客户端操作系统平台 */
    public int getClientType() {
        return ((Number) map.get("client_type")).intValue();
    }

    /** 渠道号 */
    public int getChannelCode() {
        return ((Number) map.get("channel_code")).intValue();
    }

    /** 是否强制要求更新: 1 是, 0 不是 */
    public boolean forceUpdate() {
        return ((Number) map.get("is_force_update")).intValue() == 1;
    }

    /** 全量更新还是补丁更新 */
    public int getUpdateMethod() {
        return ((Number) map.get("update_method")).intValue();
    }

    /** 最新版本发布的时间 */
    public String getReleaseTime() {
        return (String) map.get("release_time");
    }

    /** 旧版本的MD5 */
    public String getOldMd5() {
        return (String) map.get("old_md5");
    }

    /** 全量包文件大小 */
    public int getFileSize() {
        return ((Number) map.get("file_size")).intValue();
    }

    /** 全量包下载地址 */
    public String getFullUrl() {
        return (String) map.get("full_url");
    }

    /** 全量包的MD5 */
    public String getFullMd5() {
        return (String) map.get("full_md5");
    }

    /** 补丁包下载地址 */
    public String getDiffUrl() {
        return (String) map.get("diff_url");
    }

    /** 补丁包MD5 */
    public String getDiffMd5() {
        return (String) map.get("diff_md5");
    }

    /** 补丁包名 */
    public String getPackageName() {
        return (String) map.get("package_name");
    }

    /** 新版本升级日志内容，用于客户端展示 */
    public String getChangeLog() {
        return (String) map.get("change_log");
    }

    /** 补丁升级列表 */
    public String getPatches() {
        // Reads the key patchs as it stands; the value is cast to String, so a JSON array or
        // object under that key makes the cast fail.
        return (String) map.get("patchs");
    }

    /**
     * Keys are the body's serialized field names, with values as Gson reads them: numbers as
     * Double, text as String.
     */
    Map<String, Object> map;
    /**
     * The serialized body, also returned by getJson.
     */
    String json;

    public String getJson() {
        return json;
    }

    public AppUpdateCheckResult(AppUpdateCheckResponse appUpdateCheckResponse) {
        super(appUpdateCheckResponse);
    }

    @Override
    public void createBy(AppUpdateCheckResponse appUpdateCheckResponse) {
        Gson gson = new Gson();
        json = gson.toJson(appUpdateCheckResponse.body);
        // If the body is null, toJson produces "null", which parses back to a null map, and every
        // getter then throws.
        map = gson.fromJson(json, Map.class);
    }
}
