/*
 * Runs the last step of a setup wizard. It collects a username and password, checks them, and
 * passes them to a DeviceManager3 setup call together with the home Wi-Fi bean received from the
 * previous step. Progress comes back later through getMessage as numeric codes. Codes without a
 * bean record the stage in mCurrentState and mostly show a progress dialog, while codes with a
 * bean carry login data, scanned access points, registration details or a timezone. Failures come
 * through doError, which maps each code to a retry, confirm, Wi-Fi list or manual-configuration
 * dialog. Code 214 saves everything and opens the main screen, and it reads mloginbean, which is
 * assigned only by code 1017.
 */
package com.app.owon.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.base.WizardActionBarActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.TimeUtils;
import com.app.owon.util.ToastUtils;
import com.app.owon.wholeallyVideo.database.IpcDbManager;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.MessageDialog;

import java.util.TimeZone;
import java.util.Vector;

import owon.sdk.core.DeviceSdk;
import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.LoginBean;
import owon.sdk.entity.NetworkQueryRegisterDeviceInfoBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.WIFIQueryAPBean;
import owon.sdk.entity.WifiDeviceBean;
import owon.sdk.entity.z_GetTimezoneFormSegX3Bean;
import owon.sdk.entity.z_PhoneQueryRegisterFormServerBean;
import owon.sdk.listener.SdkListener;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.InputValidator;
import owon.sdk.util.PrefsStore;

/**
 * The OnItemClickListener body is empty, and the Wi-Fi list taps are handled by the listener set
 * on the AlertDialog items.
 */
