package owon.sdk.entity;

/**
 * Holds price entries as four separate arrays: name, price, currency and id. Each setter keeps the
 * passed array itself, so later edits by the caller are visible here.
 */
public class TouPriceReturnBean extends BaseBean {
    private String[] name;
    private double[] price;
    private int[] currency;
    private int[] id;

    public String[] getName() {
        return name;
    }

    public void setName(String[] name) {
        this.name = name;
    }

    public double[] getPrice() {
        return price;
    }

    public void setPrice(double[] price) {
        this.price = price;
    }

    public int[] getCurrency() {
        return currency;
    }

    public void setCurrency(int[] currency) {
        this.currency = currency;
    }

    public int[] getId() {
        return id;
    }

    public void setId(int[] id) {
        this.id = id;
    }
}
