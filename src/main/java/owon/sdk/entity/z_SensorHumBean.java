/*
 * Stores a humidity reading as a whole int named hum, alongside an ep int, an ieee string and an
 * int isNew. Any fractional reading must be rounded before it is set.
 */
package owon.sdk.entity;

public class z_SensorHumBean extends BaseBean {
    private int hum;
    private int ep;
    private String ieee;
    private int isNew;

    public int getHum() {
        return hum;
    }

    public void setHum(int hum) {
        this.hum = hum;
    }

    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public String getIeee() {
        return ieee;
    }

    public void setIeee(String ieee) {
        this.ieee = ieee;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
