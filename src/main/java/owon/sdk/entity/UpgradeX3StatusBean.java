/*
 * Holds the result of an X3 upgrade as three integers: an overall status, plus one error index for
 * the file upgrade and one for the main-board upgrade, each set and read through plain accessors.
 */
package owon.sdk.entity;

/**
 * 更新X3状态
 */
public class UpgradeX3StatusBean extends BaseBean {
    private int status; // 状态，
    private int filex3; // 文件升级错误序号
    private int filezb; // 主板升级错误序号

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFilex3() {
        return filex3;
    }

    public void setFilex3(int filex3) {
        this.filex3 = filex3;
    }

    public int getFilezb() {
        return filezb;
    }

    public void setFilezb(int filezb) {
        this.filezb = filezb;
    }
}
