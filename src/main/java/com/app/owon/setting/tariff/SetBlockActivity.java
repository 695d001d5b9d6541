/*
 * Shows a list of tiered price blocks, each with a tariff rate and a start and end power, and lets
 * the user add, delete and save them. The list starts with two empty blocks, and the device's
 * reply to the snapshot query asked for in onCreate replaces it. A plus footer adds blocks and the
 * action-bar delete button toggles a mode that marks interior rows. Save sends a rate/start-power
 * array through the device manager. Replies come back through getMessage. Both buttons and
 * checkData use mSetBlockBeans, the list the adapter is built on.
 */
package com.app.owon.setting.tariff;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.BlockListAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.ToastUtils;
import com.symerex.response.CommandBuilder;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.BlockBean;
import owon.sdk.entity.BlockReturnBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.DeviceManager3;

public class SetBlockActivity extends BaseActionBarActivity {
    public ListView mListView;
    private BlockListAdapter mSetBlockAdapter;
    private List<BlockBean> mSetBlockBeans;
    /**
     * True while not in delete mode; the delete button and the plus footer both flip it back and
     * forth.
     */
    public boolean isDelete = true;
    public TextView deleteBtn;
    private CommandBuilder mSocketAPI;
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE = 2;
    private TextView mPriceUnit;
    // Top view
    private View mMainView;

