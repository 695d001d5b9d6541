/*
 * Retrofit declarations for posting a DnsParseRequest to a DNS query server whose full address is
 * passed on each call through @Url, offered as a Call and as an RxJava Observable.
 */
package com.velravik.sdk.dns;

import com.velravik.sdk.http.annotation.ApiVersion;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @desc：dns解析network接口
 */
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface DnsParseInterface {

    //查询某个域名的ip
    @POST
    Call<DnsParseResponse> parseDns(@Url String serverUrl, @Body DnsParseRequest dnsParseRequest);

    /**
     * Same request as parseDns, but the request is made when the Observable is subscribed, and the
     * parsed response arrives as its item.
     */
    @POST
    Observable<DnsParseResponse> rxParseDns(@Url String serverUrl, @Body DnsParseRequest dnsParseRequest);

}
