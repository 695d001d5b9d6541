/*
 * Builds an IotRunCmd request from a device id, a command name, a command parameter string and
 * value collections. The base constructor gets the operation name and 0.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V3BaseRequest;
import java.util.ArrayList;

public class IotRunCmdRequest extends V3BaseRequest {
    public IotRunCmdRequest.Body body = new Body();

    /**
     * i32ValueList arrives as a String, while the other three value lists are ArrayLists. The
     * lists are stored by reference, not copied, so any change the caller makes to them later
     * shows in body.
     */
    public IotRunCmdRequest(int deviceId, String cmdName, String cmdParam, String i32ValueList, ArrayList<Long> i64ValueList, ArrayList<Double> dValueList, ArrayList<String> strValueList, ArrayList<byte[]> binValueList) {
        super("IotRunCmd", 0);
        body.deviceId = deviceId;
        body.cmdName = cmdName;
        body.cmdParam = cmdParam;
        body.i32ValueList = i32ValueList;
        body.i64ValueList = i64ValueList;
        body.dValueList = dValueList;
        body.strValueList = strValueList;
        body.binValueList = binValueList;
    }

    public static class Body {
        public String cmdName;
        public String cmdParam;
        public String i32ValueList;
        public ArrayList<Long> i64ValueList;
        public ArrayList<Double> dValueList;
        public ArrayList<String> strValueList;
        public ArrayList<byte[]> binValueList;
        public int deviceId;
    }
}
