package com.app.owon.wholeallyVideo.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON bodies of the camera account service requests.
 */
public class RequestBuilder {

    /** Asks whether an account exists. */
    public String buildAccountRequest(String account) throws JSONException {
        return new JSONObject().put("account", account).toString();
    }

    /** Sets the password of the device account. */
    public String buildDeviceAccountRequest(String account, String password) throws JSONException {
        return new JSONObject().put("account", account).put("password", password).toString();
    }

    /** Binds a camera (serial, model) to the account. */
    public String buildBindDevice(String account, String serial, String model) throws JSONException {
        return new JSONObject().put("account", account).put("serial", serial).put("model", model).toString();
    }
}
