/*
 * Holds an SSID and its key as two nullable strings with plain accessors.
 */
package owon.sdk.entity;

/**
 * 查询wifi信息
 **/
public class WiFiQueryStaBean extends BaseBean {
    private String ssid;
    private String sskey;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSskey() {
        return sskey;
    }

    public void setSskey(String sskey) {
        this.sskey = sskey;
    }

}
