/*
 * Shows the installed app version and the gateway's identity, checks for newer app and gateway
 * versions, and runs the gateway upgrade. initData clears every version field, builds two
 * UpdateManager objects that post to mHandler, starts the app check and asks the DeviceManager3
 * for the gateway version; gateway replies return through getMessage(cmd, bean) and fill the same
 * fields, which setAppData and setX3Data render as tappable labels. During an upgrade each
 * progress status restarts a 30-second stall timer while a 3-minute timer guards the whole run;
 * both post codes to mHandler, which opens the timeout handling. Ten taps within three seconds on
 * a version label start a pre-release check or a zigbee network query.
 */
package com.app.owon.setting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.update.UpdateManager;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;

import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.UpgradeX3StatusBean;
import owon.sdk.entity.X3VersionInfoBean;
import owon.sdk.entity.ZigbeeQueryNetworkBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PermissionChecker;
import owon.sdk.util.PermissionsActivity;
import owon.sdk.util.PrefsStore;

public class AboutActivity extends BaseActionBarActivity implements OnClickListener {

    private LinearLayout mCheckBtn;
    private LinearLayout mPrivacyPolicyBtn;
    private TextView privacy_policy_tv;
    private TextView mCheckBtntv;
    private TextView mAppOldTV;
    private TextView mAppNewTV;
    private TextView mX3OldTV;
    private TextView mX3NewTV;

    /**
     * One-shot completion timeout armed by timeoutCheck and cleared by cancelTimer.
     */
    private Timer mTimer;
    private TimerTask mTask;

    /**
     * Stall timer restarted by updateSoft on each progress status and cleared by
     * cancelUpdateSoftTimer.
     */
    private Timer mUpdateSoftTimer;
    private TimerTask mUpdateSoftTask;

    /**
     * mAppManager runs the app check and update dialog; mX3Manager shows the gateway patch,
     * progress and its dismissal.
     */
    private UpdateManager mAppManager;
    private UpdateManager mX3Manager;
    /**
     * The one MessageDialog currently shown; each new dialog first dismisses it through
     * dialogDismiss.
     */
    private MessageDialog dialog;

    private PermissionChecker mPermissionsChecker;
    /**
     * mAppOld comes from the package version code; mNewX3Size and mNewZBSize from the gateway
     * version reply, and their sum is the progress total.
     */
    private int mAppOld = 0,            //application current version
            mAppNew = 0,
            mX3Old = 0,
            mX3New = 0,
            mNewX3Size = 0,
            mNewZBSize = 0;

    /**
     * An empty string means no update is known; the tap listeners and setAppData/setX3Data test
     * for "" to keep the labels inert.
     */
    private String mURLApp,
            mURLX3,
            mURLZB,
            mVerifyX3,
            mVerifyZB,
            mVerAPP,
            mVerX3,
            mVerZB,
            mChipType;
    /**
     * Appended to the gateway label only when greater than zero.
     */
    private int mWifiType = 0;
    private PrefsStore mSharePreferenceUtil;
    /**
     * Last gateway version reply, passed unchanged to upgradeGateway; stays null until cmd 11107
     * arrives.
     */
    X3VersionInfoBean versionbean;

