/*
 * Cuts out the text between the first start marker and the first end marker defined in DeviceSdk,
 * either without the markers or with them.
 */
package owon.sdk.util;

import owon.sdk.core.DeviceSdk;

public class TextSlicer {
    /***
     * 内嵌文本
     *
     * @param param
     * @return 分隔符之间的文本
     */
    public static String innerText(String param) {
        if (param == null) {
            return "";
        }
        // The +1 skips the start marker. If either marker is missing, indexOf returns -1 and
        // substring throws.
        return param.substring(param.indexOf(new String(DeviceSdk.startMarker)) + 1, param.indexOf(new String(DeviceSdk.endMarker)));
    }

    /***
     * 包含分隔符的文本
     *
     * @param param
     * @return
     */
    public static String withDelimiters(String param) {
        // Unlike innerText, a null param throws NullPointerException here.
        return param.substring(param.indexOf(new String(DeviceSdk.startMarker)), param.indexOf(new String(DeviceSdk.endMarker)) + 1);
    }
}
