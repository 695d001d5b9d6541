/*
 * Holds a series of power readings as a double array and their times as a long array, plus a
 * separate length int.
 */
package owon.sdk.entity;

public class RealtimePointBean extends BaseBean {
    /**
     * Set independently of the two arrays, so its value need not match their actual sizes.
     */
    private int length;
    private double[] power;
    private long[] time;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public double[] getPower() {
        return power;
    }

    public void setPower(double[] power) {
        this.power = power;
    }

    public long[] getTime() {
        return time;
    }

    public void setTime(long[] time) {
        this.time = time;
    }
}
