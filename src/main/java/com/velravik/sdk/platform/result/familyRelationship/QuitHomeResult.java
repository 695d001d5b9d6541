/*
 * Wraps QuitHomeResponse in PlatformApiResult and adds nothing; callers use inherited members.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.QuitHomeResponse;

public class QuitHomeResult extends PlatformApiResult<QuitHomeResponse> {

    public QuitHomeResult(QuitHomeResponse response) {
        super(response);
    }
}
