/*
 * Carries a single int mode, 0 until setMode is called.
 */
package owon.sdk.entity;

public class PCT503SetupSystemModeBean extends BaseBean {
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
