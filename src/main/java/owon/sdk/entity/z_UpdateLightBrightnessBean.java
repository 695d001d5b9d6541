/*
 * Holds brightness and a cache int for the light named by ieee and ep. DeviceManager2's second
 * static table maps sequence 1151 to this class, and it is added there because the first table has
 * no 1151 entry.
 */
package owon.sdk.entity;

public class z_UpdateLightBrightnessBean extends BaseBean {
    private String ieee;
    private int ep;
    private int brightness;
    private int cache;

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

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getCache() {
        return cache;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }
}
