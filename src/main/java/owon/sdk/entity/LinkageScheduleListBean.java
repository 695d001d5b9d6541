/*
 * Holds a list of schedule entries with two ints, strat and cnt; nothing keeps cnt equal to the
 * list's size, and the fields are package-visible.
 */
package owon.sdk.entity;

import java.util.List;

/**
 * 联动条目列表
 */
public class LinkageScheduleListBean extends BaseBean {
  int strat;
  int cnt;
  List<LinkageScheduleBean> schedule;

  public int getStrat() {
    return strat;
  }

  public void setStrat(int strat) {
    this.strat = strat;
  }

  public int getCnt() {
    return cnt;
  }

  public void setCnt(int cnt) {
    this.cnt = cnt;
  }

  public List<LinkageScheduleBean> getSchedule() {
    return schedule;
  }

  public void setSchedule(List<LinkageScheduleBean> schedule) {
    this.schedule = schedule;
  }
}
