package owon.sdk.entity;

/**
 * Holds a schedule as an int startTime array plus double heatTemp and coolTemp arrays, so
 * temperatures may carry fractions. PCT503ScheduleReturnBean keeps the same three fields all as
 * ints.
 */
public class ScheduleReturnBean extends BaseBean {
    private int[] startTime;
    private double[] heatTemp;
    private double[] coolTemp;

    public int[] getStartTime() {
        return startTime;
    }

    public void setStartTime(int[] startTime) {
        this.startTime = startTime;
    }

    public double[] getHeatTemp() {
        return heatTemp;
    }

    public void setHeatTemp(double[] heatTemp) {
        this.heatTemp = heatTemp;
    }

    public double[] getCoolTemp() {
        return coolTemp;
    }

    public void setCoolTemp(double[] coolTemp) {
        this.coolTemp = coolTemp;
    }
}
