package com.app.owon.wholeallyVideo.model;

import com.evmevex.qysdk.QYTimeIndex;

/**
 * One recording on the camera's card (its time bucket) and whether it is the one selected.
 */
public class TimeSlot {
	private boolean enabled;
	private QYTimeIndex.TimeBucket bucket;

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public QYTimeIndex.TimeBucket getBucket() {
		return bucket;
	}

	public void setBucket(QYTimeIndex.TimeBucket bucket) {
		this.bucket = bucket;
	}
}
