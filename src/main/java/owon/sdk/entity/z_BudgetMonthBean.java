/*
 * Groups three doubles, power, cost and co2, with plain accessors. All are 0.0 until set, and this
 * class computes no relation between them.
 */
package owon.sdk.entity;

public class z_BudgetMonthBean extends BaseBean {
    private double power;
    private double cost;
    private double co2;

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getCo2() {
        return co2;
    }

    public void setCo2(double co2) {
        this.co2 = co2;
    }
}
