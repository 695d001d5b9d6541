/*
 * Result of the curtain state query, which turns the device's reported integer list into
 * CurtainTrack objects. The one-argument constructor only sets the request id and command, and the
 * two-argument one also parses the data.
 */
package com.velravik.video.sdk.platform.device.smartcurtain.result;

import com.velravik.video.sdk.platform.base.PlatformResult;
import com.velravik.video.sdk.platform.constant.PlatformCmd;
import com.velravik.video.sdk.platform.device.smartcurtain.CurtainTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询窗帘状态结果
 *
 */

public class ObtainCurtainStateResult extends PlatformResult {

    public ObtainCurtainStateResult(int requestId) {
        this.reqCmd = PlatformCmd.obtainCurtainState;
        this.requestId = requestId;
    }

    private List<CurtainTrack> mCurtainTrackList;

    /**
     * 内部构造方法
     *
     * @param requestId:    协程sequence
     */
    public ObtainCurtainStateResult(int requestId, List<Integer> intDatas) {
        this(requestId);
        mCurtainTrackList = separateTrackFromIntList(intDatas);

    }

    /**
     * Uses the same layout as ControlCurtainStateResult: index 3i is the track number, 3i+1 the
     * state code and 3i+2 the value. For example, seven integers give two tracks and the seventh
     * is ignored. Null input gives a null list, and an empty input gives an empty list.
     */
    private List<CurtainTrack> separateTrackFromIntList(List<Integer> cmdArgs) {
        if (cmdArgs == null) return null;

        List<CurtainTrack> CurtainTrackList = new ArrayList<>();
        int trackCount = cmdArgs.size() / 3;
        CurtainTrack curtainTrack;
        for (int i = 0; i < trackCount; i++) {
            curtainTrack = new CurtainTrack();
            int track_no = i * 3;
            curtainTrack.setTrackNo(cmdArgs.get(track_no));

            int state_no = i * 3 + 1;
            // Codes other than 1, 2 or 3 set trackState to null.
            curtainTrack.setTrackState(CurtainTrack.TrackState.getTrackState(cmdArgs.get(state_no)));

            int state_value_no = i * 3 + 2;
            curtainTrack.setTrackStateValue(cmdArgs.get(state_value_no));

            CurtainTrackList.add(curtainTrack);
        }


        return CurtainTrackList;
    }


    /**
     * 获取窗帘轨道列表
     */
    public List<CurtainTrack> getCurrentCurtainTrackList() {
        // Can be null when the report had no data list, so check before iterating.
        return mCurtainTrackList;
    }
}
