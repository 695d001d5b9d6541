/*
 * Builds the AppUpdateCheck request on the V5 base, copying each of the thirteen constructor
 * values into the same-named Body field with no checks or conversion. verifyParameters always
 * returns true, so PlatformObservableWrapper.get never rejects this request with ParameterError.
 */
package com.velravik.sdk.platform.request.app;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AppUpdateCheckRequest extends V5BaseRequest {

    /**
     * Created by its initializer before the constructor body runs, so the assignments below always
     * find a Body.
     */
    public Body body = new Body();

    public AppUpdateCheckRequest(int requestId
            , String version_name
            , int version_code
            , String client_id
            , int client_type
            , int[] patch_versions
            , int channel_code
            , String current_apk_md5
            , long update_time
            , String terminal_did
            , String terminal_vender
            , String terminal_model
            , String terminal_os_byte
            , String terminal_os_ver) {
        super("AppUpdateCheck", requestId);
        body.version_name = version_name;
        body.version_code = version_code;
        body.client_id = client_id;
        body.client_type = client_type;
        // The caller's array is stored by reference, not copied, so later changes to it also show
        // in the body.
        body.patch_versions = patch_versions;
        body.channel_code = channel_code;
        body.current_apk_md5 = current_apk_md5;
        body.update_time = update_time;
        body.terminal_did = terminal_did;
        body.terminal_vender = terminal_vender;
        body.terminal_model = terminal_model;
        body.terminal_os_byte = terminal_os_byte;
        body.terminal_os_ver = terminal_os_ver;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    /**
     * A non-static inner class, so each Body belongs to the request that created it.
     */
    private class Body {
        public String version_name;
        public int version_code;
        public String client_id;
        public int client_type;
        public int[] patch_versions;
        public int channel_code;
        public String current_apk_md5;
        public long update_time;
        public String terminal_did;
        public String terminal_vender;
        public String terminal_model;
        public String terminal_os_byte;
        public String terminal_os_ver;
    }
}
