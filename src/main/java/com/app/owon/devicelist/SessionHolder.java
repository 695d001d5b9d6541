package com.app.owon.devicelist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.mysmarthome.R;

/**
 * Page of the second camera brand in the left menu. It opens the camera session that the brand's
 * screens take from here; it shows no preview, so there is none to stop, and the session (which
 * has no release call) stays for those screens; edit mode only flags the page.
 */
public class SessionHolder extends Fragment {
	/** The camera session of the second brand, while one is open. */
	public static com.evmevex.qysdk.QYSession session;
	public boolean inEditMode = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (session == null) session = com.evmevex.qysdk.QYSDK.CreateSession(getActivity().getApplicationContext());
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
