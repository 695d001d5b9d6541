package owon.sdk.entity;

/**
 * Holds one profile named by pieName together with six arrays: dayStartTime, dayLable, month,
 * week, specialLable and specialDate. Each array is stored and handed back by reference, so a
 * caller that changes one after set or get also changes what this object holds.
 */
public class TouDayProfileReturnBean extends BaseBean {
    private String pieName;
    /**
     * Each array is set on its own, so whether their lengths agree is up to the caller.
     */
    private int[] dayStartTime;
    private int[] dayLable;
    private int[] month;
    private int[] week;
    /**
     * specialLable is the only String array; the other five arrays hold ints.
     */
    private String[] specialLable;
    private int[] specialDate;

    public String getPieName() {
        return pieName;
    }

    public void setPieName(String pieName) {
        this.pieName = pieName;
    }

    public int[] getDayStartTime() {
        return dayStartTime;
    }

    public void setDayStartTime(int[] dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public int[] getDayLable() {
        return dayLable;
    }

    public void setDayLable(int[] dayLable) {
        this.dayLable = dayLable;
    }

    public int[] getMonth() {
        return month;
    }

    public void setMonth(int[] month) {
        this.month = month;
    }

    public int[] getWeek() {
        return week;
    }

    public void setWeek(int[] week) {
        this.week = week;
    }

    public String[] getSpecialLable() {
        return specialLable;
    }

    public void setSpecialLable(String[] specialLable) {
        this.specialLable = specialLable;
    }

    public int[] getSpecialDate() {
        return specialDate;
    }

    public void setSpecialDate(int[] specialDate) {
        this.specialDate = specialDate;
    }
}
