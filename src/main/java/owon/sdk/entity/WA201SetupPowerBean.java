/*
 * Carries a single airFlow string, null until setAirFlow assigns one.
 */
package owon.sdk.entity;

public class WA201SetupPowerBean extends BaseBean {
    private String airFlow;

    public String getAirFlow() {
        return airFlow;
    }

    public void setAirFlow(String airFlow) {
        this.airFlow = airFlow;
    }
}
