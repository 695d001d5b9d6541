package com.velravik.video.sdk.http.exception;

/**
 * A call the client refused to send, for the reason given.
 */
public class HttpClientException extends HttpException {
    public enum ClientException {
        ParameterException
    }

    public final ClientException reason;

    public HttpClientException(ClientException reason) {
        super(String.valueOf(reason));
        this.reason = reason;
    }
}
