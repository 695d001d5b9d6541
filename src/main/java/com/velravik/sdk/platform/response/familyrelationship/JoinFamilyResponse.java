/*
 * Adds no members, so only what BaseResponse defines is available.
 */
package com.velravik.sdk.platform.response.familyrelationship;

import com.velravik.sdk.platform.base.BaseResponse;

public class JoinFamilyResponse extends BaseResponse {
}
