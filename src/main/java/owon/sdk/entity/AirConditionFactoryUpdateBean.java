/*
 * Pairs an update-needed flag with a list of update entries; the list reference is stored as
 * passed, neither copied nor checked for null.
 */
package owon.sdk.entity;

import java.util.List;

public class AirConditionFactoryUpdateBean {
  private boolean isUpdate; //是否需要更新
  private List<AirConditionFactoryBean> updateContents; //更新内容

  public boolean isUpdate() {
    return isUpdate;
  }

  public void setUpdate(boolean update) {
    isUpdate = update;
  }

  public List<AirConditionFactoryBean> getUpdateContents() {
    return updateContents;
  }

  public void setUpdateContents(List<AirConditionFactoryBean> updateContents) {
    this.updateContents = updateContents;
  }
}
