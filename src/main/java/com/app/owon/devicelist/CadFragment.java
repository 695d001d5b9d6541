/*
 * Hosts an energy dashboard whose four page views (realtime, usage, compare, history) are stacked
 * in one container and share a single CommandBuilder cache. The action bar shows the first tab
 * plus one switchable slot that holds the second, third or fourth tab; a drop-down popup can move
 * any page into that slot or open the message screen. onCreateView binds views, builds tabs and
 * pages, then sends two device queries. Replies come back through getMessage, which routes each
 * request id to the matching page view or to the new-message badge. Tab state lives in the
 * buttons' selected and visibility flags plus currentTabId.
 */
package com.app.owon.devicelist;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.base.BaseFragment2;
import com.app.owon.cad.message.MessageActivity;
import com.app.owon.cad.compare.CadUsageView;
import com.app.owon.cad.realtime.RealtimeView;
import com.app.owon.cad.usage.UsageView;
import com.app.owon.util.FontUtil;
import com.symerex.response.CommandBuilder;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;

import owon.sdk.entity.BaseBean;
import owon.sdk.entity.CompareBean;
import owon.sdk.entity.HistoryBean;
import owon.sdk.entity.HistoryYearBean;
import owon.sdk.entity.MessageNewCountBean;
import owon.sdk.entity.QueryPriceBlockBean;
import owon.sdk.entity.QueryPriceFlatBean;
import owon.sdk.entity.QueryPriceTouBean;
import owon.sdk.entity.RealtimeBean;
import owon.sdk.entity.RealtimePointBean;
import owon.sdk.entity.UsageBean;

public class CadFragment extends BaseFragment2 implements OnClickListener {

	/**
	 * One cache instance is handed to all four page views in setupPages, so they read and write
	 * the same store.
	 */
	CommandBuilder dataCache;
	/**
	 * The four slide animations are shared objects; each tab switch replaces their listener, so
	 * only the listener from the latest switch fires.
	 */
	private Animation slideLeftIn;
	private TextView newMessageCountView;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;

	private TextView newMessageBadge;

	private View menuButton;
	private PopupWindow dropDownPopup;
	private ImageView dropDownIcon;

	private ViewGroup actionBarCenter;
	private TextView firstTabButton, secondTabButton, thirdTabButton,fourthTabButton;

	private RealtimeView realtimeFragment;
	private UsageView usageFragment;
	private CadUsageView compareFragment;

	private com.app.owon.cad.history.CadUsageView historyFragment;

	private PrefsStore preferences;
	private ViewGroup mainContainer;

