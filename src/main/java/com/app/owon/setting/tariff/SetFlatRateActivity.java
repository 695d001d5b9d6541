/*
 * Edits a single flat electricity rate. On create it asks the device manager for the current
 * tariff, and the 1060 reply fills the price field with it. The save button stays disabled until
 * the field has text. It then parses the number and sends it with setFlatRate, showing a dialog
 * that getMessage dismisses on any reply. A tip popup anchored to the price field appears shortly
 * after the view is built.
 */
package com.app.owon.setting.tariff;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.DensityUtil;
import com.app.owon.util.FontUtil;
import com.app.owon.util.TipPopup;
import com.app.owon.util.ToastUtils;
import com.symerex.response.CommandBuilder;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.FlatRateBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;

public class SetFlatRateActivity extends BaseActionBarActivity {

    private EditText mFlatRatePrice;
    private CommandBuilder mSocketAPI;
    // Top view
    private View mMainView;

    @Override
    public View setMainContainer() {
        mMainView = LayoutInflater.from(this).inflate(R.layout.tou_set_flat_rate_layout,
                null);
        // After a 10 ms delay the tip popup opens, anchored to mFlatRatePrice. By then init must
        // have found the field.
        mMainView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String tips = getString(R.string.enter_the_flat_rate);
                TipPopup.showTipCentered(getContext(), tips,
                        TipPopup.ArrowPosition.UP_MIDDLE, true, mFlatRatePrice,
                        20, DensityUtil.getDisplayMetrics(SetFlatRateActivity.this).widthPixels, false);
            }
        }, 10);
        return mMainView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontUtil.applyFont((ViewGroup) this.getWindow().getDecorView(), this, "fonts/Kelson Sans Regular.ttf");
        mowonsdkutil = new DeviceManager3(SetFlatRateActivity.this);
        init();
        initDialog();
        setActionBarTitle(getString(R.string.flat_rate_settting));
        setActionBarRightButton(getString(R.string.text_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that does not parse as a double returns quietly, with no dialog and no
                // request.
                double flatRate;
                try {
                    flatRate = Double.parseDouble(mFlatRatePrice.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                SetFlatRateActivity.this.showMyDialog();
                mowonsdkutil.setFlatRate(flatRate);
            }
        });
        // Save starts disabled; the text watcher enables it once the field is not empty.
        setActionBarRightButton(false);
        // The reply arrives as action 1060, and setting the field's text then runs the watcher,
        // which enables save.
        mowonsdkutil.queryTariffData();
    }

    private void init() {
        mFlatRatePrice = (EditText) mMainView.findViewById(R.id.flat_rate_price);
        mFlatRatePrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only checks for non-empty text; whether the text is a number is checked when
                // save is pressed.
                if (mFlatRatePrice.getText().toString().length() > 0) {
                    setActionBarRightButton(true);
                } else {
                    setActionBarRightButton(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    ToastUtils.showToast(SetFlatRateActivity.this, R.string.server_error);
                    break;
                case 10041:
                    ToastUtils.showToast(SetFlatRateActivity.this, R.string.network_error);
                    break;
                case 10010:
                    ToastUtils.showToast(SetFlatRateActivity.this, R.string.msg_success);
                    break;
                case 10031:
                    ToastUtils.showToast(SetFlatRateActivity.this, R.string.application_error);
                    break;
                case 10011:
                    ToastUtils.showToast(SetFlatRateActivity.this, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void getMessage(int action, BaseBean baseBean) {
        super.getMessage(action, baseBean);
        // Every action closes the progress dialog opened by the save button.
        disMissMyDialog();
        switch (action) {
            // Flat rate reply
            case 1060:
                FlatRateBean flatRateBean = (FlatRateBean) baseBean;
                // Concatenating with an empty string turns the price into text, so, for example,
                // 0.15 shows as "0.15".
                mFlatRatePrice.setText("" + flatRateBean.getPrice());
                break;
            // Save result
            case 1061:
                if (baseBean.isResult()) {
                    ToastUtils.showToast(getContext(), R.string.save_success);
                } else {
                    ToastUtils.showToast(getContext(), R.string.save_fail);
                }
                break;
        }
    }

    @Override
    public void getMessage(ResponseBean responseBean) {

    }

    private void initDialog() {
        mSocketAPI = new CommandBuilder();
    }
}
