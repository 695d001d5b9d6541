/*
 * Edits one time-of-use day profile, which is a name plus a list of time periods measured in
 * minutes from 0 to 1440. That period list is shared by the list adapter and the circle view, so
 * each change is followed by a list refresh and a redraw. onCreate calls initPriceData, initData,
 * initView and initParentView in that order, because initView needs the colored prices and the
 * period list built by the two steps before it. The "next" button checks the input with isFinished
 * and then opens SetTouApplyDayProfileActivity with the profile and the month/day grid. When that
 * screen returns OK, its month, day and special-day data are merged in, and the profile is passed
 * back with RESULT_CODE before this screen finishes.
 */
package com.app.owon.setting.tariff;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.TouTimePeriodAdapter;
import com.app.owon.util.FontUtil;
import com.app.owon.util.TipPopup;
import com.app.owon.util.ToastUtils;

import java.util.ArrayList;

import owon.sdk.entity.MonthAndDay;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.TouDayProfileBean;
import owon.sdk.entity.TouPriceBean;
import owon.sdk.entity.TouTimePeriodBean;

public class SetTouDayProfileActivity extends com.app.owon.base.BaseActionBarActivity
{
  /**
   * Month-by-weekday flags, 12 rows of 7 when built here; this class only passes them on to the
   * next screen.
   */
  private MonthAndDay mAllMonthAndDay;
  private TouDayProfileBean mTouDayProfileBean;
  private ArrayList<TouPriceBean> mTouPriceBeans;
  private android.widget.EditText mDayProfileName;
  /**
   * The same list object is given to the adapter and the circle view, so any change to it must be
   * followed by notifyDataSetChanged and redraw.
   */
  private ArrayList<TouTimePeriodBean> mTimePeriodBeans;
  private TouSettingCircleView mViewCicle;
  private TouTimePeriodAdapter mPriceAdapter;
  public android.widget.ListView mListView;
  /**
   * Read and written only through the public accessors below; nothing else in this class changes
   * it.
   */
  private int mCurTimeHour = 0;

  private android.widget.ImageView mDelete;
  private android.widget.TextView mCancel;
  private android.view.View mMainView;
  public static final String DATA = "day_profile";
  public static final String TEMP = "month_and_day";
  public static final String PRICES = "tou_prices";
  /**
   * This screen returns RESULT_CODE (2) to its caller, but expects RESULT_OK back from the screen
   * it opens with REQUEST_CODE.
   */
  public static final int RESULT_CODE = 2;
  public static final int REQUEST_CODE = 1;

  @Override
  public View setMainContainer()
  {
    mMainView = LayoutInflater.from(this).inflate(R.layout.tou_set_day_profile_layout, null);
    return mMainView;
  }

  public final int START_COLOR = Color.parseColor("#f7c608");
  //开始颜色
  public final int END_COLOR = Color.parseColor("#c95b20");
  //结束颜色

  @Override
  protected void onCreate(android.os.Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    FontUtil.applyFont(((android.view.ViewGroup) getWindow().getDecorView()), SetTouDayProfileActivity.this, "fonts/Kelson Sans Regular.ttf");
    // Runs first so that the prices already have their colors when initView hands them to the
    // adapter.
    initPriceData();
    initData();
    initView();
    initParentView();
  }

  private void initData()
  {
    Intent mIntent = getIntent();
    mTouDayProfileBean = (TouDayProfileBean) mIntent.getSerializableExtra(DATA);
    mAllMonthAndDay = (MonthAndDay) mIntent.getSerializableExtra(TEMP);

    // A missing profile is replaced by an empty one, and periods are read only from an existing
    // profile. A null list becomes empty, so later size() calls have a list to work on.
    if (null == mTouDayProfileBean)
    {
      mTouDayProfileBean = new TouDayProfileBean();
    } else
    {
      mTimePeriodBeans = mTouDayProfileBean.getTimePeriodBeans();
    }
    if (null == mTimePeriodBeans)
    {
      mTimePeriodBeans = new ArrayList<TouTimePeriodBean>();
    }
    // With no incoming grid, a 12x7 grid is built; elements of a new Boolean array start as null,
    // so the loop sets each cell to false.
    if (mAllMonthAndDay == null) {
      mAllMonthAndDay = new MonthAndDay();
      mAllMonthAndDay.setTemps(new Boolean[12][7]);
      for (int m = 0; m < mAllMonthAndDay.getTemps().length; m++) {
        for (int d = 0; d < mAllMonthAndDay.getTemps()[m].length; d++) {
          mAllMonthAndDay.getTemps()[m][d] = false;
        }
      }
    }
  }

