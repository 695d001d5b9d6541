/*
 * Chooses which recording list to fetch, code 1 for the next list and 2 for the previous one;
 * getRecordListGetType returns null for other codes.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：录像列表获取类型
 */
public enum RecordListGetType {
    /**
     * 获取下一个录像列表
     */
    NEXT(1),
    /**
     * 获取上一个录像列表
     */
    PREV(2),
    ;
    private int num;

    RecordListGetType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static RecordListGetType getRecordListGetType(int num) {
        if (num == NEXT.num) return NEXT;
        else if (num == PREV.num) return PREV;
        else return null;
    }
}
