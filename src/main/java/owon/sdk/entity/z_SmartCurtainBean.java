/*
 * Carries a curtain's position, an isNew int and the ieee and ep that name the device, each read
 * and set through a plain getter and setter pair; unset fields stay 0 or null.
 */
package owon.sdk.entity;

public class z_SmartCurtainBean extends BaseBean {
    private int position;
    private int ep;
    private String ieee;
    private int isNew;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public String getIeee() {
        return ieee;
    }

    public void setIeee(String ieee) {
        this.ieee = ieee;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
