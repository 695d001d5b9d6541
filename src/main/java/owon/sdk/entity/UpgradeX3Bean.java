/*
 * Holds an int version and, for each of x3 and zb, a file, a url and a verify string. All are
 * plain fields on top of BaseBean, with getters and setters and no checks.
 */
package owon.sdk.entity;

public class UpgradeX3Bean extends BaseBean {
    private int version;
    private String filex3;
    private String filezb;
    private String urlx3;
    private String urlzb;
    private String verifyx3;
    /**
     * This field is spelled verivyzb, unlike verifyx3, so code that sets or reads the zb value
     * must use getVerivyzb and setVerivyzb.
     */
    private String verivyzb;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFilex3() {
        return filex3;
    }

    public void setFilex3(String filex3) {
        this.filex3 = filex3;
    }

    public String getFilezb() {
        return filezb;
    }

    public void setFilezb(String filezb) {
        this.filezb = filezb;
    }

    public String getUrlx3() {
        return urlx3;
    }

    public void setUrlx3(String urlx3) {
        this.urlx3 = urlx3;
    }

    public String getUrlzb() {
        return urlzb;
    }

    public void setUrlzb(String urlzb) {
        this.urlzb = urlzb;
    }

    public String getVerifyx3() {
        return verifyx3;
    }

    public void setVerifyx3(String verifyx3) {
        this.verifyx3 = verifyx3;
    }

    public String getVerivyzb() {
        return verivyzb;
    }

    public void setVerivyzb(String verivyzb) {
        this.verivyzb = verivyzb;
    }
}
