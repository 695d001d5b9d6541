/*
 * Carries a single int utc value with a getter and setter.
 */
package owon.sdk.entity;

/**
 * 从X3获取时间实体类
 */
public class z_GetTimeFormSegX3Bean extends BaseBean {
    private int utc;

    public int getUtc() {
        return utc;
    }

    public void setUtc(int utc) {
        this.utc = utc;
    }
}
