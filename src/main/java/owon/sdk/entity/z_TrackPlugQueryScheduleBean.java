/*
 * Holds one page of a track plug's schedule entries as Integer rows in value, with startNum,
 * count, ieee and ep. DeviceManager2 parses sequence 1135 into it using the stored time zone, and
 * its track plug schedule methods read column 1 of a row as the minute of day.
 */
package owon.sdk.entity;

public class z_TrackPlugQueryScheduleBean extends BaseBean {
    private Integer[][] value;
    private int startNum;
    private int count;
    private String ieee;
    private int ep;

    public Integer[][] getValue() {
        return value;
    }

    public void setValue(Integer[][] value) {
        this.value = value;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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
}
