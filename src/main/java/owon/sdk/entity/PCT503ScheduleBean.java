/*
 * Describes one schedule entry with a start time, heat and cool integer values and a day index.
 * PCT503ScheduleRowBean collects these entries in a list next to its week value.
 */
package owon.sdk.entity;

import java.io.Serializable;

public class PCT503ScheduleBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private int startTime;
    /**
     * 32787 - > 0.1发热打开关闭
     * <p>
     * 32790 - > 0.1降温打开关闭
     * <p>
     * 255 - >无效
     */
    private int heatValue;
    /**
     * Unlike heatValue, no special codes are documented for this field, and any int is stored as
     * given.
     */
    private int coolValue;

    /**
     * 对应0-->星期天，1-->星期一
     */
    private int columnname;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(int heatValue) {
        this.heatValue = heatValue;
    }

    public int getCoolValue() {
        return coolValue;
    }

    public void setCoolValue(int coolValue) {
        this.coolValue = coolValue;
    }

    public int getColumnname() {
        return columnname;
    }

    public void setColumnname(int columnname) {
        this.columnname = columnname;
    }
}
