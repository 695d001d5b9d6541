package owon.sdk.entity;

import java.io.Serializable;

public class Pct502ParameterBean extends BaseBean implements Serializable {

    /**
     * localTemp and the two setpoints are ints with no unit stated in this class.
     * Pct503ParameterBean documents 1/100 celsius for its fields of the same names.
     */
    private int localTemp;

    private int humidity;

    /**
     * 系统设定的加热温度点
     */
    private int heatTemper;

    /**
     * 系统设定的冷却温度点
     */
    private int coolTemper;

    /**
     * 当前温控器的模式 请对照下表：
     * 状态值	    模式
     * 0x00	    关闭
     * 0x01	    制冷
     * 0x03	    自动
     * 0x04	    加热
     * 0x05	    应急加热
     * 0x07	    干燥
     * 0x08	    睡眠模式
     */
    private int mode;

    /**
     * 风扇的模式 0 auto 1 on
     */
    private int fanMode;

    /**
     * 运行状态
     * 状态值	    状态
     * 0x00	    关闭
     * 0x01	    制冷
     * 0x02	    第二级制冷
     * 0x03	    第三级制冷
     * 0x04	    加热
     * 0x05	    第二级加热
     * 0x06	    第三级加热
     * 0x07	    风扇
     * 0x08	    第二级风扇
     * 0x09	    第三级风扇
     * 0x0A	    辅助加热
     * 0x0B	    第二级辅助加热
     * 0x0C	    第三级辅助加热
     */
    private int running;

    /**
     * 运行状态下的模式
     * 状态值	        模式
     * 0x00	        无
     * 0x01	        加热
     * 0x02	        冷却
     * 0x04	        风扇
     * 0x05	        加热+风扇
     * 0x06	        冷却+风扇
     */
    private int runningMode;

    /**
     * 0  未占用
     * 1  占用
     */
    private int occupancy;

    /**
     * 255 取消保持
     * 1 暂时保持
     */
    private int hold;

    /**
     * 255 取消保持
     * 0 停止hold在温度设定
     * 1 长时间保持hold在温度设定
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
     * 第一次返回的时保存的数据（用于回显）
     */
    private int isNew;

    private String ieee;

    private int ep;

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

    public void setLocalTemp(int localTemp) {
        this.localTemp = localTemp;
    }

    public int getHumidity() {
        return humidity;
    }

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
     * Only 0 and 1 are listed here, while Pct503ParameterBean adds 2 for its fanMode.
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
     * The combined codes are bitwise ORs of the single ones: 0x05 = 0x01 | 0x04 is heat+fan, and
     * 0x06 = 0x02 | 0x04 is cool+fan.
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
     * hold starts at 0, which is neither listed code, so set 255 or 1 explicitly.
     */
    public void setHold(int hold) {
        this.hold = hold;
    }

    public int getHoldDuration() {
        return holdDuration;
    }

    /**
     * Values 2 to 65534 are minutes, so 90 holds for an hour and a half. The field starts at 0,
     * which means stop, not 255 cancel.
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

    /**
     * No value codes for isNew are defined here, and it starts at 0.
     */
    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
