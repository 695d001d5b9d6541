/*
 * Lets the user edit a list of price rows (label, price, currency, id) and send it to the device
 * manager. The rows come from the "tou_prices" intent extra. When that extra is absent, the list
 * starts empty and is filled later by a query reply. Each row is a SetTouPriceItemView that holds
 * the same list object. The isDelete flag switches between normal mode and delete mode. Every
 * change to the rows or to their index values is shown by rebuilding all the scroll content in
 * showScrollView, and device replies arrive in getMessage(int, BaseBean).
 */
package com.app.owon.setting.tariff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.symerex.response.CommandBuilder;

import java.util.ArrayList;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.TouPriceBean;
import owon.sdk.entity.TouPriceReturnBean;
import owon.sdk.util.DeviceManager3;

public class SetTouPriceActivity extends BaseActionBarActivity {

    public static final int REQUEST_CODE = 1;
    /**
     * Sits one above RESULT_FIRST_USER, so it cannot clash with the platform's RESULT_OK or
     * RESULT_CANCELED.
     */
    public static final int RESULT_CODE = RESULT_FIRST_USER + 1;
    /**
     * Handed by reference to every item view built in showScrollView, so edits and removals made
     * by an item change this list directly.
     */
    private ArrayList<TouPriceBean> mTouPriceBeans;
    private CommandBuilder mSocketAPI;
    private LinearLayout scrollContent;
    private View mMainView;
    public TextView deleteBtn;
    /**
     * True is normal mode: the action-bar button reads delete and saving is allowed. False is
     * delete mode: rows show their delete controls.
     */
    public boolean isDelete = true;

    public SetTouPriceActivity() {
    }

    @Override
    public View setMainContainer() {
        mMainView = LayoutInflater.from(this).inflate(R.layout.tou_set_price_layout,
                null);
        return mMainView;
    }