    @Override
    public View setMainContainer() {
        mMainView = LayoutInflater.from(this).inflate(R.layout.tou_set_block_layout,
                null);
        return mMainView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontUtil.applyFont((ViewGroup) this.getWindow().getDecorView(), this, "fonts/Kelson Sans Regular.ttf");
        init();
        // Must run before the queryStateSnapshot call at the end of onCreate, because it creates
        // mowonsdkutil.
        initDialog();
        setActionBarTitle(getString(R.string.block_setting));
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.base_action_bar_edit_btn, null);
        deleteBtn = (TextView) view.findViewById(R.id.delete_btn);
        View saveBtn = view.findViewById(R.id.save_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two or fewer blocks the toggle does nothing, so at least two blocks are
                // always kept.
                if (mSetBlockBeans.size() > 2) {
                    for (int i = 0; i < mSetBlockBeans.size(); i++) {
                        // Entering delete mode sets index 1 on interior rows only; cancelling sets
                        // 0 on every row. For example, with 4 blocks, rows 1 and 2 get 1 and rows
                        // 0 and 3 get 0.
                        if (i == 0 || i == mSetBlockBeans.size() - 1 || !isDelete) {
                            mSetBlockBeans.get(i).setIndex(0);
                        } else {
                            mSetBlockBeans.get(i).setIndex(1);
                        }
                    }
                    if (isDelete) {
                        isDelete = false;
                        deleteBtn.setText(R.string.text_cancel);
                    } else {
                        isDelete = true;
                        deleteBtn.setText(R.string.text_delete);
                    }
                    mSetBlockAdapter.notifyDataSetChanged();
                }
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkData()) {
                    // Each row is {tariffRate, startPower}. For example, blocks (0.1, start 0) and
                    // (0.2, start 100) become {{0.1, 0}, {0.2, 100}}.
                    double[][] setBlockRates = new double[mSetBlockBeans.size()][2];
                    for (int i = 0; i < mSetBlockBeans.size(); i++) {
                        setBlockRates[i][0] = mSetBlockBeans.get(i).getTariffRate();
                        setBlockRates[i][1] = mSetBlockBeans.get(i).getStartPower();
                    }
                    mowonsdkutil.setBlockRates(setBlockRates);
                } else {
                    ToastUtils.showToast(getContext(), R.string.value_is_not_reasonable);
                }
            }
        });
        setActionBarRightView(view);
        mowonsdkutil.queryStateSnapshot();
    }

    /**
     * Requires each block's end power to be strictly greater than its start power. The last block
     * is skipped because it has no end.
     */
    protected boolean checkData() {

        for (int i = 0; i < mSetBlockBeans.size() - 1; i++) {
            if (mSetBlockBeans.get(i).getEndPower() <= mSetBlockBeans.get(i).getStartPower()) {
                return false;
            }
        }
        return true;
    }

    private void init() {

        mPriceUnit = (TextView) mMainView.findViewById(R.id.price_unit);
        mPriceUnit.setText("($)");
        mListView = (ListView) mMainView.findViewById(R.id.list_view);
        // The plus row lets the user append a block, but only after the existing blocks pass
        // checkData.
        View foot = LayoutInflater.from(this).inflate(R.layout.plus_layout, null);
        foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    // Leaves delete mode first, clearing every index flag so the new list shows no
                    // rows marked for deletion.
                    if (!isDelete) {
                        for (BlockBean bean : mSetBlockBeans) {
                            bean.setIndex(0);
                        }
                        isDelete = true;
                        deleteBtn.setText(R.string.text_delete);
                    }
                    BlockBean blockBean = new BlockBean();
                    // Order is 1-based, so the new block numbers one past the current count.
                    blockBean.setOrder(mSetBlockBeans.size() + 1);
                    mSetBlockBeans.add(blockBean);
                    showListView();
                } else {
                    ToastUtils.showToast(getContext(), R.string.value_is_not_reasonable);
                }
            }
        });
        mListView.addFooterView(foot);
        String content = getString(R.string.dialog_enter_threshold);
        View tipView = LayoutInflater.from(this).inflate(R.layout.helper_middle_left_dialog_layout, null);
        TextView tipText = (TextView) tipView.findViewById(R.id.message);
        tipText.setText(content);
        mListView.addFooterView(tipView);
        // Seeds two empty blocks, ordered 1 and 2, so the screen has content before the device
        // replies.
        mSetBlockBeans = new ArrayList<BlockBean>();
        BlockBean blockBean = new BlockBean();
        blockBean.setOrder(1);
        mSetBlockBeans.add(blockBean);
        BlockBean blockBean2 = new BlockBean();
        blockBean2.setOrder(2);
        mSetBlockBeans.add(blockBean2);
        showListView();
    }

    private void showListView() {
        // Builds a new adapter on every call, then scrolls so the last block is visible.
        mSetBlockAdapter = new BlockListAdapter(SetBlockActivity.this, mSetBlockBeans);
        mListView.setAdapter(mSetBlockAdapter);
        mListView.setSelection(mSetBlockBeans.size() - 1);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    ToastUtils.showToast(SetBlockActivity.this, R.string.server_error);
                    break;
                case 10041:
                    ToastUtils.showToast(SetBlockActivity.this, R.string.network_error);
                    break;
                case 10010:
                    ToastUtils.showToast(SetBlockActivity.this, R.string.msg_success);
                    break;
                case 10031:
                    ToastUtils.showToast(SetBlockActivity.this, R.string.application_error);
                    break;
                case 10011:
                    ToastUtils.showToast(SetBlockActivity.this, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void getMessage(int action, BaseBean baseBean) {
        super.getMessage(action, baseBean);
        disMissMyDialog();
        switch (action) {
            // Block rates reply: build one bean per price step
            case 1062:
                BlockReturnBean cmdResponseBean = (BlockReturnBean) baseBean;
                List<BlockBean> mBloackListBeans = new ArrayList<BlockBean>();
                // Each block's end power is the next block's start value. For example, startElect
                // {0, 100, 300} gives 0–100 and 100–300, and a last block starting at 300 with no
                // end set. The int casts drop any fraction.
                for (int i = 0; i < cmdResponseBean.getPrice().length; i++) {
                    BlockBean mBlockBean = new BlockBean();
                    mBlockBean.setOrder(i + 1);
                    mBlockBean.setTariffRate(cmdResponseBean.getPrice()[i]);
                    mBlockBean.setStartPower((int) cmdResponseBean.getStartElect()[i]);
                    if (i != (cmdResponseBean.getPrice().length - 1)) {
                        mBlockBean.setEndPower((int) cmdResponseBean.getStartElect()[i + 1]);
                    }
                    mBloackListBeans.add(mBlockBean);
                }
                // A reply with fewer than two blocks is not shown, and the current list stays.
                if (mBloackListBeans.size() >= 2) {
                    mSetBlockBeans.clear();
                    // mSetBlockBeans now refers to the new list, so later adds, deletes and saves
                    // work on the device's data.
                    mSetBlockBeans = mBloackListBeans;
                    mSetBlockAdapter = new BlockListAdapter(getContext(), mBloackListBeans);
                    mListView.setAdapter(mSetBlockAdapter);

                }
                // This refreshes the old adapter when the reply was too short.
                mSetBlockAdapter.notifyDataSetChanged();
                break;
            // Save result
            case 1063:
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
        mowonsdkutil = new DeviceManager3(this);
    }

}
