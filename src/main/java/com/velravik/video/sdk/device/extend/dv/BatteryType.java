/*
 * Converts between the integer codes 0 and 1 and the two battery-type constants, in both
 * directions.
 */
package com.velravik.video.sdk.device.extend.dv;

public enum BatteryType{
    POWER(0),
    BATTREY(1);

    private int typeValue;

    BatteryType(int typeValue){
        this.typeValue = typeValue;
    }

    public int getType() {
        return typeValue;
    }

    /**
     * Any code other than 0 or 1 throws IllegalArgumentException rather than returning null.
     */
    public static BatteryType getBatteryType(int typeValue){
        if(POWER.typeValue == typeValue){
            return POWER;
        }
        if(BATTREY.typeValue == typeValue){
            return BATTREY;
        }
        throw new IllegalArgumentException("Not support type value");
    }
}
