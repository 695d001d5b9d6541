/*
 * Encodes the picture display orientation as codes 0 to 3: upright, horizontal flip, vertical flip
 * and 180-degree rotation.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：画面显示方向
 */
public enum Orientation {
    /**
     * 正向
     */
    UPRIGHT(0),
    /**
     * 水平翻转
     */
    HORIZONTAL(1),
    /**
     * 垂直翻转
     */
    VERTICAL(2),
    /**
     * 旋转180度
     */
    TURN180(3),
    ;
    private int num;

    Orientation(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }


    /**
     * Matches the code against each constant in turn; any code outside 0–3 returns null.
     */
    public static Orientation getOrientation(int num) {
        if (num == UPRIGHT.num) return UPRIGHT;
        else if (num == HORIZONTAL.num) return HORIZONTAL;
        else if (num == VERTICAL.num) return VERTICAL;
        else if (num == TURN180.num) return TURN180;
        else return null;
    }
}
