/*
 * Holds the heating and cooling setpoint limits plus the dead band as integers, in the unit named
 * in each field comment. The setters do not check that a minimum stays below its maximum or that
 * the dead band fits the ranges. None of these relations is enforced by the class itself.
 */
package owon.sdk.entity;

public class PCT503QueryTempLimitBean extends BaseBean {

    /**
     * 供暖设定点的最小值（婴儿度）
     */
    private int minHeat;

    /**
     * 供暖设定点的最大值（婴儿度）
     */
    private int maxHeat;

    /**
     * 制冷设定点的最小值（婴儿度）
     */
    private int minCool;

    /**
     * 制冷设定点的最大值（婴儿度）
     */
    private int maxCool;

    /**
     * 加热设定点和冷却设定点之间的最小值（婴儿度）
     */
    private int deadBand;

    public int getMinHeat() {
        return minHeat;
    }

    public void setMinHeat(int minHeat) {
        this.minHeat = minHeat;
    }

    public int getMaxHeat() {
        return maxHeat;
    }

    public void setMaxHeat(int maxHeat) {
        this.maxHeat = maxHeat;
    }

    public int getMinCool() {
        return minCool;
    }

    public void setMinCool(int minCool) {
        this.minCool = minCool;
    }

    public int getMaxCool() {
        return maxCool;
    }

    public void setMaxCool(int maxCool) {
        this.maxCool = maxCool;
    }

    public int getDeadBand() {
        return deadBand;
    }

    public void setDeadBand(int deadBand) {
        this.deadBand = deadBand;
    }
}
