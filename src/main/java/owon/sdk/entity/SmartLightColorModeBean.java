/*
 * Holds a light's ieee, ep and colorMode with cache starting at 0xff. The fields are public, so
 * they can be read or written directly, and the colorMode accessors are named getColormode and
 * setColormode.
 */
package owon.sdk.entity;

/**
 * 颜色模式信息
 */
public class SmartLightColorModeBean extends BaseBean {
    public String ieee;
    public int ep;
    public int colorMode;
    public int cache = 0xff;
    public SmartLightColorModeBean() {
    }
    public int getCache() {
        return cache;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }

    public String getIeee() {
        return ieee;
    }

    public int getColormode() {
        return colorMode;
    }

    public void setColormode(int colorMode) {
        this.colorMode = colorMode;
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

}
