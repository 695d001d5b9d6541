/*
 * Maps the string tags "intrange", "doublerange" and "enum" to kinds of argument range. getValue
 * returns the tag, and getType parses one.
 */
package com.velravik.video.sdk.platform.constant.v4;

/**
 * 设备请求参数类型
 */

public enum DeviceCmdArgType {
    INT_RANGE("intrange"),

    DOUBLE_RANGE("doublerange"),

    ENUM_RANGE("enum");

    private String argType;

    DeviceCmdArgType(String argType) {
        this.argType = argType;
    }

    public String getValue() {
        return argType;
    }

    /**
     * 获取枚举类型
     *
     * @param argTypeValue string
     * @return 枚举类型
     */
    public static DeviceCmdArgType getType(String argTypeValue) {

        // equals is called on the stored tag, so a null argument does not throw and returns null.
        // Matching is case-sensitive, so "IntRange" also returns null.
        if (INT_RANGE.argType.equals(argTypeValue)) {
            return INT_RANGE;
        } else if (DOUBLE_RANGE.argType.equals(argTypeValue)) {
            return DOUBLE_RANGE;
        } else if (ENUM_RANGE.argType.equals(argTypeValue)) {
            return ENUM_RANGE;
        }

        return null;
    }
}
