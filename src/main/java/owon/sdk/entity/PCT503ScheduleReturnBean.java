/*
 * Holds a schedule as three int arrays: startTime, heatTemp and coolTemp. Each setter stores the
 * caller's array itself, so edits made to it afterwards are seen through the getter.
 */
package owon.sdk.entity;

public class PCT503ScheduleReturnBean extends BaseBean {
    private int[] startTime;
    private int[] heatTemp;
    private int[] coolTemp;

    public int[] getStartTime() {
        return startTime;
    }

    public void setStartTime(int[] startTime) {
        this.startTime = startTime;
    }

    public int[] getHeatTemp() {
        return heatTemp;
    }

    public void setHeatTemp(int[] heatTemp) {
        this.heatTemp = heatTemp;
    }

    public int[] getCoolTemp() {
        return coolTemp;
    }

    public void setCoolTemp(int[] coolTemp) {
        this.coolTemp = coolTemp;
    }
}
