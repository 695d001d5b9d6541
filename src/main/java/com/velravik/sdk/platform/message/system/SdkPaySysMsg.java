/*
 * Payment notice message: adds service, device, pay day, trial length with its unit, card number
 * and amount to the base fields.
 */
package com.velravik.sdk.platform.message.system;

public class SdkPaySysMsg extends SdkBaseSysMsg {
    public String serviceName;
    public String deviceName;
    public String payDay;
    public int trailTimeSize;
    public String trailTimeUnit;
    public String cardNumber;
    public String money;
}
