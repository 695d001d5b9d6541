/*
 * Builds Retrofit services for an API interface class, taking the base URL from the class's Url,
 * Host and Port annotations and the OkHttpClient from its ApiVersion annotation. getService uses
 * the stock Gson converter. getRxCallService adds the RxJava call adapter and the converter that
 * turns non-zero response codes into errors. Each call builds a new Retrofit.
 */
package com.velravik.sdk.http.retrofit;

import okhttp3.OkHttpClient;

import android.text.TextUtils;

import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.dns.host.VelravikDnsHost;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.ApiVersionAnnotationParser;
import com.velravik.sdk.http.annotation.HostAnnotationParser;
import com.velravik.sdk.http.annotation.PortAnnotationParser;
import com.velravik.sdk.http.annotation.UrlAnnotationParser;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientManager;
import com.velravik.sdk.netport.NetPortManager;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * {@link Retrofit}
 * 这个类作为retrofit所有接口使用的根基
 */
public class PlatformApiRetrofit<T> {

    private Class<T> mCls;

    public PlatformApiRetrofit(Class<T> cls) {
        mCls = cls;
    }

    public T getService() {
        if(mCls == null){
            throw new NullPointerException("Class is null");
        }

        return getRetrofit(mCls).create(mCls);
    }

    public T getRxCallService() {
        if(mCls == null){
            throw new NullPointerException("Class is null");
        }

        return getRxCallRetrofit(mCls).create(mCls);
    }

    public Retrofit getRetrofit(Class cmsClass) {
        if (cmsClass == null) {
            throw new NullPointerException("CmsApiInterClass is null");
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        // The stock converter maps the JSON straight to the return type, so a non-zero code in the
        // body is not raised as an error here.
        builder.addConverterFactory(GsonConverterFactory.create())
                .baseUrl(getBaseUrl(cmsClass))
                .client(getClient(cmsClass));
        return builder.build();
    }

    public Retrofit getRxCallRetrofit(Class cms) {
        if (cms == null) {
            throw new NullPointerException("CmsApiInterfaceClass is null");
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .baseUrl(getBaseUrl(cms))
                .client(getClient(cms))
        ;
        return builder.build();
    }

    private OkHttpClient getClient(Class cmsApiInterface) {
        if (cmsApiInterface == null) {
            throw new NullPointerException("cmsApiInterface is null");
        }

        // The ApiVersion read from the interface selects the client that OkHttpClientManager
        // returns.
        ApiVersion.Version apiVersion = ApiVersionAnnotationParser.getApiVersion(cmsApiInterface);

        return OkHttpClientManager.getInstance().getPlatformApiClient(apiVersion);
    }

    private String getBaseUrl(Class cls) {
        // A Url annotation takes priority, so Host and Port annotations on the same class are
        // ignored.
        if (UrlAnnotationParser.isAnnotationPresent(cls)) {
            return UrlAnnotationParser.getUrlString(cls);
        } else if (HostAnnotationParser.isAnnotationPresent(cls)) {
            String host = HostAnnotationParser.getHostString(cls);
            // The DNS result maps an annotated host to a replacement host; a missing map or entry
            // leaves the lookup null.
            Map<String,String> dnsResult = DnsManager.getInstance().getDnsResult();
            String resolvedHost = null;
            if (dnsResult != null){
                resolvedHost = dnsResult.get(host);
            }

            // An empty or absent DNS entry keeps the annotated host, or, with the setting
            // velravik.platform.server (host:port) given, the host of that server.
            String server = VelravikDnsHost.getPlatformServer();
            if (TextUtils.isEmpty(resolvedHost) && server != null) {
                // lastIndexOf strips only the final port part, so "gw:8443" gives "gw".
                resolvedHost = server.contains(":") ? server.substring(0, server.lastIndexOf(':')) : server;
            }
            if (!TextUtils.isEmpty(resolvedHost)){
                host = resolvedHost;
            }

            StringBuilder builder = new StringBuilder();
            if (!host.contains("http:") && !host.contains("https:")) {
                builder.append("https://");
            }
            // A Port annotation wins; otherwise NetPortManager picks a usable port for the current
            // network id.
            builder.append(host)
                    .append(":")
                    .append(PortAnnotationParser.isAnnotationPresent(cls) ?
                            PortAnnotationParser.getPort(cls) :
                            NetPortManager.get().getUsablePort(NetStateDetailUtil.getCurrentNetId()));
            return builder.toString();
        } else {
            // Used when the class has neither a Url nor a Host annotation.
            return "https://default/";
        }
    }
}
