/*
 * Exposes family management and family membership operations as RxJava Observables backed by
 * platform HTTP calls. Every public method follows the same three steps: it gets a
 * Retrofit-generated service proxy, packs its arguments into a request object, then passes the
 * proxy's Observable and that request to an anonymous PlatformObservableWrapper subclass and
 * returns what its get() yields. The family-level calls (search, create, delete, modify, list
 * members) build a FamilyServiceInterface proxy inline. The membership calls (join, invite, delete
 * member, quit, alias, invitation and join handling) get a FamilyRelationshipServiceInterface
 * proxy through getRxInterface. No instance fields are read or written, so calls share no state
 * here.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.FamilyRelationshipServiceInterface;
import com.velravik.sdk.platform.api.FamilyServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.familyrel.HandleInvitationAction;
import com.velravik.sdk.platform.constant.familyrel.HandleJoinFamilyAction;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.family.FamilyCreateRequest;
import com.velravik.sdk.platform.request.family.FamilyDeleteRequest;
import com.velravik.sdk.platform.request.family.FamilyListMemsRequest;
import com.velravik.sdk.platform.request.family.FamilyModifyRequest;
import com.velravik.sdk.platform.request.family.FamilySearchRequest;
import com.velravik.sdk.platform.request.familyrelationship.DeleteMemberRequest;
import com.velravik.sdk.platform.request.familyrelationship.FamilyInviteRequest;
import com.velravik.sdk.platform.request.familyrelationship.HandleInvitationRequest;
import com.velravik.sdk.platform.request.familyrelationship.HandleJoinFamilyRequest;
import com.velravik.sdk.platform.request.familyrelationship.JoinFamilyRequest;
import com.velravik.sdk.platform.request.familyrelationship.QuitHomeRequest;
import com.velravik.sdk.platform.request.familyrelationship.SetMemberAliasRequest;
import com.velravik.sdk.platform.response.family.FamilyCreateResponse;
import com.velravik.sdk.platform.response.family.FamilyDeleteResponse;
import com.velravik.sdk.platform.response.family.FamilyListMemsResponse;
import com.velravik.sdk.platform.response.family.FamilyModifyResponse;
import com.velravik.sdk.platform.response.family.FamilySearchResponse;
import com.velravik.sdk.platform.response.familyrelationship.DeleteMemberResponse;
import com.velravik.sdk.platform.response.familyrelationship.FamilyInviteResponse;
import com.velravik.sdk.platform.response.familyrelationship.HandleInvitationResponse;
import com.velravik.sdk.platform.response.familyrelationship.HandleJoinFamilyResponse;
import com.velravik.sdk.platform.response.familyrelationship.JoinFamilyResponse;
import com.velravik.sdk.platform.response.familyrelationship.QuitHomeResponse;
import com.velravik.sdk.platform.response.familyrelationship.SetMemberAliasResponse;
import com.velravik.sdk.platform.result.family.FamilyCreateResult;
import com.velravik.sdk.platform.result.family.FamilyDeleteResult;
import com.velravik.sdk.platform.result.family.FamilyListMemsResult;
import com.velravik.sdk.platform.result.family.FamilyModifyResult;
import com.velravik.sdk.platform.result.family.FamilySearchResult;
import com.velravik.sdk.platform.result.familyRelationship.DeleteMemberResult;
import com.velravik.sdk.platform.result.familyRelationship.FamilyInviteResult;
import com.velravik.sdk.platform.result.familyRelationship.HandleInvitationResult;
import com.velravik.sdk.platform.result.familyRelationship.HandleJoinFamilyResult;
import com.velravik.sdk.platform.result.familyRelationship.JoinFamilyResult;
import com.velravik.sdk.platform.result.familyRelationship.QuitHomeResult;
import com.velravik.sdk.platform.result.familyRelationship.SetMemberAliasResult;

import rx.Observable;

 public class FamilyService extends ModuleService{

    private static final String TAG = "FamilyService";

    /**
     * Builds a new FamilyService on every call rather than returning a shared one; since no
     * instance state is kept, callers may hold or discard the result freely.
     */
    public static FamilyService getInstance() {
        return new FamilyService();
    }

    private FamilyRelationshipServiceInterface getInterface() {
        return new PlatformApiRetrofit<>(FamilyRelationshipServiceInterface.class).getService();
    }

    /**
     * Creates a fresh PlatformApiRetrofit and asks it for the Rx call flavour of the relationship
     * API; each membership method calls this once, so every request gets its own proxy.
     */
    private FamilyRelationshipServiceInterface getRxInterface() {
        return new PlatformApiRetrofit<>(FamilyRelationshipServiceInterface.class).getRxCallService();
    }

    /**
     * startIndex and endIndex are forwarded unchanged into FamilySearchRequest; no range or
     * ordering check happens in this method.
     */
    public Observable<FamilySearchResult> searchFamily(int startIndex, int endIndex) {
        // The proxy is built inline because it targets FamilyServiceInterface, while
        // getRxInterface only yields the relationship API.
        FamilyServiceInterface familyServiceInterface = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        FamilySearchRequest familySearchRequest = new FamilySearchRequest(startIndex, endIndex);
        // The trailing empty braces make an anonymous subclass, which keeps FamilySearchResponse
        // and FamilySearchResult as concrete type arguments of its generic superclass where
        // reflection can read them; without the braces they would be erased. The request goes in
        // beside the Observable so the wrapper also receives the original parameters.
        return new PlatformObservableWrapper<FamilySearchResponse,
                FamilySearchResult>(familyServiceInterface.searchFamily(familySearchRequest),familySearchRequest,true){}.get();
    }

    /**
     * userId is an int here, while familyInvite, deleteMember and setMemberAlias take the target
     * user id as a String, so callers must convert ids when moving between these methods.
     */
    public Observable<FamilyCreateResult> createFamily(int userId,String name){
        FamilyServiceInterface familyServiceInterface = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        FamilyCreateRequest familyCreateRequest = new FamilyCreateRequest(userId,name);
        return new PlatformObservableWrapper<FamilyCreateResponse,
                FamilyCreateResult>(familyServiceInterface.createFamily(familyCreateRequest),familyCreateRequest,true){}.get();
    }

    public Observable<FamilyDeleteResult> deleteFamily(int userId,int familyId){
        FamilyServiceInterface familyServiceInterface = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        FamilyDeleteRequest familyDeleteRequest = new FamilyDeleteRequest(userId,familyId);
        return new PlatformObservableWrapper<FamilyDeleteResponse,
                FamilyDeleteResult>(familyServiceInterface.deleteFamily(familyDeleteRequest),
                familyDeleteRequest,true){}.get();
    }

    public Observable<FamilyModifyResult> modifyFamily(int userId, int familyId, String name){
        FamilyServiceInterface service = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        FamilyModifyRequest familyModifyRequest = new FamilyModifyRequest(userId,familyId,name);
        return new PlatformObservableWrapper<FamilyModifyResponse,
                FamilyModifyResult>(service.modifyFamily(familyModifyRequest),
                familyModifyRequest,true){}.get();
    }

    /**
     * Combines the identity pair (userId, familyId) with a paging window (startIndex, endIndex);
     * all four ints reach FamilyListMemsRequest in parameter order.
     */
    public Observable<FamilyListMemsResult> listFamilyMems(int userId, int familyId, int startIndex, int endIndex){
        FamilyServiceInterface service = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        FamilyListMemsRequest familyListMemsRequest = new FamilyListMemsRequest(userId,familyId,startIndex,endIndex);
        return new PlatformObservableWrapper<FamilyListMemsResponse,
                FamilyListMemsResult>(service.listFamilyMems(familyListMemsRequest),
                familyListMemsRequest,true){}.get();
    }

    /**
     * Takes no familyId parameter; the request carries only targetId and token.
     */
    public Observable<JoinFamilyResult> joinFamily(int targetId, String token) {
        FamilyRelationshipServiceInterface service = getRxInterface();
        JoinFamilyRequest request = new JoinFamilyRequest(targetId, token);
        return new PlatformObservableWrapper<JoinFamilyResponse, JoinFamilyResult>(service.joinFamily(request), request, true) {
        }.get();
    }

    /**
     * Argument order is familyId, targetUserId, timeToken, while deleteMember and setMemberAlias
     * take timeToken before targetUserId; both are Strings, so a swap still compiles.
     */
    public Observable<FamilyInviteResult> familyInvite(int familyId, String targetUserId, String timeToken){
        FamilyRelationshipServiceInterface service = getRxInterface();
        FamilyInviteRequest request = new FamilyInviteRequest(familyId, targetUserId, timeToken);
        return new PlatformObservableWrapper<FamilyInviteResponse, FamilyInviteResult>(service.familyInvite(request), request, true) {
        }.get();
    }

    /**
     * The two Strings arrive as timeToken then targetUserId, the reverse of familyInvite, and are
     * stored in that same order in DeleteMemberRequest.
     */
    public Observable<DeleteMemberResult> deleteMember(int familyId, String timeToken, String targetUserId){
        FamilyRelationshipServiceInterface service = getRxInterface();
        DeleteMemberRequest request = new DeleteMemberRequest(familyId, timeToken, targetUserId);
        return new PlatformObservableWrapper<DeleteMemberResponse, DeleteMemberResult>(service.deleteMember(request), request, true) {
        }.get();
    }

    /**
     * Takes only familyId and timeToken; no user id is passed, so the request holds no explicit
     * member identity.
     */
    public Observable<QuitHomeResult> quitHome(int familyId, String timeToken){
        FamilyRelationshipServiceInterface service = getRxInterface();
        QuitHomeRequest request = new QuitHomeRequest(familyId, timeToken);
        return new PlatformObservableWrapper<QuitHomeResponse, QuitHomeResult>(service.quitHome(request), request, true) {
        }.get();
    }

    /**
     * The four values go to SetMemberAliasRequest in parameter order; alias is forwarded as given,
     * with no length or emptiness check here.
     */
    public Observable<SetMemberAliasResult> setMemberAlias(int familyId, String timeToken, String targetUserId, String alias){
        FamilyRelationshipServiceInterface service = getRxInterface();
        SetMemberAliasRequest request = new SetMemberAliasRequest(familyId, timeToken, targetUserId, alias);
        return new PlatformObservableWrapper<SetMemberAliasResponse, SetMemberAliasResult>(service.setMemberAlias(request), request, true) {
        }.get();
    }

    public Observable<HandleInvitationResult> handleInvitation(int targetUserId, String timeToken, HandleInvitationAction handleAction) {
        FamilyRelationshipServiceInterface service = getRxInterface();
        // handleAction.value() is evaluated while building the request, so a null action throws
        // NullPointerException after the proxy is created but before its handleInvitation is
        // called; the request stores the enum's value, not the enum.
        HandleInvitationRequest request = new HandleInvitationRequest(targetUserId, timeToken,handleAction.value());
        return new PlatformObservableWrapper<HandleInvitationResponse, HandleInvitationResult>(service.handleInvitation(request), request, true) {
        }.get();
    }

    public Observable<HandleJoinFamilyResult> handleJoinFamily(int targetUserId, String timeToken,String targetUserTimeToken,
                                                               HandleJoinFamilyAction handleAction) {
        FamilyRelationshipServiceInterface service = getRxInterface();
        // Needs both timeToken and targetUserTimeToken; as in handleInvitation, the action is
        // reduced to its value(), so a null action fails here, before the proxy's handleJoinFamily
        // is invoked.
        HandleJoinFamilyRequest request = new HandleJoinFamilyRequest(targetUserId, timeToken, targetUserTimeToken, handleAction.value());
        return new PlatformObservableWrapper<HandleJoinFamilyResponse, HandleJoinFamilyResult>(service.handleJoinFamily(request), request, true) {
        }.get();
    }
}
