/*
 * Pairs an int group with a name string. group defaults to 0 and name to null until set.
 */
package owon.sdk.entity;

public class WA201QueryStudyPairNameBean extends BaseBean {
    private int group;
    private String name;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
