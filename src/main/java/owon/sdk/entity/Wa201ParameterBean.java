/*
 * Serializable snapshot of one device endpoint's climate state. It holds current, heat and cool
 * temperatures; power, mode and swing as strings; four learned-group flags; and integer cache,
 * isNew, pairCode and status values. Every member is a plain field with direct get and set
 * accessors, and no method derives one value from another.
 */
package owon.sdk.entity;

import java.io.Serializable;

public class Wa201ParameterBean extends BaseBean implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized instances compatible across builds, as long as
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private String ieee;
    private int ep;
    /**
     * The cache value starts at 0xFF rather than 0. The accessors pass it through unchanged.
     */
    private int cache = 0xFF;
    /**
     * This is an int, not a boolean. Its getter is getIsNew, so callers compare it numerically.
     */
    private int isNew;
    /**
     * The temperatures default to 0.0. A value never set cannot be told apart from a real reading
     * of zero.
     */
    private double currentTemper, heatTemper, coolTemper;//当前温度、加热温度、降温温度
    /**
     * These strings are null until set, so callers must check for null before comparing them.
     */
    private String power, system, swing;//开关、模式、方向
    /**
     * The four flags default to false. Each one has its own is/set pair.
     */
    private boolean group1isStudy, group2isStudy, group3isStudy, group4isStudy;//是否学习
    /**
     * The pairCode and status values have no default beyond Java's 0. The bean does not check
     * their values.
     */
    private int pairCode;
    private int status;

    public int getCache() {
        return cache;
    }

    public void setCache(int cache) {
        this.cache = cache;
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

    public double getCurrentTemper() {
        return currentTemper;
    }

    public void setCurrentTemper(double currentTemper) {
        this.currentTemper = currentTemper;
    }

    public double getHeatTemper() {
        return heatTemper;
    }

    public void setHeatTemper(double heatTemper) {
        this.heatTemper = heatTemper;
    }

    public double getCoolTemper() {
        return coolTemper;
    }

    public void setCoolTemper(double coolTemper) {
        this.coolTemper = coolTemper;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getSwing() {
        return swing;
    }

    public void setSwing(String swing) {
        this.swing = swing;
    }

    public boolean isGroup1isStudy() {
        return group1isStudy;
    }

    public void setGroup1isStudy(boolean group1isStudy) {
        this.group1isStudy = group1isStudy;
    }

    public boolean isGroup2isStudy() {
        return group2isStudy;
    }

    public void setGroup2isStudy(boolean group2isStudy) {
        this.group2isStudy = group2isStudy;
    }

    public boolean isGroup3isStudy() {
        return group3isStudy;
    }

    public void setGroup3isStudy(boolean group3isStudy) {
        this.group3isStudy = group3isStudy;
    }

    public boolean isGroup4isStudy() {
        return group4isStudy;
    }

    public void setGroup4isStudy(boolean group4isStudy) {
        this.group4isStudy = group4isStudy;
    }

    public int getPairCode() {
        return pairCode;
    }

    public void setPairCode(int pairCode) {
        this.pairCode = pairCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

}
