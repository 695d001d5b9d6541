/*
 * Controls a smart curtain behind a hub with three requests: motor initialisation, a state query
 * and setting a state. Commands go through Session.iotRunCmdV4, addressed by hub id plus sub id,
 * while the query uses getDeviceReportDataV4 keyed by this device's deviceId. Each method wraps
 * the caller's handler so that a successful reply becomes a curtain-specific result object.
 * Failures are passed through unchanged with the session's own result. Track data travels as flat
 * integer triples of track number, state code and value.
 */
package com.velravik.video.sdk.platform.device.smartcurtain;

import com.velravik.video.sdk.http.exception.HttpClientException;
import com.velravik.video.sdk.http.exception.HttpException;
import com.velravik.video.sdk.platform.base.PlatformResult;
import com.velravik.video.sdk.platform.device.hub.HubDevice;
import com.velravik.video.sdk.platform.device.smartcurtain.result.ControlCurtainStateResult;
import com.velravik.video.sdk.platform.device.smartcurtain.result.ControlMotorInitResult;
import com.velravik.video.sdk.platform.device.smartcurtain.result.ObtainCurtainStateResult;
import com.velravik.video.sdk.platform.device.superdevice.SupportControlCmd;
import com.velravik.video.sdk.platform.entity.Session;
import com.velravik.video.sdk.platform.handler.PlatformResultHandler;
import com.velravik.video.sdk.platform.result.v4.GetDeviceReportDataResult;
import com.velravik.video.sdk.platform.result.v4.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能控制窗帘
 *
 */
public class SmartCurtain extends HubDevice {
    private static final long serialVersionUID = 1L;

    /**
     * <p/>
     * 手动伸缩电机初始化，即设定窗帘每轨两端的位置
     * <p/>
     * <br/>
     * 控制命令：controlMotorInit<br/>
     * 命令说明：电机手动初始化
     */
    public boolean ControlMotorInit(final int requestId, final PlatformResultHandler handler) {
        // On success only the command's execution code is wrapped. The failure callbacks forward
        // the session's result, not a ControlMotorInitResult.
        PlatformResultHandler controlHandler = new PlatformResultHandler() {
            @Override
            public void onSuccess(PlatformResult result) {
                // The cast relies on the session delivering an IotRunCmdResult for this command.
                ControlMotorInitResult r = new ControlMotorInitResult(requestId,
                        ((IotRunCmdResult) result).getCmdResult());
                if (handler != null)
                    handler.onSuccess(r);
            }

            @Override
            public void onOtherFailure(PlatformResult result, HttpException exception) {
                if (handler != null)
                    handler.onOtherFailure(result, exception);
            }

            @Override
            public void onCommandExecFailure(PlatformResult result, int commandErrorCode) {
                if (handler != null)
                    handler.onCommandExecFailure(result, commandErrorCode);
            }
        };

        // Returns the boolean from iotRunCmdV4 as it is, unlike the other two methods, which
        // always return true.
        return Session.getSession().iotRunCmdV4(
                requestId,
                getHubId(),
                SupportControlCmd.CONTROL_MOTOR_INIT.getCmd(),
                getSubId(),
                null,
                null,
                null,
                null,
                controlHandler);
    }

    /**
     * 查询窗帘电机状态
     *
     * @param handler:
     * <br/>
     * 控制命令：obtainCurtainState<br/>
     * 命令说明：查询窗帘电机状态<br/>
     * 命令参数：暂无<br/>
     * 结果：[&lt;track_no&gt;,&lt;track_state&gt;,&lt;track_state_per&gt;]<br/>
     * 其中，<br/>
     * <ul>
     * <li>track_no为轨道编号，0，1，2，3…</li>
     * <li>track_state为轨道状态枚举值：<br/>
     * {@link CurtainTrack.TrackState} <br/>
     * 轨道打开：{@link CurtainTrack.TrackState#OPEN} <br/>
     * 轨道关闭：{@link CurtainTrack.TrackState#CLOSE} <br/>
     * 轨道停止：{@link CurtainTrack.TrackState#STOP} <br/>
     * </li>
     * <li>track_state_per为轨道状态值，0～100</li>
     * </ul>
     */
    public boolean obtainCurtainState(final int requestId, final PlatformResultHandler handler) {

        PlatformResultHandler obtainHandler = new PlatformResultHandler() {
            @Override
            public void onSuccess(PlatformResult result) {
                // ObtainCurtainStateResult splits the reported integers into tracks in groups of
                // three. A null list gives a null track list.
                List<Integer> intDatas = ((GetDeviceReportDataResult) result).getIntDatas();
                ObtainCurtainStateResult r = new ObtainCurtainStateResult(requestId, intDatas);
                if (handler != null) {
                    handler.onSuccess(r);
                }
            }

            @Override
            public void onOtherFailure(PlatformResult result, HttpException exception) {
                if (handler != null) {
                    handler.onOtherFailure(result, exception);
                }
            }

            @Override
            public void onCommandExecFailure(PlatformResult result, int commandErrorCode) {
                if (handler != null)
                    handler.onCommandExecFailure(result, commandErrorCode);
            }
        };

        //查询窗帘参数
        Session.getSession().getDeviceReportDataV4(requestId,
                this.deviceId,
                SupportControlCmd.OBTAIN_CURTAIN_STATE.getCmd(),
                obtainHandler);
        // Always returns true, so whether the query succeeded is reported only through handler.
        return true;
    }

