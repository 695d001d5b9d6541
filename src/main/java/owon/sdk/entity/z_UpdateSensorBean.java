/*
 * Holds zone type and status ints for the device named by ieee and ep. DeviceManager2 uses it for
 * unsequenced reports whose command is sensor, delivered as 50004. It also uses it for every
 * report whose type is warning, delivered as 60000.
 */
package owon.sdk.entity;

public class z_UpdateSensorBean extends BaseBean {
    private String ieee;
    private int ep;
    private int zoneType;
    private int status;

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

    public int getZoneType() {
        return zoneType;
    }

    public void setZoneType(int zoneType) {
        this.zoneType = zoneType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
