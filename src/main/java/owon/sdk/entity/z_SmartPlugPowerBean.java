/*
 * Holds raw metering readings and their scaling parameters for one endpoint. It turns them into
 * scaled power and energy figures on request. The getPower and getSumPower methods also save the
 * scaling parameters into the "owon_info" preferences store each time they run. They write their
 * results back into the power and sumPower fields, so those fields hold the last computed value.
 */
package owon.sdk.entity;

import android.content.Context;

import java.io.Serializable;
import java.util.Locale;

import owon.sdk.util.PrefsStore;

/**
 * 智能功率插座功率、电量、电路分接单元实体类
 */
public class z_SmartPlugPowerBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String ieee;
    public int ep;
    public double power; //功率
    public double sumPower; //用电量
    public double activePower; //活动功率
    public double summation; //用电量
    /**
     * The divisor and multiplier are applied only when they are greater than 1. Leaving them at 0
     * or 1 keeps the raw reading unscaled.
     */
    public double divisor; //除数
    public double mutiplier; //乘数
    /**
     * Only the low three bits of these formatting values are used, as the number of decimal
     * places.
     */
    public double summationFormatting; //总量格式化
    public double demandFormatting; //要求格式化
    public double meteringDeviceStatus; //电能计量设备状态
    public double unitOfMeasure; //测量单位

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

    /**
     * Scales activePower by the multiplier and divisor, divides it by 1000, and rounds it to the
     * decimal places taken from demandFormatting. For example, activePower 12345, multiplier 1,
     * divisor 10 and demandFormatting 0x0A give 1234.5, then 1.2345, then "%.2f", for a result of
     * 1.23.
     */
    public double getPower(Context context) {// 功率
        // The preferences are rewritten on every call with the current factors as text, such as
        // "10.0". Calling this method therefore changes stored settings as well as returning a
        // value.
        PrefsStore proStore = new PrefsStore(context, "owon_info");
        proStore.setDivisor(String.valueOf(getDivisor()));
        proStore.setDemandFormatting(String.valueOf(getDemandFormatting()));
        proStore.setMultiplier(String.valueOf(getMutiplier()));
        double value = getActivePower();
        if (getMutiplier() > 1) {
            value *= getMutiplier();
        }
        // The "> 1" check also keeps a divisor of 0 from dividing the value.
        if (getDivisor() > 1) {
            value /= getDivisor();
        }
        // Masking with 0x07 limits the decimal places to between 0 and 7. For example, 0x0A gives
        // 2.
        int formattingValue = ((int) this.getDemandFormatting()) & 0x07;//小数点
        // When the masked value is 0, plain "%f" is used, which prints six decimal places rather
        // than none.
        String formatting = "%f";
        if (formattingValue != 0) {
            formatting = "%." + String.valueOf(formattingValue) + "f";
        }
        // Locale.ENGLISH makes sure a '.' decimal separator is used, which Double.valueOf needs in
        // order to parse the formatted text back into a number.
        power = Double.valueOf(String.format(Locale.ENGLISH, formatting, value / 1000));
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    /**
     * Follows the same steps as getPower, but uses summation and summationFormatting, and saves
     * summationFormatting to the preferences in place of demandFormatting.
     */
    public double getSumPower(Context context) {// 总功率
        PrefsStore proStore = new PrefsStore(context, "owon_info");
        proStore.setDivisor(String.valueOf(getDivisor()));
        proStore.setSummationFormatting(String.valueOf(getSummationFormatting()));
        proStore.setMultiplier(String.valueOf(getMutiplier()));
        double value = getSummation();
        if (getMutiplier() > 1) {
            value *= getMutiplier();
        }
        if (getDivisor() > 1) {
            value /= getDivisor();
        }
        int formattingValue = ((int) this.getSummationFormatting()) & 0x07;//小数点
        String formatting = "%f";
        if (formattingValue != 0) {
            formatting = "%." + String.valueOf(formattingValue) + "f";
        }

        // The result is cached in sumPower. setSumPowr writes the same field, and the next call
        // here overwrites it.
        sumPower = Double.valueOf(String.format(Locale.ENGLISH, formatting, value / 1000));
        return sumPower;
    }

    /**
     * The name is spelled setSumPowr, so any caller or reflection lookup must use that exact
     * spelling.
     */
    public void setSumPowr(double sumPower) {
        this.sumPower = sumPower;
    }

    public double getActivePower() {
        return activePower;
    }

    public void setActivePower(double activePower) {
        this.activePower = activePower;

    }

    public double getSummation() {
        return summation;
    }

    public void setSummation(double summation) {
        this.summation = summation;
    }

    public double getDivisor() {
        return divisor;
    }

    public void setDivisor(double divisor) {
        this.divisor = divisor;
    }

    public double getMutiplier() {
        return mutiplier;
    }

    public void setMutiplier(double mutiplier) {
        this.mutiplier = mutiplier;
    }

    public double getSummationFormatting() {
        return summationFormatting;
    }

    public void setSummationFormatting(double summationFormatting) {
        this.summationFormatting = summationFormatting;
    }

    public double getDemandFormatting() {
        return demandFormatting;
    }

    public void setDemandFormatting(double demandFormatting) {
        this.demandFormatting = demandFormatting;
    }

    public double getMeteringDeviceStatus() {
        return meteringDeviceStatus;

    }

    public void setMeteringDeviceStatus(double meteringDeviceStatus) {
        this.meteringDeviceStatus = meteringDeviceStatus;

    }

    public double getUnitofMeasure() {
        return unitOfMeasure;
    }

    public void setUnitofMeasure(double unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;

    }

}
