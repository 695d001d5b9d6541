/*
 * Holds a temperature as an int with the device's ieee and ep. DeviceManager2 builds it for an
 * unsequenced temp report and delivers it as 50012.
 */
package owon.sdk.entity;

public class z_UpdateTempSensorBean extends BaseBean {
    private String ieee;
    private int ep;
    private int temp;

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

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }
}
