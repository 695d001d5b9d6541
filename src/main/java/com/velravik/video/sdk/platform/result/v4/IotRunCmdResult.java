/*
 * Carries the outcome of an iotRunCmd platform call: the command's result code and its returned
 * arguments grouped by type. Byte arguments are kept as Base64 text until they are read.
 */
package com.velravik.video.sdk.platform.result.v4;

import android.util.Base64;

import com.velravik.video.sdk.platform.base.PlatformResult;
import com.velravik.video.sdk.platform.constant.PlatformCmd;

import java.util.ArrayList;
import java.util.List;

public class IotRunCmdResult extends PlatformResult{

	private List<Integer> mIntArgs;
	private List<Double> mDoubleArgs;
	private List<String> mStringArgs;
	private List<String> mByteStringArgs;
	private int mCmdResult;

	/**
	 * Leaves every argument list null, so the plain getters return null for a result built this
	 * way.
	 */
	public IotRunCmdResult(int requestId) {
		this.requestId = requestId;
		this.reqCmd = PlatformCmd.iotRunCmd;
	}

	public IotRunCmdResult(int requestId, int cmdResult, List<Integer> intArgs, List<Double> doubleArgs,List<String> stringArgs,List<String> byteStringArgs) {
		this(requestId);
		this.mIntArgs = intArgs;
		this.mDoubleArgs = doubleArgs;
		this.mStringArgs = stringArgs;
		this.mByteStringArgs = byteStringArgs;
		this.mCmdResult = cmdResult;
	}

	public List<Integer> getIntArgs() {
		return mIntArgs;
	}

	public List<Double> getDoubleArgs() {
		return mDoubleArgs;
	}

	public List<String> getStringArgs() {
		return mStringArgs;
	}

	/**
	 * Decodes afresh into a new list on each call, skipping null entries and returning an empty
	 * list when there are none. Base64.decode throws IllegalArgumentException on malformed text.
	 */
	public List<byte[]> getByteArgs(){
		List<byte[]> items = new ArrayList<>();
		if(mByteStringArgs == null || mByteStringArgs.isEmpty()) return items;
		for (String arg : mByteStringArgs) {
			if (arg == null ) continue;
			items.add(Base64.decode(arg,Base64.DEFAULT));
		}
		return items;
	}

	public int getCmdResult() {
		return mCmdResult;
	}
	
}
