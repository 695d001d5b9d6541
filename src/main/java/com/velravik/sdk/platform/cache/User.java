/*
 * Mutable bean for one platform account kept on the phone: name, password, both tokens, login flag
 * and time, and profile fields. Setters store values as given, with no checks. UserDao writes it
 * with Gson by field name, so renaming a field makes earlier stored entries lose that value.
 */
package com.velravik.sdk.platform.cache;

/**
 * The platform account kept on the phone: its name, password and tokens, login state and profile.
 */
public class User {
    /**
     * Key under which UserDao stores the account; an account whose name is null is never saved.
     */
    String accountName;
    String password;
    String userToken;
    String token;
    boolean login;
    /**
     * UserDao.findLastestLoginUser returns the account with the largest value here; it is 0 until
     * set.
     */
    long lastLoginTime;
    boolean is_perfect;
    String alias;
    String sign;
    String photoUrl;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public boolean getIs_perfect() {
        return is_perfect;
    }

    public void setIs_perfect(boolean is_perfect) {
        this.is_perfect = is_perfect;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