    /**
     * 设置窗帘轨道状态
     *
     * @param trackNo      窗帘轨道编号
     * @param trackState   窗帘轨道状态
     * @param trackStatePer 窗帘轨道状态值
     * @param handler:
     * <br/>
     * 控制命令：controlCurtainState<br/>
     * 命令说明：控制窗帘状态<br/>
     * 命令参数：[&lt;track_no&gt;,&lt;track_state&gt;,&lt;track_state_per&gt;]<br/>
     * 其中，<br/>
     * <ul>
     * <li>track_no为轨道编号，0，1，2，3…</li>
     * <li>track_state为轨道状态枚举值：<br/>
     * {@link CurtainTrack.TrackState} <br/>
     * 轨道打开：{@link CurtainTrack.TrackState#OPEN} <br/>
     * 轨道关闭：{@link CurtainTrack.TrackState#CLOSE} <br/>
     * 轨道停止：{@link CurtainTrack.TrackState#STOP} <br/>
     * </li>
     * <li>track_state_per为轨道状态值，0～100</li>
     * </ul>
     */
    public boolean controlCurtainState(final int requestId, int trackNo,
                                       CurtainTrack.TrackState trackState,
                                       int trackStatePer,
                                       final PlatformResultHandler handler) {

        // A negative track number, a null state or a value outside 0 to 100 fails at once through
        // onOtherFailure with a parameter exception and returns false, and nothing is sent. For
        // example, trackStatePer 101 is rejected and 100 is accepted.
        if (trackNo < 0 || trackState == null || trackStatePer < 0 || trackStatePer > 100) {
            if (handler != null) {
                handler.onOtherFailure(new ControlCurtainStateResult(requestId), new HttpClientException(HttpClientException.ClientException.ParameterException));
            }
            return false;
        }

        // Builds the argument triple in the order the command expects. For example, track 0 fully
        // open becomes [0, 1, 100].
        ArrayList<Integer> args = new ArrayList<>();
        args.add(trackNo);
        args.add(trackState.getState());
        args.add(trackStatePer);

        //命令执行结果回调
        PlatformResultHandler controlHandler = new PlatformResultHandler() {
            @Override
            public void onSuccess(PlatformResult result) {

                IotRunCmdResult iotRunCmdResult = (IotRunCmdResult) result;
                // This args is the reply's integer list and hides the outgoing list of the same
                // name. ControlCurtainStateResult splits it into tracks.
                List<Integer> args = iotRunCmdResult.getIntArgs();
                ControlCurtainStateResult r = new ControlCurtainStateResult(requestId,
                        iotRunCmdResult.getCmdResult(),
                        args);
                if (handler != null)
                    handler.onSuccess(r);
            }

            @Override
            public void onOtherFailure(PlatformResult result, HttpException exception) {
                if (handler != null)
                    handler.onOtherFailure(result, exception);
            }

            @Override
            public void onCommandExecFailure(PlatformResult result, int commandErrorCode) {
                if (handler != null)
                    handler.onCommandExecFailure(result, commandErrorCode);
            }

        };

        //设置窗帘参数
        Session.getSession().iotRunCmdV4(requestId,
                this.getHubId(),
                SupportControlCmd.CONTROL_CURTAIN_STATE.getCmd(),
                this.getSubId(),
                args,
                null,
                null,
                null,
                controlHandler);
        // Returns true once the request is handed to the session. The boolean from iotRunCmdV4 is
        // not used.
        return true;
    }
}
