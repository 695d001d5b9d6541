/*
 * Holds estimated, budgeted and actual figures for power, cost and CO2, each with a unit string.
 * It also holds a selected index that getMax uses to return the largest of the three figures in
 * the chosen category, cut to an int. Callers set currentIndex first and then read getMax.
 */
package owon.sdk.entity;

public class UsageBean extends BaseBean {

    /**
     * Each category keeps three doubles: an estimate, a budget and an actual value. The
     * getMaxYPower, getMaxCost and getMaxCo2 methods each compare one such triple.
     */
    private double estimatePower, budgetPower, actualPower;
    private double estimateCost, budgetCost, actualCost;
    private double estimateCo2, budgetCo2, actualCo2;
    /**
     * The units start as empty strings, not null, so callers can join them to text before any
     * setter runs.
     */
    private String powerUnit = "", costUnit = "", co2Unit = "";

    public double getEstimatePower() {
        return estimatePower;
    }

    public void setEstimatePower(double estimatePower) {
        this.estimatePower = estimatePower;
    }

    public double getBudgetPower() {
        return budgetPower;
    }

    public void setBudgetPower(double budgetPower) {
        this.budgetPower = budgetPower;
    }

    public double getActualPower() {
        return actualPower;
    }

    public void setActualPower(double actualPower) {
        this.actualPower = actualPower;
    }

    public double getEstimateCost() {
        return estimateCost;
    }

    public void setEstimateCost(double estimateCost) {
        this.estimateCost = estimateCost;
    }

    public double getBudgetCost() {
        return budgetCost;
    }

    public void setBudgetCost(double budgetCost) {
        this.budgetCost = budgetCost;
    }

    public double getActualCost() {
        return actualCost;
    }

    public void setActualCost(double actualCost) {
        this.actualCost = actualCost;
    }

    public double getEstimateCo2() {
        return estimateCo2;
    }

    public void setEstimateCo2(double estimateCo2) {
        this.estimateCo2 = estimateCo2;
    }

    public double getBudgetCo2() {
        return budgetCo2;
    }

    public void setBudgetCo2(double budgetCo2) {
        this.budgetCo2 = budgetCo2;
    }

    public double getActualCo2() {
        return actualCo2;
    }

    public void setActualCo2(double actualCo2) {
        this.actualCo2 = actualCo2;
    }

    /**
     * This selects the category for getMax: 0 is power, 1 is cost and 2 is CO2. It starts at 0, so
     * power is chosen until the setter is called.
     */
    private int currentIndex;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Returns the largest power figure, cast to int, which truncates toward zero. For example,
     * estimate 5.9, budget 7.8 and actual 3.0 fails the first test, passes the second and returns
     * 7. Ties go to estimate first, then to budget.
     */
    public int getMaxYPower() {
        if (estimatePower >= actualPower && estimatePower >= budgetPower) {
            return (int) estimatePower;
        } else if (budgetPower >= actualPower && budgetPower > estimatePower) {
            return (int) budgetPower;
        } else if (actualPower > budgetPower && actualPower > estimatePower) {
            return (int) actualPower;
        } else {
            return 0;
        }
    }

    /**
     * Follows the same tie and truncation rules as getMaxYPower, applied to the cost triple.
     */
    public int getMaxCost() {
        if (estimateCost >= actualCost && estimateCost >= budgetCost) {
            return (int) estimateCost;
        } else if (budgetCost >= actualCost && budgetCost > estimateCost) {
            return (int) budgetCost;
        } else if (actualCost > budgetCost && actualCost > estimateCost) {
            return (int) actualCost;
        } else {
            return 0;
        }
    }

    /**
     * Follows the same tie and truncation rules as getMaxYPower, applied to the CO2 triple.
     */
    public int getMaxCo2() {
        if (estimateCo2 >= actualCo2 && estimateCo2 >= budgetCo2) {
            return (int) estimateCo2;
        } else if (budgetCo2 >= actualCo2 && budgetCo2 > estimateCo2) {
            return (int) budgetCo2;
        } else if (actualCo2 > budgetCo2 && actualCo2 > estimateCo2) {
            return (int) actualCo2;
        } else {
            return 0;
        }
    }

    /**
     * Sends the call to the max method for the category in currentIndex.
     */
    public int getMax() {
        switch (getCurrentIndex()) {
            case 0:
                return getMaxYPower();
            case 1:
                return getMaxCost();
            case 2:
                return getMaxCo2();
            // Any index outside 0 to 2 gives 0 instead of an exception.
            default:
                return 0;
        }
    }


    public String getPowerUnit() {
        return powerUnit;
    }

    public void setPowerUnit(String powerUnit) {
        this.powerUnit = powerUnit;
    }

    public String getCostUnit() {
        return costUnit;
    }

    public void setCostUnit(String costUnit) {
        this.costUnit = costUnit;
    }

    public String getCo2Unit() {
        return co2Unit;
    }

    public void setCo2Unit(String co2Unit) {
        this.co2Unit = co2Unit;
    }
}
