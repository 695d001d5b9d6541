/*
 * Finds firmware package files on disk, checks their MD5 digests and builds the directory, path
 * and name under which a package is stored. generateFirmFilePath joins the folder from
 * generateFirmFileDir with a name such as one from generateFirmFileName, and the two check methods
 * then test the file at that path.
 */
package com.velravik.firmupgrade.util;

import android.os.Environment;
import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.utils.MD5Util;

import java.io.File;
import java.io.IOException;

public class FirmUtil {

	/**
	 * Extension added to every generated package name.
	 */
	private static final String SUFFIX = ".pk2";
	private static String ROM_DIR = "Rom";

	public static boolean checkIfExist(String fileName) {
		if (null != fileName) {
			File file = new File(fileName);
			if (file.exists() && file.isFile()) {
				return true;
			}
		}
		return false;
	}

	/** 校验文件的md5值，返回校验结果 */
	public static boolean checkFileMd5(String fileName, String orgMd5) {
		File f = new File(fileName);
		try {
			return MD5Util.checkMD5(orgMd5, f);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 校验文件存在且正确 */
	public static boolean checkFileIfExistAndCorrect(String filePath, String md5) {
		File file = new File(filePath);
		if (!file.exists() || !file.isFile()) {
			// 文件不存在
			return false;
		}
		// An empty or null digest counts as a failed check, so a file whose digest cannot be
		// computed is treated as incorrect.
		String fileMd5 = MD5Util.calculateMD5(file);
		if (!TextUtils.isEmpty(fileMd5)) {
			// The comparison ignores case, so an uppercase and a lowercase hex digest of the same
			// bytes both match.
			return fileMd5.equalsIgnoreCase(md5);
		}
		return false;
	}

	public static String generateFirmFileDir() {
		File dir;
		// Uses shared storage when it is mounted or cannot be removed; otherwise it falls back to
		// the app's private files directory.
		if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
			String sdcardPath = Environment.getExternalStorageDirectory() + File.separator + ROM_DIR;
			dir = new File(sdcardPath);
		} else {
			String internalPath = Velravik.get().getBuilder().getContext().getFilesDir() + File.separator + ROM_DIR;
			dir = new File(internalPath);
		}
		// Makes the folder if it is missing, so callers get a path they can write into; the result
		// of mkdirs is not checked.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static String generateFirmFilePath(String fileName) {
		return generateFirmFileDir() + File.separator + fileName;
	}

	/**
	 * For example, deviceId "abc" and softVersion "1.2" give "abc_1.2.pk2".
	 */
	public static String generateFirmFileName(String deviceId, String softVersion) {
		return deviceId + "_" + softVersion + SUFFIX;
	}
}
