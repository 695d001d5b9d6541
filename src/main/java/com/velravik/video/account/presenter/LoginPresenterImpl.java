/*
 * Backs the login screen: it toggles the country-code controls as the account is typed, runs the
 * login through LoginModelImpl, and picks the default country from the list fetched in the device
 * language. Each callback runs on the main thread and reports to the view; login shows a loading
 * state that both outcomes hide.
 */
package com.velravik.video.account.presenter;

import android.text.TextUtils;

import com.app.owon.widget.AppManager;
import com.velravik.push.utils.PushUtils;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.model.ILoginModel;
import com.velravik.video.account.model.LoginModelImpl;
import com.velravik.video.account.model.ObtainCountryModelImpl;
import com.velravik.video.account.view.ILoginView;
import com.velravik.video.util.PatternMatchUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginPresenterImpl implements ILoginPresenter{


    private ILoginView loginView ;
    private ILoginModel loginModel;
    private ObtainCountryModelImpl obtainCountryModel;

    public LoginPresenterImpl(ILoginView loginView){
        this.loginView = loginView;
        loginModel = new LoginModelImpl();
        obtainCountryModel = new ObtainCountryModelImpl();
    }


    @Override
    public void verifyAccountType(String account) {
        loginView.hideIllegalLayout();
        // Empty input and input that PatternMatchUtil.isNumber rejects both hide the country
        // controls; only input it accepts shows the code and the flag.
        if (TextUtils.isEmpty(account)) {
            loginView.hideCountry();
        } else if (PatternMatchUtil.isNumber(account)) {
            loginView.showCountryCode();
            loginView.showCountryFlag();
        } else {
            loginView.hideCountry();
        }
    }

    @Override
    public void login(String account, String password) {
        loginView.showloading();
        loginModel.login(account, password).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserLoginResult>() {
                    @Override
                    public void call(UserLoginResult userLoginResult) {
                        // Push setup runs before the loading state is hidden and the view is told
                        // of success.
                        PushUtils.installPush(AppManager.getInstance(), "", false);
                        loginView.hideloading();
                        loginView.notifyloginResult("SUCCESS");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loginView.hideloading();
                        // API errors show their own description; every other throwable, whatever
                        // its cause, shows the fixed text "network error".
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError apiError = (PlatformApiError) throwable;
                            loginView.notifyloginResult(apiError.getErrorDescription());
                            int platformErrorCode = apiError.getPlatformErrorCode();
                        } else {
                            String message = throwable.getMessage();
                            loginView.notifyloginResult("network error");
                        }
                    }
                });
    }

    @Override
    public void getCurrentCountryCode() {
        obtainCountryModel.obtainCountryCodelist().observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<CountryCodeResult>() {
                    @Override
                    public void call(CountryCodeResult countryCodeResult) {
                        // Notifies the view once for each entry marked default, in list order, so
                        // with two defaults the view is called twice and ends on the second; with
                        // none it is never called.
                        for (int i = 0; i <countryCodeResult.getCountryCodes().size() ; i++) {
                            if(countryCodeResult.getCountryCodes().get(i).isDefault()){
                                if(loginView!=null){
                                    loginView.noyifyCurrentCountryCode(countryCodeResult.getCountryCodes().get(i));                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // The error action is empty, so a failed lookup makes no call on the view.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

}
