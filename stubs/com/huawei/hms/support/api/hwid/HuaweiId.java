// Stands in for HMS Core's com.huawei.hms.support.api.hwid.HuaweiId (not served by any registry):
// names of the sign-in API and its base scope, passed to HuaweiApiClient.Builder.
package com.huawei.hms.support.api.hwid;

public class HuaweiId {
    public static final String SIGN_IN_API = "HuaweiID.API";
    public static final String HUAEWEIID_BASE_SCOPE = "https://www.huawei.com/auth/account/base.profile";
}