  private void initParentView()
  {
    setActionBarTitle(R.string.set_tou_day_profile);
    setActionBarRightButton(getString(R.string.text_next), new android.view.View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The profile and grid are sent only if isFinished passes; otherwise a toast is shown and
        // nothing is sent.
        if (isFinished())
        {
          Intent intent = new Intent(SetTouDayProfileActivity.this, SetTouApplyDayProfileActivity.class);
          Bundle mBundle = new Bundle();
          mBundle.putSerializable(SetTouDayProfileActivity.DATA, mTouDayProfileBean);
          mBundle.putSerializable(SetTouDayProfileActivity.TEMP, mAllMonthAndDay);
          intent.putExtras(mBundle);
          startActivityForResult(intent, REQUEST_CODE);
        } else
        {
          ToastUtils.showToast(getContext(), R.string.value_is_not_reasonable);
        }
      }
    });
  }

  /**
   * Fails if the name is empty, if there are no periods, or if any period has start >= end or
   * still has the grey placeholder color (no price matched). Example: the default single period
   * 0–1440, still grey, fails.
   */
  protected boolean isFinished()
  {
    if ("".equals(mDayProfileName.getText().toString()))
    {
      return false;
    } else if (mTimePeriodBeans.size() == 0)
    {
      return false;
    } else
    {
      for (int i = 0; i < mTimePeriodBeans.size(); i++)
      {
        if (mTimePeriodBeans.get(i).getStartTime() >= mTimePeriodBeans.get(i).getEndTime() ||
                mTimePeriodBeans.get(i).getColor() == getResources().getColor(R.color.grey_cccccc))
        {
          return false;
        }
      }
    }
    return true;
  }

  private void initPriceData()
  {
    Intent mIntent = getIntent();
    mTouPriceBeans = (ArrayList<TouPriceBean>) mIntent.getSerializableExtra(PRICES);
    // orderData returns the list unchanged, so prices keep the order they arrived in.
    mTouPriceBeans = orderData(mTouPriceBeans);
    int mLibIncrement;
    // A single price gets END_COLOR, which also avoids dividing by size - 1 = 0. Otherwise index 0
    // gets END_COLOR and each next index moves each color channel one step toward START_COLOR,
    // over size - 1 steps.
    if (mTouPriceBeans.size() == 1)
    {
      mTouPriceBeans.get(0).setColor(END_COLOR);
    } else
    {
      // Example with 3 prices: steps = 2, and index 1 gets each channel halfway; red goes from
      // 0xc9 (201) toward 0xf7 (247) as 201 + 46 * 1 / 2 = 224.
      mLibIncrement = mTouPriceBeans.size() - 1;
      for (int i = 0; i < mTouPriceBeans.size(); i++)
      {
        mTouPriceBeans.get(i).setColor(blendColor(END_COLOR, START_COLOR, i, mLibIncrement));
      }
    }
  }

  private void initView()
  {
    mListView = (ListView) mMainView.findViewById(R.id.list_view);
    mViewCicle = (TouSettingCircleView) findViewById(R.id.view_circle);

    mDayProfileName = (EditText) findViewById(R.id.et_day_profile_name);
    mDayProfileName.setText(mTouDayProfileBean.getName());

    this.findViewById(R.id.help_info_iv).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        String content = getString(R.string.dialog_tou_day_profile);
        TipPopup.showTip(getContext(), content, TipPopup.ArrowPosition.UP_RIGHT, false, v,
                0, 10, true, true);
      }
    });

    // A new profile starts with one grey placeholder period that covers the whole day, 0 to 1440
    // minutes.
    if (mTimePeriodBeans.size() == 0)
    {
      mTimePeriodBeans.add(new TouTimePeriodBean(0, 1440, this.getResources().getColor(R.color.grey_cccccc), getString(R.string.match_the_price)));
    }
    mPriceAdapter = new TouTimePeriodAdapter(this, mTimePeriodBeans, mTouPriceBeans);
    mListView.setAdapter(mPriceAdapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(final AdapterView<?> parent, View view, final int position, long id)
      {
        // Only a click on the last row adds a period, and only while the last period ends before
        // 24*60. The new period starts where the period at position - 1 ends (or at 0 on the first
        // row), runs to 1440, and stays grey until a price is matched.
        if (((position == parent.getAdapter().getCount() - 1)) &&
                (mTimePeriodBeans.size() == 0
                        || mTimePeriodBeans.size() != 0 &&
                        mTimePeriodBeans.get(mTimePeriodBeans.size() - 1).getEndTime() < 24 * 60))
        {

          int startTime;
          if (position == 0)
          {
            startTime = 0;
          } else
          {
            startTime = mTimePeriodBeans.get(position - 1).getEndTime();
          }
          // 最后一个item是添加新的时间的时候，需要把它改成倒数第二个到1440的时间
          mTimePeriodBeans.add(new TouTimePeriodBean(startTime, 24 * 60, getContext().getResources().getColor(R.color.grey_cccccc), getString(R.string.match_the_price)));

          mPriceAdapter.notifyDataSetChanged();
          mViewCicle.redraw();
        }
      }
    });
    mViewCicle.setTimePeroidList(mTimePeriodBeans);
    mViewCicle.redraw();
    mDelete = (ImageView) mMainView.findViewById(R.id.delete);
    // Enters delete mode: the delete icon is swapped for the cancel text, every period's index is
    // set to 1 and the list is refreshed. mCancel is assigned below, before any click can happen.
    mDelete.setOnClickListener(new android.view.View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        mCancel.setVisibility(View.VISIBLE);
        mDelete.setVisibility(View.GONE);
        for (TouTimePeriodBean timePeriod : mTimePeriodBeans)
        {
          timePeriod.setIndex(1);
        }
        mPriceAdapter.notifyDataSetChanged();
      }
    });
    mCancel = (TextView) mMainView.findViewById(R.id.cancel);
    // Leaves delete mode by reversing the swap and setting every index back to 0.
    mCancel.setOnClickListener(new android.view.View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        mDelete.setVisibility(View.VISIBLE);
        mCancel.setVisibility(View.GONE);
        for (TouTimePeriodBean timePeriod : mTimePeriodBeans)
        {
          timePeriod.setIndex(0);
        }
        mPriceAdapter.notifyDataSetChanged();
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The name and current periods are written into the profile only once the next screen has
    // confirmed.
    if (requestCode == REQUEST_CODE && resultCode == RESULT_OK)
    {
      mTouDayProfileBean.setName(mDayProfileName.getText().toString());
      mTouDayProfileBean.setTimePeriodBeans(mTimePeriodBeans);
      MonthAndDay monthAndDay = null;

      TouDayProfileBean temp = (TouDayProfileBean) data.getSerializableExtra(DATA);
      // The grid from the result is passed back as it is, even if it is null; mAllMonthAndDay is
      // not updated.
      monthAndDay = (MonthAndDay) data.getSerializableExtra(TEMP);
      // A null profile in the result only shows a toast; the result is still sent back with the
      // name and periods set above.
      if (temp == null)
      {
        ToastUtils.showToast(getContext(), R.string.data_is_null);
      } else
      {
        mTouDayProfileBean.setMonth(temp.getMonth());
        mTouDayProfileBean.setDay(temp.getDay());
        mTouDayProfileBean.setSpecialDayBeans(temp.getSpecialDayBeans());
      }
      Intent intent = new Intent();
      Bundle mBundle = new Bundle();
      mBundle.putSerializable(DATA, mTouDayProfileBean);
      mBundle.putSerializable(TEMP, monthAndDay);
      intent.putExtras(mBundle);
      setResult(RESULT_CODE, intent);
      finish();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }


  public TouSettingCircleView getmViewCicle()
  {
    return mViewCicle;
  }

  public void setmViewCicle(TouSettingCircleView mViewCicle)
  {
    this.mViewCicle = mViewCicle;
  }

  public int getmCurTimeHour()
  {
    return mCurTimeHour;
  }

  public void setmCurTimeHour(int mCurTimeHour)
  {
    this.mCurTimeHour = mCurTimeHour;
  }

  @Override
  public void getMessage(ResponseBean entity)
  {
  }

  /**
   * Linear interpolation of each ARGB channel with integer division: step 0 gives from, and step
   * == steps gives to. steps must not be 0.
   */
  private int blendColor(int from, int to, int step, int steps)
  {
    return Color.argb(
            Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * step / steps,
            Color.red(from) + (Color.red(to) - Color.red(from)) * step / steps,
            Color.green(from) + (Color.green(to) - Color.green(from)) * step / steps,
            Color.blue(from) + (Color.blue(to) - Color.blue(from)) * step / steps);
  }

  private ArrayList<TouPriceBean> orderData(ArrayList<TouPriceBean> mList)
  {
    return mList;
  }
}
