/*
 * Holds cTemp and hTemp as whole ints, unlike the double fields of the PCT501 and WA201
 * temperature beans; both start at 0.
 */
package owon.sdk.entity;

public class PCT503SetupTempLimitBean extends BaseBean {
    private int cTemp;
    private int hTemp;

    public int getcTemp() {
        return cTemp;
    }

    public void setcTemp(int cTemp) {
        this.cTemp = cTemp;
    }

    public int gethTemp() {
        return hTemp;
    }

    public void sethTemp(int hTemp) {
        this.hTemp = hTemp;
    }
}
