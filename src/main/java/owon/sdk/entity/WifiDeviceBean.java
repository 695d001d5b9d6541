/*
 * Describes one network entry by bssid, ssid, password, capabilities, frequency and level.
 * Instances are ordered by level, so sorting a list of them puts the highest level first.
 */
package owon.sdk.entity;

public class WifiDeviceBean extends BaseBean implements Comparable<WifiDeviceBean> {
    private String bssid;
    private String ssid;
    private String password;
    private String capabilities;
    private int frequency;
    private int level;

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Stronger signal first. */
    @Override
    public int compareTo(WifiDeviceBean other) {
        // If this.level is -40 and other.level is -70, the result is -70 - (-40) = -30. That is
        // negative, so this bean sorts ahead of the other; equal levels give 0 and keep no
        // preferred order.
        return other.level - level;
    }
}
