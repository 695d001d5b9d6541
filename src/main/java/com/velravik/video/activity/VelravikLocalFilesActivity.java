/*
 * Lists the .png and .mp4 files in the logged-in user's folder under a fixed screenshot directory
 * on external storage, in a pull-to-refresh grid. Tapping a file hands it to an external viewer;
 * in edit mode, taps select files instead, and confirmed selections are deleted from disk.
 * onCreate wires the views, then loads the list through initEvent, then asks for storage
 * permissions on Android 6+. initDate is the single reload path: it rebuilds mPath from disk and
 * hands it to the adapter. Selection lives in each item's selected flag, and the static delete
 * button's visibility follows it through showDeleteBtn.
 */
package com.velravik.video.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.adapter.VideoPhotoAdapter;
import com.app.owon.base.BaseActionBarActivity;
import com.app.owon.wholeallyVideo.model.Credentials;
import com.app.owon.widget.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.File;
import java.util.ArrayList;

import owon.sdk.entity.ResponseBean;
import owon.sdk.util.PermissionChecker;
import owon.sdk.util.PermissionsActivity;
import owon.sdk.util.PrefsStore;

/**
 * 本地视频文件列表
 */
public class VelravikLocalFilesActivity extends BaseActionBarActivity implements View.OnClickListener {
    private View mMainView;
    private PullToRefreshGridView mPullToRefreshGridView;
    private VideoPhotoAdapter mListAdapter;
    /**
     * Static so the static showDeleteBtn can reach it; each new instance overwrites it in
     * initView.
     */
    private static TextView mDeleteBtn;

