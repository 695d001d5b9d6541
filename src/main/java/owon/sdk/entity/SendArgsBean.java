/*
 * Plain holder for an ieees string, the eps, deviceTypes and zoneTypes ints, and a deviceName,
 * with getters and setters and no checks. Despite the plural names, each field holds a single
 * value; unset ints read 0 and unset strings read null.
 */
package owon.sdk.entity;

public class SendArgsBean {
    private String ieees;
    private int eps;
    private int deviceTypes;
    private int zoneTypes;
    private String deviceName;
    public String getIeees() {
        return ieees;
    }
    public void setIeees(String ieees) {
        this.ieees = ieees;
    }
    public int getEps() {
        return eps;
    }
    public void setEps(int eps) {
        this.eps = eps;
    }
    public int getDeviceTypes() {
        return deviceTypes;
    }
    public void setDeviceTypes(int deviceTypes) {
        this.deviceTypes = deviceTypes;
    }
    public int getZoneTypes() {
        return zoneTypes;
    }
    public void setZoneTypes(int zoneTypes) {
        this.zoneTypes = zoneTypes;
    }
    public String getDeviceName() {
        return deviceName;
    }
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

}
