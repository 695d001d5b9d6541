/*
 * Holds a light's ieee, ep and colorCapability on top of BaseBean, as public fields with matching
 * accessors.
 */
package owon.sdk.entity;

/**
 * 智能灯应该有哪些颜色功能
 *
 */
public class SmartLightColorCapabilityBean extends BaseBean {
    public String ieee;
    public int ep;
    public int colorCapability;
    public int getColorCapability() {
        return colorCapability;
    }

    public void setColorCapability(int colorCapability) {
        this.colorCapability = colorCapability;
    }

    /**
     * cache starts at 0xff, not 0; like the other public fields it can also be written directly,
     * bypassing its setter.
     */
    public int cache = 0xff;
    public int getCache() {
        return cache;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }

    public SmartLightColorCapabilityBean() {
    }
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




}
