/*
 * Carries three parallel series (power, cost and CO2), a label for each point and a unit string
 * per series, with currentIndex picking which series is active. getMax routes by that index to one
 * of three max scans, so a caller gets the peak of whichever series is selected. Unit strings
 * start empty, not null.
 */
package owon.sdk.entity;

public class CompareBean extends BaseBean {
  private double[] power;
  private double[] cost;
  private double[] co2;
  private String[] times;//需要显示的日期或时间
  private int currentIndex;
  private String costUint = "";
  private String powerUnit = "";
  private String co2Uint = "";

  public double[] getPower() {
    return power;
  }

  public void setPower(double[] power) {
    this.power = power;
  }

  public double[] getCost() {
    return cost;
  }

  public void setCost(double[] cost) {
    this.cost = cost;
  }

  public double[] getCo2() {
    return co2;
  }

  public void setCo2(double[] co2) {
    this.co2 = co2;
  }

  public String[] getTimes() {
    return times;
  }

  public void setTimes(String[] times) {
    this.times = times;
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  public void setCurrentIndex(int currentIndex) {
    this.currentIndex = currentIndex;
  }

  /**
   * Scans from a floor of 0, so the result is never negative: {3, 7, 1} gives 7, but {-2, -5}
   * gives 0. The power array must be set before calling, since it is read without a null check.
   */
  public double getPowerMax() {
    double max = 0;
    for (int i = 0; i < power.length; i++) {
      if (power[i] > max) {
        max = power[i];
      }
    }
    return max;
  }

  /**
   * Same scan over cost, with the same floor of 0 and the same need for a non-null array.
   */
  public double getCostMax() {
    double max = 0;
    for (int i = 0; i < cost.length; i++) {
      if (cost[i] > max) {
        max = cost[i];
      }
    }
    return max;
  }

  /**
   * Same scan over co2, again floored at 0 and needing the array to be set.
   */
  public double getCo2Max() {
    double max = 0;
    for (int i = 0; i < co2.length; i++) {
      if (co2[i] > max) {
        max = co2[i];
      }
    }
    return max;
  }

  /**
   * Index 0 reads power, 1 reads cost and 2 reads CO2; any other index returns 0 rather than
   * failing.
   */
  public double getMax() {
    switch (getCurrentIndex()) {
      case 0: //power
        return getPowerMax();
      case 1: //cost
        return getCostMax();
      case 2: //co2
        return getCo2Max();
      default:
        return 0;
    }
  }

  public String getCostUint() {
    return costUint;
  }

  public void setCostUint(String costUint) {
    this.costUint = costUint;
  }

  public String getPowerUnit() {
    return powerUnit;
  }

  public void setPowerUnit(String powerUnit) {
    this.powerUnit = powerUnit;
  }

  public String getCo2Uint() {
    return co2Uint;
  }

  public void setCo2Uint(String co2Uint) {
    this.co2Uint = co2Uint;
  }
}
