/*
 * Lists device capabilities, each tied to an integer code, and turns the capability string a
 * device reports into a set of them. handlerDeviceFeatures splits that string on commas, parses
 * each token as an int and asks getFeature for the matching constant, keeping only matches.
 * Recorder codes come in pairs that getFeature folds into one combined constant, so callers test a
 * single value for either recorder kind.
 */
package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 设备特性
 */
public enum Feature {
    CENTRE_CONTROL(8195),                   //双控摄像头
    SUPPORT_LANDSCAPE(4136),                //支持横屏预览
    SUPPORT_PORTRAIT(4137),                 //支持竖屏预览
    SUPPORT_SUSPEND(8197),                  //休眠支持
    FISH_EYE(4139),                         //支持鱼眼
    FISH_EYE_EXTERNAL(4147),                //设备支持鱼眼直显
    ZOOM(4110),                             //设备支持放大缩小
    ENLARGE(4111),                          //设备支持放大
    PSP(4138),                              //开启4路
    UPGRADE_VIDEO_PT2DEV(8200),             //升级中不允许看视频

    /**
     * For each group of three below, getFeature returns the combined DVR_OR_NVR constant for
     * either of the two device codes and never returns the two separate constants themselves.
     */
    NVR_TYPE_NO_MULTI_CHAN(4140),
    DVR_TYPE_NO_MULTI_CHAN(4141),
    DVR_OR_NVR_NO_MULTI_CHAN(1000001),

    NVR_TYPE_MULTI_CHAN(4142),
    DVR_TYPE_MULTI_CHAN(4143),
    DVR_OR_NVR_TYPE_MULTI_CHAN(1000002),

    NVR_TYPE_SPLIT(4144),
    DVR_TYPE_SPLIT(4145),
    DVR_OR_NVR_TYPE_SPLIT(1000003),
    SINGLE_CONN(4148),
    TRANSMISSION_ADV(8201),                 //传输优化
    SUPPORT_ONE_WAY_TALK(4146),             //单向对讲
    SUPPORT_TWO_WAY_TALK(4121),             //双向对讲
    SUPPORT_SD(4112),                       //支持扩展卡
    SUPPORT_MIC(4113),                      //支持录音
    SUPPORT_SPEAKER(4114),                  //支持扬声器
    SUPPORT_BATTERY(4097),                  //设备支持电池
    SUPPORT_PIR(4099),                      //设备支持PIR
    SUPPORT_PTZ_L_R(4105),                  //支持水平方向转动
    SUPPORT_PTZ_U_D(4106),                  //支持垂直方向转动
    SUPPORT_PTZ_L_R_U_D(4107),              //支持水平方向和垂直方向转动
    SUPPORT_PTZ_DD(4108),                   //设备支持预定义点转动
    SUPPORT_CLOUD_STORAGE(8193),            //视频云存储
    SUPPORT_UPGRADE(8196),                  //升级支持

    SUPPORT_DETECTION_MOTION(4150),         //支持移动侦测
    SUPPORT_DETECTION_VOICE(4149),          //支持声音侦测

    EAPIL_720_FISH_EYE(4151),               //720p鱼眼镜头的一机三屏

    AUDIO_CODE_G711A(4157),                 //接收端对讲音频编码方式为G711A
    AUDIO_CODE_PCM(4160),                   //接收端对讲音频编码方式为PCM

    TALK_CODE_G711A(4174),                   //发送端对讲语音编码为G711A
    TALK_CODE_PCM(4177),;                    //发送端对讲语音编码为PCM

    /**
     * Code the device reports for this capability; the codes are unique across constants, so each
     * code names at most one constant.
     */
    private int num;

