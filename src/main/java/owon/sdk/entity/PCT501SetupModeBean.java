/*
 * Carries a single mode string, null until setMode assigns one.
 */
package owon.sdk.entity;

public class PCT501SetupModeBean extends BaseBean {
    private String mode;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
