/*
 * Holds one push channel's registration settings, built through the nested Builder: set platform,
 * app id and key in any order, then build copies them into final fields. Any setter left uncalled
 * leaves its field null.
 */
package com.velravik.push;

/**
 * One push channel to register, with the app id and key it needs (XiaoMi).
 */
public class Push {
    private final PushPlatform pushPlatform;
    private final String appId;
    private final String key;

    /**
     * Reads the builder once, so later changes to that builder do not reach this Push.
     */
    private Push(Builder builder) {
        pushPlatform = builder.platform;
        appId = builder.appId;
        key = builder.key;
    }

    public PushPlatform getPushPlatform() {
        return pushPlatform;
    }

    public String getAppId() {
        return appId;
    }

    public String getKey() {
        return key;
    }

    public static class Builder {
        private PushPlatform platform;
        private String appId;
        private String key;

        public Builder platform(PushPlatform platform) {
            this.platform = platform;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Push build() {
            return new Push(this);
        }
    }
}
