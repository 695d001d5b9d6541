/*
 * A gateway reply that adds a switchgear number, an ieee string and an ep number to the success,
 * text and sequence fields of BaseBean.
 */
package owon.sdk.entity;

public class BaseReturnBean extends BaseBean {
    private int switchgear;
    private String ieee;
    private int ep;

    public int getSwitchgear() {
        return switchgear;
    }

    public void setSwitchgear(int switchgear) {
        this.switchgear = switchgear;
    }

    public String getIeee() {
        return ieee;
    }

    public void setIeee(String ieee) {
        this.ieee = ieee;
    }

    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }
}
