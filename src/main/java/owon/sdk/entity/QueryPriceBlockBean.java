/*
 * Holds a tiered price reply: a price type flag and two double arrays, the tier prices and the
 * starting energy of each tier. Both arrays are null until set.
 */
package owon.sdk.entity;

public class QueryPriceBlockBean extends BaseBean {

    private int priceFlag;//返回电价类型 0平价 1分时 2阶梯
    private double[] blockPrice;//阶梯电价，附带单位
    private double[] startElect;//每个阶梯起始电量千瓦时


    public int getPriceFlag() {
        return priceFlag;
    }

    public void setPriceFlag(int priceFlag) {
        this.priceFlag = priceFlag;
    }

    /**
     * Returns the stored array itself, so a caller's changes alter this bean. The two arrays'
     * lengths are never compared.
     */
    public double[] getBlockPrice() {
        return blockPrice;
    }

    public void setBlockPrice(double[] blockPrice) {
        this.blockPrice = blockPrice;
    }

    public double[] getStartElect() {
        return startElect;
    }

    public void setStartElect(double[] startElect) {
        this.startElect = startElect;
    }
}
