/*
 * Java handle to a native video decoder from the decoder library, set up with the app key read
 * from the manifest meta-data. After construction, setFormat passes the stream format to native
 * code and marks the decoder usable. destroy clears that mark before releasing native resources.
 * Frames go in and come out through native methods working on ByteBuffers, and recording to a file
 * is also handled natively.
 */
package com.velravik.video.jni;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class Decoder {

  public static final int DECODE_TYPE_H264 = 1;

  public static final int DECODE_TYPE_MPEG4 = 3;

  public static final int DECODE_TYPE_H265 = 4;

  public static final int COLOR_FORMAT_YUV420 = 0;

  public static final int COLOR_FORMAT_RGB565LE = 1;

  public static final int COLOR_FORMAT_BGR32 = 2;

  private static final String META_DATA_KEY = "app_key";

  private static byte[] buffer = new byte[8];

  private int cdata;
  private int colorFormat;
  private Bitmap bitmap;
  private AtomicBoolean screenShot = new AtomicBoolean(false);
  private int mFormat = -1;
  /**
   * AtomicBoolean, so a change made on one thread is seen by reads on other threads.
   */
  private AtomicBoolean mCanUse = new AtomicBoolean(false);
  private int mType;

  static {
    System.loadLibrary("decoder");
  }

  public Decoder(Context context, int type) {
    nativeInit(context, getAppKey(context), type);
    mType = type;
  }

  public int getType() {
    return mType;
  }

  public void setFormat(int format) {
    mFormat = format;
    nativeSetFormat(mFormat);
    // The decoder becomes usable when a format is set, not when it is constructed.
    setCanUse(true);
  }

  public int getFormat() {
    return mFormat;
  }

  private String getAppKey(Context context) {
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo appInfo =
        pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      // Missing application info or meta-data yields an empty key; an absent app_key entry yields
      // null from Bundle.get.
      if (appInfo == null) {
        return "";
      }
      Bundle metaBundle = appInfo.metaData;
      if (metaBundle == null) {
        return "";
      }
      return (String) metaBundle.get(META_DATA_KEY);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return "";
  }

  public static native boolean nativeCheckAuth(Context context, String app_key);

  @Override protected void finalize() throws Throwable {
    super.finalize();
  }

  private native void nativeInit(Context context, String app_key, int type);

  private native void nativeSetFormat(int format);

  private native void nativeDestroy();

  public void destroy() {
    // Cleared first, so canUse turns false before the native resources are released.
    mCanUse.set(false);
    nativeDestroy();
  }

  public void setCanUse(boolean mCanUse) {
    this.mCanUse.set(mCanUse);
  }

  public boolean canUse() {
    return mCanUse.get();
  }

  public native int getOutputByteSize();

  public native void changeResolution();

  public native void consumeNalUnitsFromDirectBuffer(
    ByteBuffer bb, int bufsize, long timestamp, boolean isKeyFrame);

  public native long decodeFrameToDirectBuffer(ByteBuffer bb);

  public native boolean isFrameReady();

  public native void stopRecord();

  public native int startRecord(String fileName, int colorFormat);

  public native int writeAudioData(byte[] data);

  public native int getWidth();

  public native int getHeight();

  public native long copyFrameDataToRGB(ByteBuffer bb);
}
