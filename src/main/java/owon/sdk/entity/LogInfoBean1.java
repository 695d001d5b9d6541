/*
 * One log entry: a utc value, zoneType, status, alarm and astatus codes, and the name, ieee and ep
 * also carried by LogDeviceInfoBean, over BaseBean's reply fields. Every int defaults to 0, so an
 * unset code cannot be told apart from a real 0.
 */
package owon.sdk.entity;

public class LogInfoBean1 extends BaseBean {
    /**
     * Kept as an int, so it holds at most 2147483647; a larger value cannot be stored here.
     */
    private int utc;
    private int zoneType;
    private String name;
    private String ieee;
    private int status;
    private int alarm;
    private int astatus;
    private int ep;

    public int getUtc() {
        return utc;
    }

    public void setUtc(int utc) {
        this.utc = utc;
    }

    public int getZoneType() {
        return zoneType;
    }

    public void setZoneType(int zoneType) {
        this.zoneType = zoneType;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public int getAstatus() {
        return astatus;
    }

    public void setAstatus(int astatus) {
        this.astatus = astatus;
    }

    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }
}
