/*
 * The login reply: mac, version and devModel strings, a session string, deviceType, area, a dst
 * flag and a timezone value, on top of BaseBean's success, text and sequence. Fields not set stay
 * null, 0 or false, so a reply missing one of them looks like those defaults.
 */
package owon.sdk.entity;

public class LoginBean extends BaseBean {
    private String mac;
    private String version;
    private String session;
    private int deviceType;
    private String area;
    private boolean dst;
    private String devModel;
    /**
     * A float, so a fractional value such as 5.5 is kept whole, where an int field would drop the
     * .5.
     */
    private float timezone;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public boolean isDst() {
        return dst;
    }

    public void setDst(boolean dst) {
        this.dst = dst;
    }

    public String getDevModel() {
        return devModel;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public float getTimezone() {
        return timezone;
    }

    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }
}
