package com.app.owon.devicelist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.mysmarthome.R;

/**
 * Page of the second camera brand in the left menu. It holds no camera session of its own, so
 * there is no preview to stop and no session to release; edit mode only flags the page.
 */
public class SessionHolder extends Fragment {
	/** The camera session of the second brand, while one is open. */
	public static com.evmevex.qysdk.QYSession session;
	public boolean inEditMode = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.session_holder_layout, container, false);
	}

	public void stopPreview() {
	}

	public void dismissDialogs() {
	}

	public void releaseSession() {
	}

	public void exitEditMode() {
		inEditMode = false;
	}
}