	/**
	 * Holds the last positive new-message count so a popup built later can show it; it is reset to
	 * 0 when the reported count is not positive.
	 */
	private int messageCount = 0;
	private MessageNewCountBean messageCountBean;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_cad, null);
		FontUtil.applyFont((ViewGroup) contentView, getActivity(),
				"fonts/Kelson Sans Regular.ttf");
		preferences = new PrefsStore(getActivity(), "owon_info");
		deviceManager = new DeviceManager3(this);
		// bindViews must run before initViews, which reads menuButton, actionBarCenter and
		// mainContainer. deviceManager is created first because both refresh calls use it.
		bindViews(contentView);
		initViews(contentView);
		refreshMessages();
		refreshData();
		return contentView;
	}

	@Override
	public void onDestroyView() {
        System.out.println("cad destrosy");
		if (null != dropDownPopup && dropDownPopup.isShowing()) {
			dropDownPopup.dismiss();
		}
		preferences.setTimeSend(false);
		super.onDestroyView();
	}

	private void refreshData() {
		deviceManager.queryEnergyData();
	}

	private void refreshMessages() {
		deviceManager.queryPowerData();
	}

	private void bindViews(View view) {
		menuButton = view.findViewById(R.id.menu_btn);
		dropDownIcon = (ImageView) view.findViewById(R.id.drop_down_list);

		actionBarCenter = (ViewGroup) view
				.findViewById(R.id.action_bar_center_container);

		mainContainer = (ViewGroup) view
				.findViewById(R.id.main_container_layout);
	}

	/**
	 * Assumes onCreateView has run, since realtimeFragment is only created in setupPages.
	 */
	@Override
	public void onDestroy() {
		realtimeFragment.resetWatch();
		super.onDestroy();

	}

	/**
	 * Reads menuButton, dropDownIcon and mainContainer, so bindViews must have filled them first;
	 * setupTabs runs before setupPages and the animations are loaded afterwards.
	 */
	private void initViews(View view) {
		menuButton.setOnClickListener(this);
		dropDownIcon.setOnClickListener(this);

		setupTabs();

		setupPages();

		slideLeftIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.tabhost_slide_left_in);

		slideLeftOut = AnimationUtils.loadAnimation(getActivity(),
				R.anim.tabhost_slide_left_out);

		slideRightIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.tabhost_slide_right_in);

		slideRightOut = AnimationUtils.loadAnimation(getActivity(),
				R.anim.tabhost_slide_right_out);

		newMessageBadge = (TextView) view.findViewById(R.id.newMessage);

	}

	/**
	 * Only the first and second tabs start visible, with the first selected; the third and fourth
	 * are GONE until switchTab swaps one of them into the second slot.
	 */
	private void setupTabs() {
		View tabContainer = View.inflate(getActivity(),
				R.layout.action_bar_tab_layout, null);
		FontUtil.applyFont((ViewGroup) tabContainer, getActivity(),
				"fonts/Kelson Sans Regular.ttf");
		firstTabButton = (TextView) tabContainer
				.findViewById(R.id.first_tab_btn);
		secondTabButton = (TextView) tabContainer
				.findViewById(R.id.second_tab_btn);
		thirdTabButton = (TextView) tabContainer
				.findViewById(R.id.third_tab_btn);
		fourthTabButton = (TextView) tabContainer
				.findViewById(R.id.fourth_tab_btn);
		actionBarCenter.addView(tabContainer);

		firstTabButton.setText(getActivity().getResources().getString(
				R.string.realtime_btn_text));
		secondTabButton.setText(getActivity().getResources().getString(
				R.string.usage_btn_text));
		firstTabButton.setOnClickListener(tabClickListener);
		secondTabButton.setOnClickListener(tabClickListener);
		thirdTabButton.setOnClickListener(tabClickListener);
		fourthTabButton.setOnClickListener(tabClickListener);

		firstTabButton.setSelected(true);

		thirdTabButton.setVisibility(View.GONE);
		fourthTabButton.setVisibility(View.GONE);
	}

	/**
	 * Tracks the last tab id requested; selectTab returns at once when asked for this id again,
	 * and switchTab updates it without animating.
	 */
	private int currentTabId = R.id.first_tab_btn;

	/**
	 * Animates between the realtime page and the page in the switchable slot; each case also
	 * returns early if its button is already selected.
	 */
	private void selectTab(int tabId) {
		if (tabId == currentTabId) {
			return;
		}
		currentTabId = tabId;
		switch (tabId) {
		case R.id.first_tab_btn:
			if (firstTabButton.isSelected()) {
				return;
			}
			realtimeFragment.setVisibility(View.VISIBLE);

			realtimeFragment.startAnimation(slideRightIn);
			// Read before the first tab is marked selected, so it names the outgoing page: 2
			// usage, 3 compare, 4 history, 1 if none.
			final int selectedTab = getSelectedTab();
			switch (selectedTab) {
			case 2:
				usageFragment.setVisibility(View.VISIBLE);
				usageFragment.startAnimation(slideRightOut);
				break;
			case 3:
				compareFragment.setVisibility(View.VISIBLE);
				compareFragment.startAnimation(slideRightOut);
				break;
			case 4:
				historyFragment.setVisibility(View.VISIBLE);
				historyFragment.startAnimation(slideRightOut);
			}
			firstTabButton.setSelected(true);
			// The outgoing page stays VISIBLE during its slide-out and is hidden, with its tab
			// deselected, only when the realtime slide-in ends.
			slideRightIn.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					firstTabButton.setSelected(true);
					switch (selectedTab) {
					case 2:
						usageFragment.setVisibility(View.GONE);
						secondTabButton.setSelected(false);
						break;
					case 3:
						compareFragment.setVisibility(View.GONE);
						thirdTabButton.setSelected(false);
						break;
					case 4:
						historyFragment.setVisibility(View.GONE);
						fourthTabButton.setSelected(false);
						break;
					}
				}
			});

			break;
		case R.id.second_tab_btn:
			if (secondTabButton.isSelected()) {
				return;
			}
			// Realtime is set GONE right after its slide-out starts; the listener repeats the same
			// state at start and end of the slide-in.
			realtimeFragment.setVisibility(View.VISIBLE);
			usageFragment.setVisibility(View.VISIBLE);
			realtimeFragment.startAnimation(slideLeftOut);
			usageFragment.startAnimation(slideLeftIn);
			realtimeFragment.setVisibility(View.GONE);
			firstTabButton.setSelected(false);
			secondTabButton.setSelected(true);
			slideLeftIn.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					realtimeFragment.setVisibility(View.GONE);
					firstTabButton.setSelected(false);
					secondTabButton.setSelected(true);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					realtimeFragment.setVisibility(View.GONE);
					firstTabButton.setSelected(false);
					secondTabButton.setSelected(true);
				}
			});
			break;
		case R.id.third_tab_btn:
			if (thirdTabButton.isSelected()) {
				return;
			}
			// Compare slides in with slideRightIn while realtime slides out, mirroring the
			// first-tab case.
			compareFragment.setVisibility(View.VISIBLE);
			realtimeFragment.setVisibility(View.VISIBLE);
			compareFragment.startAnimation(slideRightIn);
			realtimeFragment.startAnimation(slideRightOut);
			realtimeFragment.setVisibility(View.GONE);
			thirdTabButton.setSelected(true);
			firstTabButton.setSelected(false);

			slideRightIn.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					realtimeFragment.setVisibility(View.GONE);
					thirdTabButton.setSelected(true);
					firstTabButton.setSelected(false);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					realtimeFragment.setVisibility(View.GONE);
					thirdTabButton.setSelected(true);
					firstTabButton.setSelected(false);
				}
			});
			break;
		case R.id.fourth_tab_btn:
			if (fourthTabButton.isSelected()) {
				return;
			}
			// Same sequence as the second tab, with the history page in place of usage.
			realtimeFragment.setVisibility(View.VISIBLE);
			historyFragment.setVisibility(View.VISIBLE);
			realtimeFragment.startAnimation(slideLeftOut);
			historyFragment.startAnimation(slideLeftIn);
			realtimeFragment.setVisibility(View.GONE);
			firstTabButton.setSelected(false);
			fourthTabButton.setSelected(true);
			slideLeftIn.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					realtimeFragment.setVisibility(View.GONE);
					firstTabButton.setSelected(false);
					fourthTabButton.setSelected(true);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					realtimeFragment.setVisibility(View.GONE);
					firstTabButton.setSelected(false);
					fourthTabButton.setSelected(true);
				}
			});
			break;
		}
	}

	/**
	 * Each visible tab button passes its own view id straight to selectTab.
	 */
	private OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			selectTab(id);
		}
	};

	/**
	 * The cache is only created when null, so an existing instance is reused by the new page
	 * views.
	 */
	private void setupPages() {
		if (null == dataCache) {
			dataCache = new CommandBuilder();
		}
		realtimeFragment = new RealtimeView(
				getActivity(),dataCache);
		usageFragment = new UsageView(getActivity(), dataCache);
		compareFragment = new CadUsageView(getActivity(), dataCache);
		historyFragment = new com.app.owon.cad.history.CadUsageView(getActivity(),
				dataCache);

		// All four pages fill the container and overlap; visibility alone decides which one is
		// seen.
		mainContainer.addView(realtimeFragment, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mainContainer.addView(usageFragment, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mainContainer.addView(compareFragment, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mainContainer.addView(historyFragment, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Realtime is the only page left visible, matching the first tab being selected in
		// setupTabs.
		usageFragment.setVisibility(View.GONE);
		compareFragment.setVisibility(View.GONE);
		historyFragment.setVisibility(View.GONE);


	}
	/**
	 * Time of the latest drop-down click, compared with lastDismissTime below.
	 */
	long lastClickTime;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.drop_down_list:
			// Example: dismissed at t=1000 ms, clicked at 1400 gives 400 <= 500 and is ignored; a
			// click at 1600 opens the popup.
			lastClickTime = System.currentTimeMillis();
			// ignore clicks right after the popup was dismissed
			if (lastClickTime - lastDismissTime <= 500) {
				return;
			}
			showDropDownMenu(v);
			break;
		case R.id.menu_btn:
			((MainActivity) getActivity()).onBackMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * Starts at construction time, so drop-down clicks within 500 ms of creating the fragment are
	 * ignored too.
	 */
	long lastDismissTime = System.currentTimeMillis();

	/**
	 * Builds the popup once and reuses it; each call toggles it, showing it when hidden and
	 * dismissing it when open.
	 */
	private void showDropDownMenu(View v) {
		if (null == dropDownPopup) {

			View dropDownLayout = View.inflate(getActivity(),
					R.layout.drop_down_list, null);
			FontUtil.applyFont((ViewGroup) dropDownLayout, getActivity(),
					"fonts/Kelson Sans Regular.ttf");
			dropDownPopup = new PopupWindow(dropDownLayout,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The count view is only filled here when the popup is first built; later changes
			// reach it through showMessageCount, which checks it for null.
			newMessageCountView = (TextView) dropDownLayout.findViewById(R.id.newMessageCount);
			if (messageCount>0) {
				newMessageCountView.setVisibility(View.VISIBLE);
				newMessageCountView.setText(""+messageCount);
			}
			// The background drawable is set together with outside-touchable so touches outside
			// the popup dismiss it.
			dropDownPopup.setOutsideTouchable(true);
			dropDownPopup.setBackgroundDrawable(new BitmapDrawable(
					getResources()));

			View realtimeItem = dropDownLayout.findViewById(R.id.realtime_btn);
			realtimeItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (null != dropDownPopup && dropDownPopup.isShowing()) {
						dropDownPopup.dismiss();
					}
					if (!firstTabButton.isSelected()) {
						selectTab(R.id.first_tab_btn);
					}
				}
			});

			// If the target tab button is already shown, the animated selectTab is used; otherwise
			// switchTab swaps that tab into the slot without animation.
			View usageItem = dropDownLayout.findViewById(R.id.usage_btn);
			usageItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (null != dropDownPopup && dropDownPopup.isShowing()) {
						dropDownPopup.dismiss();
					}
					if (!secondTabButton.isSelected()) {
						if (secondTabButton.isShown()) {
							selectTab(R.id.second_tab_btn);
						} else {
							switchTab(R.id.second_tab_btn, 2);
						}
					}
				}

			});

			View compareItem = dropDownLayout.findViewById(R.id.compare_btn);
			compareItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (null != dropDownPopup && dropDownPopup.isShowing()) {
						dropDownPopup.dismiss();
					}
					if (!thirdTabButton.isSelected()) {
						if (thirdTabButton.isShown()) {
							selectTab(R.id.third_tab_btn);
						} else {
							switchTab(R.id.third_tab_btn, 3);
						}
					}
				}
			});

			View historyItem = dropDownLayout.findViewById(R.id.history_btn);
			historyItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (null != dropDownPopup && dropDownPopup.isShowing()) {
						dropDownPopup.dismiss();
					}
					if (!fourthTabButton.isSelected()) {
						if (fourthTabButton.isShown()) {
							selectTab(R.id.fourth_tab_btn);
						} else {
							switchTab(R.id.fourth_tab_btn, 4);
						}
					}
				}
			});
			View messageItem = dropDownLayout.findViewById(R.id.message_btn);
			messageItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != dropDownPopup && dropDownPopup.isShowing()) {
						dropDownPopup.dismiss();
					}
					Intent intent = new Intent(getActivity(),
							MessageActivity.class);
					getActivity().startActivity(intent);

				}
			});
		}
		// Set on every call; recording the dismiss time feeds the 500 ms guard in onClick and
		// resets the icon.
		dropDownPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				lastDismissTime = System.currentTimeMillis();
				dropDownIcon.setImageResource(R.drawable.drop_down_list_normal);
			}
		});

		// Returning false lets every touch go on to the popup's normal handling.
		dropDownPopup.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		if (!dropDownPopup.isShowing()) {
			dropDownIcon.setImageResource(R.drawable.drop_down_list_selected);
			// The icon shows its selected state only while the popup is open; the dismiss listener
			// sets it back.
			dropDownPopup.showAsDropDown(v, -165, 0);
		} else {
			dropDownPopup.dismiss();
		}
	}

	/**
	 * Reports which tab sits in the switchable slot; isShown is false for a GONE button, and 2 is
	 * the fallback when neither the third nor the fourth is shown.
	 */
	private int getVisibleTab() {
		if (thirdTabButton.isShown()) {
			return 3;
		} else if (fourthTabButton.isShown()) {
			return 4;
		}
		return 2;

	}

	/**
	 * Priority is second, third, fourth; 1 means none of them is selected.
	 */
	private int getSelectedTab() {
		if (secondTabButton.isSelected()) {
			return 2;
		} else if (thirdTabButton.isSelected()) {
			return 3;
		} else if (fourthTabButton.isSelected()) {
			return 4;
		}
		return 1;
	}

	/**
	 * selectedTab is a view id and newTab a slot number (2 to 4). Example: history in the slot and
	 * compare chosen gives oldTab 4, so the fourth tab and history hide and the third tab and
	 * compare show, selected.
	 */
	protected void switchTab(final int selectedTab, final int newTab) {
		currentTabId = selectedTab;
		int oldTab = getVisibleTab();
		// Realtime is hidden whenever it is selected or still on screen, so the new page is the
		// only one visible.
		if (firstTabButton.isSelected() || realtimeFragment.isShown()) {
			firstTabButton.setSelected(false);
			realtimeFragment.setVisibility(View.GONE);
		}
		switch (oldTab) {
		case 2:
			secondTabButton.setVisibility(View.GONE);
			secondTabButton.setSelected(false);
			usageFragment.setVisibility(View.GONE);
			break;
		case 3:
			thirdTabButton.setVisibility(View.GONE);
			thirdTabButton.setSelected(false);
			compareFragment.setVisibility(View.GONE);
			break;
		case 4:
			fourthTabButton.setVisibility(View.GONE);
			fourthTabButton.setSelected(false);
			historyFragment.setVisibility(View.GONE);
		}
		switch (newTab) {
		case 2:
			secondTabButton.setVisibility(View.VISIBLE);
			secondTabButton.setSelected(true);
			usageFragment.setVisibility(View.VISIBLE);
			break;
		case 3:
			thirdTabButton.setVisibility(View.VISIBLE);
			thirdTabButton.setSelected(true);
			compareFragment.setVisibility(View.VISIBLE);
			break;
		case 4:
			fourthTabButton.setVisibility(View.VISIBLE);
			fourthTabButton.setSelected(true);
			historyFragment.setVisibility(View.VISIBLE);
		}
	}

	private void showMessageCount(MessageNewCountBean bean) {
		// A null bean or a failed result returns early and leaves the badge as it is.
		if (bean == null || !bean.isResult()) {
			messageHandler.sendEmptyMessage(10021);
			return;
		}
		// Stores the bean, then sets messageCount, the badge and the popup count from its number.
		messageCountBean = bean;
		if (bean.getNumber() > 0) {
			messageCount = bean.getNumber();
			newMessageBadge.setVisibility(View.VISIBLE);
			if (newMessageCountView!=null) {
				newMessageCountView.setVisibility(View.VISIBLE);
				newMessageCountView.setText(""+bean.getNumber());
			}
			newMessageBadge.setText("" + bean.getNumber());
		} else {
			messageCount = 0;
			// INVISIBLE rather than GONE keeps the badge's space in the layout.
			newMessageBadge.setVisibility(View.INVISIBLE);
			if (newMessageCountView!=null) {
				newMessageCountView.setVisibility(View.INVISIBLE);
			}
		}

	}


	
	/**
	 * Each request id expects a specific bean subclass and casts to it; a failed result sends one
	 * code to messageHandler instead of updating a page.
	 */
	@Override
	public void getMessage(int requestId, BaseBean bean) {
		// The base class handles the reply first, then this switch routes it.
		super.getMessage(requestId, bean);
		switch (requestId) {
		
		case 1026: // realtime instantaneous data
			RealtimeBean realtimesBean = (RealtimeBean) bean;
			if (realtimesBean.isResult()) {
				realtimeFragment.setInstaneousData(realtimesBean);
			} else {
				messageHandler
						.sendEmptyMessage(10080);
			}
			break;
		case 1029: // realtime points
			RealtimePointBean realtimePointBean = (RealtimePointBean) bean;
			// The device manager's time is set to now on every points reply, before the result is
			// checked.
			Time mAuthTime = new Time();
			mAuthTime.setToNow();
			deviceManager.setTime(mAuthTime);
			if (realtimePointBean.isResult()) {
				realtimeFragment.setPoints(realtimePointBean);
			} else {
				messageHandler
						.sendEmptyMessage(10081);
			}
			break;
		case 1046: // usage data
		case 1047:
		case 1048:
			UsageBean usageBean = (UsageBean) bean;
			if (usageBean.isResult()) {
				usageFragment.setData(usageBean);
			} else {
				messageHandler.sendEmptyMessage(10086);
			}
			break;
		case 1052: // compare data
		case 1053:
		case 1054:
			CompareBean compareBean = (CompareBean) bean;
			if (compareBean.isResult()) {
				compareFragment.setData(compareBean);
			} else {
				messageHandler.sendEmptyMessage(10085);
			}
			break;
		case 1050: // history years
			HistoryYearBean historyYearBean = (HistoryYearBean) bean;
			// One year list feeds both the compare and the history page.
			if (historyYearBean.isResult()) {
				compareFragment.setHistoryYear(historyYearBean);
				historyFragment.setHistoryYear(historyYearBean);
			} else {
				messageHandler.sendEmptyMessage(10082);
			}
			break;
		case 1051: // history data
			HistoryBean historyBean = (HistoryBean) bean;
			if (historyBean.isResult()) {
				historyFragment.setData(historyBean);
			} else {
				messageHandler.sendEmptyMessage(10084);
			}
			break;
		case 1031: // flat price
			// Stores 0, 1 or 2 as the price type and passes exactly one non-null price bean to the
			// realtime page, without checking the result.
			preferences.setPriceType(0);
			QueryPriceFlatBean priceFlatBean = (QueryPriceFlatBean) bean;
			realtimeFragment.updatePrices(priceFlatBean, null, null);
			break;
		case 1032: // block price
			preferences.setPriceType(1);
			QueryPriceBlockBean priceBlockBean = (QueryPriceBlockBean) bean;
			realtimeFragment.updatePrices(null, priceBlockBean, null);
			break;
		case 1033: // time-of-use price
			preferences.setPriceType(2);
			QueryPriceTouBean priceTouBean = (QueryPriceTouBean) bean;
			realtimeFragment.updatePrices(null, null, priceTouBean);
			break;
		// Only a successful result sends a code; a failure sends nothing.
		case 1030:
			if (bean.isResult()) {
				messageHandler.sendEmptyMessage(10079);
			}
			break;
		case 1055: // new message count
			// This local shadows the field of the same name; showMessageCount is what stores the
			// bean in the field.
			MessageNewCountBean messageCountBean = (MessageNewCountBean) bean;
			if (messageCountBean.isResult()) {
				showMessageCount(messageCountBean);
			} else {
				messageHandler.sendEmptyMessage(10083);
			}
			break;
		
		default:
			break;
		}
	}

	/**
	 * handleMessage ignores every message, so the codes sent above change nothing on screen in
	 * this class.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

		}
	};


}
