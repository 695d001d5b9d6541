/*
 * Carries a single system string, null until setSystem assigns one.
 */
package owon.sdk.entity;

public class PCT501SetupSystemBean extends BaseBean {
    private String system;

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}
