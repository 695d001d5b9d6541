/*
 * Shows and edits a device's time-of-use day profiles, held in mTouDayProfileBeans and shown in a
 * ListView. On creation it asks the SDK helper for the profile list; the list reply gives one
 * TouListBean per title, and each detail reply converts one profile, appends it and asks for the
 * next unsent title, so profiles load one at a time. Adding and editing go through
 * SetTouDayProfileActivity, whose result adds or replaces a bean. Saving is a similar chain: all
 * save flags are cleared, the first bean is sent, and each success reply marks one bean saved and
 * sends the next unsaved one.
 */
package com.app.owon.setting.tariff;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.TouDayProfileAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;
import com.symerex.response.CommandBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.MonthAndDay;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.TouDayProfileBean;
import owon.sdk.entity.TouDayProfileReturnBean;
import owon.sdk.entity.TouListBean;
import owon.sdk.entity.TouListReturnBean;
import owon.sdk.entity.TouPriceBean;
import owon.sdk.entity.TouSpecialDayBean;
import owon.sdk.entity.TouTimePeriodBean;
import owon.sdk.util.DeviceManager3;

public class DayProfileListActivity extends BaseActionBarActivity {

    private ListView mListView;

    private TouDayProfileAdapter mTouDayProfileListAdapter;

    /**
     * Backing list shared with the adapter; each bean's id is kept equal to its 1-based position,
     * which onActivityResult relies on when it replaces an edited bean at id - 1.
     */
    private List<TouDayProfileBean> mTouDayProfileBeans;

    private View mMainView;

    private CommandBuilder mSocketAPI;

    /**
     * Price definitions passed in by the caller under PRICES; detail replies look up a period's
     * colour and label here by matching the period label to a price id.
     */
    private ArrayList<TouPriceBean> mTouPriceBeans;

    private View popWindow;

    private TextView popMessage;

    /**
     * One entry per title from the list reply; its send flag records which profiles have already
     * been requested, which drives the one-at-a-time detail fetch.
     */
    private List<TouListBean> mTouListBeans;

    /**
     * Coverage grid of 12 months by 7 weekdays, set to true where some profile applies; checkData
     * reports every false cell before saving.
     */
    private MonthAndDay mAllMonthAndDay;

    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE = 2;

    public static final String PRICES = "tou_prices";
    public static final String DATA = "day_profile";
    public static final String TEMP = "month_and_day";

    /**
     * True while the list is in delete mode; toggled by deleteBtn and cleared when the plus footer
     * is tapped or the last profile is deleted.
     */
    public boolean isDelete = false;

    public TextView deleteBtn;

    @Override
    public View setMainContainer() {
        mMainView = LayoutInflater.from(this).inflate(R.layout.tou_day_profile_list_layout, null);
        return mMainView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mSocketAPI must exist before initView, which hands it to the adapter.
        initDialog();
        initData();
        initView();
        initParentView();
        mowonsdkutil=new DeviceManager3(this);
        // Starts the load chain; the reply arrives in getMessage as code 1064.
        mowonsdkutil.getTouDayProfileList();
    }

    private void initData() {
        mTouPriceBeans = (ArrayList<TouPriceBean>) getIntent().getSerializableExtra(PRICES);
        mTouDayProfileBeans = new ArrayList<TouDayProfileBean>();
        mAllMonthAndDay = new MonthAndDay();
        // A new Boolean array holds nulls, so every cell is set to false below; checkData unboxes
        // these values and needs none left null.
        mAllMonthAndDay.setTemps(new Boolean[12][7]);
        for (int i = 0; i < mAllMonthAndDay.getTemps().length; i++) {
            for (int j = 0; j < mAllMonthAndDay.getTemps()[i].length; j++) {
                mAllMonthAndDay.getTemps()[i][j] = false;
            }
        }
        mTouListBeans = new ArrayList<>();
    }

