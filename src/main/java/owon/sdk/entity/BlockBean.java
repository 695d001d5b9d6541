/*
 * Describes one tier record with a sequence number, start and end power bounds, a rate and a
 * separate position value; nothing checks that start is below end or that the order is unique.
 */
package owon.sdk.entity;

public class BlockBean {
  private int order; //阶梯序号
  private int startPower; //阶梯起始功率
  private int endPower; //阶梯结束功率
  private double tariffRate; //阶梯电费费率

  /**
   * Kept apart from order; nothing here keeps the two equal, so callers must set each one
   * themselves.
   */
  private int index;//位置

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public int getStartPower() {
    return startPower;
  }

  public void setStartPower(int startPower) {
    this.startPower = startPower;
  }

  public int getEndPower() {
    return endPower;
  }

  public void setEndPower(int endPower) {
    this.endPower = endPower;
  }

  public double getTariffRate() {
    return tariffRate;
  }

  public void setTariffRate(double tariffRate) {
    this.tariffRate = tariffRate;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }
}
