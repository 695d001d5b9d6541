/*
 * Extends BaseResponse with a nested body whose only field is a list of integer account types.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserHasThirdAccountResponse extends BaseResponse {
    public UserHasThirdAccountResponse.Body body;

    public static class Body {
        public java.util.List<Integer> accountTypes;
    }
}
