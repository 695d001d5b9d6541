/*
 * Declares the Retrofit calls for family membership: joining, answering join requests and
 * invitations, leaving, removing members, renaming members and inviting. Each method posts its
 * request object as the serialized body to one shared path and returns an RxJava Observable of the
 * matching response type. Since all seven calls hit the same URL, the body is the only thing that
 * tells the operations apart.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.familyrelationship.DeleteMemberRequest;
import com.velravik.sdk.platform.request.familyrelationship.FamilyInviteRequest;
import com.velravik.sdk.platform.request.familyrelationship.HandleInvitationRequest;
import com.velravik.sdk.platform.request.familyrelationship.HandleJoinFamilyRequest;
import com.velravik.sdk.platform.request.familyrelationship.JoinFamilyRequest;
import com.velravik.sdk.platform.request.familyrelationship.QuitHomeRequest;
import com.velravik.sdk.platform.request.familyrelationship.SetMemberAliasRequest;
import com.velravik.sdk.platform.response.familyrelationship.DeleteMemberResponse;
import com.velravik.sdk.platform.response.familyrelationship.FamilyInviteResponse;
import com.velravik.sdk.platform.response.familyrelationship.HandleInvitationResponse;
import com.velravik.sdk.platform.response.familyrelationship.HandleJoinFamilyResponse;
import com.velravik.sdk.platform.response.familyrelationship.JoinFamilyResponse;
import com.velravik.sdk.platform.response.familyrelationship.QuitHomeResponse;
import com.velravik.sdk.platform.response.familyrelationship.SetMemberAliasResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host("service-host.example")
@ApiVersion(ApiVersion.Version.CMS_V4)
public interface FamilyRelationshipServiceInterface {

    /**
     * Fields in an interface are implicitly public static final, so this is a compile-time
     * constant that the POST annotations may reference. Changing it moves all seven calls at once.
     * The home device interface keeps its own constant for the same path, and the home area
     * interface writes the path out as a literal, so those must be kept in step by hand.
     */
    String path = "/v4/user/home";

    @POST(path)
    Observable<JoinFamilyResponse> joinFamily(@Body JoinFamilyRequest request);

    @POST(path)
    Observable<HandleJoinFamilyResponse> handleJoinFamily(@Body HandleJoinFamilyRequest request);

    @POST(path)
    Observable<HandleInvitationResponse> handleInvitation(@Body HandleInvitationRequest request);

    @POST(path)
    Observable<QuitHomeResponse> quitHome(@Body QuitHomeRequest request);

    @POST(path)
    Observable<DeleteMemberResponse> deleteMember(@Body DeleteMemberRequest request);

    @POST(path)
    Observable<SetMemberAliasResponse> setMemberAlias(@Body SetMemberAliasRequest request);

    /**
     * Invitations share the path with the membership calls above, so a mistaken request type here
     * would reach the same URL; the distinct request classes are what keep the calls apart at
     * compile time.
     */
    @POST(path)
    Observable<FamilyInviteResponse> familyInvite(@Body FamilyInviteRequest request);
}
