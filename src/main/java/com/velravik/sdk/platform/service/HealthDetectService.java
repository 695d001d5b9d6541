package com.velravik.sdk.platform.service;

import a.aa;
import a.x;

import android.text.TextUtils;

import com.velravik.sdk.http.okhttp.okhttpclient.DefaultOkHttpClient;

import com.velravik.sdk.http.okhttp.okhttpwraper.TimeOutOkHttpClient;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.utils.LogUtil;

import java.io.IOException;

/**
 * Probes a host by requesting its "health" path and reduces the outcome to a boolean.
 */
public class HealthDetectService extends ModuleService{

    static final String HEALTH = "health";

    public boolean healthDetect(String reqProtocol , String domain ,int port, long timeOut){
        StringBuilder sb = new StringBuilder(reqProtocol)
                .append("://")
                .append(domain)
                .append(":")
                .append(port)
                .append("/")
                .append(HEALTH)
        ;

        aa request = new aa.a_2().a(sb.toString()).a().d();
        // getClient runs outside the try. A protocol other than http or https throws
        // IllegalArgumentException straight to the caller, while an empty or null protocol yields
        // a null client.
        x okHttpClient = getClient(reqProtocol,timeOut);

        boolean res = false;
        try {
            res = okHttpClient.a(request).b().c();
        } catch (IOException e) {
            LogUtil.e("test","healthDetect :IOException");
            e.printStackTrace();
        } catch (NullPointerException e){
            LogUtil.e("test","healthDetect :NullPointerException");
            e.printStackTrace();
        }
        return res;
    }

    private x getClient(String reqProtocol,long timeOut){
        // A zero or negative timeout falls back to 2000.
        if(timeOut<=0L) timeOut = 2000L;

        if(!TextUtils.isEmpty(reqProtocol)){
            if(reqProtocol.equalsIgnoreCase("http")){
                x client = new DefaultOkHttpClient().newOkHttpClient();
                TimeOutOkHttpClient timeOutOkHttpClient = new TimeOutOkHttpClient(client, timeOut);
                return timeOutOkHttpClient.getOkHttpClient();
            } else if(reqProtocol.equalsIgnoreCase("https")){
                x client = new DefaultOkHttpClient().newOkHttpClient();
                TimeOutOkHttpClient timeOutOkHttpClient = new TimeOutOkHttpClient(client, timeOut);
                return timeOutOkHttpClient.getOkHttpClient();
            } else {
                throw new IllegalArgumentException("illegal request protocol "
                        + reqProtocol + " neither http nor https");
            }
        } else {
            return null;
        }
    }


}
