/*
 * Builds the CommonDeviceRecordCheck request on the V5 base, combining four caller values with app
 * and phone details read from the Velravik singleton, PhoneUtil and Android Build. Velravik must
 * already be set up with a builder and a context, since the constructor reads both.
 */
package com.velravik.sdk.platform.request.v5.reg;

import android.os.Build;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.PhoneUtil;

public class CommonDeviceRecordCheckRequest extends V5BaseRequest {

    public CommonDeviceRecordCheckRequest(int requestId, String user_name, String push_id, String location, String check_code) {
        super("CommonDeviceRecordCheck", requestId);
        // The API type from the builder is sent as its numeric code.
        body.app_core = Velravik.get().getBuilder().getApiType().getNum();
        body.app_did = PhoneUtil.getAppDid();
        body.client_id = Velravik.get().getBuilder().getClientId();
        body.client_type = 2;
        // Takes the language code of the context's current locale, for example "en" for an English
        // locale.
        String language =  Velravik.get().getBuilder().getContext().getResources().getConfiguration().locale.getLanguage();
        body.app_lang = language;
        body.location = location;
        body.push_id = push_id;
        body.user_name = user_name;
        body.terminal_device_id = PhoneUtil.getUniqueID(Velravik.get().getBuilder().getContext());
        body.terminal_device_name = Build.BRAND;
        body.check_code = check_code;
        body.terminal_device_type = PhoneUtil.getTerminalDeviceType();
    }


    public Body body = new Body();

    class Body {
        int app_core ;
        String app_did ;
        String client_id ;
        int client_type ;// 2
        String app_lang ;//zh中文， en 英文
        String location ;
        String push_id ;// 推送id
        String user_name ;// 用户名
        String terminal_device_id ;// 手机的唯一标识符
        String terminal_device_name ; // Build.BRAND
        String terminal_device_type ;
        String check_code ;
    }
}