    private void initDialog() {
        mSocketAPI = new CommandBuilder();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font is applied from the decor view down, so it reaches the views that exist at this
        // point.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        FontUtil.applyFont(rootView, this, "fonts/Kelson Sans Regular.ttf");
        // The device manager must exist before init runs, because init may call queryHistory on
        // it.
        mowonsdkutil = new DeviceManager3(this);
        initDialog();
        init();
        setActionBarTitle(getString(R.string.tou_price_setting));
        View rightView = LayoutInflater.from(getContext()).inflate(
                R.layout.base_action_bar_edit_btn, null);
        deleteBtn = (TextView) rightView.findViewById(R.id.delete_btn);
        View btn = rightView.findViewById(R.id.save_btn);
        // Toggles delete mode. Entering sets every row's index to 1, which shows its left delete
        // icon. Leaving sets every index to 0, the centred position. Rows already at 2 after a
        // first delete tap are reset by either branch.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mTouPriceBeans.size(); i++) {
                    if (isDelete) {
                        mTouPriceBeans.get(i).setIndex(1);
                    } else {
                        mTouPriceBeans.get(i).setIndex(0);
                    }
                }
                if (isDelete) {
                    isDelete = false;
                    deleteBtn.setText(R.string.text_cancel);
                } else {
                    isDelete = true;
                    deleteBtn.setText(R.string.text_delete);
                }
                showScrollView();
            }
        });
        // Saving is refused while delete mode is on; otherwise the list must pass checkData before
        // it is sent.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDelete) {
                    if (checkData()) {
                        mowonsdkutil.saveTouPrices(mTouPriceBeans);
                    } else {
                        ToastUtils.showToast(getContext(),
                                R.string.value_is_not_reasonable);
                    }
                }else{
                    ToastUtils.showToast(getContext(),R.string.job_is_not_finished);
                }
            }
        });
        setActionBarRightView(rightView);
    }

    /**
     * Returns false for an empty list, or for any row whose label is null or empty or whose price
     * is exactly 0. For example, rows ("Peak", 0.3) and ("", 0.1) fail on the second label.
     */
    protected boolean checkData() {
        if(mTouPriceBeans.isEmpty()){
            return false;
        }else{
            for (int i = 0; i < mTouPriceBeans.size(); i++) {
                if (mTouPriceBeans.get(i).getLable() == null
                        || mTouPriceBeans.get(i).getLable().equals("")
                        || mTouPriceBeans.get(i).getPrice() == 0) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Allows a new row only while there are fewer than 10 rows and every existing label is filled
     * in; at 10 rows it shows over_max instead. Prices are not checked here, so a row with price 0
     * does not block adding.
     */
    protected boolean checkAddData() {
        if(mTouPriceBeans.size() < 10){
            for (int i = 0; i < mTouPriceBeans.size(); i++) {
                if (mTouPriceBeans.get(i).getLable() == null
                        || mTouPriceBeans.get(i).getLable().equals("")) {
                    ToastUtils.showToast(getContext(), R.string.job_is_not_finished);
                    return false;
                }
            }
        }else{
            ToastUtils.showToast(getContext(), R.string.over_max);
            return false;
        }
        return true;
    }
    /**
     * When the extra is missing, the list stays empty and a query is sent; rows appear once the
     * reply reaches getMessage.
     */
    private void init() {
        scrollContent = (LinearLayout) findViewById(R.id.scrollContent);
        mTouPriceBeans = (ArrayList<TouPriceBean>) getIntent().getSerializableExtra("tou_prices");
        if (mTouPriceBeans == null) {
            mTouPriceBeans = new ArrayList<>();
            mowonsdkutil.queryHistory();// 获取当前数据
        }

        showScrollView();
    }

    /**
     * Rebuilds every row from scratch, so each item's slide position comes from its bean's current
     * index and not from the old view. The plus row and the help message are always the last two
     * children, after one item per bean.
     */
    private void showScrollView() {
        scrollContent.removeAllViews();
        int index = 0;
        for (TouPriceBean bean : mTouPriceBeans) {
            // index is the bean's position in the list, which the item reports back as its removal
            // position.
            SetTouPriceItemView setTouPriceItemView = new SetTouPriceItemView(
                    SetTouPriceActivity.this, mTouPriceBeans, index);
            setTouPriceItemView
                    .setFlashListener(new SetTouPriceItemView.ItemActionListener() {
                        @Override
                        public void onStateChanged() {
                            showScrollView();
                        }

                        @Override
                        public void onRemove(long position) {
                            mowonsdkutil.deleteTouPrice(mTouPriceBeans.get(
                                    (int) position).getId());
                            showMyDialog();
                        }
                    });
            scrollContent.addView(setTouPriceItemView);
            index++;
        }
        View plusView = LayoutInflater.from(SetTouPriceActivity.this)
                .inflate(R.layout.plus_layout, null);
        plusView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Adding a row also leaves delete mode: every index is reset to 0, so the rebuilt
                // list shows all rows centred.
                if (checkAddData()) {
                    if (!isDelete) {
                        for (TouPriceBean bean : mTouPriceBeans) {
                            bean.setIndex(0);
                        }
                        isDelete = true;
                        deleteBtn.setText(R.string.text_delete);
                    }

                    TouPriceBean newBean = new TouPriceBean();
                    // The new id is one past the current size, so 3 rows give id 4. The label
                    // starts unset, so checkData rejects the list until it is typed in.
                    newBean.setId(mTouPriceBeans.size() + 1);
                    newBean.setUnit("$");
                    newBean.setCurrency(820);
                    mTouPriceBeans.add(newBean);
                    showScrollView();
                }
            }
        });
        String dialogMessageText = getString(R.string.dialog_tou_price_setting);
        View dialogMessageView = LayoutInflater.from(this).inflate(R.layout.helper_middle_left_dialog_layout, null);
        TextView messageView = (TextView) dialogMessageView.findViewById(R.id.message);
        messageView.setText(dialogMessageText);
        scrollContent.addView(plusView);
        scrollContent.addView(dialogMessageView);
    }

    @Override
    public void getMessage(ResponseBean response) {

    }

    @Override
    public void getMessage(int code, BaseBean baseBean) {
        // The dialog is dismissed for every reply code, including codes not handled below.
        super.getMessage(code, baseBean);
        disMissMyDialog();
        TouPriceReturnBean entry = null;
        switch (code) {
            // For code 1068 the list is replaced from the reply's parallel arrays, with the name
            // array's length setting the row count. If the name or price array is missing or
            // empty, it only shows no_data and keeps the current rows.
            case 1068:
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
                    showScrollView();
                }
                break;
            case 1069:
                // Code 1069 only reports whether saving succeeded.
                if (baseBean.isResult()) {
                    ToastUtils.showToast(getContext(), R.string.save_success);
                } else {
                    ToastUtils.showToast(getContext(), R.string.save_fail);
                }
                break;
            case 1070:
                // Code 1070 rebuilds the list from the returned arrays, giving rows index 1 while
                // delete mode is on so their delete icons stay visible. When the arrays are empty
                // nothing changes, and the list stays as the item view left it after its own
                // removal.
                entry = (TouPriceReturnBean) baseBean;
                if (entry == null || entry.getName() == null
                        || entry.getName().length <= 0
                        || entry.getPrice() == null
                        || entry.getPrice().length <= 0) {
                } else {
                    mTouPriceBeans.clear();
                    for (int i = 0; i < entry.getName().length; i++) {
                        TouPriceBean bean = new TouPriceBean();
                        if(!isDelete){
                            bean.setIndex(1);
                        }
                        bean.setLable(entry.getName()[i]);
                        bean.setPrice(entry.getPrice()[i]);
                        bean.setCurrency(entry.getCurrency()[i]);
                        bean.setId(entry.getId()[i]);
                        mTouPriceBeans.add(bean);
                    }
                    if (baseBean.isResult()) {
                        ToastUtils.showToast(getContext(), R.string.delete_success);
                    } else {
                        ToastUtils.showToast(getContext(), R.string.delete_fail);
                    }
                    showScrollView();
                    disMissMyDialog();
                }
                break;
        }
    }


}
