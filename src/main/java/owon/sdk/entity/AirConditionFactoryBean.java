/*
 * Holds one air conditioner remote code row: brand, remote model and integer pairing code.
 * AirConditionDao fills it in read and stores it through add, and it inherits the reply fields of
 * BaseBean.
 */
package owon.sdk.entity;

public class AirConditionFactoryBean extends BaseBean {
    private String remoteModel;
    private String factoryName;
    private int code;

    public String getRemoteModel() {
        return remoteModel;
    }

    public void setRemoteModel(String remoteModel) {
        this.remoteModel = remoteModel;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
