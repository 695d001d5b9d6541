package com.velravik.sdk.platform.request.v5.airlink;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.PhoneUtil;

public class GetWifiDevicesRequest extends V5BaseRequest {


    private Body body = new Body();


    public GetWifiDevicesRequest(int requestId, String user_name, String check_code) {
        super("GetDeviceCmd", requestId);
        body.check_code = check_code;
        body.user_name = user_name;
        // The id comes from the SDK context, so Velravik must be set up with a context before this
        // request is built.
        body.id = PhoneUtil.getUniqueID(Velravik.get().getBuilder().getContext());
    }


    class Body {
        String user_name;
        String check_code;
        String id;
    }

}
