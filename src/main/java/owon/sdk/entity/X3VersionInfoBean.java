/*
 * Describes available X3 and main-board firmware. It holds an int flag for whether X3 needs an
 * upgrade, the byte size, version string, download URL and verification string for each image.
 */
package owon.sdk.entity;

/**
 * X3版本信息
 */

public class X3VersionInfoBean extends BaseBean {
    private int X3New;// 0：X3不需要升级，X3New值为1，是X3需要升级
    /**
     * The sizes are ints, so an image larger than Integer.MAX_VALUE bytes cannot be represented.
     */
    private int NewX3Size; // X3新版本文件 bin文件长度
    private int NewZBSize; // 主板新版本文件bin文件大小
    private String VerX3; // 最新版本X3号
    private String VerZB; // 最新版本主板号
    private String URLX3; // 网络获取X3版本文件下载路径
    private String URLZB; // 网络获取主板版本文件下载路径
    private String VerifyX3; // 校验信息X3
    private String VerifyZB; // 校验信息ZB

    public int getX3New() {
        return X3New;
    }

    /**
     * The fields begin with capital letters, so the setters assign without "this." and there is no
     * clash with the lower-case parameter names.
     */
    public void setX3New(int x3New) {
        X3New = x3New;
    }

    public int getNewX3Size() {
        return NewX3Size;
    }

    public void setNewX3Size(int newX3Size) {
        NewX3Size = newX3Size;
    }

    public int getNewZBSize() {
        return NewZBSize;
    }

    public void setNewZBSize(int newZBSize) {
        NewZBSize = newZBSize;
    }

    public String getVerX3() {
        return VerX3;
    }

    public void setVerX3(String verX3) {
        VerX3 = verX3;
    }

    public String getVerZB() {
        return VerZB;
    }

    public void setVerZB(String verZB) {
        VerZB = verZB;
    }

    /**
     * The getter names keep the field's capital letters (getURLX3, getURLZB). Reflection-based
     * tools that derive property names from getters will see these names.
     */
    public String getURLX3() {
        return URLX3;
    }

    public void setURLX3(String uRLX3) {
        URLX3 = uRLX3;
    }

    public String getURLZB() {
        return URLZB;
    }

    public void setURLZB(String uRLZB) {
        URLZB = uRLZB;
    }

    public String getVerifyX3() {
        return VerifyX3;
    }

    public void setVerifyX3(String verifyX3) {
        VerifyX3 = verifyX3;
    }

    public String getVerifyZB() {
        return VerifyZB;
    }

    public void setVerifyZB(String verifyZB) {
        VerifyZB = verifyZB;
    }
}
