/*
 * Holds option and zoneStatus ints for the device named by ieee and ep. DeviceManager2 parses
 * sequence 1175 into it and also uses it for unsequenced sirenWarning reports, which it delivers
 * as 50011.
 */
package owon.sdk.entity;

public class z_UpdateSensorSirenBean extends BaseBean {
    private String ieee;
    private int ep;
    private int option;
    private int zoneStatus;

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

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getZoneStatus() {
        return zoneStatus;
    }

    public void setZoneStatus(int zoneStatus) {
        this.zoneStatus = zoneStatus;
    }
}
