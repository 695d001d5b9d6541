/*
 * Carries one string, columnname, kept exactly as set and null before any set.
 */
package owon.sdk.entity;

public class PCT503QueryScheduleColumnNameBean extends BaseBean {
    private String columnname;

    public String getColumnname() {
        return columnname;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }
}
