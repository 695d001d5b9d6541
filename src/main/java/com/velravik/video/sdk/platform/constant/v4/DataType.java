/*
 * Identifies a sensor reading by a command string plus an integer offset. All four constants share
 * one command string and differ only by offset, for example 4 for PM25 and 12 for HUMIDITY.
 */
package com.velravik.video.sdk.platform.constant.v4;

/**
 * 传感器数据类型
 */

public enum DataType {

    PM25("801901", 4),

    HCHO("801901", 10),

    TEMPERATURE("801901", 11),

    HUMIDITY("801901", 12);

    private String cmd;
    private int offset;

    DataType(String cmd, int offset) {
        this.cmd = cmd;
        this.offset = offset;
    }

    public String getCmd() {
        return cmd;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Not static, so it needs an existing constant to be called on. Both cmd and offset must
     * match, so the shared cmd with offset 5 returns null. A null cmd also returns null, because
     * equals is called on the stored string.
     */
    public DataType getDataType(String cmd, int offset) {
        if (this.PM25.cmd.equals(cmd) && this.PM25.offset == offset) {
            return this.PM25;
        } else if (this.HCHO.cmd.equals(cmd) && this.HCHO.offset == offset) {
            return this.HCHO;
        } else if (this.TEMPERATURE.cmd.equals(cmd) && this.TEMPERATURE.offset == offset) {
            return this.TEMPERATURE;
        } else if (this.HUMIDITY.cmd.equals(cmd) && this.HUMIDITY.offset == offset) {
            return this.HUMIDITY;
        }

        return null;
    }

}
