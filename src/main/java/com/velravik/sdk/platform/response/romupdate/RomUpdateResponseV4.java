/*
 * Declares nothing of its own; every field comes from BaseResponse.
 */
package com.velravik.sdk.platform.response.romupdate;

import com.velravik.sdk.platform.base.BaseResponse;

public class RomUpdateResponseV4 extends BaseResponse {
}
