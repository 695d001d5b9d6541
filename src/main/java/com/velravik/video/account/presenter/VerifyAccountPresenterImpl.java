/*
 * Backs the account-entry screen shared by registration and password recovery: it toggles the
 * country controls while typing, sorts the account into empty, email, phone or illegal, and sends
 * a code through the registration or forgot-password model. The from value, REGIST_SEND_CODE or
 * FORGOT_SEND_CODE, picks the model and is also read by InputVerifycodePresenterImpl. Every
 * outcome reaches the view on the main thread as a text and a numeric code, and the progress bar
 * shown before a request is hidden in each callback.
 */
package com.velravik.video.account.presenter;

import android.text.TextUtils;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.sdk.platform.result.user.ForgetPasswordResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.model.ForgotModelImpl;
import com.velravik.video.account.model.IForgotModel;
import com.velravik.video.account.model.ISendVerifyCodeModel;
import com.velravik.video.account.model.ObtainCountryModelImpl;
import com.velravik.video.account.model.SendVerifycodeModelImpl;
import com.velravik.video.account.view.IAccountView;
import com.velravik.video.util.PatternMatchUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VerifyAccountPresenterImpl implements IVerifyAccountPresenter{

    private ISendVerifyCodeModel sendVerifyCodeModel;
    private IForgotModel iForgotModel;
    private IAccountView iAccountView;
    private ObtainCountryModelImpl obtainCountryModel;
    /**
     * Type codes 1 and 2 are compared with the from or sendVertifyType argument here and in
     * InputVerifycodePresenterImpl; the fields are not final, so reassigning one changes both
     * presenters.
     */
    public static int REGIST_SEND_CODE = 1;
    public static int FORGOT_SEND_CODE = 2;
    public VerifyAccountPresenterImpl(IAccountView iAccountView){
        this.iAccountView = iAccountView;
        sendVerifyCodeModel = new SendVerifycodeModelImpl();
        iForgotModel = new ForgotModelImpl();
        obtainCountryModel = new ObtainCountryModelImpl();
    }

    @Override
    public void verifyAccountType(String account) {
        // Same rule as the login screen: only input that PatternMatchUtil.isNumber accepts shows
        // the country code and flag.
        iAccountView.hideIllegalLayout();
        if (TextUtils.isEmpty(account)) {
            iAccountView.hideCountry();
        } else if (PatternMatchUtil.isNumber(account)) {
            iAccountView.showCountryCode();
            iAccountView.showCountryFlag();
        } else {
            iAccountView.hideCountry();
        }
    }

    @Override
    public void verifyAccountLegal(String account, int from, CountryCode countryCode,String password) {
        // Email is tested before number, so input matching both is sent as EMAIL, and input
        // matching neither gets ACC_ILLEGAL with no request. countryCode is passed on even for
        // email and dereferenced in sendVerifycode, so it must be non-null for any account that
        // passes.
        if (TextUtils.isEmpty(account)) {
            iAccountView.notifyIllegalAccount(IllegalType.ACC_NULL);
        } else if (PatternMatchUtil.isEmailAddress(account)) {
            //发送邮件验证码
            sendVerifycode(account, UserType.EMAIL, countryCode, from,password);
        } else if (PatternMatchUtil.isNumber(account)) {
            //发送短信验证码
            sendVerifycode(account, UserType.PHONE, countryCode, from,password);
        } else {
            iAccountView.notifyIllegalAccount(IllegalType.ACC_ILLEGAL);
        }

    }

    @Override
    public void sendVerifycode(String account, UserType accountType, CountryCode countryCode,int sendVertifyType,String password) {
        // The progress bar is hidden in the success callbacks and the error callbacks.
        if(iAccountView!=null)
            iAccountView.showSendVerifycodeProgressBar();
        // Any value other than 1 or 2 shows the progress bar and sends nothing.
        if (sendVertifyType == REGIST_SEND_CODE) {
            sendVerifyCodeModel.sendVerifyCode(account, countryCode.getPhoneCode(), countryCode.getRegionCode(),password)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserRegResult>() {
                @Override
                public void call(UserRegResult userRegResult) {
                    if (iAccountView != null) {
                        // The view gets code 0 with "SUCCESS"; errors carry the platform error
                        // code, or -1 for throwables that are not PlatformApiError.
                        iAccountView.sendVerifycodeResult("SUCCESS", 0);
                        iAccountView.hideSendVerifycodeProgressBar();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (throwable instanceof PlatformApiError) {
                        if (iAccountView != null) {
                            PlatformApiError apiError = (PlatformApiError) throwable;
                            iAccountView.sendVerifycodeResult(apiError.getErrorDescription(),apiError.getPlatformErrorCode());
                            iAccountView.hideSendVerifycodeProgressBar();
                        }
                    } else if (iAccountView != null) {
                        // -1 marks a failure that is not a PlatformApiError; the text is toString,
                        // the class name plus any message.
                        iAccountView.sendVerifycodeResult(throwable.toString(), -1);
                        iAccountView.hideSendVerifycodeProgressBar();
                    }
                }
            });
        } else if (sendVertifyType == FORGOT_SEND_CODE) {
            // The forgot-password request passes the account type chosen by verifyAccountLegal
            // along with the phone code; the registration model instead derives the type itself
            // from '@'.
            iForgotModel.sendForgotPwdCode(account,accountType,countryCode.getPhoneCode())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ForgetPasswordResult>() {
                @Override
                public void call(ForgetPasswordResult forgetPasswordResult) {
                    if (iAccountView != null) {
                        iAccountView.sendVerifycodeResult("SUCCESS",0);
                        iAccountView.hideSendVerifycodeProgressBar();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Same reporting as the registration branch; with a null view nothing is
                    // reported and the bar is left as it is.
                    if (throwable instanceof PlatformApiError && iAccountView != null) {
                        PlatformApiError apiError = (PlatformApiError) throwable;
                        iAccountView.sendVerifycodeResult(apiError.getErrorDescription(), apiError.getPlatformErrorCode());
                        iAccountView.hideSendVerifycodeProgressBar();
                    } else if (iAccountView != null) {
                        iAccountView.sendVerifycodeResult(throwable.toString(), -1);
                        iAccountView.hideSendVerifycodeProgressBar();
                    }
                }
            });
        }
    }

    @Override
    public void getCurrentCountryCode() {
        obtainCountryModel.obtainCountryCodelist().observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<CountryCodeResult>() {
                    @Override
                    public void call(CountryCodeResult countryCodeResult) {
                        // Same as the login screen: one notify per default entry, none when no
                        // entry is default, and failures are dropped.
                        for (int i = 0; i <countryCodeResult.getCountryCodes().size() ; i++) {
                            if(countryCodeResult.getCountryCodes().get(i).isDefault()){
                                if(iAccountView!=null){
                                    iAccountView.noyifyCurrentCountryCode(countryCodeResult.getCountryCodes().get(i));                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Reasons passed to notifyIllegalAccount; verifyAccountLegal produces ACC_NULL and
     * ACC_ILLEGAL.
     */
    public enum IllegalType {
        ACC_NULL,
        //账号为空
        ACC_EXIST,
        //账号已经存在
        ACC_ILLEGAL//账号不合法
    }
}
