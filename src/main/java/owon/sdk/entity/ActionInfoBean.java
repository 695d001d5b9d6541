/*
 * Holds one device activity report: a capture time and two integer flags, each read and written
 * through plain accessors that never check the values.
 */
package owon.sdk.entity;

public class ActionInfoBean extends BaseBean {
  private long utc; //设备抓拍的时间
  private int active; //设备处于工作状态(1)，否则为(0)
  private int astatus; //只存在于环境传感器，有人(1)，否则为(0)

  public long getUtc() {
    return utc;
  }

  public void setUtc(long utc) {
    this.utc = utc;
  }

  public int getActive() {
    return active;
  }

  public void setActive(int active) {
    this.active = active;
  }

  public int getAstatus() {
    return astatus;
  }

  public void setAstatus(int astatus) {
    this.astatus = astatus;
  }
}
