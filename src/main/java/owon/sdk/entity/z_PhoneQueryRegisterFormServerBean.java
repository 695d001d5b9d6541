/*
 * Carries a username and password pair as strings.
 */
package owon.sdk.entity;

public class z_PhoneQueryRegisterFormServerBean extends BaseBean {
    /**
     * Both fields are public, so they can be read and written directly as well as through the
     * accessors.
     */
    public String username;
    public String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
