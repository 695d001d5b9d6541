/*
 * Carries an SSID and key together with a Vector of WifiDeviceBean entries.
 */
package owon.sdk.entity;

import java.util.Vector;

/**
 * wifi查询路由器
 ***/

public class WIFIQueryAPBean extends BaseBean {
    private String ssid;
    private String sskey;
    /**
     * This is null until the setter runs. The getter hands back the same Vector instance, so
     * changes a caller makes to it are visible through this bean.
     */
    private Vector<WifiDeviceBean> wifiDeviceBeanList;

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

    public Vector<WifiDeviceBean> getWifiDeviceBeanList() {
        return wifiDeviceBeanList;
    }

    public void setWifiDeviceBeanList(Vector<WifiDeviceBean> wifiDeviceBeanList) {
        this.wifiDeviceBeanList = wifiDeviceBeanList;
    }
}
