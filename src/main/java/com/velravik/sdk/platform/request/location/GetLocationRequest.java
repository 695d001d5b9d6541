/*
 * Builds a GetLocation request from an int address id, an AddressType and a list of
 * LocationBaseInfo entries. The base constructor gets the operation name and 0, and the list is
 * stored by reference, so caller changes remain visible in body.
 */
package com.velravik.sdk.platform.request.location;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.entity.v3.LocationBaseInfo;
import com.velravik.video.sdk.platform.constant.AddressType;
import java.util.List;

public class GetLocationRequest extends V3BaseRequest {
    public GetLocationRequest.Body body = new Body();

    public GetLocationRequest(int addressID, AddressType addressType, List<LocationBaseInfo> addressGeo) {
        super("GetLocation", 0);
        body.addressID = addressID;
        body.addressType = addressType;
        body.addressGeo = addressGeo;
    }

    public static class Body {
        public AddressType addressType;
        public List<LocationBaseInfo> addressGeo;
        public int addressID;
    }
}
