package owon.sdk.entity;

/**
 * Bundles an ieee string, an ep int and a level int. No range is enforced on level, so any int is
 * accepted and returned unchanged.
 */
public class SmartLightSetBrightnessBean extends BaseBean {
    private String ieee;
    private int ep;
    private int level;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
