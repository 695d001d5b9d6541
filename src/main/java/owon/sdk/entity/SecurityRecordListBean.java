/*
 * Carries a list of LogInfoBean1 entries together with the Rcount, Rpage and Rpagecount ints, on
 * top of BaseBean.
 */
package owon.sdk.entity;

import java.util.List;

/**
 * 安防记录列表
 *
 */
public class SecurityRecordListBean extends BaseBean {
    private int Rcount;
    private int Rpage;
    private int Rpagecount;
    /**
     * Unlike the action list, this field starts null and is package-private, so callers must check
     * for null before iterating; the list passed in is shared, not copied.
     */
    List<LogInfoBean1> listLogInfoBeans;



    public List<LogInfoBean1> getListLogInfoBeans() {
        return listLogInfoBeans;
    }


    public void setListLogInfoBeans(List<LogInfoBean1> listLogInfoBeans) {
        this.listLogInfoBeans = listLogInfoBeans;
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
