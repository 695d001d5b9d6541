/*
 * Drives the code-entry screen: it checks a typed code with the account service, resends a
 * registration or forgot-password code through the two models, and runs a resend countdown. The
 * countdown lives in the shared time field, which the handler decrements once a second and
 * countDownStop can zero from outside. Results and errors reach the view on the main thread. The
 * handler is built with the presenter, so the presenter must be created on a thread that has a
 * Looper, such as the main thread.
 */
package com.velravik.video.account.presenter;

import android.os.Handler;
import android.os.Message;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.user.ForgetPasswordResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.sdk.platform.result.v5.userreg.VerifyUserNameResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.model.ForgotModelImpl;
import com.velravik.video.account.model.IForgotModel;
import com.velravik.video.account.model.ISendVerifyCodeModel;
import com.velravik.video.account.model.SendVerifycodeModelImpl;
import com.velravik.video.account.view.IInputVerifycodeView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class InputVerifycodePresenterImpl implements IInputVerifycodePresenter{

    private static final int UPDATE_TIME = 1;

    private IInputVerifycodeView inputVerifycodeView;
    private ISendVerifyCodeModel sendVerifyCodeModel;
    private IForgotModel iForgotModel;
    private int time = 60;
    /**
     * Sent to the view in place of a second count to mean a resend is now allowed; -1 cannot clash
     * with the counts, which run from 60 down to 0.
     */
    public static int RESEND_CODE = -1;
    public InputVerifycodePresenterImpl(IInputVerifycodeView inputVerifycodeView){
        this.inputVerifycodeView = inputVerifycodeView;
        sendVerifyCodeModel = new SendVerifycodeModelImpl();
        iForgotModel = new ForgotModelImpl();
    }

    @Override
    public void countDownResend() {
        // The first tick comes after 101 ms and then one per second, so from 60 the view sees 60,
        // 59 … 1 and then RESEND_CODE about 59.1 s later. Each call starts its own message chain,
        // so a call while a countdown runs makes two chains decrement time.
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME,101);
    }

    public void countDownStop(){
        // Takes effect on the next tick: that tick reports 0 and drops time to -1, and the tick
        // one second later resets to 60 and reports RESEND_CODE.
        time = 0;
    }



    @Override
    public void checkVerifyCode(String account, String regionCode, VerifyType verifyType, String verifyCode) {
        // Clears any earlier error first. A PlatformApiError reaches the view through its
        // description text; other errors through their message.
        inputVerifycodeView.hideIllegalLayout();
        AccountService mAccountService = AccountService.getService();
        Observable<VerifyUserNameResult> verifyUserNameResult = mAccountService.checkVerifyCode(1, account, regionCode, verifyCode, verifyType);
        verifyUserNameResult.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<VerifyUserNameResult>() {
            @Override
            public void call(VerifyUserNameResult verifyUserNameResult) {
                if (inputVerifycodeView != null)
                    inputVerifycodeView.notifyCheckVerifyCodeResult("SUCCESS");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (throwable instanceof PlatformApiError && inputVerifycodeView != null) {
                    PlatformApiError apiError = (PlatformApiError) throwable;
                    inputVerifycodeView.notifyCheckVerifyCodeResult(apiError.getErrorDescription());

                } else if (inputVerifycodeView != null) {
                    inputVerifycodeView.notifyCheckVerifyCodeResult(errorText(throwable));
                }
            }
        });
    }

    public void sendVerifycode(String account, UserType accountType, CountryCode countryCode, int sendVertifyType,String password) {
        inputVerifycodeView.hideIllegalLayout();
        // The type codes come from VerifyAccountPresenterImpl: 1 resends through the registration
        // model, 2 through the forgot-password model, and any other value sends nothing.
        // countryCode must be non-null in both branches.
        if (sendVertifyType == VerifyAccountPresenterImpl.REGIST_SEND_CODE) {
            sendVerifyCodeModel.sendVerifyCode(account, countryCode.getPhoneCode(), countryCode.getRegionCode(),password)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserRegResult>() {
                // A successful resend makes no call on the view; only failures reach it, through
                // the same method the code check uses.
                @Override
                public void call(UserRegResult userRegResult) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    inputVerifycodeView.notifyCheckVerifyCodeResult(errorText(throwable));
                }
            });
        } else if (sendVertifyType == VerifyAccountPresenterImpl.FORGOT_SEND_CODE) {
            iForgotModel.sendForgotPwdCode(account,accountType,countryCode.getPhoneCode())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ForgetPasswordResult>() {
                @Override
                public void call(ForgetPasswordResult forgetPasswordResult) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    inputVerifycodeView.notifyCheckVerifyCodeResult(errorText(throwable));
                }
            });
        }
    }

    /**
     * Picks the text shown for an error: the API's description for a PlatformApiError, else the
     * message, else toString, e.g. a NullPointerException with no message gives
     * "java.lang.NullPointerException".
     */
    private static String errorText(Throwable throwable) {
        if (throwable instanceof PlatformApiError) {
            return ((PlatformApiError) throwable).getErrorDescription();
        }
        return throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // time drops below zero only after countDownStop; then any message resets the
            // countdown instead of ticking.
            if (time >= 0) {
                switch (msg.what) {
                    case UPDATE_TIME:
                        inputVerifycodeView.notifyResendVerifyCodeState(time);
                        // Pre-decrement: the tick that shows 1 brings time to 0 and ends the
                        // countdown at once, with no further message posted.
                        if (--time == 0) {
                            reObainCode();
                        } else {
                            sendEmptyMessageDelayed(UPDATE_TIME, 1000);
                        }
                        break;
                }
            } else {
                reObainCode();
            }
            super.handleMessage(msg);
        }

        // Refills time so the next countDownResend starts from 60, and tells the view a resend is
        // allowed.
        private void reObainCode() {
            time = 60;
            inputVerifycodeView.notifyResendVerifyCodeState(RESEND_CODE);
        }
    };



}
