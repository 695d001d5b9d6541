/*
 * A smaller device record with only ieee, ep, name and iasZone over BaseBean's reply fields. It
 * does not extend DeviceInfoBean, so neither can be passed where the other is expected.
 */
package owon.sdk.entity;

public class LogDeviceInfoBean extends BaseBean {
    private String ieee;
    private int ep;
    private String name;
    private int iasZone;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIasZone() {
        return iasZone;
    }

    public void setIasZone(int iasZone) {
        this.iasZone = iasZone;
    }
}
