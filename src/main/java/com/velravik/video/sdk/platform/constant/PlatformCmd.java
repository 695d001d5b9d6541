package com.velravik.video.sdk.platform.constant;

public enum PlatformCmd {
    getUserOrderCloudList, iotRunCmd, obtainCurtainState, controlCurtainState;
}
