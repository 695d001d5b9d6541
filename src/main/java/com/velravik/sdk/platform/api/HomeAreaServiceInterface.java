/*
 * Creates, lists, removes and updates home areas, each by posting a request object to the V4 home
 * path and returning an Observable of the matching response. The family relationship and home
 * device interfaces post to the same path, so the serialized request body is the only thing that
 * separates these calls from theirs.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.home.CreateHomeAreaRequest;
import com.velravik.sdk.platform.request.home.ListHomeAreaRequest;
import com.velravik.sdk.platform.request.home.RemoveHomeAreaRequest;
import com.velravik.sdk.platform.request.home.SetHomeAreaRequest;
import com.velravik.sdk.platform.response.home.CreateHomeAreaResponse;
import com.velravik.sdk.platform.response.home.ListHomeAreaResponse;
import com.velravik.sdk.platform.response.home.RemoveHomeAreaResponse;
import com.velravik.sdk.platform.response.home.SetHomeAreaResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host("service-host.example")
@ApiVersion(ApiVersion.Version.CMS_V4)
public interface HomeAreaServiceInterface {

    /**
     * The path is a literal here, not a constant, so it has to be kept in step by hand with the
     * path constants in the other home interfaces.
     */
    @POST("/v4/user/home")
    Observable<CreateHomeAreaResponse> createHomeAreaV4(@Body CreateHomeAreaRequest request);

    @POST("/v4/user/home")
    Observable<ListHomeAreaResponse> listHomeAreaV4(@Body ListHomeAreaRequest request);

    @POST("/v4/user/home")
    Observable<RemoveHomeAreaResponse> removeHomeAreaV4(@Body RemoveHomeAreaRequest request);

    @POST("/v4/user/home")
    Observable<SetHomeAreaResponse> setHomeAreaV4(@Body SetHomeAreaRequest request);

}
