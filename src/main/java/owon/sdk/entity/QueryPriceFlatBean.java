/*
 * Holds a flat price reply with the price type flag and a single double price, both 0 until set.
 * setPriceFlag accepts any int, so nothing ties the flag to the flat case.
 */
package owon.sdk.entity;

public class QueryPriceFlatBean extends BaseBean{

    private int priceFlag;//返回电价类型 0平价 1分时 2阶梯

    private double flatPrice;

    public double getFlatPrice() {
        return flatPrice;
    }

    public void setFlatPrice(double flatPrice) {
        this.flatPrice = flatPrice;
    }

    public int getPriceFlag() {
        return priceFlag;
    }

    public void setPriceFlag(int priceFlag) {
        this.priceFlag = priceFlag;
    }
}
