/*
 * All hub commands share one path: each public method calls run, which needs the device set by
 * install and passes its id and the command name to IotDeviceService.iotRunCmd, then maps the
 * IotRunCmdResult to a typed result. The control and delete methods build their result from the
 * argument they were given, not from the reply, so such a result only means the call did not fail.
 * The obtain methods decode the first integer value of the reply into an enum.
 */
package com.velravik.sdk.iotdevice.func.hub;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.result.ControlGuardModelResult;
import com.velravik.sdk.iotdevice.func.hub.result.ControlMakePairStateResult;
import com.velravik.sdk.iotdevice.func.hub.result.DeleteSubDeviceResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainGuardModelResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainMaikPairStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;
import com.velravik.sdk.platform.service.IotDeviceService;
import com.velravik.video.sdk.platform.device.hub.constant.MakePairState;

import rx.Observable;
import rx.functions.Func1;

/**
 * The hub function: pairing sub devices, guarding, and removing a sub device. Each is an IoT
 * command to the hub (its device id is the command parameter); values go and come back as the
 * command's integer values.
 */
public class HubFunc extends BaseFunc {
    /**
     * Sent verbatim as the cmd argument of iotRunCmd.
     */
    static final String CONTROL_MAKE_PAIR_STATE = "ControlMakePairState";
    static final String OBTAIN_MAKE_PAIR_STATE = "ObtainMakePairState";
    static final String CONTROL_GUARD_MODEL = "ControlGuardModel";
    static final String OBTAIN_GUARD_MODEL = "ObtainGuardModel";
    static final String DELETE_SUB_DEVICE = "DeleteSubDevice";

    @Override
    protected ProductType getProductType() {
        return ProductType.HUB;
    }

    private Observable<IotRunCmdResult> run(int userId, String cmd, String i32Values, String strValue) {
        // Returned as an error Observable rather than thrown, so callers see it in onError;
        // install is what sets mDevice.
        if (mDevice == null) {
            return Observable.error(new NotSupportFuncException("HubFunc is not installed"));
        }
        // An empty list, not null, is passed when there is no string value; deleteSubDevice is the
        // only caller that supplies one.
        java.util.ArrayList<String> strValues = new java.util.ArrayList<>();
        if (strValue != null) {
            strValues.add(strValue);
        }
        return IotDeviceService.getService().iotRunCmd(userId, cmd, mDevice.getDeviceId(), i32Values, null, null, strValues, null);
    }

    public Observable<ControlMakePairStateResult> controlMakePairState(int userId, final MakePairState state) {
        // The state goes out as its decimal integer in a string; for example, a state whose
        // getState() is 1 is sent as "1".
        return run(userId, CONTROL_MAKE_PAIR_STATE, String.valueOf(state.getState()), null)
                .map(new Func1<IotRunCmdResult, ControlMakePairStateResult>() {
                    @Override
                    public ControlMakePairStateResult call(IotRunCmdResult result) {
                        // Echoes the requested state; the reply's values are not read.
                        return new ControlMakePairStateResult(state);
                    }
                });
    }

    public Observable<ObtainMaikPairStateResult> obtainMaikPairState(int userId) {
        return run(userId, OBTAIN_MAKE_PAIR_STATE, null, null)
                .map(new Func1<IotRunCmdResult, ObtainMaikPairStateResult>() {
                    @Override
                    public ObtainMaikPairStateResult call(IotRunCmdResult result) {
                        // Takes the first integer value of the reply and converts it with
                        // MakePairState.getMakePairState.
                        return new ObtainMaikPairStateResult(MakePairState.getMakePairState(result.getI32Value(0)));
                    }
                });
    }

    public Observable<ControlGuardModelResult> controlGuardMode(int userId, final GuardModel guardModel) {
        // DO_DEFENSE is sent as "1" and UNDO_DEFENSE as "0".
        return run(userId, CONTROL_GUARD_MODEL, String.valueOf(guardModel.getMode()), null)
                .map(new Func1<IotRunCmdResult, ControlGuardModelResult>() {
                    @Override
                    public ControlGuardModelResult call(IotRunCmdResult result) {
                        return new ControlGuardModelResult(guardModel);
                    }
                });
    }

    public Observable<ObtainGuardModelResult> obtainGuardModel(int userId) {
        return run(userId, OBTAIN_GUARD_MODEL, null, null)
                .map(new Func1<IotRunCmdResult, ObtainGuardModelResult>() {
                    @Override
                    public ObtainGuardModelResult call(IotRunCmdResult result) {
                        // GuardModel.getGuardModel maps 1 to DO_DEFENSE and every other value,
                        // such as 0, 2 or -1, to UNDO_DEFENSE.
                        return new ObtainGuardModelResult(GuardModel.getGuardModel(result.getI32Value(0)));
                    }
                });
    }

    public Observable<DeleteSubDeviceResult> deleteSubDevice(int userId, final String subDeviceId) {
        // The sub device id travels as the only string value, with no integer values.
        return run(userId, DELETE_SUB_DEVICE, null, subDeviceId)
                .map(new Func1<IotRunCmdResult, DeleteSubDeviceResult>() {
                    @Override
                    public DeleteSubDeviceResult call(IotRunCmdResult result) {
                        // Reports the id it was given, not anything read from the reply.
                        return new DeleteSubDeviceResult(subDeviceId);
                    }
                });
    }
}
