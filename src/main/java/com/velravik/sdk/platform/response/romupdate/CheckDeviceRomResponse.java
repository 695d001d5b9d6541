package com.velravik.sdk.platform.response.romupdate;

import com.velravik.sdk.platform.base.BaseResponse;

public class CheckDeviceRomResponse extends BaseResponse {
    public CheckDeviceRomResponse.Body body;

    /** The firmware of one device part: the version it runs and the newest one offered. */
    public static class RomInfo {
        public String device_id;
        public int fw_type;
        public String cur_version;
        public String newest_version;
        public String change_log;
        public String rom_url;
        public String rom_md5;
    }

    public static class Body {
        public java.util.List<RomInfo> rom_list;
    }
}
