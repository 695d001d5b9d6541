package owon.sdk.entity;

/**
 * Wraps one int count that reads 0 until setCount is called.
 */
public class LinkageScheduleCountBean extends BaseBean {
  int count;

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }
}
