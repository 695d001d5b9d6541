/*
 * Maps the string product codes a device reports to product constants and parses comma-separated
 * lists of them. getProductType tests constants one by one with a case-insensitive match and
 * returns the first hit, so a code shared by two constants resolves to the one it tests.
 * handleDeviceProductCodeArg builds on it: it drops unknown codes, moves IPC forward when a HUB is
 * present and falls back to IPC when nothing is recognised.
 */
package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 设备类型
 */
public enum ProductType {
    IPC("60000"),                      //摄像头
    NVR("60001"),                      //网络录像机
    DVR("60002"),                      //硬盘录像机
    DV("60003"),                       //数码摄像机
    DOORBELL("60004"),                 //可视门铃
    VISUAL_GARAGE_DOOR("60005"),       //可视车库门
    NAS_DEV("60007"),                  //NAS
    /**
     * Shares 60007 with NAS_DEV; getProductType returns this constant for that code and never
     * returns NAS_DEV.
     */
    NAS_DEVICE("60007"),                  //NAS设备(同NAS_DEV)
    AIR_CONDITION("60101"),            //空调
    TEMPERATURE_CONTROL("60102"),      //温控器
    DOOR_MAGNET("60601"),              //门磁
    BODY_SENSING("60602"),             //体感
    HUMIDITY_DETECTOR("60603"),        //湿度感应
    SMOKE_DETECTOR("60604"),           //烟雾探测器
    WATER_DETECTOR("60605"),           //水浸传感器
    LIGHT_DETECTOR("60606"),           //光照探测器
    TEMPERATURE_DETECTOR("60607"),     //温度感应器
    SMART_LIGHT("60608"),              //智能灯泡
    SMART_SOCKET("60609"),             //智能插座
    ON_OFF_CONTROL("60610"),           //开关控制
    SMART_CURTAIN("60612"),            //智能窗帘
    AIR_QUALITY_DETECTOR("60614"),     //空气质量检测器
    /**
     * Shares 60602 with BODY_SENSING; getProductType returns this constant for that code and never
     * returns BODY_SENSING.
     */
    HUMAN_BODY_SENSER("60602"),        //人体传感器
    SMART_SWITCH("60615"),             //智能开关
    /**
     * These two codes are seven characters long and match only that exact string, so "1" or "2"
     * returns null.
     */
    FLOOR_LIGHT("0000001"),            //落地灯
    SYLPH("0000002"),                  //西尔夫
    HUB("60611"),                      //智能中枢
    SENSOR_BELL("60616"),              //警铃
    SMART_PHOTO("60618"),              //智能相框
    SMART_LOCK("60619");               //智能门锁

    private String type;

