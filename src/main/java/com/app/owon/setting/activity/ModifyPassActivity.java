/*
 * Lets the user change the account password. startSave checks the three fields locally, then asks
 * the device SDK helper to change the password and shows a busy dialog. The outcome arrives
 * through getMessage with flag 1197. On success it writes the new password into the preference
 * store and the SDK config and shows a done dialog; otherwise it shows a retry dialog. Codes
 * between 40001 and 40999 posted to mHandler go to doError. The retry dialog runs startSave again,
 * so each retry reads and checks the fields anew.
 */
package com.app.owon.setting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.app.mysmarthome.R;
import com.app.owon.base.WizardActionBarActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.app.owon.wholeallyVideo.network.HttpHelper;
import com.app.owon.wholeallyVideo.network.RequestBuilder;
import com.app.owon.widget.MessageDialog;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import owon.sdk.core.DeviceSdk;
import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.NetworkModifyPasswordBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.InputValidator;
import owon.sdk.util.PrefsStore;

public class ModifyPassActivity extends WizardActionBarActivity implements OnClickListener {

    /**
     * Preferences in the "owon_info" store. startSave compares the typed original password with
     * the stored login password, and a successful change overwrites that value.
     */
    private PrefsStore mSharePreferenceUtil;

    private EditText mNPasswordET;
    private EditText mCPasswordET;
    private EditText mOPasswordET;
    private Button mSaveBtn;

    /**
     * The dialog the activity currently holds; showRetryDialog and showConfirmDialog close it
     * through dialogDismiss before replacing it.
     */
    private MessageDialog dialog;

