package owon.sdk.entity;

/**
 * Holds a colorX and colorY pair as ints, both 0 until set.
 */
public class SmartLightSetRGBBean extends BaseBean {
    /**
     * Declared public, so callers can read or write them directly as well as through the
     * accessors.
     */
    public int colorX;
    public int colorY;

    public int getColorX() {
        return colorX;
    }

    public void setColorX(int colorX) {
        this.colorX = colorX;
    }

    public int getColorY() {
        return colorY;
    }

    public void setColorY(int colorY) {
        this.colorY = colorY;
    }
}
