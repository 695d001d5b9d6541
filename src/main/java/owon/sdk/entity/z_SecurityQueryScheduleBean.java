/*
 * Holds a two-dimensional Integer array plus startNum and count ints.
 */
package owon.sdk.entity;

public class z_SecurityQueryScheduleBean extends BaseBean {
    /**
     * Uses boxed Integer elements, so single cells may be null, unlike the int fields below, which
     * default to 0.
     */
    private Integer[][] value;
    private int startNum;
    private int count;

    public Integer[][] getValue() {
        return value;
    }

    public void setValue(Integer[][] value) {
        this.value = value;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
