/*
 * Serializable holder for one endpoint's temperature and humidity, stored as ints, with an int
 * isNew marker and the device identifier and endpoint.
 */
package owon.sdk.entity;

import java.io.Serializable;

public class z_SensorTempHumBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * These fields are public, so a write may go straight to them without passing through the
     * setters. The setters add no checks in any case.
     */
    public int temp;
    public int hum;
    public int isNew;
    public String ieee;
    public int ep;

    public String getIeee() {
        return ieee;
    }

    public void setIeee(String ieee) {
        this.ieee = ieee;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getHum() {
        return hum;
    }

    public void setHum(int hum) {
        this.hum = hum;
    }

}
