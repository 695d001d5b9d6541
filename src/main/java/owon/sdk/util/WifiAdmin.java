package owon.sdk.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;
import java.util.Vector;

import owon.sdk.entity.WifiDeviceBean;

/**
 * Scans for Wi-Fi access points and joins one. connecting is set while a join started here waits
 * for the system's CONNECTED broadcast; the listener hears at once only of a join that was refused.
 */
public class WifiAdmin {
    public static boolean connecting;

    public enum WifiCipher {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS
    }

    private final WifiManager wifiManager;
    private ConnectionListener listener;
    private Vector<WifiDeviceBean> scanList = new Vector<WifiDeviceBean>();

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    /** The current network's name without quotes, or "" when there is none. */
    public String getWifiName() {
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        return ssid == null || "<unknown ssid>".equals(ssid) ? "" : ssid.replace("\"", "");
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /** The access points of the last scan, one per SSID; refresh starts a new scan first. */
    public Vector<WifiDeviceBean> scanWifi(boolean refresh) {
        if (refresh) {
            wifiManager.startScan();
        }
        scanList = new Vector<WifiDeviceBean>();
        List<ScanResult> results = wifiManager.getScanResults();
        for (int i = 0; results != null && i < results.size(); i++) {
            ScanResult r = results.get(i);
            boolean seen = r.SSID == null || r.SSID.length() == 0;
            for (int j = 0; j < scanList.size() && !seen; j++) {
                seen = scanList.get(j).getSsid().equals(r.SSID);
            }
            if (!seen) {
                WifiDeviceBean bean = new WifiDeviceBean();
                bean.setSsid(r.SSID);
                bean.setBssid(r.BSSID);
                bean.setCapabilities(r.capabilities);
                bean.setFrequency(r.frequency);
                bean.setLevel(r.level);
                scanList.add(bean);
            }
        }
        return scanList;
    }

    public Vector<WifiDeviceBean> startScan(boolean refresh) {
        return scanWifi(refresh);
    }

    public Vector<WifiDeviceBean> getScanList(boolean refresh) {
        return scanWifi(refresh);
    }

    public Vector<WifiDeviceBean> scanWifiList(boolean refresh) {
        return scanWifi(refresh);
    }

    public Vector<WifiDeviceBean> getScanResults(boolean refresh) {
        return scanWifi(refresh);
    }

    public Vector<WifiDeviceBean> getWifiList(boolean refresh) {
        return refresh ? scanWifi(true) : scanList;
    }

    public Vector<WifiDeviceBean> getCameraApList() {
        return scanWifi(true);
    }

    /**
     * Adds the network and switches to it. A refused join is told to the listener at once; an
     * accepted one ends with the system's CONNECTED broadcast, which the caller's receiver waits
     * for while its own connecting flag is still set (the listener clears it).
     */
    public void connect(String ssid, String password, WifiCipher cipher, int index) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (cipher == WifiCipher.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
        } else if (cipher == WifiCipher.WIFICIPHER_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int id = wifiManager.addNetwork(config);
        connecting = id >= 0 && wifiManager.enableNetwork(id, true);
        if (listener != null && !connecting) {
            listener.connect(false, index);
        }
    }

    public void connectWifi(String ssid, String password, WifiCipher cipher, int index) {
        connect(ssid, password, cipher, index);
    }
}
