/*
 * Holds responses in memory: a CO2 ratio, realtime and price strings, budget and usage JSON
 * strings for year, month and day, a year range and a Time. Each string has its own received flag,
 * and no method ties a flag to its string, so callers must set both separately and check the flag
 * before trusting the string. There is no logic or synchronisation here, and fields start as 0,
 * false or null until set.
 */
package com.symerex.response;

import android.text.format.Time;

public class ResponseCache {
    /**
     * Stays at 0.0 until setCo2Ratio is called.
     */
    private double co2Ratio;
    /**
     * Every received flag starts false, and no method here sets or clears one when data is stored
     * or replaced.
     */
    private boolean realtimeReceived;
    private String realtimeData;
    private boolean priceReceived;
    private String priceData;
    private boolean yearBudgetReceived;
    /**
     * Kept as raw text; nothing in this class parses or validates it.
     */
    private String yearBudgetJson;
    private boolean yearUsageReceived;
    private String yearUsageJson;
    private boolean monthBudgetReceived;
    private String monthBudgetJson;
    private boolean monthUsageReceived;
    private String monthUsageJson;
    private boolean dayBudgetReceived;
    private String dayBudgetJson;
    private boolean dayUsageReceived;
    private String dayUsageJson;
    /**
     * startYear and endYear are stored independently, with no check that the start comes before
     * the end.
     */
    private int startYear;
    private int endYear;
    /**
     * Held by reference: setTime stores the caller's object and getTime returns that same object,
     * so later changes to it show through the cache.
     */
    private Time time;

    public double getCo2Ratio() {
        return co2Ratio;
    }

    public void setCo2Ratio(double co2Ratio) {
        this.co2Ratio = co2Ratio;
    }

    public boolean isRealtimeReceived() {
        return realtimeReceived;
    }

    /**
     * Updates only the flag; realtimeData keeps whatever it held, including null.
     */
    public void setRealtimeReceived(boolean realtimeReceived) {
        this.realtimeReceived = realtimeReceived;
    }

    public String getRealtimeData() {
        return realtimeData;
    }

    /**
     * Accepts null and leaves realtimeReceived unchanged.
     */
    public void setRealtimeData(String realtimeData) {
        this.realtimeData = realtimeData;
    }

    public boolean isPriceReceived() {
        return priceReceived;
    }

    public void setPriceReceived(boolean priceReceived) {
        this.priceReceived = priceReceived;
    }

    public String getPriceData() {
        return priceData;
    }

    public void setPriceData(String priceData) {
        this.priceData = priceData;
    }

    public boolean isYearBudgetReceived() {
        return yearBudgetReceived;
    }

    public void setYearBudgetReceived(boolean yearBudgetReceived) {
        this.yearBudgetReceived = yearBudgetReceived;
    }

    public String getYearBudgetJson() {
        return yearBudgetJson;
    }

    public void setYearBudgetJson(String yearBudgetJson) {
        this.yearBudgetJson = yearBudgetJson;
    }

    public boolean isYearUsageReceived() {
        return yearUsageReceived;
    }

    public void setYearUsageReceived(boolean yearUsageReceived) {
        this.yearUsageReceived = yearUsageReceived;
    }

    public String getYearUsageJson() {
        return yearUsageJson;
    }

    public void setYearUsageJson(String yearUsageJson) {
        this.yearUsageJson = yearUsageJson;
    }

    public boolean isMonthBudgetReceived() {
        return monthBudgetReceived;
    }

    public void setMonthBudgetReceived(boolean monthBudgetReceived) {
        this.monthBudgetReceived = monthBudgetReceived;
    }

    public String getMonthBudgetJson() {
        return monthBudgetJson;
    }

    public void setMonthBudgetJson(String monthBudgetJson) {
        this.monthBudgetJson = monthBudgetJson;
    }

    public boolean isMonthUsageReceived() {
        return monthUsageReceived;
    }

    public void setMonthUsageReceived(boolean monthUsageReceived) {
        this.monthUsageReceived = monthUsageReceived;
    }

    public String getMonthUsageJson() {
        return monthUsageJson;
    }

    public void setMonthUsageJson(String monthUsageJson) {
        this.monthUsageJson = monthUsageJson;
    }

    public boolean isDayBudgetReceived() {
        return dayBudgetReceived;
    }

    public void setDayBudgetReceived(boolean dayBudgetReceived) {
        this.dayBudgetReceived = dayBudgetReceived;
    }

    public String getDayBudgetJson() {
        return dayBudgetJson;
    }

    public void setDayBudgetJson(String dayBudgetJson) {
        this.dayBudgetJson = dayBudgetJson;
    }

    public boolean isDayUsageReceived() {
        return dayUsageReceived;
    }

    public void setDayUsageReceived(boolean dayUsageReceived) {
        this.dayUsageReceived = dayUsageReceived;
    }

    public String getDayUsageJson() {
        return dayUsageJson;
    }

    /**
     * Storing a day usage string leaves dayUsageReceived as it was.
     */
    public void setDayUsageJson(String dayUsageJson) {
        this.dayUsageJson = dayUsageJson;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getEndYear() {
        return endYear;
    }

    /**
     * Accepts any int, including one below startYear.
     */
    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public Time getTime() {
        return time;
    }

    public void setTime(Time time) {
        this.time = time;
    }
}
