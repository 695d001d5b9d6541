/*
 * Edits which months and weekdays a time-of-use day profile covers, plus its list of named special
 * days, and returns the result to the caller. The profile bean and a 12 by 7 month-by-weekday grid
 * for the whole year arrive as optional intent extras under DATA and TEMP. initData supplies
 * defaults for any extra that is absent, and the checkboxes and list are then built from that
 * state. Special days are added and edited through a picker dialog, and each entry is validated by
 * checkArgs. The next button validates with checkData, rewrites the grid with addMonthAndDayData
 * and sends both objects back with RESULT_OK.
 */
package com.app.owon.setting.tariff;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.SpecialDayAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.FontUtil;
import com.app.owon.util.PickerDialogs;
import com.app.owon.util.TipPopup;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;

import java.util.ArrayList;

import owon.sdk.entity.MonthAndDay;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.TouDayProfileBean;
import owon.sdk.entity.TouSpecialDayBean;

public class SetTouApplyDayProfileActivity extends BaseActionBarActivity {


    /**
     * Extra key used both to read the incoming day profile and to return the edited one.
     */
    public static final String DATA = "day_profile";
    /**
     * Extra key for the year-wide month-by-weekday grid, read on entry and returned on save.
     */
    public static final String TEMP = "month_and_day";
    public ListView mListView;
    private View mainView;
    private CheckBox mDay1;
    private CheckBox mDay2;
    private CheckBox mDay3;
    private CheckBox mDay4;
    private CheckBox mDay5;
    private CheckBox mDay6;
    private CheckBox mDay7;
    private CheckBox mMonth1;
    private CheckBox mMonth2;
    private CheckBox mMonth3;
    private CheckBox mMonth4;
    private CheckBox mMonth5;
    private CheckBox mMonth6;
    private CheckBox mMonth7;
    private CheckBox mMonth8;
    private CheckBox mMonth9;
    private CheckBox mMonth10;
    private CheckBox mMonth11;
    private CheckBox mMonth12;
    private TouDayProfileBean mTouDayProfileBean;
    //特殊日集合
    private ArrayList<TouSpecialDayBean> mSpecialDayBeans;
    private SpecialDayAdapter mAdapter;
    private ImageView mAddDay;
    private ImageView mDeleteDay;
    private TextView mCancelDay;
    /**
     * Selected months: index 0 is January and index 11 is December, in the same order as
     * mMonthCheckBoxs. It holds the profile's previous selection until addMonthAndDayData copies
     * the checkboxes into it.
     */
    private Boolean[] mMonth;
    /**
     * Selected weekdays: index 0 is Monday and index 6 is Sunday, in the same order as
     * mDayCheckBoxs.
     */
    private Boolean[] mDay;
    /**
     * Grid of 12 months by 7 weekdays, where a true cell means a day profile is assigned to that
     * month-and-weekday pair.
     */
    private MonthAndDay mAllMonthAndDay;
    private CheckBox[] mMonthCheckBoxs;
    private CheckBox[] mDayCheckBoxs;


    @Override
    public View setMainContainer() {
        mainView = LayoutInflater.from(this).inflate(R.layout.tou_apply_day_profile_layout, null);
        return mainView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontUtil.applyFont((ViewGroup) getWindow().getDecorView(), this, "fonts/Kelson Sans Regular.ttf");

        // 从intent获取传过来的参数
        initData();
        // initData must run first. initView wraps mSpecialDayBeans in the adapter and
        // initMonthAndDay reads mMonth and mDay, and both would fail on null.
        initView();
        initMonthAndDay();
        initParentView();
    }

