package com.velravik.sdk.cloud.v5;

/**
 * Asks the payment server for a client token for the logged-in user.
 */
public class ClientTokenRequest {
    public String token;
    public int request_id;

    public ClientTokenRequest(String token, int requestId) {
        this.token = token;
        this.request_id = requestId;
    }
}
