/*
 * Holds a plug's state under sequence 1121: switchgear as a string, a cache int, and the device's
 * ieee and ep. 1121 is the query that DeviceManager2.setDeviceState sends for devices that are
 * neither lights nor type 65361.
 */
package owon.sdk.entity;

public class z_SmartPlugStateBean extends BaseBean {
    private int cache;
    private String switchgear;
    private String ieee;
    private int ep;

    public int getCache() {
        return cache;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }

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
