/*
 * Adds one double price to BaseBean's reply fields; 0.0 until set.
 */
package owon.sdk.entity;

public class FlatRateBean extends BaseBean {
    private double price;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
