/*
 * Holds hTemp and cTemp as doubles, matching PCT501SetupTempBean field for field; both start at
 * 0.0.
 */
package owon.sdk.entity;

public class WA201SetupTempBean extends BaseBean {
    private double hTemp;
    private double cTemp;

    public double gethTemp() {
        return hTemp;
    }

    public void sethTemp(double hTemp) {
        this.hTemp = hTemp;
    }

    public double getcTemp() {
        return cTemp;
    }

    public void setcTemp(double cTemp) {
        this.cTemp = cTemp;
    }
}
