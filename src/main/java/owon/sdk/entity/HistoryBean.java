/*
 * Holds power, cost and CO2 series with a unit string for each and a year value, plus a selected
 * index that getMax uses to return the peak of the chosen series. Each max scan tolerates a null
 * array and starts from 0, so missing or all-negative data yields 0. Unit strings start empty
 * rather than null.
 */
package owon.sdk.entity;

public class HistoryBean extends BaseBean {
  private double[] power;
  private double[] cost;
  private double[] co2;
  /**
   * 0, 1 and 2 select power, cost and CO2 in getMax; other values are stored but make getMax
   * return 0.
   */
  private int currentIndex;
  private String costUnit = "";
  private int year;
  private String powerUnit = "";
  private String co2Unit = "";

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

  public int getCurrentIndex() {
    return currentIndex;
  }

  public void setCurrentIndex(int currentIndex) {
    this.currentIndex = currentIndex;
  }

  public String getCostUnit() {
    return costUnit;
  }

  public void setCostUnit(String costUnit) {
    this.costUnit = costUnit;
  }

  public int getYear() {
    return year;
  }

  public void setYear(int year) {
    this.year = year;
  }

  public String getPowerUnit() {
    return powerUnit;
  }

  public void setPowerUnit(String powerUnit) {
    this.powerUnit = powerUnit;
  }

  public String getCo2Unit() {
    return co2Unit;
  }

  public void setCo2Unit(String co2Unit) {
    this.co2Unit = co2Unit;
  }

  /**
   * For example, power {0.4, 1.2, 0.9} returns 1.2; null or {} returns 0, and {-0.5} also returns
   * 0 because the scan begins at 0.
   */
  public double getPowerMax() {
    double max = 0;
    if (power != null) {
      for (int i = 0; i < power.length; i++) {
        if (power[i] > max) {
          max = power[i];
        }
      }
    }
    return max;
  }

  /**
   * Same null-safe scan over cost, floored at 0.
   */
  public double getCostMax() {
    double max = 0;
    if (cost != null) {
      for (int i = 0; i < cost.length; i++) {
        if (cost[i] > max) {
          max = cost[i];
        }
      }
    }
    return max;
  }

  /**
   * Same null-safe scan over co2, floored at 0.
   */
  public double getCo2Max() {
    double max = 0;
    if (co2 != null) {
      for (int i = 0; i < co2.length; i++) {
        if (co2[i] > max) {
          max = co2[i];
        }
      }
    }
    return max;
  }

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
}
