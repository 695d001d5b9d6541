/*
 * Gson target for the getClientToken reply: a status code and a nested body. The body's client
 * token and customer id are exposed through accessors that return null when the body is absent.
 */
package com.velravik.sdk.cloud.v5;

import java.io.Serializable;

public class ClientTokenResponse implements Serializable{
    private static final long serialVersionUID = 0L;

    private int code;
    private Body body;


    public String clientToken() {
        if (body != null) {
            return body.client_token;
        }
        return null;
    }

    public String customerId() {
        if (body != null) {
            return body.customer_id;
        }
        return null;
    }

    class Body {
        String customer_id;
        String client_token;
    }
}