    private void initParentView() {
        setActionBarTitle(R.string.set_tou_day_profile);
        View editView = LayoutInflater.from(getContext()).inflate(R.layout.base_action_bar_edit_btn, null);
        deleteBtn = (TextView) editView.findViewById(R.id.delete_btn);
        View saveBtn = editView.findViewById(R.id.save_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing on an empty list, so delete mode can only be entered when there is
                // something to delete.
                if (mTouDayProfileBeans.size() > 0) {
                    for (int j = 0; j < mTouDayProfileBeans.size(); j++) {
                        // Every row's index is flipped together: 1 while entering delete mode, 0
                        // when leaving it. IsDelete treats index 1 or 2 as delete mode.
                        if (!isDelete) {
                            mTouDayProfileBeans.get(j).setIndex(1);
                        } else {
                            mTouDayProfileBeans.get(j).setIndex(0);
                        }
                    }
                    if (!isDelete) {
                        isDelete = true;
                        deleteBtn.setText(R.string.text_cancel);
                    } else {
                        isDelete = false;
                        deleteBtn.setText(R.string.text_delete);
                    }
                    // A new adapter is set rather than notifying the old one, so every row is
                    // rebuilt with its new index.
                    mTouDayProfileListAdapter = new TouDayProfileAdapter(DayProfileListActivity.this, mTouDayProfileBeans, mHandler, mSocketAPI);
                    mListView.setAdapter(mTouDayProfileListAdapter);
                }
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gaps in month/weekday coverage do not block saving; they are shown in a dialog
                // whose confirm button saves anyway.
                List<String> messages = checkData();
                if (messages.isEmpty()) {
                    if (mTouDayProfileBeans.size() > 0) {
                        // Save flags must be cleared first, because each 1067 success reply marks
                        // the first unsaved bean and sends the next one.
                        reset();
                        sendSaveRequest(mTouDayProfileBeans.get(0));
                    } else {
                        ToastUtils.showToast(getContext(), R.string.no_data);
                    }
                } else {
                    showAlertDialog(messages);
                }
            }
        });

        setActionBarRightView(editView);
    }

    private void showAlertDialog(List<String> messages) {
        // Confirming runs the same save steps as the save button when there are no gaps; the
        // dialog is dismissed either way.
        final MessageDialog dialog = new MessageDialog(getContext(), R.style.MyDialog, R.layout.dialog_custom_special);
        dialog.showCenterMessages(getContext(), messages);
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTouDayProfileBeans.size() > 0) {
                    reset();
                    sendSaveRequest(mTouDayProfileBeans.get(0));
                } else {
                    ToastUtils.showToast(getContext(), R.string.no_data);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Marks every profile unsaved so the save chain in getMessage starts from the first bean and
     * walks the whole list.
     */
    public void reset() {
        for (TouDayProfileBean bean : mTouDayProfileBeans) {
            bean.setSave(false);
        }
    }

    /**
     * True when any row has index 1 or 2; row taps that open the editor are ignored while this
     * holds.
     */
    public boolean IsDelete() {
        for (int i = 0; i < mTouDayProfileBeans.size(); i++) {
            if (mTouDayProfileBeans.get(i).getIndex() == 1 || mTouDayProfileBeans.get(i).getIndex() == 2) {
                return true;
            }
        }
        return false;
    }


    /**
     * 返回的是没有选中的月份和天
     */
    protected List<String> checkData() {
        // Each month with uncovered weekdays yields one line: the month name, the R.string.maohao
        // text, then the uncovered weekday names each followed by "/". For example, January
        // missing Monday and Tuesday gives "<January><maohao><Mon>/<Tue>/", and the trailing "/"
        // is cut off. Months with every weekday covered add nothing, because their text then holds
        // no "/".
        List<String> lost = new ArrayList<>();
        for (int i = 0; i < mAllMonthAndDay.getTemps().length; i++) {
            String mss = getMonth(i + 1) + getString(R.string.maohao);
            for (int j = 0; j < mAllMonthAndDay.getTemps()[i].length; j++) {
                if (!mAllMonthAndDay.getTemps()[i][j]) {
                    mss += getWeek(j + 1) + "/";
                }
            }
            if (mss.contains("/")) {
                lost.add(mss.substring(0, mss.length() - 1));
            }
        }
        return lost;
    }

    /**
     * Maps a 1-based month number to its localised name; any other number gives the R.string.none
     * text.
     */
    private String getMonth(int index) {
        switch (index) {
            case 1:
                return getString(R.string.january);
            case 2:
                return getString(R.string.february);
            case 3:
                return getString(R.string.march);
            case 4:
                return getString(R.string.april);
            case 5:
                return getString(R.string.may);
            case 6:
                return getString(R.string.june);
            case 7:
                return getString(R.string.july);
            case 8:
                return getString(R.string.august);
            case 9:
                return getString(R.string.september);
            case 10:
                return getString(R.string.october);
            case 11:
                return getString(R.string.november);
            case 12:
                return getString(R.string.december);
            default:
                return getString(R.string.none);
        }
    }

    /**
     * Maps 1-based weekday numbers, Monday = 1 to Sunday = 7, to localised short names; any other
     * number gives the R.string.none text. The order matches the columns of mAllMonthAndDay.
     */
    private String getWeek(int index) {
        switch (index) {
            case 1:
                return getString(R.string.mon);
            case 2:
                return getString(R.string.tues);
            case 3:
                return getString(R.string.wed);
            case 4:
                return getString(R.string.thur);
            case 5:
                return getString(R.string.fri);
            case 6:
                return getString(R.string.sat);
            case 7:
                return getString(R.string.sun);
            default:
                return getString(R.string.none);
        }
    }

    /**
     * The reply comes back as code 1067, which continues the save chain.
     */
    private void sendSaveRequest(TouDayProfileBean touDayProfileBean) {
        mowonsdkutil.setTouDayProfile(touDayProfileBean);
    }

    private void initView() {
        mListView = (ListView) mMainView.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing in delete mode. Otherwise the tapped profile, the coverage grid
                // and the prices are passed to the editor.
                if (!IsDelete()) {
                    Intent intent = new Intent(DayProfileListActivity.this, SetTouDayProfileActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(DATA, (Serializable) mTouDayProfileBeans.get(position));
                    bundle.putSerializable(TEMP, mAllMonthAndDay);
                    bundle.putSerializable(PRICES, mTouPriceBeans);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE);
                }

            }
        });

        final View plus = LayoutInflater.from(this).inflate(R.layout.plus_layout, null);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a profile always leaves delete mode first. No DATA entry is sent, unlike
                // when a row is tapped.
                for (int i = 0; i < mTouDayProfileBeans.size(); i++) {
                    mTouDayProfileBeans.get(i).setIndex(0);
                }
                isDelete = false;
                deleteBtn.setText(R.string.text_delete);

                Intent intent = new Intent(DayProfileListActivity.this, SetTouDayProfileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(TEMP, mAllMonthAndDay);
                bundle.putSerializable(PRICES, mTouPriceBeans);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        // The plus row and the hint text are added as footers before setAdapter is called below.
        mListView.addFooterView(plus);

        //底部文字标题
        popWindow = LayoutInflater.from(this).inflate(R.layout.helper_middle_left_dialog_layout, null);
        popMessage = (TextView) popWindow.findViewById(R.id.message);
        // The hint starts with the create text and becomes the "more" text once any profile
        // exists.
        popMessage.setText(getString(R.string.dialog_day_profile_list_create));
        mListView.addFooterView(popWindow);

        mTouDayProfileListAdapter = new TouDayProfileAdapter(DayProfileListActivity.this, mTouDayProfileBeans, mHandler, mSocketAPI);
        mListView.setAdapter(mTouDayProfileListAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying RESULT_CODE are applied. The returned coverage grid replaces the
        // local one even when the returned profile is null.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            TouDayProfileBean dayProfile = (TouDayProfileBean) data.getSerializableExtra(DATA);
            mAllMonthAndDay = (MonthAndDay) data.getSerializableExtra(TEMP);
            if (dayProfile == null) {
                ToastUtils.showToast(getContext(), R.string.data_is_null);
            } else {
                // An id of 0 marks a new profile: it gets the next 1-based id and is appended. Any
                // other id replaces the bean at position id - 1; with three beans, a returned id
                // of 2 overwrites index 1.
                if (dayProfile.getId() == 0) {//添加
                    dayProfile.setId(mTouDayProfileBeans.size() + 1);
                    mTouDayProfileBeans.add(dayProfile);
                } else {//修改
                    mTouDayProfileBeans.set(dayProfile.getId() - 1, dayProfile);
                }
                mTouDayProfileListAdapter.notifyDataSetChanged();
            }
            if (mTouDayProfileBeans.size() > 0) {
                popMessage.setText(R.string.dialog_day_profile_list_more);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initDialog() {
        mSocketAPI = new CommandBuilder();
    }

    @Override
    public void getMessage(ResponseBean rb) {

    }

    @Override
    public void getMessage(int msg, BaseBean bean) {
        super.getMessage(msg, bean);
        // The progress dialog is dismissed for every reply code before it is handled.
        disMissMyDialog();
        switch (msg) {
            case 1064://时段配置列表
                TouListReturnBean touListReturnBean = (TouListReturnBean) bean;
                if (touListReturnBean != null && touListReturnBean.getTitle() != null) {
                    // One TouListBean is made per returned title, and only the first is requested
                    // here; each 1066 reply then requests the next one.
                    for (int i = 0; i < touListReturnBean.getTitle().length; i++) {
                        TouListBean touListBean = new TouListBean();
                        touListBean.setTitle(touListReturnBean.getTitle()[i]);
                        mTouListBeans.add(touListBean);
                    }
                    if (mTouListBeans.size() > 0) {
                        mowonsdkutil.getTouDayProfile(mTouListBeans.get(0));
                    }
                }
                break;
            case 1065:
                // A successful delete reply removes only the first bean flagged by isDelete(),
                // then renumbers every id to 1..n so ids still match positions. Removing the last
                // bean restores the create hint and leaves delete mode.
                if (bean.isResult()) { //删除返回
                    for (int i = 0; i < mTouDayProfileBeans.size(); i++) {
                        if (mTouDayProfileBeans.get(i).isDelete()) {
                            mTouDayProfileBeans.remove(i);
                            for (int k = 0; k < mTouDayProfileBeans.size(); k++) {
                                mTouDayProfileBeans.get(k).setId(k + 1);
                            }
                            if (mTouDayProfileBeans.size() == 0) {
                                popMessage.setText(R.string.dialog_day_profile_list_create);
                                if (isDelete) {
                                    isDelete = false;
                                    deleteBtn.setText(R.string.text_delete);
                                }
                            }
                            break;
                        }
                    }
                    mTouDayProfileListAdapter.notifyDataSetChanged();
                }
                break;
            case 1066://获取时段配置的详细信息
                // Marks the first unsent title as sent. Replies are taken to arrive in request
                // order, so this reply is matched to the oldest outstanding request.
                for (int i = 0; i < mTouListBeans.size(); i++) {
                    if (!mTouListBeans.get(i).isSend()) {
                        mTouListBeans.get(i).setSend(true);
                        break;
                    }
                }

                TouDayProfileReturnBean touDayProfileReturnBean = (TouDayProfileReturnBean) bean;
                TouDayProfileBean touDayProfileBean = new TouDayProfileBean();
                touDayProfileBean.setName(touDayProfileReturnBean.getPieName());
                ArrayList<TouTimePeriodBean> timePeriodBeans = new ArrayList();
                if (touDayProfileReturnBean != null && touDayProfileReturnBean.getDayStartTime() != null
                        && touDayProfileReturnBean.getDayStartTime().length > 0
                        && touDayProfileReturnBean.getDayLable() != null
                        && touDayProfileReturnBean.getDayLable().length > 0) {
                    // Each start time begins a period that ends at the next start time; the last
                    // period ends at 24 * 60 = 1440. For starts [0, 480, 1200] this gives the
                    // periods 0–480, 480–1200 and 1200–1440.
                    for (int i = 0; i < touDayProfileReturnBean.getDayStartTime().length; i++) {
                        TouTimePeriodBean timePeriodBean = new TouTimePeriodBean();
                        timePeriodBean.setStartTime(touDayProfileReturnBean.getDayStartTime()[i]);
                        if (i == touDayProfileReturnBean.getDayStartTime().length - 1) {
                            timePeriodBean.setEndTime(24 * 60);
                        } else {
                            timePeriodBean.setEndTime(touDayProfileReturnBean.getDayStartTime()[i + 1]);
                        }
                        timePeriodBean.setId(touDayProfileReturnBean.getDayLable()[i]);
                        // The period's label is matched against the price ids; when nothing
                        // matches, the period has no colour or name set.
                        for (int j = 0; j < mTouPriceBeans.size(); j++) {
                            if (touDayProfileReturnBean.getDayLable()[i] == mTouPriceBeans.get(j).getId()) {
                                timePeriodBean.setColor(mTouPriceBeans.get(j).getColor());
                                timePeriodBean.setName(mTouPriceBeans.get(j).getLable());
                                break;
                            }
                        }
                        timePeriodBeans.add(timePeriodBean);
                    }
                    touDayProfileBean.setTimePeriodBeans(timePeriodBeans);

                    int[] month = touDayProfileReturnBean.getMonth();
                    int[] week = touDayProfileReturnBean.getWeek();
                    Boolean[] monthArray = new Boolean[12];
                    Boolean[] weekArray = new Boolean[7];
                    // The flags start false so unselected months and days are false rather than
                    // null.
                    for (int i = 0; i < monthArray.length; i++) {
                        monthArray[i] = false;
                    }
                    for (int i = 0; i < weekArray.length; i++) {
                        weekArray[i] = false;
                    }

                    if (month != null) {
                        for (int i = 0; i < month.length; i++) {
                            // Month and week values are 1-based and are used as index - 1. Values
                            // of zero or below are skipped, so zero can pad the reply arrays.
                            if (month[i] > 0) {
                                monthArray[month[i] - 1] = true;
                            } else {
                                continue;
                            }
                        }
                    }

                    if (week != null) {
                        for (int i = 0; i < week.length; i++) {
                            if (week[i] > 0) {
                                weekArray[week[i] - 1] = true;
                            } else {
                                continue;
                            }
                        }
                    }
                    touDayProfileBean.setMonth(monthArray);
                    touDayProfileBean.setDay(weekArray);

                    // Every pair of this profile's months and weekdays is marked in the shared
                    // coverage grid. Flags already set by other profiles stay set.
                    if (month != null && week != null) {
                        for (int i = 0; i < month.length; i++) {
                            for (int j = 0; j < week.length; j++) {
                                if (month[i] > 0 && week[j] > 0) {
                                    mAllMonthAndDay.getTemps()[month[i] - 1][week[j] - 1] = true;
                                }
                            }
                        }
                    }

                    ArrayList<TouSpecialDayBean> specialDayBeans = new ArrayList();
                    if (touDayProfileReturnBean.getSpecialLable() != null && touDayProfileReturnBean.getSpecialLable().length > 0
                            && touDayProfileReturnBean.getSpecialDate() != null && touDayProfileReturnBean.getSpecialDate().length > 0) {
                        for (int i = 0; i < touDayProfileReturnBean.getSpecialLable().length; i++) {
                            TouSpecialDayBean specialDayBean = new TouSpecialDayBean();
                            specialDayBean.setName(touDayProfileReturnBean.getSpecialLable()[i]);
                            // Special dates are packed as month * 100 + day, so 1225 gives month
                            // 12, day 25.
                            specialDayBean.setMonth(touDayProfileReturnBean.getSpecialDate()[i] / 100);
                            specialDayBean.setDay(touDayProfileReturnBean.getSpecialDate()[i] % 100);
                            specialDayBeans.add(specialDayBean);
                        }
                        touDayProfileBean.setSpecialDayBeans(specialDayBeans);
                    }
                    // Loaded profiles get ids in arrival order, matching their list positions.
                    touDayProfileBean.setId(mTouDayProfileBeans.size() + 1);
                    mTouDayProfileBeans.add(touDayProfileBean);
                } else {
                    ToastUtils.showToast(getContext(), R.string.no_data);
                }

                mTouDayProfileListAdapter.notifyDataSetChanged();
                // Asks for the next title whose send flag is still false. When none is left, the
                // load chain ends.
                for (int i = 0; i < mTouListBeans.size(); i++) {
                    if (!mTouListBeans.get(i).isSend()) {
                        mowonsdkutil.getTouDayProfile(mTouListBeans.get(i));
                        break;
                    }
                }

                if (mTouDayProfileBeans.size() > 0) {
                    popMessage.setText(R.string.dialog_day_profile_list_more);
                }

                break;
            case 1067://保存时段配置的详细信息
                // A failed save reply stops the chain and leaves the remaining beans unsaved.
                if (bean.isResult()) {
                    for (int i = 0; i < mTouDayProfileBeans.size(); i++) {
                        // Marks the first unsaved bean as saved. The success toast shows only when
                        // that bean is the last in the list, that is, when the whole chain is
                        // done.
                        if (!mTouDayProfileBeans.get(i).isSave()) {
                            mTouDayProfileBeans.get(i).setSave(true);
                            if (i != mTouDayProfileBeans.size() - 1) {
                                break;
                            }
                            ToastUtils.showToast(getContext(), R.string.save_success);
                            break;
                        }
                    }
                    // Sends the next unsaved bean. Its reply re-enters this case, so beans are
                    // saved one at a time in list order.
                    for (int i = 0; i < mTouDayProfileBeans.size(); i++) {
                        if (!mTouDayProfileBeans.get(i).isSave()) {
                            sendSaveRequest(mTouDayProfileBeans.get(i));
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Given to every adapter instance. Message 10031 shows the application error toast, and other
     * codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10031:
                    ToastUtils.showToast(DayProfileListActivity.this, R.string.application_error);
                    break;
            }
        }
    };

}
