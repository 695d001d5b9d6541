/*
 * Serializable record of one device endpoint's three icon names: for offline, open and closed
 * states. Its fields are public, so code can use them directly as well as through the accessors.
 */
package owon.sdk.entity;

import java.io.Serializable;

/**
 * create ICON
 */
public class z_ICONParameterBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * IEEE and EP are public and set through setIEEE and setEP. Unlike most beans here, this class
     * does not extend BaseBean.
     */
    public String IEEE;
    public int EP;
    //设备离线后显示的图标
    public String iconNameDisconnection;
    //设备打开后显示的图标
    public String iconNameopen;
    //设备关闭后显示的图标
    public String iconNameClose;

    public String getIconNameDisconnection() {
        return iconNameDisconnection;
    }

    public void setIconNameDisconnection(String iconNameDisconnection) {
        this.iconNameDisconnection = iconNameDisconnection;
    }

    public String getIEEE() {
        return IEEE;
    }

    public void setIEEE(String IEEE) {
        this.IEEE = IEEE;
    }

    public int getEP() {
        return EP;
    }

    public void setEP(int EP) {
        this.EP = EP;
    }

    public String getIconNameopen() {
        return iconNameopen;
    }

    public void setIconNameopen(String iconNameopen) {
        this.iconNameopen = iconNameopen;
    }

    public String getIconNameClose() {
        return iconNameClose;
    }

    public void setIconNameClose(String iconNameClose) {
        this.iconNameClose = iconNameClose;
    }
}
