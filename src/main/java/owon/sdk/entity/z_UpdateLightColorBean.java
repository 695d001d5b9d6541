/*
 * Holds a colour as colorX and colorY with a cache int, mapped from sequence 1154. The two
 * coordinates are public fields as well as properties, and the bean carries no ieee or ep.
 */
package owon.sdk.entity;

public class z_UpdateLightColorBean extends BaseBean {
    public int colorX;
    public int colorY;
    private int cache;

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

    public int getCache() {
        return cache;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }
}