    private DeviceInfoDao dbDeviceDBManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK helper that sends the password change in startSave; its listeners are unregistered
        // in onDestroy.
        mowonsdkutil = new DeviceManager3(this);
        FontUtil.applyFont((ViewGroup) getWindow().getDecorView(), this,
                "fonts/Kelson Sans Regular.ttf");
        mSharePreferenceUtil = new PrefsStore(this, "owon_info");
        dbDeviceDBManager = DeviceInfoDao.getInstance(this);
        dbDeviceDBManager.openDatabase();
        dbDeviceDBManager.closeDatabase();
        initData();
        initView();
    }

    @Override
    public View setMainContainer() {
        View view=getLayoutInflater().inflate(R.layout.modifypass_layout, null);
        setActionBarTitle(R.string.text_modifypass);
        setLeftImageButton(false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mowonsdkutil.unregisterListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initView() {
        mNPasswordET = (EditText) findViewById(R.id.modify_new_pass);
        mCPasswordET = (EditText) findViewById(R.id.modify_confirm_pass);
        mOPasswordET = (EditText) findViewById(R.id.modify_original_pass);
        mSaveBtn = (Button) findViewById(R.id.modify_save_btn);
        // Only the save button gets a click listener here; the back button is wired in
        // setMainContainer.
        mSaveBtn.setOnClickListener(this);
        mSaveBtn.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_save_btn:
                startSave();
                break;
            default:
                break;
        }
    }

    private void initData() {
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops, so each tap
     * shows at most one message. The original password must be non-blank and equal the stored
     * login password. The new password must be non-blank, at least 6 characters, equal to the
     * confirmation, different from the original and accepted by isValidPassword. For example, old
     * "abc123" with new "abc123" passes the length and match checks but stops at the equality
     * check.
     */
    public void startSave() {
        final String o_ps = mOPasswordET.getText().toString();
        String c_ps = mCPasswordET.getText().toString();
        final String n_ps = mNPasswordET.getText().toString();
        if (InputValidator.isBlank(o_ps)
                || !o_ps.equals(mSharePreferenceUtil.getLoginPass())) {
            toastMsg(R.string.modify_pass_msg1);
            return;
        }
        if (InputValidator.isBlank(n_ps) || n_ps.length() < 6) {
            toastMsg(R.string.auto_login_msg8);
            return;
        }
        if (!c_ps.equals(n_ps)) {
            toastMsg(R.string.auto_login_msg10);
            return;
        }
        if (o_ps.equals(n_ps)) {
            toastMsg(R.string.auto_login_msg14);
            return;
        }
        if (!InputValidator.isValidPassword(n_ps)) {
            toastMsg(R.string.password_regex_string);
            return;
        }
        final String mac = mSharePreferenceUtil.getMac();
        final String user = mSharePreferenceUtil.getLoginUser();
        // Only the original and new passwords go to the SDK. The reply comes back later through
        // getMessage with flag 1197, which also closes the busy dialog opened next.
        mowonsdkutil.modifyPassword(getContext(), o_ps, n_ps);
        showMyDialog(R.string.saving, 20000, mHandler);

    }

    /**
     * Receives codes posted to the activity; any code outside 40001..40999 is dropped with no
     * effect.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int i = msg.what;
            // messages in this range carry error codes
            if (i >= 40001 && i <= 40999) {
                doError(i);
                return;
            }
        }
    };

    /**
     * Builds a dialog from one, two or three string resources in values. Any other length adds no
     * message text, but the dialog still appears with its retry and cancel buttons.
     */
    private void showRetryDialog(int values[]) {
        dialogDismiss();
        dialog = new MessageDialog(getContext());
        if (values.length == 1) {
            dialog.showCommonMessage(getContext(), getString(values[0]));
        } else if (values.length == 2) {
            dialog.showCommonMessage(getContext(), getString(values[0]),
                    getString(values[1]));
        } else if (values.length == 3) {
            dialog.showCommonMessage(getContext(), getString(values[0]),
                    getString(values[1]), getString(values[2]));
        }

        dialog.setDefineText(R.string.text_retry);
        dialog.setDefineClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the whole validation again on the current field contents before
                // resending, then closes this dialog.
                startSave();
                dialog.dismiss();
            }

        });
        dialog.setCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Uses the same message layout as showRetryDialog but has a single done button that only
     * closes the dialog.
     */
    private void showConfirmDialog(int values[]) {
        dialogDismiss();
        dialog = new MessageDialog(getContext());
        if (values.length == 1) {
            dialog.showCommonMessage(getContext(), getString(values[0]));
        } else if (values.length == 2) {
            dialog.showCommonMessage(getContext(), getString(values[0]),
                    getString(values[1]));
        } else if (values.length == 3) {
            dialog.showCommonMessage(getContext(), getString(values[0]),
                    getString(values[1]), getString(values[2]));
        }
        dialog.setDefineText(R.string.text_done);
        dialog.setDefineClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.showSingleDefineButton();
        dialog.show();
    }

    private void dialogDismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Closes the busy dialog for every code, but only 40016 opens a dialog (a retry with two
     * messages); any other code leaves the screen idle.
     */
    @Override
    public void doError(int what) {
        disMissMyDialog();
        switch (what) {
            case 40016:
                int values[] = {R.string.auto_config_err6,
                        R.string.auto_config_err6_msg1};
                showRetryDialog(values);
                break;
        }
    }

    public void toastMsg(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    public void toastMsg(int strId) {
        ToastUtils.showToast(getContext(), strId);
    }

    @Override
    public void getMessage(int flag, BaseBean bean) {
        super.getMessage(flag, bean);
        // With a null bean nothing below runs, so this method does not close the busy dialog.
        if (bean != null) {
            switch (flag) {
                case 1197:
                    NetworkModifyPasswordBean modifyBean = null;
                    modifyBean = (NetworkModifyPasswordBean) bean;
                    disMissMyDialog();
                    if (modifyBean.isResult()) {
                        // The new password is read again from the field when the reply arrives,
                        // not kept from startSave. It is then stored in both the preferences and
                        // the SDK config, so the next original-password check compares against it.
                        mSharePreferenceUtil.setLoginPass(mNPasswordET.getText().toString());
                        DeviceSdk.DeviceConfig.setPassword(mNPasswordET.getText().toString());
                        int values1[] = {R.string.modify_pass_msg2};
                        showConfirmDialog(values1);
                    } else {
                        // Error type 0 gives a three-part message. Any other type gives two parts,
                        // the second being the same text shown when the original password does not
                        // match.
                        int values2[] = modifyBean.getErrType() == 0 ? new int[]{R.string.modify_pass_msg3, R.string.auto_login_err2_msg2, R.string.auto_config_err1_msg2} : new int[]{R.string.modify_pass_msg3, R.string.modify_pass_msg1};
                        showRetryDialog(values2);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts an account check for the stored login user with a suffix appended. A ret of 0 shows
     * the done dialog. The message "'account' already exists" leads to changePassword with the
     * stored user and password.
     */
    private void checkAccount() throws JSONException {
        String requestHelper = new RequestBuilder().buildAccountRequest(mSharePreferenceUtil.getLoginUser() + "@mail.example");
        HttpHelper.postJson(getApplicationContext(), "https://api.video.example/openapi/account/check_account", requestHelper, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    JSONTokener jsonParser = new JSONTokener(response.toString());
                    int ret = 0;
                    String msg = null;
                    try {
                        JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                        ret = jsonObject.getInt("ret");
                        msg = jsonObject.getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (ret == 0) {
                        int values1[] = {
                                R.string.modify_pass_msg2};
                        showConfirmDialog(values1);
                    } else {
                        if (msg.equals("'account' already exists")) {
                            try {
                                changePassword(mSharePreferenceUtil.getLoginUser(), mSharePreferenceUtil.getLoginPass());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the user and password to the password reset endpoint and shows the done dialog when
     * the reply's ret is 0; any other ret shows nothing.
     */
    private void changePassword(String username, String password) throws JSONException {
        String requestHelper = new RequestBuilder().buildDeviceAccountRequest(username, password);
        HttpHelper.postJson(getApplicationContext(), "https://api.video.example/openapi/account/ret_pwd", requestHelper, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    JSONTokener jsonParser = new JSONTokener(response.toString());
                    int ret = 0;
                    String msg = null;
                    try {
                        JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                        ret = jsonObject.getInt("ret");
                        msg = jsonObject.getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (ret == 0) {
                        int values1[] = {
                                R.string.modify_pass_msg2};
                        showConfirmDialog(values1);
                    }
                }
            }
        });
    }

    @Override
    public void getMessage(ResponseBean bean) {
    }
}
