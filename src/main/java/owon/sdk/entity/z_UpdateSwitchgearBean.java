/*
 * Holds a switch state as a string for the device named by ieee and ep. DeviceManager2 builds it
 * from unsequenced reports whose command is switchgear and delivers it as 50005.
 */
package owon.sdk.entity;

public class z_UpdateSwitchgearBean extends BaseBean {
    private String switchgear;
    private String ieee;
    private int ep;

    public String getSwitchgear() {
        return switchgear;
    }

    public void setSwitchgear(String switchgear) {
        this.switchgear = switchgear;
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