    /**
     * 初始化月份和星期的勾选框，并按已有数据设置勾选状态
     */
    private void initMonthAndDay() {
        mMonth1 = (CheckBox) mainView.findViewById(R.id.jan);
        mMonth2 = (CheckBox) mainView.findViewById(R.id.feb);
        mMonth3 = (CheckBox) mainView.findViewById(R.id.mar);
        mMonth4 = (CheckBox) mainView.findViewById(R.id.apr);
        mMonth5 = (CheckBox) mainView.findViewById(R.id.may);
        mMonth6 = (CheckBox) mainView.findViewById(R.id.jun);
        mMonth7 = (CheckBox) mainView.findViewById(R.id.jul);
        mMonth8 = (CheckBox) mainView.findViewById(R.id.aug);
        mMonth9 = (CheckBox) mainView.findViewById(R.id.sep);
        mMonth10 = (CheckBox) mainView.findViewById(R.id.oct);
        mMonth11 = (CheckBox) mainView.findViewById(R.id.nov);
        mMonth12 = (CheckBox) mainView.findViewById(R.id.dec);
        mDay1 = (CheckBox) mainView.findViewById(R.id.mon);
        mDay2 = (CheckBox) mainView.findViewById(R.id.tues);
        mDay3 = (CheckBox) mainView.findViewById(R.id.wed);
        mDay4 = (CheckBox) mainView.findViewById(R.id.thur);
        mDay5 = (CheckBox) mainView.findViewById(R.id.fri);
        mDay6 = (CheckBox) mainView.findViewById(R.id.sat);
        mDay7 = (CheckBox) mainView.findViewById(R.id.sun);

        mMonthCheckBoxs = new CheckBox[]{
                mMonth1, mMonth2, mMonth3, mMonth4, mMonth5, mMonth6, mMonth7, mMonth8, mMonth9, mMonth10, mMonth11, mMonth12
        };

        mDayCheckBoxs = new CheckBox[]{
                mDay1, mDay2, mDay3, mDay4, mDay5, mDay6, mDay7
        };

        // These loops run over the data arrays, not the checkbox arrays. A month array longer than
        // 12, or a day array longer than 7, would overrun the checkboxes, and a null element would
        // fail when unboxed for setChecked.
        for (int i = 0; i < mMonth.length; i++) {
            mMonthCheckBoxs[i].setChecked(mMonth[i]);
        }
        for (int i = 0; i < mDay.length; i++) {
            mDayCheckBoxs[i].setChecked(mDay[i]);
        }

    }

