package owon.sdk.entity;

/**
 * Carries a String array of titles, stored and returned by reference.
 */
public class TouListReturnBean extends BaseBean {
    private String[] title;

    public String[] getTitle() {
        return title;
    }

    public void setTitle(String[] title) {
        this.title = title;
    }
}
