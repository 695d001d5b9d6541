/*
 * Holds two ints, awayCool and awayHeat, with plain accessors. Both default to 0, so an unset
 * field reads the same as a real zero.
 */
package owon.sdk.entity;

public class PCT503QueryAwayTempBean extends BaseBean {
    private int awayCool;
    private int awayHeat;

    public int getAwayCool() {
        return awayCool;
    }

    public void setAwayCool(int awayCool) {
        this.awayCool = awayCool;
    }

    public int getAwayHeat() {
        return awayHeat;
    }

    public void setAwayHeat(int awayHeat) {
        this.awayHeat = awayHeat;
    }
}