    ProductType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * A null or unknown code fails every equalsIgnoreCase test and returns null, and whitespace is
     * not trimmed, so " 60000" also returns null. For example, "60001" passes the IPC and DVR
     * tests without a match and returns NVR.
     */
    public static ProductType getProductType(String type) {
        if (IPC.getType().equalsIgnoreCase(type)) {
            return IPC;
        } else if (DVR.getType().equalsIgnoreCase(type)) {
            return DVR;
        } else if (NVR.getType().equalsIgnoreCase(type)) {
            return NVR;
        } else if (DV.getType().equalsIgnoreCase(type)) {
            return DV;
        } else if (DOORBELL.getType().equalsIgnoreCase(type)) {
            return DOORBELL;
        } else if (AIR_CONDITION.getType().equalsIgnoreCase(type)) {
            return AIR_CONDITION;
        } else if (TEMPERATURE_CONTROL.getType().equalsIgnoreCase(type)) {
            return TEMPERATURE_CONTROL;
        } else if (DOOR_MAGNET.getType().equalsIgnoreCase(type)) {
            return DOOR_MAGNET;
        } else if (HUMIDITY_DETECTOR.getType().equalsIgnoreCase(type)) {
            return HUMIDITY_DETECTOR;
        } else if (SMOKE_DETECTOR.getType().equalsIgnoreCase(type)) {
            return SMOKE_DETECTOR;
        } else if (WATER_DETECTOR.getType().equalsIgnoreCase(type)) {
            return WATER_DETECTOR;
        } else if (LIGHT_DETECTOR.getType().equalsIgnoreCase(type)) {
            return LIGHT_DETECTOR;
        } else if (TEMPERATURE_DETECTOR.getType().equalsIgnoreCase(type)) {
            return TEMPERATURE_DETECTOR;
        } else if (SMART_LIGHT.getType().equalsIgnoreCase(type)) {
            return SMART_LIGHT;
        } else if (SMART_SOCKET.getType().equalsIgnoreCase(type)) {
            return SMART_SOCKET;
        } else if (ON_OFF_CONTROL.getType().equalsIgnoreCase(type)) {
            return ON_OFF_CONTROL;
        } else if (VISUAL_GARAGE_DOOR.getType().equalsIgnoreCase(type)) {
            return VISUAL_GARAGE_DOOR;
        } else if (SMART_CURTAIN.getType().equalsIgnoreCase(type)) {
            return SMART_CURTAIN;
        } else if (HUMAN_BODY_SENSER.getType().equalsIgnoreCase(type)) {
            return HUMAN_BODY_SENSER;
        } else if (SMART_SWITCH.getType().equalsIgnoreCase(type)) {
            return SMART_SWITCH;
        } else if (FLOOR_LIGHT.getType().equalsIgnoreCase(type)) {
            return FLOOR_LIGHT;
        } else if (HUB.getType().equalsIgnoreCase(type)) {
            return HUB;
        } else if (AIR_QUALITY_DETECTOR.getType().equalsIgnoreCase(type)) {
            return AIR_QUALITY_DETECTOR;
        } else if (SYLPH.getType().equalsIgnoreCase(type)) {
            return SYLPH;
        } else if (SENSOR_BELL.getType().equalsIgnoreCase(type)) {
            return SENSOR_BELL;
        } else if (SMART_PHOTO.getType().equalsIgnoreCase(type)) {
            return SMART_PHOTO;
        } else if (SMART_LOCK.getType().equalsIgnoreCase(type)) {
            return SMART_LOCK;
        } else if (NAS_DEVICE.getType().equalsIgnoreCase(type)) {
            return NAS_DEVICE;
        } else {
            return null;
        }
    }

    /**
     * Splits a comma-separated code list and drops unknown entries. Input order is kept, except
     * that when HUB is present every IPC is moved to the front, ahead of HUB. Example:
     * "60611,60000,x" gives [IPC, HUB].
     */
    public static List<ProductType> handleDeviceProductCodeArg(String productCodes) {
        // Entries are not trimmed, so in "60000, 60611" the second entry fails the lookup and is
        // dropped; repeated codes are kept, so "60000,60000" gives two IPC entries.
        List<ProductType> productTypeList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(productCodes)) {
                String[] productCodeStrings = productCodes.split(",");
                for (String type : productCodeStrings) {
                    ProductType productType = getProductType(type);
                    if (productType != null) {
                        productTypeList.add(productType);
                    }
                }
            }
            //IPC排序在HUB前
            final boolean hasHub = productTypeList.contains(ProductType.HUB);
            // Example: "60611,60002,60000" parses to [HUB, DVR, IPC] and sorts to [IPC, HUB, DVR],
            // with HUB and DVR keeping their relative order.
            Collections.sort(productTypeList, new Comparator<ProductType>() {
                // When HUB is present, IPC sorts ahead of every other type; every other pair
                // compares equal, so the stable sort leaves those elements where they were.
                @Override
                public int compare(ProductType lhs, ProductType rhs) {
                    if (!hasHub) {
                        return 0;
                    }
                    if (lhs == ProductType.IPC && rhs != ProductType.IPC) {
                        return -1;
                    } else if (lhs != ProductType.IPC && rhs == ProductType.IPC) {
                        return 1;
                    }
                    return 0;
                }
            });
        } catch (Exception ignore) {

        }
        // An empty result, from null, empty or all-unknown input, is replaced by a single IPC, so
        // callers never receive an empty list.
        if (productTypeList.size() == 0) {
            productTypeList.add(ProductType.IPC);
        }
        return productTypeList;
    }

}
