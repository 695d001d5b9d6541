package owon.sdk.entity;

/**
 * Stores temp as an int, so only whole values are kept, alongside an ep int, an ieee string and an
 * int isNew, all with plain accessors.
 */
public class z_SensorTempBean extends BaseBean {
    private int temp;
    private int ep;
    private String ieee;
    private int isNew;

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
