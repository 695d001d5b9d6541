/*
 * Runs the screen where the user has a device learn up to three groups, names them, and verifies
 * each learned group. Requests go out through mowonsdkutil and replies come back to getMessage by
 * code. getMessage updates the database and the beans, then posts steps to mHandler for toasts,
 * dialogs and the view refresh in setData. Loading runs in order: a status request, then a
 * successful 1098 reply that calls initData, then a chain of name queries. Saving sends the names
 * the same way, one reply at a time, and flags such as isStudy, isVerify and isSend decide which
 * replies are acted on. Leaving returns the beans as the result and sends a mask for each group
 * that became learned after loading.
 */
package com.app.owon.hvac.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.DensityUtil;
import com.app.owon.util.LogUtils;
import com.app.owon.util.TipPopup;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.StudyRemoteControllerBean;
import owon.sdk.entity.WA201QueryStudyPairNameBean;
import owon.sdk.entity.Wa201ParameterBean;
import owon.sdk.entity.z_UpdateWa201LearnBean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.InputValidator;

/**
 * Wa201学习遥控器界面
 */

public class StudyRemoteControllerActivity extends BaseActionBarActivity implements View.OnClickListener {

    private ImageView mBackBtn;
    private MessageDialog dialog;
    private View mMainView;
    private LinearLayout mBottom;
    /**
     * Number of groups this screen handles. initData builds one bean per group, and the views
     * bound in initView cover groups 1 to 3.
     */
    private int mStudyCount = 3;
    private EditText mScene1;
    private EditText mScene2;
    private EditText mScene3;
    private EditText mScene4;
    private boolean hasFocus = false;
    private TextView mStudy1;
    private TextView mStudy2;
    private TextView mStudy3;
    private TextView mStudy4;
    private TextView mStudyCompleted1;
    private TextView mStudyCompleted2;
    private TextView mStudyCompleted3;
    private TextView mStudyCompleted4;
    /**
     * Completed-state labels, indexed by group number minus one, which is the same position as the
     * matching bean in mStudyRemoteControllerBeans.
     */
    private List<TextView> tvs;
    /**
     * Name fields in the same order as tvs. saveName and showStudyingDialog read names from these
     * by position, so their order must match the bean list.
     */
    private List<EditText> ets;
    private TextView mVerify1;
    private TextView mVerify2;
    private TextView mVerify3;
    private TextView mVerify4;
    /**
     * Set when a save succeeds while at least one group is learned. The next 1098 reply then opens
     * AirConditionStudyActivity.
     */
    private boolean mPairStudySuccessFlag = false;
    /**
     * Result of saveName's validation. Only a true value lets the name sending start.
     */
    private boolean isSave = false;
    /**
     * True while a name-sending chain started by saveName is running. Successful 1114 replies move
     * the chain on only while it is set.
     */
    private boolean isSend = false;
    /**
     * Set by saveName when two fields hold the same non-empty name, so that the outer check loop
     * stops.
     */
    private boolean isBreak = false;
    /**
     * Position in mStudyRemoteControllerBeans of the name currently being sent.
     */
    private int mSendingCount = 0;
    /**
     * Number of names in one save chain, taken from tvs.size(). The chain ends after the reply for
     * position total minus one.
     */
    private int mStudyCountTotal = 0;
    /**
     * Count of consecutive failed replies for the current name. Each success resets it.
     */
    private int mSendStudyCountSuccessFlag = 0;
    /**
     * Set when the name query chain finishes, so that the next setData rebuilds
     * mStudyGropValueBuf. setData clears it again.
     */
    boolean mQueryStudyEndFlag = false;
    /**
     * Bitmask of the groups that were learned when the name query finished: group 1 adds 1, group
     * 2 adds 2 and group 3 adds 4.
     */
    int mStudyGropValueBuf = 0;
    /**
     * Group passed to startStudy. The value 255 marks a cancelled study, and for it the handler
     * replies only close the dialog.
     */
    private int index = 0;
    private Wa201ParameterBean mWa201ParameterBean;
    /**
     * Twenty-second study timeout. dialogDismiss and the handler's failure case cancel it.
     */
    Timer timer = null;
    TimerTask task = null;
    private DeviceInfoBean mDeviceInfoBean;
    /**
     * Lets only the first 50003 or 3107 reply after a study starts be handled. The timeout also
     * clears it, so a late report is ignored.
     */
    private boolean isStudy = true;
    /**
     * Set when the user re-learns a group that was already learned, so that a failure keeps the
     * group's earlier learned state.
     */
    private boolean mReStudyFlag = false;
    /**
     * Gate for verification replies. It is set while the verify dialog waits, and cleared by that
     * dialog's cancel button or by the first 1108 reply.
     */
    private boolean isVerify = false;
    /**
     * Group number passed to startVerify. It is kept so that a retry verifies the same group.
     */
    private int verifyIndex = 0;
    /**
     * One bean per group, at position group minus one. Each carries an id, a name, a learned flag
     * and a send flag used by the name query chain. The list is also handed back to the caller as
     * the study_info result.
     */
    private ArrayList<StudyRemoteControllerBean> mStudyRemoteControllerBeans;
    private int saveCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The device arrives as the divice_info extra. Loading continues in getMessage: a 1098
        // result stores the device parameters and calls initData. The progress dialog shown here
        // is closed when initData's name query chain ends or fails.
        super.onCreate(savedInstanceState);

