/*
 * Maps the codes 0 to 2 to whether a device is not yet added, added by the current user, or added
 * by another user. getValue and getType convert between constant and code.
 */
package com.velravik.video.sdk.platform.constant.v4;

public enum AddState {
    NO_ADDED(0),    //该设备尚未被任何用户添加
    ADDED_BY_ME(1), //该用户已经添加过该设备
    ADDED_BY_OTHER(2); //该设备已被其他用户添加

    private int num;

    AddState(int num) {
        this.num = num;
    }

    public int getValue() {
        return num;
    }

    /**
     * 获取枚举类型
     *
     * @param value int数值
     * @return 枚举类型
     */
    public static AddState getType(int value) {
        // Tests the codes in ascending order and returns null for anything outside 0 to 2, for
        // example -1.
        if (NO_ADDED.num == value) {
            return NO_ADDED;
        } else if (ADDED_BY_ME.num == value) {
            return ADDED_BY_ME;
        } else if (ADDED_BY_OTHER.num == value) {
            return ADDED_BY_OTHER;
        }
        return null;
    }
}
