/*
 * Collects a username and password for the WPS setup wizard, checks them locally, and hands them
 * to the SDK registration call, which reports back through getMessage. Status codes 301–305 update
 * the progress dialog. Codes 40001–40999 go to doError, either directly or through mHandler, and
 * doError shows a retry or confirm dialog. Code 399 saves and shows the credentials the gateway
 * returned before moving on. Code 1191 goes straight to MainActivity. The back key and the action
 * bar's left button both return to Step1Activity.
 */
package com.app.owon.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.base.WizardActionBarActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.MessageDialog;

import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.NetworkQueryRegisterDeviceInfoBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.z_PhoneQueryRegisterFormServerBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.InputValidator;
import owon.sdk.util.PrefsStore;

/*
 * WPS Config->set the username and password
 */
public class WPSStep2Activity extends WizardActionBarActivity {

    public static int SETP = 0x55;
    private EditText mUsername;
    private EditText mPassword;
    private EditText mConfirmPassword;
    private Button mStartBtn;
    /**
     * mUserName and mPassWord hold the last credentials that passed validation. Code 399 replaces
     * them with the gateway's values, and a type 0 retry dialog clears them.
     */
    private String mUserName;
    private String mPassWord;
    /**
     * Shared by the retry, confirm and 399 result dialogs; showRetryDialog and showConfirmDialog
     * dismiss the previous one before replacing it.
     */
    private MessageDialog dialog;
    private PrefsStore mSharePreferenceUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharePreferenceUtil = new PrefsStore(this, "owon_info");
        // The stored login flag is reset to false every time this screen is created.
        mSharePreferenceUtil.setLoginFlag(false);
        FontUtil.applyFont(
                (ViewGroup) getWindow().getDecorView(),
                this,
                "fonts/Kelson Sans Regular.ttf");
        findView();
        // startConfig calls into this helper, so it must exist before the start button can be
        // clicked.
        mowonsdkutil = new DeviceManager3(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void findView() {
        mUsername = (EditText) findViewById(R.id.config_user);
        mPassword = (EditText) findViewById(R.id.config_pass);
        mConfirmPassword = (EditText) findViewById(R.id.config_confirm_pass);
        mStartBtn = (Button) findViewById(R.id.config_login_btn);
        mStartBtn.setEnabled(true);
        mStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog opens before validation runs, so every failing branch in
                // startConfig has to dismiss it again.
                showMyDialog();
                startConfig();
            }
        });
    }

    @Override
    public View setMainContainer() {
        View view = null;
        view = getLayoutInflater().inflate(R.layout.config_step_3_layout, null);
        setActionBarTitle(R.string.text_wizard);
        // Same navigation as the back key: open Step1Activity and finish this one.
        setLeftImageButton(false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),
                        Step1Activity.class);
                startActivity(intent);
                finish();
            }
        });
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(getContext(),
                        Step1Activity.class);
                startActivity(intent);
                finish();
                break;
        }
        // Returns false for every key, including back after Step1Activity has been started, so no
        // key event is marked as consumed.
        return false;
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted. Only the username is
     * trimmed, and both passwords need at least 6 characters. For example, password "abc12"
     * (length 5) shows msg8, while "abc123" with confirm "abc124" passes the length checks and
     * then fails the equality check with msg10.
     */
    public void startConfig() {
        String userName = mUsername.getText().toString().trim();
        String password = mPassword.getText().toString();
        String confirmPassword = mConfirmPassword.getText().toString();
        if (InputValidator.isBlank(userName)) {
            disMissMyDialog();
            toastMsg(R.string.auto_login_msg7);
        } else if (InputValidator.isBlank(password) || password.length() < 6) {
            disMissMyDialog();
            toastMsg(R.string.auto_login_msg8);
        } else if (InputValidator.isBlank(confirmPassword) || confirmPassword.length() < 6) {
            disMissMyDialog();
            toastMsg(R.string.auto_login_msg9);
        } else if (!confirmPassword.equals(password)) {
            disMissMyDialog();
            toastMsg(R.string.auto_login_msg10);
        } else {
            // The username pattern is checked only after every length and match check has passed.
            if (!InputValidator.isValidUsername(userName)) {
                disMissMyDialog();
                toastMsg(R.string.regex_string);
                return;
            }
            mUserName = userName;
            mPassWord = password;
            // Registers the account on the gateway; its steps (301..305, 399, 1191) come back here.
            mowonsdkutil.startRegister(getContext(), mUserName, mPassWord);
        }
    }

    public void step6() {
        // Finishes every other activity tracked by AppManager, then this one, so only MainActivity
        // remains.
        AppManager.getInstance().finishOtherActivities(WPSStep2Activity.this);
        Intent intent = new Intent(getContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void toastMsg(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    public void toastMsg(int strId) {
        ToastUtils.showToast(getContext(), strId);
    }

    /**
     * process general errors
     */
    @Override
    public void doError(int what) {
        // The progress dialog is closed for every code, so a code in range that is not listed
        // below only closes it.
        disMissMyDialog();
        switch (what) {
            case 40001:
                // 40001 logs out without showing any dialog.
                DeviceSdk.DeviceConfig.logout();
                break;
            case 40016:
                showRetryDialog(new int[]{R.string.auto_config_err6, R.string.auto_config_err6_msg1}, 3);
                break;
            case 40013:
                showConfirmDialog(new int[]{R.string.auto_config_err5, R.string.auto_config_err5_msg1});
                break;
            case 40007:
                showRetryDialog(new int[]{R.string.auto_config_err1,
                        R.string.auto_config_err1_msg1, R.string.auto_config_err1_msg2}, 1);
                break;
            case 40011:
                showRetryDialog(new int[]{R.string.auto_config_err4,
                        R.string.auto_config_err1_msg1, R.string.auto_config_err1_msg2}, 1);
                break;
            case 40999:
                showRetryDialog(new int[]{R.string.auto_config_err_other,
                        R.string.auto_config_err2_msg2}, 3);
                break;
            default:
                break;
        }
    }

    /**
     * @param resId ：resource ID
     * @param type  1 or 3: retry the configuration, 0: clear the username and password
     */
    private void showRetryDialog(int[] resId, final int type) {
        dialogDismiss();
        dialog = new MessageDialog(getContext());
        if (resId.length == 1) {
            dialog.showCommonMessage(getContext(), getString(resId[0]));
        } else if (resId.length == 2) {
            dialog.showCommonMessage(getContext(), getString(resId[0]),
                    getString(resId[1]));
        } else if (resId.length == 3) {
            dialog.showCommonMessage(getContext(), getString(resId[0]),
                    getString(resId[1]), getString(resId[2]));
        }
        dialog.setDefineText(R.string.text_retry);

        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending flag is set to true on both buttons, before the chosen action runs.
                DeviceSdk.DeviceConfig.setPendingFlag(true);
                if (type == 0x01) {
                    startConfig();
                } else if (type == 0x00) {
                    mUsername.setText("");
                    mPassword.setText("");
                    mConfirmPassword.setText("");
                    mUserName = "";
                    mPassWord = "";
                } else if (type == 0x03) {
                    startConfig();
                }
                dialog.dismiss();
            }
        });

        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type == 0x00) {
                    mUsername.setText("");
                    mPassword.setText("");
                    mConfirmPassword.setText("");
                    mUserName = "";
                    mPassWord = "";
                }
                DeviceSdk.DeviceConfig.setPendingFlag(true);
            }
        });
        dialog.show();
    }

    /**
     * Single-button dialog whose button only dismisses it.
     */
    private void showConfirmDialog(int[] res) {
        dialogDismiss();
        dialog = new MessageDialog(getContext());
        if (res.length == 1) {
            dialog.showCommonMessage(getContext(), getString(res[0]));
        } else if (res.length == 2) {
            dialog.showCommonMessage(getContext(), getString(res[0]),
                    getString(res[1]));
        } else if (res.length == 3) {
            dialog.showCommonMessage(getContext(), getString(res[0]),
                    getString(res[1]), getString(res[2]));
        }
        dialog.setDefineText(R.string.text_done);
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showSingleDefineButton();
        dialog.show();
    }

    /**
     * dismiss dialog
     */
    private void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * asynchronous message process
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only codes in 40001–40999 are handled; any other message is ignored.
            if (msg.what >= 40001 && msg.what <= 40999) {
                doError(msg.what);
            }
        }
    };

    /**
     * Network message callback
     */
    @Override
    public void getMessage(ResponseBean responseBean) {
    }

    /**
     * Network message callback
     */
    @Override
    public void getMessage(int what, BaseBean obj) {
        super.getMessage(what, obj);
        // A null payload carries only a status or error code, while a non-null payload carries a
        // result bean chosen by the code.
        if (obj == null) {
            if (what >= 40001 && what <= 40999) {
                doError(what);
            } else {
                switch (what) {
                    case 301:
                        showMyDialog(R.string.auto_config_msg2, mHandler);
                        break;
                    case 302:
                    case 303:
                    case 304:
                        // Codes 302–304 show the same text as 305 but also pass 40000 and
                        // mHandler.
                        showMyDialog(R.string.auto_config_msg9, 40000,
                                mHandler);
                        break;
                    case 305:
                        showMyDialog(R.string.auto_config_msg9, mHandler);
                        break;
                }
            }
        } else {
            switch (what) {
                case 399:
                    // The gateway-issued credentials are stored and then shown. Its only button
                    // calls step6, which finishes this activity, before dismissing the dialog.
                    NetworkQueryRegisterDeviceInfoBean bean = (NetworkQueryRegisterDeviceInfoBean) obj;
                    mUserName = bean.getUsername();
                    mPassWord = bean.getPassword();
                    // The stored entry also records the SDK's current log-time flag.
                    mSharePreferenceUtil.addLoginInfo(mUserName, mPassWord, DeviceSdk.DeviceConfig.getLogTimeFlag());
                    disMissMyDialog();
                    dialog = new MessageDialog(getContext());
                    dialog.showCommonMessage(getContext(), getString(R.string.auto_config_msg9_1),
                            getString(R.string.auto_config_msg9_2) + mUserName,
                            getString(R.string.auto_config_msg9_3) + mPassWord,
                            getString(R.string.auto_config_msg9_4));
                    dialog.setDefineText(R.string.auto_config_btn_loginwith);
                    dialog.setDefineClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            step6();
                            dialog.dismiss();
                        }
                    });
                    dialog.showSingleDefineButton();
                    dialog.show();
                    break;
                case 1191:
                    step6();
                    break;
                case 1198:
                    z_PhoneQueryRegisterFormServerBean noBean = (z_PhoneQueryRegisterFormServerBean) obj;
                    // Only a successful result toasts the username and password joined by "||";
                    // otherwise nothing happens.
                    if (noBean.isResult()) {
                        toastMsg(noBean.username + "||" + noBean.password);
                    }
                    break;
            }
        }
    }
}
