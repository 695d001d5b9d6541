/*
 * Builds the side menu that switches the main content area between page fragments. onCreateView
 * inflates the menu once and keeps it in rootView. It then binds the buttons and hides entries and
 * sets a starting highlight from the stored device type, login mode and DeviceSdk.videoType. A
 * click goes through onClick to showPage, which works in one transaction: hideAllPages hides every
 * page created so far and stops its background work, every highlight is cleared, and the chosen
 * page is added or shown in R.id.fl_center with its index written to preferences. Page fragments
 * are created lazily and kept in fields for reuse, so each is added at most once per menu
 * instance.
 */
package com.app.owon.devicelist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import owon.sdk.core.DeviceSdk;
import owon.sdk.util.PrefsStore;

public class LeftMenuFragment extends Fragment implements View.OnClickListener {

	/**
	 * Created in onCreateView, so it is null until the first view is built; showPage checks for
	 * null before writing the selected page.
	 */
	private PrefsStore preferences;

	/**
	 * Set in onAttach; onClick uses it to toggle the sliding menu, so clicks assume the fragment
	 * is attached.
	 */
	private MainActivity mainActivity;
	private View rootView;
	public View settingBtn;
	public View myhomeBtn;
	public View cadBtn;
	public View logoutBtn;
	/**
	 * Starts at 2 but is overwritten in onCreateView by the stored device type. Only 0, 1 and 2
	 * have cases; any other value changes no menu entry there and highlights none.
	 */
	public int menuMode = 2;
	/**
	 * A false value suppresses the menu toggle for the next handled click only, because that click
	 * sets it back to true.
	 */
	public boolean closeMenuOnSelect = true;
	/**
	 * Becomes 6, 2 or 0 for device types 0, 1 and 2; other types leave it unchanged.
	 */
	public int pageIndex;
	/**
	 * Page fragments stay null until showPage first opens their index, so hideAllPages and
	 * showPage test each one before using it.
	 */
	public DeviceListFragment energyFragment;
	public DeviceListFragment2 temperatureFragment;
	public HomeFragment controlFragment;
	private View moveArrow;
	public CadFragment cadFragment;
	public SecurityFragment securityFragment;
	public SettingFragment settingFragment;
	public VideoFragment videoFragment;
	public SceneFragment sceneFragment;
	public SessionHolder evmevexVideoFragment;
	public View energyBtn;
	public View temperatureBtn;
	public View controlBtn;
	public View securityBtn;
	public View videoBtn;
	public View evmevexVideoBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	public void setCloseMenuOnSelect(boolean state) {
		closeMenuOnSelect = state;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The layout inflated on the first call survives later view recreations, but bindViews
		// still runs every time and reapplies login mode and video type.
		preferences = new PrefsStore(getActivity(), "owon_info");
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_left, null);
		}
		bindViews();
		// This runs after bindViews, so its GONE settings override the video visibility set there.
		// Type 0 keeps only cad and setting visible, and type 1 hides only cad.
		menuMode = preferences.getDeviceType();
		switch (menuMode) {
		case 0:
			myhomeBtn.setVisibility(View.GONE);
			temperatureBtn.setVisibility(View.GONE);
			controlBtn.setVisibility(View.GONE);
			securityBtn.setVisibility(View.GONE);
			videoBtn.setVisibility(View.GONE);
			evmevexVideoBtn.setVisibility(View.GONE);
			energyBtn.setVisibility(View.GONE);
			pageIndex = 6;
			break;
		case 1:
			cadBtn.setVisibility(View.GONE);
			pageIndex = 2;

			break;
		case 2:
			pageIndex = 0;
			break;
		default:
			break;
		}

		// Hidden for every device type, even though bindViews gave it a listener.
		logoutBtn.setVisibility(View.GONE);
		// Only the highlight is set here; no page is shown. Types 0 and 2 mark cad, and type 1
		// marks energy.
		switch (menuMode) {
		case 0:
			cadBtn.setSelected(true);
			break;
		case 1:
			energyBtn.setSelected(true);
			break;
		case 2:
			cadBtn.setSelected(true);
			break;
		default:
			break;
		}

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host activity is not MainActivity.
		mainActivity = (MainActivity) activity;

		super.onAttach(activity);
	}

	/**
	 * Looks up every menu button in rootView and routes all their clicks to onClick, then applies
	 * the video-entry rules. The later rule wins: login mode first, then videoType, then the
	 * device-type switch in onCreateView.
	 */
	private void bindViews() {

		moveArrow = rootView.findViewById(R.id.move_arrow);
		myhomeBtn = rootView.findViewById(R.id.myhome_btn);
		cadBtn = rootView.findViewById(R.id.cad_btn);
		energyBtn = rootView.findViewById(R.id.energy_btn);
		temperatureBtn = rootView.findViewById(R.id.temperture_btn);
		controlBtn = rootView.findViewById(R.id.control_btn);
		securityBtn = rootView.findViewById(R.id.security_btn);
		settingBtn = rootView.findViewById(R.id.setting_btn);
		videoBtn = rootView.findViewById(R.id.video_btn);
		evmevexVideoBtn = rootView.findViewById(R.id.evmevex_video_btn);
		logoutBtn = rootView.findViewById(R.id.logout_btn);

		myhomeBtn.setOnClickListener(this);
		cadBtn.setOnClickListener(this);
		energyBtn.setOnClickListener(this);
		temperatureBtn.setOnClickListener(this);
		controlBtn.setOnClickListener(this);
		securityBtn.setOnClickListener(this);
		settingBtn.setOnClickListener(this);
		videoBtn.setOnClickListener(this);
		evmevexVideoBtn.setOnClickListener(this);
		logoutBtn.setOnClickListener(this);

		// remote login: no video entries, scenes page becomes the selection
		if (preferences.getLoginMode() == 1) {
			videoBtn.setVisibility(View.GONE);
			evmevexVideoBtn.setVisibility(View.GONE);

			// Stores 7, the SCENES_FRAGMENT index, as both the current and the buffered selection
			// without showing any page.
			preferences.setFragmentSelect(7);
			preferences.setFragmentBufSelect(7);

		} else {

			videoBtn.setVisibility(View.VISIBLE);
			evmevexVideoBtn.setVisibility(View.VISIBLE);

		}

		// which video entries the SDK configuration allows
		if(DeviceSdk.videoType==0)
		{
			
			// videoType 0 shows only the plain video entry, 1 only the evmevex entry, and 3
			// neither; other values keep what the login-mode check set. Under login mode 1 this
			// can make videoBtn visible again, and onClick's login check is what keeps it from
			// opening a page.
			evmevexVideoBtn.setVisibility(View.GONE);
			videoBtn.setVisibility(View.VISIBLE);
			
							
		}
		else if(DeviceSdk.videoType==1)
		{		
			evmevexVideoBtn.setVisibility(View.VISIBLE);						
			videoBtn.setVisibility(View.GONE);		
		}
		else if(DeviceSdk.videoType==0)
		{
			evmevexVideoBtn.setVisibility(View.VISIBLE);						
			videoBtn.setVisibility(View.VISIBLE);		
			
		}
		else if(DeviceSdk.videoType==3)
		{
			evmevexVideoBtn.setVisibility(View.GONE);						
			videoBtn.setVisibility(View.GONE);	
			
		}
	}

	/**
	 * The null checks let showPage call this before bindViews has run.
	 */
	public void clearSelection() {
		if (myhomeBtn != null) {
			myhomeBtn.setSelected(false);
		}
		if (cadBtn != null) {
			cadBtn.setSelected(false);
		}
		if (energyBtn != null) {
			energyBtn.setSelected(false);
		}
		if (temperatureBtn != null) {
			temperatureBtn.setSelected(false);
		}
		if (controlBtn != null) {
			controlBtn.setSelected(false);
		}
		if (securityBtn != null) {
			securityBtn.setSelected(false);
		}
		if (settingBtn != null) {
			settingBtn.setSelected(false);
		}
		if (videoBtn != null) {
			videoBtn.setSelected(false);
		}
		if (evmevexVideoBtn != null) {
			evmevexVideoBtn.setSelected(false);
		}

	}

	/**
	 * Each branch shows its page and then toggles the sliding menu, unless closeMenuOnSelect
	 * was cleared, in which case the flag is set back instead. logout_btn has a listener but no
	 * case here, so its clicks do nothing.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.myhome_btn:
			showPage(SCENES_FRAGMENT);
			if (closeMenuOnSelect) {
				mainActivity.getSlidingMenu().toggle();
			} else {
				closeMenuOnSelect = true;
			}
			break;
			
		case R.id.cad_btn:
			showPage(CAD_FRAGMENT);
			if (closeMenuOnSelect) {
				mainActivity.getSlidingMenu().toggle();
			} else {
				closeMenuOnSelect = true;
			}
			break;
			
		case R.id.energy_btn:
			showPage(ENERGY_FRAGMENT);
			if (closeMenuOnSelect) {
				mainActivity.getSlidingMenu().toggle();
			} else {
				closeMenuOnSelect = true;
			}
			break;
			
		case R.id.temperture_btn:
			showPage(TEMPERTURE_FRAGEMNT);
			if (closeMenuOnSelect) {
				mainActivity.getSlidingMenu().toggle();
			} else {
				closeMenuOnSelect = true;
			}
			break;
			
		case R.id.control_btn:
			showPage(CONTROL_FRAGMENT);
			if (closeMenuOnSelect) {
				mainActivity.getSlidingMenu().toggle();
			} else {
				closeMenuOnSelect = true;
			}
			break;
			
		case R.id.security_btn:
			showPage(SECURITY_FRAGMENT);
			if (closeMenuOnSelect) {
				mainActivity.getSlidingMenu().toggle();
			} else {
				closeMenuOnSelect = true;
			}
			break;
			
		case R.id.video_btn:
			// Under login mode 1 this click does nothing, even when videoType has left the button
			// visible.
			if (preferences.getLoginMode() != 1) {

				showPage(VIDEO_FRAGMENT);
				if (closeMenuOnSelect) {
					mainActivity.getSlidingMenu().toggle();
				} else {
					closeMenuOnSelect = true;
				}
			}
			break;
			
		case R.id.evmevex_video_btn:
			if (preferences.getLoginMode() != 1) {
				showPage(EVMEVEX_VIDEO_FRAGMENT);
				if (closeMenuOnSelect) {
					mainActivity.getSlidingMenu().toggle();
				} else {
					closeMenuOnSelect = true;
				}
			}
			break;
			
		case R.id.setting_btn:
			showPage(SETTING_FRAGMENT);
			if (closeMenuOnSelect) {
				mainActivity.getSlidingMenu().toggle();
			} else {
				closeMenuOnSelect = true;
			}
			break;
			
			
		default:
			break;
		}
	}

	/**
	 * Page indices accepted by showPage and stored through setFragmentSelect and
	 * setFragmentBufSelect; a value outside 0 to 8 matches no case.
	 */
	public static final int SETTING_FRAGMENT = 5;
	public static final int VIDEO_FRAGMENT = 6;
	public static final int SCENES_FRAGMENT = 7;
	public static final int EVMEVEX_VIDEO_FRAGMENT = 8;
	

	public static final int CAD_FRAGMENT = 0;
	public static final int ENERGY_FRAGMENT = 1;
	public static final int TEMPERTURE_FRAGEMNT = 2;
	public static final int CONTROL_FRAGMENT = 3;
	public static final int SECURITY_FRAGMENT = 4;


	/**
	 * An index with no case still hides every page, clears every highlight and commits, which
	 * leaves the center empty; for example, showPage(9) ends with nothing shown. Because
	 * hideAllPages runs first, the target page is also hidden and stopped before it is shown again
	 * in the same transaction. Its start calls, such as setBusy and setActive, must therefore come
	 * after hideAllPages. FragmentTransaction.show runs no lifecycle callback, so reshown pages
	 * get onResume called directly; cad and both video pages get none, and scenes get
	 * refreshSceneData instead.
	 */
	public void showPage(final int index) {

		final FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		hideAllPages(transaction);
		clearSelection();
		switch (index) {
		

		case TEMPERTURE_FRAGEMNT:
			if (temperatureFragment == null) {
				temperatureFragment = new DeviceListFragment2();
				transaction.add(R.id.fl_center, temperatureFragment);
			} else {
				transaction.show(temperatureFragment);
				temperatureFragment.onResume();
			}
			// Every non-video page stops the evmevex preview and releases the plain video; the two
			// video cases skip this block.
			if (evmevexVideoFragment != null) {
				evmevexVideoFragment.stopPreview();
				evmevexVideoFragment.dismissDialogs();
			}
			if (videoFragment != null) {
				videoFragment.releaseVideo(false);
				videoFragment.dismissDialog2();
			}
			// Placed after hideAllPages, which has just set it to false.
			temperatureFragment.setBusy(true);
			if (temperatureBtn != null) {
				temperatureBtn.setSelected(true);
			}
			if (preferences != null) {
				// Each case that shows a page writes the same index to both keys.
				preferences.setFragmentSelect(TEMPERTURE_FRAGEMNT);
				preferences.setFragmentBufSelect(TEMPERTURE_FRAGEMNT);
			}
			break;

		case ENERGY_FRAGMENT:
			if (energyFragment == null) {
				energyFragment = new DeviceListFragment();
				transaction.add(R.id.fl_center, energyFragment);
			} else {
				transaction.show(energyFragment);
				energyFragment.onResume();
			}
			if (evmevexVideoFragment != null) {
				evmevexVideoFragment.stopPreview();
				evmevexVideoFragment.dismissDialogs();
			}
			if (videoFragment != null) {
				videoFragment.releaseVideo(false);
				videoFragment.dismissDialog2();
			}
			if (energyBtn != null) {
				energyBtn.setSelected(true);
			}
			if (preferences != null) {
				preferences.setFragmentSelect(ENERGY_FRAGMENT);
				preferences.setFragmentBufSelect(ENERGY_FRAGMENT);
			}
			break;

		case CAD_FRAGMENT:
			if (cadFragment == null) {
				cadFragment = new CadFragment();
				transaction.add(R.id.fl_center, cadFragment);
			} else {
				transaction.show(cadFragment);
			}
			if (evmevexVideoFragment != null) {
				evmevexVideoFragment.stopPreview();
				evmevexVideoFragment.dismissDialogs();
			}
			if (videoFragment != null) {
				videoFragment.releaseVideo(false);
				videoFragment.dismissDialog2();
			}
			if (cadBtn != null) {
				cadBtn.setSelected(true);
			}
			if (preferences != null) {
				preferences.setFragmentSelect(CAD_FRAGMENT);
				preferences.setFragmentBufSelect(CAD_FRAGMENT);
			}
			break;

		case CONTROL_FRAGMENT:
			if (controlFragment == null) {
				controlFragment = new HomeFragment();
				transaction.add(R.id.fl_center, controlFragment);
			} else {
				transaction.show(controlFragment);
				controlFragment.onResume();
			}
			if (evmevexVideoFragment != null) {
				evmevexVideoFragment.stopPreview();
				evmevexVideoFragment.dismissDialogs();
			}
			if (videoFragment != null) {
				videoFragment.releaseVideo(false);
				videoFragment.dismissDialog2();
			}
			if (controlBtn != null) {
				controlBtn.setSelected(true);
			}
			if (preferences != null) {
				preferences.setFragmentSelect(CONTROL_FRAGMENT);
				preferences.setFragmentBufSelect(CONTROL_FRAGMENT);
			}
			break;

		case SECURITY_FRAGMENT:
			if (securityFragment == null) {
				securityFragment = new SecurityFragment();
				transaction.add(R.id.fl_center, securityFragment);
			} else {
				transaction.show(securityFragment);
				securityFragment.onResume();
			}
			if (evmevexVideoFragment != null) {
				evmevexVideoFragment.stopPreview();
				evmevexVideoFragment.dismissDialogs();
			}
			if (videoFragment != null) {
				videoFragment.releaseVideo(false);
				videoFragment.dismissDialog2();
			}
			// Turned back on after hideAllPages turned it off.
			securityFragment.setActive(true);
			if (securityBtn != null) {
				securityBtn.setSelected(true);
			}
			if (preferences != null) {
				preferences.setFragmentSelect(SECURITY_FRAGMENT);
				preferences.setFragmentBufSelect(SECURITY_FRAGMENT);
			}
			break;

		case SETTING_FRAGMENT:
			if (settingFragment == null) {
				settingFragment = new SettingFragment();
				transaction.add(R.id.fl_center, settingFragment);
			} else {
				transaction.show(settingFragment);
				settingFragment.onResume();
			}
			if (evmevexVideoFragment != null) {
				evmevexVideoFragment.stopPreview();
				evmevexVideoFragment.dismissDialogs();
			}
			if (videoFragment != null) {
				videoFragment.releaseVideo(false);
				videoFragment.dismissDialog2();
			}
			if (settingBtn != null) {
				settingBtn.setSelected(true);
			}
			if (preferences != null) {
				preferences.setFragmentSelect(SETTING_FRAGMENT);
				preferences.setFragmentBufSelect(SETTING_FRAGMENT);
			}
			break;

		// Neither video case stops the other video page here; the evmevex session is released only
		// through hideAllPages.
		case VIDEO_FRAGMENT:
			if (videoFragment == null) {
				videoFragment = new VideoFragment();
				transaction.add(R.id.fl_center, videoFragment);
			} else {
				transaction.show(videoFragment);
			}
			if (videoBtn != null) {
				videoBtn.setSelected(true);
			}
			if (preferences != null) {
				preferences.setFragmentSelect(VIDEO_FRAGMENT);
				preferences.setFragmentBufSelect(VIDEO_FRAGMENT);
			}
			break;

		// hideAllPages has already called releaseSession on this same instance before it is shown
		// again.
		case EVMEVEX_VIDEO_FRAGMENT:

			if (evmevexVideoFragment == null) {
				evmevexVideoFragment = new SessionHolder();
				transaction.add(R.id.fl_center, evmevexVideoFragment);
			} else {
				transaction.show(evmevexVideoFragment);
			}
			if (evmevexVideoBtn != null) {
				evmevexVideoBtn.setSelected(true);
			}
			if (preferences != null) {
				preferences.setFragmentSelect(EVMEVEX_VIDEO_FRAGMENT);
				preferences.setFragmentBufSelect(EVMEVEX_VIDEO_FRAGMENT);
			}
			break;
		case SCENES_FRAGMENT:
			if (sceneFragment == null) {
				sceneFragment = new SceneFragment();
				transaction.add(R.id.fl_center, sceneFragment);
			} else {
				transaction.show(sceneFragment);
				sceneFragment.refreshSceneData();
			}
			if (evmevexVideoFragment != null) {
				evmevexVideoFragment.stopPreview();
				evmevexVideoFragment.dismissDialogs();
			}
			if (videoFragment != null) {
				videoFragment.releaseVideo(false);
				videoFragment.dismissDialog2();
			}
			if (myhomeBtn != null) {
				myhomeBtn.setSelected(true);
			}
			if (preferences != null) {
				preferences.setFragmentSelect(SCENES_FRAGMENT);
				preferences.setFragmentBufSelect(SCENES_FRAGMENT);
			}
			break;

		default:
			break;
		}
		// commit schedules the transaction instead of running it at once, and it throws
		// IllegalStateException if the activity has already saved its state.
		transaction.commit();
	}

	/**
	 * Queues a hide for every page created so far and stops that page's background work
	 * immediately, not at commit. That means polling for energy, temperature and security, the
	 * refresh timer for control, and the session for evmevex. The scenes, cad, setting and video
	 * pages are only hidden.
	 */
	private void hideAllPages(FragmentTransaction transaction) {

		if (sceneFragment != null) {
			transaction.hide(sceneFragment);
		}
		if (cadFragment != null) {
			transaction.hide(cadFragment);
		}
		if (energyFragment != null) {
			transaction.hide(energyFragment);
			energyFragment.stopPolling();
			energyFragment.setPolling(false);
			energyFragment.setSuspended(false);
		}
		if (temperatureFragment != null) {
			transaction.hide(temperatureFragment);
			temperatureFragment.stopPolling();
			temperatureFragment.setPolling(false);
			temperatureFragment.setBusy(false);
		}
		if (controlFragment != null) {
			transaction.hide(controlFragment);
			controlFragment.stopRefreshTimer();
			controlFragment.setScanning(false);
			controlFragment.setAutoRefresh(false);

		}
		if (securityFragment != null) {
			transaction.hide(securityFragment);
			securityFragment.stopPolling();
			securityFragment.setSending(false);
			securityFragment.setActive(false);
			securityFragment.dismissDialog();
		}
		if (settingFragment != null) {
			transaction.hide(settingFragment);
		}
		if (videoFragment != null) {
			transaction.hide(videoFragment);
		}

		if (evmevexVideoFragment != null) {
			transaction.hide(evmevexVideoFragment);
			evmevexVideoFragment.releaseSession();


		}

	}
}
