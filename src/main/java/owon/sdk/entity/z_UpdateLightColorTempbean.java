/*
 * Holds a colour temperature and a cache int for the light named by ieee and ep. DeviceManager2
 * parses sequence 1153 into it with JsonUtils.fromMap; unset fields stay 0 or null.
 */
package owon.sdk.entity;

public class z_UpdateLightColorTempbean extends BaseBean {
    private String ieee;
    private int ep;
    private int colorTemp;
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

    public int getColorTemp() {
        return colorTemp;
    }

    public void setColorTemp(int colorTemp) {
        this.colorTemp = colorTemp;
    }

    public int getCache() {
        return cache;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }
}
