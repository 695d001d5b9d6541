package owon.sdk.entity;

/**
 * Bundles an ieee string, an ep int and a colorTemp int. The setters accept any value without
 * range checks, and unset ints read back as 0.
 */
public class SmartLightSetColorTempBean extends BaseBean {
    private String ieee;
    private int ep;
    private int colorTemp;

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

    public int getColorTemp() {
        return colorTemp;
    }

    public void setColorTemp(int colorTemp) {
        this.colorTemp = colorTemp;
    }
}
