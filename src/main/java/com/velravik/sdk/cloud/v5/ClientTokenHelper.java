/*
 * Obtains a client token in two steps. First it asks the cloud service for the payment web
 * servers. Then it posts the cached user's login token to the getClientToken path on the first
 * server, using OkHttp. The saveCache flag decides whether the parsed ClientTokenResponse goes
 * into the user cache or to the caller's callback, and an HTTP or parse failure delivers null the
 * same way. If the server list is empty or its request fails, nothing is delivered at all.
 */
package com.velravik.sdk.cloud.v5;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.cloud.PayWebServer;
import com.velravik.sdk.platform.result.cloud.GetPayWebServersResult;
import com.velravik.cloud.utils.LogUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClientTokenHelper {
    /**
     * Receives the parsed response, or null when the HTTP call or parsing fails. It is used only
     * when saveCache is false.
     */
    public interface ClientTokenCallback {
        void clientToken(ClientTokenResponse response);
    }

    /**
     * With saveCache true, the callback is ignored and the result replaces the cached
     * ClientTokenResponse. With false, a non-null callback receives it. Either way the result
     * arrives on a background thread, not on the caller's thread.
     */
    public static void fetchClientToken(final boolean saveCache, final ClientTokenCallback callback) {
        Velravik.get().getCloudService()
                .getPayWebServers(123)
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<GetPayWebServersResult>() {
                    @Override
                    public void call(GetPayWebServersResult getPayWebServersResult) {
                        List<PayWebServer> servers = getPayWebServersResult.getPayWebServersList();
                        if (servers == null || servers.size() <= 0) {
                            return;
                        }
                        // Only the first server is used; fetch appends the endpoint path to this
                        // base URL.
                        String baseUrl = servers.get(0).getUrlStringWithPath("");
                        fetch(saveCache, callback, baseUrl);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private static void fetch(final boolean saveCache, final ClientTokenCallback callback, String baseUrl) {
        LogUtil.e("Braintree", "登录token：***");
        // The body is this request object serialized by Gson, built from the cached user's token.
        ClientTokenRequest request = new ClientTokenRequest(UserCache.getCache().getUser().getToken(), 1);

        // A new client with 10-second connect, read and write timeouts is built for each call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        final Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(request));
        Request req = new Request.Builder()
                .url(baseUrl + "/Braintree/V5/getClientToken")
                .post(body)
                .build();
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is treated like a parse failure: null goes to the cache or to
                // the callback.
                LogUtil.e("Braintree", "获取client_token失败：" + (e.getMessage() == null ? "unknown" : e.getMessage()));
                if (saveCache) {
                    UserCache.getCache().setClientTokenResponse(null);
                } else {
                    if (callback != null) {
                        callback.clientToken(null);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                String response = httpResponse.body().string();
                LogUtil.e("Braintree", "获取client_token成功");
                try {
                    // A parse exception is caught below and reported as null, so callers cannot
                    // tell it apart from a network failure.
                    ClientTokenResponse tokenResponse = gson.fromJson(response, ClientTokenResponse.class);
                    if (saveCache) {
                        UserCache.getCache().setClientTokenResponse(tokenResponse);
                    } else {
                        if (callback != null) {
                            callback.clientToken(tokenResponse);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("Braintree", "解析client_token出错：" + e.getMessage());
                    if (saveCache) {
                        UserCache.getCache().setClientTokenResponse(null);
                    } else {
                        if (callback != null) {
                            callback.clientToken(null);
                        }
                    }
                }
            }
        });
    }
}