        mBackBtn = (ImageView) this.findViewById(R.id.left_iv);
        mBackBtn.setOnClickListener(this);

        // mowonsdkutil is an inherited field and must be created before any request below is sent.
        // Its replies come back through getMessage.
        mowonsdkutil = new DeviceManager3(this);
        mDeviceInfoBean = (DeviceInfoBean) getIntent().getSerializableExtra("divice_info");
        super.showMyDialog();
        mowonsdkutil.requestStudyStatus(mDeviceInfoBean, 0);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timeout and clearing the queued handler messages keeps a pending 10059 or
        // toast from touching views after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public View setMainContainer() {
        // Builds the content view, sets the title and the Save button, then binds the group views.
        // initView has to run here because it looks up its views in mMainView.
        mMainView = LayoutInflater.from(getContext()).inflate(
                R.layout.hvac_study_remode_controller_layout, null);

        setActionBarTitle(getString(R.string.study_remote_controller));
        setActionBarRightButton(getString(R.string.text_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveName();
            }
        });
        initView();
        return mMainView;
    }

    /**
     * Checks the three names, then starts a chain that sends them to the device one at a time. A
     * learned group needs a name, no two non-empty names may match, and the three fields may not
     * all be blank. Example: with every field blank and no group learned, saveCount reaches 3 at i
     * = 2, so the true set on the last pass is undone with a toast.
     */
    private void saveName() {
        isSend = false;
        isBreak = false;
        // Local count of blank fields that belong to groups not yet learned.
        int saveCount = 0;
        for (int i=0; i< ets.size() ; i++) {
            String ssid = ets.get(i).getText().toString().trim();
            if(InputValidator.isBlank(ssid)) {
                if(mStudyRemoteControllerBeans.get(i).isStudy()) {
                    isSave = false;
                    ToastUtils.showToast(getContext(), R.string.please_enter_a_name);
                    // This break leaves the outer loop, so isSave stays false and nothing is sent.
                    break;
                }else {
                    saveCount++;
                }
            }
            // Compares field i with every other field. Empty names never count as duplicates.
            for(int j= 0; j< ets.size(); j++) {
                    String name2 = ets.get(j).getText().toString().trim();
                    if(i != j && ssid.equals(name2) && !"".equals(ssid) && !"".equals(name2)) {
                        isSave = false;
                        isBreak = true;
                        ToastUtils.showToast(getContext(),R.string.name_exists);
                        break;
                    }

                    // isSave becomes true only on the final i and j pass, and that pass is reached
                    // only when no earlier check broke out.
                    if(i+1 == ets.size() && j+1 == ets.size()) {
                        isSave = true;
                    }
            }
            if(isBreak) {
                break;
            }
            if(saveCount == mStudyCount) {
                isSave = false;
                ToastUtils.showToast(getContext(),R.string.please_enter_a_name);
            }

        }

        // Only non-empty names are copied into the beans. A blank field leaves the bean's earlier
        // name in place.
        if(isSave) {
            mStudyCountTotal = tvs.size();
            for (int i = 0; i < tvs.size(); i++) {
                String name = ets.get(i).getText().toString().trim();
                if(!"".equals(name)) {
                    mStudyRemoteControllerBeans.get(i).setName(name);
                    mStudyRemoteControllerBeans.get(i).setSend(false);
                }
            }

            // isSend was cleared at the top, so this always starts the chain at position 0. The
            // 1114 branch of getMessage sends the rest.
            if(!isSend) {
                isSend = true;
                mSendingCount = 0;
                mowonsdkutil.sendStudyName(mDeviceInfoBean, mStudyRemoteControllerBeans.get(mSendingCount).getId(), mStudyRemoteControllerBeans.get(mSendingCount).getName());
                showMyDialog(getString(R.string.saving));
            }
        }
    }

    /**
     * Runs the UI steps posted by getMessage and by the study timer thread. It is built on the
     * thread that creates the activity, so messages sent from the Timer thread run there too. The
     * five-digit codes show failure toasts or dialogs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1012:

                    ToastUtils.showToast(getContext(), R.string.edit_success);
                    break;

                case 10066:

                    ToastUtils.showToast(getContext(), R.string.edit_fail);
                    break;

                case 1114:

                    ToastUtils.showToast(getContext(), R.string.save_success);
                    // A learned group shows up as an enabled verify button. If at least one group
                    // is learned, saveGroupState is sent, and the flag makes the next 1098 reply
                    // open AirConditionStudyActivity.
                    if(mVerify1.isEnabled() || mVerify2.isEnabled() || mVerify3.isEnabled()) {
                        mPairStudySuccessFlag = true;
                        mowonsdkutil.saveGroupState(mDeviceInfoBean,0);
                    }
                    break;

                case 10061:

                    ToastUtils.showToast(getContext(), R.string.save_fail);
                    break;


                case 1113:

                        setData();

                    break;

                case 10062:
                    setData();
                    ToastUtils.showToast(getContext(), R.string.query_fail);
                    break;

                case 1107:

                    // Index 255 means the user cancelled the study, so a late success only closes
                    // the dialog.
                    if(index == 255) {
                        dialogDismiss();
                    }else {
                        ShowStudyCompleteDialog();
                    }
                    break;

                case 10059:
                    if(index == 255) {
                        dialogDismiss();
                    }else {
                        // The timer is cancelled here because this case also serves an early
                        // failure report from the 50003 branch. Without that, the timeout would
                        // later show a second failure dialog.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (task != null) {
                            task.cancel();
                            task = null;
                        }
                        showStudyFailDialog();
                    }
                    break;

                case 1108:
                    dialogDismiss();
                    break;


                case 10060:
                    showVerifyFaildDialog();
                    break;
            }

        }
    };

    /**
     * Reloads the device from the database and rebuilds one bean per group from the stored learned
     * flags. It then starts the name query chain with group 1. Each 1113 reply fills the next bean
     * and queries the next id until all beans are filled.
     */
    private void initData() {

        mDeviceInfoBean = DeviceInfoDao.getInstance(this).findWa201Device(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());
        mWa201ParameterBean = (Wa201ParameterBean) mDeviceInfoBean.getDeviceParameter();

        // The old list is dropped, so every call starts from fresh beans with empty names.
        if (mStudyRemoteControllerBeans != null) {

            mStudyRemoteControllerBeans = null;
        }

        if(mStudyRemoteControllerBeans == null) {
            mStudyRemoteControllerBeans = new ArrayList<>();

            for (int i = 0; i < mStudyCount; i++) {

                StudyRemoteControllerBean studyRemoteControllerBean = new StudyRemoteControllerBean();
                // Ids run from 1 to mStudyCount, matching the group numbers used by startStudy.
                studyRemoteControllerBean.setId(i + 1);
                studyRemoteControllerBean.setName("");
                studyRemoteControllerBean.setStudy(false);

                switch (i) {
                    case 0:
                        if (mWa201ParameterBean.isGroup1isStudy()) {
                            studyRemoteControllerBean.setStudy(true);

                        }
                        break;
                    case 1:
                        if (mWa201ParameterBean.isGroup2isStudy()) {
                            studyRemoteControllerBean.setStudy(true);

                        }
                        break;
                    case 2:
                        if (mWa201ParameterBean.isGroup3isStudy()) {
                            studyRemoteControllerBean.setStudy(true);

                        }
                        break;

                    case 3:
                        if (mWa201ParameterBean.isGroup4isStudy()) {
                            studyRemoteControllerBean.setStudy(true);

                        }
                        break;
                }
                mStudyRemoteControllerBeans.add(studyRemoteControllerBean);
            }

        }


        mowonsdkutil.queryStudyPairName(mDeviceInfoBean, 1);

    }

    /**
     * Binds the three name fields, study buttons, completed labels and verify buttons. This
     * activity is registered as the click listener for all nine buttons.
     */
    private void initView() {
        mScene1 = (EditText) mMainView.findViewById(R.id.scene_1);
        mScene2 = (EditText) mMainView.findViewById(R.id.scene_2);
        mScene3 = (EditText) mMainView.findViewById(R.id.scene_3);
        ets = new ArrayList<>();
        ets.add(mScene1);
        ets.add(mScene2);
        ets.add(mScene3);
        mStudy1 = (TextView) mMainView.findViewById(R.id.study_1);
        mStudy2 = (TextView) mMainView.findViewById(R.id.study_2);
        mStudy3 = (TextView) mMainView.findViewById(R.id.study_3);
        mStudyCompleted1 = (TextView) mMainView.findViewById(R.id.study_compelted_1);
        mStudyCompleted2 = (TextView) mMainView.findViewById(R.id.study_compelted_2);
        mStudyCompleted3 = (TextView) mMainView.findViewById(R.id.study_compelted_3);
        tvs = new ArrayList<>();
        tvs.add(mStudyCompleted1);
        tvs.add(mStudyCompleted2);
        tvs.add(mStudyCompleted3);
        mVerify1 = (TextView) mMainView.findViewById(R.id.verity_1);
        mVerify2 = (TextView) mMainView.findViewById(R.id.verity_2);
        mVerify3 = (TextView) mMainView.findViewById(R.id.verity_3);
        mStudy1.setOnClickListener(this);
        mStudy2.setOnClickListener(this);
        mStudy3.setOnClickListener(this);
        mStudyCompleted1.setOnClickListener(this);
        mStudyCompleted2.setOnClickListener(this);
        mStudyCompleted3.setOnClickListener(this);
        mVerify1.setOnClickListener(this);
        mVerify2.setOnClickListener(this);
        mVerify3.setOnClickListener(this);

        //tip
        mBottom=(LinearLayout)mMainView.findViewById(R.id.bottom);
        // The tip is shown 10 ms later through mBottom, which is also the popup's anchor view.
        mBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notice=getString(R.string.dialog_study_remote_controller);
                TipPopup.showTipCentered(getContext(),notice, TipPopup.ArrowPosition.UP_MIDDLE,true,mBottom,20,
                        DensityUtil.getDisplayMetrics(getContext()).widthPixels,false );
            }
        },10);
    }

    /**
     * Copies the bean state into the views, showing each name unless it is N/A. A learned group
     * hides its study button, shows its completed label and enables its verify button. The rest of
     * the class reads the enabled verify buttons as the learned state. When mQueryStudyEndFlag is
     * set, learned groups add 1, 2 and 4 to mStudyGropValueBuf; for example, groups 1 and 3 give
     * 5.
     */
    private void setData() {

        if(!"N/A".equals(mStudyRemoteControllerBeans.get(0).getName())) {
            mScene1.setText(mStudyRemoteControllerBeans.get(0).getName());
        }

        if (mStudyRemoteControllerBeans.get(0).isStudy()) {
            mStudy1.setVisibility(View.GONE);
            mStudyCompleted1.setVisibility(View.VISIBLE);
            mVerify1.setEnabled(true);

            if(mQueryStudyEndFlag) {
                ++mStudyGropValueBuf;
            }
        } else {
            mStudy1.setVisibility(View.VISIBLE);
            mStudyCompleted1.setVisibility(View.GONE);
            mVerify1.setEnabled(false);

        }

        if(!"N/A".equals(mStudyRemoteControllerBeans.get(1).getName())) {
            mScene2.setText(mStudyRemoteControllerBeans.get(1).getName());
        }


        if (mStudyRemoteControllerBeans.get(1).isStudy()) {
            mStudy2.setVisibility(View.GONE);
            mStudyCompleted2.setVisibility(View.VISIBLE);
            mVerify2.setEnabled(true);

            if(mQueryStudyEndFlag) {
                mStudyGropValueBuf+=2;
            }
        } else {
            mStudy2.setVisibility(View.VISIBLE);
            mStudyCompleted2.setVisibility(View.GONE);
            mVerify2.setEnabled(false);
        }

        if(!"N/A".equals(mStudyRemoteControllerBeans.get(2).getName())) {
            mScene3.setText(mStudyRemoteControllerBeans.get(2).getName());
        }
        if (mStudyRemoteControllerBeans.get(2).isStudy()) {
            mStudy3.setVisibility(View.GONE);
            mStudyCompleted3.setVisibility(View.VISIBLE);
            mVerify3.setEnabled(true);

            if(mQueryStudyEndFlag) {
                mStudyGropValueBuf+=4;
            }
        } else {
            mStudy3.setVisibility(View.VISIBLE);
            mStudyCompleted3.setVisibility(View.GONE);
            mVerify3.setEnabled(false);
        }

        // Clearing the flag limits the bitmask build to one pass for each finished query.
        if(mQueryStudyEndFlag) {
            mQueryStudyEndFlag = false;
        }
    }




    /**
     * A study button records its group in index and starts learning. A 1107 result in getMessage
     * then opens the studying dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.study_1:
                index = 1;
                mowonsdkutil.startStudy(mDeviceInfoBean, index);
                super.showMyDialog();
                break;

            // Tapping a completed label asks for confirmation before an already learned group is
            // learned again.
            case R.id.study_compelted_1:
                index = 1;
                showReStudyDialog();
                break;

            case R.id.study_2:
                index = 2;
                mowonsdkutil.startStudy(mDeviceInfoBean, index);
                super.showMyDialog();

                break;

            case R.id.study_compelted_2:
                index = 2;
                showReStudyDialog();
                break;


            case R.id.study_3:
                index = 3;
                mowonsdkutil.startStudy(mDeviceInfoBean, index);
                super.showMyDialog();
                break;



            case R.id.study_compelted_3:
                index = 3;
                showReStudyDialog();
                break;


            // setData enables verify buttons only for learned groups.
            case R.id.verity_1:
                verifyIndex = 1;
                showVerifyAlertDialog();
                break;

            case R.id.verity_2:
                verifyIndex = 2;
                showVerifyAlertDialog();
                break;

            case R.id.verity_3:
                verifyIndex = 3;
                showVerifyAlertDialog();
                break;

            case R.id.left_iv:


                // Back arrow: the beans are returned as result 100002, masks are sent for groups
                // newly learned here, and then the screen closes. onKeyDown repeats this for the
                // back key.
                Intent intent = new Intent(getContext(),StudyRemoteControllerActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("study_info", mStudyRemoteControllerBeans);
                intent.putExtras(bundle);
                setResult(100002,intent);

                // Send the mask of each group learned since the last query (bit values 1, 2, 4)
                switch (mStudyGropValueBuf) {
                    // A buffer of 0 means no group was learned at load. So each group whose verify
                    // button is enabled now was learned here.
                    case 0:
                    if(mVerify1.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 1);
                    }

                    if(mVerify2.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 2);
                    }

                    if(mVerify3.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 4);
                    }
                    break;

                    case 1:
                        if(mVerify2.isEnabled()) {
                            mowonsdkutil.sendStudyMask(mDeviceInfoBean, 2);
                        }

                        if(mVerify3.isEnabled()) {
                            mowonsdkutil.sendStudyMask(mDeviceInfoBean, 4);
                        }
                        break;

                    case 2:
                        if(mVerify1.isEnabled()) {
                            mowonsdkutil.sendStudyMask(mDeviceInfoBean, 1);
                        }

                        if(mVerify3.isEnabled()) {
                            mowonsdkutil.sendStudyMask(mDeviceInfoBean, 4);
                        }
                        break;

                    // A buffer of 3 means groups 1 and 2 (1 + 2) were learned at load, so only
                    // group 3 can be new.
                    case 3:
                        if(mVerify3.isEnabled()) {
                            mowonsdkutil.sendStudyMask(mDeviceInfoBean, 4);
                        }
                        break;

                    case 4:
                        if(mVerify1.isEnabled()) {
                            mowonsdkutil.sendStudyMask(mDeviceInfoBean, 1);
                        }

                        if(mVerify2.isEnabled()) {
                            mowonsdkutil.sendStudyMask(mDeviceInfoBean, 2);
                        }
                        break;

                    // A buffer of 5 means groups 1 and 3 (1 + 4), which leaves only group 2. A
                    // buffer of 7 matches no case and sends nothing.
                    case 5:
                        if(mVerify2.isEnabled()) {
                            mowonsdkutil.sendStudyMask(mDeviceInfoBean, 2);
                        }
                        break;

                    case 6:
                        if(mVerify1.isEnabled()) {
                            mowonsdkutil.sendStudyMask(mDeviceInfoBean, 1);
                        }
                        break;

                }
                finish();
                break;


        }
    }

    /**
     * Shown once a study start succeeds. It opens the gate for one study report and keeps the
     * typed names. It then shows a cancel-only dialog and arms a 20 s timeout (1000 * 20 ms),
     * which reports failure through handler code 10059.
     */
    private void showStudyingDialog() {
        isStudy = true;
        super.disMissMyDialog();
        dialogDismiss();


        // The typed names are copied into the beans first, because setData later writes the bean
        // names back into the fields.
        for(int i= 0; i < tvs.size(); i++) {
            String name = ets.get(i).getText().toString().trim();
            mStudyRemoteControllerBeans.get(i).setName(name);
        }

        dialog = new MessageDialog(getContext());
        dialog.setTitleVisibility(View.GONE);
        dialog.showStudyState(getContext(), R.drawable.dialog_studying, getResources().getColor(R.color.black), R.string.studying_);
        dialog.showSingleCancelButton();
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 255 is sent as the group to stop learning. index stays at 255, so handler cases
                // 1107 and 10059 only close dialogs.
                index = 255;
                mowonsdkutil.startStudy(mDeviceInfoBean, index);
                dialogDismiss();

            }
        });
        dialog.show();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }

        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. Clearing isStudy makes a late report be dropped, and
                // the UI work is handed to mHandler.
                isStudy = false;
                mHandler.sendEmptyMessage(10059);

            }
        };

        timer.schedule(task, 1000 * 20);
    }


    /**
     * Lets the user retry the same group or give up. Giving up after a first-time study marks the
     * group unlearned. After a re-study the earlier state stays and a toast says so. Either way
     * mReStudyFlag is reset and the views are refreshed.
     */
    private void showStudyFailDialog() {
        dialogDismiss();
        dialog = new MessageDialog(getContext());
        dialog.setTitleVisibility(View.GONE);
        dialog.showStudyState(getContext(), R.drawable.dialog_study_failed, getResources().getColor(R.color.dialog_study_failed), R.string.study_failed);
        dialog.setDefineText(R.string.re_study);
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses index, so the same group is learned again, and mReStudyFlag keeps
                // its current value.
                mowonsdkutil.startStudy(mDeviceInfoBean, index);
                showMyDialog();

            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
                switch (index) {
                    case 1:

                        if(!mReStudyFlag) {
                            mStudyRemoteControllerBeans.get(0).setStudy(false);
                        }else {
                            ToastUtils.showToast(getContext(), R.string.study_failed_not_changed);
                        }

                        mReStudyFlag = false;
                        break;

                    case 2:
                        if(!mReStudyFlag) {
                            mStudyRemoteControllerBeans.get(1).setStudy(false);
                        }else {
                            ToastUtils.showToast(getContext(), R.string.study_failed_not_changed);
                        }

                        mReStudyFlag = false;
                        break;

                    case 3:
                        if(!mReStudyFlag) {
                            mStudyRemoteControllerBeans.get(2).setStudy(false);
                        }else {
                            ToastUtils.showToast(getContext(), R.string.study_failed_not_changed);
                        }

                        mReStudyFlag = false;
                        break;

                    case 4:
                        if(!mReStudyFlag) {
                            mStudyRemoteControllerBeans.get(3).setStudy(false);
                        }else {
                            ToastUtils.showToast(getContext(), R.string.study_failed_not_changed);
                        }

                        mReStudyFlag = false;
                        break;


                }

                setData();
            }
        });
        dialog.show();

    }


    /**
     * Confirms a successful study. OK marks the group in index as learned in its bean and
     * refreshes the views, which enables that group's verify button.
     */
    private void ShowStudyCompleteDialog() {
        dialogDismiss();
        dialog = new MessageDialog(getContext());
        dialog.setTitleVisibility(View.GONE);
        dialog.showStudyState(getContext(), R.drawable.dialog_study_complete, getResources().getColor(R.color.dialog_study_completed), R.string.study_completed);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
                switch (index) {
                    case 1:
                        mStudyRemoteControllerBeans.get(0).setStudy(true);
                        break;

                    case 2:
                        mStudyRemoteControllerBeans.get(1).setStudy(true);
                        break;

                    case 3:
                        mStudyRemoteControllerBeans.get(2).setStudy(true);
                        break;

                    case 4:
                        mStudyRemoteControllerBeans.get(3).setStudy(true);
                        break;
                }
                setData();

            }
        });
        dialog.show();
    }


    /**
     * Confirmation before re-learning a group. Going on sets mReStudyFlag before startStudy, so a
     * failed attempt keeps the group's current learned state.
     */
    private void showReStudyDialog() {
        dialogDismiss();
        dialog = new MessageDialog(getContext());
        dialog.setTitleVisibility(View.GONE);
        dialog.showCommonMessage(getContext(), getString(R.string.re_study), "");
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReStudyFlag = true;
                mowonsdkutil.startStudy(mDeviceInfoBean, index);
                showMyDialog();
            }
        });
        dialog.show();
    }

    /**
     * Sends startVerify for verifyIndex and shows a waiting dialog. isVerify is set first so that
     * only a reply that arrives while waiting is acted on. Cancelling clears it, so a later reply
     * is ignored.
     */
    private void showVerifyDialog() {
        dialogDismiss();
        isVerify = true;
        mowonsdkutil.startVerify(mDeviceInfoBean, verifyIndex);
        dialog = new MessageDialog(this);
        dialog.showLoginMessage(this, getString(R.string.loading));
        dialog.showSingleCancelButton();

        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isVerify = false;
                dialogDismiss();
            }
        });

        dialog.show();
    }




    /**
     * Retry calls showVerifyDialog, which sends startVerify again for the same verifyIndex.
     */
    private void showVerifyFaildDialog() {
        dialogDismiss();
        dialog=new MessageDialog(this );
        dialog.showSingleLineMessage(this,getString(R.string.verify_fail));
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
            }
        });
        dialog.setDefineText(R.string.text_retry);
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                showVerifyDialog();

            }
        });
        dialog.show();
    }

    /**
     * Shows the verify notice. OK starts the verification.
     */
    private void showVerifyAlertDialog() {
        dialogDismiss();
        dialog = new MessageDialog(getContext());
        dialog.setTitleVisibility(View.GONE);
        dialog.showCommonMessage(getContext(), getString(R.string.dialog_verifying_notice), "");
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showVerifyDialog();

            }
        });
        dialog.show();
    }

    /**
     * Closes this class's own dialog and stops the study timer, so closing any dialog also ends a
     * pending timeout. The base progress dialog is closed separately through disMissMyDialog.
     */
    private void dialogDismiss() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getTitleText().clearFocus();
            getTitleText().setFocusable(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getTitleText().getWindowToken(), 0);
            LogUtils.logValue(this, imm.isActive());
        }
        return super.onTouchEvent(event);
    }

    /**
     * This screen does nothing with these responses. Its replies arrive through the coded overload
     * below.
     */
    @Override
    public void getMessage(ResponseBean response) {

    }

    /**
     * Handles device replies by code. Each branch either updates state and the database, or posts
     * a handler message so the UI step runs on mHandler's thread. Replies without a bean are
     * ignored.
     */
    @Override
    public void getMessage(int code, BaseBean baseBeans) {
        super.getMessage(code, baseBeans);

        if(baseBeans != null) {
            switch (code) {
                case 1098:
                    // 1098 carries the device parameters. On success they are saved to the
                    // matching stored device, and initData reloads the device and queries the
                    // names.
                    Wa201ParameterBean wa201ParameterBeans = (Wa201ParameterBean) baseBeans;
                    if (wa201ParameterBeans.isResult()) {

                        DeviceInfoDao devicesDao = DeviceInfoDao.getInstance(this);
                        List<DeviceInfoBean> devices = new ArrayList<>();
                        List<DeviceInfoBean> device = new ArrayList<>();
                        devices = devicesDao.listWa201Devices();

                        for (int i = 0; i < devices.size(); i++) {
                            device.add(devices.get(i));
                        }


                        for (DeviceInfoBean td : device) {
                            // A match needs the same ieee and ep. Only the first match is saved
                            // before the loop stops.
                            if (td.getIeee().equals(wa201ParameterBeans.getIeee())
                                    && td.getEp() == (wa201ParameterBeans.getEp())
                                    && wa201ParameterBeans instanceof Wa201ParameterBean) {

                                if (wa201ParameterBeans.isResult()) {
                                    td.setDeviceParameter(wa201ParameterBeans);

                                    DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance(this);
                                    deviceInfoDao.saveWa201Device(td);
                                    deviceInfoDao.closeDatabase();
                                }

                                initData();
                                break;
                            }
                        }


                    }

                    // This check runs whether or not the reply had a result. After a successful
                    // save, every screen except MainActivity is closed and
                    // AirConditionStudyActivity opens with the device and the beans.
                    if (mPairStudySuccessFlag) {
                        AppManager.getInstance().finishActivitiesExcept(MainActivity.class.getName());
                        Intent intent = new Intent(getContext(), AirConditionStudyActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("divice_info", mDeviceInfoBean);
                        bundle.putSerializable("study_info", mStudyRemoteControllerBeans);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                        finish();
                    }

                    break;

                // A study report, taken only once per study through isStudy. Status 1 or a failed
                // result leads to the failure dialog. Otherwise the group is marked learned in the
                // parameters, saved for a real group, and handler code 1107 shows the completion
                // dialog.
                case 50003:
                    disMissMyDialog();
                    if(isStudy) {
                        isStudy = false;
                        z_UpdateWa201LearnBean learnBean = (z_UpdateWa201LearnBean) baseBeans;
                        if (learnBean.isResult()) {
                            if (learnBean.getStatus() == 1) {
                                mHandler.sendEmptyMessage(10059);
                            } else {

                                mWa201ParameterBean.setStatus(2);

                                switch (learnBean.getGroup()) {
                                    case 1:
                                        mWa201ParameterBean.setGroup1isStudy(true);
                                        break;
                                    case 2:
                                        mWa201ParameterBean.setGroup2isStudy(true);
                                        break;
                                    case 3:
                                        mWa201ParameterBean.setGroup3isStudy(true);
                                        break;
                                    case 4:
                                        mWa201ParameterBean.setGroup4isStudy(true);
                                        break;
                                }


                                // Group 255 is the cancel value, so it is not written to the
                                // database.
                                if(learnBean.getGroup() != 255) {

                                    mDeviceInfoBean.setDeviceParameter(mWa201ParameterBean);
                                    DeviceInfoDao dao = DeviceInfoDao.getInstance(this);
                                    dao.openDatabase();
                                    dao.updateWa201Device(mDeviceInfoBean);
                                    dao.closeDatabase();
                                }


                                mHandler.sendEmptyMessage(1107);
                            }
                        } else {
                            mHandler.sendEmptyMessage(10059);
                        }
                    }
                    break;

                // A successful 1107 opens the studying dialog and its timeout. Handler code 1107
                // is a separate step, the completion dialog, which the 50003 branch posts.
                case 1107:
                    disMissMyDialog();
                    if(baseBeans.isResult()) {
                        showStudyingDialog();
                    }
                    break;

                // Acted on only while a study is pending. Success closes the study dialog and its
                // timer. isStudy is cleared so that a later report is ignored.
                case 3107:
                    disMissMyDialog();
                    if(isStudy) {
                        isStudy = false;
                        if(baseBeans.isResult()) {
                            dialogDismiss();
                        }
                    }
                    break;


                // Verification outcome, acted on once while isVerify is set. Success closes the
                // waiting dialog, and failure opens the retry dialog.
                case 1108:
                    disMissMyDialog();
                    if(isVerify) {
                        isVerify = false;
                        if(baseBeans.isResult()) {
                            mHandler.sendEmptyMessage(1108);
                        }else {
                            mHandler.sendEmptyMessage(10060);
                        }
                    }
                    break;

                // Reply to one sendStudyName. On success the next entry is sent. With 3 entries,
                // entry 0 is sent from saveName, entry 1 after the first success, and entry 2
                // after the second. The success reply for entry 2, with mSendingCount at 2 = 3 - 1,
                // ends the chain and shows the save result.
                case 1114:

                    if(baseBeans.isResult()) {

                        if(isSend) {

                            // A success resets the failure counter, so each name gets its own
                            // retry budget.
                            mSendStudyCountSuccessFlag = 0;
                            if(mSendingCount == mStudyCountTotal - 1) {
                                mSendingCount = 0;
                                isSend = false;
                                disMissMyDialog();
                                mHandler.sendEmptyMessage(1114);
                            } else {
                                mSendingCount ++;
                                mowonsdkutil.sendStudyName(mDeviceInfoBean, mStudyRemoteControllerBeans.get(mSendingCount).getId(), mStudyRemoteControllerBeans.get(mSendingCount).getName());
                            }
                        }
                    }else {

                        // A failure retries the same position. The counter is checked before it
                        // grows, so failures at counts 0 to 3 each resend (four resends), and the
                        // fifth failure in a row gives up with a toast.
                        if(mSendStudyCountSuccessFlag > 3) {
                            super.disMissMyDialog();
                            mSendStudyCountSuccessFlag = 0;
                            ToastUtils.showToast(this,R.string.setup_fail);
                        }else {

                            if(isSend) {
                                mSendStudyCountSuccessFlag++;
                                mowonsdkutil.sendStudyName(mDeviceInfoBean, mStudyRemoteControllerBeans.get(mSendingCount).getId(), mStudyRemoteControllerBeans.get(mSendingCount).getName());
                                showMyDialog();
                            }
                        }
                    }

                    break;


                // Name query reply. The first bean not yet marked sent takes the reply's group as
                // its id and the reply's name, and the views refresh. Then the first bean still
                // unmarked is queried by its id. When none is left, the progress dialog closes and
                // the bitmask rebuild is requested. Example: the reply to initData's query fills
                // bean 1 and queries id 2, and so on, until the third reply ends the chain.
                case 1113:
                    WA201QueryStudyPairNameBean nameBean = (WA201QueryStudyPairNameBean) baseBeans;
                    if(nameBean.isResult()) {

                        for (StudyRemoteControllerBean remoteControllerBean : mStudyRemoteControllerBeans) {
                            System.out.println("studyissend-->"+remoteControllerBean.isSend());
                            if(!remoteControllerBean.isSend()) {
                                remoteControllerBean.setSend(true);
                                remoteControllerBean.setId(nameBean.getGroup());
                                remoteControllerBean.setName(nameBean.getName());
                                mHandler.sendEmptyMessage(1113);
                                break;
                            }
                        }


                        int isSendCount = 0;
                        for (StudyRemoteControllerBean remoteControllerBean : mStudyRemoteControllerBeans) {
                            if(!remoteControllerBean.isSend()) {
                                mowonsdkutil.queryStudyPairName(mDeviceInfoBean, remoteControllerBean.getId());
                                break;
                            }else {
                                isSendCount++;
                                if(isSendCount == mStudyRemoteControllerBeans.size()) {
                                    super.disMissMyDialog();
                                    for (StudyRemoteControllerBean bean : mStudyRemoteControllerBeans) {
                                    }
                                    mQueryStudyEndFlag = true;
                                    mStudyGropValueBuf = 0;
                                    mHandler.sendEmptyMessage(1113);
                                }

                            }
                        }

                    }else {
                        // On failure all send flags are cleared, so a later query chain starts
                        // from the first bean. Handler code 10062 still shows whatever the beans
                        // hold.
                        for (StudyRemoteControllerBean remoteControllerBean : mStudyRemoteControllerBeans) {
                            remoteControllerBean.setSend(false);
                        }
                        super.disMissMyDialog();
                        mHandler.sendEmptyMessage(10062);
                    }
                    break;

                // Device list update. The local device list is synced, and if this device is gone
                // or offline, every screen except MainActivity is closed.
                case 1009:
                case 50006:

                    EPListBean epListBean = (EPListBean)baseBeans;
                    Log.e("tester","memeda updateeplist "+code +" size="+epListBean.getEpList().size());
                    DeviceManager2.getInstance().syncDevices(getContext(), epListBean.getEpList());

                    DeviceInfoDao deviceInfoDao = DeviceInfoDao.getInstance(this);
                    DeviceInfoBean td = deviceInfoDao.findDevice(mDeviceInfoBean.getIeee(), mDeviceInfoBean.getEp());

                    if(td == null) {
                        ToastUtils.showToast(this,getString(R.string.device_deleted));
                        AppManager.getInstance().finishOthersExceptMain();
                        // Returning here ends the handling at once, since this screen is being
                        // closed.
                        return;
                    }

                    if(!td.isLinkStatus()) {
                        ToastUtils.showToast(this,getString(R.string.device_disconnected));
                        AppManager.getInstance().finishOthersExceptMain();
                        return;
                    }

                    break;

                // Edit reply. On success the current device record is saved before the toast is
                // shown.
                case 1012:
                    disMissMyDialog();
                    if(baseBeans.isResult()) {

                        DeviceInfoDao dao = DeviceInfoDao.getInstance(this);
                        dao.saveWa201Device(mDeviceInfoBean);
                        dao.closeDatabase();

                        mHandler.sendEmptyMessage(1012);
                    }else {
                        mHandler.sendEmptyMessage(10066);
                    }
                    break;

            }

        }






    }

    /**
     * The back key runs the same exit as the back arrow in onClick. After finish, the key still
     * goes on to the base handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent(getContext(),StudyRemoteControllerActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("study_info",mStudyRemoteControllerBeans);
            intent.putExtras(bundle);
            setResult(100002,intent);

            // Send the mask of each group learned since the last query (bit values 1, 2, 4)
            switch (mStudyGropValueBuf) {
                // As in onClick, each case skips the groups whose bit is already in the buffer,
                // and a buffer of 7 sends nothing.
                case 0:
                    if(mVerify1.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 1);
                    }

                    if(mVerify2.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 2);
                    }

                    if(mVerify3.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 4);
                    }
                    break;

                case 1:
                    if(mVerify2.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 2);
                    }

                    if(mVerify3.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 4);
                    }
                    break;

                case 2:
                    if(mVerify1.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 1);
                    }

                    if(mVerify3.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 4);
                    }
                    break;

                case 3:
                    if(mVerify3.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 4);
                    }
                    break;

                case 4:
                    if(mVerify1.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 1);
                    }

                    if(mVerify2.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 2);
                    }
                    break;

                case 5:
                    if(mVerify2.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 2);
                    }
                    break;

                case 6:
                    if(mVerify1.isEnabled()) {
                        mowonsdkutil.sendStudyMask(mDeviceInfoBean, 1);
                    }
                    break;

            }
            finish();

        }

        return super.onKeyDown(keyCode, event);
    }
}
