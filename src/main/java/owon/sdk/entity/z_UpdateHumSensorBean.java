/*
 * Holds humidity as an int with the device's ieee and ep. DeviceManager2 builds it for an
 * unsequenced report whose command is humi and delivers it as 50013.
 */
package owon.sdk.entity;

public class z_UpdateHumSensorBean extends BaseBean {
    private String ieee;
    private int ep;
    private int hum;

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

    public int getHum() {
        return hum;
    }

    public void setHum(int hum) {
        this.hum = hum;
    }
}
