/*
 * Declares the Retrofit calls for creating, deleting, listing the members of, modifying and
 * searching families on the V3 user path. All five methods post their request object as the body
 * to the same literal path, so the URL carries no hint of the operation and the body alone
 * separates them. Each call yields an Observable of its own response type.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.family.FamilyCreateRequest;
import com.velravik.sdk.platform.request.family.FamilyDeleteRequest;
import com.velravik.sdk.platform.request.family.FamilyListMemsRequest;
import com.velravik.sdk.platform.request.family.FamilyModifyRequest;
import com.velravik.sdk.platform.request.family.FamilySearchRequest;
import com.velravik.sdk.platform.response.family.FamilyCreateResponse;
import com.velravik.sdk.platform.response.family.FamilyDeleteResponse;
import com.velravik.sdk.platform.response.family.FamilyListMemsResponse;
import com.velravik.sdk.platform.response.family.FamilyModifyResponse;
import com.velravik.sdk.platform.response.family.FamilySearchResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/** 家庭相关接口 */
@Host("service-host.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface FamilyServiceInterface {

    /**
     * The path is repeated as a literal on every method rather than held in a constant. Moving the
     * endpoint means editing all five annotations here, plus the other V3 interfaces that post to
     * the same path.
     */
    @POST("/apiv3/user")
    Observable<FamilyCreateResponse> createFamily(@Body FamilyCreateRequest request);

    @POST("/apiv3/user")
    Observable<FamilyDeleteResponse> deleteFamily(@Body FamilyDeleteRequest request);

    @POST("/apiv3/user")
    Observable<FamilyListMemsResponse> listFamilyMems(@Body FamilyListMemsRequest request);

    @POST("/apiv3/user")
    Observable<FamilyModifyResponse> modifyFamily(@Body FamilyModifyRequest request);

    @POST("/apiv3/user")
    Observable<FamilySearchResponse> searchFamily(@Body FamilySearchRequest request);
}
