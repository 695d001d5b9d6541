package com.velravik.cloud.domain;

/**
 * Where the user's cloud files lie and the temporary keys to reach them.
 */
public class SiteUrlInfo {
    public String cloud_buket;
    public String photo_url;
    public String host_name;
    public String access_id;
    public String access_key;
    public String token;
    public long expireTime;
    public String site_path;
}
