/*
 * Holds the schedule count reported under sequence 1144 for the light named by ieee and ep; the
 * BEANS table in DeviceManager2 maps that sequence to this class.
 */
package owon.sdk.entity;

public class z_SmartLightQueryScheduleCountBean extends BaseBean {
    private String ieee;
    private int ep;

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

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
