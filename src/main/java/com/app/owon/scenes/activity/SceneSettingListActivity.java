/*
 * Edits one scene. It loads the scene's devices and their stored attribute values from the
 * gateway, lets the user rename the scene, add devices through a picker dialog or toggle edit
 * mode, and saves by chaining asynchronous gateway requests. Replies arrive in getMessage keyed by
 * numeric code, and mutation replies become success or failure messages on mHandler, which sends
 * the next request. Saving therefore walks one device at a time through three phases: add to
 * group, add to scene with attribute values, then remove from the scene the loaded entries that
 * compareSrcData left in mSrcDataArrayList. Before redrawing, updateSceneDeviceList runs a chain
 * of colour reads for lights that still lack colour data.
 */
package com.app.owon.scenes.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.SceneDeviceAdapter;
import com.app.owon.adapter.SceneSettingAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.util.GbkLengthLimitWatcher;
import com.app.owon.util.ToastUtils;
import com.app.owon.widget.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.database.DeviceManager2;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.Pct501ParameterBean;
import owon.sdk.entity.Pct503ParameterBean;
import owon.sdk.entity.ResponseBean;
import owon.sdk.entity.SceneAddDeviceInfoBean;
import owon.sdk.entity.SceneDeviceAIDCIDValueInfoBean;
import owon.sdk.entity.SceneGroupManagerDeviceAddToGroupBean;
import owon.sdk.entity.SceneSceneManagerDeviceAddToSceneBean;
import owon.sdk.entity.SceneSceneManagerQueryAllDeviceInfoFromSceneBean;
import owon.sdk.entity.SceneSceneManagerRemoveSceneBean;
import owon.sdk.entity.SceneSettingDeviceAIDCIDValueInfoBean;
import owon.sdk.entity.SceneSettingDeviceInfoBean;
import owon.sdk.entity.SmartLightColorCapabilityBean;
import owon.sdk.entity.SmartLightColorModeBean;
import owon.sdk.entity.Wa201ParameterBean;
import owon.sdk.entity.z_SmartCurtainBean;
import owon.sdk.entity.z_SmartLightBean;
import owon.sdk.entity.z_SmartPlugBean;
import owon.sdk.entity.z_TrackPlugBean;
import owon.sdk.entity.z_UpdateLightColorBean;
import owon.sdk.entity.z_UpdateLightColorTempbean;
import owon.sdk.util.DeviceManager3;
import owon.sdk.util.PrefsStore;
import owon.sdk.util.InputValidator;

public class SceneSettingListActivity extends BaseActionBarActivity implements View.OnClickListener {
	public static final String DEVICEID = "sceneSettingList";

	private ListView editListView;
	private TextView mSaveBtn;
	private TextView title_tv;

	private ImageView mAddBtn;
	private ImageView mDeleteBtn;

	/**
	 * Edit mode is toggled by the delete button and handed to the adapter by
	 * updateSceneDeviceList. While it is on and the list has devices, the add button does nothing.
	 */
	private boolean mEditFlag;
	private EditText mRenameEt;
	private SceneSettingAdapter mSceneSettingListAdapter;
	//面板中显示的场景设备集合
	private ArrayList<SceneSettingDeviceInfoBean> mSSDIBeanList;
	/**
	 * This is the list object the adapter displays. updateSceneDeviceList rebuilds it from
	 * mSSDIBeanList, so it is a separate list that holds the same bean objects.
	 */
	private ArrayList<SceneSettingDeviceInfoBean> mSSDIBeanListBuf;//缓存数据
	/**
	 * Holds the scene's loaded contents grouped per device (IEEE plus endpoint), and is rebuilt on
	 * each successful 1206 reply. During saving, compareSrcData removes entries that are re-sent
	 * unchanged, and whatever remains is removed from the scene in the last phase.
	 */
	private ArrayList<SceneSettingDeviceAIDCIDValueInfoBean> mSrcDataArrayList;
	private Context mContext;
	/**
	 * Supplies the stored arming flag when the arm/disarm entry is added through the picker.
	 */
	private PrefsStore mSharePreferenceUtil;


	/**
	 * Set when devices are added through the picker or when the name differs from mSceneName. When
	 * it is set, leaving the screen asks whether to save instead of closing at once.
	 */
	private boolean mIsChangedFlag = false;
	private String mSceneName;
	/**
	 * Both ids default to 1 when the intent has no extra, and they are overwritten by every
	 * successful scene query reply.
	 */
	private int mGroupID;
	private int mSceneID;
	private PullToRefreshListView mPullToRefreshListView;

	public void setmIsChangedFlag(boolean mIsChangedFlag) {
		this.mIsChangedFlag = mIsChangedFlag;
	}

	public boolean getmIsChangedFlag() {
		return mIsChangedFlag;
	}


	/**
	 * Only the reference is replaced. Nothing is redrawn until updateSceneDeviceList runs, and
	 * that method replaces this field with a new list when it is non-empty.
	 */
	public void setSSDIBeanList(ArrayList<SceneSettingDeviceInfoBean> mSSDIBeanList) {
		this.mSSDIBeanList = mSSDIBeanList;
	}

	//setting parameter
	private Integer[][] mScheduleValueBuf;
	/**
	 * Raw IEEE and endpoint arrays copied from the last successful 1206 scene query reply.
	 */
	private String[] mIEEEBuf;
	private int[] mEPBuf;

	/**
	 * Index into mSSDIBeanList of the light whose colour reads are in flight. Replies 1153, 1154,
	 * 1156 and 1157 all write to this entry, so it must stay fixed until the read chain for that
	 * light ends.
	 */
	private int mGetColorModeCount;

	/**
	 * findView must run before the intent extras are applied, because it creates mRenameEt. The
	 * loading dialog shown here is dismissed by the 1206 reply handler when the scene query
	 * answers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(getResources().getString(R.string.scenes_setting_title),false);
		setActionBarRightButton( getResources().getString(R.string.text_save), this);
		setLeftImageButton(false, this);
		this.mContext = this;
		findView();
		mGroupID = getIntent().getIntExtra("groupID",1);
		mSceneID = getIntent().getIntExtra("sceneID",1);
		mSceneName = getIntent().getStringExtra("sceneName");
		mRenameEt.setText(mSceneName);
		mowonsdkutil = new DeviceManager3(this);
		mSharePreferenceUtil = new PrefsStore(getContext(),"owon_info");
		//获取面板上的设备列表
		//显示dialog
		showMyDialog();
		mowonsdkutil.queryAllDeviceInfoFromScene(mGroupID, mSceneID);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public View setMainContainer() {
		LayoutInflater mLayoutInflater = getLayoutInflater();
		View convertView = mLayoutInflater.inflate(R.layout.z_scenes_setting_layout, null);
		return convertView;
	}

	/**
	 * Looks up the views and wires the listeners, caps the rename field with GbkLengthLimitWatcher
	 * at 16, and binds the adapter to mSSDIBeanListBuf. Both lists are created here if they are
	 * still null, which is the case on first creation.
	 */
	private void findView() {
		mSaveBtn = (TextView) findViewById(R.id.right_tv);
		mSaveBtn.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);

		mAddBtn = (ImageView) findViewById(R.id.scene_add_btn);
		mAddBtn.setOnClickListener(this);

		mDeleteBtn =(ImageView) findViewById(R.id.scene_delete_btn);
		mDeleteBtn.setOnClickListener(this);

