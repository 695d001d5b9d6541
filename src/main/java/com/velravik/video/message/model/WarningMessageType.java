/*
 * Classifies a platform push message into a warning category, and each category carries the string
 * resource used to label it. getWarningMessageType walks the push message type through an if-else
 * chain and returns the first matching constant, or UNKNOWN when nothing matches. Doorbell pushes
 * are further split by their doorbell action.
 */
package com.velravik.video.message.model;

import com.app.mysmarthome.R;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;

public enum WarningMessageType {

    /**
     * Declaration order sets each constant's ordinal, so reordering changes the results of
     * ordinal() and values() for any code relying on them.
     */
    MOTION(R.string.warn_message_motion),
    SOUND(R.string.warn_message_sound),
    INFRARED(R.string.warn_message_infrared),
    OTHER(R.string.warn_message_other),
    HUMAN_INDUCTION(R.string.warn_message_human_induction),
    SMOKE(R.string.warn_message_smoke),
    GARAGE_OPEN(R.string.warn_message_garage_open),
    MENCI_OPEN(R.string.warn_message_menci_open),
    MENCI_CLOSE(R.string.warn_message_menci_close),
    GLASS_BOKEN(R.string.warn_message_glass_broken),
    VISITOR(R.string.warn_message_visitor),
    LOW_BATTERY(R.string.warn_message_low_battery),
    WRONG_PASSWORD(R.string.warn_message_wrong_password),
    SOS(R.string.warn_message_sos),
    ONLINE(R.string.warn_message_online),
    OFFLINE(R.string.warn_message_offline),
    BATTERY_POWERED(R.string.warn_message_battery_powered),
    VIDEO_LOST(R.string.warn_message_video_lost),
    VIDEO_BLOCK(R.string.warn_message_video_block),
    DISK_FULL(R.string.warn_message_disk_full),
    DISK_ERROR(R.string.warn_message_disk_error),
    DISK_NOT_FORMATTED(R.string.warn_message_disk_not_formatted),
    GARAGE_CLOSE(R.string.warn_message_garage_close),
    DOORBELL_ANSWER(R.string.warn_message_answered),
    DOORBELL_MISS(R.string.warn_message_missed_call),
    SENSOR_BELL_PUSH(R.string.warn_message_sensorbell_press),

    /**
     * UNKNOWN shows the same text as OTHER, so the two read identically on screen while remaining
     * distinct constants.
     */
    UNKNOWN(R.string.warn_message_other);

    /**
     * Android string resource id passed in by each constant; resolve it through a Context or
     * Resources to get the label.
     */
    private int rInt;

    WarningMessageType(int i) {
        rInt = i;
    }

    public int getRInt() {
        return rInt;
    }

    /**
     * The message must be non-null, since getMsgType is called on it straight away. A push type
     * with no branch falls to UNKNOWN and is labelled with the other-message text.
     */
    public static WarningMessageType getWarningMessageType(PushMsg mVelravikPushMsg) {
        // Checks run top to bottom and the first equal type wins, so a type listed twice only ever
        // reaches its first branch.
        if (mVelravikPushMsg.getMsgType() == PushMsgType.MOTION) {
            return MOTION;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.SOUND) {
            return SOUND;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_OPEN) {
            return GARAGE_OPEN;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_CLOSE) {
            return GARAGE_CLOSE;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.DOOR_BELL_PUSH) {
            // Example: a DOOR_BELL_PUSH whose action is UNLOCK becomes DOORBELL_ANSWER (answered
            // text). Any other action, null included, becomes DOORBELL_MISS (missed-call text).
            DoorbellAction doorbellAction = mVelravikPushMsg.getDoorBellAction();
            return doorbellAction == DoorbellAction.UNLOCK ? DOORBELL_ANSWER : DOORBELL_MISS;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.INFRARED) {
            return INFRARED;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.OTHER) {
            return OTHER;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.HUMAM_INDUCTION) {
            return HUMAN_INDUCTION;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.SMOKE_DETECTOR) {
            return SMOKE;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_OPEN) {
            return GARAGE_OPEN;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.DOOR_MAGNETIC_OPEN) {
            return MENCI_OPEN;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.DOOR_MAGNETIC_CLOSE) {
            return MENCI_CLOSE;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.GLASS_BROKEN) {
            return GLASS_BOKEN;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.VISITOR) {
            return VISITOR;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.LOW_BATTERY) {
            return LOW_BATTERY;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.VLOST) {
            return VIDEO_LOST;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.VMASK) {
            return VIDEO_BLOCK;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.DISKFULL) {
            return DISK_FULL;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.DISKERR) {
            return DISK_ERROR;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.DISK_NO_FORMAT) {
            return DISK_NOT_FORMATTED;
        } else if (mVelravikPushMsg.getMsgType() == PushMsgType.SENSOR_BELL_PUSH) {
            // SENSOR_BELL_PUSH is matched by type alone, unlike DOOR_BELL_PUSH, and ignores any
            // doorbell action.
            return SENSOR_BELL_PUSH;
        } else {
            return UNKNOWN;
        }
    }
}
