/*
 * Holds the two integer values ctrlSeqOfOper and sysTypeCfg. Both start at 0, and their setters
 * store any int unchecked.
 */
package owon.sdk.entity;

public class PCT503QuerySystemModeBean extends BaseBean {

    private int ctrlSeqOfOper;
    private int sysTypeCfg;

    public int getCtrlSeqOfOper() {
        return ctrlSeqOfOper;
    }

    public void setCtrlSeqOfOper(int ctrlSeqOfOper) {
        this.ctrlSeqOfOper = ctrlSeqOfOper;
    }

    public int getSysTypeCfg() {
        return sysTypeCfg;
    }

    public void setSysTypeCfg(int sysTypeCfg) {
        this.sysTypeCfg = sysTypeCfg;
    }
}
