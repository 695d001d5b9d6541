/*
 * Lets the user pick an air-conditioner brand and then a remote-controller model from a local
 * infrared database, shows the database code for that model, and sends it to the device passed in
 * the launch intent for verification. Brands load once when the main view is built, and choosing a
 * brand fills the model list behind the second drop-down. Choosing a model stores its code and
 * enables the verify button. Verify sends the code and shows a wait dialog; a 1103 reply in
 * getMessage closes that dialog and routes the result through mHandler, while device-list updates
 * re-check that the target device still exists and is online.
 */
package com.app.owon.hvac.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.AirConditionAdapter;
import com.app.owon.adapter.SimpleStringAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.DensityUtil;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.AppManager;
import com.app.owon.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.database.AirConditionDao;
import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.AirConditionFactoryBean;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;

/**
 * 搜索配码界面
 */

public class SearchPairCodeActivity extends BaseActionBarActivity {
    private View mMainView;
    private LinearLayout mAcBrand;
    private LinearLayout mModelOfRemoteController;
    private LinearLayout mModelOfAc;
    private LinearLayout mSearch;
    private TextView mAcBrandContent;
    private TextView mModelOfRemoteControllerContent;
    private TextView mModelOfAcContent;
    private TextView mNotice;
    private TextView mVerify;
    private ImageView mFirst;
    private ImageView mArrowA;
    private ImageView mArrowB;
    private ImageView mArrowC;
    private ImageView mSecond;
    private ImageView mThird;
    private AirConditionDao dao;
    private SimpleStringAdapter mFirstAdapter;
    private AirConditionAdapter mSecondAdapter;
    private AirConditionAdapter mThirdAdapter;
    private List<String> mFirstBeans;
    private List<AirConditionFactoryBean> mSecondBeans;
    private List<AirConditionFactoryBean> mThirdBeans;
    private PopupWindow mPWFirst;
    private PopupWindow mPWSecond;
    private PopupWindow mPWThird;
    private ListView mLVFirst;
    private ListView mLVSecond;
    private ListView mLVThird;
    private View firstDropDownView;
    private View secondDropDownView;
    private View thirdDropDownView;
    private DeviceInfoBean divice_info;
    private int code = 0;//红外线数据库中的Code【The Code of Infrared Database】
    /**
     * Set only by the verify button and cleared on the first 1103 reply, so a 1103 reply that this
     * screen did not ask for only closes the wait dialog and is otherwise ignored.
     */
    private boolean isVerify = false;
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * looper; getMessage posts here so that toasts and the activity launch happen on the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10031:
                    ToastUtils.showToast(getContext(), R.string.application_error);
                    break;
                case 10001:
                    ToastUtils.showToast(getContext(), R.string.server_error);
                    break;
                case 10041:
                    ToastUtils.showToast(getContext(), R.string.network_error);
                    break;
                case 1103:
                    // On a successful verify, the next screen gets verify_type 2 and the same
                    // device bean, under the same "divice_info" key that onCreate reads.
                    Intent intent = new Intent(getContext(), VerifyingActivity.class);
                    intent.putExtra("verify_type", 2);
                    Bundle bundle = new Bundle();

                    bundle.putSerializable("divice_info", divice_info);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    break;
                case 10064:
                    ToastUtils.showToast(getContext(), R.string.setup_fail);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the launcher gave no device; the verify button and the device re-check in
        // getMessage both do nothing in that case.
        divice_info = (DeviceInfoBean) getIntent().getSerializableExtra("divice_info");
        // mowonsdkutil is inherited and is used later to send the infrared code.
        mowonsdkutil = new DeviceManager3(this);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public View setMainContainer() {
        // initData runs before initView so the lists exist before any row's click handler can read
        // their sizes; the font is applied last, after all views are bound.
        mMainView = LayoutInflater.from(getContext()).inflate(R.layout.hvac_search_pairing_code_layout,
                null);
        setActionBarTitle(getString(R.string.search_pairing_code));
        initData();
        initView();
        FontUtil.applyFont((ViewGroup) mMainView, this, "fonts/Kelson Sans Regular.ttf");
        return mMainView;
    }

    private void initData() {

        // Each query opens its own DAO and closes it right after. The model lists start empty, so
        // their rows answer with a toast until something fills them.
        dao = new AirConditionDao(getContext());
        mFirstBeans = dao.queryBrands();
        mSecondBeans = new ArrayList<>();
        mThirdBeans = new ArrayList<>();
        dao.close();

    }

