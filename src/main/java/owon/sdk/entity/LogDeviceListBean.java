/*
 * Wraps one list of log device entries; it is null until setLogdevices stores a reference, which
 * is not copied.
 */
package owon.sdk.entity;

import java.util.List;

public class LogDeviceListBean extends BaseBean {

  private List<LogDeviceInfoBean> logdevices;

  public List<LogDeviceInfoBean> getLogdevices() {
    return logdevices;
  }

  public void setLogdevices(List<LogDeviceInfoBean> logdevices) {
    this.logdevices = logdevices;
  }
}