    /**
     * Root folder; searchPhotoFile appends the login user name and a separator to get the folder
     * actually listed.
     */
    private String pathBase = Environment.getExternalStorageDirectory() + File.separator + "com.smartowon.www" + File.separator + "screenshot" + File.separator;
    /**
     * Current grid items, rebuilt by every initDate call; null when the folder cannot be listed.
     * Each item's selected flag holds the edit-mode selection.
     */
    private ArrayList<Credentials> mPath;
    private PrefsStore mSharePreferenceUtil;
    private MessageDialog dialog;
    private GridView mGridView;
    private Context mContext;
    private TextView mEdit;
    /**
     * Edit mode: when true, grid taps toggle selection instead of opening the file.
     */
    private boolean isDelete = false;
    private PermissionChecker mPermissionsChecker; // 权限检测器
    /**
     * Sent to the permission screen and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarRightButton(getResources().getString(R.string.text_edit), this);
        mContext = this;
        mSharePreferenceUtil = new PrefsStore(mContext, "owon_info");
        initView();
        initEvent();
        mPermissionsChecker = new PermissionChecker(this);
        // Runtime permissions exist only from API 23; the list has already been loaded once by
        // initEvent, and onActivityResult reloads it after the permission screen returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPermissionsChecker.hasDeniedPermission(PERMISSIONS)) {
            startPermissionsActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance's button, so a
        // newer instance that already replaced it keeps its own.
        if (mDeleteBtn == findViewById(R.id.delete_btn)) {
            mDeleteBtn = null;
        }
    }

    /**
     * Must run before initEvent, because the first initDate call there uses mEdit.
     */
    public void initView() {
        mEdit = (TextView) findViewById(R.id.right_tv);
        mEdit.setOnClickListener(this);
        mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.temperature_scrollView);
        mDeleteBtn = (TextView) findViewById(R.id.delete_btn);
        mDeleteBtn.setOnClickListener(this);
        mDeleteBtn.setVisibility(View.GONE);
    }

    public void initEvent() {
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // The reload runs synchronously on the UI thread, so the refresh indicator can be
                // completed right after it.
                initDate();
                mPullToRefreshGridView.onRefreshComplete();
            }
        });

        mGridView = mPullToRefreshGridView.getRefreshableView();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //文件目录管理：
                if (isDelete) {
                    // The tapped cell's holder is updated directly so the checkbox changes at
                    // once, before the adapter receives the list.
                    VideoPhotoAdapter.PhotoHolder mPhotoHolder = (VideoPhotoAdapter.PhotoHolder) view.getTag();
                    if (mPath != null) {
                        if (!mPath.get(position).isSelected()) {
                            mPath.get(position).setSelected(true);
                            mPhotoHolder.checkbox.setBackgroundResource(R.drawable.log_device_list_checkbox_select);
                        } else {
                            mPath.get(position).setSelected(false);
                            mPhotoHolder.checkbox.setBackgroundResource(R.drawable.log_device_list_checkbox_no_select);
                        }
                    }
                    // After the toggle, showDeleteBtn recomputes the button from all flags, so
                    // deselecting the last selected item hides it again.
                    mListAdapter.setItems(mPath);
                    showDeleteBtn(mPath);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                    }
                    //启动系统查看器
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    File file = new File(mPath.get(position).getPath());
                    if (mPath.get(position).getPath().contains("mp4")) {
                        intent.setDataAndType(Uri.fromFile(file), "video/*");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "image/*");
                    }
                    mContext.startActivity(intent);
                }
            }
        });
        initDate();
    }

    /**
     * Rereads the folder. The edit button is disabled when it holds zero matching files and
     * enabled otherwise; it is left as it was when the folder could not be listed. The adapter is
     * created once, with the current isDelete; later calls push the new list and notify.
     */
    private void initDate() {
        if (mPath != null) {
            // Empties the old list object before the reference moves to a fresh one, so anything
            // still holding the old list sees it empty.
            mPath.clear();
        }
        mPath = searchPhotoFile();
        if (mPath != null) {
            if (mPath.size() == 0) {
                mEdit.setEnabled(false);
            } else {
                mEdit.setEnabled(true);
            }
        }
        if (mListAdapter == null) {
            mListAdapter = new VideoPhotoAdapter(mContext, mPath, isDelete);
            mGridView.setAdapter(mListAdapter);
        } else {
            mListAdapter.setItems(mPath);
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.delete_btn:
                showComfirmDialog();
                break;
            // Toggles edit mode; leaving it also hides the delete button. The reload that follows
            // creates every item unselected, so entering or leaving edit mode starts with no
            // selection.
            case R.id.right_tv:
                if (isDelete) {
                    isDelete = false;
                    mEdit.setText(R.string.text_edit);
                    mDeleteBtn.setVisibility(View.GONE);
                } else {
                    isDelete = true;
                    mEdit.setText(R.string.text_cancel);
                }
                mListAdapter.setSelectMode(isDelete);
                initDate();
                break;
        }
    }

    @Override
    public View setMainContainer() {
        mMainView = LayoutInflater.from(getContext()).inflate(R.layout.z_video_playback_photo_layout, null);
        setActionBarTitle(getString(R.string.velravik_playback_local));
        return mMainView;
    }

    @Override
    public void getMessage(ResponseBean data) {

    }

    /**
     * Shows the button as soon as one selected item is found; it hides it when none is selected or
     * the list is empty. Example: flags [false, true, false] return at j = 1 with the button
     * visible.
     */
    public static void showDeleteBtn(ArrayList<Credentials> mListCloudDevice) {
        for (int j = 0; j < mListCloudDevice.size(); j++) {
            //判读是否有选择过
            if (mListCloudDevice.get(j).isSelected()) {
                mDeleteBtn.setVisibility(View.VISIBLE);
                return;
            }
        }
        mDeleteBtn.setVisibility(View.GONE);

    }

    /**
     * 查询当前用户目录下的图片和视频文件
     */
    private ArrayList<Credentials> searchPhotoFile() {
        // For login user "user1" the folder is pathBase + "user1" + separator. Files match when
        // ".png" or ".mp4" appears anywhere in the path, so "a.png.tmp" is included too. The
        // method returns null if listFiles fails, and an empty list if nothing matches.
        String path = pathBase + mSharePreferenceUtil.getLoginUser() + File.separator;
        File scFiles = new File(path);
        File[] files = scFiles.listFiles();
        ArrayList<Credentials> arrayList;
        if (files != null) {
            arrayList = new ArrayList<>();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getPath().contains(".png") || files[i].getPath().contains(".mp4")) {
                    Credentials item = new Credentials();
                    item.setPath(files[i].getPath());
                    item.setName(files[i].getName());
                    item.setSelected(false);
                    arrayList.add(item);
                }
            }
            return arrayList;
        } else {
            return null;
        }
    }

    public void openFile(File file) {
        //启动系统图片查看器
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        startActivity(intent);
    }

    public String getMIMEType(File f) {
        String type = "";
        String fName = f.getName();
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg")
                || end.equals("wav")) {
            type = "audio/*";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video/*";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
            type = "image/*";
        } else {
            type = "*/*";
        }
        return type;
    }

    /**
     * Overrides Context.deleteFile but takes an absolute path, not a private file name. It returns
     * false for folders or missing paths, or whatever File.delete reports.
     */
    @Override
    public boolean deleteFile(String file) {
        File newFile = new File(file);
        if (newFile.isFile() && newFile.exists()) {
            return newFile.delete();
        } else {
            return false;
        }
    }

    /**
     * 显示删除弹窗
     */
    private void showComfirmDialog() {
        // Dismisses any earlier dialog before building a new one, so at most one confirmation is
        // shown.
        dialogDismiss();
        dialog = new MessageDialog(mContext);
        dialog.showSingleLineMessage(mContext, mContext.getString(R.string.video_delete_photo));
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogDismiss();
            }
        });
        dialog.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reads the list back from the adapter, which holds the selection flags. Each
                // selected path is deleted, and initDate then rereads the folder, so the grid
                // shows what is actually left on disk.
                mPath = mListAdapter.getItems();
                for (int i = 0; i < mPath.size(); i++) {
                    if (mPath.get(i).isSelected()) {
                        deleteFile(mPath.get(i).getPath());
                    }
                }
                initDate();
                // Runs on the freshly loaded list, whose items all start unselected, so this hides
                // the delete button.
                showDeleteBtn(mPath);
                dialogDismiss();
            }
        });
        dialog.show();
    }

    private void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 权限页返回结果为 1 时关闭页面
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            finish();
        } else if (requestCode == REQUEST_CODE) {
            initDate();
        }
    }
}
