/*
 * Carries a single int fanMode, 0 until setFanMode assigns another value.
 */
package owon.sdk.entity;

public class PCT503SetupFanModeBean extends BaseBean {
    private int fanMode;

    public int getFanMode() {
        return fanMode;
    }

    public void setFanMode(int fanMode) {
        this.fanMode = fanMode;
    }
}
