/*
 * Converts a JSON response body in two passes over the same text: first into BaseResponse to read
 * its code, then, only when that code is 0, into the target type.
 */
package com.velravik.sdk.http.retrofit;

import okhttp3.ResponseBody;

import com.velravik.sdk.forcelogout.ForceLogoutUtil;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.tokenexpired.TokenExpiredUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import retrofit2.Converter;

public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Gson gson = new Gson();
        // string() consumes the body, so the text is kept in a variable to be parsed twice.
        String json = value.string();
        try {
            BaseResponse response = gson.fromJson(json, BaseResponse.class);

            // Any non-zero code throws PlatformApiError. A token-expired code is checked first and
            // a force-logout code second, and each sends its broadcast before the throw.
            if (response.getCode() != 0) {
                if (TokenExpiredUtil.isTokenExpired(response.getCode())) {
                    TokenExpiredUtil.sentTokenExpiredBroadcast();
                } else if (ForceLogoutUtil.isForceLogout(response.getCode())) {
                    ForceLogoutUtil.sentForceLogoutBroadcast();
                }

                throw new PlatformApiError(response.getCode());
            }

            return adapter.fromJson(json);
        } finally {
            value.close();
        }
    }
}
