/*
 * Gathers one snapshot of thermostat readings and settings. Temperatures are doubles and humidity
 * is an int. System, mode, fan mode and working state are strings, while display mode, hold
 * duration and cache are int codes. isNew, ieee and ep are kept alongside, with no code here
 * linking them to the other fields. The bean is serializable, and its accessors store and return
 * values unchanged.
 */
package owon.sdk.entity;

import java.io.Serializable;

public class Pct501ParameterBean extends BaseBean implements Serializable {

    /**
     * Fixed serialization version; changing it breaks deserialization of instances written with
     * the old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 当前温度
     */
    private double currentTemper;
    /**
     * 湿度
     */
    private int humidity;
    /**
     * 制冷温度
     */
    private double coolTemper;
    /**
     * 制热温度
     */
    private double heatTemper;
    /**
     * 工作模式
     */
    private String system;
    /**
     * 运行模式
     */
    private String mode;
    /**
     * 风扇模式
     */
    private String fanMode;
    /**
     * 运行状态
     */
    private String working;

    /**
     * 0 正常显示  1 自动模式  2 安静模式
     */
    private int displayMode;

    /**
     * 255 取消保持  0停止  1长时间保持 预加的Temperature setpoint will be hold
     * until the operator clears the hold   2短暂保持 预加的Temperature setpoint will be hold for the time of HoldDuration value
     */
    private int holdDuration;

    /**
     * 255 取消保持  1 对前面缓存的Cooling Setpoint或者Heating setpoint  进入保持模式
     */
    private int cache = 255;
    private String ieee;
    private int ep;
    /**
     * Stored as an int, not a boolean, so any value is kept as given.
     */
    private int isNew;

    /**
     * Returns 255 on a fresh bean because of the field initializer. holdDuration starts at 0
     * instead, even though 255 is documented for it as well.
     */
    public int getCache() {
        return cache;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }

    public int getDisplayMode() {
        return displayMode;

    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * No check limits holdDuration to the documented codes; any int, negative ones included, is
     * stored.
     */
    public int getHoldDuration() {
        return holdDuration;
    }

    public void setHoldDuration(int holdDuration) {
        this.holdDuration = holdDuration;
    }

    public String getWorking() {
        return working;
    }

    public void setWorking(String working) {
        this.working = working;
    }

    public String getFanMode() {
        return fanMode;
    }

    public void setFanMode(String fanMode) {
        this.fanMode = fanMode;
    }

    /**
     * system, mode, fanMode and working are strings rather than the int codes used by the other
     * parameter beans, so comparisons need equals rather than ==.
     */
    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public double getCoolTemper() {
        return coolTemper;
    }

    public void setCoolTemper(double coolTemper) {
        this.coolTemper = coolTemper;
    }

    public double getHeatTemper() {
        return heatTemper;
    }

    public void setHeatTemper(double heatTemper) {
        this.heatTemper = heatTemper;
    }

    /**
     * Humidity is an int while the temperatures are doubles, so a fractional humidity cannot be
     * held here.
     */
    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public double getCurrentTemper() {
        return currentTemper;
    }

    public void setCurrentTemper(double currentTemper) {
        this.currentTemper = currentTemper;
    }

    public String getIeee() {
        return ieee;
    }

    public void setIeee(String ieee) {
        this.ieee = ieee;
    }

    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
