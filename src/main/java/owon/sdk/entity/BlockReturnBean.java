/*
 * Adds two double arrays, price and startElect, to BaseBean's reply fields; each array is stored
 * and returned as given, not copied.
 */
package owon.sdk.entity;

public class BlockReturnBean extends BaseBean {
    private double[] price;
    private double[] startElect;

    public double[] getPrice() {
        return price;
    }

    public void setPrice(double[] price) {
        this.price = price;
    }

    public double[] getStartElect() {
        return startElect;
    }

    public void setStartElect(double[] startElect) {
        this.startElect = startElect;
    }
}
