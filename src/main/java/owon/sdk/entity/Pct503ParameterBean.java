package owon.sdk.entity;

import java.io.Serializable;

/**
 * Unlike Pct501ParameterBean, temperatures here are integer hundredths and modes are integer
 * codes.
 */
public class Pct503ParameterBean extends BaseBean implements Serializable {

    /**
     * 本地温度，unit： 1/100 celsius
     */
    private int localTemp;

    /**
     * 0.01%
     */
    private int humidity;

    /**
     * 在加热模式中，系统设定的加热温度点
     * unit： 1/100 celsius
     */
    private int heatTemper;

    /**
     * 制冷温度
     * unit： 1/100 celsius
     */
    private int coolTemper;

    /**
     * 当前温控器的模式
     * 状态值	模式
     * 0x00	关闭
     * 0x01	制冷
     * 0x03	自动
     * 0x04	加热
     * 0x05	应急加热
     * 0x07	干燥
     * 0x08	睡眠模式
     */
    private int mode;

    /**
     * 风扇的模式 0 auto 1 on 2 Circulation
     */
    private int fanMode;

    /**
     * 运行状态
     * 状态值	状态
     * 0x00	关闭
     * 0x01	制冷
     * 0x02	第二级制冷
     * 0x03	第三级制冷
     * 0x04	加热
     * 0x05	第二级加热
     * 0x06	第三级加热
     * 0x07	风扇
     * 0x08	第二级风扇
     * 0x09	第三级风扇
     * 0x0A	辅助加热
     * 0x0B	第二级辅助加热
     * 0x0C	第三级辅助加热
     */
    private int running;

    /**
     * 运行状态下的模式
     * 状态值	模式
     * 0x00	无
     * 0x01	加热
     * 0x02	冷却
     * 0x04	风扇
     * 0x05	加热+风扇
     * 0x06	冷却+风扇
     */
    private int runningMode;

    /**
     *0  未占用
     * 1  占用
     */
    private int occupancy;

    /**
     * 255 取消保持
     */
    private int hold;

    /**
     * 0  停止hold在温度设定
     * 1  长时间保持hold在温度设定
     * 2-65534 以分钟为单位指定保持持续时间。到持续时间结束后，温度设定将被释放。
     */
    private int holdDuration;

    /**
     * 0 正常显示
     * 1 自动模式
     * 2 安静模式
     */
    private int displayMode;
    /**
     * cache starts at 255 while hold and holdDuration start at 0, so only cache defaults to cancel
     * hold.
     */
    private int cache = 255;
    private String ieee;
    private int ep;
    private int isNew;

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

    public int getLocalTemp() {
        return localTemp;
    }

    /**
     * The unit is 1/100 celsius, so 2150 means 21.50 °C. Divide by 100.0, not 100, to keep the
     * fraction.
     */
    public void setLocalTemp(int localTemp) {
        this.localTemp = localTemp;
    }

    public int getHumidity() {
        return humidity;
    }

    /**
     * The unit is hundredths of a percent, so 4550 means 45.50%.
     */
    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getHeatTemper() {
        return heatTemper;
    }

    public void setHeatTemper(int heatTemper) {
        this.heatTemper = heatTemper;
    }

    public int getCoolTemper() {
        return coolTemper;
    }

    public void setCoolTemper(int coolTemper) {
        this.coolTemper = coolTemper;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getFanMode() {
        return fanMode;
    }

    /**
     * Value 2 exists here but not in Pct502ParameterBean's fanMode.
     */
    public void setFanMode(int fanMode) {
        this.fanMode = fanMode;
    }

    public int getRunning() {
        return running;
    }

    public void setRunning(int running) {
        this.running = running;
    }

    public int getRunningMode() {
        return runningMode;
    }

    /**
     * The combined codes are bitwise ORs: 0x05 = 0x01 | 0x04 and 0x06 = 0x02 | 0x04.
     */
    public void setRunningMode(int runningMode) {
        this.runningMode = runningMode;
    }

    public int getOccupancy() {
        return occupancy;
    }

    public void setOccupancy(int occupancy) {
        this.occupancy = occupancy;
    }

    public int getHold() {
        return hold;
    }

    /**
     * Only 255 is defined for hold here, and the field starts at 0.
     */
    public void setHold(int hold) {
        this.hold = hold;
    }

    public int getHoldDuration() {
        return holdDuration;
    }

    /**
     * Values 2 to 65534 are minutes, so 120 holds for two hours. The field starts at 0, which
     * means stop.
     */
    public void setHoldDuration(int holdDuration) {
        this.holdDuration = holdDuration;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
