package com.velravik.sdk.platform.entity.user;

/**
 * An account as the platform describes it (the user_info of a user info reply).
 */
public class UserInfo {
    public String user_name;
    public String user_id;
    public String like_name;
    public String sign;
    public String photo_url;

    public String getAlias() {
        return like_name;
    }

    public String getPhotoUrl() {
        return photo_url;
    }
}
