/*
 * Wraps ListHomeAreaResponse in PlatformApiResult with no accessors; callers read it via inherited
 * members.
 */
package com.velravik.sdk.platform.result.homearea;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.home.ListHomeAreaResponse;

public class ListHomeAreaResult extends PlatformApiResult<ListHomeAreaResponse> {

    public ListHomeAreaResult(ListHomeAreaResponse response) {
        super(response);
    }
}
