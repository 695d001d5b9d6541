/*
 * Maps a device's power source to 0 or 1. getPowerSupply returns null for other codes, such as 2,
 * so callers need a null check.
 */
package com.velravik.video.sdk.platform.constant;

public enum PowerSupply {
	CURRENT(0),
	BATTERY(1);

    private int num;

    private PowerSupply(int num){
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static PowerSupply getPowerSupply(int num){
        if(CURRENT.num == num){
            return CURRENT;
        }else if(BATTERY.num == num){
            return BATTERY;
        }else{
            return null;
        }
    }
}
