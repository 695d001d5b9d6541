package owon.sdk.entity;

/**
 * Holds siren settings as ints option, zoneStatus and duration, a long startTime, and the shared
 * ep, ieee and isNew fields. Every field has a plain getter and setter with no checks, ints and
 * the long default to 0, and ieee defaults to null.
 */
public class z_SensorSirenBean extends BaseBean {
    private int option;
    private int zoneStatus;
    /**
     * A long, unlike the int duration below, so it can hold values beyond the int range.
     */
    private long startTime;
    private int duration;
    private int ep;
    private String ieee;
    private int isNew;

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getZoneStatus() {
        return zoneStatus;
    }

    public void setZoneStatus(int zoneStatus) {
        this.zoneStatus = zoneStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public String getIeee() {
        return ieee;
    }

    public void setIeee(String ieee) {
        this.ieee = ieee;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
