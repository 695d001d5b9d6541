package owon.sdk.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one list of device info entries; it starts empty rather than null, and setEpList replaces
 * the reference without copying it.
 */
public class EPListBean extends BaseBean {
  private List<DeviceInfoBean> epList = new ArrayList<>();

  public List<DeviceInfoBean> getEpList() {
    return epList;
  }

  public void setEpList(List<DeviceInfoBean> epList) {
    this.epList = epList;
  }
}
