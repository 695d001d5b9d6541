/*
 * Carries one boolean price value, which is false until setPriceValue is called.
 */
package owon.sdk.entity;

public class PriceFlagBean extends BaseBean {

    private boolean priceValue;

    public boolean isPriceValue() {
        return priceValue;
    }

    public void setPriceValue(boolean priceValue) {
        this.priceValue = priceValue;
    }
}
