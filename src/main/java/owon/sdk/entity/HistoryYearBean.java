/*
 * Adds a startTime and an endTime to BaseBean's reply fields, both kept as strings exactly as set,
 * with no parsing or ordering check.
 */
package owon.sdk.entity;

public class HistoryYearBean extends BaseBean {
    private String endTime;
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
