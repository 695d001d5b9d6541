/*
 * Carries an area string, a float timezone and a dst flag on top of BaseBean; the float type lets
 * timezone hold fractional values such as 5.5.
 */
package owon.sdk.entity;

/**
 * 更新本地时区数据
 *
 */
public class UpdateTimezoneBean extends BaseBean {
    private String area;
    private float timezone;
    private boolean dst;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public boolean isDst() {
        return dst;
    }

    public void setDst(boolean dst) {
        this.dst = dst;
    }

    public float getTimezone() {
        return timezone;
    }

    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }
}
