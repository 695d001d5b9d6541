package com.app.owon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velravik.video.support.ViewRecorder;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;

import owon.sdk.command.CommandSender;
import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.util.BeanCallback;
import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.util.DeviceManager3;
import standin.gateway.GatewayStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device screens' tests run against the gateway stand-in: each starts it afresh, logs in over
 * the gateway's own access point (its address pointed at the stand-in) and opens a screen with a
 * device as the device list passes it ("divice_info").
 */
public abstract class DeviceScreenTest {

    @Before
    public void startGateway() throws Exception {
        GatewayStandIn.reset();
        GatewayStandIn.start(0);
        DeviceSdk.DeviceConfig = null;
        new DeviceManager3(new BeanCallback() {
            public void getMessage(int step, BaseBean data) {
            }
        }).connectDefaultAp(RuntimeEnvironment.getApplication());
        waitFor(() -> DeviceSdk.DeviceConfig != null && DeviceSdk.DeviceConfig.getSessionId() != null);
    }

    /** The gateway's device list (1009), synced into the local database as the main screen does; only the
     * device under test is kept. */
    protected static void syncDevice(String ieee, int ep) throws Exception {
        final EPListBean[] list = new EPListBean[1];
        DeviceManager3 manager = new DeviceManager3(new BeanCallback() {
            public void getMessage(int step, BaseBean data) {
                if (step == 1009) list[0] = (EPListBean) data;
            }
        });
        manager.registerListeners();
        CommandSender.getInstance().sendCommand1009();
        waitFor(() -> list[0] != null);
        manager.unregisterListeners();
        java.util.List<DeviceInfoBean> one = new java.util.ArrayList<DeviceInfoBean>();
        for (DeviceInfoBean d : list[0].getEpList()) {
            if (d.getIeee().equals(ieee) && d.getEp() == ep) one.add(d);
        }
        owon.sdk.database.DeviceManager2.getInstance().syncDevices(RuntimeEnvironment.getApplication(), one);
    }

    /** A device as the local database holds it after the sync. */
    protected static DeviceInfoBean stored(String ieee, int ep) throws Exception {
        syncDevice(ieee, ep);
        DeviceInfoDao dao = DeviceInfoDao.getInstance(RuntimeEnvironment.getApplication());
        dao.openDatabase();
        return dao.findDevice(ieee, ep);
    }

    /** The screens a test opened; each is destroyed after it, so that it stops hearing the gateway. */
    private final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<ActivityController<?>>();

    @After
    public void stopGateway() {
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        if (DeviceSdk.DeviceConfig != null) DeviceSdk.DeviceConfig.disconnect();
        GatewayStandIn.stop();
    }

    protected interface Check {
        boolean done() throws Exception;
    }

    /** Runs the main looper until the check holds (the gateway answers on its own threads). */
    protected static void waitFor(Check check) throws Exception {
        if (!ViewRecorder.until(check::done)) throw new AssertionError("timed out");
    }

    /** Waits until the screen has started the next one. */
    protected static void waitForStart(final Activity screen, final Class<? extends Activity> next) throws Exception {
        waitFor(() -> {
            Intent started = shadowOf(screen).peekNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(next.getName());
        });
    }

    protected static DeviceInfoBean device(String ieee, int ep, int type, String name, Object parameter) {
        DeviceInfoBean d = new DeviceInfoBean();
        d.setIeee(ieee);
        d.setEp(ep);
        d.setDeviceType(type);
        d.setName(name);
        d.setLinkStatus(true);
        d.setDeviceParameter(parameter);
        return d;
    }

    protected <T extends Activity> T open(Class<T> screen, DeviceInfoBean device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (device != null) intent.putExtra("divice_info", (Serializable) device);
        return show(screen, intent);
    }

    protected <T extends Activity> T show(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Calls the screen's onClick with a view of that id, as the views of its menus and pop-ups do. */
    protected static <T extends Activity & View.OnClickListener> void tap(T screen, int id) {
        View v = new View(screen);
        v.setId(id);
        screen.onClick(v);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }
}
