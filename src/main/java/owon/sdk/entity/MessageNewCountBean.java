/*
 * Carries a single int count, which stays 0 until setNumber is called.
 */
package owon.sdk.entity;

public class MessageNewCountBean extends BaseBean {
    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
