/*
 * Shows and edits a camera channel's weekly recording plan. It fetches the plan through the shared
 * session and turns each day's time ranges into entries. In each entry the hour field holds a
 * week-day bit mask, and the minute and second fields hold start and end as hhmm numbers. Entries
 * with equal ranges are merged and then shifted by the stored time zone for display, and handler
 * message 40024 pushes the list and the mode flag into the adapter. Deleting runs the other way:
 * the remaining entries are converted back, packed per day into a new plan object, written to the
 * device and fetched again.
 */
package com.app.owon.wholeallyVideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.VideoScheduleAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.devicelist.SessionHolder;
import com.app.owon.util.TimeUtils;
import com.app.owon.wholeallyVideo.model.TimeOfDay;
import com.symerex.response.ResponseParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmevex.qysdk.QYSession;
import com.evmevex.qysdk.QYSetChannelRecordPan;

import java.util.ArrayList;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.PrefsStore;

public class VideoScheduleListActivity extends BaseActionBarActivity
        implements View.OnClickListener {
    /**
     * Channel whose plan is shown. It is read from the "channelID" extra and passed to every
     * query, every write and every setting screen started here.
     */
    private long mCurrentChannelNo;
    /**
     * Display entries: hour is the week-day mask (0x01 for day index 0 up to 0x40 for index 6),
     * minute is the start and second is the end as hhmm, e.g. 830 for 08:30. A new list replaces
     * it after each successful query that found ranges.
     */
    private ArrayList<TimeOfDay> mVideoScheduleList;
    public ListView editListView;
    private PullToRefreshListView mPullToRefreshListView;
    private VideoScheduleAdapter mVideoScheduleListAdapter;
    /**
     * True in normal mode, where the right button reads delete and item taps open the editor.
     * False while the button reads cancel. It is handed to the adapter with every 40024 message.
     */
    private boolean isDelete = true;
    public static final String DEVICEID = "VideoScheduleList";
    private Context mContext;
    /**
     * Static and copied from SessionHolder in onCreate, so every instance of this screen talks
     * through the same session.
     */
    private static QYSession mSession;
    private TextView mEdit;
    private TextView title_tv;
    private PrefsStore mSharePreferenceUtil;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Dismisses the progress dialog and shows the current list. The first time, it
                // creates the adapter. Later it reuses the adapter and hands it the list again,
                // because mVideoScheduleList is reassigned after each query.
                case 40024: {
                    disMissMyDialog();
                    if (mVideoScheduleListAdapter == null) {
                        mVideoScheduleListAdapter = new VideoScheduleAdapter(getContext(),
                                mVideoScheduleList, isDelete);
                        editListView.setAdapter(mVideoScheduleListAdapter);
                    } else {
                        mVideoScheduleListAdapter.setDeleteMode(isDelete);
                        mVideoScheduleListAdapter.setItems(mVideoScheduleList);
                        mVideoScheduleListAdapter.notifyDataSetChanged();
                    }
                    break;
                }

                // Only stops the pull-to-refresh spinner.
                case 40016:
                    mPullToRefreshListView.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(getResources().getString(R.string.edit_x3_list), false);
        setActionBarRightButton(getResources().getString(R.string.text_delete), this);

        mSession = SessionHolder.session;
        Intent intent = getIntent();
        // The extra is unboxed from Long, so a missing "channelID" makes this line throw a
        // NullPointerException.
        mCurrentChannelNo = (Long) intent.getSerializableExtra("channelID");
        mVideoScheduleList = new ArrayList<TimeOfDay>();
        mContext = getContext();
        mSharePreferenceUtil = new PrefsStore(mContext, "owon_info");
        findView();
        initView();
        showMyDialog();//创建进度对话框
        // onResume runs right after onCreate and queries as well, so on first start the plan is
        // requested twice.
        getChannelScheduleList();
    }

    @Override
    protected void onResume() {
        // Reloads the plan whenever the screen comes back to the front. This is how changes made
        // in the setting screen, which is started for a result, reach this list.
        getChannelScheduleList();
        super.onResume();
    }

    /**
     * @description initialization of the title layout, the add footer and the schedule list
     */
    private void findView() {
        mEdit = (TextView) findViewById(R.id.right_tv);
        mEdit.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        // Footer row that opens the setting screen in add mode (flag 0) with the channel number
        // and the whole current plan list.
        View plus_v = LayoutInflater.from(VideoScheduleListActivity.this).inflate(
                R.layout.plus_layout, null);
        plus_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoScheduleListActivity.this,
                        VideoScheduleSettingActivity.class);
                intent.putExtra("flag", 0);
                intent.putExtra("channelNo",mCurrentChannelNo);
                Bundle bundle=new Bundle();
                bundle.putSerializable("planList",mVideoScheduleList);
                intent.putExtras(bundle);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        mPullToRefreshListView.setSystemUiVisibility(View.VISIBLE);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME |
                                DateUtils.FORMAT_SHOW_DATE |
                                DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull gives the same query as onCreate and onResume; the callback ends the
                // spinner.
                getChannelScheduleList();
            }
        });
        editListView = mPullToRefreshListView.getRefreshableView();
        editListView.addFooterView(plus_v);
        // Opens the setting screen in edit mode (flag 1), but only while isDelete is true. List
        // position 1 is sent as plan index 0, so the position is lowered by one.
        editListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (isDelete) {
                    Intent intent = new Intent(VideoScheduleListActivity.this,
                            VideoScheduleSettingActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("position",position-1);
                    intent.putExtra("channelNo",mCurrentChannelNo);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("planList",mVideoScheduleList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                }
            }
        });
    }


    private void initView() {
        // Starts with no adapter; the first 40024 message sets the real one.
        editListView.setAdapter(null);
        title_tv.setText(getResources().getString(R.string.video_schedule));
    }

    @Override
    public View setMainContainer() {

        return getLayoutInflater().inflate(
                R.layout.z_video_schedule_list_layout_content, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The list is reloaded by onResume when the setting screen finishes, so nothing else is
        // done with the result here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getMessage(ResponseBean message) {

    }

    @Override
    public void getMessage(int event, BaseBean bean) {

        super.getMessage(event, bean);
    }

    @Override
    public void onClick(View v) {
        // Flips between normal and delete mode and updates the button text. It then re-sends
        // 40024, so the adapter picks up the new mode without a new query.
        switch (v.getId()) {
            case R.id.right_tv:
                if (isDelete) {
                    isDelete = false;
                    mEdit.setText(R.string.text_cancel);
                } else {
                    isDelete = true;
                    mEdit.setText(R.string.text_delete);
                }
                mHandler.sendEmptyMessage(40024);
                break;
            default:
                break;
        }
    }

    /**
     * @description change the time string 00:00 to 00*100+00
     */
    private int timeStringToInt(String time) {
        // Example: "08:30" gives 8 * 100 + 30 = 830. A string without ":" makes indexOf return -1,
        // and substring then throws.
        int index = time.indexOf(":");
        return Integer.valueOf(time.substring(0, index)) * 100
                + Integer.valueOf(time.substring(index + 1, time.length()));
    }

    /**
     * @description queries the Evmevex record plan of the channel and refreshes the list
     */
    private void getChannelScheduleList() {
        // The callback stops the refresh spinner first, whatever the result. A negative errCode
        // only dismisses the dialog and leaves the shown list unchanged.
        mSession.QueryChannelRecordPlan(mCurrentChannelNo, new QYSession.OnQueryChannelRecordPlan() {
            @Override
            public void on(int errCode, QYSetChannelRecordPan pan) {
                mPullToRefreshListView.onRefreshComplete();
                if (errCode >= 0) {
                    if (null != mVideoScheduleList) {
                        mVideoScheduleList.clear();
                    }
                    // One entry per range per day, so a range used on three days gives three
                    // entries before merging.
                    ArrayList<TimeOfDay> clocks = new ArrayList<>();
                    for (int i = 0; i < pan.getDays().length; i++) {
                        for (int k = 0; k < pan.getDays()[i].getPlanTimeCount(); k++) {
                            TimeOfDay clock = new TimeOfDay();
                            /**Plan time*/
                            clock.setHour(1 << i);//week day bit of the plan day
                            clock.setMinute(timeStringToInt(pan.getDays()[i].getTimes()[k].start));
                            clock.setSecond(timeStringToInt(pan.getDays()[i].getTimes()[k].end));
                            clocks.add(clock);
                        }
                    }
                    // With no ranges, the list stays cleared and 40024 shows an empty list.
                    // Otherwise merging and the time zone shift build the new list.
                    if (clocks.size() != 0) {
                        mVideoScheduleList = compareDate(clocks);
                    } else {
                        disMissMyDialog();
                    }
                    mHandler.sendEmptyMessage(40024);
                } else {
                    disMissMyDialog();
                }
            }
        });
    }

    /**
     * @description the schedules with the same start-time and end-time are combined
     */
    private ArrayList<TimeOfDay> compareDate(ArrayList<TimeOfDay> beforeDate) {
        // For each input entry, looks for an already merged entry with the same start and end. If
        // one exists, the entry's day bits are added to its mask unless the mask already holds
        // them all; if not, a copy is appended. Example: Monday 0x01 0800-1000 and Tuesday 0x02
        // 0800-1000 become one entry with mask 0x03.
        ArrayList<TimeOfDay> afterDate = new ArrayList<TimeOfDay>();
        for (int i = 0; i < beforeDate.size(); i++) {
            boolean isExist = false; //combined flag
            // 65535 means no merged entry with this range has been found yet.
            int index = 65535;    //index in afterDate
            // The range comparison always succeeds when j equals i, so whether index gets set
            // depends only on afterDate.
            for (int j = 0; j < beforeDate.size(); j++) {
                if (beforeDate.get(i).getMinute() == beforeDate.get(j).getMinute()
                        && beforeDate.get(i).getSecond() == beforeDate.get(j).getSecond()) {
                    for (int k = 0; k < afterDate.size(); k++) {
                        if (beforeDate.get(i).getMinute() == afterDate.get(k).getMinute()
                                && beforeDate.get(i).getSecond() == afterDate.get(k).getSecond()) {
                            index = k;
                            isExist = true;
                            break;
                        }
                    }
                }
                if (index == 65535) {
                    continue;
                }
                // True when every day bit of the entry is already in the merged mask, e.g. mask
                // 0x03 and entry 0x02, so nothing is added.
                if (compareWeekIsExist(
                        afterDate.get(index).getHour(),
                        beforeDate.get(i).getHour())) {
                    break;
                } else {
                    afterDate.get(index).setHour(afterDate.get(index).getHour()
                            + beforeDate.get(i).getHour());
                    break;
                }
            }
            if (!isExist) {
                TimeOfDay afterClock = new TimeOfDay();
                afterClock.setHour(beforeDate.get(i).getHour());
                afterClock.setMinute(beforeDate.get(i).getMinute());
                afterClock.setSecond(beforeDate.get(i).getSecond());
                afterDate.add(afterClock);
            }
        }
        return subpackageTime(afterDate);
    }

    /**
     * @description shifts the schedules by the time zone offset; a schedule that then
     * crosses midnight is split in two
     */
    private ArrayList<TimeOfDay> subpackageTime(ArrayList<TimeOfDay> beforeDate) {
        int startHour, startMinute, endHour, endMinute, week;
        ArrayList<TimeOfDay> afterDate = new ArrayList<TimeOfDay>();
        boolean startHaveZero = false, endHaveZero = false;
        // Offset in hours. The int cast drops any fraction, so only whole hours are shifted.
        int area = (int) mSharePreferenceUtil.getTimezone();
        ResponseParser mResponseParser = new ResponseParser();
        for (int j = 0; j < beforeDate.size(); j++) {
            startHour = beforeDate.get(j).getMinute() / 100;//2200/100   22
            startMinute = beforeDate.get(j).getMinute() % 100;//2200%100   00
            endHour = beforeDate.get(j).getSecond() / 100;//2300/100   23
            endMinute = beforeDate.get(j).getSecond() % 100;//2300%100   00
            week = beforeDate.get(j).getHour();
            // Zero or positive offset: an hour pushed to 24 or beyond wraps to the next day and is
            // flagged. Example with area 8: start 1400 and end 1700 give hours 22 and 25, the end
            // wraps to 1, and the entry splits into 2200-2400 on the same days and 0000-0100 on
            // the next days.
            if (area >= 0) {
                if (startHour + area >= 24) {
                    startHour = (startHour + area - 24);
                    startHaveZero = true;
                } else {
                    startHour = (startHour + area);
                    startHaveZero = false;
                }
                if (endHour + area >= 24) {
                    endHour = (endHour + area - 24);
                    endHaveZero = true;
                } else {
                    endHour = (endHour + area);
                    endHaveZero = false;
                }
                if (!startHaveZero && !endHaveZero) {//judge if start and end time across midnight
                    TimeOfDay beforeClock = new TimeOfDay();
                    beforeClock.setMinute(startHour * 100 + startMinute);
                    beforeClock.setSecond(endHour * 100 + endMinute);
                    beforeClock.setHour(week);
                    afterDate.add(beforeClock);
                } else if (!startHaveZero && endHaveZero) {//从星期一的2200点到星期二的0000点 needSplit
                    TimeOfDay clock0 = new TimeOfDay();
                    clock0.setMinute(startHour * 100 + startMinute);
                    // 2400 closes the first half at the end of the day.
                    clock0.setSecond(24 * 100);
                    clock0.setHour(week);
                    afterDate.add(clock0);
                    TimeOfDay clock00 = new TimeOfDay();
                    clock00.setMinute(0);
                    clock00.setSecond(endHour * 100 + endMinute);
                    clock00.setHour(onSetWeekSelect(week, false));
                    // An end that wraps to exactly midnight, e.g. 1600 with area 8, gives 0000,
                    // and no second half is added.
                    if (clock00.getSecond() != 0) {
                        afterDate.add(clock00);
                    }
                } else if (startHaveZero && endHaveZero) {
                    TimeOfDay beforeClock = new TimeOfDay();
                    beforeClock.setMinute(startHour * 100 + startMinute);
                    beforeClock.setSecond(endHour * 100 + endMinute);
                    beforeClock.setHour(onSetWeekSelect(week, false));
                    afterDate.add(beforeClock);
                }
            } else {
                // Negative offset: an hour smaller than the offset's size wraps to the previous
                // day. Example with area -5: start 0300 gives 22 (flagged) and end 0600 gives 1,
                // so the entry splits into 2200-2400 on the previous days and 0000-0100 on the
                // original days. An hour equal to the offset's size gives 0 and stays on its day.
                if (Math.abs(area) - startHour > 0) {
                    startHour = 24 - (Math.abs(area) - startHour);
                    startHaveZero = true;
                } else {
                    startHour = startHour - Math.abs(area);
                    startHaveZero = false;
                }
                if (Math.abs(area) - endHour > 0) {
                    endHour = 24 - (Math.abs(area) - endHour);
                    endHaveZero = true;
                } else {
                    endHour = endHour - Math.abs(area);
                    endHaveZero = false;
                }
                // Neither end wrapped, so only the hours change and the mask is kept.
                if (!startHaveZero && !endHaveZero) {//从星期一的1400点到星期一的1500点
                    TimeOfDay beforeClock = new TimeOfDay();
                    beforeClock.setMinute(startHour * 100 + startMinute);
                    beforeClock.setSecond(endHour * 100 + endMinute);
                    beforeClock.setHour(week);
                    afterDate.add(beforeClock);
                } else if (startHaveZero && !endHaveZero) {//start moves to the previous day: needSplit
                    TimeOfDay clock0 = new TimeOfDay();
                    clock0.setMinute(startHour * 100 + startMinute);
                    clock0.setSecond(24 * 100);
                    clock0.setHour(onSetWeekSelect(week, true));
                    afterDate.add(clock0);
                    TimeOfDay clock00 = new TimeOfDay();
                    clock00.setMinute(0);
                    clock00.setSecond(endHour * 100 + endMinute);
                    clock00.setHour(week);
                    if (clock00.getSecond() != 0) {
                        afterDate.add(clock00);
                    }
                } else if (startHaveZero && endHaveZero) {//start and end both move to the previous day
                    TimeOfDay beforeClock = new TimeOfDay();
                    beforeClock.setMinute(startHour * 100 + startMinute);
                    beforeClock.setSecond(endHour * 100 + endMinute);
                    beforeClock.setHour(onSetWeekSelect(week, true));
                    afterDate.add(beforeClock);
                }
            }
        }
        return afterDate;
    }

    /**
     * @description moves every selected week day of the mask to the next day, or to the
     * previous day when midnight is true; bit 0x80 is kept as it is
     */
    public int onSetWeekSelect(int week, boolean midnight) {
        // Each of the seven day bits moves one place up, with 0x40 wrapping to 0x01. When midnight
        // is true, each moves one place down instead, with 0x01 wrapping to 0x40. Example: 0x41
        // gives 0x03 forward and 0x60 backward. Each target bit comes from exactly one source bit,
        // so the sums never carry.
        int newWeek = 0;

        if (Integer.valueOf(week & 0x80) == 0x80) {
            newWeek += 0x80;
        }
        if (Integer.valueOf(week & 0x40) == 0x40) {
            if (midnight)
                newWeek += 0x20;
            else
                newWeek += 0x01;
        }
        if (Integer.valueOf(week & 0x20) == 0x20) {
            if (midnight)
                newWeek += 0x10;
            else
                newWeek += 0x40;
        }
        if (Integer.valueOf(week & 0x10) == 0x10) {
            if (midnight)
                newWeek += 0x08;
            else
                newWeek += 0x20;
        }
        if (Integer.valueOf(week & 0x08) == 0x08) {
            if (midnight)
                newWeek += 0x04;
            else
                newWeek += 0x10;
        }
        if (Integer.valueOf(week & 0x04) == 0x04) {
            if (midnight)
                newWeek += 0x02;
            else
                newWeek += 0x08;
        }
        if (Integer.valueOf(week & 0x02) == 0x02) {
            if (midnight)
                newWeek += 0x01;
            else
                newWeek += 0x04;
        }
        if (Integer.valueOf(week & 0x01) == 0x01) {
            if (midnight)
                newWeek += 0x40;
            else
                newWeek += 0x02;
        }
        return newWeek;
    }

    /**
     * Index of the most recently removed entry; it is only written in onDelete.
     */
    private int deletePosition = -1;

    /**
     * Removes the entry at mDeletePosition from data itself, so the index must lie within data or
     * remove throws IndexOutOfBoundsException. The rest is converted with
     * VideoScheduleSettingActivity.subpackageTime and the stored area before the plan is written.
     */
    public void onDelete(int mDeletePosition, ArrayList<TimeOfDay> data) {
        deletePosition = mDeletePosition;
        data.remove(deletePosition);
        showMyDialog();
        scheduleFormatEvmevex(VideoScheduleSettingActivity.subpackageTime(data,
                mSharePreferenceUtil.getArea()));
    }

    /**
     * @description localSWTIME format change into evmevexSWTIME format
     */
    private void scheduleFormatEvmevex(ArrayList<TimeOfDay> clocks) {
        // One counter per day. Each entry whose mask holds a day's bit takes that day's next time
        // slot and raises its plan time count, so each day is filled separately.
        int index0 = 0;
        int index1 = 0;
        int index2 = 0;
        int index3 = 0;
        int index4 = 0;
        int index5 = 0;
        int index6 = 0;
        QYSetChannelRecordPan pan = new QYSetChannelRecordPan();
        pan.setChannelID(mCurrentChannelNo);
        pan.setCloud(0);//是否使用云存储
        pan.setCurindex(1);//当前录像流索引
        pan.setCurstream(50);
        pan.setEnable(1);//是否使能录像
        pan.setRecStreamscnt(5);//可用码流数量
        for (int i = 0; i < clocks.size(); i++) {
            // Turns hhmm back into "h:m" text: 830 gives "8:30", and 905 gives "9:5" because the
            // minutes are not padded.
            String startTime = clocks.get(i).getMinute() / 100 + ":"
                    + (clocks.get(i).getMinute() - (clocks.get(i).getMinute() / 100) * 100);
            String endTime = clocks.get(i).getSecond() / 100 + ":"
                    + (clocks.get(i).getSecond() - (clocks.get(i).getSecond() / 100) * 100);
            // Bit 0x01 goes to day index 0 and so on up to 0x40 for index 6, mirroring the 1 << i
            // mapping used when reading.
            if ((clocks.get(i).getHour() & 0x01) == 0x01) {
                pan.getDays()[0].setPlanTimeCount(++index0);
                pan.getDays()[0].getTimes()[index0 - 1].setStart(startTime);
                pan.getDays()[0].getTimes()[index0 - 1].setEnd(endTime);
            }
            if ((clocks.get(i).getHour() & 0x02) == 0x02) {
                pan.getDays()[1].setPlanTimeCount(++index1);
                pan.getDays()[1].getTimes()[index1 - 1].setStart(startTime);
                pan.getDays()[1].getTimes()[index1 - 1].setEnd(endTime);
            }
            if ((clocks.get(i).getHour() & 0x04) == 0x04) {
                pan.getDays()[2].setPlanTimeCount(++index2);
                pan.getDays()[2].getTimes()[index2 - 1].setStart(startTime);
                pan.getDays()[2].getTimes()[index2 - 1].setEnd(endTime);
            }
            if ((clocks.get(i).getHour() & 0x08) == 0x08) {
                pan.getDays()[3].setPlanTimeCount(++index3);
                pan.getDays()[3].getTimes()[index3 - 1].setStart(startTime);
                pan.getDays()[3].getTimes()[index3 - 1].setEnd(endTime);
            }
            if ((clocks.get(i).getHour() & 0x10) == 0x10) {
                pan.getDays()[4].setPlanTimeCount(++index4);
                pan.getDays()[4].getTimes()[index4 - 1].setStart(startTime);
                pan.getDays()[4].getTimes()[index4 - 1].setEnd(endTime);
            }
            if ((clocks.get(i).getHour() & 0x20) == 0x20) {
                pan.getDays()[5].setPlanTimeCount(++index5);
                pan.getDays()[5].getTimes()[index5 - 1].setStart(startTime);
                pan.getDays()[5].getTimes()[index5 - 1].setEnd(endTime);
            }
            if ((clocks.get(i).getHour() & 0x40) == 0x40) {
                pan.getDays()[6].setPlanTimeCount(++index6);
                pan.getDays()[6].getTimes()[index6 - 1].setStart(startTime);
                pan.getDays()[6].getTimes()[index6 - 1].setEnd(endTime);
            }
        }
        setVideoSchedule(pan);
    }

    /**
     * On success the plan is queried again, so the list shows what the device now holds. On
     * failure only the dialog is dismissed.
     */
    private void setVideoSchedule(QYSetChannelRecordPan recordPan) {
        mSession.SetChannelRecordPlan(mCurrentChannelNo, recordPan,
                new QYSession.OnSetChannelRecordPlan() {
                    @Override
                    public void on(int errCode) {
                        if (errCode >= 0) {
                            disMissMyDialog();
                            getChannelScheduleList();
                        } else {
                            disMissMyDialog();
                        }
                    }
                });
    }

    private boolean compareWeekIsExist(int weekBefore, int weekAfter) {
        // True when every bit of weekAfter is set in weekBefore. A weekAfter of 0 is always
        // contained.
        return (weekBefore & weekAfter) == weekAfter;
    }
}
