/*
 * Drives the account presenters through login, registration, password reset, an offline code
 * request and a taken name, all against PlatformServer, and checks what each reports to its view.
 * ViewRecorder.view builds an object implementing the given view interfaces that records each call
 * in rec as "method [args]"; await waits for a named call and returns that text. calls.clear()
 * drops earlier entries, so the next await cannot return a stale result. The server is started and
 * reset once for the class, so tests share its accounts; forgottenPassword changes USER's password
 * and resets the server at its end.
 */
package com.velravik.video.account;


import android.content.Context;
import android.net.ConnectivityManager;

import com.app.owon.widget.AppManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.account.presenter.InputVerifycodePresenterImpl;
import com.velravik.video.account.presenter.LoginPresenterImpl;
import com.velravik.video.account.presenter.SetPasswordPresenterImpl;
import com.velravik.video.account.presenter.VerifyAccountPresenterImpl;
import com.velravik.video.account.view.IAccountView;
import com.velravik.video.account.view.IInputVerifycodeView;
import com.velravik.video.account.view.ILoginView;
import com.velravik.video.account.view.ISetPasswordView;
import com.velravik.video.support.ViewRecorder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.platform.AccountJobs;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        PlatformServer.start(0);
        // Reset only once per class, so an account one test registers stays on the server for the
        // tests that follow.
        PlatformServer.reset();
    }

    /** The app installs the SDK in each test's Application: uninstall it as the app's exit does. */
    @After
    public void exit() {
        Velravik.get().destroy();
    }

    /**
     * Returns a new CountryCode on each call; its phone code "1" matches the "1" that register
     * passes to checkVerifyCode.
     */
    private static CountryCode country() {
        CountryCode code = new CountryCode();
        code.phoneCode = "1";
        code.regionCode = "US";
        return code;
    }

    @Test
    public void logIn() throws Exception {
        // Fails early if the application start did not set the AppManager instance.
        assertNotNull(AppManager.getInstance());
        ViewRecorder rec = new ViewRecorder();
        LoginPresenterImpl presenter = new LoginPresenterImpl(ViewRecorder.view(rec, ILoginView.class));
        presenter.login(PlatformServer.USER, "wrong-password");
        // A wrong password reaches the view as the platform's message text, not as an exception.
        assertEquals("notifyloginResult [Wrong account or password]", rec.await("notifyloginResult"));
        // Cleared so the next await cannot return this failed result.
        rec.calls.clear();
        presenter.login(PlatformServer.USER, PlatformServer.PASSWORD);
        assertEquals("notifyloginResult [SUCCESS]", rec.await("notifyloginResult"));
        assertEquals(PlatformServer.USER, UserCache.getCache().getUser().getAccountName());
        // The await below must use the view method's exact name as declared.
        presenter.getCurrentCountryCode();
        assertNotNull(rec.await("noyifyCurrentCountryCode"));
    }

    /** Verify the account, input the code sent to it, set a password, then log in with it. */
    @Test
    public void register() throws Exception {
        String account = "new.user@example.com";
        ViewRecorder rec = new ViewRecorder();
        // One recorder-backed object implements all four view interfaces, so the four presenters
        // log into one call list; it is cast to each interface as needed.
        Object view = ViewRecorder.view(rec, IAccountView.class, IInputVerifycodeView.class, ISetPasswordView.class, ILoginView.class);
        VerifyAccountPresenterImpl verify = new VerifyAccountPresenterImpl((IAccountView) view);
        // An empty account is refused with ACC_NULL, and no code is sent for it.
        verify.verifyAccountLegal("", VerifyAccountPresenterImpl.REGIST_SEND_CODE, country(), "");
        assertEquals("notifyIllegalAccount [ACC_NULL]", rec.await("notifyIllegalAccount"));
        verify.verifyAccountLegal(account, VerifyAccountPresenterImpl.REGIST_SEND_CODE, country(), "");
        assertEquals("sendVerifycodeResult [SUCCESS, 0]", rec.await("sendVerifycodeResult"));
        // Must follow the successful send, because only then has a code been issued for this
        // address.
        String code = AccountJobs.lastCode(account);

        InputVerifycodePresenterImpl input = new InputVerifycodePresenterImpl((IInputVerifycodeView) view);
        // The wrong code is certain to differ from the issued one: "111111" when the issued code
        // is "000000", otherwise "000000".
        input.checkVerifyCode(account, "1", VerifyType.USER_REGIST_VERIFY, "000000".equals(code) ? "111111" : "000000");
        assertEquals("notifyCheckVerifyCodeResult [Wrong verification code]", rec.await("notifyCheckVerifyCodeResult"));
        // Cleared so the next await waits for the new check, not this rejection.
        rec.calls.clear();
        input.checkVerifyCode(account, "1", VerifyType.USER_REGIST_VERIFY, code);
        assertEquals("notifyCheckVerifyCodeResult [SUCCESS]", rec.await("notifyCheckVerifyCodeResult"));

        // createAccount takes the same code that passed the check, plus the new password; logging
        // in with it right after proves the account exists.
        new SetPasswordPresenterImpl((ISetPasswordView) view).createAccount(account, code, "secret1", country(), -1);
        assertEquals("notifyCreateAccountResult [SUCCESS]", rec.await("notifyCreateAccountResult"));
        new LoginPresenterImpl((ILoginView) view).login(account, "secret1");
        assertEquals("notifyloginResult [SUCCESS]", rec.await("notifyloginResult"));
    }

    @Test
    public void forgottenPassword() throws Exception {
        ViewRecorder rec = new ViewRecorder();
        VerifyAccountPresenterImpl verify = new VerifyAccountPresenterImpl(ViewRecorder.view(rec, IAccountView.class));
        // An unknown address gets the platform's message together with its numeric code in the
        // view call.
        verify.verifyAccountLegal("nobody@example.com", VerifyAccountPresenterImpl.FORGOT_SEND_CODE, country(), "");
        assertEquals("sendVerifycodeResult [The account does not exist, 1006]", rec.await("sendVerifycodeResult"));
        rec.calls.clear();
        verify.verifyAccountLegal(PlatformServer.USER, VerifyAccountPresenterImpl.FORGOT_SEND_CODE, country(), "");
        assertEquals("sendVerifycodeResult [SUCCESS, 0]", rec.await("sendVerifycodeResult"));
        String code = AccountJobs.lastCode(PlatformServer.USER);
        assertNotNull(code);

        // The last step sends the code with the new password, which the account then logs in with.
        ISetPasswordView view = ViewRecorder.view(rec, ISetPasswordView.class);
        // A wrong code, chosen the same way as in register, must not set the password;
        // assertNotEquals accepts any reply but SUCCESS.
        new SetPasswordPresenterImpl(view).createAccount(PlatformServer.USER, "000000".equals(code) ? "111111" : "000000", "newpass1", country(), 999);
        assertNotEquals("notifyCreateAccountResult [SUCCESS]", rec.await("notifyCreateAccountResult"));
        rec.calls.clear();
        // The same call with the issued code sets USER's password to newpass1.
        new SetPasswordPresenterImpl(view).createAccount(PlatformServer.USER, code, "newpass1", country(), 999);
        assertEquals("notifyCreateAccountResult [SUCCESS]", rec.await("notifyCreateAccountResult"));
        new LoginPresenterImpl(ViewRecorder.view(rec, ILoginView.class)).login(PlatformServer.USER, "newpass1");
        assertEquals("notifyloginResult [SUCCESS]", rec.await("notifyloginResult"));
        // Resets the server because this test changed USER's password, which logIn still uses as
        // PlatformServer.PASSWORD.
        PlatformServer.reset();
    }

    /** Offline, the code request fails and the screen is told so instead of waiting. */
    @Test
    public void codeRequestWhileOffline() throws Exception {
        // With no active network info, the ConnectivityManager reports no connection, so the
        // presenter must answer with NetworkDisconnectedError and -1.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ViewRecorder rec = new ViewRecorder();
        new VerifyAccountPresenterImpl(ViewRecorder.view(rec, IAccountView.class))
                .verifyAccountLegal(PlatformServer.USER, VerifyAccountPresenterImpl.FORGOT_SEND_CODE, country(), "");
        assertEquals("sendVerifycodeResult [com.velravik.sdk.throwable.NetworkDisconnectedError: network is disconnected, -1]", rec.await("sendVerifycodeResult"));
    }

    /** A name already taken is answered with the code the camera list takes for "log in instead". */
    @Test
    public void registeringATakenNameAsksForItsPassword() throws Exception {
        ViewRecorder rec = new ViewRecorder();
        new VerifyAccountPresenterImpl(ViewRecorder.view(rec, IAccountView.class))
                .verifyAccountLegal(PlatformServer.USER, VerifyAccountPresenterImpl.REGIST_SEND_CODE, country(), "");
        // Only the trailing code is checked, so any message text may precede ", 2105]".
        assertTrue(rec.await("sendVerifycodeResult").endsWith(", 2105]"));
    }
}
