/*
 * One schedule entry: an int start time with a heat value and a cool value, kept as plain
 * serializable fields with no checks, so any int or double, including negatives, is stored as
 * given.
 */
package owon.sdk.entity;

import java.io.Serializable;

/**
 * 场景设置里智能温湿度计中的热舒适度下的,每天的Schedule
 *
 */
public class ScheduleBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int startTime;
    private double heatValue;
    private double coolValue;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public double getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(double heatValue) {
        this.heatValue = heatValue;
    }

    public double getCoolValue() {
        return coolValue;
    }

    public void setCoolValue(double coolValue) {
        this.coolValue = coolValue;
    }


}
