/*
 * Carries power and sumPower as doubles, a switchgear string, an isNew int and the ieee and ep of
 * a track plug. It matches z_SmartPlugBean field for field, but the two classes share only
 * BaseBean, so an object of one cannot be cast to the other.
 */
package owon.sdk.entity;

public class z_TrackPlugBean extends BaseBean {
    private double power;
    private double sumPower;
    private String ieee;
    private int ep;
    private String switchgear;
    private int isNew;

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public double getSumPower() {
        return sumPower;
    }

    public void setSumPower(double sumPower) {
        this.sumPower = sumPower;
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

    public String getSwitchgear() {
        return switchgear;
    }

    public void setSwitchgear(String switchgear) {
        this.switchgear = switchgear;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
