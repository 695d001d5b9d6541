/*
 * Holds the signed-in user, an auto-pay flag and the last client token response for the process,
 * and writes each user change through UserDao. saveUser and updateUser modify one lazily created
 * User and persist it. getUser creates a blank User when none exists, so callers such as
 * DeviceCache never get null. release marks the most recently logged-in stored user as logged out
 * and drops the in-memory one.
 */
package com.velravik.sdk.platform.cache;

import com.velravik.sdk.cloud.v5.ClientTokenResponse;

import java.util.List;

public class UserCache {
    private static volatile UserCache mCache;
    private User mUser;
    private boolean mAutoPay;
    private ClientTokenResponse mClientTokenResponse;

    private UserCache() {
    }

    /**
     * Double-checked locking on a volatile field, so only one UserCache is created even when first
     * calls race.
     */
    public static UserCache getCache() {
        if (mCache == null) {
            synchronized (UserCache.class) {
                if (mCache == null) {
                    mCache = new UserCache();
                }
            }
        }

        return mCache;
    }

    public boolean isAutoPay() {
        return mAutoPay;
    }

    public void setAutoPay(boolean autoPay) {
        mAutoPay = autoPay;
    }

    public synchronized ClientTokenResponse getClientTokenResponse() {
        return mClientTokenResponse;
    }

    public synchronized void setClientTokenResponse(ClientTokenResponse clientTokenResponse) {
        mClientTokenResponse = clientTokenResponse;
    }

    /**
     * Stamps the last login time with the current clock in milliseconds before the record is saved
     * or updated.
     */
    public synchronized void saveUser(String accountName, String password, String userToken,
                                      boolean isLogin , boolean isPerfect) {
        if (mUser == null) {
            mUser = new User();
        }
        mUser.setAccountName(accountName);
        mUser.setPassword(password);
        mUser.setUserToken(userToken);
        mUser.setLogin(isLogin);
        mUser.setLastLoginTime(System.currentTimeMillis());
        mUser.setIs_perfect(isPerfect);
        UserDao.getInstance().saveOrUpdateUser(mUser);
    }

    /**
     * Same as the overload above, but also sets the token field.
     */
    public synchronized void saveUser(String token ,String accountName, String password, String userToken,
                                      boolean isLogin , boolean isPerfect) {
        if (mUser == null) {
            mUser = new User();
        }
        mUser.setToken(token);
        mUser.setAccountName(accountName);
        mUser.setPassword(password);
        mUser.setUserToken(userToken);
        mUser.setLogin(isLogin);
        mUser.setLastLoginTime(System.currentTimeMillis());
        mUser.setIs_perfect(isPerfect);
        UserDao.getInstance().saveOrUpdateUser(mUser);
    }

    /**
     * Fields are copied only when the account names match; for another account the cached user is
     * saved unchanged.
     */
    public synchronized void updateUser(User user) {
        if (mUser == null) {
            mUser = new User();
        }
        //Don't check token
        if (mUser.getAccountName().equals(user.getAccountName())) {
            mUser.setPhotoUrl(user.getPhotoUrl());
            mUser.setSign(user.getSign());
            mUser.setAlias(user.getAlias());
            mUser.setLogin(user.isLogin());
            mUser.setLastLoginTime(user.getLastLoginTime());
            mUser.setPassword(user.getPassword());
            mUser.setUserToken(user.getUserToken());
            mUser.setToken(user.token);
            mUser.setIs_perfect(user.getIs_perfect());
        }
        // Runs whether or not the accounts matched.
        UserDao.getInstance().saveOrUpdateUser(mUser);
    }

    public synchronized User getLastestLoginUser() {
        return UserDao.getInstance().findLastestLoginUser();
    }

    public synchronized List<User> findAllUser() {
        return UserDao.getInstance().findAllUser();
    }

    /**
     * The blank User created here becomes the cached user, so later saveUser calls fill that same
     * object.
     */
    public synchronized User getUser() {
        if (mUser == null) {
            mUser = new User();
        }
        return mUser;
    }

    public synchronized void release() {
        //Set LoginState false if logout
        logout();

        mUser = null;
    }

    /**
     * The logged-in flag is cleared on the stored latest-login record, not on mUser, which release
     * then discards.
     */
    private void logout() {
        User latestLoginUser = UserDao.getInstance().findLastestLoginUser();
        latestLoginUser.setLogin(false);
        UserDao.getInstance().saveOrUpdateUser(latestLoginUser);
    }
    
    /**
     * Deletes only the stored record; the in-memory user is left as it is.
     */
    public void deleteUserCache(String account) {
    	UserDao.getInstance().deleteUser(account);
    }
}