    /**
     * A new view, adapter and PopupWindow are built on every open, so the list always reflects the
     * current mFirstBeans.
     */
    private void showFirstPopWindow() {


        firstDropDownView = View.inflate(getContext(), R.layout.drop_down_list_view, null);
        mArrowA = (ImageView) firstDropDownView.findViewById(R.id.arrow);
        mLVFirst = (ListView) firstDropDownView.findViewById(R.id.list_view);
        mFirstAdapter = new SimpleStringAdapter(getContext(), mFirstBeans);
        mLVFirst.setAdapter(mFirstAdapter);
        mLVFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a brand replaces the model list and resets the model row to its
                // placeholder. It also hides the notice and disables verify, so a model must be
                // chosen again before a code can be sent.
                if (mFirstBeans.size() > 0) {
                    dao = new AirConditionDao(getContext());
                    mSecondBeans = dao.queryRemoteModels(mFirstBeans.get(position));
                    dao.close();
                    mAcBrandContent.setText(mFirstBeans.get(position));
                    mModelOfRemoteControllerContent.setText(getString(R.string.model_of_remote_controller));
                    mNotice.setVisibility(View.INVISIBLE);
                    mNotice.setText(getString(R.string.none));
                    mVerify.setEnabled(false);
                }
                // Dismissing fires the dismiss listener below, which re-enables the brand row that
                // the click handler disabled.
                if (mPWFirst.isShowing()) {
                    mPWFirst.dismiss();
                }
            }
        });
        FontUtil.applyFont((ViewGroup) firstDropDownView, this, "fonts/Kelson Sans Regular.ttf");
        // Lists of eight or more entries get a fixed 300dp height and scroll; shorter lists wrap.
        // For example, 12 brands give a 300dp box, while 5 brands size to their content.
        if (mFirstBeans.size() >= 8) {
            mPWFirst = new PopupWindow(firstDropDownView, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 300.0F));
        } else {
            mPWFirst = new PopupWindow(firstDropDownView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Outside-touchable plus a background drawable lets a tap outside the popup dismiss it;
        // focusable lets the list take touches and the back key.
        mPWFirst.setOutsideTouchable(true);
        mPWFirst.setFocusable(true);
        mPWFirst.setBackgroundDrawable(new BitmapDrawable(getResources()));
        // Re-enabling on dismiss, however the popup closes, keeps the row from opening a second
        // popup while one is showing.
        mPWFirst.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mAcBrand.setEnabled(true);
            }
        });
        mPWFirst.showAsDropDown(mFirst);
        // Posting with zero delay runs after the popup has been laid out. Before that, firstDropDownView and
        // the arrow report a width and height of 0.
        mFirst.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, so real sizes are known. For example, popup width 200px, 5dp
                // = 10px at density 2, and icon width 40px give xoffset = -200 + 10 + 20 = -170.
                // An arrow 20px wide then moves it to -160, which shifts the popup left so it ends
                // near the icon.
                int xoffset = -firstDropDownView.getWidth() + DensityUtil.dip2px(getContext(), 5.0F) + mFirst.getWidth() / 2;
                //需要再度更新  PopupWindow的大小
                mPWFirst.update(mFirst, xoffset + mArrowA.getWidth() / 2, mArrowA.getHeight(), firstDropDownView.getWidth(), firstDropDownView.getHeight());
            }
        }, 0);
    }

    /**
     * Same construction as the brand popup, but it lists the remote models of the chosen brand and
     * records the infrared code of the one picked.
     */
    private void showSecondPopWindow() {


        secondDropDownView = View.inflate(getContext(), R.layout.drop_down_list_view, null);
        mArrowB = (ImageView) secondDropDownView.findViewById(R.id.arrow);
        mLVSecond = (ListView) secondDropDownView.findViewById(R.id.list_view);
        mSecondAdapter = new AirConditionAdapter(getContext(), mSecondBeans);
        mLVSecond.setAdapter(mSecondAdapter);
        mLVSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code shown in the notice is the value sent on verify. For example, a model
                // with code 123 shows the code_found text followed by "123".
                if (mSecondBeans.size() > 0) {
                    code = mSecondBeans.get(position).getCode();
                    mModelOfRemoteControllerContent.setText(mSecondBeans.get(position).getRemoteModel());
                    mNotice.setVisibility(View.VISIBLE);
                    mNotice.setText(getString(R.string.code_found) + code);
                    mVerify.setEnabled(true);
                }
                if (mPWSecond.isShowing()) {
                    mPWSecond.dismiss();
                }
            }
        });
        FontUtil.applyFont((ViewGroup) secondDropDownView, this, "fonts/Kelson Sans Regular.ttf");
        // Same eight-item rule as the brand list: 300dp cap or wrap content.
        if (mSecondBeans.size() >= 8) {
            mPWSecond = new PopupWindow(secondDropDownView, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 300.0F));
        } else {
            mPWSecond = new PopupWindow(secondDropDownView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPWSecond.setOutsideTouchable(true);
        mPWSecond.setFocusable(true);
        mPWSecond.setBackgroundDrawable(new BitmapDrawable(getResources()));
        mPWSecond.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mModelOfRemoteController.setEnabled(true);
            }
        });
        mPWSecond.showAsDropDown(mSecond);
        mSecond.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same offset arithmetic as the brand popup, measured against the second icon and
                // its arrow.
                int xoffset = -secondDropDownView.getWidth() + DensityUtil.dip2px(getContext(), 5.0F) + mSecond.getWidth() / 2;
                //需要再度更新  PopupWindow的大小
                mPWSecond.update(mSecond, xoffset + mArrowB.getWidth() / 2, mArrowB.getHeight(), secondDropDownView.getWidth(), secondDropDownView.getHeight());
            }
        }, 0);
    }

    /**
     * Unlike the other two popups, this one always wraps its content whatever the list size, and
     * tapping an item only closes it without changing any selection.
     */
    private void showThirdPopWindow() {


        thirdDropDownView = View.inflate(getContext(), R.layout.drop_down_list_view, null);
        mArrowC = (ImageView) thirdDropDownView.findViewById(R.id.arrow);
        mLVThird = (ListView) thirdDropDownView.findViewById(R.id.list_view);
        mThirdAdapter = new AirConditionAdapter(getContext(), mThirdBeans);
        mLVThird.setAdapter(mThirdAdapter);
        mLVThird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mThirdBeans.size();
                if (mPWThird.isShowing()) {
                    mPWThird.dismiss();
                }
            }
        });
        FontUtil.applyFont((ViewGroup) thirdDropDownView, this, "fonts/Kelson Sans Regular.ttf");
        // No height cap here, so a long list grows as far as the window allows.
        mPWThird = new PopupWindow(thirdDropDownView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPWThird.setOutsideTouchable(true);
        mPWThird.setFocusable(true);
        mPWThird.setBackgroundDrawable(new BitmapDrawable(getResources()));
        mPWThird.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mModelOfAc.setEnabled(true);

            }
        });
        mPWThird.showAsDropDown(mThird);
        mThird.postDelayed(new Runnable() {
            @Override
            public void run() {
                int xoffset = -thirdDropDownView.getWidth() + DensityUtil.dip2px(getContext(), 5.0F) + mThird.getWidth() / 2;
                //需要再度更新  PopupWindow的大小
                mPWThird.update(mThird, xoffset + mArrowC.getWidth() / 2, mArrowC.getHeight(), thirdDropDownView.getWidth(), thirdDropDownView.getHeight());
            }
        }, 0);
    }

    private void initView() {
        mAcBrand = (LinearLayout) mMainView.findViewById(R.id.ac_brand);
        mModelOfRemoteController = (LinearLayout) mMainView.findViewById(R.id.model_of_remote_controller);
        mModelOfAc = (LinearLayout) mMainView.findViewById(R.id.model_of_ac);
        mSearch = (LinearLayout) mMainView.findViewById(R.id.search);
        mVerify = (TextView) mMainView.findViewById(R.id.verify);
        mNotice = (TextView) mMainView.findViewById(R.id.notice);
        mFirst = (ImageView) mMainView.findViewById(R.id.first);
        mSecond = (ImageView) mMainView.findViewById(R.id.second);
        mThird = (ImageView) mMainView.findViewById(R.id.third);
        mAcBrandContent = (TextView) mMainView.findViewById(R.id.ac_brand_content);
        mModelOfRemoteControllerContent = (TextView) mMainView.findViewById(R.id.model_of_remote_controller_content);
        mModelOfAcContent = (TextView) mMainView.findViewById(R.id.model_of_ac_content);
        // Each selector row disables itself while its popup is open; the popup's dismiss listener
        // turns it back on.
        mAcBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*品牌下拉框*/
                if (mFirstBeans.size() > 0) {
                    showFirstPopWindow();
                    mAcBrand.setEnabled(false);
                } else {
                    ToastUtils.showToast(getContext(), R.string.no_data);
                }
            }
        });

        // mSecondBeans is empty until a brand is picked, so this toast asks for a brand first; it
        // also appears if the picked brand has no models.
        mModelOfRemoteController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*遥控型号下拉框*/
                if (mSecondBeans.size() > 0) {
                    showSecondPopWindow();
                    mModelOfRemoteController.setEnabled(false);
                } else {
                    ToastUtils.showToast(getContext(), R.string.dialog_choose_acBrand);
                }
            }
        });

        // Opens the third popup only when mThirdBeans has entries, otherwise shows the no-data
        // toast.
        mModelOfAc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               /*空调型号下拉框*/
                if (mThirdBeans.size() > 0) {
                    showThirdPopWindow();
                    mModelOfAc.setEnabled(false);
                } else {
                    ToastUtils.showToast(getContext(), R.string.no_data);
                }
            }
        });

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isVerify is set before sending so that the later 1103 reply is acted on. The
                // wait dialog stays open until that reply arrives in getMessage.
                if (divice_info != null) {
                    isVerify = true;
                    mowonsdkutil.sendInfraredCode(divice_info, code);
                    showMyDialog();
                }

            }
        });

    }

    /**
     * Dialog for a missing match: the confirm button only closes it, and the cancel button
     * re-checks the two selections before showing a code.
     */
    private void showAlertDialog() {
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setTitleVisibility(View.GONE);
        dialog.setCancelText(R.string.text_research);
        dialog.showCommonMessage(getContext(), getString(R.string.dialog_no_matching_code), "", getString(R.string.dialog_please_try_scan_or_study_options1));
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                //查询参数【query parameter】
                String s1 = mAcBrandContent.getText().toString();
                String s2 = mModelOfRemoteControllerContent.getText().toString();
                if ("".equals(s1) || getString(R.string.ac_brand).equals(s1)
                        || "".equals(s2) || getString(R.string.model_of_remote_controller).equals(s2)) {
                    ToastUtils.showToast(getContext(), R.string.job_is_not_finished);
                } else {
                    // With both selections filled, verify is enabled, the notice shows a fixed
                    // code string, and the dialog is shown again.
                    mVerify.setEnabled(true);
                    mNotice.setVisibility(View.VISIBLE);
                    mNotice.setText(getString(R.string.code_found) + "12345678");
                    showAlertDialog();
                }


            }
        });
        dialog.show();

    }

    /**
     * Handles SDK replies by message id. A null bean skips all handling, including closing the
     * wait dialog.
     */
    @Override
    public void getMessage(int msgId, BaseBean baseBean) {
        super.getMessage(msgId, baseBean);
        if (baseBean != null) {
            switch (msgId) {
                // Both ids carry an endpoint list, so they share the cast and the device sync.
                case 1009:
                case 50006:
                    /*记录日志*/
                    EPListBean epListBean = (EPListBean) baseBean;
                    Log.e("jordan", "memeda updateeplist " + msgId + " size=" + epListBean.getEpList().size());
                    // Syncs the local device store first, so the lookup below sees the updated
                    // list.
                    DeviceManager2.getInstance().syncDevices(getContext(), epListBean.getEpList());//更新
                    if (divice_info == null) {
                        break;
                    }
                    // Finds the target device again by its ieee and endpoint. If it is missing, or
                    // present but not linked, a toast explains why and
                    // AppManager.finishOthersExceptMain is called.
                    DeviceInfoBean deviceInfo = DeviceInfoDao.getInstance(this).
                            findWa201Device(divice_info.getIeee(), divice_info.getEp());
                    if (deviceInfo == null) {
                        ToastUtils.showToast(this, getString(R.string.device_deleted));
                        AppManager.getInstance().finishOthersExceptMain();
                    } else {
                        if (!deviceInfo.isLinkStatus()) {
                            ToastUtils.showToast(this, getString(R.string.device_disconnected));
                            AppManager.getInstance().finishOthersExceptMain();
                        }
                    }
                    break;
                case 1103:
                    // The wait dialog closes on any non-null 1103 reply, but only a reply to this
                    // screen's verify is passed on as success (1103) or failure (10064).
                    disMissMyDialog();
                    if (isVerify) {
                        isVerify = false;
                        if (baseBean.isResult()) {
                            mHandler.sendEmptyMessage(1103);
                        } else {
                            mHandler.sendEmptyMessage(10064);
                        }
                    }
                    break;
            }
        }
    }


    /**
     * ResponseBean messages need no handling on this screen.
     */
    @Override
    public void getMessage(ResponseBean bean) {

    }
}
