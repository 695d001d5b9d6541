/*
 * Runs the tariff mode screen: three rows open the flat-rate, block and time-of-use editors, and
 * three radio texts pick which price system is active. When the content is built it queues a tip
 * popup anchored to the time-of-use row and asks the device for its current configuration, and a
 * type 1058 reply selects the matching radio. Tapping an unselected radio opens a confirm dialog.
 * Confirming shows a progress dialog, stores the chosen index in currentIndex and sends
 * switchPriceSystem. A successful type 1059 reply then moves the selection to that stored index.
 */
package com.app.owon.setting.tariff;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.DensityUtil;
import com.app.owon.util.FontUtil;
import com.app.owon.util.TipPopup;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;
import com.symerex.response.CommandBuilder;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.CurrentPriceSystemBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;

public class TariffRateSettingActivity extends BaseActionBarActivity{

    private View mMainView;
    private View mBtnFlatRate;
    private View mBtnBlock;
    private View mBtnTimeOfUse;
    private TextView mRadio_1;
    private TextView mRadio_2;
    private TextView mRadio_3;
    private CommandBuilder mSocketAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the window's decor view as the root, so the font is applied from the top of the
        // window's view tree rather than only to mMainView.
        FontUtil.applyFont((ViewGroup) getWindow().getDecorView(),
                TariffRateSettingActivity.this,"fonts/Kelson Sans Regular.ttf");
    }

    /**
     * Builds and returns the screen content: inflates the layout, looks up the three rows and
     * three radios, and gives all six the same click listener.
     */
    @Override
    public View setMainContainer() {
        mMainView = LayoutInflater.from(this).inflate(R.layout.tou_tariff_rate_setting_layout, null);
        mBtnFlatRate = mMainView.findViewById(R.id.flat_rate);
        mBtnBlock = mMainView.findViewById(R.id.block);
        mBtnTimeOfUse = mMainView.findViewById(R.id.time_of_use);
        mRadio_1 = (TextView) mMainView.findViewById(R.id.radio_tv_1);
        mRadio_2 = (TextView) mMainView.findViewById(R.id.radio_tv_2);
        mRadio_3 = (TextView) mMainView.findViewById(R.id.radio_tv_3);
        // The tip is posted with a 50 ms delay instead of being shown inline, so it runs after
        // this method has returned its view. It passes the time-of-use row as anchor, two 10 dp
        // values and the display width in pixels.
        mMainView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String message = getResources().getText(R.string.dialog_tariff_rate_setting).toString();
                TipPopup.showTipDropDown(getContext(), message, TipPopup.ArrowPosition.UP_LEFT,
                        true, mBtnTimeOfUse, DensityUtil.dip2px(getContext(), 10),
                        DensityUtil.dip2px(getContext(), 10),
                        DensityUtil.getDisplayMetrics(getContext()).widthPixels,
                        false);
            }
        }, 50);
        setActionBarTitle(getResources().getText(R.string.tariff_rate_setting).toString());
        mBtnFlatRate.setOnClickListener(mOnClickListener);
        mBtnBlock.setOnClickListener(mOnClickListener);
        mBtnTimeOfUse.setOnClickListener(mOnClickListener);
        mRadio_1.setOnClickListener(mOnClickListener);
        mRadio_2.setOnClickListener(mOnClickListener);
        mRadio_3.setOnClickListener(mOnClickListener);
        // mowonsdkutil must exist before queryConfig and before any radio click, because the
        // confirm callback calls switchPriceSystem on it. The radios stay unselected until a type
        // 1058 reply arrives.
        mowonsdkutil = new DeviceManager3(this);
        initDialog();
        mowonsdkutil.queryConfig();
        return mMainView;
    }

    /**
     * Rows always open their editor. A radio reacts only while it is unselected, so tapping the
     * mode that is already active does nothing.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.flat_rate:
                    Intent flatRate = new Intent(getContext(), SetFlatRateActivity.class);
                    getContext().startActivity(flatRate);
                    break;
                case R.id.block:
                    Intent block = new Intent(getContext(), SetBlockActivity.class);
                    getContext().startActivity(block);
                    break;
                case R.id.time_of_use:
                    Intent timeOfUse = new Intent(getContext(), TOUSettingActivity.class);
                    getContext().startActivity(timeOfUse);
                    break;
                // Radio indexes 0, 1 and 2 stand for flat, block and time of use, the same order
                // used by showAlertDialog, changeBtnRadioState and the 1058 reply.
                case R.id.radio_tv_1:
                    if (!mRadio_1.isSelected()) {
                        showAlertDialog(0);
                    }
                    break;
                case R.id.radio_tv_2:
                    if (!mRadio_2.isSelected()) {
                        showAlertDialog(1);
                    }
                    break;
                case R.id.radio_tv_3:
                    if (!mRadio_3.isSelected()) {
                        showAlertDialog(2);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getMessage(ResponseBean bean) {
    }

    /**
     * Stays -1 until the first confirm. Because changeBtnRadioState(-1) clears all radios, a
     * successful 1059 reply that arrives before any confirm leaves nothing selected.
     */
    private int currentIndex = -1;
    /**
     * Any index other than 0 or 1 is treated as time of use. The question reads as the activate
     * text, the mode name and a question mark, separated by spaces.
     */
    private void showAlertDialog(final int index) {
        String role = "";
        if(index == 0){
            role = getResources().getText(R.string.flat_rate).toString();
        }else if(index == 1){
            role = getResources().getText(R.string.block).toString();
        }else{
            role = getResources().getText(R.string.time_of_use).toString();
        }
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.showCommonMessage(
                getContext(),
                getString(R.string.text_activate) + " "
                        + role + " "
                        + "?",
                ""
        );
        // The order matters: currentIndex is stored before the request goes out, so the 1059 reply
        // can read it. The radios are not changed here; they move only when the reply reports
        // success.
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showMyDialog();
                currentIndex = index;
                mowonsdkutil.switchPriceSystem(index);
            }
        });
        dialog.show();
    }

    /**
     * Keeps at most one radio selected. Any index outside 0 to 2, such as the initial -1, clears
     * all three.
     */
    private void changeBtnRadioState(int index) {
        switch (index) {
            case 0:
                mRadio_1.setSelected(true);
                mRadio_2.setSelected(false);
                mRadio_3.setSelected(false);
                break;
            case 1:
                mRadio_1.setSelected(false);
                mRadio_2.setSelected(true);
                mRadio_3.setSelected(false);
                break;
            case 2:
                mRadio_1.setSelected(false);
                mRadio_2.setSelected(false);
                mRadio_3.setSelected(true);
                break;
            default:
                mRadio_1.setSelected(false);
                mRadio_2.setSelected(false);
                mRadio_3.setSelected(false);
                break;
        }
    }

    /**
     * Turns message codes into toasts. Code 10011 expects msg.obj to hold a String, and any other
     * object type fails the cast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 10031:
                    ToastUtils.showToast(TariffRateSettingActivity.this, R.string.application_error);
                    break;
                case 10041: //网络异常
                    ToastUtils.showToast(TariffRateSettingActivity.this, R.string.network_error);
                    break;
                case 10001:
                    ToastUtils.showToast(TariffRateSettingActivity.this, R.string.server_error);
                    break;
                case 10010: //发送成功
                    ToastUtils.showToast(TariffRateSettingActivity.this, R.string.msg_success);
                    break;
                case 10011: //发送失败
                    ToastUtils.showToast(TariffRateSettingActivity.this, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The progress dialog is dismissed for every reply type, including types this switch does not
     * handle.
     */
    @Override
    public void getMessage(int type, BaseBean bean) {
        super.getMessage(type, bean);
        disMissMyDialog();
        switch (type){
            case 1058:
                // Assumes a type 1058 reply always carries a CurrentPriceSystemBean. A value other
                // than "flat", "block" or "tou" leaves the radios as they were.
                CurrentPriceSystemBean currentPriceSystemBean = (CurrentPriceSystemBean) bean;
                if("flat".equals(currentPriceSystemBean.getCurrentPriceSystem())){
                    changeBtnRadioState(0);
                }else if("block".equals(currentPriceSystemBean.getCurrentPriceSystem())){
                    changeBtnRadioState(1);
                } else if("tou".equals(currentPriceSystemBean.getCurrentPriceSystem())){
                    changeBtnRadioState(2);
                }
                break;
            case 1059:
                // If the switch fails, the previous selection stays and currentIndex keeps the
                // rejected index until the next confirm.
                if(bean.isResult()){
                    changeBtnRadioState(currentIndex);
                }
                break;
        }
    }

    private void initDialog() {
        mSocketAPI = new CommandBuilder();
    }



}
