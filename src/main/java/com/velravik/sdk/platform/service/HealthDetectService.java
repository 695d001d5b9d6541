/*
 * Checks whether a server answers on its health path by sending one blocking HTTP GET and
 * reporting the outcome as a boolean. healthDetect builds the address from protocol, domain and
 * port, asks getClient for an OkHttp client carrying the timeout, and treats any 2xx status as
 * healthy. I/O and null-pointer failures are logged and yield false.
 */
package com.velravik.sdk.platform.service;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.text.TextUtils;

import com.velravik.sdk.http.okhttp.okhttpclient.DefaultOkHttpClient;

import com.velravik.sdk.http.okhttp.okhttpwraper.TimeOutOkHttpClient;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.cloud.utils.LogUtil;

import java.io.IOException;

public class HealthDetectService extends ModuleService{

    static final String HEALTH = "health";

    /**
     * The address is protocol, "://", domain, ":", port, "/health"; with "https" and port 443 the
     * port is still written out, since it is appended unconditionally.
     */
    public boolean healthDetect(String reqProtocol , String domain ,int port, long timeOut){
        StringBuilder sb = new StringBuilder(reqProtocol)
                .append("://")
                .append(domain)
                .append(":")
                .append(port)
                .append("/")
                .append(HEALTH)
        ;

        Request request = new Request.Builder().url(sb.toString()).get().build();
        OkHttpClient okHttpClient = getClient(reqProtocol,timeOut);

        boolean res = false;
        try {
            // execute() runs synchronously, blocking the calling thread until a response arrives
            // or the client's timeout elapses; isSuccessful() is true only for status codes 200 to
            // 299.
            Response response = okHttpClient.newCall(request).execute();
            res = response.isSuccessful();
            // If body() returns null, res has already been set, so the NullPointerException
            // handler below still returns the status-based result.
            response.body().close();
        } catch (IOException e) {
            LogUtil.e("test","healthDetect :IOException");
            e.printStackTrace();
        } catch (NullPointerException e){
            LogUtil.e("test","healthDetect :NullPointerException");
            e.printStackTrace();
        }
        return res;
    }

    private OkHttpClient getClient(String reqProtocol,long timeOut){
        // A timeout of zero or below is replaced by 2000, so callers can pass 0 to get the
        // default.
        if(timeOut<=0L) timeOut = 2000L;

        if(!TextUtils.isEmpty(reqProtocol)){
            if(reqProtocol.equalsIgnoreCase("http")){
                OkHttpClient client = new DefaultOkHttpClient().newOkHttpClient();
                TimeOutOkHttpClient timeOutOkHttpClient = new TimeOutOkHttpClient(client, timeOut);
                return timeOutOkHttpClient.getOkHttpClient();
            } else if(reqProtocol.equalsIgnoreCase("https")){
                OkHttpClient client = new DefaultOkHttpClient().newOkHttpClient();
                TimeOutOkHttpClient timeOutOkHttpClient = new TimeOutOkHttpClient(client, timeOut);
                return timeOutOkHttpClient.getOkHttpClient();
            } else {
                // Rejects every scheme other than http or https; healthDetect does not catch
                // IllegalArgumentException, so it reaches the caller.
                throw new IllegalArgumentException("illegal request protocol "
                        + reqProtocol + " neither http nor https");
            }
        } else {
            return null;
        }
    }


}
