/*
 * Maps the integer codes of thirteen scene modes to enum constants and back. getNum gives a
 * constant's code, and getSceneType walks an if-else chain to find the constant with a matching
 * code.
 */
package com.velravik.video.sdk.platform.constant;

/**
 * 情景模式类型
 */
public enum SceneType {
    /**
     * 在家模式
     **/
    AT_HOME(1),
    /**
     * 离家模式
     **/
    LEAVE_HOME(2),
    /**
     * 睡眠模式
     **/
    SLEEP(3),
    /**
     * 自定义模式一~十
     **/
    CUSTOM_01(4),
    /**
     * Custom codes run in sequence from 4 for CUSTOM_01 to 13 for CUSTOM_10, so CUSTOM_n has code
     * n plus 3.
     */
    CUSTOM_02(5),
    CUSTOM_03(6),
    CUSTOM_04(7),
    CUSTOM_05(8),
    CUSTOM_06(9),
    CUSTOM_07(10),
    CUSTOM_08(11),
    CUSTOM_09(12),
    CUSTOM_10(13);

    private int num;

    SceneType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Compares num with each constant's code in turn. For example, 7 reaches CUSTOM_04, while any
     * code outside 1 to 13, such as 0 or 14, returns null, so callers must check for null.
     */
    public static SceneType getSceneType(int num) {
        if (num == AT_HOME.num) {
            return AT_HOME;
        } else if (num == LEAVE_HOME.num) {
            return LEAVE_HOME;
        } else if (num == SLEEP.num) {
            return SLEEP;
        } else if (num == CUSTOM_01.num) {
            return CUSTOM_01;
        } else if (num == CUSTOM_02.num) {
            return CUSTOM_02;
        } else if (num == CUSTOM_03.num) {
            return CUSTOM_03;
        } else if (num == CUSTOM_04.num) {
            return CUSTOM_04;
        } else if (num == CUSTOM_05.num) {
            return CUSTOM_05;
        } else if (num == CUSTOM_06.num) {
            return CUSTOM_06;
        } else if (num == CUSTOM_07.num) {
            return CUSTOM_07;
        } else if (num == CUSTOM_08.num) {
            return CUSTOM_08;
        } else if (num == CUSTOM_09.num) {
            return CUSTOM_09;
        } else if (num == CUSTOM_10.num) {
            return CUSTOM_10;
        } else {
            return null;
        }
    }
}