public class Step3Activity extends WizardActionBarActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    // ----------------------------- Step 3 UI元素 -----------------------------
    private Button mLoginBtn;

    // ----------------------------- Step 3 工具类 -----------------------------

    private PrefsStore mSharePreferenceUtil;
    // ----------------------------- Step 3 数据 -----------------------------

    private WifiDeviceBean mHomeWifiBean;

    /**
     * Holds the registration info from code 298, whose username and password replace mUser and
     * mPass.
     */
    private NetworkQueryRegisterDeviceInfoBean mregInfo;
    /**
     * Assigned by code 1017 and read by codes 214 and 298 for the MAC, so it stays null until 1017
     * has arrived.
     */
    private LoginBean mloginbean;

    /**
     * Rebuilt on each showWifiDialog call in the same order as wifiDeviceBeanList, so a tapped
     * item index is also the index of its bean in the list.
     */
    String[] mWifiArr;
    /**
     * Replaced by code 299 only when that bean's list is non-null, otherwise the previous entries
     * remain.
     */
    Vector<WifiDeviceBean> wifiDeviceBeanList = new Vector<WifiDeviceBean>();
    /**
     * The access point list dialog, which dialogDismiss closes along with the message dialog.
     */
    private Dialog wifiDialog;

    /**
     * Starts at 0 and becomes the last progress code received. The retry-cancel and confirm-done
     * listeners treat 0 as "no progress yet".
     */
    private int mCurrentState = 0;

    private String mMac;

    /**
     * The access point the user picked in the Wi-Fi dialog, which is passed to connectToDevice.
     */
    private WifiDeviceBean bean;

    private boolean isConnect = false;
    /**
     * Read in the retry dialog's cancel listener on API 23 and above, where true sends the user
     * back to Step2 and resets the flag.
     */
    boolean mTimeoutFlag = false;

    private int mFreshTime;

    /**
     * Filled from the input fields in startConfig, possibly overwritten by code 298, and saved to
     * preferences by code 214.
     */
    private String mUser, mPass;

    /**
     * A single shared MessageDialog reference. The retry, confirm, manual-configuration and
     * registration dialogs each replace it after closing the previous one.
     */
    private MessageDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontUtil.applyFont((ViewGroup)getWindow().getDecorView(),this,"fonts/Kelson Sans Regular.ttf");
        mSharePreferenceUtil = new PrefsStore(this, "owon_info");
        // The login flag is cleared on entry and set back to true only when code 214 reports that
        // setup is finished.
        mSharePreferenceUtil.setLoginFlag(false);
        initData();
        initView();

        setDOLOGOUT(false);

        // Closes every other activity, so this wizard step is left alone on the stack.
        AppManager.getInstance().finishOtherActivities(this);

        // Created after the views, and only used from click listeners and callbacks, which run
        // after onCreate returns.
        mowonsdkutil=new DeviceManager3(this);

    }

    private EditText mUserNameET;
    private EditText mPasswordET;
    private EditText mConfirmPassET;

    @Override
    public View setMainContainer() {

        View view = getLayoutInflater().inflate(
                R.layout.config_step_3_layout, null);
        setActionBarTitle(R.string.text_wizard);
        // Like goback and the back key, the action bar button starts Step2 and finishes this
        // screen.
        setLeftImageButton(false,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),Step2Activity.class);
                startActivity(intent);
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
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mFreshTime = 0;

        // May be null if the extra is absent. Code 214 checks for null before reading its BSSID,
        // but startSetup receives it as it is.
        mHomeWifiBean = (WifiDeviceBean) getIntent().getSerializableExtra("homewifi");

    }

    /**
     * 初始化UI
     */
    private void initView() {

        mUserNameET = (EditText) findViewById(R.id.config_user);
        mPasswordET = (EditText) findViewById(R.id.config_pass);
        mConfirmPassET = (EditText) findViewById(R.id.config_confirm_pass);

        mLoginBtn = (Button) findViewById(R.id.config_login_btn);
        mLoginBtn.setOnClickListener(this);
        mLoginBtn.setEnabled(true);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.config_login_btn:
                startConfig();
                break;
            default:
                break;
        }
    }

    /**
     * 返回Step2界面
     */
    public void goback() {
        Intent intent = new Intent(Step3Activity.this,
                Step2Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 启动设备配置
     */
    public void startConfig() {
        // Only the username is trimmed, so spaces at the start or end of a password count toward
        // its length and toward the match.
        mUser = mUserNameET.getText().toString().trim();
        mPass = mPasswordET.getText().toString();
        String mConfirmStr = mConfirmPassET.getText().toString();
        // The checks run in order, and the first one that fails shows its toast and stops.
        // Example: user "bob" with a 5-character password fails the length check and shows
        // auto_login_msg8 before any regex check runs.
        if (InputValidator.isBlank(mUser)) {
            toastMsg(R.string.auto_login_msg7);
            return;
        }
        if (InputValidator.isBlank(mPass) || mPass.length() < 6) {
            toastMsg(R.string.auto_login_msg8);
            return;
        }
        if (InputValidator.isBlank(mConfirmStr) || mConfirmStr.length() < 6) {
            toastMsg(R.string.auto_login_msg9);
            return;
        }
        // The confirmation must match the password exactly. The regex checks below run only after
        // both lengths and the match have passed.
        if (!mConfirmStr.equals(mPass)) {
            toastMsg(R.string.auto_login_msg10);
            return;
        }
        if (!InputValidator.isValidUsername(mUser)){
            toastMsg(R.string.regex_string);
            return;
        }
        if (!InputValidator.isValidPassword(mPass)) {
            toastMsg(R.string.password_regex_string);
            return;
        }
        // Returns at once, and progress and errors arrive later through getMessage and doError.
        mowonsdkutil.startSetup(getContext(), mUser, mPass,mHomeWifiBean);
    }

    /**
     * Wifi选择框
     */
    public void showWifiDialog() {
        // Closes the progress dialog and any earlier dialogs before a new list is built.
        dialogDismiss(true);
        // Example: a list holding beans for SSIDs "A" and "B" gives items 0 and 1, and tapping
        // item 1 selects the bean at list index 1.
        mWifiArr = new String[wifiDeviceBeanList.size()];
        for (int i = 0; i < wifiDeviceBeanList.size(); i++) {
            WifiDeviceBean bean = wifiDeviceBeanList.get(i);
            mWifiArr[i] = bean.getSsid();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.auto_login_X3list);

        // Refresh stops the Wi-Fi controller and closes all dialogs, including the progress
        // dialog.
        builder.setPositiveButton(R.string.auto_login_refresh,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mowonsdkutil.stopWifiController();
                        dialogDismiss(true);
                    }
                });
        builder.setNegativeButton(R.string.text_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogDismiss(true);
                    }
                });

        if (mWifiArr != null && mWifiArr.length > 0) {
            builder.setItems(mWifiArr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Guards against the list having shrunk or been cleared since the dialog was
                    // built. An index past its end just closes the dialogs.
                    if (wifiDeviceBeanList == null || wifiDeviceBeanList.size() == 0 || wifiDeviceBeanList.size() <= which) {
                        dialogDismiss(true);
                        return;
                    }

                    // Shows a progress dialog with a 40000 limit and mHandler before connecting.
                    // dialogDismiss(false) then leaves that dialog open while closing the list.
                    showMyDialog(R.string.auto_config_msg3, 40000, mHandler);
                    bean = wifiDeviceBeanList.get(which);
                    mowonsdkutil.connectToDevice(bean);
                    dialogDismiss(false);
                }
            });
        } else {
            // With no scanned entries, the dialog shows a failure message with only the Refresh
            // and Cancel buttons.
            builder.setMessage(R.string.find_fail);
            dialogDismiss(true);
        }

        wifiDialog = builder.show();
        wifiDialog.show();
    }

    /**
     * 重试框
     */
    private void showRetryDialog(int[] parameter, final int currentState) {

        dialogDismiss(true);
        dialog = new MessageDialog(getContext());
        // One to three string ids choose the matching showCommonMessage overload. Any other length
        // sets no message text but still adds the buttons and shows the dialog.
        if (parameter.length == 1) {
            dialog.showCommonMessage(getContext(), getString(parameter[0]));
        } else if (parameter.length == 2) {
            dialog.showCommonMessage(getContext(), getString(parameter[0]),
                    getString(parameter[1]));
        } else if (parameter.length == 3) {
            dialog.showCommonMessage(getContext(), getString(parameter[0]),
                    getString(parameter[1]), getString(parameter[2]));
        }
        // Retry stops the Wi-Fi controller and closes every dialog.
        dialog.setDefineText(R.string.text_retry);
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击重试
                mowonsdkutil.stopWifiController();
                dialogDismiss(true);
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击取消
                dialogDismiss(true);
                // The input fields are cleared only when no progress code has been received since
                // the screen opened.
                if (mCurrentState == 0) {
                    mUserNameET.setText("");
                    mPasswordET.setText("");
                    mConfirmPassET.setText("");
                }
                // On API 23 and above, a set timeout flag makes cancel return to Step2 and clear
                // the flag.
                if (Build.VERSION.SDK_INT >= 23 && mTimeoutFlag) {
                    mTimeoutFlag = false;
                    goback();
                }
            }
        });
        dialog.show();
    }

    /**
     * 手动配网框
     */
    private void showApConfigDialog() {

        dialogDismiss(true);

        dialog = new MessageDialog(getContext());
        // Unlike the retry and confirm dialogs, this one can be dismissed by back or by an outside
        // touch.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.showCommonMessage(getContext(),
                getContext().getString(R.string.ap_manually_config));

        // The first listener opens the system Wi-Fi settings and leaves this dialog open. The
        // second stops the Wi-Fi controller and dismisses the dialog.
        dialog.setButtons(getContext().getString(R.string.text_retry),
                getContext().getString(R.string.text_setting),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 点击设置
                        Intent intent = new Intent(
                                android.provider.Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 点击重试
                        mowonsdkutil.stopWifiController();
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 确认框
     */
    private void showConfirmDialog(int[] parameter) {
        dialogDismiss(true);
        dialog = new MessageDialog(getContext());

        // A length of 2 uses showSingleLineMessage here, whereas the retry dialog uses
        // showCommonMessage for the same length.
        if (parameter.length == 1) {
            dialog.showCommonMessage(getContext(), getString(parameter[0]));
        } else if (parameter.length == 2) {
            dialog.showSingleLineMessage(getContext(),
                    getString(parameter[0]), getString(parameter[1]));
        } else if (parameter.length == 3) {
            dialog.showCommonMessage(getContext(), getString(parameter[0]),
                    getString(parameter[1]), getString(parameter[2]));
        }
        dialog.setDefineText(R.string.text_done);
        dialog.setDefineClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击完成
                if (mCurrentState == 0) {
                    goback();
                }
                dialogDismiss(true);
            }
        });
        dialog.showSingleDefineButton();
        dialog.show();
    }

    /**
     * True also closes the progress dialog opened by showMyDialog. False is used right after
     * opening one, so it stays visible.
     */
    private void dialogDismiss(boolean b) {
        if (b)
            disMissMyDialog();
        if (dialog != null)
            dialog.dismiss();
        if (wifiDialog != null)
            wifiDialog.dismiss();
    }

    @Override
    public void doError(int err) {
        Log.e("wizard", "memeda err=" + err);
        SdkListener sdkListener = DeviceSdk.listener;
        // Each error code picks a dialog and its strings. 40008 reopens the Wi-Fi list, 40025
        // opens manual configuration, and codes not listed are ignored. For 40016, the API level
        // decides between three strings on 23 and above and two below.
        switch (err) {
            case 40005:
                showRetryDialog(new int[]{R.string.auto_config_err6,
                        R.string.auto_config_err6_msg1}, mCurrentState);
                break;
            case 40007:
                showRetryDialog(new int[]{R.string.auto_config_err1,
                        R.string.auto_config_err1_msg1, R.string.auto_config_err1_msg2}, mCurrentState);
                break;
            case 40008:
                showWifiDialog();
                break;
            case 40009:
                showRetryDialog(new int[]{R.string.auto_config_err2,
                        R.string.auto_config_err2_msg1, R.string.auto_config_err2_msg2}, mCurrentState);
                break;
            case 40010:
                showRetryDialog(new int[]{R.string.auto_config_err3,
                        R.string.auto_config_err2_msg2}, mCurrentState);
                break;
            case 40011:
                showRetryDialog(new int[]{R.string.auto_config_err4,
                        R.string.auto_config_err1_msg1, R.string.auto_config_err1_msg2}, mCurrentState);
                break;
            case 40013:
                showConfirmDialog(new int[]{R.string.auto_config_err5,
                        R.string.auto_config_err5_msg1});
                break;
            case 40016:
                showRetryDialog(Build.VERSION.SDK_INT >= 23
                        ? new int[]{R.string.auto_config_err6, R.string.auto_config_err6_msg1,
                        R.string.auto_config_err6_msg2}
                        : new int[]{R.string.auto_config_err6, R.string.auto_config_err6_msg1}, mCurrentState);
                break;
            case 40023:
                showConfirmDialog(new int[]{R.string.auto_config_msg11});
                break;
            case 40025:
                // 手动配网
                showApConfigDialog();
                break;
            case 40999:
                showRetryDialog(new int[]{R.string.auto_config_err_other,
                        R.string.auto_config_err2_msg2}, mCurrentState);
                break;
            default:
                break;
        }

    }

    /**
     * Posts the code to mHandler, where only 40016 leads to any action.
     */
    public void handlerMsg(int msgWhat) {
        mHandler.sendEmptyMessage(msgWhat);
    }

    public void toastMsg(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    public void toastMsg(int id) {
        ToastUtils.showToast(getContext(), id);
    }

    /**
     * Built with the no-argument constructor, so it runs on the thread that creates the activity.
     * It is passed to each showMyDialog call, and it forwards 40016 to doError.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 40016:
                    doError(msg.what);
                    break;
            }
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key starts Step2 and finishes this screen. The method returns false in every
        // case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Step3Activity.this,
                    Step2Activity.class);
            startActivity(intent);
            finish();
        }
        return false;
    }

    @Override
    public void getMessage(int what, BaseBean bean) {
        super.getMessage(what, bean);
        // A null bean means a plain progress code. Most codes save the stage and show a progress
        // message, either with no limit, with 40000, or with 60 * 1000 = 60000, while 205, 207 and
        // 215 only save the stage.
        if (bean == null) {
            switch (what) {
                case 201:
                    mCurrentState = 201;
                    showMyDialog(R.string.auto_config_msg2, mHandler);
                    break;
                case 202:
                    mCurrentState = 202;
                    showMyDialog(R.string.auto_config_msg3, 40000, mHandler);
                    break;
                case 203:
                    mCurrentState = 203;
                    showMyDialog(R.string.auto_config_msg4, mHandler);
                    break;
                case 204:
                    mCurrentState = 204;
                    showMyDialog(R.string.auto_config_msg5, mHandler);
                    break;
                case 205:
                    mCurrentState = 205;
                    break;
                case 206:
                    mCurrentState = 206;
                    showMyDialog(R.string.auto_config_msg5, mHandler);
                    break;
                case 207:
                    mCurrentState = 207;
                    break;
                case 208:
                    mCurrentState = 208;
                    showMyDialog(R.string.auto_config_msg6, 40000, mHandler);
                    break;
                case 209:
                    mCurrentState = 209;
                    showMyDialog(R.string.auto_config_msg8, 60 * 1000, mHandler);
                    break;
                case 210:
                    mCurrentState = 210;
                    showMyDialog(R.string.auto_config_msg9, 40000, mHandler);
                    break;
                case 211:
                    mCurrentState = 211;
                    showMyDialog(R.string.auto_config_msg9, 40000, mHandler);
                    break;
                case 212:
                    mCurrentState = 212;
                    showMyDialog(R.string.auto_config_msg9, 40000, mHandler);
                    break;
                case 214:
                    // 配置完成
                    mCurrentState = 214;
                    // Setup is complete: the credentials, login mode 2, the home BSSID when
                    // present, and the MAC are saved. The MAC read here needs mloginbean from an
                    // earlier code 1017.
                    mSharePreferenceUtil.setLoginFlag(true);
                    mSharePreferenceUtil.setLoginUser(mUser);
                    mSharePreferenceUtil.setLoginPass(mPass);
                    mSharePreferenceUtil.setLoginMode(2);
                    if (mHomeWifiBean != null)
                    mSharePreferenceUtil.setLoginWifi(mHomeWifiBean.getBssid());
                    mSharePreferenceUtil.setMac(mloginbean.getMac());
                    mSharePreferenceUtil.setFragmentSelect(7);
                    mSharePreferenceUtil.addLoginInfo(mUser, mPass, mloginbean.getMac());
                    Log.e("memeda","memeda user="+mUser+" mac="+mloginbean.getMac());
                    TimeZone mTimeZone = TimeZone.getDefault();
                    // The device's current zone replaces any timezone saved by code 1017 or 1023,
                    // and DST is set to false.
                    mSharePreferenceUtil.setTimezone(TimeUtils.getZoneOffsetHours(mTimeZone.getID()));
                    mSharePreferenceUtil.setArea(mTimeZone.getID());
                    mSharePreferenceUtil.setDst(false);
                    // Closes the other activities, opens the main screen, and finishes this one.
                    AppManager.getInstance().finishOtherActivities(this);
                    Intent intent = new Intent(getContext(),MainActivity.class );
                    startActivity(intent);
                    finish();

                    break;
                case 215:
                    mCurrentState = 215;
                    break;
                case 216:
                    mCurrentState = 216;
                    showMyDialog(R.string.auto_config_msg10, mHandler);
                    break;
                case 217:
                    mCurrentState = 217;
                    showMyDialog(R.string.auto_config_msg4, mHandler);
                    break;
                default:
                    break;
            }
        } else {
            switch (what) {
                case 1017:
                    // Login data opens both databases so they can be wiped if the gateway or
                    // version has changed.
                    mloginbean = (LoginBean) bean;
                    DeviceInfoDao dao = DeviceInfoDao.getInstance(this);
                    dao.openDatabase();
                    IpcDbManager.getInstance(getContext()).openDatabase();
                    // Example: a saved MAC "A" with login MAC "B" clears devices, logs, icons and
                    // the camera tables, and resets the channel to -1, the window to 255, the
                    // account flag and fragment 7. On a first setup the saved MAC is null, so
                    // nothing is wiped.
                    if (mSharePreferenceUtil.getMac() != null && !mloginbean.getMac().equals(mSharePreferenceUtil.getMac())) {
                        dao.deleteAllDevices();
                        dao.deleteAllLogs();
                        dao.clearIcons();
                        IpcDbManager.getInstance(getContext()).clearTables();

                        mSharePreferenceUtil.setChannelNum(-1L);
                        mSharePreferenceUtil.setWindow(255);
                        mSharePreferenceUtil.setAccountFlag(true);
                        mSharePreferenceUtil.setFragmentSelect(7);
                    }
                    // A changed version runs the same reset as a changed MAC, except that icons
                    // are kept.
                    if (mSharePreferenceUtil.getVersion()!=null&&!mloginbean.getVersion().equals(mSharePreferenceUtil.getVersion())) {
                        dao.deleteAllDevices();
                        dao.deleteAllLogs();
                        IpcDbManager.getInstance(getContext()).clearTables();

                        mSharePreferenceUtil.setChannelNum(-1L);
                        mSharePreferenceUtil.setWindow(255);
                        mSharePreferenceUtil.setAccountFlag(true);
                        mSharePreferenceUtil.setFragmentSelect(7);
                    }
                    dao.closeDatabase();
                    // The new values are saved only after both comparisons, so those checks use
                    // the previously saved MAC and version.
                    mSharePreferenceUtil.setSession(mloginbean.getSession());
                    mSharePreferenceUtil.setDeviceType(mloginbean.getDeviceType());
                    mSharePreferenceUtil.setVersion(mloginbean.getVersion());
                    mSharePreferenceUtil.setMac(mloginbean.getMac());
                    mSharePreferenceUtil.setArea(mloginbean.getArea());
                    mSharePreferenceUtil.setTimezone(mloginbean.getTimezone());
                    mSharePreferenceUtil.setDst(mloginbean.isDst());
                    break;
                case 299:
                    WIFIQueryAPBean mWifiQueryAPBean = (WIFIQueryAPBean) bean;
                    // A null list keeps the earlier entries, and the dialog is shown in either
                    // case.
                    if (mWifiQueryAPBean.getWifiDeviceBeanList() != null)
                        wifiDeviceBeanList = mWifiQueryAPBean
                                .getWifiDeviceBeanList();
                    showWifiDialog();
                    break;
                case 298:
                    mregInfo = (NetworkQueryRegisterDeviceInfoBean) bean;
                    // The registered credentials replace the typed ones, so a later code 214 saves
                    // these instead.
                    mUser=mregInfo.getUsername();
                    mPass=mregInfo.getPassword();
                    dialogDismiss(true);
                    dialog = new MessageDialog(getContext());
                    // Each credential is shown appended to its label string.
                    dialog.showSingleLineMessage(getContext(), getString(R.string.auto_config_msg9_1), getString(R.string.auto_config_msg9_2) + mUser, getString(R.string.auto_config_msg9_3) + mPass, getString(R.string.auto_config_msg9_4));
                    dialog.setDefineText(R.string.auto_config_btn_loginwith);
                    dialog.setDefineClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mowonsdkutil.stopWifiController();
                            dialog.dismiss();
                        }
                    });
                    dialog.showSingleDefineButton();
                    dialog.show();

                    // Reads the MAC from mloginbean, which needs an earlier code 1017.
                    mSharePreferenceUtil.addLoginInfo(mUser, mPass, mloginbean.getMac());
                    break;
                case 1023:
                    z_GetTimezoneFormSegX3Bean  mtimezone = (z_GetTimezoneFormSegX3Bean) bean;
                    // The gateway's timezone and DST replace the saved values until code 214
                    // overwrites them with the device's own zone.
                    mSharePreferenceUtil.setTimezone(mtimezone.getTimezone());
                    mSharePreferenceUtil.setDst(mtimezone.isDst());
                    break;

                case 1198:
                    z_PhoneQueryRegisterFormServerBean mPhoneBean = (z_PhoneQueryRegisterFormServerBean) bean;
                    // Shows the server's username and password joined by "||".
                    toastMsg(mPhoneBean.username + "||" + mPhoneBean.password);
                    break;
            }
        }

    }

    @Override
    public void getMessage(ResponseBean bean) {
    }

}
