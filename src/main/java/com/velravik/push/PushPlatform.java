package com.velravik.push;

/**
 * A push channel and the number the platform knows it by.
 */
public enum PushPlatform {
    Velravik(1), FCM(2), XiaoMi(3), Huawei(4);

    private final int value;

    PushPlatform(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** An unknown number gives Velravik. */
    public static PushPlatform getPlatform(int value) {
        for (PushPlatform p : values()) {
            if (p.value == value) return p;
        }
        return Velravik;
    }
}
