package com.velravik.sdk.platform.base;

import com.velravik.sdk.platform.cache.UserCache;

/**
 * Base of the platform services: the user cache they read and update.
 */
public class ModuleService {
    protected UserCache mCache = UserCache.getCache();
}
