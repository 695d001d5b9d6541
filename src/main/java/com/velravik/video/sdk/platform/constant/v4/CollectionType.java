/*
 * Maps the codes 0 and 1 to not-favourited and favourited states, and getNum gives the code back.
 */
package com.velravik.video.sdk.platform.constant.v4;

/**
 * 收藏类型枚举
 */

public enum CollectionType {
    NOT_COLLECT(0),//未收藏

    COLLECT(1);//收藏

    private int num;

    CollectionType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Codes other than 0 and 1 return null.
     */
    public static CollectionType getCollectionType(int num){
        if (NOT_COLLECT.num == num){
            return NOT_COLLECT;
        }
        if (COLLECT.num == num){
            return COLLECT;
        }
        return null;
    }
}