    /**
     * Shared by the check button and the privacy button, told apart by view id.
     */
    OnClickListener mOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.about_checkbtn:
                    // Reruns the whole check, discarding any result found so far.
                    initData();
                    break;
                case R.id.privacy_policy_btn:
                    // Login mode 1 also greys and hides the update views in initView; in that mode
                    // the privacy page is not opened.
                    if (mSharePreferenceUtil.getLoginMode() != 1) {
                        Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
                        String data = "http://www.vendor.example/wap/privacy_policy.html?Customer=Sample_Customer";

                        i.putExtra("ip", data);
                        i.putExtra("title", getResources().getString(R.string.soft_privacy_policy));
                        startActivity(i);
                    }
                    break;
            }
        }
    };

    /**
     * Receives codes from both UpdateManagers and from the timer tasks, so the label and dialog
     * changes they cause run on the thread that built the activity rather than on Timer threads.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // newer app version found
                case 1106:
                    Bundle mBundle = msg.getData();
                    // Version name and download URL arrive in the message bundle under the keys
                    // "name" and "url".
                    mVerAPP = mBundle.getString("name");
                    mURLApp = mBundle.getString("url");

                    Log.e("memeda", "mverapp=" + mVerAPP + " murlapp=" + mURLApp);
                    setAppData(mVerAPP);
                    break;

                // show the app update dialog
                case 2000:
                    // Sent by onActivityResult once the permission screen returns.
                    mAppManager.showUpdateDialog(mVerAPP);
                    break;

                // start gateway upgrade
                case 1108:
                    // Uses versionbean, so it needs an earlier 11107 reply.
                    startUpgradeGateway();
                    break;

                // gateway upgrade timed out
                case 1109:
                    mX3Manager.dismissDialog();
                    // 0xFF picks the timeout text in showRetryDialog and makes its OK button log
                    // out instead of rechecking.
                    showRetryDialog(0xFF);
                    break;
                // gateway upgrade completion timed out
                case 40016:
                    // Posted by timeoutCheck's task three minutes after the gateway accepted the
                    // upgrade.
                    doError(40016);
                    break;
                // no app version available
                case 1101:
                case 1102:
                    // Clearing the version keeps the new-version label unclickable and makes its
                    // tap listener return early.
                    mVerAPP = "";
                    mURLApp = "";
                    setAppData("");
                    break;
                default:

                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initData, which calls into it for the gateway version and MAC address.
        mowonsdkutil = new DeviceManager3(this);
        FontUtil.applyFont((ViewGroup) getWindow().getDecorView(), this, "fonts/Kelson Sans Regular.ttf");
        // Must exist before initView, which reads the login mode from it.
        mSharePreferenceUtil = new PrefsStore(this, "owon_info");
        setLeftImageButton(false, this);
        // Views are bound before initData writes loading text into them.
        initView();
        initData();

    }

    @Override
    public View setMainContainer() {

        View mainView = getLayoutInflater().inflate(R.layout.about_layout, null);


        setActionBarTitle(R.string.text_version);
        setLeftImageButton(false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back arrow only closes this screen; running checks are not cancelled here.
                finish();
            }
        });
        return mainView;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {

        // Stops a pending completion timeout so it cannot post 40016 after the screen is gone.
        cancelTimer();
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

    private void initView() {
        mAppOldTV = (TextView) findViewById(R.id.about_appoldver);
        mAppNewTV = (TextView) findViewById(R.id.about_appnewver);
        mX3OldTV = (TextView) findViewById(R.id.about_x3oldver);
        mX3NewTV = (TextView) findViewById(R.id.about_x3newver);
        // Tapping an offered app version first checks storage permissions, then opens the update
        // dialog; ignored until a version is known.
        mAppNewTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAppManager == null
                        || mVerAPP.equals(""))
                    return;
                checkPermission();
            }
        });

        // Starts inert; setAppData makes it clickable only when a version string is present.
        mAppNewTV.setClickable(false);
        mAppNewTV.setVisibility(View.VISIBLE);

        mX3NewTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mX3Manager == null
                        || mVerX3.equals(""))
                    return;

                // The patch dialog gets both the gateway and the zigbee version.
                mX3Manager.showPatchDialog(mVerX3, mVerZB);

            }
        });

        mX3NewTV.setClickable(false);

        mCheckBtn = (LinearLayout) findViewById(R.id.about_checkbtn);
        mCheckBtn.setOnClickListener(mOnClickListener);
        mCheckBtntv = (TextView) findViewById(R.id.about_checkbtn_tv);
        // Taps on the gateway label also count towards the hidden network query in onClick.
        mX3OldTV.setOnClickListener(this);

        mPrivacyPolicyBtn = (LinearLayout) findViewById(R.id.privacy_policy_btn);
        mPrivacyPolicyBtn.setOnClickListener(mOnClickListener);
        privacy_policy_tv = (TextView) findViewById(R.id.privacy_policy_tv);

        // Login mode 1 uses grey text and hides both new-version labels, so no update can be
        // started from them.
        if (mSharePreferenceUtil.getLoginMode() == 1) {
            privacy_policy_tv.setTextColor(Color.rgb(75, 75, 75));
            mAppNewTV.setVisibility(View.GONE);
            mX3NewTV.setVisibility(View.GONE);
            mCheckBtntv.setTextColor(Color.rgb(75, 75, 75));
        } else {
            privacy_policy_tv.setTextColor(Color.rgb(255, 255, 255));
            mCheckBtntv.setTextColor(Color.rgb(255, 255, 255));
        }
    }

    private void initData() {
        mAppOld = 0;
        mAppNew = 0;
        mX3Old = 0;
        mX3New = 0;
        mNewX3Size = 0;
        mNewZBSize = 0;
        mURLApp = "";
        mURLX3 = "";
        mURLZB = "";
        mVerifyX3 = "";
        mVerifyZB = "";
        mVerAPP = "";
        mVerX3 = "";
        mVerZB = "";
        mChipType = "";
        mWifiType = 0;
        // New managers on each run, both reporting to mHandler; mX3Manager must exist before
        // cancelDown or the gateway dialogs are used.
        mAppManager = new UpdateManager(AboutActivity.this, mHandler);
        mX3Manager = new UpdateManager(AboutActivity.this, mHandler);

        //Print application current version
        mAppNewTV.setText(R.string.loading);
        String strApp = getString(R.string.text_app_version) + " : " + mAppManager.getVersionName(AboutActivity.this);
        mAppOldTV.setText(strApp);
        // Taps on the app label count towards the pre-release check in onClick.
        mAppOldTV.setOnClickListener(this);
        mAppOld = mAppManager.getVersionCode(AboutActivity.this);
        // Compares the release version file with the current version code; the answer comes to
        // mHandler as 1106, or 1101/1102 when there is none.
        mAppManager.checkAppUpdate("https://portal.vendor.example:443/download/app/android/phone/version.xml", mAppOld);

        String strX3 = "";
        mX3NewTV.setText(R.string.loading);

        // The answer comes to getMessage as cmd 11107, or 1104/11050 with a null bean when there
        // is nothing new.
        mowonsdkutil.checkGatewayVersion(getContext());

        // The label shows the SDK MAC address, with the wifi type appended after an underscore,
        // e.g. type 2 gives "..._2".
        strX3 = getString(R.string.text_x3_version) + " : " + mowonsdkutil.getSdkMacAddress();
        mWifiType = DeviceSdk.DeviceConfig.getWifiType();
        if (mWifiType > 0) {
            strX3 = strX3 + "_" + mWifiType;
        }
        mX3OldTV.setText(strX3);

    }

    /**
     * Update application interface
     */
    public void setAppData(String version) {
        // An empty version shows the no-update text and disables the tap.
        if (version.equals("")) {
            mAppNewTV.setText(R.string.no_available_updates);
            mAppNewTV.setClickable(false);
        } else {
            // Builds the label text, e.g. "<update to> : \n2.1.0" with the version on its own
            // line.
            String updateToLabel = getString(R.string.about_updateto) + " : " + "\n";
            String strApp = updateToLabel + version;
            mAppNewTV.setText(strApp);
            // setFlags replaces all paint flags with the underline flag alone.
            mAppNewTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mAppNewTV.setClickable(true);
        }
    }

    /**
     * Update gateway interface
     */
    public void setX3Data(String versionx3, String versionzb) {
        // Either version missing counts as no gateway update, because the patch dialog needs both.
        if (versionx3.equals("") || versionzb.equals("")) {
            mX3NewTV.setText(R.string.no_available_updates);
            mX3NewTV.setClickable(false);
        } else {
            String updateToLabel = getString(R.string.about_updateto) + " : " + "\n";
            // Gateway and zigbee versions go on separate lines below the label.
            String strX3 = updateToLabel + versionx3 + "\n" + versionzb;
            mX3NewTV.setText(strX3);
            mX3NewTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mX3NewTV.setClickable(true);
        }
    }

    public void startUpgradeGateway() {
        showMyDialog(R.string.about_x3upgrade_downwait, 480000);
        // The gateway's answer comes to getMessage as cmd 1200.
        mowonsdkutil.upgradeGateway(versionbean);
    }

    @Override
    public void doError(int error_code) {
        // Only code 40016 is handled: it toasts the timeout and closes the progress and waiting
        // dialogs through cancelDown.
        if (error_code == 40016) {
            ToastUtils.showToast(getContext(), R.string.dialog_time_out);
            cancelDown();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_appoldver:
                // The constructor counts the tap at once and the thread removes it after three
                // seconds, so count holds the taps of the last three seconds; the tenth tap inside
                // that window reaches 10. The counter is shared by both labels.
                new CountingThread().start();
                if (CountingThread.count >= 10)
                    readyToPushVersion();
                break;
            case R.id.about_x3oldver:
                new CountingThread().start();
                if (CountingThread.count >= 10) {
                    showMyDialog();
                    // The answer comes as cmd 1008, which closes the waiting dialog and toasts the
                    // network values.
                    mowonsdkutil.queryStatus();
                }
                break;
            case R.id.left_iv:
                finish();
                break;
            default:
                break;
        }

    }

    private void showUpgradeAlert() {
        // Closes the waiting dialog and any earlier MessageDialog before the success alert
        // replaces them.
        disMissMyDialog();
        dialogDismiss();
        String content = getString(R.string.about_x3upgrade_upgradewait_content);
        dialog = new MessageDialog(getContext());

        dialog.setTitleVisibility(View.VISIBLE);
        dialog.setTitleText(getString(R.string.about_x3upgrade_upgradewait_title));

        dialog.showCommonMessageWithoutIcon(getContext(), content);

        dialog.setDefineText(R.string.text_ok);
        dialog.setDefineClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a finished upgrade the OK button logs out.
                doLogout();
                dialogDismiss();
            }
        });

        dialog.showSingleDefineButton();
        dialog.show();
    }

    private void showRetryDialog(final int reason) {
        String msg = "";
        // -1, -2 and -3 are failure statuses from the gateway, 0xFF the stall timeout; any other
        // value falls back to the network error text.
        if (reason == -1) {
            msg = getString(R.string.about_upgrade_msg1);
        } else if (reason == -2) {
            msg = getString(R.string.about_upgrade_msg2);
        } else if (reason == -3) {
            msg = getString(R.string.about_upgrade_msg3);
        } else if (reason == 0xFF) {
            msg = getString(R.string.about_x3update_timeout);
        } else {
            msg = getString(R.string.network_error);
        }

        // Runs even when no new dialog can be shown, so timers and progress are still cleared.
        dialogDismiss();
        // Without window focus no retry dialog appears at all.
        if (this.hasWindowFocus()) {
            dialog = new MessageDialog(getContext());

            dialog.setTitle(R.string.about_upgradefail);
            dialog.showCommonMessage(getContext(), msg);
            dialog.setDefineText(R.string.text_ok);
            dialog.setDefineClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDismiss();
                    // A timeout logs out; any other failure restarts the version check.
                    if (reason == 0xFF) {
                        doLogout();
                    } else {
                        initData();
                    }
                }
            });

            dialog.showSingleDefineButton();
            dialog.show();
        }
    }

    private void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Dismissing a dialog also closes the progress dialog and stops the completion timer.
            cancelDown();
        }
    }

    /**
     * Arms a one-shot timer for 3 × 60 × 1000 = 180000 ms; if it fires it posts 40016.
     */
    public void timeoutCheck() {
        // Cancels an earlier timer so only one timeout can be pending.
        cancelTimer();
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(40016);
                // Nulls the field, so a later cancelTimer does nothing.
                cancelTimer();
            }
        };
        mTimer.schedule(mTask, 3 * 60 * 1000);
    }

    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * If no further progress status arrives within 30000 ms, 1109 is posted and the stall is
     * reported.
     */
    public void updateSoft() {
        cancelUpdateSoftTimer();
        mUpdateSoftTimer = new Timer();
        mUpdateSoftTask = new TimerTask() {
            @Override
            public void run() {
                // report the upgrade as timed out
                mHandler.sendEmptyMessage(1109);
                cancelUpdateSoftTimer();
            }
        };
        mUpdateSoftTimer.schedule(mUpdateSoftTask, 30 * 1000);
    }

    public void cancelUpdateSoftTimer() {
        if (mUpdateSoftTimer != null) {
            mUpdateSoftTimer.cancel();
            mUpdateSoftTimer = null;
        }
    }

    public void cancelDown() {
        // Needs mX3Manager, which is built in initData.
        mX3Manager.dismissDialog();
        cancelTimer();
        disMissMyDialog();
    }

    @Override
    public void getMessage(ResponseBean mResponseBean) {
    }

    @Override
    public void getMessage(int cmd, BaseBean mSocketBean) {
        super.getMessage(cmd, mSocketBean);
        // A null bean only means "no gateway update" for 1104 and 11050; other null replies are
        // dropped.
        if (mSocketBean == null) {
            switch (cmd) {
                // no gateway version available
                case 1104:
                case 11050:
                    mNewX3Size = 0;
                    mNewZBSize = 0;
                    mX3New = 0;

                    // Clearing the versions makes setX3Data show the no-update text and keeps the
                    // gateway label inert.
                    mVerX3 = "";
                    mVerZB = "";

                    mURLX3 = "";
                    mURLZB = "";

                    mVerifyX3 = "";
                    mVerifyZB = "";

                    mChipType = "";
                    setX3Data(mVerX3, mVerZB);
                    break;
            }
            return;
        }
        switch (cmd) {
            // zigbee network info
            case 1008:
                disMissMyDialog();
                ZigbeeQueryNetworkBean mNetworkBean = (ZigbeeQueryNetworkBean) mSocketBean;
                // Shows PanID and channel in decimal and hex, e.g. a PanID of 4660 appears as
                // "4660    0x1234".
                Toast.makeText(AboutActivity.this, "PanID:" + mNetworkBean.getPanID() + "    0x" + Integer.toHexString(mNetworkBean.getPanID()) + "\nradioChannel:" + mNetworkBean.getRadioChannel() + "   0x" + Integer.toHexString(mNetworkBean.getRadioChannel()),
                        Toast.LENGTH_LONG).show();
                break;
            // gateway upgrade request answered
            case 1200:
                // On acceptance the three-minute completion timer starts with the progress dialog;
                // on refusal the gateway's description is toasted.
                if (mSocketBean.isResult()) { // ok
                    timeoutCheck();
                    mX3Manager.showProgressDialog();
                } else {
                    ToastUtils.showToast(this, mSocketBean.getDescription());
                }
                // The waiting dialog closes either way.
                disMissMyDialog();
                break;
            // gateway upgrade status
            case 50009:
                UpgradeX3StatusBean mUpdateStatusBean = ((UpgradeX3StatusBean) mSocketBean);
                // A reply whose result is false is ignored.
                if (mUpdateStatusBean.isResult()) { //ok
                    // Status 1 means finished: close the dialogs, stop the stall timer and ask the
                    // user to log out.
                    if (mUpdateStatusBean.getStatus() == 01) {
                        disMissMyDialog();
                        mX3Manager.dismissDialog();
                        showUpgradeAlert();
                        cancelUpdateSoftTimer();
                    } else if (mUpdateStatusBean.getStatus() == 02) {
                        disMissMyDialog();
                        mX3Manager.dismissDialog();
                        cancelUpdateSoftTimer();
                    } else if (mUpdateStatusBean.getStatus() == 00) {
                        int x3Size = mUpdateStatusBean.getFilex3();
                        int zbSize = mUpdateStatusBean.getFilezb();
                        mX3Manager.updateProgress(x3Size + zbSize, mNewX3Size + mNewZBSize);
                        updateSoft();
                    } else {
                        mX3Manager.dismissDialog();
                        // Any other status ends the run and is passed on as the retry dialog's
                        // reason.
                        showRetryDialog(mUpdateStatusBean.getStatus());
                        cancelUpdateSoftTimer();
                    }

                }
                break;
            // gateway version info
            case 11107:
                // Stored so startUpgradeGateway can send the same bean back.
                versionbean = (X3VersionInfoBean) mSocketBean;
                mX3New = versionbean.getX3New();
                mNewX3Size = versionbean.getNewX3Size();
                mNewZBSize = versionbean.getNewZBSize();
                mVerX3 = versionbean.getVerX3();
                mVerZB = versionbean.getVerZB();
                mURLX3 = versionbean.getURLX3();
                mURLZB = versionbean.getURLZB();
                mVerifyX3 = versionbean.getVerifyX3();
                mVerifyZB = versionbean.getVerifyZB();
                setX3Data(mVerX3, mVerZB);
                break;
            default:
                break;
        }
    }

    /**
     * Storage permissions checked before the app update dialog opens.
     */
    private String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private void checkPermission() {
        mPermissionsChecker = new PermissionChecker(getContext());
        // Runtime permissions only exist from API 23
        if (Build.VERSION.SDK_INT < 23) {
            mAppManager.showUpdateDialog(mVerAPP);

        } else if (mPermissionsChecker.hasDeniedPermission(PERMISSIONS)) {
            startPermissionsActivity();
        } else {
            mAppManager.showUpdateDialog(mVerAPP);
        }
    }

    private static final int REQUEST_CODE = 10;

    public void startPermissionsActivity() {
        Intent intent = new Intent(getContext(), PermissionsActivity.class);
        intent.putExtra(PermissionsActivity.EXTRA_PERMISSIONS, PERMISSIONS);
        // The result returns to onActivityResult under REQUEST_CODE 10.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Any result code other than 1 goes on to the update dialog through mHandler.
            if (resultCode != 1) {
                mHandler.sendEmptyMessage(2000);
            }
        }
    }

    /**
     * Same reset and checks as initData, but both the app and the gateway check read the
     * pre-release version file; the app label's listener is not set again here.
     */
    private void readyToPushVersion() {
        mAppOld = 0;
        mAppNew = 0;
        mX3Old = 0;
        mX3New = 0;
        mNewX3Size = 0;
        mNewZBSize = 0;
        mURLApp = "";
        mURLX3 = "";
        mURLZB = "";
        mVerifyX3 = "";
        mVerifyZB = "";
        mVerAPP = "";
        mVerX3 = "";
        mVerZB = "";
        mChipType = "";
        mWifiType = 0;
        mAppManager = new UpdateManager(AboutActivity.this, mHandler);
        mX3Manager = new UpdateManager(AboutActivity.this, mHandler);

        //Print application current version
        mAppNewTV.setText(R.string.loading);
        String strApp = getString(R.string.text_app_version) + " : " + mAppManager.getVersionName(AboutActivity.this);
        mAppOldTV.setText(strApp);
        mAppOld = mAppManager.getVersionCode(AboutActivity.this);
        mAppManager.checkAppUpdate("https://portal.vendor.example:443/download/app/android/phone/pre_version.xml", mAppOld);

        mX3NewTV.setText(R.string.loading);

        // The gateway answer arrives as for initData, through getMessage.
        mowonsdkutil.checkGatewayVersionByUrl(getContext(), "https://portal.vendor.example:443/download/app/android/phone/pre_version.xml");

        String strX3 = getString(R.string.text_x3_version) + " : " + mowonsdkutil.getSdkMacAddress();
        mWifiType = DeviceSdk.DeviceConfig.getWifiType();
        if (mWifiType > 0) {
            strX3 = strX3 + "_" + mWifiType;
        }
        mX3OldTV.setText(strX3);
    }

    /**
     * Counts taps made within the last three seconds.
     */
    static class CountingThread extends Thread {
        /**
         * Static, so every tap thread from both labels shares one counter; changes lock on the
         * class object and volatile lets the UI thread read the newest value.
         */
        public volatile static int count;

        CountingThread() {
            synchronized (CountingThread.class) {
                count++;
            }
        }

        @Override
        public void run() {
            try {
                // Each tap stays counted for 3000 ms.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (CountingThread.class) {
                // Keeps the counter from going below zero.
                if (count > 0)
                    count--;
            }
            // No Runnable was given, so Thread.run does nothing here.
            super.run();
        }
    }
}
