/*
 * Wraps the lens zoom command values 113 (zoom in) and 114 (zoom out); getZoom returns null for
 * any other value.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：镜头变焦
 */
public enum Zoom {
    /**
     * 变焦-大
     */
    IN(113),
    /**
     * 变焦-小
     */
    OUT(114);
    ;
    private int value;

    Zoom(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static Zoom getZoom(int value) {
        if (value == IN.value) return IN;
        else if (value == OUT.value) return OUT;
        else return null;

    }



}
