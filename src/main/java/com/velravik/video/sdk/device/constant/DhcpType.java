/*
 * Pairs network mode codes 0 (manual) and 1 (DHCP) with enum constants; getDhcpType returns null
 * for any other code, such as 2.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：设备网络模式
 */
public enum DhcpType {

    /**
     * 手动模式
     */
    MANUAL(0),

    /**
     * 自动DHCP模式
     */
    DHCP(1);
    ;

    private int num;

    DhcpType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static DhcpType getDhcpType(int num) {
        if (num == MANUAL.num) return MANUAL;
        else if (num == DHCP.num) return DHCP;
        else return null;
    }
}
