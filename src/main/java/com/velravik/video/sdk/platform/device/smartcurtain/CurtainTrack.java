/*
 * Holds one curtain track's state: its number, the state enum, and a numeric value that
 * SmartCurtain documents as 0 to 100. Both result classes build one instance for each
 * three-integer group in a device reply.
 */
package com.velravik.video.sdk.platform.device.smartcurtain;

/**
 * 窗帘轨道实体类
 *
 */
public class CurtainTrack {
    /**
     * 轨道状态枚举
     */
    public enum TrackState {
        /**
         * 轨道打开
         */
        OPEN(1),
        /**
         * 轨道关闭
         */
        CLOSE(2),
        /**
         * 轨道停止
         */
        STOP(3);
        private int state;

        TrackState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        /**
         * Codes other than 1, 2 or 3, including 0, give null, so a parsed track can hold a null
         * trackState.
         */
        public static TrackState getTrackState(int state) {
            if (OPEN.state == state) {
                return OPEN;
            } else if (CLOSE.state == state) {
                return CLOSE;
            } else if (STOP.state == state) {
                return STOP;
            } else {
                return null;
            }
        }
    }

    /**
     * 轨道编号
     */
    private int trackNo;
    /**
     * 窗帘轨道状态值
     */
    private int trackStateValue;
    /**
     * 窗帘轨道状态
     */
    private TrackState trackState;

    public void setTrackNo(int trackNo) {
        this.trackNo = trackNo;
    }

    public int getTrackNo() {
        return trackNo;
    }

    /**
     * Stores the value without a range check. Only controlCurtainState checks 0 to 100, and only
     * on values it sends.
     */
    public void setTrackStateValue(int trackStateValue) {
        this.trackStateValue = trackStateValue;
    }

    public int getTrackStateValue() {
        return trackStateValue;
    }

    public void setTrackState(TrackState trackState) {
        this.trackState = trackState;
    }

    public TrackState getTrackState() {
        return trackState;
    }
}
