/*
 * Shows two entries, one for prices and one for time periods, and keeps a local list of the stored
 * price rows. Each onResume shows a loading dialog and queries the device manager again, so coming
 * back from another screen reloads the list. A reply with rows fills the list and colours each row
 * on a gradient between two fixed colours. It then enables the time-period entry through mHandler.
 * Both entries open their screen with the current list as the "tou_prices" extra.
 */
package com.app.owon.setting.tariff;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.DensityUtil;
import com.app.owon.util.TipPopup;
import com.app.owon.util.ToastUtils;
import com.symerex.response.CommandBuilder;

import java.util.ArrayList;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.TouPriceBean;
import owon.sdk.entity.TouPriceReturnBean;
import owon.sdk.util.DeviceManager3;

public class TOUSettingActivity extends BaseActionBarActivity {
    /**
     * Ends of the row colour gradient: the first row gets END_COLOR and the last row gets
     * START_COLOR.
     */
    public final int START_COLOR = Color.parseColor("#f7c608");
    public final int END_COLOR = Color.parseColor("#c95b20");

    private CommandBuilder mSocketAPI;
    private View mMainView;
    /**
     * Cleared and refilled on each reply that has rows, and stays empty until the first such
     * reply.
     */
    private ArrayList<TouPriceBean> mTouPriceBeans;

    private RelativeLayout mSetPriceBlock;
    private RelativeLayout mSetTimePeriodBlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTouPriceBeans = new ArrayList<>();
        mowonsdkutil = new DeviceManager3(this);
        initDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMyDialog(R.string.loading);
        mowonsdkutil.queryHistory();// 获取当前数据
    }

    @Override
    public View setMainContainer() {
        mMainView = LayoutInflater.from(this).inflate(R.layout.tou_setting_layout, null);
        mSetPriceBlock = (RelativeLayout) mMainView.findViewById(R.id.set_price_block);
        mSetTimePeriodBlock = (RelativeLayout) mMainView.findViewById(R.id.set_time_period_block);
        mSetPriceBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TOUSettingActivity.this, SetTouPriceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tou_prices", mTouPriceBeans);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Stays disabled until a reply with at least one row arrives.
        mSetTimePeriodBlock.setEnabled(false);
        mSetTimePeriodBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TOUSettingActivity.this, DayProfileListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tou_prices", mTouPriceBeans);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Posted 10 ms after inflation, so the tip is shown after the view is built; it is
        // anchored to the time-period block.
        mMainView.postDelayed(new Runnable() {

            @Override
            public void run() {
                String dialogMessageText = getString(R.string.dialog_tou_setting);
                DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(TOUSettingActivity.this);
                TipPopup.showTipCentered(getContext(), dialogMessageText, TipPopup.ArrowPosition.UP_MIDDLE, true,
                        mMainView.findViewById(R.id.set_time_period_block), 20, displayMetrics.widthPixels, false);
            }
        }, 10);
        setActionBarTitle(this.getString(R.string.tou_setting));
        return mMainView;
    }

    private void initDialog() {
        mSocketAPI = new CommandBuilder();
    }


    @Override
    public void getMessage(ResponseBean response) {

    }


    /**
     * Handles only codes 1068 and 10031; 1068 enables the time-period entry only when the list has
     * rows.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1068:
                    if (mTouPriceBeans.size() > 0) {
                        mSetTimePeriodBlock.setEnabled(true);
                    }
                    break;
                case 10031:
                    ToastUtils.showToast(TOUSettingActivity.this, R.string.application_error);
                    break;
            }
        }
    };


    @Override
    public void getMessage(int code, BaseBean baseBean) {
        super.getMessage(code, baseBean);
        // The loading dialog from onResume is dismissed for every reply code.
        disMissMyDialog();
        TouPriceReturnBean entry = null;
        switch (code) {
            case 1068:
                // Rows are built from the reply's parallel arrays, with the name array's length as
                // the row count. An empty reply keeps the old list and leaves the time-period
                // entry as it was.
                entry = (TouPriceReturnBean) baseBean;
                if (entry == null || entry.getName() == null
                        || entry.getName().length <= 0
                        || entry.getPrice() == null
                        || entry.getPrice().length <= 0) {
                    ToastUtils.showToast(getContext(), R.string.no_data);
                } else {
                    mTouPriceBeans.clear();
                    for (int i = 0; i < entry.getName().length; i++) {
                        TouPriceBean bean = new TouPriceBean();
                        bean.setLable(entry.getName()[i]);
                        bean.setPrice(entry.getPrice()[i]);
                        bean.setCurrency(entry.getCurrency()[i]);
                        bean.setId(entry.getId()[i]);
                        mTouPriceBeans.add(bean);
                    }
                    // 设置颜色
                    final int size = mTouPriceBeans.size();
                    // A single row gets END_COLOR directly, because the general formula divides by
                    // size - 1, which would be zero here.
                    if (size == 1) {
                        mTouPriceBeans.get(0).setColor(END_COLOR);
                    } else {
                        // Each channel is interpolated on its own, so the rows run from END_COLOR
                        // to START_COLOR, with the last row exactly START_COLOR.
                        final int step = size - 1;
                        // Integer division truncates each channel. With 3 rows, step is 2, and row
                        // 1 gets END + (START - END) * 1 / 2 for each channel, rounded toward
                        // zero.
                        for (int i = 0; i < mTouPriceBeans.size(); i++) {
                            mTouPriceBeans.get(i).setColor(Color.rgb(
                                    Color.red(END_COLOR) + (Color.red(START_COLOR) - Color.red(END_COLOR)) * i / step,
                                    Color.green(END_COLOR) + (Color.green(START_COLOR) - Color.green(END_COLOR)) * i / step,
                                    Color.blue(END_COLOR) + (Color.blue(START_COLOR) - Color.blue(END_COLOR)) * i / step));
                        }
                    }
                    // The handler checks the list size again before enabling the time-period
                    // entry.
                    mHandler.sendEmptyMessage(1068);
                }
                break;
        }
    }

}
