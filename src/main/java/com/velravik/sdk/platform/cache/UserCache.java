package com.velravik.sdk.platform.cache;

import com.velravik.sdk.cloud.v5.ClientTokenResponse;

import java.util.List;

public class UserCache {
    private static volatile UserCache mCache;
    private User mAuthor;
    private boolean mAutoPay;
    private ClientTokenResponse mClientTokenResponse;

    private UserCache() {
    }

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

    public synchronized void saveUser(String accountName, String password, String userToken,
                                      boolean isLogin , boolean isPerfect) {
        if (mAuthor == null) {
            mAuthor = new User();
        }
        mAuthor.setAccountName(accountName);
        mAuthor.setPassword(password);
        mAuthor.setUserToken(userToken);
        mAuthor.setLogin(isLogin);
        mAuthor.setLastLoginTime(System.currentTimeMillis());
        mAuthor.setIs_perfect(isPerfect);
        UserDao.getInstance().saveOrUpdateUser(mAuthor);
    }

    public synchronized void saveUser(String token ,String accountName, String password, String userToken,
                                      boolean isLogin , boolean isPerfect) {
        if (mAuthor == null) {
            mAuthor = new User();
        }
        mAuthor.setToken(token);
        mAuthor.setAccountName(accountName);
        mAuthor.setPassword(password);
        mAuthor.setUserToken(userToken);
        mAuthor.setLogin(isLogin);
        mAuthor.setLastLoginTime(System.currentTimeMillis());
        mAuthor.setIs_perfect(isPerfect);
        UserDao.getInstance().saveOrUpdateUser(mAuthor);
    }

    public synchronized void updateUser(User user) {
        if (mAuthor == null) {
            mAuthor = new User();
        }
        //Don't check token
        if (mAuthor.getAccountName().equals(user.getAccountName())) {
            mAuthor.setPhotoUrl(user.getPhotoUrl());
            mAuthor.setSign(user.getSign());
            mAuthor.setAlias(user.getAlias());
            mAuthor.setLogin(user.isLogin());
            mAuthor.setLastLoginTime(user.getLastLoginTime());
            mAuthor.setPassword(user.getPassword());
            mAuthor.setUserToken(user.getUserToken());
            mAuthor.setToken(user.token);
            mAuthor.setIs_perfect(user.getIs_perfect());
        }
        UserDao.getInstance().saveOrUpdateUser(mAuthor);
    }

    public synchronized User getLastestLoginUser() {
        return UserDao.getInstance().findLastestLoginUser();
    }

    public synchronized List<User> findAllUser() {
        return UserDao.getInstance().findAllUser();
    }

    public synchronized User getUser() {
        if (mAuthor == null) {
            mAuthor = new User();
        }
        return mAuthor;
    }

    public synchronized void release() {
        //Set LoginState false if logout
        logout();

        mAuthor = null;
    }

    private void logout() {
        User latestLoginUser = UserDao.getInstance().findLastestLoginUser();
        latestLoginUser.setLogin(false);
        UserDao.getInstance().saveOrUpdateUser(latestLoginUser);
    }
    
    public void deleteUserCache(String account) {
    	UserDao.getInstance().deleteUser(account);
    }
}