		mRenameEt = (EditText) findViewById(R.id.scene_rename_et);
		mRenameEt.addTextChangedListener(new GbkLengthLimitWatcher(16,mRenameEt));

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);

		mPullToRefreshListView.setSystemUiVisibility(View.VISIBLE);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The last-updated label shows the current time with date and time, both
				// abbreviated.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull re-runs the scene query. The 1206 reply calls onRefreshComplete, and the
				// handler's 40016 message also ends a pending refresh.
				mowonsdkutil.queryAllDeviceInfoFromScene(mGroupID, mSceneID);
			}

		});

		editListView = mPullToRefreshListView.getRefreshableView();
		// Rows have no click action on this screen, so the listener body is empty.
		editListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

					}
				});

		if(mSSDIBeanList ==null){
			mSSDIBeanList =new ArrayList<SceneSettingDeviceInfoBean>();
		}

		if(mSSDIBeanListBuf == null){
			mSSDIBeanListBuf =new ArrayList<SceneSettingDeviceInfoBean>();
		}

		// The adapter starts with the Buf list. updateSceneDeviceList later swaps in a fresh Buf
		// list through setDevices, because it replaces that field's object.
		mSceneSettingListAdapter = new SceneSettingAdapter(mContext,mSSDIBeanListBuf,mEditFlag);

		editListView.setAdapter(mSceneSettingListAdapter);


	}

	/**
	 * Asks whether to save before leaving. Cancel discards the edits and finishes. Save starts the
	 * save chain, which finishes the activity when the chain ends in success or in a final removal
	 * failure.
	 */
	private void showAlertDialog(){
		final MessageDialog dialog = new MessageDialog(SceneSettingListActivity.this.getContext());
		dialog.showSingleLineMessage(getContext(), getResources().getString(R.string.scenes_save));
		dialog.setCancelText(R.string.text_cancel);
		dialog.setCancelClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
		dialog.setDefineText(R.string.text_save);
		dialog.setDefineClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						sendDeviceAddToGroup();
					}
				});
		dialog.show();
	}

	/**
	 * Back behaves like the left action bar button: it asks to save when the name changed or the
	 * change flag is set, and otherwise closes. The method returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(!mSceneName.equals(mRenameEt.getText().toString())){
				setmIsChangedFlag(true);
			}
			if(getmIsChangedFlag()){
				showAlertDialog();
			}else{
				finish();
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.scene_add_btn:
				// Add works when edit mode is off, or when the list is empty, in which case edit
				// mode is forced off. With edit mode on and devices present, the method returns
				// without opening the picker.
				if(!mEditFlag||mSSDIBeanList.size()==0){
					mEditFlag =false;
				}else{
					return;
				}

				// The current IEEE and endpoint pairs are passed so the picker can exclude devices
				// already in the list. For example, two entries produce two arrays of length 2,
				// and an empty list sends empty arrays.
				if(mSSDIBeanList.size() != 0) {
					String[] currentIeees;
					int[] currentEps;
					currentIeees = new String[mSSDIBeanList.size()];
					currentEps = new int[mSSDIBeanList.size()];
					for(int i=0;i< mSSDIBeanList.size();i++){
						currentIeees[i] =  mSSDIBeanList.get(i).getIeee();
						currentEps[i] =  mSSDIBeanList.get(i).getEp();
					}
					addDeviceToScene(currentIeees,currentEps);
				}else {
					addDeviceToScene(new String[0],new int[0]);
				}
				break;
			case R.id.scene_delete_btn:
				// Flips edit mode and redraws, so the adapter receives the new mode through
				// setEditMode.
				if(mEditFlag){
					mEditFlag =false;
				}else{
					mEditFlag =true;
				}
				updateSceneDeviceList();
				break;
			case R.id.left_iv:
				if(!mSceneName.equals(mRenameEt.getText().toString())){
					setmIsChangedFlag(true);
				}
				if(getmIsChangedFlag()){
					showAlertDialog();
				}else{
					finish();
				}
				break;
			case R.id.right_tv:
				sendDeviceAddToGroup();
				break;
		}
	}


	@Override
	public void getMessage(int what, BaseBean baseBean) {
		super.getMessage(what,baseBean);
		if(baseBean!=null){
			switch (what) {
				case 1207:
					SceneSceneManagerRemoveSceneBean p = (SceneSceneManagerRemoveSceneBean) baseBean;
					if(p.isResult()) {
						mCurrentSendingDeviceDeleteFromSceneNum++;
						mHandler.sendEmptyMessage(mCurrentSendingDeviceDeleteFromSceneSuccess);
					}else {
						mHandler.sendEmptyMessage(mCurrentSendingDeviceDeleteFromSceneFail);
					}
					break;
				case 1009:
				case 50006:

					// Codes 1009 and 50006 both carry an endpoint list. When the result is true
					// the device store is synced first. The link status of each working entry is
					// then refreshed from the stored records, whatever the result was.
					EPListBean ePListBean = (EPListBean)baseBean;

					if(ePListBean.isResult()){
						DeviceManager2.getInstance().syncDevices(this,ePListBean.getEpList());
					}

					// queryDeviceIsDisconnect returns the stored link status, and false when the
					// device has no record.
					for(int m=0;m<mSSDIBeanList.size();m++){
						if(queryDeviceIsDisconnect(mSSDIBeanList.get(m).getIeee(),
										mSSDIBeanList.get(m).getEp())){
							mSSDIBeanList.get(m).setLinkStatus(true);
						}else{
							mSSDIBeanList.get(m).setLinkStatus(false);
						}
					}

					updateSceneDeviceList();

					break;
				case 1201:
					SceneGroupManagerDeviceAddToGroupBean gA = (SceneGroupManagerDeviceAddToGroupBean) baseBean;
					if (gA.isResult()) {
						mCurrentSendingDeviceAddToGroupNum++;
						mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToGroupSuccess);
					} else {
						mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToGroupFail);
					}
					break;
				case 1212:
					SceneSceneManagerDeviceAddToSceneBean tempBean1 = (SceneSceneManagerDeviceAddToSceneBean) baseBean;
					if (tempBean1.isResult()) {
						mCurrentSendingDeviceAddToSceneNum++;
						mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToSceneSuccess);
					} else {
						mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToSceneFail);
					}
					break;
				case 1206:
					// Both the initial loading dialog and a pull-to-refresh end here, even when
					// the query result is false.
					disMissMyDialog();
					mPullToRefreshListView.onRefreshComplete();
					SceneSceneManagerQueryAllDeviceInfoFromSceneBean tempBean =(SceneSceneManagerQueryAllDeviceInfoFromSceneBean) baseBean;
					if (tempBean.isResult()) {
						// An empty group name in the reply keeps the existing name. Any other name
						// replaces both the field text and mSceneName, which is what the back
						// handling compares against.
						if(tempBean.getGroupName().equals("")){
							mRenameEt.setText(mSceneName);
						}else{
							mRenameEt.setText(tempBean.getGroupName());
							mSceneName = tempBean.getGroupName();
						}
						// The reply holds parallel arrays (ieee, ep, aid, cid, value) with one row
						// per stored attribute, and the same index across all the arrays.
						mIEEEBuf = tempBean.getIeee();
						mEPBuf = tempBean.getEp();
						mGroupID = tempBean.getGroupID();
						mSceneID = tempBean.getSceneID();
						if(mSrcDataArrayList!=null){
							mSrcDataArrayList.clear();
							mSrcDataArrayList = null;
						}
						mSrcDataArrayList = new ArrayList<SceneSettingDeviceAIDCIDValueInfoBean>();
						// Merges rows that share an IEEE and endpoint into one entry whose list
						// collects each aid, cid and value, keeping the order of first appearance.
						// For example, rows (A,1),(A,1),(B,2) give two entries: A/1 with two
						// values and B/2 with one.
						for (int i = 0; i < tempBean.getIeee().length; i++) {
							if (mSrcDataArrayList.size() != 0) {
								boolean noSetFlag = false;
								for (int j = 0; j < mSrcDataArrayList.size(); j++) {
									if (tempBean.getIeee()[i].equals(mSrcDataArrayList.get(j).getIeee()) && tempBean.getEp()[i] == mSrcDataArrayList.get(j).getEp()) {
										noSetFlag = true;
										SceneDeviceAIDCIDValueInfoBean valueInfoBean = new SceneDeviceAIDCIDValueInfoBean();
										valueInfoBean.setAid(tempBean.getAid()[i]);
										valueInfoBean.setCid(tempBean.getCid()[i]);
										valueInfoBean.setValue(tempBean.getValue()[i]);
										mSrcDataArrayList.get(j).getList().add(valueInfoBean);
										break;
									}
								}
								if (!noSetFlag) {
									SceneSettingDeviceAIDCIDValueInfoBean ssBean = new SceneSettingDeviceAIDCIDValueInfoBean();
									ssBean.setIeee(tempBean.getIeee()[i]);
									ssBean.setEp(tempBean.getEp()[i]);
									ssBean.setGroupName(tempBean.getGroupName());
									ssBean.setGroupID(tempBean.getGroupID());
									ssBean.setSceneID(tempBean.getSceneID());
									ArrayList<SceneDeviceAIDCIDValueInfoBean> list = new ArrayList<SceneDeviceAIDCIDValueInfoBean>();
									SceneDeviceAIDCIDValueInfoBean valueInfoBean = new SceneDeviceAIDCIDValueInfoBean();
									valueInfoBean.setAid(tempBean.getAid()[i]);
									valueInfoBean.setCid(tempBean.getCid()[i]);
									valueInfoBean.setValue(tempBean.getValue()[i]);
									list.add(valueInfoBean);
									ssBean.setList(list);
									mSrcDataArrayList.add(ssBean);
								}

							} else {
								SceneSettingDeviceAIDCIDValueInfoBean ssBean = new SceneSettingDeviceAIDCIDValueInfoBean();
								ssBean.setIeee(tempBean.getIeee()[i]);
								ssBean.setEp(tempBean.getEp()[i]);
								ssBean.setGroupName(tempBean.getGroupName());
								ssBean.setGroupID(tempBean.getGroupID());
								ssBean.setSceneID(tempBean.getSceneID());
								ArrayList<SceneDeviceAIDCIDValueInfoBean> list = new ArrayList<SceneDeviceAIDCIDValueInfoBean>();
								SceneDeviceAIDCIDValueInfoBean valueInfoBean = new SceneDeviceAIDCIDValueInfoBean();
								valueInfoBean.setAid(tempBean.getAid()[i]);
								valueInfoBean.setCid(tempBean.getCid()[i]);
								valueInfoBean.setValue(tempBean.getValue()[i]);
								list.add(valueInfoBean);
								ssBean.setList(list);
								mSrcDataArrayList.add(ssBean);
							}
						}
						// Second pass: each grouped entry becomes a display bean, with its name,
						// type, link status, profile and zone taken from the local device record.
						ArrayList<SceneSettingDeviceInfoBean> sSDIBeanListAdd = new ArrayList<SceneSettingDeviceInfoBean>();
						for (int i = 0; i < mSrcDataArrayList.size(); i++) {
							int type = 0;
							DeviceInfoDao deviceInfoDao = new DeviceInfoDao();
							DeviceInfoBean deviceInfoBean = deviceInfoDao.getInstance(mContext)
									.getDeviceInfo(mSrcDataArrayList.get(i)
											.getIeee(), mSrcDataArrayList.get(i)
											.getEp());
							// The reserved IEEE "FFFFFFFFFFFFFFFF" with endpoint 255 has no device
							// record lookup of its own. It gets type 1026, the arm/disarm label,
							// link status true, and 65535 for both profile and zone.
							if(mSrcDataArrayList.get(i).getIeee().equals("FFFFFFFFFFFFFFFF")
									&&mSrcDataArrayList.get(i).getEp()==255){
								type = 1026;
							}else{
								// Any other entry with no local record is dropped from
								// mSrcDataArrayList as well. It is therefore neither shown nor
								// part of the later removal phase.
								if(deviceInfoBean==null){
									mSrcDataArrayList.remove(i);
									// the next entry has moved to index i
									i--;
									continue;
								}
								type = deviceInfoBean.getDeviceType();
							}
							SceneSettingDeviceInfoBean sSDIBean = new SceneSettingDeviceInfoBean();
							sSDIBean.setIeee(mSrcDataArrayList.get(i)
									.getIeee());
							sSDIBean.setEp(mSrcDataArrayList.get(i)
									.getEp());
							sSDIBean.setSceneName(mSrcDataArrayList.get(i)
									.getGroupName());
							// Only the reserved entry can reach this point with a null record,
							// because every other null case continued above.
							if(deviceInfoBean==null){
								sSDIBean.setDeviceName(getString(R.string.scenes_arm_disarm));
								sSDIBean.setDeviceType(type);
								sSDIBean.setLinkStatus(true);
								sSDIBean.setProfileid(65535);
								sSDIBean.setIasZone(65535);
							}else{
								sSDIBean.setDeviceName(deviceInfoBean.getName());
								sSDIBean.setDeviceType(type);
								sSDIBean.setLinkStatus(deviceInfoBean.isLinkStatus());
								sSDIBean.setProfileid(deviceInfoBean.getProfileid());
								sSDIBean.setIasZone(deviceInfoBean.getIasZone());
							}
							sSDIBean.setGroupID(mSrcDataArrayList.get(i)
									.getGroupID());
							sSDIBean.setSceneID(mSrcDataArrayList.get(i)
									.getSceneID());
							// Hands the device's loaded attribute rows to the bean.
							sSDIBean.saveValueToAIDCIDValue(mSrcDataArrayList.get(
									i).getList());
							sSDIBeanListAdd.add(sSDIBean);
						}
						if(mSSDIBeanList!=null){
							mSSDIBeanList.clear();
							mSSDIBeanList =null;
							mSSDIBeanList =new ArrayList<SceneSettingDeviceInfoBean>();
						}
						// The working list is replaced by the rebuilt one. updateSceneDeviceList
						// may then start colour reads before it redraws.
						mSSDIBeanList = sSDIBeanListAdd;

						updateSceneDeviceList();

					}


					break;
				case 1156:
					disMissMyDialog();
					// Colour mode reply. Mode 2 maps to CTorRGBMode 1 and any other mode maps to
					// 2. The following updateSceneDeviceList call either starts the next light
					// that still needs reads or redraws.
					SmartLightColorModeBean colorModeBean =  (SmartLightColorModeBean)baseBean;
					if (colorModeBean.getColormode() == 2) {
						mSSDIBeanList.get(mGetColorModeCount).setCTorRGBMode(1);
					}else {
						mSSDIBeanList.get(mGetColorModeCount).setCTorRGBMode(2);
					}

					updateSceneDeviceList();
					break;
				case 1157:
					// Colour capability reply. The value is stored and its 0x18 bits choose the
					// path. Both bits, or only 0x10, lead to a colour temperature read and mode 1.
					// Only 0x08 leads to a colour read and mode 2. Neither bit sets mode 0xff and
					// redraws. For example, 0x19 & 0x18 = 0x18 takes the temperature path. A false
					// result only dismisses the dialog.
					SmartLightColorCapabilityBean colorCapabilityBean = (SmartLightColorCapabilityBean)baseBean;

					if(colorCapabilityBean.isResult()) {
						mSSDIBeanList.get(mGetColorModeCount).
								setColorCapability(colorCapabilityBean.getColorCapability());

						DeviceInfoBean deviceInfoBean = DeviceInfoDao.getInstance(getContext()).getDeviceInfo(
								mSSDIBeanList.get(mGetColorModeCount).getIeee(),
								mSSDIBeanList.get(mGetColorModeCount).getEp());
						if((colorCapabilityBean.getColorCapability() & 0x18) ==0x18) {

							mowonsdkutil.readLightColorTemp(deviceInfoBean,0);

							mSSDIBeanList.get(mGetColorModeCount).setCTorRGBMode(1);
						} else if((colorCapabilityBean.getColorCapability() & 0x18) ==0x10){

							mowonsdkutil.readLightColorTemp(deviceInfoBean,0);

							mSSDIBeanList.get(mGetColorModeCount).setCTorRGBMode(1);
						} else if((colorCapabilityBean.getColorCapability() & 0x18) ==0x08){

							mowonsdkutil.readLightColor(deviceInfoBean,0);

							mSSDIBeanList.get(mGetColorModeCount).setCTorRGBMode(2);
						} else {

							  mSSDIBeanList.get(mGetColorModeCount).setCTorRGBMode(
							0xff);
							updateSceneDeviceList();
						}
					} else {
					  	disMissMyDialog();
					}

					break;
				case 1153:
					z_UpdateLightColorTempbean colorTempBean =
							(z_UpdateLightColorTempbean)baseBean;

					// Colour temperature reply. The value goes into the device store, and in mode
					// 1 the chain continues with a colour read whose reply arrives as 1154.
					DeviceManager2.getInstance().updateLightColorTemp(colorTempBean,this);

					if(mSSDIBeanList.get(mGetColorModeCount).
							getCTorRGBMode() == 1) {
						DeviceInfoBean deviceInfoBean = DeviceInfoDao.getInstance(getContext()).getDeviceInfo(
								mSSDIBeanList.get(mGetColorModeCount).getIeee(),
								mSSDIBeanList.get(mGetColorModeCount).getEp());
						mowonsdkutil.readLightColor(deviceInfoBean,0);

					}else {
						disMissMyDialog();
					}

					break;
				case 1154:
					z_UpdateLightColorBean colorBean =
							(z_UpdateLightColorBean)baseBean;
					// Colour reply: X and Y are kept on the entry. In mode 1 the chain ends with a
					// colour mode read answered by 1156. Otherwise mode 2 is fixed and the list
					// redraws. So a mode-1 light runs 1157, 1153, 1154 and 1156 in that order.
					mSSDIBeanList.get(mGetColorModeCount).setSrcXAttirbute(colorBean.getColorX());
					mSSDIBeanList.get(mGetColorModeCount).setSrcYAttirbute(colorBean.getColorY());

					if(mSSDIBeanList.get(mGetColorModeCount).
							getCTorRGBMode() == 1) {
						DeviceInfoBean deviceInfoBean = DeviceInfoDao.getInstance(getContext()).getDeviceInfo(
								mSSDIBeanList.get(mGetColorModeCount).getIeee(),
								mSSDIBeanList.get(mGetColorModeCount).getEp());

						mowonsdkutil.readLightColorMode(deviceInfoBean.getIeee(),
								deviceInfoBean.getEp(), 0);


					}else {
						disMissMyDialog();
						mSSDIBeanList.get(mGetColorModeCount).
								setCTorRGBMode(2);
						updateSceneDeviceList();
					}
					break;
			}
		}
	}

	/**
	 * listBuf holds the picker rows shown by mListAdapter. deviceSelectFlag holds the same row
	 * objects, so toggling through it changes what listBuf shows.
	 */
	private List<SceneAddDeviceInfoBean> listBuf;
	private SceneDeviceAdapter mListAdapter;
	private List<SceneAddDeviceInfoBean> deviceSelectFlag;

	/* allSelectFlag =1 所有选项为选中状态
     * allSelectFlag =2 所有选项为非选中状态
     * allSelectFlag =3 选项中有一部分为选中状态
     */
	private int allSelectFlag;

	/**
	 * Builds the picker dialog from stored devices that are not in the given IEEE and endpoint
	 * pairs. The arm/disarm row is put first when it is missing. Done copies each selected row
	 * into the working list, with initial values taken from the device's parameter object.
	 */
	private void addDeviceToScene (String[] ieee, int[] ep){
		//deviceAddToScene
		DeviceInfoDao mSceneAddDeviceDao = DeviceInfoDao.getInstance(this);

		final MessageDialog dialog = new MessageDialog(this);

		View dialogContent = LayoutInflater.from(this).inflate(R.layout.z_scene_add_device_list_layout, null);
		ListView listView = (ListView) dialogContent.findViewById(R.id.list_view);

		// The DAO call below replaces this list with its own result.
		if(listBuf!=null){
			listBuf.clear();
			listBuf = null;
			listBuf = new ArrayList<SceneAddDeviceInfoBean>();
		}else {
			listBuf = new ArrayList<SceneAddDeviceInfoBean>();
		}


		//add arm_disarm_to_list

		listBuf = mSceneAddDeviceDao.getSceneAddDevicesExcluding(ieee, ep);

		boolean existsArmInGroup = false;
		// Only the IEEE is checked, not the endpoint. When the reserved IEEE is absent, a
		// synthetic arm/disarm device with endpoint 255 and type 1026 is put at the top of the
		// picker.
		for (int k = 0; k<ieee.length; k++){
			if (ieee[k].equals("FFFFFFFFFFFFFFFF"))
				existsArmInGroup = true;
		}

		if (!existsArmInGroup){
			DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
			deviceInfoBean.setIeee("FFFFFFFFFFFFFFFF");
			deviceInfoBean.setEp(255);
			deviceInfoBean.setLinkStatus(true);
			deviceInfoBean.setDeviceType(1026);
			deviceInfoBean.setName(getString(R.string.scenes_arm_disarm));

			SceneAddDeviceInfoBean listItem = new SceneAddDeviceInfoBean();
			listItem.setSelect(false);
			listItem.setDeviceInfoBean(deviceInfoBean);
			listBuf.add(0,listItem);
		}
		// A fresh list is filled with the same row objects as listBuf, so the click handler can
		// toggle selection through it.
		if(deviceSelectFlag==null){
			deviceSelectFlag = new ArrayList<SceneAddDeviceInfoBean>();
		}else{
			deviceSelectFlag.clear();
			deviceSelectFlag = null;
			deviceSelectFlag = new ArrayList<SceneAddDeviceInfoBean>();
		}
		int count = 0;
		for (int i=0;i<listBuf.size();i++) {
			if(listBuf.get(i).isSelect()){
				count+=1;
			}
			deviceSelectFlag.add(listBuf.get(i));
		}

		// Derives the starting select state from how many rows are preselected. With 3 rows and 1
		// selected, count is 1 and the flag is 3. An empty picker has count 0, which equals its
		// size, so the first branch sets the flag to 1.
		if(count ==listBuf.size()){
			allSelectFlag = 1;
		}else if(count ==0){
			allSelectFlag =2;
		}else if(count< listBuf.size() ){
			allSelectFlag =3;
		}
		mListAdapter = new SceneDeviceAdapter(mContext, listBuf,allSelectFlag);

		listView.setAdapter(mListAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/**
			 * allSelectFlag =1 所有选项为选中状态
			 * allSelectFlag =2 所有选项为非选中状态
			 * allSelectFlag =3 选项中有一部分为选中状态
			 */
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {

				// Position 0 acts as select-all: from state 1 it clears every row, and from state
				// 2 or 3 it selects every row. Any other position n toggles row n-1, so list
				// positions run one ahead of the data index.
				if(index ==0){
					if(allSelectFlag ==1){
						for(int i=0; i < deviceSelectFlag.size(); i++){
							deviceSelectFlag.get(i).setSelect(false);
						}
						allSelectFlag =2;
					}else if(allSelectFlag ==2){
						for(int i=0; i < deviceSelectFlag.size(); i++){
							deviceSelectFlag.get(i).setSelect(true);
						}
						allSelectFlag =1;
					}else{
						for(int i=0; i < deviceSelectFlag.size(); i++){
							deviceSelectFlag.get(i).setSelect(true);
						}
						allSelectFlag =1;
					}
				}else{
					if(deviceSelectFlag.get(index-1).isSelect()){
						deviceSelectFlag.get(index-1).setSelect(false);
					}else{
						deviceSelectFlag.get(index-1).setSelect(true);
					}
					// Recounts after a single toggle. For example, 4 rows with 2 selected gives
					// state 3, and 4 of 4 selected gives state 1.
					int count =0;
					for(int i=0; i < deviceSelectFlag.size(); i++){
						if(deviceSelectFlag.get(i).isSelect()){
							count +=1;
						}
					}
					if(count ==deviceSelectFlag.size()){
						allSelectFlag =1;
					}else if(count ==0){
						allSelectFlag =2;
					}else if(count< deviceSelectFlag.size()){
						allSelectFlag =3;
					}
				}

				// listBuf is cleared and refilled from deviceSelectFlag, which holds the same
				// rows. The adapter's list then carries the current selection before the redraw.
				if(listBuf!=null){
					listBuf.clear();
				}
				listBuf.addAll(deviceSelectFlag);

				mListAdapter.setSelectMode(allSelectFlag);
				mListAdapter.notifyDataSetChanged();

			}
		});

		dialog.setCustomContent(dialogContent);
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setDefineText(R.string.text_done);
		// For each selected row, a SceneSettingDeviceInfoBean is created with link status true,
		// the current group id, scene id and name, and starting values chosen by device type or by
		// the class of the device's parameter object.
		dialog.setDefineClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(mSSDIBeanList == null) {
					mSSDIBeanList = new ArrayList<SceneSettingDeviceInfoBean>();
				}
				if(listBuf.size() !=0){
					for(int i=0;i<listBuf.size();i++){
						if(listBuf.get(i).isSelect()){
							boolean addAbleFlag = true;
							for(int j=0;j< mSSDIBeanList.size();j++){
								if(listBuf.get(i).getDeviceInfoBean().getIeee().equals(mSSDIBeanList.get(j).getIeee())&&
										listBuf.get(i).getDeviceInfoBean().getEp() == mSSDIBeanList.get(j).getEp()){
									addAbleFlag = false;
									break;
								}
							}

							if(!addAbleFlag){
								break;
							}

							SceneSettingDeviceInfoBean deviceInfo = new SceneSettingDeviceInfoBean();
							deviceInfo.setIeee(listBuf.get(i).getDeviceInfoBean()
									.getIeee());
							deviceInfo.setEp(listBuf.get(i).getDeviceInfoBean().getEp());
							deviceInfo.setDeviceName(listBuf.get(i).getDeviceInfoBean().getName());
							deviceInfo.setIasZone(listBuf.get(i).getDeviceInfoBean().getIasZone());
							deviceInfo.setProfileid(listBuf.get(i).getDeviceInfoBean().getProfileid());
							deviceInfo.setLinkStatus(true);
							deviceInfo.setGroupID(mGroupID);
							deviceInfo.setSceneName(mSceneName);
							deviceInfo.setSceneID(mSceneID);
							int deviceType = listBuf.get(i).getDeviceInfoBean().getDeviceType();
							deviceInfo.setDeviceType(deviceType);
							// Type 1026 takes its security value from the stored arming flag. Type
							// 49922 reads its heat setpoint from a Pct503ParameterBean and sets
							// system to "off". Every other type is handled by the runtime class of
							// its parameter object.
							if(listBuf.get(i).getDeviceInfoBean().
									getDeviceType() == 1026) {

								deviceInfo.setSrcSecurity(mSharePreferenceUtil.getArmingFlag());
							}else if(listBuf.get(i).getDeviceInfoBean().
									getDeviceType() == 49922) {
								Pct503ParameterBean p503Bean =
										(Pct503ParameterBean) listBuf.get(i).getDeviceInfoBean().getDeviceParameter();
								deviceInfo.setSrcHeatSetpoint(p503Bean.getHeatTemper());
								deviceInfo.setSrcSystem("off");
							}else {
								Object parameter = listBuf.get(i).getDeviceInfoBean().getDeviceParameter();
								if(parameter instanceof Pct501ParameterBean) {
									Pct501ParameterBean p501Bean =
											(Pct501ParameterBean) parameter;

									deviceInfo.setSrcCoolSetpoint(p501Bean.getCoolTemper());
									deviceInfo.setSrcHeatSetpoint(p501Bean.getHeatTemper());
									deviceInfo.setSrcSystem(p501Bean.getSystem());
								}else if(parameter instanceof Pct503ParameterBean) {

									Pct503ParameterBean p503Bean =
											(Pct503ParameterBean) parameter;
									deviceInfo.setSrcCoolSetpoint(p503Bean.getCoolTemper());
									deviceInfo.setSrcHeatSetpoint(p503Bean.getHeatTemper());
									deviceInfo.setSrcSystem("off");
								}else if (parameter instanceof Wa201ParameterBean) {
									Wa201ParameterBean w201Bean =
											(Wa201ParameterBean) parameter;
									deviceInfo.setSrcCoolSetpoint(w201Bean.getCoolTemper());
									deviceInfo.setSrcHeatSetpoint(w201Bean.getHeatTemper());
									deviceInfo.setSrcSystem(w201Bean.getSystem());
								}else if(parameter instanceof z_SmartLightBean) {
									z_SmartLightBean p50X =
											(z_SmartLightBean) parameter;

									deviceInfo.setSrcSwitchStatus(p50X.getSwitchgear());

									// Type 0x101 keeps only the brightness level. Type 0x102 also
									// zeroes X and Y and sets colour capability to 0xff. Because
									// 0x102 is 258, that capability value makes
									// updateSceneDeviceList issue a capability read for the new
									// entry.
									switch (deviceType) {
										case 0x101:
											deviceInfo.setSrclevel(p50X.getBrightness());
											break;
										case 0x102:
											deviceInfo.setSrclevel(p50X.getBrightness());
											deviceInfo.setSrcXAttirbute(0);
											deviceInfo.setSrcYAttirbute(0);
											deviceInfo.setColorCapability(0xff);
											break;
										default:
											break;
									}

								}else if(parameter instanceof z_SmartPlugBean) {

									z_SmartPlugBean p60X =
											(z_SmartPlugBean) parameter;

									deviceInfo.setSrcSwitchStatus(p60X.getSwitchgear());
								} else if(parameter instanceof z_TrackPlugBean) {
									z_TrackPlugBean p60X =
											(z_TrackPlugBean) parameter;

									deviceInfo.setSrcSwitchStatus(p60X.getSwitchgear());
								}else if(parameter instanceof z_SmartCurtainBean) {
									z_SmartCurtainBean cur =
											(z_SmartCurtainBean) parameter;
									deviceInfo.setSrcSwitchStatus("on");

								}
							}
							mSSDIBeanList.add(deviceInfo);
						}
					}
				}
				// The change flag is set even when nothing was selected, so leaving afterwards
				// always asks whether to save.
				setmIsChangedFlag(true);
				updateSceneDeviceList();
			}
		});
		dialog.show();
	}



	/**
	 * Validates the name and then starts the save chain. An empty name, or one rejected by
	 * InputValidator after trimming, dismisses the loading dialog, shows a toast and stops.
	 */
	private void sendDeviceAddToGroup(){
		showMyDialog(R.string.loading,70000);
		if(mRenameEt.getText().toString().equals("")){
			disMissMyDialog();
			ToastUtils.showToast(mContext,R.string.scenes_edittext_name);
			return;
		}else if (!InputValidator.isValidFileName(mRenameEt.getText().toString().trim())) {
			disMissMyDialog();
			ToastUtils.showToast(mContext, R.string.device_regex_string);
			return;
		}
		// Every entry gets the edited name, which the group and scene requests send.
		for(int i=0;i<mSSDIBeanList.size();i++){
			mSSDIBeanList.get(i).setSceneName(mRenameEt.getText().toString());
		}
		if(mSSDIBeanList.size() != 0){
			// Starts phase one at index 0, and compareSrcData skips entries that match loaded
			// ones. For example, working [A,B,C] with loaded [A,B] leaves the index at 2 and the
			// loaded list empty, so only C is added to the group and nothing is removed later.
			mCurrentSendingDeviceAddToGroupNum = 0;
			compareSrcData();
			if(mSrcDataArrayList.size()==0){//无原始数据
				if(mSSDIBeanList.size()>mCurrentSendingDeviceAddToGroupNum){
					// The reserved arm/disarm entry is never sent to the group. The index moves
					// past it and a success message continues the chain.
					if(mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getIeee().equals("FFFFFFFFFFFFFFFF")
									&&mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getEp()==255){
						mCurrentSendingDeviceAddToGroupNum++;
						mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToGroupSuccess);
					}else{
						mowonsdkutil.addDeviceToGroup(
								mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getIeee(),
								mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getEp(),
								mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getGroupID(),
								mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getSceneName());
					}
				}else{
					// An index past the end means nothing is left to add to the group. Posting
					// success jumps straight to the scene phase.
					mCurrentSendingDeviceAddToGroupNum = mSSDIBeanList.size();
					mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToGroupSuccess);
				}
			}else {//有原始数据
				if(mSSDIBeanList.size()>mCurrentSendingDeviceAddToGroupNum){
					if(mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getIeee().equals("FFFFFFFFFFFFFFFF")
									&&mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getEp()==255){
						mCurrentSendingDeviceAddToGroupNum++;
						mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToGroupSuccess);
					}else{
						mowonsdkutil.addDeviceToGroup(
								mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getIeee(),
								mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getEp(),
								mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getGroupID(),
								mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getSceneName());
					}
				}else{
					mCurrentSendingDeviceAddToGroupNum = mSSDIBeanList.size();
					mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToGroupSuccess);
				}
			}
		}else{
			// With no devices left, only the removal phase runs, starting at loaded entry 0.
			// Linked devices and the reserved entry get a remove request, and any other entry is
			// skipped by posting success with the next index.
			if(mSrcDataArrayList!=null && mSrcDataArrayList.size()!=0){
				mCurrentSendingDeviceDeleteFromSceneNum = 0;
				if(queryDeviceIsDisconnect(
								mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getIeee(),
								mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getEp())){
					mowonsdkutil.removeDeviceFromScene(
							mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getIeee(),
							mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getEp(),
							mGroupID,
							mSceneID);
				}else if(mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getIeee().equals("FFFFFFFFFFFFFFFF")
								&&mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getEp()==255){
					mowonsdkutil.removeDeviceFromScene(
							mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getIeee(),
							mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getEp(),
							mGroupID,
							mSceneID);
				}else{
					mCurrentSendingDeviceDeleteFromSceneNum++;
					mHandler.sendEmptyMessage(mCurrentSendingDeviceDeleteFromSceneSuccess);
				}
			}else{
				disMissMyDialog();
				ToastUtils.showToast(mContext,R.string.scenes_no_select_device);
			}
		}
	}

	/**
	 * Each phase has its own current index, retry counter and pair of message codes. The retry
	 * counter is reset when the next success message is handled.
	 */
	private int mCurrentSendingDeviceAddToGroupNum = 0;
	private int mCurrentSendingDeviceAddToGroupRetryNum = 0;
	private final int mCurrentSendingDeviceAddToGroupSuccess = 11000;
	private final int mCurrentSendingDeviceAddToGroupFail = 11001;
	private int mCurrentSendingDeviceAddToSceneNum = 0;
	private int mCurrentSendingDeviceAddToSceneRetryNum = 0;
	private final int mCurrentSendingDeviceAddToSceneSuccess = 11002;
	private final int mCurrentSendingDeviceAddToSceneFail = 11003;
	private int mCurrentSendingDeviceDeleteFromSceneNum = 0;
	private int mCurrentSendingDeviceDeleteFromSceneRetryNum = 0;
	private final int mCurrentSendingDeviceDeleteFromSceneSuccess = 11004;
	private final int mCurrentSendingDeviceDeleteFromSceneFail = 11005;
	/**
	 * Drives the save chain. Each success message either sends the request for the current index
	 * or moves on to the next phase. Each failure message resends the same entry until mRetryCount
	 * is reached, then advances to the next entry.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 40016:
					if(mPullToRefreshListView != null){
						mPullToRefreshListView.onRefreshComplete();
					}
					break;
				// Once the group phase is past the end, the scene phase starts at index 0. Linked
				// devices and the reserved entry are sent with their attribute rows, and other
				// entries are skipped. Until then, compareSrcData runs again and the next group
				// request is sent.
				case mCurrentSendingDeviceAddToGroupSuccess:
					if(mCurrentSendingDeviceAddToGroupRetryNum != 0){
						mCurrentSendingDeviceAddToGroupRetryNum = 0;
					}
					if(mCurrentSendingDeviceAddToGroupNum>=mSSDIBeanList.size()){
						mCurrentSendingDeviceAddToSceneNum = 0;
						if(queryDeviceIsDisconnect(
										mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getIeee(),
										mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getEp())){
							mowonsdkutil.addDeviceToScene(
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getIeee(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getEp(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getGroupID(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSceneID(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSceneName(),
									getDeviceCidAidValue());
						}else if(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getIeee().equals("FFFFFFFFFFFFFFFF")
										&&mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getEp()==255){
							mowonsdkutil.addDeviceToScene(
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getIeee(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getEp(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getGroupID(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSceneID(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSceneName(),
									getDeviceCidAidValue());
						}else{
							mCurrentSendingDeviceAddToSceneNum++;
							mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToSceneSuccess);
						}
					}else{
						compareSrcData();
						if(mSrcDataArrayList.size()==0){
							if(mSSDIBeanList.size()>mCurrentSendingDeviceAddToGroupNum){
								if(mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getIeee().equals("FFFFFFFFFFFFFFFF")
												&&mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getEp()==255){
									mCurrentSendingDeviceAddToGroupNum++;
									mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToGroupSuccess);
								}else{
									mowonsdkutil.addDeviceToGroup(
											mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getIeee(),
											mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getEp(),
											mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getGroupID(),
											mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getSceneName());
								}
							}else{
								mCurrentSendingDeviceAddToGroupNum = mSSDIBeanList.size();
								mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToGroupSuccess);
							}
						}else {
							if(mSSDIBeanList.size()>mCurrentSendingDeviceAddToGroupNum){
								if(mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getIeee().equals("FFFFFFFFFFFFFFFF")
												&&mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getEp()==255){
									mCurrentSendingDeviceAddToGroupNum++;
									mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToGroupSuccess);
								}else{
									mowonsdkutil.addDeviceToGroup(
											mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getIeee(),
											mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getEp(),
											mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getGroupID(),
											mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getSceneName());
								}
							}else{
								mCurrentSendingDeviceAddToGroupNum = mSSDIBeanList.size();
								mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToGroupSuccess);
							}
						}

					}
					break;
				case mCurrentSendingDeviceAddToGroupFail:
					// A failed group add is resent while the retry counter is below 3, then
					// skipped. When the skipped entry was the last one, only a failure toast
					// appears and no further request is sent.
					if(mCurrentSendingDeviceAddToGroupRetryNum < mRetryCount){
						mCurrentSendingDeviceAddToGroupRetryNum++;
						mowonsdkutil.addDeviceToGroup(
								mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getIeee(),
								mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getEp(),
								mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getGroupID(),
								mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getSceneName());
					}else{
						mCurrentSendingDeviceAddToGroupNum++;
						if(mCurrentSendingDeviceAddToGroupNum>=mSSDIBeanList.size()){
							ToastUtils.showToast(mContext, getString(R.string.scenes_save_fail));
						}else{
							mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToGroupSuccess);
						}
					}
					break;
				case mCurrentSendingDeviceAddToSceneSuccess:
					if(mCurrentSendingDeviceAddToSceneRetryNum != 0){
						mCurrentSendingDeviceAddToSceneRetryNum = 0;
					}
					// After the last scene entry, any loaded entries still listed are removed one
					// by one. With none left, the save succeeds and the screen closes.
					if(mCurrentSendingDeviceAddToSceneNum>=mSSDIBeanList.size()){
						if(mSrcDataArrayList.size()!=0){
							mCurrentSendingDeviceDeleteFromSceneNum = 0;
							if(queryDeviceIsDisconnect(
											mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getIeee(),
											mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getEp())){
								mowonsdkutil.removeDeviceFromScene(
										mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getIeee(),
										mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getEp(),
										mGroupID,
										mSceneID);
							}else if(mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getIeee().equals("FFFFFFFFFFFFFFFF")
											&&mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getEp()==255){
								mowonsdkutil.removeDeviceFromScene(
										mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getIeee(),
										mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getEp(),
										mGroupID,
										mSceneID);
							}else{
								mCurrentSendingDeviceDeleteFromSceneNum++;
								mHandler.sendEmptyMessage(mCurrentSendingDeviceDeleteFromSceneSuccess);
							}
						}else{
							disMissMyDialog();
							ToastUtils.showToast(mContext, getString(R.string.scenes_save_success));
							backToHomeFragment();
						}
					}else{
						if(queryDeviceIsDisconnect(
										mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getIeee(),
										mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getEp())){
							mowonsdkutil.addDeviceToScene(
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getIeee(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getEp(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getGroupID(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSceneID(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSceneName(),
									getDeviceCidAidValue());
						}else if(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getIeee().equals("FFFFFFFFFFFFFFFF")
										&&mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getEp()==255){
							mowonsdkutil.addDeviceToScene(
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getIeee(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getEp(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getGroupID(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSceneID(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSceneName(),
									getDeviceCidAidValue());
						}else{
							mCurrentSendingDeviceAddToSceneNum++;
							mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToSceneSuccess);
						}
					}
					break;
				case mCurrentSendingDeviceAddToSceneFail:
					// Retries resend the scene request only for devices stored as linked. Any
					// other entry is skipped by advancing the index and posting success.
					if(mCurrentSendingDeviceAddToSceneRetryNum < mRetryCount){
						mCurrentSendingDeviceAddToSceneRetryNum++;
						if(queryDeviceIsDisconnect(
										mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getIeee(),
										mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getEp())){
							mowonsdkutil.addDeviceToScene(
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getIeee(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getEp(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getGroupID(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSceneID(),
									mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSceneName(),
									getDeviceCidAidValue());
						}else{
							mCurrentSendingDeviceAddToSceneNum++;
							mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToSceneSuccess);
						}
					}else{
						mCurrentSendingDeviceAddToSceneNum++;
						if(mCurrentSendingDeviceAddToSceneNum>=mSSDIBeanList.size()){
							ToastUtils.showToast(mContext, getString(R.string.scenes_save_fail));
						}else{
							mHandler.sendEmptyMessage(mCurrentSendingDeviceAddToSceneSuccess);
						}
					}
					break;
				case mCurrentSendingDeviceDeleteFromSceneSuccess:
					if(mCurrentSendingDeviceDeleteFromSceneRetryNum != 0){
						mCurrentSendingDeviceDeleteFromSceneRetryNum = 0;
					}
					// After the last removal, the save succeeds and the screen closes. Otherwise
					// the next entry is removed if it is linked or the reserved entry, and skipped
					// if not.
					if(mCurrentSendingDeviceDeleteFromSceneNum>=mSrcDataArrayList.size()){
						disMissMyDialog();
						ToastUtils.showToast(mContext, getString(R.string.scenes_save_success));
						backToHomeFragment();
					}else{
						if(queryDeviceIsDisconnect(
										mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getIeee(),
										mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getEp())){
							mowonsdkutil.removeDeviceFromScene(
									mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getIeee(),
									mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getEp(),
									mGroupID,
									mSceneID);
						}else if(mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getIeee().equals("FFFFFFFFFFFFFFFF")
										&&mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getEp()==255){
							mowonsdkutil.removeDeviceFromScene(
									mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getIeee(),
									mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getEp(),
									mGroupID,
									mSceneID);
						}else{
							mCurrentSendingDeviceDeleteFromSceneNum++;
							mHandler.sendEmptyMessage(mCurrentSendingDeviceDeleteFromSceneSuccess);
						}
					}
					break;
				case mCurrentSendingDeviceDeleteFromSceneFail:
					// Removal retries follow the scene-phase rule. When the last entry still fails
					// after the retries, a failure toast is shown and the screen closes.
					if(mCurrentSendingDeviceDeleteFromSceneRetryNum < mRetryCount){
						mCurrentSendingDeviceDeleteFromSceneRetryNum++;
						if(queryDeviceIsDisconnect(
										mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getIeee(),
										mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getEp())){
							mowonsdkutil.removeDeviceFromScene(
									mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getIeee(),
									mSrcDataArrayList.get(mCurrentSendingDeviceDeleteFromSceneNum).getEp(),
									mGroupID,
									mSceneID);
						}else{
							mCurrentSendingDeviceDeleteFromSceneNum++;
							mHandler.sendEmptyMessage(mCurrentSendingDeviceDeleteFromSceneSuccess);
						}
					}else{
						mCurrentSendingDeviceDeleteFromSceneNum++;
						if(mCurrentSendingDeviceDeleteFromSceneNum>=mSrcDataArrayList.size()){//delete devices failure !!!
							disMissMyDialog();
							ToastUtils.showToast(mContext, getString(R.string.scenes_save_fail));
							backToHomeFragment();
						}else{
							mHandler.sendEmptyMessage(mCurrentSendingDeviceDeleteFromSceneSuccess);
						}
					}
					break;
			}
		}
	};

	/**
	 * Number of resends after the first attempt, so one entry can get at most 4 requests.
	 */
	private int mRetryCount = 3;

	/**
	 * Packs the attributes of the current scene-phase entry into rows of {cid, aid, value}
	 * strings. The attributes are checked in a fixed order: switch, level, X, Y, cool, heat,
	 * system, fan, away, security. Each non-null one fills the next free row. For example, with
	 * only switch and level set, rows 0 and 1 are filled and rows 2 to 9 stay null.
	 */
	private String[][] getDeviceCidAidValue() {
		String[][] buff = new String[10][3];
		int index = 0;
		for(int i=0;i<10;i++) {
			switch (i) {
				case 0:
					if (mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSwitchStatus() != null) {
						buff[index][0] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSwitchStatus().getCid());
						buff[index][1] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSwitchStatus().getAid());
						buff[index][2] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSwitchStatus().getValue());
						index++;
					}
					break;
				case 1:
					if (mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getLevelStatus() != null) {
						buff[index][0] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getLevelStatus().getCid());
						buff[index][1] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getLevelStatus().getAid());
						buff[index][2] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getLevelStatus().getValue());
						index++;
					}
					break;
				case 2:
					  if(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getLightXAttribute() != null) {
						  buff[index][0] = String.valueOf
								  (mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getLightXAttribute()
								  		.getCid());
						  buff[index][1] = String.valueOf
								  (mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getLightXAttribute()
								  		.getAid());
						  buff[index][2] = String.valueOf
								  (mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getLightXAttribute()
								  		.getValue());
						  index++;
					  }
					break;

				case 3:
					  if(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getLightYAttribute() != null) {
						  buff[index][0] = String.valueOf
								  (mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getLightYAttribute()
								  		.getCid());
						  buff[index][1] = String.valueOf
								  (mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getLightYAttribute()
								  		.getAid());
						  buff[index][2] = String.valueOf
								  (mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getLightYAttribute()
								  		.getValue());
						  index++;
					  }
					break;
				case 4:
					if (mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getCoolSetpoint() != null) {
						buff[index][0] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getCoolSetpoint().getCid());
						buff[index][1] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getCoolSetpoint().getAid());
						buff[index][2] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getCoolSetpoint().getValue());
						index++;
					}
					break;
				case 5:
					if (mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getHeatSetpoint() != null) {
						buff[index][0] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getHeatSetpoint().getCid());
						buff[index][1] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getHeatSetpoint().getAid());
						buff[index][2] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getHeatSetpoint().getValue());
						index++;
					}
					break;
				case 6:
					if (mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSystemMode() != null) {
						buff[index][0] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSystemMode().getCid());
						buff[index][1] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSystemMode().getAid());
						buff[index][2] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSystemMode().getValue());
						index++;
					}
					break;
				case 7:
					if (mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getFanMode() != null) {
						buff[index][0] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getFanMode().getCid());
						buff[index][1] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getFanMode().getAid());
						buff[index][2] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getFanMode().getValue());
						index++;
					}
					break;
				case 8:
					if (mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getAwayMode() != null) {
						buff[index][0] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getAwayMode().getCid());
						buff[index][1] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getAwayMode().getAid());
						buff[index][2] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getAwayMode().getValue());
						index++;
					}
					break;
				case 9:
					if (mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSecurityMode() != null) {
						buff[index][0] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSecurityMode().getCid());
						buff[index][1] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSecurityMode().getAid());
						buff[index][2] = String.valueOf(mSSDIBeanList.get(mCurrentSendingDeviceAddToSceneNum).getSecurityMode().getValue());
						index++;
					}
					break;
				default:
					break;
			}
		}
		return buff;
	}

	/**
	 * Scans for type 258 entries whose colour capability is 0xff, or is 0 while CTorRGBMode is
	 * still 0. For the first such entry it starts a capability read and returns without redrawing.
	 * The reply chain calls back here, so lights are read one per round until none qualify, and
	 * only then does the list redraw.
	 */
	public void updateSceneDeviceList() {
		for(int i=0;i< mSSDIBeanList.size();i++){
			if(mSSDIBeanList.get(i).getDeviceType() == 258){
				if(mSSDIBeanList.get(i).
						getColorCapability() == 0xff) {
					showMyDialog();
					mGetColorModeCount = i;
					mowonsdkutil.readLightColorCapability(mSSDIBeanList.get(i).getIeee(),
							mSSDIBeanList.get(i).getEp(),0);
					return;
				} else if(mSSDIBeanList.get(i).
						getColorCapability() == 0 &&
								mSSDIBeanList.get(i).getCTorRGBMode() == 0) {
					showMyDialog();
					mGetColorModeCount = i;
					mowonsdkutil.readLightColorCapability(mSSDIBeanList.get(i).getIeee(),
							mSSDIBeanList.get(i).getEp(),0);
					return;
				}
			}

		}
		disMissMyDialog();
		// Snapshots the entries, then refills both lists from the snapshot. The adapter receives
		// the new Buf list, while both lists share the same bean objects.
		List<SceneSettingDeviceInfoBean> listItem =new ArrayList<SceneSettingDeviceInfoBean>();
		for(int i=0;i< mSSDIBeanList.size();i++){

			listItem.add(mSSDIBeanList.get(i));
		}
		if(mSSDIBeanListBuf.size() !=0){
			mSSDIBeanListBuf.clear();
			mSSDIBeanListBuf = null;
			mSSDIBeanListBuf = new ArrayList<SceneSettingDeviceInfoBean>();
		}
		if(mSSDIBeanList.size() !=0){
			mSSDIBeanList.clear();
			mSSDIBeanList = null;
			mSSDIBeanList = new ArrayList<SceneSettingDeviceInfoBean>();
		}

		for(int i=0;i<listItem.size();i++){
			mSSDIBeanListBuf.add(listItem.get(i));
			mSSDIBeanList.add(listItem.get(i));

		}
		mSceneSettingListAdapter.setEditMode(mEditFlag);
		mSceneSettingListAdapter.setDevices(mSSDIBeanListBuf);
		mSceneSettingListAdapter.notifyDataSetChanged();
	}

	/**
	 * Only finishes the activity.
	 */
	private void backToHomeFragment(){

		finish();
	}

	/**
	 * While the current group-phase entry matches a loaded entry by IEEE and endpoint, the index
	 * advances and that loaded entry is removed. The method then recurses to rescan from the
	 * start. For example, working [A,B] with loaded [B,A] first matches A at position 1, then B,
	 * leaving the index at 2 and the loaded list empty.
	 */
	private void compareSrcData() {
		if(mSrcDataArrayList== null){
			mSrcDataArrayList = new ArrayList<>();
		}
		boolean loopFlag = false;
		for(int i = 0; i<mSrcDataArrayList.size(); i++){
			if(mSSDIBeanList.size()>mCurrentSendingDeviceAddToGroupNum){
				if(mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getIeee().equals(mSrcDataArrayList.get(i).getIeee())
								&&mSSDIBeanList.get(mCurrentSendingDeviceAddToGroupNum).getEp()==mSrcDataArrayList.get(i).getEp()){
					loopFlag = true;
					mCurrentSendingDeviceAddToGroupNum++;
					mSrcDataArrayList.remove(i);
				}
				if(loopFlag){
					compareSrcData();
				}
			}
		}
	}


	/**
	 * Returns the link status stored for the device, or false when no record exists. The save
	 * phases use it to decide whether to send a request or skip the entry.
	 */
	public boolean queryDeviceIsDisconnect(String mIeee,int mEp){
		DeviceInfoDao mDao = new DeviceInfoDao();
		DeviceInfoBean deviceInfoBean = mDao.getInstance(mContext).getDeviceInfo(mIeee, mEp);
		if (deviceInfoBean == null) {
			return false;
		}else {
			return deviceInfoBean.isLinkStatus();
		}
	}


	/**
	 * This overload ignores the response it receives.
	 */
	@Override
	public void getMessage(ResponseBean arg0) {
	}


}
