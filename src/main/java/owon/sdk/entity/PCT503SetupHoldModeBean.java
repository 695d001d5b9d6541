/*
 * Carries hold-mode settings: occupancy, hold duration and hold, plus an ieee string and an ep
 * value. The three hold-related ints start at 255 instead of 0.
 */
package owon.sdk.entity;

public class PCT503SetupHoldModeBean extends BaseBean {

    /**
     * Because of these initializers, a field whose setter is never called keeps 255 rather than
     * the int default 0.
     */
    private int occupancy = 255;
    private int holdDuration = 255;
    private int hold = 255;
    private String ieee;
    private int ep;

    public int getOccupancy() {
        return occupancy;
    }

    public void setOccupancy(int occupancy) {
        this.occupancy = occupancy;
    }

    public int getHoldDuration() {
        return holdDuration;
    }

    public void setHoldDuration(int holdDuration) {
        this.holdDuration = holdDuration;
    }

    public int getHold() {
        return hold;
    }

    public void setHold(int hold) {
        this.hold = hold;
    }

    public String getIeee() {
        return ieee;
    }

    public void setIeee(String ieee) {
        this.ieee = ieee;
    }

    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }
}
