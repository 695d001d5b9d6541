// Stands in for HMS Core's com.huawei.hms.support.api.push.HuaweiPush (not served by any
// registry): the name of the push API, passed to HuaweiApiClient.Builder.
package com.huawei.hms.support.api.push;

public class HuaweiPush {
    public static final String PUSH_API = "HuaweiPush.API";
}
