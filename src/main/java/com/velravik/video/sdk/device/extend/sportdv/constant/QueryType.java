/*
 * Converts between the page-direction codes 1 and 2 and their constants for paging through query
 * results.
 */
package com.velravik.video.sdk.device.extend.sportdv.constant;

public enum QueryType{
    FORWARD(1),//上一页
    BACKWARD(2);//下一页

    private int type;

    QueryType(int type){
        this.type = type;
    }

    public int getTypeValue() {
        return type;
    }

    /**
     * Unknown codes, such as 0, throw IllegalArgumentException.
     */
    public static QueryType getQueryType(int typeValue){
        if(FORWARD.type == typeValue){
            return FORWARD;
        } if(BACKWARD.type == typeValue){
            return BACKWARD;
        }
        throw new IllegalArgumentException("not support type value");
    }
}
