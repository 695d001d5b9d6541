/*
 * Holds three double readings, line1 to line3, with a type int and the ieee and ep of the device.
 * DeviceManager2 parses replies under sequence 1141 into it through JsonUtils.fromMap.
 */
package owon.sdk.entity;

public class z_UpdateThreePhasePowerBean extends BaseBean {
    private String ieee;
    private int ep;
    /**
     * An int taken from the reply as it is; no method in the shown code branches on it.
     */
    private int type;
    private double line1;
    private double line2;
    private double line3;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getLine1() {
        return line1;
    }

    public void setLine1(double line1) {
        this.line1 = line1;
    }

    public double getLine2() {
        return line2;
    }

    public void setLine2(double line2) {
        this.line2 = line2;
    }

    public double getLine3() {
        return line3;
    }

    public void setLine3(double line3) {
        this.line3 = line3;
    }
}
