/*
 * Runs with a plain Application, so each test installs the Velravik SDK from the manifest
 * metadata, then logs in and lists cameras before driving SdPlanPresenterImpl and
 * SdManagePresenterImpl with anonymous views. Those views add a word to told for each callback
 * that matters. await polls that list while idling the main looper, so the test moves on only
 * after each presenter has answered.
 */
package com.velravik.video.setting;

import android.app.Application;
import android.os.Looper;

import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.video.account.model.LoginModelImpl;
import com.velravik.video.main.model.MainModelImpl;
import com.velravik.video.setting.repeat.model.RepeatBean;
import com.velravik.video.setting.sd_manage.SdManageView;
import com.velravik.video.setting.sd_manage.model.SdManageModelImpl;
import com.velravik.video.setting.sd_manage.presenter.SdManagePresenterImpl;
import com.velravik.video.setting.sd_manage.sd_plan.SdPlanView;
import com.velravik.video.setting.sd_manage.sd_plan.presenter.SdPlanPresenterImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.camera.StandinCamera;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Record plans through the schedule presenters: a plan set is kept by the camera and listed; a
 * plan turned off (the list's delete) is no longer listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordPlanPresentersTest {
    /**
     * The camera the local PlatformServer registers for the test user.
     */
    private static final String CAMERA = PlatformServer.DEVICE_ID;
    /**
     * Callback names heard from both views, kept for the whole test; await only ever checks
     * whether a name is present.
     */
    private final List<String> told = new ArrayList<>();
    /**
     * The plans from the latest onGetRecordPlans, edited and sent back in the turn-off step.
     */
    private List<RecordPlan> listed;

    @BeforeClass
    public static void startPlatform() throws Exception {
        PlatformServer.start(0);
    }

    @Before
    public void installLogInAndListCameras() {
        // Resetting the platform and clearing the cameras before each test keeps plans from an
        // earlier test out of the list.
        PlatformServer.reset();
        StandinCamera.clear();
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is installed first because the log-in and device listing below go through it.
        Velravik.get().install(SdkBuilder.build(app).enterpriseCode(MetaDataUtil.getCoreCode(app))
                .clientId(MetaDataUtil.getClientId(app)).apiType(ApiType.getApiType(MetaDataUtil.getApiType(app))));
        new LoginModelImpl().login(PlatformServer.USER, PlatformServer.PASSWORD).toBlocking().first();
        // The camera list is loaded, as the main screen does, before any presenter is handed the
        // camera's id.
        new MainModelImpl().getDevices().toBlocking().first();
    }

    @After
    public void uninstall() {
        Velravik.get().destroy();
    }

    /**
     * Polls up to 400 times, 50 ms apart (about 20 s); each round runs the main looper's queued
     * work so that callbacks posted there arrive.
     */
    private void await(String what) throws InterruptedException {
        for (int i = 0; i < 400 && !told.contains(what); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // On failure the message lists every callback heard, such as error, in place of the one
        // awaited.
        assertTrue(told + " has no " + what, told.contains(what));
    }

    @Test
    public void planSetIsListedAndGoneOnceTurnedOff() throws Exception {
        RecordPlan plan = new RecordPlan();
        plan.setRecord_no(1);
        plan.setWeek(Arrays.asList(Weekday.Monday, Weekday.Tuesday, Weekday.Wednesday, Weekday.Thursday, Weekday.Friday));
        plan.setStart_time("22:00:00");
        // The plan ends at midnight, after its 22:00 start.
        plan.setEnd_time("00:00:00");
        plan.setStatus_open(true);
        new SdPlanPresenterImpl(new SdPlanView() {
            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void showError(String error) {
                told.add("error");
            }

            public void onGetRepeat(RepeatBean repeatBean) {
            }

            public void onSetRecPlanSucc() {
                told.add("set");
            }

            public void onGetStartTime(int hour, int minute) {
            }

            public void onGetEndTime(int hour, int minute) {
            }
        }).setRecPlan(CAMERA, 1, plan);
        await("set");

        SdManagePresenterImpl list = new SdManagePresenterImpl(new SdManageModelImpl(), new SdManageView() {
            public void onGetRecordPlans(List<RecordPlan> plans) {
                listed = plans;
                told.add("plans");
            }

            public void onGetEmpty() {
                told.add("empty");
            }

            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void showError(String message) {
                told.add("error");
            }

            public void onModifyPlanSucc() {
                told.add("modified");
            }
        });
        // Lists the plans the camera keeps, through the model and the second view.
        list.loadPlans(CAMERA, 1);
        await("plans");
        assertEquals("22:00:00", listed.get(0).getStart_time());
        // The start time and weekdays come back as set, which shows that the camera stored the
        // plan.
        assertEquals(plan.getWeek(), listed.get(0).getWeek());

        // Turning the plan off is what the list's delete does.
        listed.get(0).setStatus_open(false);
        list.modifyPlan(CAMERA, listed.get(0), 1);
        await("modified");
        // A fresh load: once the plan is off, the view hears onGetEmpty. "plans" is already in
        // told, so only "empty" can end this wait.
        list.loadPlans(CAMERA, 1);
        await("empty");
    }
}
