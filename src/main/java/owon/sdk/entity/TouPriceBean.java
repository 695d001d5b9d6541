package owon.sdk.entity;

/**
 * Describes one price entry: a lable string, a unit string, a double price, and four ints (index,
 * id, currency and color). Every field has a plain getter and setter with no validation, and each
 * int starts at 0.
 */
public class TouPriceBean extends BaseBean {
    private String lable;
    /**
     * Stored as a double, so fractional prices are kept as given.
     */
    private double price;
    private int index;
    private int id;
    private String unit;
    private int currency;
    private int color;

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
