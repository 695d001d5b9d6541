/*
 * Holds an area string, a dst flag and a timezone value. The timezone is a float, so fractional
 * values such as 5.5 can be stored, and dst defaults to false.
 */
package owon.sdk.entity;

public class z_GetTimezoneFormSegX3Bean extends BaseBean {
    private String area;
    private boolean dst;
    private float timezone;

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