    private void initParentView() {
        setActionBarTitle(R.string.apply_day_profile);
        setActionBarRightButton(getString(R.string.text_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击下一步保存已经编辑的数据
                if (checkData()) {
                    //在整年表中加入对应的月和日
                    addMonthAndDayData();
                    //保存在课应用日计划中
                    Intent intent = new Intent();
                    // The bean receives mMonth and mDay only after addMonthAndDayData has
                    // refreshed them from the checkboxes.
                    mTouDayProfileBean.setMonth(mMonth);
                    mTouDayProfileBean.setDay(mDay);
                    mTouDayProfileBean.setSpecialDayBeans(mSpecialDayBeans);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(DATA, mTouDayProfileBean);
                    bundle.putSerializable(TEMP, mAllMonthAndDay);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Saving is refused with a toast when checkData fails, and the screen stays
                    // open.
                    ToastUtils.showToast(getContext(), R.string.job_is_not_finished);
                }
            }
        });
    }

    /**
     * 把勾选的月和日写入日计划和整年表
     */
    protected void addMonthAndDayData() {
        // The cells of the previous selection are cleared first, which must happen before mMonth
        // and mDay are overwritten below. For example, a profile that had January with Monday and
        // is now set to February with Monday clears cell [0][0] here and sets [1][0] in the last
        // loop.
        for (int i = 0; i < mMonth.length; i++) {
            for (int j = 0; j < mDay.length; j++) {
                if (mMonth[i] && mDay[j]) {
                    mAllMonthAndDay.getTemps()[i][j] = false;
                }
            }
        }
        for (int i = 0; i < mMonth.length; i++) {
            mMonth[i] = mMonthCheckBoxs[i].isChecked();
        }
        for (int j = 0; j < mDay.length; j++) {
            mDay[j] = mDayCheckBoxs[j].isChecked();
        }
        // Every checked month is crossed with every checked weekday, so two months and three
        // weekdays mark six cells.
        for (int i = 0; i < mMonth.length; i++) {
            if (mMonthCheckBoxs[i].isChecked()) {
                for (int j = 0; j < mDay.length; j++) {
                    if (mDayCheckBoxs[j].isChecked()) {
                        mAllMonthAndDay.getTemps()[i][j] = true;
                    }
                }
            }
        }
    }


    /**
     * 检测数据
     *
     * @return 有特殊日或至少勾选了一个月和一天时返回true
     */
    protected boolean checkData() {
        //如果特殊日列表为0，至少要勾选一天
        if (mSpecialDayBeans.size() == 0) {
            // With no special days, a checked month is not enough on its own; at least one weekday
            // must also be checked. Checking only March therefore returns false.
            for (int i = 0; i < mMonthCheckBoxs.length; i++) {
                if (mMonthCheckBoxs[i].isChecked()) {
                    for (int j = 0; j < mDayCheckBoxs.length; j++) {
                        if (mDayCheckBoxs[j].isChecked()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        // Any special day makes the profile valid, even when no month or weekday is checked.
        return true;
    }

    /**
     * 从intent获取传过来的参数
     */
    private void initData() {
        Intent intent = getIntent();
        // Either extra may be missing, as when a new profile is created, and each null is replaced
        // with an empty default below.
        mTouDayProfileBean = (TouDayProfileBean) intent.getSerializableExtra(DATA);
        mAllMonthAndDay = (MonthAndDay) intent.getSerializableExtra(TEMP);
        //判断是新建年表还是编辑年表，如果是编辑年表获取传过来的参数
        if (mTouDayProfileBean == null) {
            //新建的时候，先实例化一个日计划
            mTouDayProfileBean = new TouDayProfileBean();
        } else {
            //集合
            mSpecialDayBeans = mTouDayProfileBean.getSpecialDayBeans();
            // An existing profile supplies its special days and selections, and any of these that
            // is null still gets a default further down.
            mMonth = mTouDayProfileBean.getMonth();
            mDay = mTouDayProfileBean.getDay();
        }
        //新建

        if (mAllMonthAndDay == null) {
            mAllMonthAndDay = new MonthAndDay();
            //初始化整年表的日期数组
            mAllMonthAndDay.setTemps(new Boolean[12][7]);
            //初始化整年表的日期数组
            for (int i = 0; i < mAllMonthAndDay.getTemps().length; i++) {
                for (int j = 0; j < mAllMonthAndDay.getTemps()[i].length; j++) {
                    mAllMonthAndDay.getTemps()[i][j] = false;
                }
            }
        }
        if (mSpecialDayBeans == null) {
            //集合
            mSpecialDayBeans = new ArrayList<>();
        }

        if (mMonth == null) {
            //月份
            mMonth = new Boolean[12];
            // For the same reason, null elements would fail when unboxed in initMonthAndDay and
            // addMonthAndDayData.
            for (int i = 0; i < mMonth.length; i++) {
                mMonth[i] = false;
            }
        }
        if (mDay == null) {
            mDay = new Boolean[7];
            //日
            for (int i = 0; i < mDay.length; i++) {
                mDay[i] = false;
            }

        }
    }

    /**
     * 名称不能为空，日期和名称不能重复
     *
     * @return 参数有效时返回true
     */
    private boolean checkArgs(int month, int day, String name, boolean flag, int index) {
        //不能有重复的日期
        //如果重名了
        //1.如果是新建，那么不可以
        //2.如果是修改，那么id必须和修改的ID一样
        if ("".equals(name)) {
            return false;
        }

        for (int i = 0; i < mSpecialDayBeans.size(); i++) {

            // Date and name are checked separately, so two entries with different names can still
            // clash on month and day. Editing entry 2 while keeping its own date passes, but
            // moving it onto the date of entry 0 returns false.
            if ((month == mSpecialDayBeans.get(i).getMonth()) && (day == mSpecialDayBeans.get(i).getDay())) {
                if (flag) {
                    return false;
                } else if (index != i) {
                    return false;
                }
            }
            if (name.equals(mSpecialDayBeans.get(i).getName())) {
                if (flag) {
                    return false;
                } else if (index != i) {
                    return false;
                }
            }

        }
        return true;
    }

    private void initView() {
        // 添加日期
        mAddDay = (ImageView) mainView.findViewById(R.id.add_day);
        mAddDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出对话框
                MessageDialog addPicker = PickerDialogs.showSpecialDayDialog(SetTouApplyDayProfileActivity.this, null, new PickerDialogs.SpecialDayCallback() {
                    @Override
                    public boolean onSpecialDayConfirmed(View view, int month, int day, String name) {
                        // Index 0 is ignored here, because flag true treats every match as a
                        // conflict.
                        if (checkArgs(month, day, name, true, 0)) {
                            //把完成按钮隐藏
                            if (mCancelDay.isShown()) {
                                mDeleteDay.setVisibility(View.VISIBLE);
                                mCancelDay.setVisibility(View.GONE);
                                for (TouSpecialDayBean touSpecialDayBean : mSpecialDayBeans) {
                                    touSpecialDayBean.setIndex(0);
                                }
                            }
                            // The delete button is shown because the list now holds at least one
                            // entry.
                            mSpecialDayBeans.add(new TouSpecialDayBean(month, day, name));
                            mDeleteDay.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(getContext(), R.string.value_is_not_reasonable);
                            // Returning false reports the rejected input to PickerDialogs, while
                            // true reports that the entry was accepted.
                            return false;
                        }
                        return true;
                    }
                });
                addPicker.setTitleText(getString(R.string.special_day));
                addPicker.show();
            }
        });

        //删除日期按钮
        mDeleteDay = (ImageView) mainView.findViewById(R.id.delete_day);
        mDeleteDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏删除按钮
                mDeleteDay.setVisibility(View.GONE);
                mCancelDay.setVisibility(View.VISIBLE);
                // Delete mode marks every entry with index 1 and attaches a fresh adapter built
                // over the marked list. The done button reverses this by setting index 0.
                for (TouSpecialDayBean touSpecialDayBean : mSpecialDayBeans) {
                    touSpecialDayBean.setIndex(1);
                }
                //刷新适配器
                mAdapter = new SpecialDayAdapter(getContext(), mSpecialDayBeans);
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();


            }
        });
        // The delete button is offered only when there is something to delete.
        if ((mSpecialDayBeans == null) || (mSpecialDayBeans.isEmpty())) {
            // 隐藏删除按钮
            mDeleteDay.setVisibility(View.GONE);
        } else {
            mDeleteDay.setVisibility(View.VISIBLE);
        }

        // 完成按钮
        mCancelDay = (TextView) mainView.findViewById(R.id.Cancel_day);
        mCancelDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示删除按钮
                mDeleteDay.setVisibility(View.VISIBLE);
                // 完成按钮
                mCancelDay.setVisibility(View.GONE);
                // 把列表变回之前的状态
                for (TouSpecialDayBean touSpecialDayBean : mSpecialDayBeans) {
                    touSpecialDayBean.setIndex(0);
                }
                //刷新适配器
                mAdapter = new SpecialDayAdapter(getContext(), mSpecialDayBeans);
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });

        mListView = (ListView) mainView.findViewById(R.id.list_view);
        // 适配器
        mAdapter = new SpecialDayAdapter(getContext(), mSpecialDayBeans);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // 点击弹出弹框
                PickerDialogs.showSpecialDayDialog(SetTouApplyDayProfileActivity.this, mSpecialDayBeans.get(position), new PickerDialogs.SpecialDayCallback() {
                    @Override
                    public boolean onSpecialDayConfirmed(View view, int month, int day, String name) {
                        if (checkArgs(month, day, name, false, position)) {
                            // The entry is changed in place only after validation, so a rejected
                            // edit leaves it untouched.
                            mSpecialDayBeans.get(position).setName(name);
                            mSpecialDayBeans.get(position).setMonth(month);
                            mSpecialDayBeans.get(position).setDay(day);
                            mAdapter.notifyDataSetChanged();
                            return true;
                        }
                        return false;
                    }
                }).show();
            }
        });
        //信息图标弹出框
        mainView.findViewById(R.id.info_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = getString(R.string.dialog_set_tou_apply_day_profile);
                // Shows the help text in a tip popup anchored to the tapped info icon.
                TipPopup.showTipAtLocation(getContext(), text, TipPopup.ArrowPosition.DOWN_RIGHT, false, view, 0, 0, true);
            }
        });
    }

    @Override
    public void getMessage(ResponseBean message) {

    }

}
