/*
 * Describes one device as a reply reports it: ieee string and ep number, numeric id, deviceType,
 * iasZone and profileid codes, a name, a linkStatus flag and a free-form deviceParameter.
 * LinkageScheduleBean uses it for both its actuator and its triggers, and int fields never set
 * read as 0.
 */
package owon.sdk.entity;

public class DeviceInfoBean extends BaseBean {
    private String ieee;
    private int ep;
    private int id;
    private int deviceType;
    private int iasZone;
    /**
     * Declared as Object, so the value comes back untyped and callers must cast to what was set.
     * Serializing the bean fails if the stored value is not itself Serializable.
     */
    private Object deviceParameter;
    private String name;
    private boolean linkStatus;
    private int profileid;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getIasZone() {
        return iasZone;
    }

    public void setIasZone(int iasZone) {
        this.iasZone = iasZone;
    }

    public Object getDeviceParameter() {
        return deviceParameter;
    }

    public void setDeviceParameter(Object deviceParameter) {
        this.deviceParameter = deviceParameter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(boolean linkStatus) {
        this.linkStatus = linkStatus;
    }

    public int getProfileid() {
        return profileid;
    }

    public void setProfileid(int profileid) {
        this.profileid = profileid;
    }
}
