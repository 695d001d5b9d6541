/*
 * Carries a single fan string, null until setFan is called.
 */
package owon.sdk.entity;

public class PCT501SetupFanBean extends BaseBean {
    private String fan;

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }
}
