/*
 * Holds one log record as a mutable data holder. Each private field has a plain getter and setter
 * that store and return the value unchanged, with no validation. Every field therefore reads as 0,
 * 0.0 or null until its setter is called.
 */
package owon.sdk.entity;

public class LogInfoBean extends BaseBean{

    private int x3Id;
    /**
     * Kept as a double rather than a long, so fractional values survive; code that needs a whole
     * count has to convert it explicitly.
     */
    private double utc;
    private String name;
    private String ieee;
    private int ep;
    /**
     * These int codes are stored as given, so any range limits must be enforced by the code that
     * fills the bean.
     */
    private int iasZone;
    private int status;
    private int armingStatus;
    private int messageProcess;

    public int getX3Id() {
        return x3Id;
    }

    public void setX3Id(int x3Id) {
        this.x3Id = x3Id;
    }

    public double getUtc() {
        return utc;
    }

    public void setUtc(double utc) {
        this.utc = utc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getIasZone() {
        return iasZone;
    }

    public void setIasZone(int iasZone) {
        this.iasZone = iasZone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getArmingStatus() {
        return armingStatus;
    }

    public void setArmingStatus(int armingStatus) {
        this.armingStatus = armingStatus;
    }

    public int getMessageProcess() {
        return messageProcess;
    }

    public void setMessageProcess(int messageProcess) {
        this.messageProcess = messageProcess;
    }
}
