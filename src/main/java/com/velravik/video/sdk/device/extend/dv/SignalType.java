/*
 * Converts between the signal-type codes 0 (Wi-Fi) and 1 (cellular data) and their constants.
 */
package com.velravik.video.sdk.device.extend.dv;

public enum SignalType{
    WIFI(0),
    CELLULAR_DATA(1);

    private int typeValue;

    SignalType(int typeValue){
        this.typeValue = typeValue;
    }

    public int getType() {
        return typeValue;
    }

    /**
     * Any other code, such as 2, throws IllegalArgumentException.
     */
    public static SignalType getSignalType(int typeValue){
        if(WIFI.typeValue == typeValue){
            return WIFI;
        }
        if(CELLULAR_DATA.typeValue == typeValue){
            return CELLULAR_DATA;
        }
        throw new IllegalArgumentException("Not support type value");
    }
}
