/*
 * Holds the target of a system-mode command as a device identifier string, an endpoint, and an
 * integer mode code that getMode turns into a mode name.
 */
package owon.sdk.entity;

public class WA201SetupSystemModeBean extends BaseBean {
    /**
     * The default 0xff matches no branch in getMode, so getMode returns null until a known code is
     * set.
     */
    private int mode = 0xff;
    private String ieee;
    private int ep;

    /**
     * Takes an int through setMode but gives back a String. Any code other than 0x01, 0x03, 0x04,
     * 0x07 or 0x08 gives null.
     */
    public String getMode() {
        if (mode == 0x03) {// cool
            return "cool";
        } else if (mode == 0x04) {// heat
            return "heat";
        } else if (mode == 0x01) {// auto
            return "auto";
        } else if (mode == 0x07) {// fanOnly
            return "fanOnly";
        } else if (mode == 0x08) {// dry
            return "dry";
        } else {
            return null;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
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
