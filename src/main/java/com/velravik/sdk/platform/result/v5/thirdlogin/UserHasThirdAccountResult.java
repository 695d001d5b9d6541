/*
 * Holds the account types in a third-party-account response: createBy turns the response's integer
 * codes into AccountType values, and getAccountTypes returns that list.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserHasThirdAccountResponse;

import java.util.ArrayList;
import java.util.List;

public class UserHasThirdAccountResult extends PlatformApiResult<UserHasThirdAccountResponse> {
    private List<AccountType> accountTypes;

    public UserHasThirdAccountResult(UserHasThirdAccountResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserHasThirdAccountResponse response) {
        // A null body leaves accountTypes null, so the getter returns null rather than an empty
        // list. A body with a null code list gives an empty list.
        if (response.body != null) {
            this.accountTypes = new ArrayList<>();
            if (response.body.accountTypes != null) {
                for (int i = 0; i < response.body.accountTypes.size(); i++) {
                    // Codes are unboxed with intValue and mapped in server order. A null entry
                    // would throw NullPointerException at the unboxing.
                    accountTypes.add(AccountType.getAccoutType(response.body.accountTypes.get(i).intValue()));
                }
            }
        }
    }

    public List<AccountType> getAccountTypes() {
        return accountTypes;
    }
}
