/*
 * Records an int status together with an ieee string, an ep int and an isNew int. isNew is stored
 * as an int rather than a boolean, so any int value is accepted and returned.
 */
package owon.sdk.entity;

public class z_SensorDoorBean extends BaseBean {
    private int status;
    private int ep;
    private String ieee;
    private int isNew;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
