/*
 * Holds a time-of-use price reply: the price type flag, a countdown, and for both the current and
 * the next period a double price plus two text labels. The labels stay null and the numbers 0
 * until set. No setter validates or links the fields, so current-period and next-period values can
 * be filled independently.
 */
package owon.sdk.entity;

public class QueryPriceTouBean extends BaseBean {

    private int priceFlag;//返回电价类型 0平价 1分时 2阶梯

    /**
     * Plain int with no unit fixed by this class; the setter stores any value, including
     * negatives.
     */
    private int countdownTime;//和当前倒计时时间
    private double currentPeriodPrice;//当前时段的电价，附带单位
    private String currentPeriodFlag;//当前电价的货币名称和单位 (字符串）
    private String nextPeriodFlag;//下个时段的货币单位名称
    private String currentPeriodCurrency;//当前时段的货币文件名称
    private String nextPeriodCurrency;//下个时段的货币文件名称
    /**
     * Declared after the label fields, but it is the next period's counterpart of
     * currentPeriodPrice, likewise a double.
     */
    private double nextPeriodPrice;//下个时段的电价和单位。

    public int getPriceFlag() {
        return priceFlag;
    }

    public void setPriceFlag(int priceFlag) {
        this.priceFlag = priceFlag;
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    public double getCurrentPeriodPrice() {
        return currentPeriodPrice;
    }

    public void setCurrentPeriodPrice(double currentPeriodPrice) {
        this.currentPeriodPrice = currentPeriodPrice;
    }

    public String getCurrentPeriodFlag() {
        return currentPeriodFlag;
    }

    public void setCurrentPeriodFlag(String currentPeriodFlag) {
        this.currentPeriodFlag = currentPeriodFlag;
    }

    public String getNextPeriodFlag() {
        return nextPeriodFlag;
    }

    public void setNextPeriodFlag(String nextPeriodFlag) {
        this.nextPeriodFlag = nextPeriodFlag;
    }

    public String getCurrentPeriodCurrency() {
        return currentPeriodCurrency;
    }

    public void setCurrentPeriodCurrency(String currentPeriodCurrency) {
        this.currentPeriodCurrency = currentPeriodCurrency;
    }

    public String getNextPeriodCurrency() {
        return nextPeriodCurrency;
    }

    public void setNextPeriodCurrency(String nextPeriodCurrency) {
        this.nextPeriodCurrency = nextPeriodCurrency;
    }

    public double getNextPeriodPrice() {
        return nextPeriodPrice;
    }

    public void setNextPeriodPrice(double nextPeriodPrice) {
        this.nextPeriodPrice = nextPeriodPrice;
    }
}
