/*
 * Result of the curtain state command, holding the command's outcome and the tracks in the reply.
 * The one-argument constructor only sets the request id and command, which is all SmartCurtain
 * uses when parameters are rejected. The three-argument constructor also parses the reply.
 */
package com.velravik.video.sdk.platform.device.smartcurtain.result;

import com.velravik.video.sdk.platform.base.PlatformResult;
import com.velravik.video.sdk.platform.constant.PlatformCmd;
import com.velravik.video.sdk.platform.device.smartcurtain.CurtainTrack;
import com.velravik.video.sdk.platform.device.superdevice.constant.CmdResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制窗帘状态结果
 *
 */
public class ControlCurtainStateResult extends PlatformResult {
    public ControlCurtainStateResult(int requestId) {
        this.requestId = requestId;
        this.reqCmd = PlatformCmd.controlCurtainState;
    }

    private CmdResult mCmdResult;
    private List<CurtainTrack> mCurtainTrackList;

    /**
     * 内部构造方法
     *
     * @param requestId:    协程sequence
     * @param cmdResultValue: 命令执行结果枚举值
     *
     * @param cmdArgs:       命令执行结果
     */
    public ControlCurtainStateResult(int requestId, int cmdResultValue, List<Integer> cmdArgs) {
        this(requestId);
        mCmdResult = CmdResult.getCmdResult(cmdResultValue);
        mCurtainTrackList = separateTrackFromIntList(cmdArgs);
    }

    /**
     * Reads the list as consecutive triples of track number, state code and value. For example,
     * [0,1,100,1,2,0] gives track 0 OPEN at 100 and track 1 CLOSE at 0. A trailing partial group
     * is dropped because size / 3 truncates, and a null list gives null rather than an empty list.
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
            // An unknown state code leaves trackState null. The raw code is not kept anywhere
            // else.
            curtainTrack.setTrackState(CurtainTrack.TrackState.getTrackState(cmdArgs.get(state_no)));

            int state_value_no = i * 3 + 2;
            curtainTrack.setTrackStateValue(cmdArgs.get(state_value_no));

            CurtainTrackList.add(curtainTrack);
        }


        return CurtainTrackList;
    }

    /**
     * 获取命令执行结果
     */
    public CmdResult getCmdResult() {
        return mCmdResult;
    }

    /**
     * 获取窗帘轨道列表
     */
    public List<CurtainTrack> getCurrentCurtainTrackList() {
        return mCurtainTrackList;
    }
}