    private Feature(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Linear search over the codes. For example, 4141 yields DVR_OR_NVR_NO_MULTI_CHAN, 4110 yields
     * ZOOM, and a code with no branch yields null.
     */
    public static Feature getFeature(int num) {
        if (num == CENTRE_CONTROL.getNum()) {
            return CENTRE_CONTROL;
        } else if (num == SUPPORT_PORTRAIT.getNum()) {
            return SUPPORT_PORTRAIT;
        } else if (num == SUPPORT_SUSPEND.getNum()) {
            return SUPPORT_SUSPEND;
        } else if (num == FISH_EYE.getNum()) {
            return FISH_EYE;
        } else if (num == FISH_EYE_EXTERNAL.getNum()) {
            return FISH_EYE_EXTERNAL;
        } else if (num == ZOOM.getNum()) {
            return ZOOM;
        } else if (num == ENLARGE.getNum()) {
            return ENLARGE;
        } else if (num == PSP.getNum()) {
            return PSP;
        } else if (num == NVR_TYPE_NO_MULTI_CHAN.getNum() || num == DVR_TYPE_NO_MULTI_CHAN.getNum()) {
            return DVR_OR_NVR_NO_MULTI_CHAN;
        } else if (num == NVR_TYPE_MULTI_CHAN.getNum() || num == DVR_TYPE_MULTI_CHAN.getNum()) {
            return DVR_OR_NVR_TYPE_MULTI_CHAN;
        } else if (num == NVR_TYPE_SPLIT.getNum() || num == DVR_TYPE_SPLIT.getNum()) {
            return DVR_OR_NVR_TYPE_SPLIT;
        } else if (num == UPGRADE_VIDEO_PT2DEV.getNum()) {
            return UPGRADE_VIDEO_PT2DEV;
        } else if (num == SINGLE_CONN.getNum()) {
            return SINGLE_CONN;
        } else if (num == TRANSMISSION_ADV.getNum()) {
            return TRANSMISSION_ADV;
        } else if (num == SUPPORT_ONE_WAY_TALK.getNum()) {
            return SUPPORT_ONE_WAY_TALK;
        } else if (num == SUPPORT_TWO_WAY_TALK.getNum()) {
            return SUPPORT_TWO_WAY_TALK;
        } else if (num == SUPPORT_MIC.getNum()) {
            return SUPPORT_MIC;
        } else if (num == SUPPORT_SPEAKER.getNum()) {
            return SUPPORT_SPEAKER;
        } else if (num == SUPPORT_BATTERY.getNum()) {
            return SUPPORT_BATTERY;
        } else if (num == SUPPORT_SD.getNum()) {
            return SUPPORT_SD;
        } else if (num == SUPPORT_PIR.getNum()) {
            return SUPPORT_PIR;
        } else if (num == SUPPORT_PTZ_L_R.getNum()) {
            return SUPPORT_PTZ_L_R;
        } else if (num == SUPPORT_PTZ_L_R_U_D.getNum()) {
            return SUPPORT_PTZ_L_R_U_D;
        } else if (num == SUPPORT_PTZ_DD.getNum()) {
            return SUPPORT_PTZ_DD;
        } else if (num == SUPPORT_PTZ_U_D.getNum()) {
            return SUPPORT_PTZ_U_D;
        } else if (num == SUPPORT_UPGRADE.getNum()) {
            return SUPPORT_UPGRADE;
        } else if (num == SUPPORT_CLOUD_STORAGE.getNum()) {
            return SUPPORT_CLOUD_STORAGE;
        } else if (num == SUPPORT_DETECTION_MOTION.getNum()) {
            return SUPPORT_DETECTION_MOTION;
        } else if (num == SUPPORT_DETECTION_VOICE.getNum()) {
            return SUPPORT_DETECTION_VOICE;
        } else if (num == EAPIL_720_FISH_EYE.getNum()) {
            return EAPIL_720_FISH_EYE;
        } else if (num == AUDIO_CODE_G711A.getNum()) {
            return AUDIO_CODE_G711A;
        } else if (num == AUDIO_CODE_PCM.getNum()) {
            return AUDIO_CODE_PCM;
        } else if (num == TALK_CODE_G711A.getNum()) {
            return TALK_CODE_G711A;
        } else if (num == TALK_CODE_PCM.getNum()) {
            return TALK_CODE_PCM;
        } else {
            return null;
        }
    }

    /**
     * Returns an empty set, never null, for null or empty input. Duplicates collapse in the set,
     * and HashSet keeps no particular order. Example: "4110, 4111,abc,4140,4141" gives ZOOM for
     * 4110, drops " 4111" and "abc", and folds 4140 and 4141 into one DVR_OR_NVR_NO_MULTI_CHAN,
     * for two elements.
     */
    public static Set<Feature> handlerDeviceFeatures(String status) {
        Set<Feature> features = new HashSet<>();
        if (!TextUtils.isEmpty(status)) {
            // Without a comma, the whole string is one token and is handled the same way as each
            // split token below.
            if (status.contains(",")) {
                // split drops trailing empty strings, so "4110," yields one token; an empty token
                // in the middle, as in "4110,,4111", fails parseInt and is skipped.
                String[] featuresStrArr = status.split(",");
                if (featuresStrArr != null) {
                    for (String feature : featuresStrArr) {
                        // Tokens are not trimmed, so parseInt rejects any with spaces or
                        // non-digits; each token is guarded on its own, so one
                        // NumberFormatException is printed and skipped without stopping the rest.
                        try {
                            Feature f = getFeature(Integer.parseInt(feature));
                            if (f != null) {
                                features.add(f);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                try {
                    Feature f = getFeature(Integer.parseInt(status));
                    if (f != null) {
                        features.add(f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return features;
    }

}
