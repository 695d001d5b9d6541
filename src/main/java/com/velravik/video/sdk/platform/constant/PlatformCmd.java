/*
 * Platform command names that results report as their request command.
 */
package com.velravik.video.sdk.platform.constant;

public enum PlatformCmd {
    getUserOrderCloudList, getUserCloudInfo, iotRunCmd, obtainCurtainState, controlCurtainState;
}
