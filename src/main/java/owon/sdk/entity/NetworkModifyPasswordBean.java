/*
 * Carries one integer error type on top of BaseBean, reading 0 until setErrType stores a value.
 */
package owon.sdk.entity;

public class NetworkModifyPasswordBean extends BaseBean{

    private int errType;

    public int getErrType() {
        return errType;
    }

    public void setErrType(int errType) {
        this.errType = errType;
    }
}
