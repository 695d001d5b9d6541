/*
 * Builds the camera list from IpcDbManager, keeps one picked camera in selected, and runs a live
 * preview of it in a QYView drawn on the layout's SurfaceView. select is the one route for
 * changing the pick. It redraws the highlight, releases the old preview and enables or disables
 * the per-camera buttons. It starts a new preview only while the fragment is resumed and shown;
 * otherwise onResume or onHiddenChanged starts it later. The add, rename and delete dialogs write
 * to the database and then reload through loadCameras, which keeps the pick by serial. The static
 * session is opened by openSession before the preview and the live and schedule screens use it.
 */
package com.app.owon.devicelist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;
import com.app.owon.evmevexVideo.activity.VideoControlActivity;
import com.app.owon.util.ToastUtils;
import com.app.owon.wholeallyVideo.activity.VideoScheduleListActivity;
import com.app.owon.wholeallyVideo.database.IpcDbManager;
import com.app.owon.wholeallyVideo.device.DeviceHelper2;
import com.app.owon.wholeallyVideo.model.MediaFile;
import com.app.owon.widget.MessageDialog;
import com.evmevex.qysdk.QYSDK;
import com.evmevex.qysdk.QYSession;
import com.evmevex.qysdk.QYView;

import org.json.JSONObject;

import java.util.List;

/**
 * Page of the second camera brand in the left menu: the cameras kept in ipcInfo, a preview of the
 * one picked, its live view and record schedule, and in edit mode its rename and delete. It opens
 * the camera session that the brand's screens take from here; the session is let go when the menu
 * switches pages and opened again on the next use.
 */
