package com.velravik.video.addDevice.entity;

/**
 * Wi-Fi name and password the user typed for smart configuration; WifiCache stores it as JSON.
 */
public class WifiInfoEntity {
    private String ssid;
    private String password;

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
}
