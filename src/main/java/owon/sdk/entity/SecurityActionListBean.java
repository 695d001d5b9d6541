/*
 * Carries a list of ActionInfoBean entries together with the Rcount, Rpage and Rpagecount ints, on
 * top of whatever BaseBean holds.
 */
package owon.sdk.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 安防动作列表
 *
 */
public class SecurityActionListBean extends BaseBean {
    /**
     * Starts as an empty list, so getActionInfo returns a list rather than null until
     * setActionInfo replaces it, possibly with null; the list is shared, not copied.
     */
    private List<ActionInfoBean> actionInfo = new ArrayList<ActionInfoBean>();
    private int Rcount;
    private int Rpage;
    private int Rpagecount;

    public List<ActionInfoBean> getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(List<ActionInfoBean> actionInfo) {
        this.actionInfo = actionInfo;
    }

    public int getRcount() {
        return Rcount;
    }

    public void setRcount(int rcount) {
        Rcount = rcount;
    }

    public int getRpage() {
        return Rpage;
    }

    public void setRpage(int rpage) {
        Rpage = rpage;
    }

    public int getRpagecount() {
        return Rpagecount;
    }

    public void setRpagecount(int rpagecount) {
        Rpagecount = rpagecount;
    }
}
