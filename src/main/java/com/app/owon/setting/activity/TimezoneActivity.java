/*
 * Lists time zones read from an XML resource, sorted by their current UTC offset. The zone the
 * user taps is sent to the device through the SDK helper as an hour offset, a DST flag and the
 * zone ID. A confirmation with flag 1024 saves that choice in the preference store. When a camera
 * session exists, mHandler then sends the saved zone to the stored cameras one channel at a time
 * before the screen closes. Flags 50010 and 1025 carry the zone the device reports, which is
 * stored after a DST correction; mLoadingFlag keeps those reports from closing the busy dialog
 * while the camera pass runs.
 */
package com.app.owon.setting.activity;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.TimezoneAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.devicelist.SessionHolder;
import com.app.owon.util.FontUtil;
import com.app.owon.wholeallyVideo.database.IpcDbManager;
import com.app.owon.wholeallyVideo.model.MediaFile;
import com.evmevex.qysdk.QYSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParserException;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.timezoneBean;
import owon.sdk.entity.z_GetTimezoneFormSegX3Bean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

public class TimezoneActivity extends BaseActionBarActivity implements
        OnClickListener {
    private static final String KEY_ID = "id";
    private static final String KEY_GMT = "gmt";
    private static final String KEY_OFFSET = "offset";
    private static final String KEY_DISPLAYNAME = "name";
    private static final String XMLTAG_TIMEZONE = "timezone";
    private static final String TAG = "ZonePicker";
    private static final int HOURS_1 = 60 * 60000;

    private ListView editListView;
    private TimezoneAdapter mListAdapter;

    List<timezoneBean> timezoneData;

    private PrefsStore mSharePreferenceUtil;

    /**
     * Zone ID, hour offset and DST flag of the last tapped row. They are kept until the 1024
     * confirmation so that the stored values are the ones that were sent.
     */
    private String mTimezonesString;
    private float mTimezone;
    private boolean mDSTFlag;

    /**
     * Rows built by addItem and sorted by offset; list positions map directly to these entries.
     */
    private List<HashMap<String, Object>> sortedList;
    /**
     * Channel numbers to update, filled on a 1024 confirmation; mSetTimezoneCount indexes into it.
     */
    private ArrayList<Long> mChannelNo;

    private int mSetTimezoneCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mowonsdkutil = new DeviceManager3(this);
        FontUtil.applyFont((ViewGroup) getWindow().getDecorView(), this,
                "fonts/Kelson Sans Regular.ttf");
        mSharePreferenceUtil = new PrefsStore(this, "owon_info");
        setLeftImageButton(false, this);
        // initView must run first because initData attaches the adapter to the ListView that
        // initView looks up.
        initView();
        initData();
    }


    @Override
    public View setMainContainer() {
        View view=getLayoutInflater().inflate(R.layout.timezone_layout, null);
        setActionBarTitle(R.string.text_settime);
        setLeftImageButton(false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Converts a zone's current offset into fractional hours by splitting its absolute value into
     * whole hours and minutes and then reapplying the sign. For "GMT-3:30" the offset is -12600000
     * ms, giving hour 3 and min 30, so the result is -3.0 - 0.5 = -3.5. IDs that TimeZone cannot
     * resolve fall back to GMT and give 0.
     */
    private float subTimezone(String timezone) {
        int offset = TimeZone.getTimeZone(timezone).getOffset(Calendar.getInstance().getTimeInMillis());
        int n = Math.abs(offset);
        int hour = n / (60 * 60000);
        int min = n / 60000 % 60;
        if (offset < 0) {
            return Float.valueOf("-" + String.valueOf(hour) + ".0").floatValue() - (float) (min / 60.0);
        } else {
            return Float.valueOf(String.valueOf(hour) + ".0").floatValue() + (float) (min / 60.0);
        }
    }

    private void initView() {
        editListView = (ListView) findViewById(R.id.timezone_list);
        editListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showMyDialog();
                mTimezonesString = (String) sortedList.get(position).get(KEY_ID);
                // The offset is taken from the row's "GMT+h:mm" label rather than the zone ID,
                // while the DST flag comes from the zone ID at the current moment.
                String tz = (String) sortedList.get(position).get(KEY_GMT);
                TimeZone tmz = TimeZone.getTimeZone(mTimezonesString);
                mDSTFlag = tmz.inDaylightTime(new Date());
                mTimezone = subTimezone(tz);
                // The result arrives in getMessage with flag 1024; the busy dialog opened above
                // stays open until then.
                mowonsdkutil.setTimezone(mTimezone, mDSTFlag, mTimezonesString);
            }
        });
    }

    private void initData() {
        // Rows are sorted by the Integer offset stored under KEY_OFFSET, running from the most
        // negative offset to the most positive. Rows with equal offsets keep their XML order
        // because the sort is stable.
        Comparator<HashMap<?, ?>> mComparator = new OffsetComparator(KEY_OFFSET);
        sortedList = getZones(this);
        Collections.sort(sortedList, mComparator);
        if (mListAdapter == null) {
            mListAdapter = new TimezoneAdapter(this, sortedList);
            editListView.setAdapter(mListAdapter);
        } else {
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public void getMessage(int falg, BaseBean bean) {
        super.getMessage(falg, bean);
        if (bean != null) {
            switch (falg) {
                // Both flags carry the device's current zone; it is stored only when the result is
                // true and the area is non-empty.
                case 50010:
                case 1025:
                    final z_GetTimezoneFormSegX3Bean bean2 = (z_GetTimezoneFormSegX3Bean) bean;
                    if (bean2.isResult()) {
                        // While the camera pass runs, mLoadingFlag keeps this report from closing
                        // the busy dialog.
                        if (!mLoadingFlag)
                            disMissMyDialog();
                        final String areaStr = bean2.getArea();
                        TimeZone tmz = TimeZone.getTimeZone(areaStr);
                        boolean dst = tmz.inDaylightTime(new Date());
                        float timezoneOffset = subTimezone(areaStr);

                        if (!areaStr.equals("")) {
                            // When the device's DST flag differs from the local one, the locally
                            // computed offset is moved one hour toward the device's state before storing.
                            if (dst != bean2.isDst()) {
                                // Example: a zone whose local offset is 1.0 and not in DST, but
                                // which the device reports as DST, is stored as 2.0.
                                timezoneOffset = timezoneOffset + (bean2.isDst() ? 1 : -1);
                            }
                            mSharePreferenceUtil.setDst(bean2.isDst());
                            mSharePreferenceUtil.setArea(areaStr);
                            mSharePreferenceUtil.setTimezone(timezoneOffset);
                        }
                    }
                    break;
                case 1024:
                    // Confirms the zone sent from the list tap; the saved values are the ones held
                    // from that tap, not read again from the list.
                    if (bean.isResult()) {
                        TimeZone tmz = TimeZone.getTimeZone(mTimezonesString);
                        boolean dst = tmz.inDaylightTime(new Date());

                        mSharePreferenceUtil.setArea(mTimezonesString);
                        mSharePreferenceUtil.setTimezone(mTimezone);
                        mSharePreferenceUtil.setDst(mDSTFlag);
                        // With a camera session the screen stays open while the 40025 messages
                        // push the stored zone to each stored camera's channel. Without one it closes now.
                        if (SessionHolder.session != null) {
                            mChannelNo = new ArrayList<Long>();
                            for (MediaFile ipc : IpcDbManager.getInstance(this).queryAllIpcInfo()) {
                                // Each stored camera record adds the sum of its getStartTime and
                                // getStatus values as the channel number passed to
                                // SetAreraTiemInfo.
                                mChannelNo.add(ipc.getStartTime() + ipc.getStatus());
                            }
                            mLoadingFlag = true;
                            mHandler.sendEmptyMessage(40025);
                        } else {
                            disMissMyDialog();
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Orders maps by the value under one key. Values that are null or not Comparable sort after
     * comparable ones, and two such values compare as equal.
     */
    private static class OffsetComparator implements Comparator<HashMap<?, ?>> {
        private String key;

        public OffsetComparator(String sortingKey) {
            key = sortingKey;
        }

        @SuppressWarnings("unchecked")
        @Override
        public int compare(HashMap<?, ?> map1, HashMap<?, ?> map2) {
            Object value1 = map1.get(key);
            Object value2 = map2.get(key);
            if (!isComparable(value1)) {
                return isComparable(value2) ? 1 : 0;
            } else if (!isComparable(value2)) {
                return -1;
            }
            return ((Comparable<Object>) value1).compareTo(value2);
        }

        private boolean isComparable(Object value) {
            return (value != null) && (value instanceof Comparable<?>);
        }
    }

    @Override
    public void doError(int falg) {

    }

    @Override
    public void getMessage(ResponseBean bean) {
    }

    /**
     * Reads the resource as a flat list of timezone elements under one root. The first start tag,
     * the root, is skipped; after that, each child's first attribute becomes the ID and its text
     * the display name. Every offset uses one timestamp taken at the start. Reaching END_DOCUMENT
     * returns early, and a parse or read error returns the rows gathered so far.
     */
    private static List<HashMap<String, Object>> getZones(Context context) {
        List<HashMap<String, Object>> myData = new ArrayList<HashMap<String, Object>>();
        long date = Calendar.getInstance().getTimeInMillis();
        try {
            XmlResourceParser xrp = context.getResources().getXml(
                    R.xml.timezones);
            while (xrp.next() != XmlResourceParser.START_TAG)
                continue;
            xrp.next();
            while (xrp.getEventType() != XmlResourceParser.END_TAG) {
                while (xrp.getEventType() != XmlResourceParser.START_TAG) {
                    if (xrp.getEventType() == XmlResourceParser.END_DOCUMENT) {
                        return myData;
                    }
                    xrp.next();
                }
                if (xrp.getName().equals(XMLTAG_TIMEZONE)) {
                    String id = xrp.getAttributeValue(0);
                    // nextText leaves the parser on this element's END_TAG, so the loop below
                    // stops at once and the following next moves past it.
                    String displayName = xrp.nextText();
                    addItem(myData, id, displayName, date);
                }
                while (xrp.getEventType() != XmlResourceParser.END_TAG) {
                    xrp.next();
                }
                xrp.next();
            }
            xrp.close();
        } catch (XmlPullParserException xppe) {
            Log.e(TAG, "Ill-formatted timezones.xml file");
        } catch (IOException ioe) {
            Log.e(TAG, "Unable to read timezones.xml file");
        }

        return myData;
    }

    @SuppressWarnings("unchecked")
    private static void addItem(List<HashMap<String, Object>> myData, String id,
                                String displayName, long date) {
        // Each row holds the ID, the display name, a "GMT±h:mm" label and the raw offset in ms
        // used for sorting.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_ID, id);
        map.put(KEY_DISPLAYNAME, displayName);
        TimeZone tz = TimeZone.getTimeZone(id);
        final int offset = tz.getOffset(date);
        final int p = Math.abs(offset);
        StringBuilder name = new StringBuilder();
        name.append("GMT");

        if (offset < 0) {
            name.append('-');
        } else {
            name.append('+');
        }

        // Example: an offset of 19800000 ms gives 5 hours and 330 % 60 = 30 minutes, so the label
        // is "GMT+5:30". Minutes below 10 get a leading zero, so -3600000 gives "GMT-1:00".
        name.append(p / (HOURS_1));
        name.append(':');

        int min = p / 60000;
        min %= 60;

        if (min < 10) {
            name.append('0');
        }
        name.append(min);

        map.put(KEY_GMT, name.toString());
        map.put(KEY_OFFSET, offset);
        myData.add(map);
    }

    /**
     * True while the camera channel pass runs; set on a 1024 confirmation and cleared when the
     * pass ends.
     */
    private boolean mLoadingFlag = false;

    // pushes the stored timezone to each camera channel in turn, then closes
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 40025:
                    // The pass ends once the index reaches the channel count; an empty camera list
                    // ends it on the first message.
                    if (mSetTimezoneCount >= mChannelNo.size()) {
                        mLoadingFlag = false;
                        disMissMyDialog();
                        finish();
                        return;
                    }
                    int timezone;
                    // The multiply applies before the cast, so a stored 5.5 is sent as 550 and
                    // -3.5 as -350.
                    timezone = (int) (mSharePreferenceUtil.getTimezone() * 100);
                    boolean dst = mSharePreferenceUtil.isDst();
                    SessionHolder.session.SetAreraTiemInfo(mChannelNo.get(mSetTimezoneCount),
                            timezone, mSharePreferenceUtil.getArea(),
                            dst ? 1 : 0, new QYSession.OnSetAreraTiemInfo() {
                                @Override
                                public void on(int ret) {
                                    // Each callback advances the index and posts the next message
                                    // whatever ret holds, so channels are sent one after another
                                    // and a failure does not stop the pass.
                                    mSetTimezoneCount++;
                                    mHandler.sendEmptyMessage(40025);
                                }
                            });
                    break;
            }
        }
    };
}
