/*
 * Maps scene mode codes: 0 exits scene mode, 1 is energy conservation and 2 is leaving home;
 * getMode returns the code and getSceneMode converts it back.
 */
package com.velravik.video.sdk.platform.device.temperaturecontroller.constant;

public enum SceneMode {
    EXIT_SCENE(0),         // 退出场景模式
    ENERGY_CONSERVATION(1),// 节能模式
    LEAVE_HOME(2);         // 离家模式

    private int mode;

    SceneMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Any other code returns null.
     */
    public static SceneMode getSceneMode(int value) {
        if (value == EXIT_SCENE.mode) {
            return EXIT_SCENE;
        } else if (value == ENERGY_CONSERVATION.mode) {
            return ENERGY_CONSERVATION;
        } else if (value == LEAVE_HOME.mode) {
            return LEAVE_HOME;
        } else {
            return null;
        }
    }

}
