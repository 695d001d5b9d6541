/*
 * Holds a device's preset points in raw PspInfo form and converts them into PresetPoint objects on
 * request. setBody stores the list and records its size as the count, and getPresetPointList walks
 * the stored list and maps each entry's integer flags to booleans. Until setBody gets a non-null
 * list, the count stays 0 and the converted list is empty.
 */
package com.velravik.video.sdk.device.extend.psp;

import com.velravik.video.sdk.device.extend.DeviceExtendJsonResult;

import java.util.ArrayList;
import java.util.List;

public class GetPresetPointsResult extends DeviceExtendJsonResult{
    private Body body;

    int count;

    /**
     * A null list is ignored, leaving any earlier body and count in place.
     */
    public void setBody(List<PspInfo> pspInfoList) {
        if(pspInfoList != null) {
            body = new Body();
            body.psp_info = pspInfoList;
            this.count = pspInfoList.size();
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Builds a new list on each call; psp_default and is_set become true only when exactly 1, so a
     * value of 2 becomes false.
     */
    public List<PresetPoint> getPresetPointList() {
        List<PresetPoint> presetPointList = new ArrayList<>();
        if(body != null && body.psp_info != null) {
            for(PspInfo pspInfo : body.psp_info) {
                PresetPoint presetPoint = new PresetPoint();
                presetPoint.setId(pspInfo.psp_id);
                presetPoint.setName(pspInfo.psp_name);
                presetPoint.setDefault(pspInfo.psp_default == 1);
                presetPoint.setValid(pspInfo.is_set == 1);

                presetPointList.add(presetPoint);
            }
            return presetPointList;
        }else {
            return presetPointList;
        }
    }

    class Body{
        List<PspInfo> psp_info;
    }

    public static class PspInfo{
        int psp_id;
        String psp_name;
        int psp_default;
        int is_set;

        public int getPsp_id() {
            return psp_id;
        }

        public void setPsp_id(int psp_id) {
            this.psp_id = psp_id;
        }

        public String getPsp_name() {
            return psp_name;
        }

        public void setPsp_name(String psp_name) {
            this.psp_name = psp_name;
        }

        public int getPsp_default() {
            return psp_default;
        }

        public void setPsp_default(int psp_default) {
            this.psp_default = psp_default;
        }

        public int getIs_set() {
            return is_set;
        }

        public void setIs_set(int is_set) {
            this.is_set = is_set;
        }
    }

}