public class SessionHolder extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/** The camera session of the second brand, while one is open. */
	public static QYSession session;
	/**
	 * Public flag; showMode turns it into which buttons are visible.
	 */
	public boolean inEditMode = false;

	private IpcDbManager ipcDb;
	private ArrayAdapter<MediaFile> cameraAdapter;
	/**
	 * Matched against other cameras by getFileName, not by object; null when no camera is kept.
	 */
	private MediaFile selected;
	/**
	 * Set only when CreateView succeeds for a camera that is still picked and shown; stopPreview
	 * releases and clears it.
	 */
	private QYView previewView;
	private MessageDialog dialog;
	private SurfaceView preview;
	private TextView previewName;
	private View editButton;
	private View editCancelButton;
	private View liveButton;
	private View scheduleButton;
	private View renameButton;
	private View deleteButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Runs first, so the session exists before any preview starts.
		openSession();
		ipcDb = IpcDbManager.getInstance(getActivity().getApplicationContext());
		View root = inflater.inflate(R.layout.session_holder_layout, container, false);
		preview = (SurfaceView) root.findViewById(R.id.evmevex_preview);
		previewName = (TextView) root.findViewById(R.id.evmevex_preview_name);
		editButton = root.findViewById(R.id.evmevex_edit);
		editCancelButton = root.findViewById(R.id.evmevex_edit_cancel);
		liveButton = root.findViewById(R.id.evmevex_live);
		scheduleButton = root.findViewById(R.id.evmevex_schedule);
		renameButton = root.findViewById(R.id.evmevex_rename);
		deleteButton = root.findViewById(R.id.evmevex_delete);
		root.findViewById(R.id.menu_btn).setOnClickListener(this);
		root.findViewById(R.id.evmevex_add).setOnClickListener(this);
		editButton.setOnClickListener(this);
		editCancelButton.setOnClickListener(this);
		liveButton.setOnClickListener(this);
		scheduleButton.setOnClickListener(this);
		renameButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		cameraAdapter = new ArrayAdapter<MediaFile>(getActivity(), R.layout.evmevex_camera_item) {
			@Override
			public View getView(int position, View row, ViewGroup parent) {
				if (row == null) {
					row = LayoutInflater.from(getContext()).inflate(R.layout.evmevex_camera_item, parent, false);
				}
				MediaFile camera = getItem(position);
				((TextView) row.findViewById(R.id.evmevex_camera_name)).setText(camera.getThumbnail());
				((TextView) row.findViewById(R.id.evmevex_camera_serial)).setText(camera.getFileName());
				// Compared by file name, so the highlight follows the camera after loadCameras
				// refills the adapter from a new query.
				row.setBackgroundColor(selected != null && camera.getFileName().equals(selected.getFileName())
						? Color.rgb(0x33, 0x55, 0x77) : Color.TRANSPARENT);
				return row;
			}
		};
		ListView list = (ListView) root.findViewById(R.id.evmevex_list);
		list.setAdapter(cameraAdapter);
		list.setOnItemClickListener(this);
		// select cannot start the preview here because the fragment is not yet resumed; onResume
		// starts it.
		loadCameras();
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden() && selected != null) {
			startPreview();
		}
	}

	@Override
	public void onPause() {
		// Releasing the view on pause leaves a paused page with no preview; onResume starts a new
		// one.
		stopPreview();
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && selected != null) {
			startPreview();
		}
	}

	private void openSession() {
		// Created at most once while the static field is set; releaseSession clears the field, so
		// the next call makes a new session.
		if (session == null) {
			session = QYSDK.CreateSession(getActivity().getApplicationContext());
		}
	}

	/** The stored cameras; the picked one stays picked, else the first is picked. */
	private void loadCameras() {
		List<MediaFile> cameras = ipcDb.queryAllIpcInfo();
		MediaFile pick = null;
		for (MediaFile camera : cameras) {
			// For example, with A, B and C kept and B picked: A is taken as the first, B then
			// replaces it by file name, and C does not match. An empty table leaves pick null, and
			// select disables the buttons.
			if (pick == null || selected != null && camera.getFileName().equals(selected.getFileName())) {
				pick = camera;
			}
		}
		cameraAdapter.clear();
		cameraAdapter.addAll(cameras);
		select(pick);
	}

	private void select(MediaFile camera) {
		selected = camera;
		cameraAdapter.notifyDataSetChanged();
		// The old preview is released before the new pick is shown, even when the same camera is
		// picked again.
		stopPreview();
		boolean any = camera != null;
		liveButton.setEnabled(any);
		scheduleButton.setEnabled(any);
		renameButton.setEnabled(any);
		deleteButton.setEnabled(any);
		if (!any) {
			previewName.setText(R.string.equipment_is_not_connected);
		} else if (isResumed() && !isHidden()) {
			startPreview();
		}
	}

	/** A camera's channel, as the brand's playback screen reckons it: its number plus its channel. */
	private static long channelOf(MediaFile camera) {
		// For example, camera number 3 on channel 1 gives 4.
		return camera.getStartTime() + camera.getStatus();
	}

	private void startPreview() {
		stopPreview();
		// Opened again because releaseSession may have cleared the session since the last preview.
		openSession();
		// Captured so the callback can tell whether the pick changed while the view was being
		// created.
		final MediaFile camera = selected;
		previewName.setText(camera.getThumbnail());
		session.CreateView(channelOf(camera), new QYSession.OnCreateView() {
			@Override
			public void on(int ret, QYView view) {
				if (ret < 0 || view == null) {
					previewName.setText(R.string.equipment_is_not_connected);
					return;
				}
				// A view that arrives after the pick changed, or after the page was paused or
				// hidden, is released at once, so only the current camera keeps a view.
				if (camera != selected || isHidden() || !isResumed()) {
					view.Relase();
					return;
				}
				previewView = view;
				view.SetCanvas(preview.getHolder());
				view.StartConnect(new QYView.OnStartConnect() {
					@Override
					public void on(int ret) {
						// A failed connect only changes the caption; the view stays in previewView
						// until stopPreview.
						if (ret < 0) {
							previewName.setText(R.string.equipment_is_not_connected);
						}
					}
				});
			}
		});
	}

	public void stopPreview() {
		if (previewView != null) {
			// Cleared after release, so a second stopPreview does nothing.
			previewView.Relase();
			previewView = null;
		}
	}

	public void dismissDialogs() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// With no dialog open, this only clears the field.
		dialog = null;
	}

	/** The session has no release call of its own: the preview stops and the session is let go. */
	public void releaseSession() {
		stopPreview();
		// The preview is stopped first because its view came from this session.
		session = null;
	}

	public void exitEditMode() {
		inEditMode = false;
		showMode();
	}

	private void showMode() {
		editButton.setVisibility(inEditMode ? View.GONE : View.VISIBLE);
		editCancelButton.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
		liveButton.setVisibility(inEditMode ? View.GONE : View.VISIBLE);
		scheduleButton.setVisibility(inEditMode ? View.GONE : View.VISIBLE);
		renameButton.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
		deleteButton.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Picking the highlighted row again restarts its preview.
		select(cameraAdapter.getItem(position));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_btn:
			((MainActivity) getActivity()).onBackMenu();
			break;
		case R.id.evmevex_add:
			showAddDialog();
			break;
		case R.id.evmevex_edit:
			inEditMode = true;
			showMode();
			break;
		case R.id.evmevex_edit_cancel:
			exitEditMode();
			break;
		case R.id.evmevex_live:
			// The live and schedule screens take the session from the static field, so it is
			// opened before they start. Their buttons are enabled only while a camera is picked,
			// so selected is set here.
			openSession();
			startActivity(new Intent(getActivity(), VideoControlActivity.class)
					.putExtra("channelID", channelOf(selected)).putExtra("title", selected.getThumbnail()));
			break;
		case R.id.evmevex_schedule:
			openSession();
			startActivity(new Intent(getActivity(), VideoScheduleListActivity.class)
					.putExtra("channelID", channelOf(selected)));
			break;
		case R.id.evmevex_rename:
			showRenameDialog();
			break;
		case R.id.evmevex_delete:
			showDeleteDialog();
			break;
		default:
			break;
		}
	}

	/** A dialog with one text field (its label, hint and what the define button does with the text). */
	private EditText showInputDialog(int label, String hint) {
		// Any open dialog is dismissed first, so dialog always refers to the newest one, which the
		// caller then gives its define listener.
		dismissDialogs();
		dialog = new MessageDialog(getActivity());
		dialog.clearContent();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_no_title_content, null);
		((TextView) view.findViewById(R.id.password_text)).setText(label);
		view.findViewById(R.id.qr_code).setVisibility(View.GONE);
		EditText input = (EditText) view.findViewById(R.id.wifi_input_password);
		input.setHint(hint);
		dialog.setCustomContent(view);
		dialog.show();
		return input;
	}

	/**
	 * A serial that DeviceHelper2 takes is kept with the model its bind request names, as camera
	 * number one past the highest kept, on its first channel, in the first free place of the list.
	 * A serial kept already keeps its row.
	 */
	private void showAddDialog() {
		final EditText input = showInputDialog(R.string.evmevex_serial, "");
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String serial = input.getText().toString().trim();
				// Empty or invalid input returns with a toast and leaves the dialog open for
				// another try.
				if (serial.equals("")) {
					ToastUtils.showToast(getActivity(), R.string.video_id_cannot_be_null);
					return;
				}
				if (!DeviceHelper2.isValidSerial(serial)) {
					ToastUtils.showToast(getActivity(), R.string.evmevex_serial_invalid);
					return;
				}
				// A serial already kept is saved back unchanged.
				MediaFile camera = ipcDb.queryIpcBySerial(serial);
				if (camera == null) {
					camera = new MediaFile();
					// For example, kept cameras numbered 1, 2 and 5 give 6; an empty table gives
					// 1.
					long number = 0;
					for (MediaFile kept : ipcDb.queryAllIpcInfo()) {
						number = Math.max(number, kept.getStartTime());
					}
					camera.setStartTime(number + 1);
					camera.setFileName(serial);
					try {
						// Any failure to read "model" from the string DeviceHelper2 generates,
						// including bad JSON, leaves an empty model.
						camera.setFilePath(new JSONObject(DeviceHelper2.generateSerialCode(getActivity(), serial)).getString("model"));
					} catch (Exception e) {
						camera.setFilePath("");
					}
					camera.setThumbnail(serial);
					camera.setDescription(serial);
					camera.setFileType(1);
					camera.setStatus(1);
					camera.setWidth(1);
					camera.setHeight(255);
				}
				ipcDb.saveIpcInfo(camera);
				// Set before loadCameras, so the new camera becomes the pick.
				selected = camera;
				dismissDialogs();
				loadCameras();
			}
		});
	}

	private void showRenameDialog() {
		// The current name is the hint; the new name is stored as both thumbnail and description.
		final EditText input = showInputDialog(R.string.enter_name, selected.getThumbnail());
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = input.getText().toString().trim();
				// An empty name gives a toast and leaves the dialog open.
				if (name.equals("")) {
					ToastUtils.showToast(getActivity(), R.string.video_id_cannot_be_null);
					return;
				}
				selected.setThumbnail(name);
				selected.setDescription(name);
				ipcDb.updateIpcInfo(selected);
				dismissDialogs();
				loadCameras();
			}
		});
	}

	private void showDeleteDialog() {
		dismissDialogs();
		dialog = new MessageDialog(getActivity());
		dialog.showCommonMessage(getActivity(), getString(R.string.evmevex_delete_confirm), selected.getThumbnail());
		dialog.setDefineClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ipcDb.deleteIpcBySerial(selected.getFileName());
				// Cleared so loadCameras picks the first camera left, or none.
				selected = null;
				dismissDialogs();
				loadCameras();
			}
		});
		dialog.show();
	}
}
