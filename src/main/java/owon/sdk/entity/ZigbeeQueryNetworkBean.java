/*
 * Holds network parameters: a status flag, transmit power, radio channel, PAN ID and extended PAN
 * ID string, each with plain accessors.
 */
package owon.sdk.entity;

/**
 * 查询网络信息实体类
 */
public class ZigbeeQueryNetworkBean extends BaseBean {
    /**
     * The fields have package access, so any class in owon.sdk.entity can read or write them
     * without the accessors.
     */
    boolean status; // 状态
    int txPower; // 功率
    int radioChannel; // 无线电频道
    int panID; // PAN ID标识符
    String ePID; // 扩展的PAN标识符

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getTxPower() {
        return txPower;
    }

    public void setTxPower(int txPower) {
        this.txPower = txPower;
    }

    public int getRadioChannel() {
        return radioChannel;
    }

    public void setRadioChannel(int radioChannel) {
        this.radioChannel = radioChannel;
    }

    public int getPanID() {
        return panID;
    }

    public void setPanID(int panID) {
        this.panID = panID;
    }

    /**
     * The accessor names keep the field's lower-case "e" (getePID, setePID), and bean-style
     * property lookup will use those names.
     */
    public String getePID() {
        return ePID;
    }

    public void setePID(String ePID) {
        this.ePID = ePID;
    }
}
