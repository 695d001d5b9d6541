/*
 * Carries a light's reported state: switchgear as a string, brightness and colortemp as ints,
 * isNew and cache, and the ieee and ep that name the device. DeviceManager2 builds it with
 * JsonUtils.fromMap for sequence 1142, which is the command its setDeviceState and enableDevice
 * send for lights. Fields the reply lacks keep 0 or null.
 */
package owon.sdk.entity;

public class z_SmartLightBean extends BaseBean {
    private String switchgear;
    private int brightness;
    private int colortemp;
    private int ep;
    private String ieee;
    private int isNew;
    private int cache;

    public String getSwitchgear() {
        return switchgear;
    }

    public void setSwitchgear(String switchgear) {
        this.switchgear = switchgear;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getColortemp() {
        return colortemp;
    }

    public void setColortemp(int colortemp) {
        this.colortemp = colortemp;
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

    public int getCache() {
        return cache;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }
}
