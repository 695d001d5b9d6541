/*
 * Holds one alarm configuration as plain integer settings, a fixed 30-slot region array and a plan
 * for each of seven days. The constructor fills all seven day slots, so getDays never hands back a
 * null entry. Both arrays are final and their getters return the live arrays, so callers change
 * this object by writing into them; only setRegionSetting copies values in.
 */
package com.evmevex.qysdk;

public class QYAlarmConfig {
    private int enable;
    private int sensitive;
    /**
     * Always exactly 30 entries, whatever length setRegionSetting is given.
     */
    private final int[] regionSetting = new int[30];
    private int buzzerMoo;/**蜂鸣次数*/
    private int alarmOut;
    private int record;
    private int preRecord;
    private int shotSnap;
    private int sendEmail;
    private int sendFtp;
    private int interval;
    private int curIndex;
    private final QYSetDayPlan days[] = new QYSetDayPlan[7];

    public QYAlarmConfig() {
        // Fills every slot up front, so callers can modify the day plans in place without null
        // checks.
        for (int i = 0;i < 7;i++){//初始化
            days[i] = new QYSetDayPlan();
        }
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getSensitive() {
        return sensitive;
    }

    public void setSensitive(int sensitive) {
        this.sensitive = sensitive;
    }

    public int[] getRegionSetting() {
        return regionSetting;
    }

    public void setRegionSetting(int[] regionSetting) {
        // Copies the first 30 values and zero-fills the rest, so values left over from an earlier
        // call never remain; for example, a 10-element input sets indices 10 to 29 to 0, and
        // entries past index 29 are ignored. A null argument throws NullPointerException at the
        // length check.
        for (int i = 0;i < 30;i++){
            if (i < regionSetting.length){
                this.regionSetting[i] = regionSetting[i];
            }else {
                this.regionSetting[i] = 0;
            }
        }
    }

    public int getBuzzerMoo() {
        return buzzerMoo;
    }

    public void setBuzzerMoo(int buzzerMoo) {
        this.buzzerMoo = buzzerMoo;
    }

    public int getAlarmOut() {
        return alarmOut;
    }

    public void setAlarmOut(int alarmOut) {
        this.alarmOut = alarmOut;
    }

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public int getPreRecord() {
        return preRecord;
    }

    public void setPreRecord(int preRecord) {
        this.preRecord = preRecord;
    }

    public int getShotSnap() {
        return shotSnap;
    }

    public void setShotSnap(int shotSnap) {
        this.shotSnap = shotSnap;
    }

    public int getSendEmail() {
        return sendEmail;
    }

    public void setSendEmail(int sendEmail) {
        this.sendEmail = sendEmail;
    }

    public int getSendFtp() {
        return sendFtp;
    }

    public void setSendFtp(int sendFtp) {
        this.sendFtp = sendFtp;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    /**
     * Returns the internal array itself, so edits to its elements change this configuration
     * directly.
     */
    public QYSetDayPlan[] getDays() {
        return days;
    }
}
