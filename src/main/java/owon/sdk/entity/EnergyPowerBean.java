/*
 * Holds one power series with matching year labels, a unit string that defaults to empty, a title
 * and a selected index. getMax returns the power peak only while index 0 is selected.
 */
package owon.sdk.entity;

public class EnergyPowerBean extends BaseBean {
  private double[] power;
  private int[] year; //需要显示的年份
  private String powerUnit = "";
  private int currentIndex;
  private String title;

  public double[] getPower() {
    return power;
  }

  public void setPower(double[] power) {
    this.power = power;
  }

  public int[] getYear() {
    return year;
  }

  public void setYear(int[] year) {
    this.year = year;
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  public void setCurrentIndex(int currentIndex) {
    this.currentIndex = currentIndex;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getPowerUnit() {
    return powerUnit;
  }

  public void setPowerUnit(String powerUnit) {
    this.powerUnit = powerUnit;
  }

  /**
   * Starts at 0 and returns 0 for a null or empty array, and also when every value is negative:
   * {-1, -3} gives 0, while {2.5, 4} gives 4.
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
   * Only index 0 maps to a series here; any other index yields 0.
   */
  public double getMax() {
    switch (getCurrentIndex()) {
      case 0: //power
        return getPowerMax();
      default:
        return 0;
    }
  }
}
