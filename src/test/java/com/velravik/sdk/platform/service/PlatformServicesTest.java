/*
 * Calls each platform service the way the app's screens do and checks what PlatformServer answers,
 * starting every test from a fresh login in @Before. Every call is made blocking with
 * toBlocking().first(), so results and PlatformApiError arrive on the test thread. Session state
 * is read back through UserCache, which login fills and logout clears. The tests that log out,
 * expire the token or query user data depend on the session logIn opened, and the SDK is destroyed
 * after each test so the next starts uninstalled.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResultV4;
import com.velravik.sdk.platform.result.push.SelectPushPlatformResult;
import com.velravik.sdk.platform.result.v5.client.AppUpdateCheckResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.platform.AccountJobs;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The platform services as the camera screens call them, against the stand-in platform.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {

    @BeforeClass
    public static void startPlatform() throws Exception {
        PlatformServer.start(0);
    }

    @Before
    public void logIn() {
        // Reset comes before the login, so that login does not meet an earlier test's changes such
        // as an expired token.
        PlatformServer.reset();
        // as LoginModelImpl logs in
        AccountService.getService().login(1, PlatformServer.USER, PlatformServer.PASSWORD, UserType.EMAIL, "", "", null,
                LoginDetect.CLOSE, "").toBlocking().first();
    }

    @After
    public void uninstall() {
        Velravik.get().destroy();
    }

    @Test
    public void logInFillsTheUserCacheAndUserInfoReachesTheCaller() {
        // A successful login must leave the cache marked logged in, with the account name and a
        // non-empty token.
        assertTrue(UserCache.getCache().getUser().isLogin());
        assertEquals(PlatformServer.USER, UserCache.getCache().getUser().getAccountName());
        assertFalse(UserCache.getCache().getUser().getToken().isEmpty());
        // as AddSharerPresenterImpl looks a user up
        assertEquals(PlatformServer.USER, Velravik.get().getAccountService().getUserInfo(61, PlatformServer.USER).toBlocking().first()
                .getUserInfo().user_name);
    }

    @Test
    public void aRefusedLogInReachesTheCallerAndLeavesNoSession() {
        // Ends the session from logIn first, so the final isLogin check shows that the refused
        // login opened none, rather than seeing the old one.
        AccountService.getService().logout(1).toBlocking().first();
        try {
            AccountService.getService().login(1, PlatformServer.USER, "wrong", UserType.EMAIL, "", "", null, LoginDetect.CLOSE, "")
                    .toBlocking().first();
            // Reached only if the login emitted a result instead of an error.
            fail("the platform refused the password");
        } catch (PlatformApiError e) {
            assertEquals(PlatformServer.CODE_BAD_LOGIN, e.getPlatformErrorCode());
        }
        assertFalse(UserCache.getCache().getUser().isLogin());
    }

    @Test
    public void registrationWithTheMailedCodeMakesAnAccountThatLogsIn() {
        // as SendVerifycodeModelImpl and SetPasswordModelImpl register a new account
        AccountService.getService().register(1, "new@example.com", UserType.EMAIL, "86", "CN").toBlocking().first();
        // Must come after register, which issues the code; checkUserRegister then takes that code
        // together with the new password.
        String code = AccountJobs.lastCode("new@example.com");
        AccountService.getService().checkUserRegister(1, "new@example.com", code, "86", "secret", "").toBlocking().first();
        AccountService.getService().login(1, "new@example.com", "secret", UserType.EMAIL, "", "", null, LoginDetect.CLOSE, "")
                .toBlocking().first();
        // The new account's login replaces USER in UserCache.
        assertEquals("new@example.com", UserCache.getCache().getUser().getAccountName());
    }

    @Test
    public void deviceListAndDeviceInfoComeFromThePlatform() {
        // as MainModelImpl and SettingModelImpl ask
        GetDeviceListResult list = Velravik.get().getPlatformDeviceService().getDeviceList(1890, 1, Integer.MAX_VALUE)
                .toBlocking().first();
        // The server holds exactly one device for USER, owned by USER.
        assertEquals(1, list.getDeviceList().size());
        Device device = list.getDeviceList().get(0);
        assertEquals(PlatformServer.DEVICE_ID, device.getDeviceId());
        assertEquals(PlatformServer.USER, device.getOwnerAccount());
        // The base-info query takes a list of ids, and a one-element list must return that device
        // first.
        assertEquals(PlatformServer.DEVICE_ID, Velravik.get().getPlatformDeviceInfoService()
                .getDeviceBaseInfoV4(729, Collections.singletonList(PlatformServer.DEVICE_ID)).toBlocking().first()
                .getDeviceBaseInfoList().get(0).getDeviceId());
    }

    @Test
    public void messagesOfTheUsersDevicesReachTheMessageList() {
        // as DeviceMsgPresenterImpl pages a camera's alarm messages through WarningMessageManager
        GetPushMsgListResultV4 result = MessageService.getService()
                .getPushMsgListV4(71, PlatformServer.DEVICE_ID, "", 0L, System.currentTimeMillis(), 20).toBlocking().first();
        // Exactly one alarm message exists for DEVICE_ID, and it must carry that id.
        assertEquals(1, result.getMsgs().size());
        assertEquals(PlatformServer.DEVICE_ID, result.getMsgs().get(0).getDeviceId());
    }

    @Test
    public void pushRegistrationGetsThePushPlatform() {
        // as PushUtils registers the phone for push
        SelectPushPlatformResult result = PushStatusService.getInstance()
                .selectPushPlatform(0, "brand", UserCache.getCache().getUser().getUserToken(), Arrays.asList(1, 2))
                .toBlocking().first();
        // Of the ids offered, 1 and 2, the platform picks 1 as the first entry.
        assertEquals(1, result.getPlatform()[0]);
    }

    @Test
    public void cloudServiceInfoOfAnUnpaidAccountHoldsNoCloudToken() {
        // as VelravikCloudToken asks before a cloud download: no plan, no token
        List<UserCloudToken> tokens = Velravik.get().getCloudService().getUserCloudToken(1).toBlocking().first().getUserCloudTokenList();
        // Either a null or an empty list counts as no cloud token.
        assertTrue(tokens == null || tokens.isEmpty());
    }

    @Test
    public void logOutEndsTheLocalSessionEvenWhenThePlatformRefusesTheToken() {
        // Expires the token before logout, so the platform refuses the logout request itself.
        PlatformServer.expireToken(PlatformServer.USER);
        try {
            // as MainModelImpl logs out
            AccountService.getService().logout(1).toBlocking().first();
        } catch (RuntimeException expected) {
            // the platform no longer knows the token
        }
        // The local session must end whether or not logout threw.
        assertFalse(UserCache.getCache().getUser().isLogin());
    }

    @Test
    public void appUpdateCheckAnswersWhetherThereIsANewVersion() {
        AppUpdateCheckResult result = AppService.getService().checkUpdate(1, "client", 1, "brand", 10, new int[0], 0,
                "1.0", 0L, "", "", "", "", "").toBlocking().first();
        // The server reports no newer version for a client at "1.0".
        assertFalse(result.hasNew());
    }
}
