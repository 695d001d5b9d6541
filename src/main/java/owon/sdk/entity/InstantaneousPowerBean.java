/*
 * Pairs a long time with a double power reading over BaseBean's reply fields.
 */
package owon.sdk.entity;

public class InstantaneousPowerBean extends BaseBean {
    private long time;
    private double power;

    public InstantaneousPowerBean() {
    }

    public InstantaneousPowerBean(long time, double power) {
        this.time = time;
        this.power = power;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    /**
     * Same fields as the other two-argument constructor in swapped order. Two int arguments match
     * both and do not compile, so give one an explicit long or double type.
     */
    public InstantaneousPowerBean(double power, long time) {
        this.power = power;
        this.time = time;
    }
}
