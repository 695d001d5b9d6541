/*
 * Uploads a local file through OssHttpClient and passes its events to a LoadCallback, keyed by the
 * caller's uniId. resumableUploadFromVelravik checks that the file exists, then initDataUpload
 * starts the upload and hands the returned task handle to the callback. Progress events compute an
 * upload rate from the two instance fields, so all uploads started from one instance share these
 * fields.
 */
package com.velravik.cloud.utils;

import android.content.Context;

import com.velravik.oss.OssHttpClient;
import com.velravik.video.sdk.cloud.storage.entity.FileObjectInfo;

import java.io.File;
import java.text.NumberFormat;

public class UploadUtils {
    /**
     * Time and byte count of the last rate sample. A time of 0 means no sample has been taken yet.
     */
    private long lastTime = 0;
    private long lastbyte = 0;

    /**
     * @param fileString 将要上传的文件的绝对路径
     * @param rootDir    上传到oss后的根目录
     * @param callback   上传回调接口
     */
    public void resumableUploadFromVelravik(FileObjectInfo fileObjectInfo, String apiKey,
                                          String assessKey, String userInfo, String fileString,
                                          Context context, String rootDir, long uniId, boolean isSharded, LoadCallback callback) {
        // When the file is missing, nothing is uploaded and onFailure is called.
        File file = new File(fileString);
        if (file.exists()) {
            initDataUpload(fileObjectInfo, context, fileString, rootDir, uniId, isSharded, callback);
        } else if (callback != null) {
            callback.onFailure(uniId, "file not found: " + fileString);
        }
    }

    /**
     * @param rootDir  上传到oss后的根目录
     * @param callback 上传回调
     */
    protected void initDataUpload(FileObjectInfo fileObjectInfo, Context context, String fileString, String rootDir, long uniId, boolean isSharded, final LoadCallback callback) {
        // The anonymous callback captures uniId and callback, so every event is reported under
        // this upload's id.
        OssHttpClient.Handler handler = new OssHttpClient().upload(OssHttpClient.TokenType.CLOUD_TOKEN, fileString, fileObjectInfo, new OssHttpClient.RequestCallBack() {

            @Override
            public void onSuccess(String url) {
                LogUtil.e("upload", "onsuccess: uniId = " + uniId);
                if (callback != null) {
                    callback.onSuccess(uniId);
                }
            }

            @Override
            public void onProgress(String url, long currentSize, long totalSize) {
                if (callback != null) {
                    long currentByte = currentSize;
                    int rate = -1;
                    // The first progress event only records a sample and reports a rate of -1.
                    if (lastTime == 0) {
                        lastTime = System.currentTimeMillis();
                        lastbyte = currentByte;
                    } else {
                        long currentTime = System.currentTimeMillis();
                        // A new rate is computed only after more than a second. For example,
                        // 512000 bytes over 2000 ms gives 512000/1024/2 = 250 KB/s. Other events
                        // report -1.
                        if (currentTime - lastTime > 1000) {
                            long temByte = currentByte - lastbyte;
                            long temTime = currentTime - lastTime;
                            NumberFormat nf = NumberFormat.getInstance();
                            nf.setMaximumFractionDigits(2);
                            rate = (int) (temByte / 1024.0f / (temTime / 1000.0f));
                            // Moving the sample forward makes each rate cover only the latest
                            // interval.
                            lastbyte = currentByte;
                            lastTime = currentTime;
                        }
                    }
                    LogUtil.e("upload", "onprogress: uniId = " + uniId + "; byteCount = " + currentByte + "; size = " + totalSize);
                    // Byte counts are cast to int for the callback.
                    callback.onProgress(uniId, rate, (int) currentByte, (int) totalSize);
                }

            }

            @Override
            public void onFailure(String url, Exception exception, String error) {
                // The callback gets the exception's message, not the error string.
                LogUtil.e("upload", "onFailure: uniId = " + uniId + "/ msg:" + exception.getMessage());
                if (callback != null) {
                    callback.onFailure(uniId, exception.getMessage());
                }
            }

            @Override
            public void onStart(String url) {
            }
        }, isSharded);
        // The handle is handed over only after upload returns, so the caller can keep it to manage
        // the task.
        if (callback != null) {
            callback.onTaskHandler(handler);
        }
    }

    // 上传结果的一个接口
    public interface LoadCallback {
        void onSuccess(long uniId);

        void onFailure(long uniId, String msg);

        //upload方法返回后传出任务句柄
        void onTaskHandler(OssHttpClient.Handler handler);

        /**
         * rate is in KB per second, or -1 when no new sample was taken.
         */
        void onProgress(long uniId, int rate, int byteCount, int size);
    }

}
