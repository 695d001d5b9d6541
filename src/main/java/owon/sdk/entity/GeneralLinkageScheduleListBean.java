/*
 * Adds a list of GeneralLinkageScheduleBean entries and two integers, start and cnt, to BaseBean's
 * reply fields. The list is kept by reference, so changes made through getSchedules reach every
 * holder.
 */
package owon.sdk.entity;

import java.util.List;

public class GeneralLinkageScheduleListBean extends BaseBean {
    private List<GeneralLinkageScheduleBean> schedules;
    private int start;
    private int cnt;

    public List<GeneralLinkageScheduleBean> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<GeneralLinkageScheduleBean> schedules) {
        this.schedules = schedules;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}
